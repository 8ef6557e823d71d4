/*
 * Holds references to the layout_3 views: two RelativeLayouts named lay1 and lay2 and two
 * WorkspaceViews named vwWorkspace1 and vwWorkspace2. Creation goes through the static factories,
 * where inflate builds the view tree and bind attaches to one that already exists. Each factory
 * passes the layout_3 id to ViewDataBinding, with DataBindingUtil's default component unless
 * another is given.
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

public abstract class Layout3Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout lay1;

  @NonNull
  public final RelativeLayout lay2;

  @NonNull
  public final WorkspaceView vwWorkspace1;

  @NonNull
  public final WorkspaceView vwWorkspace2;

  /**
   * Sets each of the four views once; the fields are final, so a binding stays tied to the views
   * it was built with.
   */
  protected Layout3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout lay1, RelativeLayout lay2, WorkspaceView vwWorkspace1,
      WorkspaceView vwWorkspace2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lay1 = lay1;
    this.lay2 = lay2;
    this.vwWorkspace1 = vwWorkspace1;
    this.vwWorkspace2 = vwWorkspace2;
  }

  @NonNull
  public static Layout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is null, LayoutInflater ignores attachToRoot and applies no parent layout
    // parameters.
    return ViewDataBinding.<Layout3Binding>inflateInternal(inflater, R.layout.layout_3, root, attachToRoot, component);
  }

  @NonNull
  public static Layout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Layout3Binding>inflateInternal(inflater, R.layout.layout_3, null, false, component);
  }

  public static Layout3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout3Binding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from layout_3, because the result is cast to this type.
    return (Layout3Binding)bind(component, view, R.layout.layout_3);
  }
}
