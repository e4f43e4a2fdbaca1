/*
 * Runs one online evaluation request as an EasyFlow state machine that moves from connecting
 * through sendingVoice and gettingResult to stopped. Polling happens through delayed messages on a
 * handler supplied by the parent SDK: the connect, send and result messages re-post themselves
 * until a condition holds, then fire a flow event. The nested Context holds the Http worker, the
 * index of the next audio packet, the last error and the result; a step records an error with
 * setLastError before it fires a failure event. On entering stopped, the outcome goes to
 * Arbitrator.THIS as exOnlineHttpError or exOnlineHttpResult.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.threads.Http;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;
import com.altemex.edu.oraleval.sdk.sep15.utils.http.HttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

import static au.com.ds.ef.FlowBuilder.on;

public class OnlineHTTP implements IHandler<OnlineHTTP.ExternalEvents> { // 网络请求工作流
    /**
     * The MSG_* codes are the message kinds handled by _adrH; the *_INTERVAL values are delays in
     * milliseconds passed to sendEmptyMessageDelayed.
     */
    static final int MSG_CHECK_CONNECT = 3;
    static final int CONNECT_CHECK_INTERVAL = 100;
    static final int NETWORK_WRITE_INTERVAL = 350;
    static final int NETWORK_READ_INTERVAL = 200;
    /**
     * Milliseconds of result wait allowed for each started block of 10 characters of oral text;
     * toConnect uses it to compute stopTimeout.
     */
    static final int RESULT_CHECK_PER_10_CHARACTERS = 1000;
    static final int MSG_SEND_VOICE = 6;
    static final int MSG_CHECK_RESULT = 5;
    static final int MSG_STOP = 1;
    /**
     * Negative codes stored in the SDKError given to Arbitrator, telling apart send, read, connect
     * and result-timeout failures.
     */
    public static final int SEND_FAIL = -9;
    public static final int READ_FAIL = -8;
    public static final int CONNECT_FAIL = -7;
    public static final int STOP_TIMEOUT = -10;

    static final String TAG = "OnlineHttp";
    /**
     * Set by quit() or on entering stopped; once true, trigger() and handleMessage drop
     * everything, so delayed messages still queued do nothing.
     */
    boolean _adrHStopped = false;
    private String _host;
    private int _port;
    /**
     * Count of connection polls so far; times CONNECT_CHECK_INTERVAL it estimates elapsed
     * milliseconds, and nothing in this class resets it.
     */
    int _connectCheckTime = 0;
    /**
     * Count of result polls, used the same way with NETWORK_READ_INTERVAL against the stop
     * timeout.
     */
    int _stopCheckTime = 0;

    public enum Events implements EventEnum {
        connectFailed, connectOK, sendVoiceFailed, getResult, gotResult, getResultFailed
    }

    public enum ExternalEvents {
        eGetResult
    }

    public enum States implements StateEnum {
        connecting, sendingVoice, gettingResult, stopped
    }

    Handler _adrH;

    Context _cxt;
     @Override
    public void trigger(ExternalEvents event, HashMap<String, Object> params) {
        if (_adrHStopped)
            return;
        LogBuffer.ONE.i(TAG, "to handle external event:" + event);
        if (ExternalEvents.eGetResult.equals(event)) {
            // The flag is set before firing because getResult may not be valid in the current
            // state, such as while still connecting; the MSG_SEND_VOICE loop checks the flag and
            // fires getResult after its next successful upload.
            _cxt.needResult(true);
            _cxt.safeTrigger(Events.getResult);
        } else {
            LogBuffer.ONE.w(TAG, "unhandled event:" + event);
        }
    }

     @Override
    public void quit() {
        // The flag is raised before the worker is shut down, so messages that arrive later do not
        // touch the released Http object.
        _adrHStopped = true;
        _cxt.deinit();
    }

    EasyFlow<Context> _sm;

    public OnlineHTTP(final ISDK parent, final String host) {
        Log.i(TAG, "new " + getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());
        LogBuffer.ONE.i(TAG, "host : " + host);
        // Records the host in the upload log bean that Arbitrator keeps.
        Arbitrator.THIS.getUploadLogBean().setHost(host);
        // Static reference to the most recently built instance.
        THIS = this;

        // All polling and uploading below runs on this handler, one message at a time.
        _adrH = parent.newHandler(getClass().getSimpleName(), new MessageProcessor() {
             @Override
            public void handleMessage(Message msg) {
                if (_adrHStopped) {
                    LogBuffer.ONE.w(TAG, "received message " + msg.what + " after handler stopped");
                    return;
                }
                try {
                    switch (msg.what) {
                        case MSG_CHECK_CONNECT:
                            boolean isConnected;
                            // An exception from the connection check counts as a connect failure,
                            // not as "not yet connected".
                            try {
                                isConnected = _cxt.isConnected();
                            } catch (Exception ioe) {
                                _cxt.setLastError(new SDKError(SDKError.Category.Network, CONNECT_FAIL, ioe));
                                _cxt.trigger(Events.connectFailed);
                                return;
                            }
                            if (isConnected) {
                                _cxt.trigger(Events.connectOK);
                            } else {
                                // Example: with a connect timeout of 3000 ms, polls run with
                                // counts 0 to 29; at count 30, 30*100 < 3000 is false, so
                                // connectFailed fires about 3.1 s after connecting began.
                                if (_connectCheckTime * CONNECT_CHECK_INTERVAL < parent.getCfg().getConnectTimeout()) {
                                    ++_connectCheckTime;
                                    _adrH.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, CONNECT_CHECK_INTERVAL);
                                } else {
                                    _cxt.setLastError(new SDKError(SDKError.Category.Network, CONNECT_FAIL, new RuntimeException("connect timeout " + _connectCheckTime * CONNECT_CHECK_INTERVAL)));
                                    _cxt.trigger(Events.connectFailed);
                                }
                            }
                            break;

                        case MSG_SEND_VOICE:
                            // A failure already recorded by the worker stops uploading before any
                            // further packets are sent.
                            SDKError error = _cxt.hasError();
                            if (error != null) {
                                _cxt.setLastError(error);
                                _cxt.trigger(Events.sendVoiceFailed);
                            } else {
                                SDKError err = _cxt.toSendVoice();
                                if (err != null) {
                                    _cxt.setLastError(err);
                                    _cxt.trigger(Events.sendVoiceFailed);
                                } else {
                                    // Once a result has been asked for, the flow moves to
                                    // gettingResult; otherwise new packets are uploaded again
                                    // every 350 ms.
                                    if(_cxt.isNeedResult()){
                                        _cxt.trigger(Events.getResult);
                                    }else{
                                        _adrH.sendEmptyMessageDelayed(MSG_SEND_VOICE, NETWORK_WRITE_INTERVAL);
                                    }
                                }
                            }
                            break;

                        case MSG_CHECK_RESULT:
                            // tryFetchResult returns true for a result and for an error alike; the
                            // stopped handler decides which to report by checking getLastError.
                            if (_cxt.tryFetchResult()) {
                                _cxt.trigger(Events.gotResult);
                            } else {
                                // Example: with stopTimeout 2000, polls at counts 0 to 10 give
                                // durations up to 2000, which is not greater; count 11 gives 2200
                                // and fires getResultFailed.
                                if(_cxt.isStopTimeout(_stopCheckTime * NETWORK_READ_INTERVAL)) {
                                    _cxt.setLastError(new SDKError(SDKError.Category.Network, STOP_TIMEOUT, new RuntimeException("stop timeout in "+_stopCheckTime * NETWORK_READ_INTERVAL)));
                                    _cxt.trigger(Events.getResultFailed);
                                } else{
                                    _stopCheckTime++;
                                    _adrH.sendEmptyMessageDelayed(MSG_CHECK_RESULT, NETWORK_READ_INTERVAL);
                                }
                            }
                            break;

                        case MSG_STOP:
                            _cxt.trigger(Events.getResult);
                            break;
                        default:
                            LogBuffer.ONE.e(TAG, "unknown msg "+msg.what);
                    }
                } catch (Exception e) {
                    LogBuffer.ONE.e(TAG, "process message "+msg.what, e);
                }
            }
        });

        // If the Context cannot be built, a Device error -1003 is reported and the constructor
        // returns without building or starting the flow.
        try {
            _cxt = new Context();
        } catch (Exception e) {
            SDKError err = new SDKError(SDKError.Category.Device, -1003, e);
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlineHttpError, Utils.getParam(err, "error"));
            return;
        }
        // Every path ends in stopped: a connect failure, a send failure, a result, or a result
        // failure.
        _sm = FlowBuilder
                .from(OnlineHTTP.States.connecting)
                .transit(
                        on(Events.connectOK).to(OnlineHTTP.States.sendingVoice).transit(
                                on(Events.getResult).to(States.gettingResult).transit(
                                        on(Events.gotResult).finish(OnlineHTTP.States.stopped),
                                        on(Events.getResultFailed).finish(States.stopped)
                                ),
                                on(Events.sendVoiceFailed).finish(OnlineHTTP.States.stopped)),
                        on(Events.connectFailed).finish(OnlineHTTP.States.stopped)
                );
         _sm.whenEnter(OnlineHTTP.States.connecting, new ContextHandler<Context>() {
             @Override
            public void call(Context ctx) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + OnlineHTTP.States.connecting.toString());
                 String session = UUID.randomUUID().toString(); //SDK内部使用UUID绝对唯一
                 // The new session id goes into the upload log bean and is passed to toConnect.
                 Arbitrator.THIS.getUploadLogBean().setSID(session);
                // Authorization is the app key alone when the secret is empty, otherwise
                // "appKey@secret".
                SDKError err = ctx.toConnect(host, parent.getDeviceInfo(), parent.getDeviceID(), parent.getCfg().getUid(),
                        session, TextUtils.isEmpty(parent.getCfg().getSecret()) ?
                               parent.getCfg().getAppKey(): parent.getCfg().getAppKey() + "@" + parent.getCfg().getSecret(),
                        parent.getCfg().getOralText(), parent.getCfg().getServiceType(), parent.getCfg().getHost_ip(),
                        parent.getCfg().getSocket_timeout(),parent.getCfg().getOralEvalMode());
                if(err != null){
                    ctx.setLastError(err);
                    ctx.trigger(Events.connectFailed);
                }else {
                    // The Http worker connects in the background, so the connection is polled
                    // rather than awaited.
                    _adrH.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, CONNECT_CHECK_INTERVAL);
                }
            }
         });


         _sm.whenEnter(OnlineHTTP.States.sendingVoice, new ContextHandler<Context>() {
             @Override
            public void call(OnlineHTTP.Context ctx) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + OnlineHTTP.States.sendingVoice.toString());
                _adrH.sendEmptyMessageDelayed(MSG_SEND_VOICE, NETWORK_WRITE_INTERVAL);
            }
         });

         _sm.whenEnter(OnlineHTTP.States.gettingResult, new ContextHandler<Context>() {
             @Override
            public void call(OnlineHTTP.Context ctx) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + OnlineHTTP.States.gettingResult.toString());
                // remove old sending voice tasks
                _adrH.removeMessages(MSG_SEND_VOICE);
                // Sends any packets recorded since the last upload before stopping, so the server
                // receives the full audio.
                SDKError err = ctx.toSendVoice();
                if (err != null) {
                    ctx.setLastError(err);
                    ctx.trigger(Events.getResultFailed);
                    return;
                }
                ctx.toStop();
                // After the stop, the result is polled every 200 ms.
                _adrH.sendEmptyMessageDelayed(MSG_CHECK_RESULT, NETWORK_READ_INTERVAL);
            }
         });


         _sm.whenEnter(OnlineHTTP.States.stopped, new ContextHandler<Context>() {
             @Override
            public void call(OnlineHTTP.Context ctx) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + OnlineHTTP.States.stopped.toString());
                // Marks the handler stopped so any remaining delayed messages are ignored.
                _adrHStopped = true;
                // A recorded error takes precedence; the result is not reported in that case.
                if (ctx.getLastError() != null) {
                    LogBuffer.ONE.e(TAG, "error:" + ctx.getLastError(), ctx.getLastError().exp);
                    Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlineHttpError, Utils.getParam(ctx.getLastError(), "error"));
                    return;
                }
                // When neither a result nor an error is set, an exOnlineHttpError with READ_FAIL
                // is raised.
                if (null == ctx.getResult()) {
                    LogBuffer.ONE.e(TAG, "nor error neither result");
                    Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlineHttpError,
                            Utils.getParam(new SDKError(SDKError.Category.Network, READ_FAIL, new RuntimeException("nor error neither result")), "error")
                    );
                }
                LogBuffer.ONE.i(TAG, "result:" + ctx.getResult());
                // The result map holds the text under "result", and the mp3 URL taken from the
                // response is added under "url".
                HashMap<String, Object> p = Utils.getParam(ctx.getResult(), "result");
                p.put("url", ctx.getURL());
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlineHttpResult, p);
            }
         });
        // Starting the flow enters connecting and runs its handler, which opens the connection.
        _sm.start(_cxt);
    }
    public static OnlineHTTP THIS;

    /**
     * Per-request state shared by the flow handlers and the message loop: the Http worker, the
     * upload position, the timeouts, the error and the result.
     */
    static class Context extends StatefulContext {
        static Pattern IP4 = Pattern.compile("([0-9.]+){4}");
        /**
         * Index of the first packet not yet uploaded; it only moves forward, so each packet is
         * sent once.
         */
        int _nextOpusIdx;
        SDKError lastError;
        /**
         * Milliseconds to wait for a result after stop; set in toConnect and at least 2000.
         */
        int stopTimeout;

        public SDKError getLastError() {
            return lastError;
        }

        public void setLastError(SDKError lastError) {
            this.lastError = lastError;
        }

        Context() {
            super("cOnlineHttp");
        }


        /**
         * The check is strictly greater than, so a duration equal to stopTimeout still allows one
         * more poll.
         */
        boolean isStopTimeout(int duration) {
            return duration > stopTimeout;
        }

        SDKError toSendVoice() {
            try {
                // packCount is re-read on each loop iteration; the index advances before sendVoice
                // runs, so a failed send does not resend those packets.
                ArrayList<byte[]> opus = new ArrayList<>(Store.THIS.opus.packCount() - _nextOpusIdx);
                while (_nextOpusIdx < Store.THIS.opus.packCount()) {
                    opus.add(Store.THIS.opus.get(_nextOpusIdx, Store.Consumer.onlineHttp));
                    _nextOpusIdx++;
                }
                _http.sendVoice(opus);
                return null;
            } catch (Exception ioe) {
                // Any upload exception becomes a Network SEND_FAIL error instead of propagating.
                return new SDKError(SDKError.Category.Network, SEND_FAIL, ioe);
            }
        }

        void toStop() throws SDKErrorException {
            _http.stop();
        }


        SDKError toConnect(String host, String cfg, String did, String uid, String sessionID, String auth, String text, String serviceType,
                           String local_host, int soTimeout,OralEvalEnum oralEvalMode) {
            // Example: 25 characters gives (25+9)/10 = 3 blocks, so 3000 ms; 5 characters gives
            // 1000, which is raised to 2000, and empty text gives 0, also raised to 2000.
            stopTimeout = (text.length() + 9) / 10 * RESULT_CHECK_PER_10_CHARACTERS;
            if (stopTimeout < 2000) {
                stopTimeout = 2000;
            }
            // A nonzero soTimeout from config replaces the derived value, which is stopTimeout
            // plus 1000 ms, for example 4000 for a 3000 ms stopTimeout.
            int timeout = stopTimeout + 1000;
            if(soTimeout!=0)
                timeout=soTimeout;
            LogBuffer.ONE.d(TAG, "SM>>INFO : host->" + " " + host);
            try {
                // The user id is sent when it is not empty; otherwise the device id is sent.
                HttpConnection con = HttpConnection.newInstance(timeout, timeout, (!TextUtils.isEmpty(uid) ? uid : did), auth, text,serviceType, sessionID,local_host,oralEvalMode);
                // _http exists only after this succeeds; isConnected, hasError and tryFetchResult
                // depend on it.
                _http = new Http(host);
                _http.start(con);
                return null;
            } catch (Exception e) {
                return new SDKError(SDKError.Category.Network, CONNECT_FAIL, e);
            }
        }

        boolean isConnected() throws IOException {
            return _http.isConnected();
        }

        Http _http;

        private boolean _needResult;
        public void needResult(boolean b) {
            _needResult=b;
         }

        public boolean isNeedResult() {
            return _needResult;
        }

        public void deinit() {
            // The null check and reset make repeated deinit calls harmless.
            if (_http != null) {
                _http.quit();
                _http = null;
            }
        }

        /**
         * 根据远程线程执行结果 填充结果或错误信息（LastError）
         *
         * @return 是否填充了结果或错误信息
         */
        public boolean tryFetchResult() {
            SDKError sdkerror = (SDKError) _http.getResult().get("exception");
            String httpError = (String) _http.getResult().get("error");
            String httpResult = (String) _http.getResult().get("result");
            String url = (String) _http.getResult().get("url");
            Object o = _http.getResult().get("code");
            // A missing code is read as 0 and handled the same as 200.
            int httpCode = o == null ? 0 : (Integer) o;
            // A worker exception takes precedence over any HTTP code or body.
            if (sdkerror != null) {
                setLastError(sdkerror);
                return true;
            }

            if (200 == httpCode || httpCode == 0) {
                // A success code with an empty body returns false, so polling continues until the
                // stop timeout.
                if (!TextUtils.isEmpty(httpResult)) {
                    setResult(httpResult);
                    setURL(Response.getMp3URL(url));
                    return true;
                }
                return false;
            } else if (httpCode == 501) {
                setLastError(new SDKError(SDKError.Category.Unknown_word, READ_FAIL, new RuntimeException("http code:" + httpCode + " message:" + httpError)));
            } else{
                setLastError(new SDKError(SDKError.Category.Network, READ_FAIL, new RuntimeException("http code:" + httpCode + " message:" + httpError)));
            }
            return true;
        }

        private String _mp3URL;

        public void setURL(String mp3URL) {
            this._mp3URL = mp3URL;
        }

        public String getURL() {
            return _mp3URL;
        }


        private String _result;

        void setResult(String result) {
            _result = result;
        }

        String getResult() {
            return _result;
        }

        /**
         * Returns the worker's recorded exception without clearing it; a non-null value means the
         * upload must stop.
         */
        public SDKError hasError() {
            return (SDKError) _http.getResult().get("exception");
        }
    }

}
