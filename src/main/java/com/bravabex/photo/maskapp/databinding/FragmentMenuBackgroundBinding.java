/*
 * Exposes two RelativeLayouts, a GridView and a SeekBar from its layout as public, non-null final
 * fields. FragmentMenuBackgroundBindingImpl builds it from its mapped views and passes 0 observed
 * fields to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_menu_background that MenuBackgroundFragment reaches through mBinding.
 */
public abstract class FragmentMenuBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final GridView gvBackTiles;

  @NonNull
  public final RelativeLayout relBorderSize;

  @NonNull
  public final SeekBar seekBorderSize;

  /**
   * Parameters follow alphabetical field names, not slots, so gvBackTiles, second here, receives
   * slot 4 in the subclass.
   */
  protected FragmentMenuBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backmenu, GridView gvBackTiles, RelativeLayout relBorderSize,
      SeekBar seekBorderSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.gvBackTiles = gvBackTiles;
    this.relBorderSize = relBorderSize;
    this.seekBorderSize = seekBorderSize;
  }
}
