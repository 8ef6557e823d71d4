// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter (photofilters
// library, not served by any registry here): tints the image by adding depth * factor to each of
// red, green and blue, clamped.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.colorOverlay(pixels, depth, red, green, blue);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }
}
