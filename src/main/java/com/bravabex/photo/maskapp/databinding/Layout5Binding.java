/*
 * Maps the layout_5 layout onto four final fields: the RelativeLayouts lay1 and lay2 and the
 * WorkspaceViews vwWorkspace1 and vwWorkspace2. The static inflate overloads create the views from
 * R.layout.layout_5, and bind wraps an existing view. All routes reach ViewDataBinding with that
 * id and fall back to DataBindingUtil's default component when the caller passes none.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;

public abstract class Layout5Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout lay1;

  @NonNull
  public final RelativeLayout lay2;

  @NonNull
  public final WorkspaceView vwWorkspace1;

  @NonNull
  public final WorkspaceView vwWorkspace2;

  /**
   * The component, root and local field count go to ViewDataBinding first, and then each view
   * argument fills its non-null field.
   */
  protected Layout5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout lay1, RelativeLayout lay2, WorkspaceView vwWorkspace1,
      WorkspaceView vwWorkspace2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lay1 = lay1;
    this.lay2 = lay2;
    this.vwWorkspace1 = vwWorkspace1;
    this.vwWorkspace2 = vwWorkspace2;
  }

  @NonNull
  public static Layout5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and calls the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Layout5Binding>inflateInternal(inflater, R.layout.layout_5, root, attachToRoot, component);
  }

  @NonNull
  public static Layout5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<Layout5Binding>inflateInternal(inflater, R.layout.layout_5, null, false, component);
  }

  public static Layout5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout5Binding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from layout_5, given the cast.
    return (Layout5Binding)bind(component, view, R.layout.layout_5);
  }
}
