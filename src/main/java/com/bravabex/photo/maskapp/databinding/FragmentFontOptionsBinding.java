/*
 * Exposes four RelativeLayout rows and four ImageView markers from its layout as public, non-null
 * final fields, each assigned once in the constructor. FragmentFontOptionsBindingImpl builds the
 * instance from its mapped views and forwards an observed-field count of 0.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_font_options that FontOptionsFragment reaches through mBinding.
 */
public abstract class FragmentFontOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvSelectedAlignCenter;

  @NonNull
  public final ImageView imvSelectedAlignLeft;

  @NonNull
  public final ImageView imvSelectedAlignRight;

  @NonNull
  public final ImageView imvSelectedShadow;

  @NonNull
  public final RelativeLayout layAlignCenter;

  @NonNull
  public final RelativeLayout layAlignLeft;

  @NonNull
  public final RelativeLayout layAlignRight;

  @NonNull
  public final RelativeLayout layShadow;

  /**
   * Parameters come in alphabetical order of field name, not in slot order, so callers must line
   * them up by name. imvSelectedAlignCenter, first here, is slot 6 in the subclass, and layShadow,
   * last here, is slot 1.
   */
  protected FragmentFontOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvSelectedAlignCenter, ImageView imvSelectedAlignLeft,
      ImageView imvSelectedAlignRight, ImageView imvSelectedShadow, RelativeLayout layAlignCenter,
      RelativeLayout layAlignLeft, RelativeLayout layAlignRight, RelativeLayout layShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvSelectedAlignCenter = imvSelectedAlignCenter;
    this.imvSelectedAlignLeft = imvSelectedAlignLeft;
    this.imvSelectedAlignRight = imvSelectedAlignRight;
    this.imvSelectedShadow = imvSelectedShadow;
    this.layAlignCenter = layAlignCenter;
    this.layAlignLeft = layAlignLeft;
    this.layAlignRight = layAlignRight;
    this.layShadow = layShadow;
  }
}
