/*
 * Gives the crop screen typed access to its app bar, toolbar, crop view, coordinator and
 * web-search panel, each set once by the constructor from views the layout already holds. A
 * subclass finds the views and passes them in. The fields are final, so a binding never switches
 * to other views.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Holds one final reference per id'd view in R.layout.activity_crop.
 */
public abstract class ActivityCropBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final CropImageView imgCropped;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout webSearchLayout;

  protected ActivityCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarlayout,
      CropImageView imgCropped,
      CoordinatorLayout mainCoordinator,
      Toolbar toolbar,
      RelativeLayout webSearchLayout) {
    // The base class takes the root and the count of observed fields before the view references
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.imgCropped = imgCropped;
    this.mainCoordinator = mainCoordinator;
    this.toolbar = toolbar;
    this.webSearchLayout = webSearchLayout;
  }
}
