/*
 * Checks the start configuration and turns the oral text into a JSON payload for every mode except
 * OnlineUS. It then starts one background HandlerThread and builds the Arbitrator on it. Every
 * handler this class gives out shares that thread's looper, so the Arbitrator's work and the
 * handlers' message processing run one at a time on that single thread. stop and cancel post
 * events to Arbitrator.THIS on that thread, and quit clears Arbitrator.THIS and ends the thread.
 * Device ID and device info are worked out on first request and kept in static fields shared by
 * all instances.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.JsonParseUtil;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Oral evaluation SDK.
 *
 * Implementation:
 * 1. The constructor validates the start config and normalizes the oral text.
 * 2. An {@link Arbitrator} is then created on a background HandlerThread.
 * 3. Results and errors are reported through {@link com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK.ICallback}
 */
class OralEvalSDK implements IOralEvalSDK, ISDK {
    /**
     * Static, so every instance shares them; getServer and getPort return them as they stand,
     * which is null and 0 until something assigns them.
     */
    public static String SERVER = null;
    public static int PORT = 0;

    /**
     * Filled together by getDeviceInfo(Context) the first time either getter finds its value null,
     * then reused by every instance.
     */
    static String DID;
    static String INFO;

    private Context _cxt;
    private OralEvalSDKFactory.StartConfig _startCfg;
    Handler _handler;
    private ICallback _cb;
    HandlerThread _ht;

    /**
     * Starts true and is only read and written through the public accessor pair at the end of the
     * class.
     */
    private boolean isNewOralEvalObject = true;

