/*
 * Gives final, typed access to the views of the fragment_menu_stickers layout: one RelativeLayout,
 * one ProgressBar, one TabLayout, one TextView and one ViewPager. The static inflate overloads
 * build that view tree, and bind attaches to an existing one. All of them hand ViewDataBinding the
 * fragment_menu_stickers id, filling in DataBindingUtil's default component when none is given.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bravabex.photo.maskapp.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMenuStickersBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TabLayout tabStickers;

  @NonNull
  public final TextView txtNetworkError;

  @NonNull
  public final ViewPager vpStickers;

  /**
   * Assigns every view exactly once, and the fields are final and non-null, so each view argument
   * must be present; the component, root and local field count belong to ViewDataBinding.
   */
  protected FragmentMenuStickersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout backmenu, ProgressBar loadingSpinner,
      TabLayout tabStickers, TextView txtNetworkError, ViewPager vpStickers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.loadingSpinner = loadingSpinner;
    this.tabStickers = tabStickers;
    this.txtNetworkError = txtNetworkError;
    this.vpStickers = vpStickers;
  }

  @NonNull
  public static FragmentMenuStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component before calling the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, LayoutInflater disregards attachToRoot and applies no parent layout
    // parameters to the root view.
    return ViewDataBinding.<FragmentMenuStickersBinding>inflateInternal(inflater, R.layout.fragment_menu_stickers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with a null parent and attachToRoot false, so the caller places
    // the returned root view itself.
    return ViewDataBinding.<FragmentMenuStickersBinding>inflateInternal(inflater, R.layout.fragment_menu_stickers, null, false, component);
  }

  public static FragmentMenuStickersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuStickersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view came from fragment_menu_stickers.
    return (FragmentMenuStickersBinding)bind(component, view, R.layout.fragment_menu_stickers);
  }
}
