/*
 * Exposes a RelativeLayout, a ProgressBar, a TabLayout, a TextView and a ViewPager from its layout
 * as public, non-null final fields. FragmentMenuEmojiBindingImpl fills them from its mapped views
 * and passes 0 observed fields.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of R.layout.fragment_menu_emoji that MenuEmojiFragment reaches through mBinding.
 */
public abstract class FragmentMenuEmojiBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TabLayout tabEmojis;

  @NonNull
  public final TextView txtNetworkError;

  @NonNull
  public final ViewPager vpEmojis;

  /**
   * Arguments follow alphabetical field names, so loadingSpinner is second here even though its id
   * is slot 4 in the subclass.
   */
  protected FragmentMenuEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backmenu, ProgressBar loadingSpinner, TabLayout tabEmojis,
      TextView txtNetworkError, ViewPager vpEmojis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.loadingSpinner = loadingSpinner;
    this.tabEmojis = tabEmojis;
    this.txtNetworkError = txtNetworkError;
    this.vpEmojis = vpEmojis;
  }
}
