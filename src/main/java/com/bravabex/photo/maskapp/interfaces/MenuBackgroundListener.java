/*
 * Background menu callbacks: a chosen BackTilesItem, a new border size and the menu closing.
 */
package com.bravabex.photo.maskapp.interfaces;

import com.bravabex.photo.maskapp.entity.BackTilesItem;

public interface MenuBackgroundListener {
    public void onChangeBackground(BackTilesItem bti);
    public void onBorderSize (int borderSize);
    public void onCloseMenuBackground ();
}
