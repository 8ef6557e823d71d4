/*
 * Holds typed references to the ten views of the activity_collage layout. These include two
 * FloatingActionButton instances from the com.shamanland.fab library and a root that is a
 * RelativeLayout even though the field is named mainCoordinator. Static factories inflate the
 * layout or wrap an existing view; the overloads without a component pass DataBindingUtil's
 * default component on to the deprecated Object-typed overloads, which call ViewDataBinding. The
 * final fields are set once in the constructor and stay tied to that tree.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.shamanland.fab.FloatingActionButton;

public abstract class ActivityCollageBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final RelativeLayout bottomMenuWizard;

  @NonNull
  public final FrameLayout frameBottomMenu;

  @NonNull
  public final LinearLayout frameLayout;

  /**
   * This and imgtoolFrame share the same button type; the subclass tells them apart only by slot
   * (7 and 6), so swapping their ids in the layout would swap these fields.
   */
  @NonNull
  public final FloatingActionButton imgtoolColor;

  @NonNull
  public final FloatingActionButton imgtoolFrame;

  /**
   * The field is typed as RelativeLayout to match this layout's root element, unlike the
   * CoordinatorLayout roots used by the other activity bindings.
   */
  @NonNull
  public final RelativeLayout mainCoordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout worspaceLayout;

  /**
   * The views arrive from the mapping subclass in this parameter order and are stored unchanged;
   * _localFieldCount sizes ViewDataBinding's slots for observed fields.
   */
  protected ActivityCollageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewContainer, AppBarLayout appbarlayout, RelativeLayout bottomMenuWizard,
      FrameLayout frameBottomMenu, LinearLayout frameLayout, FloatingActionButton imgtoolColor,
      FloatingActionButton imgtoolFrame, RelativeLayout mainCoordinator, Toolbar toolbar,
      RelativeLayout worspaceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.bottomMenuWizard = bottomMenuWizard;
    this.frameBottomMenu = frameBottomMenu;
    this.frameLayout = frameLayout;
    this.imgtoolColor = imgtoolColor;
    this.imgtoolFrame = imgtoolFrame;
    this.mainCoordinator = mainCoordinator;
    this.toolbar = toolbar;
    this.worspaceLayout = worspaceLayout;
  }

  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component passed here is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_collage into root, adds it to root only when attachToRoot is true, and
    // returns the new tree's binding.
    return ViewDataBinding.<ActivityCollageBinding>inflateInternal(inflater, R.layout.activity_collage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is returned without a parent, so its root's layout_ attributes produce no layout
    // params until it is added somewhere.
    return ViewDataBinding.<ActivityCollageBinding>inflateInternal(inflater, R.layout.activity_collage, null, false, component);
  }

  public static ActivityCollageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityCollageBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by the activity_collage layout id, so view should be the root of
    // that layout; the cast assumes the result has this type.
    return (ActivityCollageBinding) bind(component, view, R.layout.activity_collage);
  }
}
