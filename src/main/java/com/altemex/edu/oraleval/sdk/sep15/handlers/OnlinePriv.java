/*
 * Runs one online evaluation session over a non-blocking TCP socket, driven by an EasyFlow state
 * machine that goes from name resolution through connect, start request, voice upload and result
 * retrieval; every failure, and the final result, ends in the stopped state. Entry handlers for
 * the working states begin a step and post a delayed message to the handler made in the
 * constructor, whose processor repeats that step on each tick until it completes, fails or runs
 * out of time, then fires the next event. The nested Context holds the socket, partial read and
 * write buffers, timeouts and collected results shared by both sides. On entering stopped, the
 * outcome goes to Arbitrator as an error or a result, and a stopped flag makes later messages and
 * external events be ignored. The caller signals end of speech with the eGetResult external event,
 * and quit closes the socket.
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
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Attribute;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Request;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 此类与硬件无关
 *
 */

public class OnlinePriv implements IHandler<OnlinePriv.ExternalEvents> {

    /**
     * Points at the most recently constructed instance; each construction overwrites it.
     */
    public static OnlinePriv THIS;
    static final String TAG = OnlinePriv.class.getSimpleName();
    /**
     * DNS poll period in milliseconds; with the 20-repost cap in MSG_CHECK_DNS, resolution fails
     * at the 21st unresolved check, about 1050 ms after entering dnsing.
     */
    static final int DNS_CHECK_INTERVAL = 50;
    /**
     * Connect poll period in milliseconds; the number of polls is bounded by the configured
     * connect timeout divided by this value.
     */
    static final int CONNECT_CHECK_INTERVAL = 100;
    static final int MSG_STOP = 1;
    /**
     * Message codes handled by the processor in the constructor; each one re-runs one polling step
     * for the current state.
     */
    static final int MSG_CHECK_DNS = 2;
    static final int MSG_CHECK_CONNECT = 3;
    static final int MSG_CHECK_START = 4;
    static final int MSG_CHECK_RESULT = 5;
    static final int MSG_SEND_VOICE = 6;
    static final int MSG_CONTINUE_STOP = 7;
    /**
     * Floor in milliseconds for the start-response wait; toStart only raises startTimeout above
     * it, by 500 ms per started block of 10 text characters.
     */
    static final int START_CHECK_MIN = 1000;
    static final int START_CHECK_PER_10_CHARACTERS = 500;
    /**
     * Negative codes placed in SDKError for network failures; the values from -1 to -6 here each
     * name the step that failed: connect, send start, send voice, send stop, read start or read
     * stop.
     */
    public static final int CONNECT_FAIL = -1;
    public static final int READ_START_FAIL = -5;
    public static final int READ_STOP_FAIL = -6;
    /**
     * Poll period in milliseconds for reading the start and stop responses and for retrying the
     * stop request; elapsed time is counted as polls multiplied by this value.
     */
    static final int NETWORK_READ_INTERVAL = 200;
    /**
     * Delay in milliseconds between voice upload rounds while the session waits for eGetResult.
     */
    static final int NETWORK_WRITE_INTERVAL = 350;
    /**
     * Stop-response budget per started block of 10 text characters, used when no socket timeout is
     * configured; 35 characters give 4 blocks, so 4000 ms.
     */
    static final int RESULT_CHECK_PER_10_CHARACTERS = 1000;
    public static final int SEND_START_FAIL = -2;
    public static final int SEND_STOP_FAIL = -4;
    public static final int SEND_VOICE_FAIL = -3;
    /**
     * Reported as the port flag in the final outcome when the mode is OnlineCH; other modes
     * compute the flag by comparing _port with the pool's current port.
     */
    private boolean k_port_ok = false;
    /**
     * Copied from config at construction; it switches the stop request type, makes the start
     * response's result URL be stored, and replaces the result value with a marker.
     */
    private boolean isAsyncRecognize = false;
    /**
     * Built once in the constructor and started on _cxt, so every event and state entry handler
     * acts on that one Context.
     */
    EasyFlow<Context> _sm;
    /**
     * Carries all polling: every network step after its first attempt runs from this handler's
     * message processor.
     */
    Handler _adrH;
    Context _cxt;
    /**
     * Set on entering stopped or on quit; while true, queued messages and external events are
     * ignored, so work scheduled before the session ended does nothing.
     */
    boolean _adrHStopped = false;
    /**
     * Retry counters for the DNS, connect, start-response and stop-response polls; they are only
     * ever incremented, so each instance serves one session.
     */
    int _dnsCheckTime = 0, _connectCheckTime = 0, _startCheckTime = 0, _stopCheckTime = 0;
    private String _host;
    private int _port;

