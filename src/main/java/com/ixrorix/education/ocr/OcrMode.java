/*
 * Wraps one shared Predictor for text recognition from a bitmap. Both run methods load the model
 * first from fixed asset paths, feed the image, run the model only if it reports loaded, and then
 * read outputString. onUnloadModel releases the model, and the next run loads it again.
 */
package com.ixrorix.education.ocr;

import android.content.Context;
import android.graphics.Bitmap;

public class OcrMode {

    public static volatile Predictor predictor = null;

    public static void onRunModelSuccessed(Context context, Bitmap mCamera, onLoadOcrListener loadOcrListener) {
        onLoadModel(context);

        if (predictor.isLoaded()) {
            predictor.setInputImage(mCamera);
            predictor.runModel();
        }
        // The listener is called on the same thread once the work is done, even when the model
        // failed to load and never ran.
        loadOcrListener.onDone(predictor.outputString);
    }

    public static boolean onLoadModel(Context context) {
        if (predictor == null) {
            predictor = new Predictor();
        }
        // init runs on every call, not only when the Predictor is first created, and its result is
        // returned to the caller.
        return predictor.init(context, "models/ocr_v1_for_cpu", "labels/ppocr_keys_v1.txt");
    }
    public static void onUnloadModel() {
        if (predictor != null)  predictor.releaseModel();
    }

    public static String startOcr(Context context, Bitmap mCamera){
        onLoadModel(context);
        if (predictor.isLoaded()) {
            predictor.setInputImage(mCamera);
            predictor.runModel();
        }
        return predictor.outputString;
    }

    public static onLoadOcrListener loadOcrListener;

    public interface onLoadOcrListener {
        public void onDone(String result);
    }
}
