package com.bravabex.photo.maskapp.interfaces;

import android.graphics.Bitmap;

/**
 * Interfaccia per ricevere emoji disponibili suddivise per
 * categoria
 */
public interface CategoryEmojiListener {
    /**
     * Called with one emoji image of the chosen category, as a Bitmap.
     */
    public void onEmojiImage(final Bitmap bm);
}
