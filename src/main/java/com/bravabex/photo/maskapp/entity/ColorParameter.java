/*
 * Stores a layer's colour adjustments as plain ints with getters and setters. The copy constructor
 * lets a caller snapshot the current values, and isEqual later compares that snapshot with the
 * live object to tell whether anything changed. No setter validates or clamps its value.
 */
package com.bravabex.photo.maskapp.entity;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Colour settings of a layer: alpha 0..255, an ARGB tint, and saturation, brightness and contrast
 * in -127..128. It is saved with the project, hence Serializable. The defaults leave the layer
 * unchanged (opaque, white tint, 0 for the rest), as BitmapLevel.reset sets them.
 */
public class ColorParameter implements Serializable {
    /**
     * Kept fixed so saved projects still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private int alpha = 255;
    private int color = Color.WHITE;
    private int saturation = 0;
    private int brightness = 0;
    private int contrast = 0;

    public ColorParameter() {
        super();
    }

    /**
     * Copies all five values. A null argument leaves every value at its default.
     */
    public ColorParameter(ColorParameter colorParameter) {
        super();
        if (colorParameter != null) {
            this.alpha = colorParameter.getAlpha();
            this.color = colorParameter.getColor();
            this.saturation = colorParameter.getSaturation();
            this.brightness = colorParameter.getBrightness();
            this.contrast = colorParameter.getContrast();
        }
    }

    /**
     * True when all five values are the same.
     */
    public boolean isEqual(ColorParameter colorParameter) {
        // Compares values, not identity, and null never matches. Two fresh instances are equal,
        // but after setContrast(10) on one of them they differ.
        return colorParameter != null
                && alpha == colorParameter.getAlpha()
                && color == colorParameter.getColor()
                && saturation == colorParameter.getSaturation()
                && brightness == colorParameter.getBrightness()
                && contrast == colorParameter.getContrast();
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Not clamped: a value outside 0..255 is stored as given.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSaturation() {
        return saturation;
    }

    /**
     * Stored as given, even outside -127..128.
     */
    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }
}
