/*
 * Gives callers the layout menu's back-menu container and its Gallery of thumbnails as final
 * fields. Both are set once in the constructor, in the order the subclass passes them.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_menu_layout that MenuLayoutFragment reaches through mBinding.
 */
public abstract class FragmentMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final Gallery rvFilterThumsImage;

  protected FragmentMenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backmenu, Gallery rvFilterThumsImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.rvFilterThumsImage = rvFilterThumsImage;
  }
}
