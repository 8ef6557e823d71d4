// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter (photofilters
// library, not served by any registry here): scales colour saturation by a level (1 keeps it).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.saturation(pixels, level);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }
}
