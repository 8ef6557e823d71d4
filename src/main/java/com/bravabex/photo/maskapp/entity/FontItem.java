/*
 * Mutable holder for one entry of the font list; nothing is validated, and each field stays at its
 * default until set.
 */
package com.bravabex.photo.maskapp.entity;

import android.graphics.Typeface;

/**
 * One font of the list: its stable index (asset number minus one), its asset path, its typeface,
 * the sample text shown in it, and whether it is the selected one.
 */
public class FontItem {
    /**
     * Identifies the font regardless of its list position: asset number 3 gives index 2, whatever
     * the order.
     */
    private int index;
    private String fontName;
    private Typeface typeface;
    /**
     * Sample text for the row, not the font's name; fontName holds the asset path.
     */
    private String name;
    private boolean selected;

    public FontItem() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
