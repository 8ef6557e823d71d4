/*
 * Gives the web image search screen typed access to its toolbar and search view, the result grid
 * with its progress bar and empty-result text, and the preview panel with a plain image, a crop
 * view and a second progress bar. The root view has no field here. All fields are final and are
 * set once by the protected constructor, which takes its arguments in alphabetical field order,
 * not in layout order.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Holds one final reference per id'd view in R.layout.activity_search_image_from_web: the search
 * field, the result grid and the preview panel.
 */
public abstract class ActivitySearchImageFromWebBinding extends ViewDataBinding {

  @NonNull
  public final GridView gvImageList;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final CropImageView imgThumbnailCropped;

  @NonNull
  public final RelativeLayout layThumb;

  @NonNull
  public final ProgressBar progressBarImage;

  @NonNull
  public final ProgressBar progressBarSearch;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoImage;

  /**
   * The two ProgressBar arguments sit side by side, progressBarImage before progressBarSearch, so
   * swapping them still compiles but binds the wrong bar.
   */
  protected ActivitySearchImageFromWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gvImageList,
      ImageView imgThumbnail,
      CropImageView imgThumbnailCropped,
      RelativeLayout layThumb,
      ProgressBar progressBarImage,
      ProgressBar progressBarSearch,
      SearchView searchView,
      Toolbar toolbar,
      TextView txtNoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvImageList = gvImageList;
    this.imgThumbnail = imgThumbnail;
    this.imgThumbnailCropped = imgThumbnailCropped;
    this.layThumb = layThumb;
    this.progressBarImage = progressBarImage;
    this.progressBarSearch = progressBarSearch;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.txtNoImage = txtNoImage;
  }
}
