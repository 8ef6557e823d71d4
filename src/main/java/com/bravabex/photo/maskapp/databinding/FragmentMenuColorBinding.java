/*
 * Exposes a RelativeLayout, the app's ColorPickerView and four SeekBars from its layout as public,
 * non-null final fields. FragmentMenuColorBindingImpl supplies them from its mapped views with 0
 * observed fields.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.customviews.ColorPickerView;

/**
 * Views of R.layout.fragment_menu_color that MenuColorFragment reaches through mBinding.
 */
public abstract class FragmentMenuColorBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final ColorPickerView imgColorView;

  @NonNull
  public final SeekBar seekBarAlpha;

  @NonNull
  public final SeekBar seekBrithness;

  @NonNull
  public final SeekBar seekContrast;

  @NonNull
  public final SeekBar seekSaturation;

  /**
   * Parameters are in alphabetical order of field name, so seekBarAlpha comes third here even
   * though its id was registered sixth in the subclass.
   */
  protected FragmentMenuColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backmenu, ColorPickerView imgColorView, SeekBar seekBarAlpha,
      SeekBar seekBrithness, SeekBar seekContrast, SeekBar seekSaturation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.imgColorView = imgColorView;
    this.seekBarAlpha = seekBarAlpha;
    this.seekBrithness = seekBrithness;
    this.seekContrast = seekContrast;
    this.seekSaturation = seekSaturation;
  }
}
