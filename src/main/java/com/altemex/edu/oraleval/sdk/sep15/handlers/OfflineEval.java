/*
 * Runs one offline evaluation as an EasyFlow state machine driven by delayed messages on a handler
 * built on the parent's thread. Entering running starts the Offline engine with the service type
 * and oral text and sends newly stored voice packs every 200 ms. The external eGetResult event
 * moves it to waittingResult, which stops that loop, sends the last packs, stops the engine and
 * polls for an outcome every 50 ms. An error or a result ends in stopped, which reports to
 * Arbitrator.THIS and sets a flag that makes later messages and events be ignored. THIS points to
 * the most recently built instance.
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

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.threads.Offline;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract for offline evaluation
 */
public class OfflineEval implements IHandler<OfflineEval.ExternalEvents> {
    final static String TAG = "OfflineEngine";

    static final int MSG_SEND_VOICE = 6;
    static final int MSG_CHECK_RESULT = 5;

    static final int RESULT_TIMEOUT_PER_10_CHARS = 1000; // 1s

    /**
     * Polling period for result checks; together with _checkTimes it sets the overall wait for a
     * result.
     */
    static final int CHECK_RESULT_INTERVAL = 50; // 50ms

    public static OfflineEval THIS;

    /**
     * running moves to waittingResult on getResult. error, in either state, finishes in stopped,
     * and so does gotResult from waittingResult.
     */
    public enum States implements StateEnum {
        running,
        waittingResult,
        stopped,
    }

    public enum Events implements EventEnum {
        error,
        getResult,
        gotResult
    }

    EasyFlow<Context> _sm;
    Context _cxt;

    public enum ExternalEvents {
        eGetResult,
    }

    Handler _adrH;
    /**
     * Set by quit or on entering stopped; after that, trigger returns at once and queued messages
     * are only logged.
     */
    boolean _adrHStopped = false;

    /**
     * Only eGetResult is handled here, and it is passed to the state machine through safeTrigger;
     * any other event is logged as unhandled.
     */
    @Override
    public void trigger(ExternalEvents event, HashMap<String, Object> params) {
        if (_adrHStopped) return;
        LogBuffer.ONE.i(TAG, "to handle external event:" + event);
        if (ExternalEvents.eGetResult.equals(event)) {
            _cxt.safeTrigger(Events.getResult);
        } else {
            LogBuffer.ONE.w(TAG, "unhandled event:" + event);
        }
    }

    @Override
    public void quit() {
        // The flag is set before the engine is quit, so messages still in the queue do not touch
        // the engine afterwards.
        _adrHStopped = true;
        _cxt.quit();
    }

