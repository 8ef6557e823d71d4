/*
 * Wraps the layout_15 layout, whose only exposed view is a WorkspaceView. Static inflate and bind
 * factories route to ViewDataBinding with the layout_15 resource id. Overloads without a component
 * argument use DataBindingUtil's default component.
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

public abstract class Layout15Binding extends ViewDataBinding {
  @NonNull
  public final WorkspaceView vwWorkspace1;

  /**
   * Keeps the single WorkspaceView in a final, non-null field after handing the component, root
   * and field count to ViewDataBinding.
   */
  protected Layout15Binding(Object _bindingComponent, View _root, int _localFieldCount,
      WorkspaceView vwWorkspace1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vwWorkspace1 = vwWorkspace1;
  }

  @NonNull
  public static Layout15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout15Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is null, LayoutInflater ignores attachToRoot.
    return ViewDataBinding.<Layout15Binding>inflateInternal(inflater, R.layout.layout_15, root, attachToRoot, component);
  }

  @NonNull
  public static Layout15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to its
    // own container.
    return ViewDataBinding.<Layout15Binding>inflateInternal(inflater, R.layout.layout_15, null, false, component);
  }

  public static Layout15Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout15Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_15.
    return (Layout15Binding)bind(component, view, R.layout.layout_15);
  }
}
