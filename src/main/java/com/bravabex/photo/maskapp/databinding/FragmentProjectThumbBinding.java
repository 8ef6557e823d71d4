/*
 * Exposes the views of the fragment_project_thumb layout as final fields: two LinearLayout
 * containers, an ImageView and a RecyclerView. The static inflate overloads create the tree from
 * R.layout.fragment_project_thumb, and bind wraps a view that was already inflated. Each one
 * passes DataBindingUtil's default component unless the caller supplies a component.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravabex.photo.maskapp.R;

public abstract class FragmentProjectThumbBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewClassic;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final ImageView imgNoProject;

  @NonNull
  public final RecyclerView vwProjects;

  /**
   * The four view arguments fill non-null final fields and are never reassigned, so they stay tied
   * to the view tree this binding was created for.
   */
  protected FragmentProjectThumbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adViewClassic, LinearLayout adViewContainer,
      ImageView imgNoProject, RecyclerView vwProjects) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewClassic = adViewClassic;
    this.adViewContainer = adViewContainer;
    this.imgNoProject = imgNoProject;
    this.vwProjects = vwProjects;
  }

  @NonNull
  public static FragmentProjectThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the three- and four-argument forms behave alike.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProjectThumbBinding>inflateInternal(inflater, R.layout.fragment_project_thumb, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProjectThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root view that has no parent and is not attached, because the parent and attach
    // arguments are fixed to null and false.
    return ViewDataBinding.<FragmentProjectThumbBinding>inflateInternal(inflater, R.layout.fragment_project_thumb, null, false, component);
  }

  public static FragmentProjectThumbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProjectThumbBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_project_thumb, since the result is cast to this
    // type.
    return (FragmentProjectThumbBinding)bind(component, view, R.layout.fragment_project_thumb);
  }
}