    public OfflineEval(final ISDK parent) {
        Log.i(TAG, "new " + this.getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());
        THIS = this;

        // The processor reads _cxt, which is assigned below before the machine starts; messages
        // are only scheduled from state handlers, so _cxt is set by the time one arrives.
        _adrH = parent.newHandler(this.getClass().getSimpleName(), new MessageProcessor() {
            @Override
            public void handleMessage(Message msg) {
                if (_adrHStopped) {
                    LogBuffer.ONE.w(TAG, "received message " + msg.what + " after handler stopped");
                    return;
                }
                switch (msg.what) {
                    // checkError runs first and also copies any engine result into _result. Then a
                    // stored result ends the wait, otherwise another check is scheduled, and once
                    // the retries run out TIMEOUT is recorded as the error.
                    case MSG_CHECK_RESULT: {
                        if (_cxt.checkError()) {
                            _cxt.safeTrigger(Events.error);
                        } else if (!TextUtils.isEmpty(_cxt.getResult())) {
                            _cxt.safeTrigger(Events.gotResult);
                        } else if (_cxt._checkTimes > 0) {
                            _cxt._checkTimes--;
                            _adrH.sendEmptyMessageDelayed(MSG_CHECK_RESULT, CHECK_RESULT_INTERVAL);
                        } else {
                            _cxt.setLastError(IOralEvalSDK.OfflineSDKError.TIMEOUT);
                            _cxt.safeTrigger(Events.error);
                        }
                        break;
                    }
                    // Reschedules itself every 200 ms until an error appears or entering
                    // waittingResult removes the pending message.
                    case MSG_SEND_VOICE: {
                        if (_cxt.checkError()) {
                            _cxt.safeTrigger(Events.error);
                        } else {
                            _cxt.sendVoice();
                            _adrH.sendEmptyMessageDelayed(MSG_SEND_VOICE, 200);
                        }
                        break;
                    }
                    default: {
                        LogBuffer.ONE.e(TAG, "unknown msg " + msg.what);
                        break;
                    }
                }
            }
        });

        _cxt = new Context();
        (_sm = FlowBuilder.from(States.running).transit(
                FlowBuilder.on(Events.error).finish(States.stopped),
                FlowBuilder.on(Events.getResult).to(States.waittingResult).transit(
                        FlowBuilder.on(Events.error).finish(States.stopped),
                        FlowBuilder.on(Events.gotResult).finish(States.stopped)
                ))).whenEnter(States.running, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + States.running.toString());
                context.start(parent);
                _adrH.sendEmptyMessageDelayed(MSG_SEND_VOICE, 200);
            }
        });

        _sm.whenEnter(States.waittingResult, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                LogBuffer.ONE.d(TAG, "SM>>" + States.waittingResult.toString());
                // Removing the pending send and then sending once more makes sure the packs stored
                // since the last tick reach the engine before it is stopped.
                _adrH.removeMessages(MSG_SEND_VOICE);
                context.sendVoice();
                context.stop();
                _adrH.sendEmptyMessageDelayed(MSG_CHECK_RESULT, CHECK_RESULT_INTERVAL);
            }
        });


        _sm.whenEnter(States.stopped, new ContextHandler<Context>() {
            @Override
            public void call(Context context) throws Exception {
                // A recorded error takes priority and ends reporting with exOfflineError;
                // otherwise the result goes to the Arbitrator under the key "result".
                LogBuffer.ONE.d(TAG, "SM>>" + States.stopped.toString());
                _adrHStopped = true;
                if (context.getLastError() != null) {
                    LogBuffer.ONE.e(TAG, "error:" + context.getLastError());
                    Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOfflineError, Utils.getParam(context.getLastError(), "error"));
                    return;
                }
                if (context.getResult() == null) {
                    LogBuffer.ONE.e(TAG, "nor error neither result");
                    Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOfflineError, Utils.getParam(new SDKError(SDKError.Category.Network, -1, new RuntimeException("nor error neither result")), "error"));
                }
                LogBuffer.ONE.i(TAG, "result:" + context.getResult());
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOfflineResult, Utils.getParam(context.getResult(), "result"));
            }
        });
        _sm.start(_cxt);
    }

    /**
     * Holds the state of one run: the engine, the last error, the result text and the index of the
     * next voice pack to forward.
     */
    static class Context extends StatefulContext {
        /**
         * 1000 * 1000 / 50 = 20000 retries; at 50 ms each that is about 1000 s of polling.
         */
        int _checkTimes = (1000 * 1000 / CHECK_RESULT_INTERVAL); // 1000s
        Offline _offline;
        IOralEvalSDK.OfflineSDKError lastError;
        String _result;
        /**
         * Moves forward as packs are sent, so each stored pack goes to the engine once across all
         * sendVoice calls.
         */
        private int _nextOpusIdx;

        void start(ISDK parent) {
            _offline = new Offline();
            _offline.start(parent.getCfg().getServiceType(), parent.getCfg().getOralText());
        }

        /**
         * Sends every pack from _nextOpusIdx up to the current pack count. With 12 packs and an
         * index of 7, packs 7 to 11 are sent and the index becomes 12; an unchanged count then
         * sends an empty list. A negative gap or any exception sends null instead.
         */
        void sendVoice() {
            try {
                if (Store.THIS.pcm.packCount() - _nextOpusIdx < 0) {
                    _offline.sendVoice(null);
                    LogBuffer.ONE.e(TAG, "some unknown problem: opus is empty");
                } else {
                    ArrayList<byte[]> opus = new ArrayList<byte[]>(Store.THIS.pcm.packCount() - _nextOpusIdx);
                    for (; _nextOpusIdx < Store.THIS.pcm.packCount(); _nextOpusIdx++) {
                        opus.add(Store.THIS.pcm.get(_nextOpusIdx, Store.Consumer.offline));
                    }
                    _offline.sendVoice(opus);
                }
            } catch (Exception e) {
                _offline.sendVoice(null);
                LogBuffer.ONE.e(TAG, "some unknown problem:", e);
            }
        }

        void stop() {
            _offline.stop();
        }

        /**
         * Can be called before start has created the engine, and it clears the reference
         * afterwards.
         */
        void quit() {
            if (_offline != null) _offline.quit();
            _offline = null;
        }

        public IOralEvalSDK.OfflineSDKError getLastError() {
            return lastError;
        }

        public void setLastError(IOralEvalSDK.OfflineSDKError lastError) {
            this.lastError = lastError;
        }

        /**
         * Reads the engine's result map on each poll. An "error" entry wins, is stored and returns
         * true; a "result" entry is stored and false is returned.
         */
        boolean checkError() {
            Map<String, Object> r = _offline.getResult();
            if (r.containsKey("error")) {
                IOralEvalSDK.OfflineSDKError e = (IOralEvalSDK.OfflineSDKError) r.get("error");
                setLastError(e);
                return true;
            }
            if (r.containsKey("result")) {
                setResult((String) r.get("result"));
            }
            return false;
        }

        void setResult(String result) {
            _result = result;
        }

        String getResult() {
            return _result;
        }
    }
}
