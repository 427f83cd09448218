/*
 * Holds a private copy of nine values and inverts them as a general 3x3 matrix, perspective row
 * included.
 */
package com.valtaza.imgedit.utils;

/**
 * A 3x3 matrix in android.graphics.Matrix order (MSCALE_X, MSKEW_X, MTRANS_X, MSKEW_Y, MSCALE_Y, MTRANS_Y, MPERSP_0..2).
 */
public class Matrix3 {
    private final float[] data;

    public Matrix3(float[] values) {
        data = values.clone();
    }

    public Matrix3 inverseMatrix() {
        float[] m = data;
        float a = m[4] * m[8] - m[5] * m[7];
        float b = m[5] * m[6] - m[3] * m[8];
        float c = m[3] * m[7] - m[4] * m[6];
        // Cofactors a, b, c of the first row give det and the first column of the inverse; the
        // transposed cofactors divided by det form it, and det 0 makes the entries infinite or
        // NaN.
        float det = m[0] * a + m[1] * b + m[2] * c;
        return new Matrix3(new float[]{
                a / det, (m[2] * m[7] - m[1] * m[8]) / det, (m[1] * m[5] - m[2] * m[4]) / det,
                b / det, (m[0] * m[8] - m[2] * m[6]) / det, (m[2] * m[3] - m[0] * m[5]) / det,
                c / det, (m[1] * m[6] - m[0] * m[7]) / det, (m[0] * m[4] - m[1] * m[3]) / det});
    }

    public float[] getValues() {
        return data.clone();
    }
}
