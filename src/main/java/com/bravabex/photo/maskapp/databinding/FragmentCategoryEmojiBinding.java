/*
 * Exposes the single GridView of its layout as a public, non-null final field.
 * FragmentCategoryEmojiBindingImpl fills it from slot 1 of its mapped view array and passes an
 * observed-field count of 0 up to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_category_emoji that CategoryEmojiFragment reaches through mBinding.
 */
public abstract class FragmentCategoryEmojiBinding extends ViewDataBinding {
  @NonNull
  public final GridView gvCategorieImages;

  protected FragmentCategoryEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gvCategorieImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvCategorieImages = gvCategorieImages;
  }
}
