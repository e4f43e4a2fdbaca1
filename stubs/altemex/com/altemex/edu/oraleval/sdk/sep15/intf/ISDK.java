/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: what a session offers the engine that runs it.
 */
package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.content.Context;
import android.os.Handler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;

public interface ISDK extends IOralEvalSDK {
    String getServer();

    int getPort();

    String getDeviceInfo();

    String getDeviceID();

    String getUploadUrl();

    void quit();

    ICallback cb();

    void join();

    Handler newHandler(String name, MessageProcessor processor);

    Handler getWorkingHandler();

    OralEvalSDKFactory.StartConfig getCfg();

    Context get_cxt();
}
