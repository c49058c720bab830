/*
 * Builds 4x5 Android colour matrices that recolour artwork from a fixed base colour to a chosen
 * colour. Each builder starts from an identity matrix whose offset column holds its own base RGB.
 * It replaces each offset with the chosen channel minus the base, and sets the alpha scale from
 * the chosen colour's alpha. getColorFilter wraps the getHairFColorByint matrix in a
 * ColorMatrixColorFilter for drawing.
 */
package com.cyvomex.cyvomex.ultils;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class MyFilter {
    /**
     * Maps a 0..255 alpha to 0..1, so 255 gives 1.0 and 128 gives about 0.502.
     */
    private static float getAlphaScale(float paAl) {
        return paAl / 255f;
    }

    /**
     * Only the getHairFColorByint base is used here, so artwork expected to match the 63,61,74
     * base gets the chosen colour.
     */
    public static ColorFilter getColorFilter(int color) {
        ColorMatrix filter = new ColorMatrix(getHairFColorByint(color));
        return new ColorMatrixColorFilter(filter);
    }

    // Offsets the base colour of the artwork by the chosen colour and blends its alpha in at half weight
    public static float[] getHairFColorByint(int paColorValue) {
        float[] mat = new float[]{
                1.0f, 0, 0, 0, 63f,
                0, 1.0f, 0, 0, 61f,
                0, 0, 1.0f, 0, 74f,
                0, 0, 0, 1.0f, 0};
        // ColorMatrix is row-major, so index 4 is the red offset and R' = R + (red - 63). A chosen
        // red of 200 gives an offset of 137, turning a pixel red of 63 into 200; results are
        // clamped to 0..255.
        mat[4] = (-mat[4] + Color.red(paColorValue));
        mat[9] = (-mat[9] + Color.green(paColorValue));
        mat[14] = (-mat[14] + Color.blue(paColorValue));
        // Index 18 scales source alpha by 0.5 + alpha/510. An opaque chosen colour gives 1.0, and
        // a fully transparent one gives 0.5.
        mat[18] = (mat[18] / 2.0f) + getAlphaScale(Color.alpha(paColorValue)) / 2.0f;
        return mat;
    }

    /**
     * Same base and arithmetic as getHairFColorByint, held as a separate copy, so editing one does
     * not change the other.
     */
    public static float[] getHairBColorByint(int paColorValue) {
        float[] mat = new float[]{
                1.0f, 0, 0, 0, 63f,
                0, 1.0f, 0, 0, 61f,
                0, 0, 1.0f, 0, 74f,
                0, 0, 0, 1.0f, 0};
        mat[4] = (-mat[4] + Color.red(paColorValue));
        mat[9] = (-mat[9] + Color.green(paColorValue));
        mat[14] = (-mat[14] + Color.blue(paColorValue));
        mat[18] = (mat[18] / 2.0f) + getAlphaScale(Color.alpha(paColorValue)) / 2.0f;
        return mat;
    }

    protected float[] getHairMColorByint(int paColorValue) {
        float[] mat = new float[]{
                1.0f, 0, 0, 0, 63f,
                0, 1.0f, 0, 0, 61f,
                0, 0, 1.0f, 0, 74f,
                0, 0, 0, 1.0f, 0};
        mat[4] = (-mat[4] + Color.red(paColorValue));
        mat[9] = (-mat[9] + Color.green(paColorValue));
        mat[14] = (-mat[14] + Color.blue(paColorValue));
        mat[18] = (mat[18] / 2.0f) + getAlphaScale(Color.alpha(paColorValue)) / 2.0f;
        return mat;
    }

    /**
     * Base 255,240,224. Choosing exactly that opaque colour gives zero offsets and a scale of 1.0,
     * leaving the image unchanged.
     */
    protected float[] getBodyAndFaceColorByint(int paColorValue) {
        float[] mat = new float[]{
                1.0f, 0, 0, 0, 255f,
                0, 1.0f, 0, 0, 240f,
                0, 0, 1.0f, 0, 224f,
                0, 0, 0, 1.0f, 0};
        mat[4] = (-mat[4] + Color.red(paColorValue));
        mat[9] = (-mat[9] + Color.green(paColorValue));
        mat[14] = (-mat[14] + Color.blue(paColorValue));
        mat[18] = (mat[18] / 2.0f) + getAlphaScale(Color.alpha(paColorValue)) / 2.0f;
        return mat;
    }

    /**
     * Base 58,60,50 for the offsets; the alpha rule matches the other builders.
     */
    protected float[] getEyeFColorByint(int paColorValue) {
        float[] mat = new float[]{
                1.0f, 0, 0, 0, 58f,
                0, 1.0f, 0, 0, 60f,
                0, 0, 1.0f, 0, 50f,
                0, 0, 0, 1.0f, 0};
        mat[4] = (-mat[4] + Color.red(paColorValue));
        mat[9] = (-mat[9] + Color.green(paColorValue));
        mat[14] = (-mat[14] + Color.blue(paColorValue));
        mat[18] = (mat[18] / 2.0f) + getAlphaScale(Color.alpha(paColorValue)) / 2.0f;
        return mat;
    }

}
