/*
 * Keeps the ListView with id lvFonts as a public, non-null final field.
 * FragmentFontSelectionBindingImpl casts slot 1 of its mapped views into it and passes 0 observed
 * fields.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_font_selection that FontSelectionFragment reaches through mBinding.
 */
public abstract class FragmentFontSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ListView lvFonts;

  protected FragmentFontSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView lvFonts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvFonts = lvFonts;
  }
}
