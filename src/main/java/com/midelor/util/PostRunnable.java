/*
 * Performs a POST through Transport on the calling thread and hands the reply to the callback with
 * code 0. The bundle is passed on unchanged even when null, and an IOException leaves the reply
 * null.
 */
package com.midelor.util;

import android.os.Bundle;

import java.io.IOException;

class PostRunnable implements Runnable {
    private String url;
    private Bundle bundle;
    private ObserverCallBack callback;


    public PostRunnable(String url, Bundle bundle, ObserverCallBack callback) {
        this.url = url;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public void run() {
        String ret = null;
        try {
           ret = Transport.post(url, bundle);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.back(ret, 0);
        }
    }

}
