/*
 * Wraps the bottom_menu layout, whose only tracked view is the RelativeLayout held in bottomMenu.
 * The inflate and bind overloads mirror those of the activity bindings: the ones without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated Object-typed versions,
 * which call inflateInternal or bind with R.layout.bottom_menu.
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

/**
 * Subclasses supply the single RelativeLayout through the protected constructor.
 */
public abstract class BottomMenuBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomMenu;

  /**
   * Stores bottomMenu and passes the observable-field count on to ViewDataBinding.
   */
  protected BottomMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
  }

  /**
   * Inflates bottom_menu into the given parent, and attaches it there only when attachToRoot is
   * true.
   */
  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the library's result to BottomMenuBinding.
    return ViewDataBinding.<BottomMenuBinding>inflateInternal(inflater, R.layout.bottom_menu, root, attachToRoot, component);
  }

  /**
   * Uses no parent, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes are not applied until the view is added
    // somewhere.
    return ViewDataBinding.<BottomMenuBinding>inflateInternal(inflater, R.layout.bottom_menu, null, false, component);
  }

  /**
   * Wraps a view already inflated from bottom_menu.
   */
  public static BottomMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BottomMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.bottom_menu mapping to a BottomMenuBinding subclass.
    return (BottomMenuBinding)bind(component, view, R.layout.bottom_menu);
  }
}
