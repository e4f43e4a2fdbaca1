package com.image.singleselector.utils;

/**
 * A 3x3 matrix in row-major order (the layout of android.graphics.Matrix.getValues).
 */
public class Matrix3 {
    private final float[] data;

    public Matrix3(float[] values) {
        data = values.clone();
    }

    public float[] getValues() {
        return data.clone();
    }

    /** The inverse by the adjugate; a singular matrix gives itself back unchanged. */
    public Matrix3 inverseMatrix() {
        float a = data[0], b = data[1], c = data[2];
        float d = data[3], e = data[4], f = data[5];
        float g = data[6], h = data[7], i = data[8];
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        if (det == 0) return new Matrix3(data);
        return new Matrix3(new float[]{
                (e * i - f * h) / det, (c * h - b * i) / det, (b * f - c * e) / det,
                (f * g - d * i) / det, (a * i - c * g) / det, (c * d - a * f) / det,
                (d * h - e * g) / det, (b * g - a * h) / det, (a * e - b * d) / det});
    }
}
