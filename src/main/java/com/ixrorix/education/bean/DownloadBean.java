package com.ixrorix.education.bean;

/**
 * EventBus event of a download: sign 1 progress (percent in progress), 2 done and unzipped,
 * 3 unzip failed, 4 download failed.
 */
public class DownloadBean {
    private int sign;
    private int progress;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