    /**
     * Wires the session in order: the message handler first, then the Context, which begins
     * resolving the host at once, then the state machine, whose start enters dnsing immediately
     * and posts to the handler. Success events advance through dnsing, connecting, starting,
     * sendingVoice and gettingResult; each stage's failure event, and gotResult, finish in
     * stopped. If the Context cannot be built, a Device error -1003 goes to Arbitrator and no
     * state machine is created.
     */
    public OnlinePriv(final ISDK parent, String host, int port, boolean k_port) {
        Log.i(TAG, "new " + getClass().getSimpleName() + "@ t"
                + Thread.currentThread().getId());
        LogBuffer.ONE.i(TAG, "host : " + host + " port : " + port);
        Arbitrator.THIS.getUploadLogBean().setHost(host + ":" + port);
        this._host = host;
        this._port = port;
        k_port_ok = k_port;
        isAsyncRecognize=parent.getCfg().isAsyncRecognize();
        THIS = this;
        // Each branch below either reposts its own message for another try or fires a state
        // machine event, which ends that poll.
        _adrH = parent.newHandler(getClass().getSimpleName(),
                new MessageProcessor() {

                    @Override
                    public void handleMessage(Message msg) {
                        // Messages queued before the session stopped are dropped here, since the
                        // stopped entry handler does not remove them from the handler.
                        if (_adrHStopped) {
                            LogBuffer.ONE.w(TAG,
                                    "received message " + msg.what + " after handler stopped");
                            return;
                        }
                        try {
                            switch (msg.what) {
                                case MSG_CHECK_DNS:
                                    // Resolution runs on the thread started by Context; this polls
                                    // the shared address map until it yields an address.
                                    if (_cxt.resolvedDns() != null) {
                                        _cxt.trigger(Events.dnsOK);
                                    } else {
                                        // Up to 20 reposts at 50 ms each; the next unresolved
                                        // check fails with a resolve timeout.
                                        if (_dnsCheckTime < 20) {
                                            _adrH.sendEmptyMessageDelayed(
                                                    MSG_CHECK_DNS,
                                                    DNS_CHECK_INTERVAL);
                                            ++_dnsCheckTime;
                                        } else {
                                            _cxt.setLastError(new SDKError(
                                                    SDKError.Category.Network,
                                                    CONNECT_FAIL, new RuntimeException(
                                                    "resolve domain timeout")));
                                            _cxt.trigger(Events.dnsFailed);
                                        }
                                    }
                                    break;
                                case MSG_CHECK_CONNECT: {
                                    boolean r;
                                    // finishConnect throws when the non-blocking connect was
                                    // refused or none was started, which counts as an immediate
                                    // connect failure.
                                    try {
                                        r = _cxt.isConnected();
                                    } catch (Exception ioe) {
                                        _cxt.setLastError(new SDKError(
                                                SDKError.Category.Network,
                                                CONNECT_FAIL, ioe));
                                        _cxt.trigger(Events.connectFailed);
                                        break;
                                    }
                                    if (r) {
                                        _cxt.trigger(Events.connectOK);
                                    } else {
                                        // Elapsed time is estimated as polls times 100 ms; with a
                                        // 3000 ms connect timeout, counters 0 to 29 repost and the
                                        // check at counter 30 fails, since 3000 is not below 3000.
                                        if (_connectCheckTime * CONNECT_CHECK_INTERVAL < parent
                                                .getCfg().getConnectTimeout()) {
                                            ++_connectCheckTime;
                                            _adrH.sendEmptyMessageDelayed(
                                                    MSG_CHECK_CONNECT,
                                                    CONNECT_CHECK_INTERVAL);
                                        } else {
                                            _cxt.setLastError(new SDKError(
                                                    SDKError.Category.Network,
                                                    CONNECT_FAIL,
                                                    new RuntimeException(
                                                            "connect timeout " + _connectCheckTime
                                                                    * CONNECT_CHECK_INTERVAL)));
                                            _cxt.trigger(Events.connectFailed);
                                        }
                                    }
                                }
                                break;
                                case MSG_SEND_VOICE: {
                                    // Each tick uploads the voice packets that reached Store since
                                    // the last one, finishing any partly written frame first.
                                    SDKError err = _cxt.toSendVoice();
                                    if (err != null) {
                                        _cxt.setLastError(err);
                                        _cxt.trigger(Events.sendVoiceFailed);
                                    } else {
                                        // Until eGetResult sets needResult, voice keeps streaming
                                        // every 350 ms; once set, the next successful round moves
                                        // to gettingResult, even if eGetResult arrived before
                                        // sendingVoice was entered.
                                        if (!_cxt.isNeedResult()) {
                                            _adrH.sendEmptyMessageDelayed(
                                                    MSG_SEND_VOICE,
                                                    NETWORK_WRITE_INTERVAL);
                                        } else {
                                            _cxt.trigger(Events.getResult);
                                        }
                                    }
                                }
                                break;
                                case MSG_CHECK_START: {
                                    // A fresh Response is built per poll; partial header and body
                                    // bytes persist in the Context buffers, not here.
                                    Response rsp = new Response();
                                    SDKError err = _cxt.toReadStartResponse(rsp);
                                    if (err != null) {
                                        _cxt.setLastError(err);
                                        _cxt.trigger(Events.startFailed);
                                    } else if (rsp.FillDone) {
                                        if (rsp.Code == 0) {
                                            _cxt.setURL(rsp.getMp3URL());
                                            // The result URL is stored only in async mode;
                                            // otherwise the reported online_result_url stays null.
                                            if(isAsyncRecognize){
                                                _cxt.setResultURL(rsp.getResultURL());
                                            }
                                            _cxt.trigger(Events.startOK);
                                        } else {
                                            // Server code 57350 is mapped to the Unknown_word
                                            // category with SDK code -2001; any other nonzero code
                                            // is passed through as a Server error.
                                            if (rsp.Code == 57350) {
                                                _cxt.setLastError(new SDKError(SDKError.Category.Unknown_word, -2001,
                                                        new RuntimeException(
                                                                "start response error, code:" + rsp.Code)));
                                            } else {
                                                _cxt.setLastError(new SDKError(SDKError.Category.Server,
                                                        rsp.Code, new RuntimeException("start response error, code:"
                                                        + rsp.Code)));
                                            }
                                            _cxt.trigger(Events.startFailed);
                                        }
                                    } else {
                                        // With a 1000 ms budget, counters 0 to 5 repost because
                                        // 1000 is not over the limit, and the check at counter 6,
                                        // 1200 ms, fails.
                                        if (_cxt.isStartTimeout(_startCheckTime
                                                * NETWORK_READ_INTERVAL)) {
                                            _cxt.setLastError(new SDKError(
                                                    SDKError.Category.Network,
                                                    READ_START_FAIL,
                                                    new RuntimeException(
                                                            "start timeout in "
                                                                    + _startCheckTime
                                                                    * NETWORK_READ_INTERVAL)));
                                            _cxt.trigger(Events.startFailed);
                                        } else {
                                            ++_startCheckTime;
                                            _adrH.sendEmptyMessageDelayed(
                                                    MSG_CHECK_START,
                                                    NETWORK_READ_INTERVAL);
                                        }
                                    }
                                }
                                break;
                                case MSG_CHECK_RESULT: {
                                    // Result reading is deferred while a start-response check is
                                    // still queued, since both read the same socket into the same
                                    // buffers.
                                    if (_adrH.hasMessages(MSG_CHECK_START)) {
                                        _adrH.sendEmptyMessageDelayed(
                                                MSG_CHECK_RESULT,
                                                NETWORK_READ_INTERVAL);
                                    } else {
                                        Response rsp = new Response();
                                        SDKError err = _cxt
                                                .toReadStopResponse(rsp);
                                        if (err != null) {
                                            _cxt.setLastError(err);
                                            _cxt.trigger(Events.getResultFailed);
                                        } else if (rsp.FillDone) {
                                            if (rsp.Code == 0) {
                                                // In async mode the server value is overwritten by
                                                // the AsyncResult_Code marker, so the reported
                                                // result is that marker.
                                                _cxt.setResult(rsp.Value);
                                                if(isAsyncRecognize){
                                                    _cxt.setResult(Context.AsyncResult_Code);
                                                }
                                                _cxt.trigger(Events.gotResult);
                                            } else {
                                                _cxt.setLastError(new SDKError(
                                                        SDKError.Category.Server,
                                                        rsp.Code,
                                                        new RuntimeException(
                                                                "stop response error, code:"
                                                                        + rsp.Code)));
                                                _cxt.trigger(Events.getResultFailed);
                                            }
                                        } else {
                                            // stopTimeout comes from toStart: the configured
                                            // socket timeout, or 1000 ms per started block of 10
                                            // characters; with empty text and no socket timeout it
                                            // is 0, so the check at 200 ms fails.
                                            if (_cxt.isStopTimeout(_stopCheckTime
                                                    * NETWORK_READ_INTERVAL)) {
                                                _cxt.setLastError(new SDKError(
                                                        SDKError.Category.Network,
                                                        READ_STOP_FAIL,
                                                        new RuntimeException(
                                                                "stop timeout in "
                                                                        + _stopCheckTime
                                                                        * NETWORK_READ_INTERVAL)));
                                                _cxt.trigger(Events.getResultFailed);
                                            } else {
                                                ++_stopCheckTime;
                                                _adrH.sendEmptyMessageDelayed(
                                                        MSG_CHECK_RESULT,
                                                        NETWORK_READ_INTERVAL);
                                            }
                                        }
                                    }
                                }
                                break;
                                case MSG_CONTINUE_STOP: {
                                    // Retries a stop request that was only partly written; the
                                    // poll ends once toStop reports the whole request sent. An
                                    // exception from toStop reaches the outer catch and is only
                                    // logged, so this poll ends and the result poll's own timeout
                                    // decides the session.
                                    boolean r = _cxt.toStop();
                                    if (!r) {
                                        _adrH.sendEmptyMessageDelayed(
                                                MSG_CONTINUE_STOP,
                                                NETWORK_READ_INTERVAL);
                                    }
                                }
                                break;
                                default:
                                    LogBuffer.ONE.e(TAG, "unknown msg " + msg.what);
                                    break;
                            }
                        } catch (Exception e) {
                            // An exception from any step, including one thrown while firing an
                            // event, is logged here and ends that poll without a repost or an
                            // event.
                            LogBuffer.ONE.e(TAG, "process message " + msg.what, e);
                        }
                    }
                });
        try {
            // Creating the Context starts DNS resolution, so the first dnsing check may already
            // find an address.
            _cxt = new Context(_host, _port);
            _cxt.setIsAsyncRecog(isAsyncRecognize);
            _cxt.setSocket_timeout(parent.getCfg().getSocket_timeout());
        } catch (final Exception e) {
            SDKError err = new SDKError(SDKError.Category.Device, -1003, e);
            Arbitrator.THIS.trigger(
                    Arbitrator.ExternalEvents.exOnlinePrivError_other,
                    Utils.getParam(err, "error"));
            return;
        }
        (_sm = FlowBuilder.from(States.dnsing)
                .transit(FlowBuilder
                        .on(Events.dnsOK)
                        .to(States.connecting)
                        .transit(FlowBuilder
                                        .on(Events.connectOK)
                                        .to(States.starting)
                                        .transit(FlowBuilder
                                                        .on(Events.startOK)
                                                        .to(States.sendingVoice)
                                                        .transit(FlowBuilder
                                                                        .on(Events.getResult)
                                                                        .to(States.gettingResult)
                                                                        .transit(FlowBuilder
                                                                                        .on(Events.gotResult)
                                                                                        .finish(States.stopped),
                                                                                FlowBuilder
                                                                                        .on(Events.getResultFailed)
                                                                                        .finish(States.stopped)),
                                                                FlowBuilder
                                                                        .on(Events.sendVoiceFailed)
                                                                        .finish(States.stopped)),
                                                FlowBuilder
                                                        .on(Events.startFailed)
                                                        .finish(States.stopped)),
                                FlowBuilder.on(Events.connectFailed).finish(
                                        States.stopped)), FlowBuilder.on(
                        Events.dnsFailed).finish(States.stopped)))
                .whenEnter(States.dnsing, new ContextHandler<OnlinePriv.Context>() {

                    @Override
                    public void call(Context _this) throws Exception {
                        // Entering dnsing checks the shared address map once and either fires
                        // dnsOK at once or starts the 50 ms DNS poll.
                        LogBuffer.ONE.d(TAG, "SM>>" + States.dnsing.toString());
                        if (_this.resolvedDns() != null) {
                            _this.trigger(Events.dnsOK);
                        } else {
                            _adrH.sendEmptyMessageDelayed(MSG_CHECK_DNS,
                                    DNS_CHECK_INTERVAL);
                        }
                    }
                });
        _sm.whenEnter(States.connecting,
                new ContextHandler<OnlinePriv.Context>() {

                    @Override
                    public void call(Context _this) throws Exception {
                        LogBuffer.ONE.d(TAG,
                                "SM>>" + States.connecting.toString());
                        // Starts a non-blocking connect; only setup errors surface here, while
                        // completion or refusal is learned by the MSG_CHECK_CONNECT poll.
                        SDKError e = _this.toConnect();
                        if (e != null) {
                            _this.setLastError(e);
                            _this.trigger(Events.connectFailed);
                        } else {
                            _adrH.sendEmptyMessageDelayed(MSG_CHECK_CONNECT,
                                    CONNECT_CHECK_INTERVAL);
                        }
                    }
                });
        _sm.whenEnter(States.starting, new ContextHandler<OnlinePriv.Context>() {

            @Override
            public void call(Context _this) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + States.starting.toString());
                LogBuffer.ONE.d(
                        TAG,
                        "SM>>INFO : host-> "
                                + _host
                                + ":"
                                + _port
                                + " deviceID-> "
                                + parent.getDeviceID()
                                + " appkey-> "
                                + parent.getCfg().getAppKey()
                                + " type-> "
                                + parent.getCfg().getServiceType()

                );


                // Each start request gets a new random session ID, which is also recorded in the
                // upload log bean.
                String sessionID = UUID.randomUUID().toString();
                Arbitrator.THIS.getUploadLogBean().setSID(sessionID);

                // The key attribute is the app key, suffixed with @ and the secret when a secret
                // is configured; the request goes out in one non-blocking write, after which
                // MSG_CHECK_START polls for the reply.
                SDKError e = _this.toStart(
                        parent.getDeviceInfo(),
                        parent.getDeviceID(),
                        parent.getCfg().getUid(),
                        sessionID,
                        TextUtils.isEmpty(parent.getCfg().getSecret()) ? parent.getCfg().getAppKey()
                                : parent.getCfg().getAppKey() + "@"
                                + parent.getCfg().getSecret(),
                        parent.getCfg().getOralText(),
                        parent.getCfg().getServiceType(), _host, _port);
                if (e != null) {
                    _this.setLastError(e);
                    _this.trigger(Events.startFailed);
                } else {
                    _adrH.sendEmptyMessageDelayed(MSG_CHECK_START,
                            NETWORK_READ_INTERVAL);
                }
            }
        });
        _sm.whenEnter(States.sendingVoice,
                new ContextHandler<OnlinePriv.Context>() {

                    @Override
                    public void call(Context _this) throws Exception {
                        LogBuffer.ONE.d(TAG,
                                "SM>>" + States.sendingVoice.toString());
                        // Voice upload begins 350 ms after entering; the first round sends as many
                        // buffered packets as the socket accepts.
                        _adrH.sendEmptyMessageDelayed(MSG_SEND_VOICE,
                                NETWORK_WRITE_INTERVAL);
                    }
                });
        _sm.whenEnter(States.gettingResult,
                new ContextHandler<OnlinePriv.Context>() {

                    @Override
                    public void call(Context _this) throws Exception {
                        LogBuffer.ONE.d(TAG,
                                "SM>>" + States.gettingResult.toString());
                        // Pending upload ticks are cancelled, then one last round flushes the
                        // remaining packets before stopSendVoice clears the send buffer and flag
                        // so that toStop builds the stop request.
                        _adrH.removeMessages(MSG_SEND_VOICE);
                        _this.toSendVoice();
                        _this.stopSendVoice();
                        try {
                            // If the stop request is only partly written, MSG_CONTINUE_STOP
                            // finishes it; the result poll is scheduled either way.
                            boolean r = _this.toStop();
                            if (!r) {
                                _adrH.sendEmptyMessageDelayed(
                                        MSG_CONTINUE_STOP,
                                        NETWORK_READ_INTERVAL);
                            }
                            _adrH.sendEmptyMessageDelayed(MSG_CHECK_RESULT,
                                    NETWORK_READ_INTERVAL);
                        } catch (Exception e) {
                            // A socket error while writing the stop request ends the session
                            // without waiting for a result; with no lastError and no result set,
                            // stopped reports a generic unknown network error.
                            _this.trigger(Events.getResultFailed);
                        }
                    }
                });
        _sm.whenEnter(States.stopped, new ContextHandler<OnlinePriv.Context>() {

            @Override
            public void call(Context _this) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + States.stopped.toString());
                // Setting the flag first makes queued poll messages and later external events
                // no-ops for this instance.
                _adrHStopped = true;
                if (_this.getLastError() != null) {
                    LogBuffer.ONE.e(TAG, "error:" + _this.getLastError().toString(), _this.getLastError().exp);
                    HashMap<String, Object> param = (HashMap<String, Object>) Utils
                            .getParam(_this.getLastError(), "error");
                    param.put("dns", _this.resolvedDns());

                    // In OnlineCH mode the port flag is the value passed to the constructor; in
                    // other modes it is true when this session's port differs from the pool's
                    // current port.
                    boolean s = parent.getCfg().getOralEvalMode() == OralEvalEnum.OnlineCH ? k_port_ok : _port != OnlineHostAddressPool.CURRENT_PORT(parent.getCfg().getOralEvalMode() == OralEvalEnum.OnlineCH);
                    param.put("port", s);

                    // The last event chooses the error channel: dnsFailed and connectFailed have
                    // their own events, while start, voice, stop and result failures all go to the
                    // other channel.
                    if (_this.getLastEvent().equals(Events.dnsFailed)) {
                        Arbitrator.THIS.trigger(
                                Arbitrator.ExternalEvents.exOnlinePrivError_dns,
                                param);
                    } else if (_this.getLastEvent().equals(Events.connectFailed)) {
                        Arbitrator.THIS.trigger(
                                Arbitrator.ExternalEvents.exOnlinePrivError_conn,
                                param);
                    } else {
                        Arbitrator.THIS.trigger(
                                Arbitrator.ExternalEvents.exOnlinePrivError_other,
                                param);
                    }
                } else {
                    // Reaching stopped with neither an error nor a result is reported as a Network
                    // error with CONNECT_FAIL and message unknown.
                    if (_this.getResult() == null) {
                        LogBuffer.ONE.e(TAG, "nor error neither result");
                        HashMap<String, Object> param = (HashMap<String, Object>) Utils
                                .getParam(
                                        new SDKError(SDKError.Category.Network,
                                                CONNECT_FAIL,
                                                new RuntimeException("unknown")),
                                        "error");
                        Arbitrator.THIS.trigger(
                                Arbitrator.ExternalEvents.exOnlinePrivError_other,
                                param);
                    } else {
                        LogBuffer.ONE.i(TAG, "result:" + _this.getResult());
                        // The result event also carries the MP3 URL from the start response, the
                        // async result URL, the resolved address and the port flag.
                        HashMap<String, Object> param = (HashMap<String, Object>) Utils
                                .getParam(_this.getResult(), "result");
                        param.put("url", _this.getURL());
                        param.put("online_result_url", _this.getResultURL());
                        param.put("dns", _this.resolvedDns());

                        boolean s = parent.getCfg().getOralEvalMode() == OralEvalEnum.OnlineCH ? k_port_ok : _port != OnlineHostAddressPool.CURRENT_PORT(parent.getCfg().getOralEvalMode() == OralEvalEnum.OnlineCH);
                        param.put("port", s);

                        Arbitrator.THIS.trigger(
                                Arbitrator.ExternalEvents.exOnlinePrivResult,
                                param);
                    }
                }
            }
        });
        _sm.start(_cxt);
    }

    /**
     * After the session has stopped, events are ignored, and in async mode an exCancel carrying a
     * connect-timeout error built from the connect counter is sent instead. eGetResult marks the
     * Context as needing a result and tries to move to gettingResult at once; if the machine is
     * not yet in sendingVoice, the flag alone makes the next voice round do it.
     */
    @Override
    public void trigger(ExternalEvents event, HashMap<String, Object> params) {
        if (_adrHStopped) {
            LogBuffer.ONE.i(TAG, "ignore evternal event:" + event);
            if (isAsyncRecognize) {//异步时，返回异常
                SDKError err = new SDKError(SDKError.Category.Network, CONNECT_FAIL, new RuntimeException("connect timeout " + _connectCheckTime * CONNECT_CHECK_INTERVAL));
                Arbitrator.THIS.trigger(
                        Arbitrator.ExternalEvents.exCancel,
                        Utils.getParam(err, "error"));
            }
            return;
        }
        LogBuffer.ONE.i(TAG, "to handle evternal event:" + event);
        if (ExternalEvents.eGetResult.equals(event)) {
            _cxt.needResult(true);
            _cxt.safeTrigger(Events.getResult);
        } else {
            LogBuffer.ONE.w(TAG, "unhandled event:" + event);
        }
    }

    /**
     * Marks the session stopped and closes the socket; it does not drive the state machine to
     * stopped, so no outcome is reported to Arbitrator.
     */
    @Override
    public void quit() {
        _adrHStopped = true;
        _cxt.deinit();
    }

    /**
     * Per-session state shared by the state machine handlers and the polling processor: the
     * resolved address, the socket channel, the partial send and receive buffers, the timeouts,
     * the collected URLs and result, and the last error. Its socket methods each make one
     * non-blocking attempt per call; callers repeat them on handler ticks.
     */
    static class Context extends StatefulContext {
        /**
         * Stop-response budget in milliseconds, set by toStart.
         */
        int stopTimeout;
        /**
         * Index of the next Store opus packet to upload; it advances only when a packet is copied
         * into a frame.
         */
        int _nextOpusIdx;
        /**
         * Holds at most the one host address; written by the resolver thread and read by the
         * polls.
         */
        final ConcurrentHashMap<String, InetSocketAddress> _addr = new ConcurrentHashMap<String, InetSocketAddress>(1);
        /**
         * Matches any string of digits and dots at least four characters long, such as a dotted
         * IPv4 literal, which needs no lookup.
         */
        static Pattern IP4 = Pattern.compile("([0-9.]+){4}");
        SocketChannel _sc;
        /**
         * Stored as the result in async mode in place of the server's value.
         */
        static final String AsyncResult_Code = "AsyncResult_Code";
        /**
         * Outgoing frame buffer, reused for each voice frame; stopSendVoice sets it to null so
         * toStop can wrap the stop request in its place.
         */
        ByteBuffer _lastSendBB = ByteBuffer.allocate(1200);
        /**
         * Body bytes accumulated across polls; null means no body read is in progress.
         */
        ByteBuffer _lastRecvBody = null;
        /**
         * Fixed 8-byte response header, filled across polls until full.
         */
        ByteBuffer _lastRecvHead = ByteBuffer.wrap(new byte[8]);
        /**
         * True when _lastSendBB has been fully written; false means its rest must go out before
         * anything new is built.
         */
        boolean _lastSendBBDone = true;
        /**
         * Start-response budget in milliseconds, starting at the 1000 ms floor and raised by
         * toStart for long texts.
         */
        int startTimeout = START_CHECK_MIN;
        /**
         * Configured socket timeout in milliseconds; when non-zero it replaces the text-based stop
         * budget.
         */
        private int socket_timeout = 0;
        private boolean isAsyncRecog = false;

        public boolean isAsyncRecog() {
            return isAsyncRecog;
        }

        public void setIsAsyncRecog(boolean isAsyncRecog) {
            this.isAsyncRecog = isAsyncRecog;
        }

        public int getSocket_timeout() {
            return socket_timeout;
        }

        public void setSocket_timeout(int socket_timeout) {
            this.socket_timeout = socket_timeout;
        }

        public SDKError getLastError() {
            return lastError;
        }

        public void setLastError(SDKError lastError) {
            this.lastError = lastError;
        }

        /**
         * Set by failing steps; stopped treats a non-null value as the session's outcome.
         */
        SDKError lastError;

        /**
         * IPv4-style hosts are stored synchronously; other names are resolved on a new thread
         * because building an InetSocketAddress from a name performs a lookup. A failed lookup
         * still stores an unresolved address whose getAddress is null, so resolvedDns keeps
         * returning null until the DNS poll times out.
         */
        Context(final String host, final int port) {
            super("cOnlinePriv");
            if (IP4.matcher(host).matches()) {
                _addr.put(host, new InetSocketAddress(host, port));
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            _addr.put(host, new InetSocketAddress(host, port));
                        } catch (Exception e) {
                            LogBuffer.ONE.e(TAG, "resolve dns", e);
                        }
                    }
                }).start();
            }
        }

        /**
         * Returns the textual IP of the first stored address, or null when the map is empty or the
         * address is unresolved; the null from getAddress raises an exception that the empty catch
         * turns into null.
         */
        String resolvedDns() {
            try {
                if (_addr.size() > 0) {
                    Iterator<InetSocketAddress> iterator = _addr.values().iterator();
                    while (iterator.hasNext()) {
                        InetSocketAddress inetSocketAddress = iterator.next();
                        return inetSocketAddress.getAddress().getHostAddress();
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Makes a single write attempt and reports whether the buffer is now drained; callers keep
         * the buffer and call again later for the rest.
         */
        public static boolean tryFullWrite(ByteChannel chan, ByteBuffer bb)
                throws IOException {
            {
                int wr = chan.write(bb);
                if (wr > 0)
                    LogBuffer.ONE.i(TAG,
                            "wrote " + wr + " bytes to network as required "
                                    + bb.limit());
            }
            return bb.limit() == bb.position();
        }

        /**
         * Makes a single read attempt and reports whether the buffer is now full, so a header
         * arriving in pieces is completed over several polls.
         */
        public boolean tryFullRead(ByteChannel chan, ByteBuffer bb)
                throws IOException {
            {
                int rd = chan.read(bb);
                if (rd > 0)
                    LogBuffer.ONE.i(TAG, "read " + rd + " bytes from network");
            }
            return bb.limit() == bb.position();
        }

        /**
         * True only when elapsed poll time strictly exceeds the budget, so a duration equal to the
         * budget still gets another poll.
         */
        boolean isStartTimeout(int duration) {
            return duration > startTimeout;
        }

        boolean isStopTimeout(int duration) {
            return duration > stopTimeout;
        }

        /**
         * Reads the body into _lastRecvBody, growing it on demand: the first buffer holds at most
         * 8192 bytes and each growth doubles it, capped at bodyLen. For bodyLen 20000 the
         * capacities are 8192, 16384, then 20000. Returns true once exactly bodyLen bytes are
         * held, false when the socket has nothing more for now, and true at once for bodyLen 0.
         */
        private boolean tryReadBody(int bodyLen) throws IOException {
            if (bodyLen < 0) {
                throw new IOException("invalid body length:" + bodyLen);
            }
            if (_lastRecvBody == null) {
                _lastRecvBody = ByteBuffer.allocate(Math.min(bodyLen, 8192));
            }
            while (true) {
                // Growth happens only when the buffer is full yet smaller than bodyLen; flip then
                // put copies the bytes read so far into the larger buffer.
                if (!_lastRecvBody.hasRemaining() && _lastRecvBody.capacity() < bodyLen) {
                    int cap = (int) Math.min((long) bodyLen, _lastRecvBody.capacity() * 2L);
                    ByteBuffer bigger = ByteBuffer.allocate(cap);
                    _lastRecvBody.flip();
                    bigger.put(_lastRecvBody);
                    _lastRecvBody = bigger;
                }
                if (_lastRecvBody.position() == bodyLen) {
                    return true;
                }
                int rd = _sc.read(_lastRecvBody);
                // Zero means no data is available on the non-blocking socket; the caller polls
                // again later.
                if (rd <= 0) {
                    return false;
                }
                LogBuffer.ONE.i(TAG, "read " + rd + " bytes from network");
            }
        }

        /**
         * Reads the stop response incrementally: the header first, then a body whose length comes
         * from the parsed header. Returns null both while incomplete and when done; only an I/O or
         * parse failure returns an error. It leaves the buffers in place after a complete read.
         */
        SDKError toReadStopResponse(Response rsp) {
            try {
                boolean headDone = tryFullRead(_sc, _lastRecvHead);
                if (!headDone) {
                    return null;
                } else {
                    rsp.setHead(_lastRecvHead.array());
                    boolean bodyDone = tryReadBody(rsp.BodyLen);
                    if (bodyDone) {
                        byte[] body = _lastRecvBody.array();
                        rsp.setBody(body);
                    } else {
                        return null;
                    }
                }
            } catch (Exception ioe) {
                return new SDKError(SDKError.Category.Network, READ_STOP_FAIL,
                        ioe);
            }
            return null;
        }

        /**
         * Same incremental read as toReadStopResponse, for the start response, with its own error
         * code.
         */
        SDKError toReadStartResponse(Response rsp) {
            try {
                boolean headDone = tryFullRead(_sc, _lastRecvHead);
                if (!headDone) {
                    return null;
                } else {
                    rsp.setHead(_lastRecvHead.array());
                    boolean bodyDone = tryReadBody(rsp.BodyLen);
                    if (bodyDone) {
                        byte[] body = _lastRecvBody.array();
                        rsp.setBody(body);
                        // read complete
                        _lastRecvHead.clear();
                        _lastRecvBody = null;
                    } else {
                        return null;
                    }
                }
            } catch (Exception ioe) {
                return new SDKError(SDKError.Category.Network, READ_START_FAIL,
                        ioe);
            }
            return null;
        }

        /**
         * Packs buffered opus packets into frames and writes them until Store has no more packets
         * or a write is partial. A partly written frame is finished first, and while it stays
         * unfinished no new frame is built. Returns null on success, including when there is
         * nothing to send.
         */
        SDKError toSendVoice() {
            try {
                if (!_lastSendBBDone) {
                    _lastSendBBDone = tryFullWrite(_sc, _lastSendBB);
                }
                while (_lastSendBBDone) {
                    if (_nextOpusIdx < Store.THIS.opus.packCount()) {
                        // Per-frame voice budget; a packet is added only while it is strictly
                        // shorter than the space left, so with 1182 bytes free, two 500-byte
                        // packets fit, leaving 182, and a third waits for the next frame.
                        int spaceLen = 1182;
                        _lastSendBB.clear();
                        // Head, packets and tail are written first; setFinalBodyLen then patches
                        // the body length in.
                        Request.putVoiceHeadButLeaveBodyLengthUnknown(_lastSendBB);
                        while (_nextOpusIdx < Store.THIS.opus.packCount()) {
                            byte[] opus = Store.THIS.opus.get(_nextOpusIdx,
                                    Store.Consumer.onlinePriv);
                            if (spaceLen > opus.length) {
                                _lastSendBB.put(opus);
                                spaceLen -= opus.length;
                                ++_nextOpusIdx;
                            } else
                                break;
                        }
                        Request.putVoiceTail(_lastSendBB);
                        Request.setFinalBodyLen(_lastSendBB);

                        // Flip limits the write to the bytes just packed; a partial write leaves
                        // _lastSendBBDone false and ends the loop.
                        _lastSendBB.flip();
                        _lastSendBBDone = tryFullWrite(_sc, _lastSendBB);
                    } else
                        return null;
                }
                return null;
            } catch (Exception ioe) {
                return new SDKError(SDKError.Category.Network, SEND_VOICE_FAIL,
                        ioe);
            }
        }

        /**
         * Ends voice upload: with the flag false and the buffer null, the next toStop builds and
         * sends the stop request, and a later toSendVoice would return an error instead of
         * sending.
         */
        void stopSendVoice() {
            _lastSendBBDone = false;
            _lastSendBB = null;
        }

        /**
         * Sends the stop request, type 16 or 224 in async mode, with no attributes, resuming a
         * partial write on later calls. Returns true once the request is fully written, and
         * returns true at once when _lastSendBBDone is already set, so calls after success send
         * nothing more. I/O failures are rethrown as SDKErrorException with SEND_STOP_FAIL.
         */
        boolean toStop() throws SDKErrorException {
            if (_lastSendBBDone) {
                return true;
            }
            try {
                if (_lastSendBB == null) {
                    int type = 16;
                    if (isAsyncRecog) {
                        type = 224;
                    }
                    Request r = new Request(type,
                            new HashSet<Attribute>());
                    byte[] b = r.ToBytes();
                    _lastSendBB = ByteBuffer.wrap(b);
                }
                int _wr = _sc.write(_lastSendBB);
                if (_lastSendBB.hasRemaining()) {
                    LogBuffer.ONE.w(TAG, "short wrote for stop:" + _wr);
                    _lastSendBBDone = false;
                } else {
                    _lastSendBBDone = true;
                }
            } catch (Exception ioe) {
                throw new SDKErrorException(new SDKError(
                        SDKError.Category.Network, SEND_STOP_FAIL, ioe));
            }
            return _lastSendBBDone;
        }

        /**
         * Writes the start request, type 1, in a single write and treats a short write as failure,
         * then sets the response budgets from the text length.
         */
        SDKError toStart(String info, String did, String uid, String sessionid,
                         String appkey, String text, String serviceType, String host, int port) {
            Set<Attribute> attrs = new HashSet<Attribute>(10);

            attrs.add(new Attribute(2, "opus"));
            attrs.add(new Attribute(19, info));
            attrs.add(new Attribute(18, did));
            // Attribute 12 falls back to the device ID when no user ID is given.
            if (uid != null) {
                attrs.add(new Attribute(12, uid));
            } else {
                attrs.add(new Attribute(12, did));
            }
            attrs.add(new Attribute(29, "1"));
            attrs.add(new Attribute(24, text));
            attrs.add(new Attribute(25, serviceType));
            attrs.add(new Attribute(28, sessionid));

            attrs.add(new Attribute(-38, host + ":" + String.valueOf(port)));

            // Attributes are logged before the app key attribute is added, so the key and secret
            // are not written to the log here.
            for (Attribute attr : attrs) {
                LogBuffer.ONE.i(TAG,
                        String.format("%x:%s", attr.Code, attr.Value));
            }

            attrs.add(new Attribute(13, appkey));
            try {
                Request r = new Request(1, attrs);
                byte[] b = r.ToBytes();
                int wrLen = _sc.write(ByteBuffer.wrap(b));
                if (wrLen != b.length) {
                    return new SDKError(SDKError.Category.Network,
                            SEND_START_FAIL, new RuntimeException(
                            "short write for start:" + wrLen));
                }
            } catch (Exception ioe) {
                return new SDKError(SDKError.Category.Network, SEND_START_FAIL,
                        ioe);
            }
            // Each started block of 10 characters adds 500 ms: 35 characters give (35+9)/10 = 4
            // blocks, 2000 ms, which replaces the 1000 ms floor; 12 characters give 2 blocks, 1000
            // ms, which leaves it unchanged.
            int duration = ((text.length() + 9) / 10)
                    * START_CHECK_PER_10_CHARACTERS;
            if (duration > startTimeout) {
                startTimeout = duration;
            }
            // A configured socket timeout overrides the text-based stop budget.
            if (this.socket_timeout != 0) {
                stopTimeout = this.socket_timeout;
            } else {
                stopTimeout = ((text.length() + 9) / 10)
                        * RESULT_CHECK_PER_10_CHARACTERS;
            }
            return null;
        }

        /**
         * Opens a new non-blocking channel and starts connecting to the stored address; connect
         * usually returns before completion, and isConnected finishes it. With no stored address
         * no connect is started, and the later finishConnect throws, ending in connectFailed.
         */
        SDKError toConnect() {
            try {
                _sc = SocketChannel.open();
                _sc.configureBlocking(false);
                Iterator<InetSocketAddress> iterator = _addr.values().iterator();
                if (iterator.hasNext()) {
                    InetSocketAddress inetSocketAddress = iterator.next();
                    _sc.connect(inetSocketAddress);
                }
            } catch (Exception ioe) {
                return new SDKError(SDKError.Category.Network, CONNECT_FAIL,
                        ioe);
            }
            return null;
        }

        /**
         * finishConnect returns false while the connect is pending, true once connected, and
         * throws if the attempt failed.
         */
        boolean isConnected() throws IOException {
            return _sc.finishConnect();
        }

        private boolean _needResult;

        /**
         * Set by eGetResult; read by each voice tick to decide whether to move to gettingResult.
         */
        public void needResult(boolean b) {
            _needResult = b;
        }

        public boolean isNeedResult() {
            return _needResult;
        }

        /**
         * Closes the socket if open, ignoring close errors, and clears the field so later calls do
         * nothing.
         */
        public void deinit() {
            if (_sc != null) {
                try {
                    _sc.close();
                } catch (Exception e) {
                }
                _sc = null;
            }
        }

        /**
         * The two URLs come from the start response; the result comes from the stop response or
         * the async marker.
         */
        private String _result, _mp3URL, _resultURL;

        void setResult(String result) {
            this._result = result;
        }

        String getResult() {
            return _result;
        }

        public void setURL(String url) {
            _mp3URL = url;
        }

        public String getURL() {
            return _mp3URL;
        }

        public String getResultURL() {
            return _resultURL;
        }

        public void setResultURL(String resultURL) {
            this._resultURL = resultURL;
        }
    }

    /**
     * Each stage has a success and a failure event; getResult may come from a voice tick or from
     * eGetResult.
     */
    public enum Events implements EventEnum {
        dnsFailed, dnsOK, connectFailed, connectOK, startOK, startFailed, sendVoiceFailed, getResult, gotResult, getResultFailed
    }

    /**
     * States in session order; stopped is the single final state for every outcome.
     */
    public enum States implements StateEnum {
        dnsing, connecting, starting, sendingVoice, gettingResult, stopped
    }

    /**
     * Events the caller sends through trigger; only eGetResult is handled.
     */
    public enum ExternalEvents {
        eGetResult
    }
}
