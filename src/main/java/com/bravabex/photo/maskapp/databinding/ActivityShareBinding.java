/*
 * Gives activity code typed access to the views of the activity_share layout, such as the two crop
 * views, the toolbar and the ad containers, through final fields instead of findViewById lookups.
 * The inflate overloads build the view tree from R.layout.activity_share, and the bind overloads
 * wrap a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which do the actual
 * work. ActivityShareBindingImpl supplies every view through the protected constructor, so each
 * field is set once and keeps the same view for the life of the binding.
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
import com.google.android.material.appbar.AppBarLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewClassic;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final FrameLayout frameFilterImage;

  /**
   * One of two CropImageView fields from the cropper library; the other, imgNoCropped, has the
   * same type, so the two can be swapped by mistake without a compile error.
   */
  @NonNull
  public final CropImageView imgCropped;

  @NonNull
  public final CropImageView imgNoCropped;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout webSearchLayout;

  /**
   * Stores each view argument in the field with the same name. _localFieldCount tells
   * ViewDataBinding how many observable fields to track, and ActivityShareBindingImpl passes 0.
   */
  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewClassic, LinearLayout adViewContainer, AppBarLayout appbarlayout,
      FrameLayout frameFilterImage, CropImageView imgCropped, CropImageView imgNoCropped,
      CoordinatorLayout mainCoordinator, Toolbar toolbar, RelativeLayout webSearchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewClassic = adViewClassic;
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.frameFilterImage = frameFilterImage;
    this.imgCropped = imgCropped;
    this.imgNoCropped = imgNoCropped;
    this.mainCoordinator = mainCoordinator;
    this.toolbar = toolbar;
    this.webSearchLayout = webSearchLayout;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters, and the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which XML is inflated, and the type argument casts the library's
    // result to this abstract type.
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached anywhere, and
    // its layout_* attributes have no parent to resolve against until it is added.
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_share, for example the content view of an
   * activity.
   */
  public static ActivityShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id maps to a subclass of this type.
    return (ActivityShareBinding)bind(component, view, R.layout.activity_share);
  }
}
