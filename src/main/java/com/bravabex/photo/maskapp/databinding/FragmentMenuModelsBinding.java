/*
 * Holds typed references to the five views of the fragment_menu_models layout: a RelativeLayout, a
 * ProgressBar, a TabLayout, a TextView and a ViewPager. Instances come only from the static
 * factories. The inflate overloads create the view tree, while bind wraps a view that already
 * exists. Every route ends in ViewDataBinding with this layout's resource id and, unless the
 * caller supplies one, DataBindingUtil's default binding component.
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

public abstract class FragmentMenuModelsBinding extends ViewDataBinding {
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
   * Each view is stored once in a final, non-null field, so whatever builds this binding must pass
   * all five views; the first three arguments go straight to ViewDataBinding.
   */
  protected FragmentMenuModelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backmenu, ProgressBar loadingSpinner, TabLayout tabStickers,
      TextView txtNetworkError, ViewPager vpStickers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backmenu = backmenu;
    this.loadingSpinner = loadingSpinner;
    this.tabStickers = tabStickers;
    this.txtNetworkError = txtNetworkError;
    this.vpStickers = vpStickers;
  }

  @NonNull
  public static FragmentMenuModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload, so both routes
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuModelsBinding>inflateInternal(inflater, R.layout.fragment_menu_models, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root is detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<FragmentMenuModelsBinding>inflateInternal(inflater, R.layout.fragment_menu_models, null, false, component);
  }

  public static FragmentMenuModelsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuModelsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_menu_models, whose id is
    // passed along.
    return (FragmentMenuModelsBinding)bind(component, view, R.layout.fragment_menu_models);
  }
}
