// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter (photofilters
// library, not served by any registry here): darkens the image towards its corners; alpha (0-255)
// is the strength.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {
    private final int alpha;

    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.vignette(pixels, bitmap.getWidth(), bitmap.getHeight(), alpha);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }
}
