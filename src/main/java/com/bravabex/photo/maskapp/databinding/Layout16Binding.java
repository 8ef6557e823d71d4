/*
 * Binds the layout_16 layout and exposes its one WorkspaceView as a final field. The inflate
 * overloads create the view tree, and bind wraps an existing one. Every path passes the layout_16
 * id to ViewDataBinding, using DataBindingUtil's default component when the caller gives none.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;

public abstract class Layout16Binding extends ViewDataBinding {
  @NonNull
  public final WorkspaceView vwWorkspace2;

  /**
   * The WorkspaceView is set once here and never replaced; the remaining arguments belong to
   * ViewDataBinding.
   */
  protected Layout16Binding(Object _bindingComponent, View _root, int _localFieldCount,
      WorkspaceView vwWorkspace2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vwWorkspace2 = vwWorkspace2;
  }

  @NonNull
  public static Layout16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Just adds the default component and calls the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout16Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Layout16Binding>inflateInternal(inflater, R.layout.layout_16, root, attachToRoot, component);
  }

  @NonNull
  public static Layout16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is fixed to null and attachToRoot to false, so the root comes back detached.
    return ViewDataBinding.<Layout16Binding>inflateInternal(inflater, R.layout.layout_16, null, false, component);
  }

  public static Layout16Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout16Binding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from layout_16 fits this cast.
    return (Layout16Binding)bind(component, view, R.layout.layout_16);
  }
}
