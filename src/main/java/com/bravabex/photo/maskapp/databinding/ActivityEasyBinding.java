/*
 * Gives the guided mask editor typed access to its eighteen id'd views: the toolbar, the workspace
 * view, the two seek bars and their row, the seven tool icons, the help button, three frames and
 * the ad container. Every field is final and is set once by the protected constructor, which a
 * subclass calls with views it has already found in the inflated layout. The constructor takes its
 * arguments in alphabetical field order, not in the order the views appear in the layout, so
 * callers must match each argument by position.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;

/**
 * Holds one final reference per id'd view in R.layout.activity_easy, the guided mask editor.
 */
public abstract class ActivityEasyBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final FrameLayout frameModelsImage;

  @NonNull
  public final FrameLayout frmCenter;

  @NonNull
  public final FrameLayout frmShare;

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

  @NonNull
  public final LinearLayout laySeek;

  /**
   * The layout's root view, which the implementation passes in from slot 0 instead of looking it
   * up by id.
   */
  @NonNull
  public final CoordinatorLayout mainCoordinator;

  @NonNull
  public final SeekBar seekOffset;

  @NonNull
  public final SeekBar seekSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WorkspaceView wksView;

  /**
   * Many arguments share a type (ImageView, FrameLayout, SeekBar or LinearLayout), so swapping two
   * of them still compiles but binds the wrong view.
   */
  protected ActivityEasyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewContainer,
      ImageView btnHelp,
      FrameLayout frameModelsImage,
      FrameLayout frmCenter,
      FrameLayout frmShare,
      ImageView imgtoolClearMask,
      ImageView imgtoolColor,
      ImageView imgtoolFace,
      ImageView imgtoolMask,
      ImageView imgtoolMoveFace,
      ImageView imgtoolMoveMask,
      ImageView imgtoolPaintMask,
      LinearLayout laySeek,
      CoordinatorLayout mainCoordinator,
      SeekBar seekOffset,
      SeekBar seekSize,
      Toolbar toolbar,
      WorkspaceView wksView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.btnHelp = btnHelp;
    this.frameModelsImage = frameModelsImage;
    this.frmCenter = frmCenter;
    this.frmShare = frmShare;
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
    this.wksView = wksView;
  }
}
