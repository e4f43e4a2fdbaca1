/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: a handler body run on the session's thread.
 */
package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Message;

public interface MessageProcessor {
    void handleMessage(Message msg);
}
