/*
 * Holds typed references to the six views of the activity_clear layout, including a WorkspaceView
 * custom view, and offers static factories that inflate the layout or wrap an existing view. The
 * overloads without a component argument supply DataBindingUtil's default component and forward to
 * the deprecated Object-typed overloads. Those overloads hand the layout id to ViewDataBinding,
 * which creates the concrete binding. The final fields are assigned once in the constructor and
 * always refer to the tree the binding was built for.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityClearBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final FrameLayout frameBottomMenu;

  /**
   * An app-defined view type from the customviews package, exposed with its exact class so callers
   * can use its own methods directly.
   */
  @NonNull
  public final WorkspaceView imgToClear;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout webSearchLayout;

  /**
   * The subclass supplies the views after mapping the tree, in this exact parameter order.
   * _localFieldCount tells ViewDataBinding how many observed fields to track.
   */
  protected ActivityClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarlayout, FrameLayout frameBottomMenu, WorkspaceView imgToClear,
      CoordinatorLayout mainCoordinator, Toolbar toolbar, RelativeLayout webSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.frameBottomMenu = frameBottomMenu;
    this.imgToClear = imgToClear;
    this.mainCoordinator = mainCoordinator;
    this.toolbar = toolbar;
    this.webSearchLayout = webSearchLayout;
  }

  @NonNull
  public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // activity_clear is inflated into root and added to it only when attachToRoot is true; the
    // result is the binding for the new tree.
    return ViewDataBinding.<ActivityClearBinding>inflateInternal(inflater, R.layout.activity_clear, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is returned detached, and its root gets no layout params from
    // layout_ attributes.
    return ViewDataBinding.<ActivityClearBinding>inflateInternal(inflater, R.layout.activity_clear, null, false, component);
  }

  public static ActivityClearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityClearBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the activity_clear layout id, so view should be the root of such a
    // tree; the cast expects the lookup to return this type.
    return (ActivityClearBinding) bind(component, view, R.layout.activity_clear);
  }
}
