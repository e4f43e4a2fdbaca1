/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: the JSON form of an oral text (display text and language).
 */
package com.altemex.edu.oraleval.sdk.sep15;

public class OralEvalModel {
    private String DisplayText;
    private String Language;

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
