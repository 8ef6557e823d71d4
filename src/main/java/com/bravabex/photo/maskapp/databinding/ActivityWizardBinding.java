/*
 * Gives typed access to the views of the activity_wizard layout through 29 final fields, one per
 * view that the binding tracks. These include the WorkspaceView, the two SeekBars with their
 * icons, the bottom navigation arrows, and seven tool buttons, each a FrameLayout paired by name
 * with an ImageView. The inflate overloads create the tree from R.layout.activity_wizard, and the
 * bind overloads attach to an existing one. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated variants that take the component as
 * Object. ActivityWizardBindingImpl fills all fields through the protected constructor.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Subclasses must pass every view in the exact parameter order of the constructor below, because
 * most parameters share a type.
 */
public abstract class ActivityWizardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final AppBarLayout appbarlayout;

  /**
   * bottomMenuNext and bottomMenuPrev are both ImageView fields, so swapping their arguments would
   * still compile.
   */
  @NonNull
  public final ImageView bottomMenuNext;

  @NonNull
  public final ImageView bottomMenuPrev;

  @NonNull
  public final LinearLayout bottomMenuWizard;

  @NonNull
  public final FrameLayout frameModelsImage;

  /**
   * The first of seven frameSelect FrameLayout fields; each has an imgtool ImageView with the same
   * suffix, for example frameSelectColor and imgtoolColor.
   */
  @NonNull
  public final FrameLayout frameSelectClearMask;

  @NonNull
  public final FrameLayout frameSelectColor;

  @NonNull
  public final FrameLayout frameSelectFace;

  @NonNull
  public final FrameLayout frameSelectMask;

  @NonNull
  public final FrameLayout frameSelectMoveFace;

  @NonNull
  public final FrameLayout frameSelectMoveMask;

  @NonNull
  public final FrameLayout frameSelectPaintMask;

  @NonNull
  public final ImageView imgsizemnu;

  @NonNull
  public final ImageView imgsizeoffset;

  @NonNull
  public final ImageView imgtoolClearMask;

  @NonNull
  public final ImageView imgtoolColor;

  @NonNull
  public final ImageView imgtoolFace;

  @NonNull
  public final ImageView imgtoolMask;

  @NonNull
  public final ImageView imgtoolMoveFace;

  @NonNull
  public final ImageView imgtoolMoveMask;

  @NonNull
  public final ImageView imgtoolPaintMask;

  /**
   * laySeek is a LinearLayout that is exposed together with the two SeekBars and the imgsizemnu
   * and imgsizeoffset icons.
   */
  @NonNull
  public final LinearLayout laySeek;

  @NonNull
  public final CoordinatorLayout mainCoordinator;

  /**
   * This class sets no range, progress or listener on either SeekBar; they are exposed exactly as
   * inflated.
   */
  @NonNull
  public final SeekBar seekOffset;

  @NonNull
  public final SeekBar seekSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout webSearchLayout;

  /**
   * The only field whose type is the app's own view class, WorkspaceView, rather than a platform
   * or library widget.
   */
  @NonNull
  public final WorkspaceView wksView;

  /**
   * Takes 29 view arguments in alphabetical field order, with mainCoordinator among them. Each
   * argument is copied into the field with the same name, so a misordered call would store views
   * in the wrong fields without any error.
   */
  protected ActivityWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewContainer, AppBarLayout appbarlayout, ImageView bottomMenuNext,
      ImageView bottomMenuPrev, LinearLayout bottomMenuWizard, FrameLayout frameModelsImage,
      FrameLayout frameSelectClearMask, FrameLayout frameSelectColor, FrameLayout frameSelectFace,
      FrameLayout frameSelectMask, FrameLayout frameSelectMoveFace, FrameLayout frameSelectMoveMask,
      FrameLayout frameSelectPaintMask, ImageView imgsizemnu, ImageView imgsizeoffset,
      ImageView imgtoolClearMask, ImageView imgtoolColor, ImageView imgtoolFace,
      ImageView imgtoolMask, ImageView imgtoolMoveFace, ImageView imgtoolMoveMask,
      ImageView imgtoolPaintMask, LinearLayout laySeek, CoordinatorLayout mainCoordinator,
      SeekBar seekOffset, SeekBar seekSize, Toolbar toolbar, RelativeLayout webSearchLayout,
      WorkspaceView wksView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.appbarlayout = appbarlayout;
    this.bottomMenuNext = bottomMenuNext;
    this.bottomMenuPrev = bottomMenuPrev;
    this.bottomMenuWizard = bottomMenuWizard;
    this.frameModelsImage = frameModelsImage;
    this.frameSelectClearMask = frameSelectClearMask;
    this.frameSelectColor = frameSelectColor;
    this.frameSelectFace = frameSelectFace;
    this.frameSelectMask = frameSelectMask;
    this.frameSelectMoveFace = frameSelectMoveFace;
    this.frameSelectMoveMask = frameSelectMoveMask;
    this.frameSelectPaintMask = frameSelectPaintMask;
    this.imgsizemnu = imgsizemnu;
    this.imgsizeoffset = imgsizeoffset;
    this.imgtoolClearMask = imgtoolClearMask;
    this.imgtoolColor = imgtoolColor;
    this.imgtoolFace = imgtoolFace;
    this.imgtoolMask = imgtoolMask;
    this.imgtoolMoveFace = imgtoolMoveFace;
    this.imgtoolMoveMask = imgtoolMoveMask;
    this.imgtoolPaintMask = imgtoolPaintMask;
    this.laySeek = laySeek;
    this.mainCoordinator = mainCoordinator;
    this.seekOffset = seekOffset;
    this.seekSize = seekSize;
    this.toolbar = toolbar;
    this.webSearchLayout = webSearchLayout;
    this.wksView = wksView;
  }

  /**
   * Inflates activity_wizard into the given parent. attachToRoot decides whether the root is added
   * to that parent immediately or only measured against its layout parameters.
   */
  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the cast of the library's result, so the layout id here must belong
    // to this binding's layout.
    return ViewDataBinding.<ActivityWizardBinding>inflateInternal(inflater, R.layout.activity_wizard, root, attachToRoot, component);
  }

  /**
   * Convenience form that uses no parent and the default component.
   */
  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the parent is null and attachToRoot is false, the returned root stays detached until
    // the caller adds it, for example with setContentView.
    return ViewDataBinding.<ActivityWizardBinding>inflateInternal(inflater, R.layout.activity_wizard, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_wizard instead of inflating a new tree.
   */
  public static ActivityWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast then narrows it to this
    // type.
    return (ActivityWizardBinding)bind(component, view, R.layout.activity_wizard);
  }
}
