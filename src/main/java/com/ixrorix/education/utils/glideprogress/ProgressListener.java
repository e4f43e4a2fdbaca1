/*
 * Callback that receives an integer progress value through a single method.
 */
package com.ixrorix.education.utils.glideprogress;

public interface ProgressListener {
    void onProgress(int progress);
}
