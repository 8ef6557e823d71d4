/*
 * Bottom menu callbacks: edit a level by its id, or add by an icon resource id.
 */
package com.bravabex.photo.maskapp.interfaces;

public interface BottomMenuListener {
    public void onMenuEditCLick(final int levelId);
    public void onMenuAddClick(final int iconResId);
}
