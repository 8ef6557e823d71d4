/*
 * Exposes the filter-thumbnail menu's only addressed view, a Gallery, as a final field. The
 * subclass constructor fills it once from the view it finds for R.id.rvFilterThumsImage and passes
 * everything else up to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.Gallery;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_menu_filter_image that MenuFilterImageFragment reaches through mBinding.
 */
public abstract class FragmentMenuFilterImageBinding extends ViewDataBinding {
  @NonNull
  public final Gallery rvFilterThumsImage;

  protected FragmentMenuFilterImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Gallery rvFilterThumsImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFilterThumsImage = rvFilterThumsImage;
  }
}
