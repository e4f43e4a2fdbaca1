// Stand-in for the iFlytek speech SDK's SpeechUtility (vendor SDK, not served): keeps the
// parameters it was created with; speaking itself is done by SpeechSynthesizer.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility(params);
        return utility;
    }
}
