/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: the public face of an evaluation session and its callback.
 */
package com.altemex.edu.oraleval.sdk.sep15;

public interface IOralEvalSDK {
    enum OfflineSDKError { NOERROR, WRONG_MODEL, CANNT_WRITE_DIR, WRONG_STATE, TIMEOUT, UNKNOWN }

    enum EndReason { UserAction, NoMoreData, Cancel }

    interface ICallback {
        void onStart(IOralEvalSDK sdk, int audioId);

        void onError(IOralEvalSDK sdk, SDKError error, OfflineSDKError ofError);

        void onStop(IOralEvalSDK sdk, String result, boolean completed, String url, EndReason endReason);

        void onVolume(IOralEvalSDK sdk, int volume);

        void onAudioData(IOralEvalSDK sdk, byte[] bytes, int offset, int len);

        void onOpusData(IOralEvalSDK sdk, byte[] bytes, int offset, int len);

        void onAsyncResult(IOralEvalSDK sdk, String url);

        void onCancel();

        void onStartOralEval();
    }

    void stop();

    void cancel();

    String getLog();

    void setNewOralEvalObject(boolean isNew);

    boolean isNewOralEvalObject();
}
