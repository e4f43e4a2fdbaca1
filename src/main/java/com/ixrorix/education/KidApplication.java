/*
 * Sets up process-wide services when the app process starts, and gives later code a static way to
 * reach them. onCreate stores the application in mContext, initialises Api, creates the speech
 * synthesizer and hands it to TtsHelper, sets the mind-map file provider authority, and registers
 * a notification channel. The video cache proxy is not built at start-up: getProxy creates it on
 * first use and returns the same instance afterwards. getProxy reads mContext, so it may only be
 * called after onCreate has run.
 */
package com.ixrorix.education;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.draneto.mindereditor.MinderSpec;
import com.ixrorix.education.R;
import com.ixrorix.education.utils.TtsHelper;
import com.ixrorix.math.api.Api;

public class KidApplication extends Application {
    private HttpProxyCacheServer proxy;
    /**
     * Static handle to the application, set in onCreate; getProxy dereferences it, so it is null
     * until then.
     */
    public static Context mContext;
    private static final String TAG = "KidApplication";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Application Launch");
        // Assigned before the init calls so that getProxy works from this point on.
        mContext = this;
        Api.init(this);
        initXunFei();
        configMindMap();
        createNotificationChannel();
    }

    private void createNotificationChannel(){
        // NotificationChannel exists only from API 26; on older versions nothing is registered and
        // none is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "习惯提醒";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Notifications must use the id "xiguanid" to be posted in this channel; registering
            // the same id again on a later launch does not create a duplicate.
            NotificationChannel channel = new NotificationChannel("xiguanid", name, importance);
            NotificationManager notificationManager = ContextCompat.getSystemService(this, NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void configMindMap() {
        MinderSpec.INSTANCE.setFileProviderAuthority("com.ixrorix.education");
    }

    public static HttpProxyCacheServer getProxy() {
        KidApplication app = (KidApplication) mContext.getApplicationContext();
        // Builds the proxy only on the first call and stores it in the field, so every later
        // caller shares one cache server.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 80 * 1024 * 1024 = 83,886,080 bytes, an 80 MiB cap on the disk cache.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(80 * 1024 * 1024)
                .build();
    }

    private void initXunFei() {
        // The SDK utility is created first because the synthesizer below is built on top of it.
        SpeechUtility.createUtility(this, "appid=YOUR_XFYUN_APP_ID");
        // 初始化语音合成对象
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(this, code -> {
            Log.d(TAG, "initTts: TTS初始化 " + code);
            // Only a zero code counts as success; any other code is logged and shown to the user
            // as a short toast.
            if (code != 0) {
                Toast.makeText(KidApplication.this, getString(R.string.tts_init_failed), Toast.LENGTH_SHORT).show();
            }
        });
        // The synthesizer is passed on right away, before the init listener above has necessarily
        // reported its result.
        TtsHelper.INSTANCE.loadDefaultSetting(mTts);
    }
}
