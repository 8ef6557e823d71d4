/*
 * Image filter menu callbacks: the filtered Bitmap is delivered, and the menu closes.
 */
package com.bravabex.photo.maskapp.interfaces;

import android.graphics.Bitmap;

public interface MenuImageFilterListener {
    public void onCloseMenuBackground ();
    public void onFilteredImage(Bitmap filteredImage);
}
