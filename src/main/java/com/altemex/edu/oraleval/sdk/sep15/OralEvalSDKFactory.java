/*
 * Creates and hands out one shared oral-evaluation SDK object, holds the per-session settings in
 * StartConfig, and unpacks the offline engine and VAD model files from the app assets.
 * initOfflineSDK reads a version number and a segment count from usc/version, joins the assets
 * usc/m0 to usc/m(n-1) into model.zip, extracts it, writes a ver<N> marker file and then
 * initialises the native engine. A later call with the same version finds the marker and skips
 * extraction. start checks its arguments and copies vadnn.dat out when VAD is on. It then returns
 * the cached mIOralEvalSDK while VoiceSource.THIS is non-null, or builds a new OralEvalSDK.
 * mIOralEvalSDK and OFFLINE_SDK_WORKING_DIR are static state shared by every caller.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.yunzhisheng.oralEdu;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK.OfflineSDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class OralEvalSDKFactory {

    static final String TAG = "OralEvalSDKFactory";

    /**
     * SDK版本信息
     */
    public static final String SDK_VERSION = "3.6.52";
    /**
     * Built once when the class loads, from the external storage root; initVadnn creates this
     * directory and stores vadnn.dat in it.
     */
    public static final String WORKINGDIR = Environment.getExternalStorageDirectory() + "/yunzhisheng/";
    public static final String WORKINGDIRFILE = WORKINGDIR + "vadnn.dat";
    public static final String LOG_TEMP_FILE = "log_temp.dat";
    public static final String LOGFILE = "log.dat"; // SDK日志

    /**
     * 离线SDK工作目录，initOfflineSDK(Context, String)初始化时设置
     */
    public static String OFFLINE_SDK_WORKING_DIR;

    /**
     * 口语测评SDK单例
     */
    private static IOralEvalSDK mIOralEvalSDK;

    /**
     * Mutable settings object passed to start; each constructor sets its own defaults, and the
     * setters can change any field afterwards.
     */
    public static class StartConfig {
        private boolean vadEnable;
        private String uid;

        public boolean isVadEnable() {
            return vadEnable;
        }

        public void setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        // 语音端点检测后的前段语音长度
        private int vadBeforeMs;
        // 语音端点检测后的后段语音长度
        private int vadAfterMs;
        // 评估文本内容
        private String oralText;
        // 评估模式
        private String serviceType;
        // 连接超时时间
        private int connectTimeout;
        // 自动停止录音时长
        private int autoStopTimeout;
        // 输入音频流
        private InputStream audioStream;
        // 音频流是否为mp3格式
        private boolean mp3Audio = false;
        // 失败重试
        private boolean reTry = false;
        private boolean asyncRecognize = false;
        // 连接服务器失败时是否使用离线模式
        private boolean _useOfflineWhenFailedToConnectToServer;
        // socket超时时间
        private int socket_timeout = 0;
        private String online_ip; // 在线评测服务器地址
        private String host_ip;
        /**
         * Unlike most fields here, oralEvalMode, online_ip, host_ip and socket_timeout are not
         * carried over by the package-private copy constructor.
         */
        private OralEvalEnum oralEvalMode = OralEvalEnum.OnlineUS;
        // 是否打开音量报告
        private boolean volumeReport = true;

        public OralEvalEnum getOralEvalMode() {
            return oralEvalMode;
        }

        public void setOralEvalMode(OralEvalEnum oralEvalMode) {
            this.oralEvalMode = oralEvalMode;
        }

        public String getOnline_ip() {
            return online_ip;
        }

        public void setOnline_ip(String online_ip) {
            this.online_ip = online_ip;
        }

        public String getHost_ip() {
            return host_ip;
        }

        public void setHost_ip(String host_ip) {
            this.host_ip = host_ip;
        }

        //分值调整系数，默认为1
        private float _scoreAdjuest = 1;

        public int getSocket_timeout() {
            return socket_timeout;
        }

        public void setSocket_timeout(int socket_timeout) {
            this.socket_timeout = socket_timeout;
        }

        public float getScoreAdjuest() {
            return _scoreAdjuest;
        }

        public void setScoreAdjuest(float _scoreAdjuest) {
            this._scoreAdjuest = _scoreAdjuest;
        }

        /**
         * 低能量阈值，小于0时按0处理
         */
        private int lowEnergy;
        public int getLowEnergy() {
            return lowEnergy;
        }

        /**
         * Negative thresholds become 0, so -5 is stored as 0; positive values are kept as given.
         */
        public void setLowEnergy(int lowEnergy) {
            if (lowEnergy < 0) {
                lowEnergy = 0;
            }
            this.lowEnergy = lowEnergy;
        }

        /**
         * 低能量惩罚系数，范围0到1
         */
        private float lowEnergyPenalty;
        public float getLowEnergyPenalty() {
            return lowEnergyPenalty;
        }

        /**
         * Clamps into the closed range 0 to 1, so 1.3 is stored as 1, -0.2 as 0, and 0.5
         * unchanged.
         */
        public void setLowEnergyPenalty(float lowEnergyPenalty) {
            if (lowEnergyPenalty < 0) {
                lowEnergyPenalty = 0;
            } else if (lowEnergyPenalty > 1) {
                lowEnergyPenalty = 1;
            }
            this.lowEnergyPenalty = lowEnergyPenalty;
        }

        private boolean bufferLog = false; //是否记录日志（内存缓存log方式）

        public boolean isBufferLog() {
            return bufferLog;
        }

        public void setBufferLog(boolean bufferLog) {
            this.bufferLog = bufferLog;
        }

        /**
         * Returns an empty string for both null and empty secrets, so callers never receive null
         * here.
         */
        public String getSecret() {
            return TextUtils.isEmpty(secret) ? "" : secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public boolean isMp3Audio() {
            return mp3Audio;
        }

        public void setMp3Audio(boolean mp3Audio) {
            this.mp3Audio = mp3Audio;
        }

        public boolean isReTry() {
            return reTry;
        }

        public void setReTry(boolean reTry) {
            this.reTry = reTry;
        }

        public boolean isAsyncRecognize() {
            return asyncRecognize;
        }

        public void setAsyncRecognize(boolean asyncRecognize) {
            this.asyncRecognize = asyncRecognize;
        }

        public boolean is_useOfflineWhenFailedToConnectToServer() {
            return _useOfflineWhenFailedToConnectToServer;
        }

        public void set_useOfflineWhenFailedToConnectToServer(boolean _useOfflineWhenFailedToConnectToServer) {
            this._useOfflineWhenFailedToConnectToServer = _useOfflineWhenFailedToConnectToServer;
        }

        public int getVadBeforeMs() {
            return vadBeforeMs;
        }

        public void setVadBeforeMs(int vadBeforeMs) {
            this.vadBeforeMs = vadBeforeMs;
        }

        public int getVadAfterMs() {
            return vadAfterMs;
        }

        public void setVadAfterMs(int vadAfterMs) {
            this.vadAfterMs = vadAfterMs;
        }

        public String getOralText() {
            return oralText;
        }

        /**
         * With a score factor of exactly 1 the raw serviceType comes back, which may be null. With
         * any other factor the coefficient is appended. For example, factor 1.2 and type "B" give
         * the long B parameter string followed by "#OUT_SCORE_COEFFICIENT=1.2". A null type is
         * written back into the field as "A" as a side effect.
         */
        public String getServiceType() {
            if (_scoreAdjuest != 1) {
                if (serviceType == null)
                    serviceType = "A";
                // Values longer than 30 characters are treated as a full parameter string rather
                // than a short mode code. Such a string is extended in place, or left alone with a
                // warning if it already carries OUT_SCORE_COEFFICIENT.
                if (serviceType.length() > 30) {
                    if (serviceType.contains("OUT_SCORE_COEFFICIENT")) {
                        Log.w(TAG, "igonre scoreAdjuest, use OUT_SCORE_COEFFICIENT in serviceType");
                        return serviceType;
                    } else
                        return serviceType + "#OUT_SCORE_COEFFICIENT=" + _scoreAdjuest;
                } else {
                    return getServiceParametersByMode(serviceType) + "#OUT_SCORE_COEFFICIENT=" + _scoreAdjuest;
                }
            } else
                 return serviceType;
        }

        /**
         * Expands a short mode code into "mode,number,field#field..." form. The number is 0 for D
         * and the fallback A, 2 for H and gzedunet_answer, and 1 otherwise. enstar alone adds
         * IN_ACCENT and OUT_PHONE_ACCENT, C adds OUT_TOTAL_SCORE and has no phone fields, and H
         * stops at OUT_WORD_STRESS. Null or any unlisted code, such as "Z", yields the A string.
         */
        private static String getServiceParametersByMode(String mode) {
        	if (mode == null) mode = "A";
            if (mode.equals("enstar"))
                return "enstar,1,IN_ACCENT#OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_PHONE_ACCENT#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
            else if (mode.equals("B") || mode.equals("E"))
                return mode + ",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
            else if (mode.equals("C"))
                return "C" + ",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU#OUT_TOTAL_SCORE";
            else if (mode.equals("D"))
                return "D,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU#OUT_PHONE_SCORE";
            else if (mode.equals("G") || mode.equals("gzedunet"))
                return mode + ",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
            else if (mode.equals("H") || mode.equals("gzedunet_answer"))
                return mode + ",2,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS";
            else
                return "A,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getAutoStopTimeout() {
            return autoStopTimeout;
        }

        public InputStream getAudioStream() {
            return audioStream;
        }

        public void setOralText(String oralText) {
            this.oralText = oralText;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setAutoStopTimeout(int autoStopTimeout) {
            this.autoStopTimeout = autoStopTimeout;
        }

        public void setAudioStream(InputStream audioStream) {
            this.audioStream = audioStream;
        }

        public void setVolumeReport(boolean on) {
            this.volumeReport = on;
        }
        public boolean getVolumeReport() {
            return this.volumeReport;
        }

        /**
         * Copies only uid, the VAD fields, text, service type, timeouts, audio stream, mp3 flag,
         * offline fallback, score factor, bufferLog and asyncRecognize. Every other field keeps
         * its declared default, and the stream object itself is shared rather than reopened.
         */
        StartConfig(StartConfig clone) {
            uid = clone.uid;
            vadEnable = clone.vadEnable;
            vadBeforeMs = clone.vadBeforeMs;
            vadAfterMs = clone.vadAfterMs;
            oralText = clone.oralText;
            serviceType = clone.serviceType;
            connectTimeout = clone.connectTimeout;
            autoStopTimeout = clone.autoStopTimeout;
            audioStream = clone.audioStream;
            mp3Audio = clone.mp3Audio;
            _useOfflineWhenFailedToConnectToServer = clone._useOfflineWhenFailedToConnectToServer;
            _scoreAdjuest = clone._scoreAdjuest;
            bufferLog = clone.bufferLog;
            asyncRecognize = clone.asyncRecognize;
        }

        /**
         * Defaults: service type "A", 1000 connect timeout, and 2000 ms of audio kept before and
         * after VAD. autoStopTimeout stays 0 and audioStream stays null.
         */
        public StartConfig(String oralText) {
            serviceType = "A";
            connectTimeout = 1000;
            this.oralText = oralText;
            this.vadBeforeMs = 2000;
            this.vadAfterMs = 2000;
            _useOfflineWhenFailedToConnectToServer = false;
        }

        /**
         * Opens the file at construction and keeps the stream in audioStream. A missing path
         * throws FileNotFoundException before the object exists.
         */
        public StartConfig(String oralText, String fileFullName) throws IOException {
            serviceType = "A";
            connectTimeout = 1000;
            this.oralText = oralText;
            this.vadBeforeMs = 2000;
            this.vadAfterMs = 2000;
            _useOfflineWhenFailedToConnectToServer = false;
            audioStream = new FileInputStream(fileFullName);
        }

        /**
         * This constructor does not set vadBeforeMs and vadAfterMs, so both stay 0, unlike the two
         * short constructors that use 2000.
         */
        public StartConfig(String oralText, String serviceType, int connectTimeout, int autoStopTimeout, InputStream audioStream, boolean mp3Audio, boolean useOfflineWhenFailedToConnectToServer) {
            this.oralText = oralText;
            this.serviceType = serviceType;
            this.connectTimeout = connectTimeout;
            this.autoStopTimeout = autoStopTimeout;
            this.audioStream = audioStream;
            this.mp3Audio = mp3Audio;
            this._useOfflineWhenFailedToConnectToServer = useOfflineWhenFailedToConnectToServer;
        }

        private String secret; // App secret
        private String appKey; // App key
    }


    /**
     * 初始化离线SDK
     *
     * @param context           android Context
     * @param offlineSDKWorking 离线SDK工作目录（内部存储空间或SDCard上的路径）
     * @return 初始化错误码（定义在IOralEvalSDK中）
     */
    public static OfflineSDKError initOfflineSDK(Context context, String offlineSDKWorking) {
        File workingDirFile=null;
        try {

            // An empty or null path falls back to the app's external files directory. If Android
            // returns null there, the exception reaches the outer catch and UNKNOWN is returned.
            if (TextUtils.isEmpty(offlineSDKWorking)) {
                offlineSDKWorking = context.getExternalFilesDir(null).getAbsolutePath();
            }
            workingDirFile = new File(offlineSDKWorking);

            int currentVersion;
            int subFileCount;

            DataInputStream dis = null;
            try {
                // The version asset holds two big-endian ints read in order: the model version,
                // then the number of segment assets to join.
                dis = new DataInputStream(context.getAssets().open("usc/version"));//打开一个文件
                currentVersion = dis.readInt();//优先读取version
                subFileCount = dis.readInt();
                dis.close();
            } catch (IOException e) {
                Log.e(TAG, "file not found", e);
                try {
                    // When open itself failed, dis is still null, so this close throws and is
                    // swallowed by the broad catch.
                    dis.close();
                } catch (Exception e2) {
                }
                return OfflineSDKError.WRONG_MODEL;
            }
            // For version 7 the marker is "<dir>/ver7"; its presence means that version was fully
            // extracted earlier.
            File f = new File(offlineSDKWorking + "/ver" + currentVersion);
            if (f.exists()) {//判断版本文件是否存在
                OFFLINE_SDK_WORKING_DIR = offlineSDKWorking;
                // getError maps the native init result onto the OfflineSDKError values returned to
                // callers.
                return oralEdu.getError(oralEdu.init(offlineSDKWorking, (short) 0));//如果存在版本文件就跳过解压过程，进行初始化操作
            }

            // Wipes the whole directory, old markers and earlier models included, so any version
            // change forces a full re-extraction from scratch.
            deleteFolder(workingDirFile);

            workingDirFile.mkdirs(); // 创建离线SDK工作目录
            // The joined archive is written inside the working directory and is still there after
            // extraction.
            File modelZip = new File(workingDirFile, "model.zip");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(modelZip);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "creating model.zip", e);
                return OfflineSDKError.CANNT_WRITE_DIR;
            }
            // One 10 KB buffer is reused both for joining the segments and for extracting the
            // archive entries.
            byte tmp[] = new byte[10240];

            /*
             * 下面整块代码，先合并离线引擎的分段模型文件，再解压zip压缩包
             */
            try {
                // Segments are appended strictly in index order, m0, m1, m2 for a count of 3.
                // Their bytes only form a valid zip when joined in that order.
                for (int i = 0; i < subFileCount; i++) {//循环遍历多个压缩文件
                    InputStream is;
                    try {
                        is = context.getAssets().open("usc/m" + i);//打开一个压缩文件
                    } catch (IOException e) {
                        Log.e(TAG, "reading assets", e);
                        return OfflineSDKError.WRONG_MODEL;
                    }
                    int len;
                    while (true) {
                        try {
                            len = is.read(tmp);
                        } catch (IOException e) {
                            Log.e(TAG, "reading assets", e);
                            try { is.close(); } catch (IOException e2) { }
                            return OfflineSDKError.WRONG_MODEL;
                        }
                        // read returns -1 at the end of the asset, which ends this segment and
                        // moves on to the next index.
                        if (len == -1)
                            break;
                        try {
                            fos.write(tmp, 0, len);
                        } catch (IOException e) {
                            Log.e(TAG, "writing model.zip", e);
                            try { is.close(); } catch (IOException e2) { }
                            return OfflineSDKError.CANNT_WRITE_DIR;
                        }
                    }
                    try {
                        is.close();//读取一个之后仍需要关闭这个压缩文件
                    } catch (IOException e) {
                        Log.e(TAG, "reading assets", e);
                        return OfflineSDKError.WRONG_MODEL;
                    }
                }
            } finally {
                // Runs on every exit from the joining loop, early error returns included, so
                // model.zip is closed before extraction or return.
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }

            ZipFile zf = null;
            try {
                // An unreadable archive raises ZipException and maps to WRONG_MODEL. Any other
                // IOException during extraction maps to CANNT_WRITE_DIR.
                zf = new ZipFile(modelZip);//ZipFile的单个参数表示创建的zip文件压缩包,当前这个文件存放在离线引擎的工作目录下
                Enumeration<? extends ZipEntry> enumeration = zf.entries();//获取压缩包中的所有条目
                while (enumeration.hasMoreElements()) {
                    ZipEntry zipElement = (ZipEntry) enumeration.nextElement();//获取一个解压包条目ZipEntry
                    // Entry names are resolved under the working directory. A file whose parent
                    // folder has no directory entry of its own fails to open, and that IOException
                    // gives CANNT_WRITE_DIR.
                    File saveFile = new File(workingDirFile, zipElement.getName());//第二个参数表示条目名称
                    if (zipElement.isDirectory()) { // 如果当前ZipEntry是一个文件夹
                        if (!saveFile.exists()) {
                            saveFile.mkdirs();//创建该文件夹
                        }
                    } else {
                        // 解压当前的ZipEntry的内容
                        InputStream in = zf.getInputStream(zipElement);//打开当前的这个压缩包文件
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(saveFile);//打开一个输出流，在循环中就不断往里面写，最后关闭
                            while (true) {
                                int count = in.read(tmp);
                                if (count != -1) {
                                    out.write(tmp, 0, count);
                                } else {
                                    break;
                                }
                            }
                            in.close();//关闭输入流
                            out.close();//关闭输出流
                        } finally {
                            // Repeats the closes so streams are released when a read or write
                            // throws; closing an already-closed stream has no effect here.
                            try { in.close(); } catch (IOException e2) { }
                            if (out != null) try { out.close(); } catch (IOException e2) { }
                        }
                    }
                }
            } catch (ZipException e) {
                Log.e(TAG, "extract model", e);
                return OfflineSDKError.WRONG_MODEL;
            } catch (IOException e) {
                Log.e(TAG, "extract model", e);
                return OfflineSDKError.CANNT_WRITE_DIR;
            } finally {
                try {
                    // zf is null if the ZipFile constructor threw, and the resulting exception is
                    // swallowed.
                    zf.close();//关闭这个zip压缩文件
                } catch (Exception e) {
                }
            }
            // The marker is created only after every entry is written, so an interrupted
            // extraction leaves no marker and is redone on the next call.
            f = new File(offlineSDKWorking + "/ver" + currentVersion);//当前版本已经解压了，故生成一个版本锁，下次就直接使用不用重复读取所有压缩包
            f.createNewFile();

            //以解压目录进行初始化
            OFFLINE_SDK_WORKING_DIR = offlineSDKWorking;
            return oralEdu.getError(oralEdu.init(offlineSDKWorking, (short) 0));
        } catch (Exception e) {
            Log.e(TAG, "preparing offline sdk", e);
        }
        // Reached only when an exception escapes the inner handlers, for example from the null
        // external directory or from createNewFile.
        return OfflineSDKError.UNKNOWN;
    }

    /**
     * Depth-first delete: children go before their parent, because a directory can only be removed
     * once it is empty. Delete results are ignored, and listFiles gives null for a missing path or
     * a plain file, so those are just deleted directly.
     */
    private static void deleteFolder(File file) {
        File[] childs = file.listFiles();
        if (childs != null) {
            for (File child : childs) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                } else {
                    child.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * The context argument is unused; this only releases the native offline engine.
     */
    public static void cleanupOfflineSDK(Context context) {
        oralEdu.release();
    }

    /**
     * Copies the asset vadnn.dat to WORKINGDIRFILE once. Any existing non-empty file is trusted as
     * complete, while a zero-length one is deleted and copied again.
     */
    public static void initVadnn(Context context) {
        File filePath = new File(WORKINGDIR);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File file = new File(WORKINGDIRFILE);
        if (file.exists() && file.length() != 0) {
            return;
        }
        if (file.exists())
            file.delete();
        FileOutputStream fos = null;
        InputStream is = null;
        byte tmp[] = new byte[10240];

        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            is = context.getAssets().open("vadnn.dat");
            int len;
            while (true) {
                len = is.read(tmp);
                if (len != -1) {
                    fos.write(tmp, 0, len);
                } else
                    break;
            }
            is.close();
        } catch (IOException e) {
            // Removes a partly written copy so the next call does not take it for a finished file,
            // then reports the failure as IllegalArgumentException.
            file.delete();
            throw new IllegalArgumentException("vadnn.dat is not exist");
        } finally {
            try {
                // fos is null when createNewFile or the stream constructor threw, and that
                // exception is swallowed with the rest.
                fos.close();
            } catch (Exception e) {
            }
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 启动OralEvalSDK
     *
     * @param context  andriod Context
     * @param config   配置信息
     * @param callback 回调接口
     * @return OralEvalSDK单例的实例
     */
    public static IOralEvalSDK start(Context context, StartConfig config, IOralEvalSDK.ICallback callback) {
        if (config == null)
            throw new IllegalArgumentException("config can not be null");
        if (callback == null)
            throw new IllegalArgumentException("callback can not be null");
        if (context == null)
            throw new IllegalArgumentException("context can not be null");
        // VAD setup runs before the reuse check, so a missing vadnn.dat asset throws even when a
        // cached instance would be returned.
        if (config.isVadEnable())
            initVadnn(context);
        // While VoiceSource.THIS and the cached instance both exist, the new config and callback
        // are not applied. The cached object is returned and marked as not new; otherwise a fresh
        // OralEvalSDK replaces the cache and is marked as new.
        if (VoiceSource.THIS != null && mIOralEvalSDK != null) {
            mIOralEvalSDK.setNewOralEvalObject(false);
            return mIOralEvalSDK;
        } else {
            mIOralEvalSDK = new OralEvalSDK(context, config, callback);
            mIOralEvalSDK.setNewOralEvalObject(true);
            return mIOralEvalSDK;
        }

    }

    /**
     * 允许动态修改在线服务器地址
     */
    public static void initServerAndPort(String ip, int port){
        try {
            OralEvalSDK.SERVER = ip;
            OralEvalSDK.PORT = port;
        } catch (Exception e){

        }
    }
}
