/*
 * Holds the three layers-menu views that callers use directly: the back-menu container, the
 * select-all check box and the container for the layer list. The constructor stores each once and
 * passes the rest to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_menu_layers that MenuLayersFragment reaches through mBinding.
 */
public abstract class FragmentMenuLayersBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final CheckBox chkSelectAll;

  @NonNull
  public final LinearLayout layoutLayer;

  protected FragmentMenuLayersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backmenu, CheckBox chkSelectAll, LinearLayout layoutLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.chkSelectAll = chkSelectAll;
    this.layoutLayer = layoutLayer;
  }
}
