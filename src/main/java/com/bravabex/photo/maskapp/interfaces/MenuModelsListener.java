/*
 * Single callback fired when the model menu closes.
 */
package com.bravabex.photo.maskapp.interfaces;

public interface MenuModelsListener {
    public void onCloseModelMenu();
}
