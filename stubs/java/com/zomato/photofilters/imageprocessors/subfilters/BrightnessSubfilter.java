// Stand-in for com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter (photofilters
// library, not served by any registry here): adds a value to red, green and blue, clamped.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int[] pixels = NativeImageProcessor.getPixels(bitmap);
        NativeImageProcessor.brightness(pixels, brightness);
        return NativeImageProcessor.setPixels(bitmap, pixels);
    }
}
