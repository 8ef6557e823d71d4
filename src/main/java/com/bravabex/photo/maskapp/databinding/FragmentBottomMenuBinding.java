/*
 * Gives the bottom menu fragment typed access to the menu panel, its three menu icons, and the row
 * that holds the size and offset seek bars. Every field is final and is set once by the protected
 * constructor from views a subclass has found in the inflated layout.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_bottom_menu that BottomMenuFragment reaches through mBinding.
 */
public abstract class FragmentBottomMenuBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomMenu;

  @NonNull
  public final ImageView imgaddmnu;

  @NonNull
  public final ImageView imgpensettings;

  @NonNull
  public final ImageView imgtoolmenu;

  @NonNull
  public final LinearLayout laySeek;

  @NonNull
  public final SeekBar seekOffset;

  @NonNull
  public final SeekBar seekSize;

  /**
   * Three ImageView arguments and two SeekBar arguments share a type, so swapping their order
   * still compiles but binds the wrong view.
   */
  protected FragmentBottomMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomMenu, ImageView imgaddmnu, ImageView imgpensettings,
      ImageView imgtoolmenu, LinearLayout laySeek, SeekBar seekOffset, SeekBar seekSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.imgaddmnu = imgaddmnu;
    this.imgpensettings = imgpensettings;
    this.imgtoolmenu = imgtoolmenu;
    this.laySeek = laySeek;
    this.seekOffset = seekOffset;
    this.seekSize = seekSize;
  }
}
