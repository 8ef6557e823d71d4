package com.bravabex.photo.maskapp.interfaces;

import android.graphics.Bitmap;

/**
 * Interfaccia per ricevere l'immagine caricata
 */
public interface CategoryLoadImageListener {
    /**
     * Called once the image is loaded, with the resulting Bitmap.
     */
    public void onLoadedImage(final Bitmap bm);
}
