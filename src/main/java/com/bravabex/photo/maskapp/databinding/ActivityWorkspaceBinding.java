/*
 * Exposes the views of the activity_workspace layout as final fields: the WorkspaceView, three
 * FrameLayout containers, the toolbar with its app bar, the ad container, and the enclosing
 * RelativeLayout and CoordinatorLayout. The inflate overloads build the tree from
 * R.layout.activity_workspace, and the bind overloads wrap a tree that already exists. Calls
 * without a component go through DataBindingUtil.getDefaultComponent() to the deprecated
 * Object-typed overloads. ActivityWorkspaceBindingImpl supplies the views through the protected
 * constructor, after which the fields never change.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public abstract class ActivityWorkspaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  /**
   * frameBottomMenu, frameBottomTool and frameLayer are three FrameLayout fields of the same type,
   * so their constructor arguments can be swapped without a compile error.
   */
  @NonNull
  public final FrameLayout frameBottomMenu;

  @NonNull
  public final FrameLayout frameBottomTool;

  @NonNull
  public final FrameLayout frameLayer;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The custom WorkspaceView in this layout. It is a different field from the WorkspaceView held
   * by ActivityWizardBinding, since each binding has its own inflated tree.
   */
  @NonNull
  public final WorkspaceView vwWorkspace;

  @NonNull
  public final RelativeLayout worspaceLayout;

  /**
   * Copies each view into its field by name. _localFieldCount is handed to ViewDataBinding
   * unchanged, and ActivityWorkspaceBindingImpl passes 0.
   */
  protected ActivityWorkspaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewContainer, AppBarLayout appbarlayout, FrameLayout frameBottomMenu,
      FrameLayout frameBottomTool, FrameLayout frameLayer, CoordinatorLayout mainCoordinator,
      Toolbar toolbar, WorkspaceView vwWorkspace, RelativeLayout worspaceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.frameBottomMenu = frameBottomMenu;
    this.frameBottomTool = frameBottomTool;
    this.frameLayer = frameLayer;
    this.mainCoordinator = mainCoordinator;
    this.toolbar = toolbar;
    this.vwWorkspace = vwWorkspace;
    this.worspaceLayout = worspaceLayout;
  }

  /**
   * Inflates activity_workspace under the given parent and adds it there only when attachToRoot is
   * true.
   */
  @NonNull
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the XML, and the explicit type argument casts the result to
    // ActivityWorkspaceBinding.
    return ViewDataBinding.<ActivityWorkspaceBinding>inflateInternal(inflater, R.layout.activity_workspace, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root comes back unattached.
   */
  @NonNull
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root's layout parameters unresolved until
    // the caller places it in a container.
    return ViewDataBinding.<ActivityWorkspaceBinding>inflateInternal(inflater, R.layout.activity_workspace, null, false, component);
  }

  /**
   * For a view tree inflated from activity_workspace by other means, such as setContentView.
   */
  public static ActivityWorkspaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWorkspaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the library maps this layout id to an ActivityWorkspaceBinding
    // subclass.
    return (ActivityWorkspaceBinding)bind(component, view, R.layout.activity_workspace);
  }
}
