/*
 * Holds the new-project screen's views that callers use directly: five CardView choices (advanced,
 * assisted, layout, link, tutorial), the link's image and description text, and an ad container.
 * The constructor takes them in alphabetical field order and stores each once. It passes the
 * binding component, root and local field count to ViewDataBinding.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of R.layout.fragment_project_new that NewProjectFragment reaches through mBinding.
 */
public abstract class FragmentProjectNewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adViewClassic;

  @NonNull
  public final CardView cvAdvanced;

  @NonNull
  public final CardView cvAssisted;

  @NonNull
  public final CardView cvLayout;

  @NonNull
  public final CardView cvLink;

  @NonNull
  public final CardView cvTutorial;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final TextView txtLinkDescription;

  /**
   * Callers must pass the arguments in exactly this order. Five of them are CardView, so swapping
   * two of them still compiles.
   */
  protected FragmentProjectNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adViewClassic, CardView cvAdvanced, CardView cvAssisted, CardView cvLayout,
      CardView cvLink, CardView cvTutorial, ImageView imgLink, TextView txtLinkDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewClassic = adViewClassic;
    this.cvAdvanced = cvAdvanced;
    this.cvAssisted = cvAssisted;
    this.cvLayout = cvLayout;
    this.cvLink = cvLink;
    this.cvTutorial = cvTutorial;
    this.imgLink = imgLink;
    this.txtLinkDescription = txtLinkDescription;
  }
}
