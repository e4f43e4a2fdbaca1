/*
 * Stand-in for part of an outside oral-evaluation SDK (only some of its files are in the project). Written from
 * the callers in com.altemex.edu.oraleval.sdk.sep15 and fragment/PronuncFragment: an error report: its category, code and cause.
 */
package com.altemex.edu.oraleval.sdk.sep15;

public class SDKError {
    public enum Category { Device, Network, Server, Unknown_word }

    public final Category category;
    public final int errno;
    public final Throwable exception;

    public SDKError(Category category, int errno, Throwable exception) {
        this.category = category;
        this.errno = errno;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return category + " " + errno + " " + exception;
    }
}