    /**
     * Validation runs in this order: empty appKey, then VoiceSource.THIS being set, then empty
     * oral text. Each failure starts a new thread that calls onError and then returns, so the
     * callback fires after the constructor has returned, and _cxt, _ht and _handler stay null.
     */
    OralEvalSDK(final Context cxt, final OralEvalSDKFactory.StartConfig startCfg, final ICallback cb) {
        if (TextUtils.isEmpty(startCfg.getAppKey())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // errors are reported asynchronously through the callback
                    cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, 65295, new RuntimeException("appKey can not be null")), null);
                }
            }).start();
            return;
        }
        // Creation is refused while VoiceSource.THIS is non-null, and the error is reported with
        // OfflineSDKError.WRONG_STATE; the code -1000 - 2 evaluates to -1002.
        if (VoiceSource.THIS != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, -1000 - 2, new Throwable()), OfflineSDKError.WRONG_STATE);
                }
            }).start();
            return;
        }
        if (TextUtils.isEmpty(startCfg.getOralText())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, 65528, new Throwable()), OfflineSDKError.NOERROR);
                }
            }).start();
            return;
        }
        // OnlineUS keeps the oral text as given. In the other modes, plain text such as "hello"
        // becomes the JSON of an OralEvalModel whose display text is "hello" and whose language is
        // the mode's getMode() value.
        if (startCfg.getOralEvalMode() != OralEvalEnum.OnlineUS) {
            if (isGoodJson(startCfg.getOralText())) {
                // A null mapping result is replaced by an empty model, so it fails the
                // display-text check below like a model whose display text is missing.
                OralEvalModel oralEvalModel = JsonParseUtil.json2Object(startCfg.getOralText(), OralEvalModel.class);
                if (oralEvalModel == null) {
                    oralEvalModel = new OralEvalModel();
                }
                if (TextUtils.isEmpty(oralEvalModel.getDisplayText())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, 65528, new Throwable()), OfflineSDKError.NOERROR);
                        }
                    }).start();
                    return;
                }
                // The text is parsed again as a JSONObject so that a "Language" key can be added
                // while every other key is kept. If construction throws, jsonObject stays null and
                // the failure is reported through the callback.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(startCfg.getOralText());
                    jsonObject.put("Language", startCfg.getOralEvalMode().getMode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, 65528, new Throwable()), OfflineSDKError.NOERROR);
                        }
                    }).start();
                    return;
                }
                startCfg.setOralText(jsonObject.toString());
            } else {
                OralEvalModel oralEvalModel = new OralEvalModel();
                oralEvalModel.setDisplayText(startCfg.getOralText());
                oralEvalModel.setLanguage(startCfg.getOralEvalMode().getMode());
                startCfg.setOralText(JsonParseUtil.object2Json(oralEvalModel));
            }
        }

        Runtime.getRuntime().gc();
        // Without DOTALL, '.' does not match line breaks, so only single-line text that starts
        // with '{' and ends with '}' matches. Such text turns off the offline fallback for
        // connection failures.
        Pattern pattern = Pattern.compile("^\\{.*\\}$");
        Matcher m = pattern.matcher(startCfg.getOralText());
        boolean isTextJson = m.matches();
        if (isTextJson) {
            startCfg.set_useOfflineWhenFailedToConnectToServer(false);
        }
        // These fields are set only after all validation has passed.
        _cxt = cxt;
        _startCfg = startCfg;
        _cb = cb;

        // The Handler built below and every handler from newHandler share this thread's looper, so
        // they never run in parallel.
        _ht = new HandlerThread("OralEvalSDK-BGT");
        _ht.start();
        _handler = new Handler(_ht.getLooper());
        // Log buffering is configured before the Arbitrator is posted, so the setting is already
        // in place when it is built.
        LogBuffer.SETONE(startCfg.isBufferLog());
        // The Arbitrator is built on the background thread rather than the caller's, and the
        // constructor may return before it exists.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                new Arbitrator(OralEvalSDK.this);
            }
        });
    }

    /**
     * Returns true only if Gson parses the text and it also starts with '{' or '['. Input that
     * Gson accepts but that starts with neither, such as a bare word, returns false.
     */
    private static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return json.startsWith("{") || json.startsWith("[");
        } catch (JsonParseException e) {
            return false;
        }
    }

    @Override
    public String getServer() {
        return SERVER;
    }

    @Override
    public int getPort() {
        return PORT;
    }

    @Override
    public String getDeviceInfo() {
        // Built lazily on first request, which needs _cxt, so it depends on the constructor having
        // passed validation.
        if (INFO == null) {
            getDeviceInfo(_cxt);
        }
        return INFO;
    }

    @Override
    public void quit() {
        // Clearing Arbitrator.THIS makes any stop or cancel runnable that still runs find null and
        // do nothing; quitting the looper then drops the messages still queued.
        Arbitrator.THIS = null;
        _ht.quit();
    }

    @Override
    public String getDeviceID() {
        if (DID == null) {
            getDeviceInfo(_cxt);
        }
        return DID;
    }

    @Override
    public String getUploadUrl() {
        return "";
    }

    @Override
    public ICallback cb() {
        return _cb;
    }

    @Override
    public void join() {
        // Waits until the background thread ends, which happens after quit. An interrupt is
        // swallowed and the method returns early.
        try {
            _ht.join();
        } catch (InterruptedException e) {
            ;
        }
    }

    @Override
    public Handler newHandler(String name, final MessageProcessor processor) {
        // Each returned handler runs on the shared background looper and forwards every message to
        // processor; name is used only in the log line.
        final HandlerThread t = _ht;
        Log.i("SDK", "new " + " " + name + "handler @ t" + t.getId());
        return new Handler(t.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processor.handleMessage(msg);
            }
        };
    }

    @Override
    public Handler getWorkingHandler() {
        return _handler; // refer to work thread, handle messages there.
    }

    @Override
    public OralEvalSDKFactory.StartConfig getCfg() {
        return _startCfg;
    }

    @Override
    public void stop() {
        // Posting is skipped when the constructor failed (_ht null) or the thread has already
        // quit, and any exception here or on the worker is logged rather than thrown. exStop is
        // triggered on the working thread.
        try {
            // only post while the working thread is still alive
            if (_ht != null && _ht.isAlive())
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // the Arbitrator may already be gone
                            if (Arbitrator.THIS != null)
                                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exStop, null);
                        } catch (Exception e) {
                            LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
                        }
                    }
                });
        } catch (Exception e) {
            LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
        }
    }

    @Override
    public void cancel() {
        // Same posting rules as stop, but the event delivered to the Arbitrator is exCancel.
        try {
            if (_ht != null && _ht.isAlive())
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // the Arbitrator may already be gone
                            if (Arbitrator.THIS != null)
                                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exCancel, null);
                        } catch (Exception e) {
                            LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
                        }
                    }
                });
        } catch (Exception e) {
            LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
        }

    }

    @Override
    public String getLog() {
        return LogBuffer.ONE.getString();
    }

    @Override
    public Context get_cxt() {
        return _cxt;
    }

    /**
     * Sets DID and INFO together. INFO puts the model directly in front of the SDK level with no
     * space, and a space sits both before and at the start of the version text. Brand B, model M,
     * SDK "30", package p and version 1.0 give the fixed prefix followed by "B M30 p  1.0". A
     * failed package lookup is logged and leaves INFO without a version.
     */
    private static void getDeviceInfo(Context context) {
        WifiManager wifiMng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        DID = "MAC-" + wifiInfo.getMacAddress();
        INFO = "Android 3.6.52 " + Build.BRAND + " " + Build.MODEL + Build.VERSION.SDK + " " +
                context.getPackageName() + " ";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            INFO += " " + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogBuffer.ONE.e("SDK", "SHOULD NOT SHOWN because we are looking for current package information", e);
        }
    }

    @Override
    public void setNewOralEvalObject(boolean isNewOralEvalObject) {
        this.isNewOralEvalObject = isNewOralEvalObject;
    }

    @Override
    public boolean isNewOralEvalObject() {
        return isNewOralEvalObject;
    }
}
