/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: the evaluation modes and the language each names.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

public enum OralEvalEnum {
    OnlineUS("en_us"), OnlineCH("cn");

    private final String mode;

    OralEvalEnum(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
