/*
 * Holds typed references to the ten views of the activity_add_text layout and offers static
 * factories that either inflate that layout or wrap a view tree that is already inflated. Each
 * factory without a component argument fetches DataBindingUtil's default component and forwards to
 * the deprecated overload that takes it as Object. That overload calls into ViewDataBinding to
 * build the concrete binding. Every view field is final and set once in the constructor, so a
 * binding keeps pointing at the tree it was built for; inflating again gives a new binding.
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
import androidx.viewpager.widget.ViewPager;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.AutoResizeEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityAddTextBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final RelativeLayout backmenu;

  @NonNull
  public final FrameLayout cvmenu;

  /**
   * A custom EditText subclass from the app's customviews package; the binding stores it with its
   * exact type, so callers need no cast.
   */
  @NonNull
  public final AutoResizeEditText editText;

  @NonNull
  public final RelativeLayout layTxt;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout webSearchLayout;

  /**
   * The implementing subclass calls this after it has mapped the view tree. _localFieldCount sizes
   * ViewDataBinding's slots for observed fields. Each view argument is stored unchanged, so the
   * subclass must pass the views in exactly this parameter order.
   */
  protected ActivityAddTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarlayout, RelativeLayout backmenu, FrameLayout cvmenu,
      AutoResizeEditText editText, RelativeLayout layTxt, CoordinatorLayout mainCoordinator,
      TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager, RelativeLayout webSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.backmenu = backmenu;
    this.cvmenu = cvmenu;
    this.editText = editText;
    this.layTxt = layTxt;
    this.mainCoordinator = mainCoordinator;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.webSearchLayout = webSearchLayout;
  }

  @NonNull
  public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_add_text into root, adds it to root only when attachToRoot
    // is true, and returns the binding created for the new tree.
    return ViewDataBinding.<ActivityAddTextBinding>inflateInternal(inflater, R.layout.activity_add_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the tree comes back detached. The root's layout_
    // attributes are not turned into layout params, because no parent is given.
    return ViewDataBinding.<ActivityAddTextBinding>inflateInternal(inflater, R.layout.activity_add_text, null, false, component);
  }

  public static ActivityAddTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityAddTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_add_text tree, because the binding is looked up
    // by that layout id; the cast depends on the lookup returning this type.
    return (ActivityAddTextBinding) bind(component, view, R.layout.activity_add_text);
  }
}
