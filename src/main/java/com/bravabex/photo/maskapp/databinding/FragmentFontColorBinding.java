/*
 * Carries the ColorPickerView of its layout as a public, non-null final field.
 * FragmentFontColorBindingImpl casts slot 1 of its mapped views to that custom type and passes 0
 * observed fields up to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.customviews.ColorPickerView;

/**
 * Views of R.layout.fragment_font_color that FontColorFragment reaches through mBinding.
 */
public abstract class FragmentFontColorBinding extends ViewDataBinding {
  @NonNull
  public final ColorPickerView pickColor;

  protected FragmentFontColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPickerView pickColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickColor = pickColor;
  }
}
