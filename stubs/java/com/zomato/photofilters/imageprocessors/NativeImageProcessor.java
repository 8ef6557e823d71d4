// Part of the stand-in for the photofilters library (com.zomato.photofilters, not served by any
// registry here): the pixel work of the sub-filters, done in stubs/native/NativeImageProcessor.c
// (libNativeImageProcessor, which MenuFilterImageFragment loads). Pixels are ARGB ints; alpha is kept.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    public static int[] getPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        return pixels;
    }

    /** Writes the pixels back into the (mutable) bitmap and returns it. */
    public static Bitmap setPixels(Bitmap bitmap, int[] pixels) {
        int width = bitmap.getWidth();
        bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        return bitmap;
    }

    /** Adds value to red, green and blue. */
    public static native void brightness(int[] pixels, int value);

    /** Scales each colour's distance from its grey by level (1 keeps, 0 gives grey). */
    public static native void saturation(int[] pixels, float level);

    /** Adds depth * factor to each colour channel. */
    public static native void colorOverlay(int[] pixels, int depth, float red, float green, float blue);

    /** Darkens towards the corners; strength 0-255 is how dark the corners get. */
    public static native void vignette(int[] pixels, int width, int height, int strength);
}
