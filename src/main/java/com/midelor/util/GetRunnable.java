/*
 * Performs a GET through Transport on the calling thread, logs the bundle and the reply, then
 * passes the reply to the callback with code 0.
 */
package com.midelor.util;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

class GetRunnable implements Runnable {
    private String url;
    private Bundle bundle;
    private ObserverCallBack callback;


    public GetRunnable(String url, Bundle bundle, ObserverCallBack callback) {
        this.url = url;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public void run() {
        String ret = null;
        try {
            // A null bundle is replaced with an empty one, so Transport.get and the log line get a
            // non-null Bundle. An IOException leaves ret null, and the callback still receives
            // that null.
            if (bundle==null){
                bundle = new Bundle();
            }
            ret = Transport.get(url, bundle);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("Get","get "+bundle.toString()+" "+ret);
        if (callback != null) {
            callback.back(ret, 0);
        }
    }

}
