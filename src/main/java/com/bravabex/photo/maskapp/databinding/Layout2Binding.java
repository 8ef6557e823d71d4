/*
 * Gives typed access to four views of the layout_2 layout: two RelativeLayout containers, lay1 and
 * lay2, and two WorkspaceView instances, vwWorkspace1 and vwWorkspace2. The static inflate
 * overloads build the tree from R.layout.layout_2, and bind wraps a view already inflated from it.
 * DataBindingUtil's default component is filled in when none is passed.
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

public abstract class Layout2Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout lay1;

  @NonNull
  public final RelativeLayout lay2;

  @NonNull
  public final WorkspaceView vwWorkspace1;

  @NonNull
  public final WorkspaceView vwWorkspace2;

  /**
   * All four view references are final and non-null, so each must be supplied here; the first
   * three arguments are consumed by ViewDataBinding.
   */
  protected Layout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout lay1, RelativeLayout lay2, WorkspaceView vwWorkspace1,
      WorkspaceView vwWorkspace2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lay1 = lay1;
    this.lay2 = lay2;
    this.vwWorkspace1 = vwWorkspace1;
    this.vwWorkspace2 = vwWorkspace2;
  }

  @NonNull
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Layout2Binding>inflateInternal(inflater, R.layout.layout_2, root, attachToRoot, component);
  }

  @NonNull
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Layout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, which leaves placement to the
    // caller.
    return ViewDataBinding.<Layout2Binding>inflateInternal(inflater, R.layout.layout_2, null, false, component);
  }

  public static Layout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Layout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that came from layout_2.
    return (Layout2Binding)bind(component, view, R.layout.layout_2);
  }
}
