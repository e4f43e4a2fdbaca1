// Stand-in for the native Paddle-Lite OCR engine (the .so and its model cannot be had here): it
// hands the work on to Debian's tesseract (packages tesseract-ocr, tesseract-ocr-chi-sim,
// tesseract-ocr-eng). run() turns the normalised picture back into an image file in the model
// folder, runs `tesseract` (chi_sim+eng) on it and answers each line tesseract read as indices into
// the Predictor's label list, so the Predictor's decoding gives back that text. No tesseract: no lines.
package com.baidu.paddle.lite.ocr;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OcrPredictorNative {
    private static final String TAG = "OcrPredictorNative";
    private static final float[] MEAN = {0.485f, 0.456f, 0.406f};
    private static final float[] STD = {0.229f, 0.224f, 0.225f};
    /** Tesseract reads small print better enlarged. */
    private static final int ZOOM = 2;

    private final String modelDir;
    private final List<String> labels;

    public OcrPredictorNative(String modelDir, int cpuThreadNum, String cpuPowerMode, List<String> labels) {
        this.modelDir = modelDir;
        this.labels = labels;
    }

    /**
     * Runs detection + recognition on a normalised CHW float image and returns, per text line,
     * the label indices the recogniser chose for each time step (0 = CTC blank).
     */
    public int[][] run(float[] inputData, int width, int height) {
        File image = new File(modelDir, "input.pgm");
        List<int[]> lines = new ArrayList<>();
        try {
            writeImage(inputData, width, height, image);
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout",
                    "-l", "chi_sim+eng", "--psm", "6")
                    .redirectError(new File(modelDir, "tesseract.log")).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) lines.add(indices(line));
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "tesseract did not run", e);
        }
        return lines.toArray(new int[0][]);
    }

    /** The picture as an 8-bit grey PGM, un-normalised and enlarged ZOOM times. */
    private static void writeImage(float[] input, int w, int h, File file) throws IOException {
        int plane = w * h;
        byte[] grey = new byte[plane * ZOOM * ZOOM];
        for (int y = 0; y < h * ZOOM; y++) {
            for (int x = 0; x < w * ZOOM; x++) {
                int i = (y / ZOOM) * w + x / ZOOM;
                float sum = 0;
                for (int c = 0; c < 3; c++) sum += (input[c * plane + i] * STD[c] + MEAN[c]) * 255f;
                grey[y * w * ZOOM + x] = (byte) Math.max(0, Math.min(255, Math.round(sum / 3)));
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("P5\n" + w * ZOOM + " " + h * ZOOM + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(grey);
        }
    }

    /** A line's characters as label indices (label i is index i + 1); a repeat gets a blank between. */
    private int[] indices(String line) {
        List<Integer> out = new ArrayList<>();
        int last = 0;
        for (int k = 0; k < line.length(); k = line.offsetByCodePoints(k, 1)) {
            int index = labels.indexOf(new String(Character.toChars(line.codePointAt(k)))) + 1;
            if (index == 0) continue;
            if (index == last) out.add(0);
            out.add(index);
            last = index;
        }
        int[] result = new int[out.size()];
        for (int k = 0; k < result.length; k++) result[k] = out.get(k);
        return result;
    }

    public void destroy() {
    }
}
