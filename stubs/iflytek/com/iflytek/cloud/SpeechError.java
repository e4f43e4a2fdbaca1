// Stand-in for the iFlytek speech SDK's SpeechError: the error a synthesis ended with.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
