package com.ixrorix.education.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.paddle.lite.ocr.OcrPredictorNative;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * OCR through the Paddle-Lite engine: copies the model folder out of the assets, reads the
 * character labels, scales and normalises the picture, runs the engine and decodes each text
 * line's label indices (CTC: blanks and repeats dropped) into outputString, one line per row.
 */
public class Predictor {
    private static final String TAG = "Predictor";
    private static final int MAX_SIDE = 960;
    private static final float[] MEAN = {0.485f, 0.456f, 0.406f};
    private static final float[] STD = {0.229f, 0.224f, 0.225f};

    public String outputString = "";
    private boolean isLoaded = false;
    private OcrPredictorNative engine;
    private final List<String> wordLabels = new ArrayList<>();
    private Bitmap inputImage;

    public boolean init(Context context, String modelPath, String labelPath) {
        releaseModel();
        isLoaded = loadLabel(context, labelPath) && loadModel(context, modelPath);
        return isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setInputImage(Bitmap image) {
        inputImage = image;
    }

    public boolean runModel() {
        if (!isLoaded || inputImage == null) return false;
        int w = inputImage.getWidth(), h = inputImage.getHeight();
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(w, h));
        int sw = Math.max(32, Math.round(w * scale / 32f) * 32);
        int sh = Math.max(32, Math.round(h * scale / 32f) * 32);
        Bitmap scaled = Bitmap.createScaledBitmap(inputImage, sw, sh, true);
        int[] pixels = new int[sw * sh];
        scaled.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        float[] input = new float[3 * sw * sh];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            input[i] = (((p >> 16) & 0xff) / 255f - MEAN[0]) / STD[0];
            input[sw * sh + i] = (((p >> 8) & 0xff) / 255f - MEAN[1]) / STD[1];
            input[2 * sw * sh + i] = ((p & 0xff) / 255f - MEAN[2]) / STD[2];
        }
        outputString = decode(engine.run(input, sw, sh));
        return true;
    }

    /** CTC greedy decoding: index 0 is the blank, a repeated index counts once. */
    String decode(int[][] lines) {
        StringBuilder sb = new StringBuilder();
        for (int[] line : lines) {
            if (sb.length() > 0) sb.append('\n');
            int last = 0;
            for (int index : line) {
                if (index != 0 && index != last && index - 1 < wordLabels.size()) {
                    sb.append(wordLabels.get(index - 1));
                }
                last = index;
            }
        }
        return sb.toString();
    }

    public void releaseModel() {
        if (engine != null) engine.destroy();
        engine = null;
        isLoaded = false;
    }

    private boolean loadLabel(Context context, String labelPath) {
        wordLabels.clear();
        try (InputStream in = context.getAssets().open(labelPath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) wordLabels.add(line);
            wordLabels.add(" ");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "labels not loaded: " + labelPath, e);
            return false;
        }
    }

    private boolean loadModel(Context context, String modelPath) {
        try {
            String[] files = context.getAssets().list(modelPath);
            if (files == null || files.length == 0) return false;
            File dir = new File(context.getCacheDir(), modelPath);
            dir.mkdirs();
            for (String name : files) {
                try (InputStream in = context.getAssets().open(modelPath + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
            engine = new OcrPredictorNative(dir.getAbsolutePath(), 4, "LITE_POWER_HIGH", wordLabels);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "model not loaded: " + modelPath, e);
            return false;
        }
    }
}
