/*
 * Stand-in for the outside SDK's offline engine (a native library that can't be had). No offline model is
 * present, so init reports a wrong model and the online stand-in (handlers.Arbitrator) does the evaluation.
 */
package cn.yunzhisheng;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;

import java.io.File;

public final class oralEdu {
    private oralEdu() {
    }

    /** 0 when the working folder holds an unpacked model, -1 otherwise. */
    public static int init(String workingDir, short option) {
        File[] files = new File(workingDir).listFiles((d, n) -> !n.startsWith("ver") && !n.equals("model.zip"));
        return files != null && files.length > 0 ? 0 : -1;
    }

    public static IOralEvalSDK.OfflineSDKError getError(int code) {
        return code == 0 ? IOralEvalSDK.OfflineSDKError.NOERROR : IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
    }

    public static void release() {
    }
}
