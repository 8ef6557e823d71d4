/*
 * Gives the settings screen typed access to its toolbar and to the frame that holds its content,
 * both final and set once by the protected constructor from views a subclass has found.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one final reference per id'd view in R.layout.activity_settings: the toolbar and the frame
 * the preference fragment fills.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout framecontent;

  @NonNull
  public final Toolbar toolbar;

  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framecontent,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framecontent = framecontent;
    this.toolbar = toolbar;
  }
}
