package com.baidu.paddle.lite.ocr;

/**
 * Stand-in for the native Paddle-Lite OCR inference (the .so engine cannot be had here).
 * It loads nothing and recognises no text lines: run() gives back no lines, so OCR yields "".
 */
public class OcrPredictorNative {
    private final String modelDir;

    public OcrPredictorNative(String modelDir, int cpuThreadNum, String cpuPowerMode) {
        this.modelDir = modelDir;
    }

    /**
     * Runs detection + recognition on a normalised CHW float image and returns, per text line,
     * the label indices the recogniser chose for each time step (0 = CTC blank).
     */
    public int[][] run(float[] inputData, int width, int height) {
        return new int[0][];
    }

    public void destroy() {
    }
}
