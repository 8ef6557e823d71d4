/*
 * Holds the GridView found under id gvCategorieImages as a public, non-null final field.
 * FragmentCategoryStickersBindingImpl casts slot 1 of its mapped view array into it and passes 0
 * observed fields to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_category_stickers that CategoryStickersFragment reaches through mBinding.
 */
public abstract class FragmentCategoryStickersBinding extends ViewDataBinding {
  @NonNull
  public final GridView gvCategorieImages;

  protected FragmentCategoryStickersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gvCategorieImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvCategorieImages = gvCategorieImages;
  }
}
