/*
 * Builds one ColorMatrix filter that combines saturation, contrast, a per-channel tint and a
 * brightness offset. Contrast and saturation inputs become multipliers, with a smaller slope for
 * negative inputs than for positive ones. The saturation matrix is then scaled by contrast, its
 * red, green and blue diagonal terms are multiplied by the tint fractions, and brightness is added
 * to the offset column.
 */
package com.bravabex.photo.maskapp.misc;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {

    /**
     * Builds a color filter from brightness, contrast, saturation and a tint color.
     *
     * @return ColorFilter
     */
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int editColor) {
        float mContrast;
        float mSaturation = 1;
        // Example: contrast -127 gives 1 + (-127 * 0.007874016) ≈ 0, contrast 10 gives 1 + 0.70866
        // ≈ 1.709, and zero leaves 1.
        if (contrast < 0) {
            float scale = contrast * 0.007874016F;
            mContrast = scale + 1;
        } else if (contrast > 0) {
            float scale = contrast * 0.070866145F;
            mContrast = scale + 1;
        } else {
            mContrast = 1;
        }

        // Uses the same mapping as contrast; zero keeps the default of 1 set above, which leaves
        // setSaturation at identity.
        if (saturation < 0) {
            float scale = saturation * 0.007874016F;
            mSaturation = 1 + scale;
        } else if (saturation > 0) {
            float scale = saturation * 0.070866145F;
            mSaturation = 1 + scale;
        }
        ColorMatrix cm = new ColorMatrix();

        // Each tint channel is divided by 256, so it lies in [0, 255/256]; white scales by about
        // 0.996 and black zeroes that channel.
        float mRed = (float) Color.red(editColor) / 256;
        float mGreen = (float) Color.green(editColor) / 256;
        float mBlue = (float) Color.blue(editColor) / 256;


        // Must run before getArray so that src holds the saturation matrix that the values below
        // scale.
        cm.setSaturation(mSaturation);
        // Scale the saturation matrix by contrast, tint the diagonal and add the brightness offset
        float[] src = cm.getArray();
        float[] values = new float[20];
        // The offset is in 0–255 output units and is twice the brightness, so brightness 20 adds
        // 40 to red, green and blue.
        float offset = brightness * 2;
        // Only the diagonal terms get the tint; the cross-channel saturation terms are scaled by
        // contrast alone.
        values[0] = src[0] * mContrast * mRed;
        values[1] = src[1] * mContrast;
        values[2] = src[2] * mContrast;
        values[3] = src[3] * mContrast;
        values[4] = src[4] * mContrast + offset;
        values[5] = src[5] * mContrast;
        values[6] = src[6] * mContrast * mGreen;
        values[7] = src[7] * mContrast;
        values[8] = src[8] * mContrast;
        values[9] = src[9] * mContrast + offset;
        values[10] = src[10] * mContrast;
        values[11] = src[11] * mContrast;
        values[12] = src[12] * mContrast * mBlue;
        values[13] = src[13] * mContrast;
        values[14] = src[14] * mContrast + offset;
        // The alpha row is copied unchanged, so transparency is left as it was.
        values[15] = src[15];
        values[16] = src[16];
        values[17] = src[17];
        values[18] = src[18];
        values[19] = src[19];

        cm.set(values);
        return new ColorMatrixColorFilter(cm);
    }
}
