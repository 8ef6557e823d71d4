/*
 * Lets the user search the web for images by keyword, preview one, optionally crop it, and hand
 * the chosen bitmap back to the caller. A submitted query is first searched with " png" appended.
 * When ApiSearchImage reports those results, they are stored, the plain keyword is searched, and
 * its results are appended, so the grid shows both sets in that order. Tapping a grid cell
 * downloads the full image with AsyncHttpClient, falling back to the thumbnail link, and decodes
 * it into mThumbanilBitmap, which refreshThumbnail and the menu actions read. On confirm, the
 * bitmap is stored in the GlobalEnv singleton and the activity finishes with RESULT_OK and an
 * empty Intent.
 */
package com.bravabex.photo.maskapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.WebImagesAdapter;
import com.bravabex.photo.maskapp.databinding.ActivitySearchImageFromWebBinding;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.misc.ApiSearchImage;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchWebImageActivity extends DataBindingActivity<ActivitySearchImageFromWebBinding> implements View.OnClickListener, ApiSearchImage.ApiSearchImageListener {

    Context mContext;
    WebImagesAdapter mListImagedapter;
    ApiSearchImage mApiSearchImage;
    /**
     * Results behind the grid, in grid order. Item clicks index into this list by position, so it
     * must stay aligned with the adapter contents built from it in onSuccessSearchImage.
     */
    List<ApiSearchImage.ImageInfo> mImageInfoList;

    /**
     * Suffix appended to the query for the first search phase. onSuccessSearchImage checks for it
     * in the returned keyword to tell the two phases apart, and strips it to get the plain
     * keyword. The leading space keeps it a separate word, so "cat" becomes "cat png".
     */
    static String TAG_TRANSPARENT = " png";

    /**
     * Both menu fields stay null until onCreateOptionsMenu runs and finds at least two items.
     */
    MenuItem mMenuConfirm;
    MenuItem mMenuCrop;
    AsyncHttpClient mAsyncHttpClient;
    CoordinatorGetter mCoordinatorGetter;
    /**
     * Last decoded download. Null means nothing is loaded or the bytes failed to download or
     * decode, and it hides the confirm action.
     */
    Bitmap mThumbanilBitmap;
    /**
     * True while the cropping view is shown. It is reset to false after each new download, so a
     * fresh image always opens uncropped.
     */
    boolean mCropImage;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search_image_from_web;
    }

    @Override
    public void onClick(View v) {

    }

    //region LIFE CYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = this;

        setSupportActionBar(mBinding.toolbar);

        Util.applyFontForToolbarTitle(this, "", ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));

        mCropImage = false;
        mAsyncHttpClient = new AsyncHttpClient();
        mApiSearchImage = new ApiSearchImage(this, this);

        mImageInfoList = new ArrayList<ApiSearchImage.ImageInfo>();

        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_back, null));
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchWebImageActivity.this.finish();
            }
        });
        mBinding.toolbar.setTitle("");

        mBinding.progressBarSearch.setVisibility(View.INVISIBLE);
        mBinding.progressBarImage.setVisibility(View.INVISIBLE);

        mBinding.searchView.setIconified(false);
        mBinding.searchView.setIconifiedByDefault(false);
        mBinding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Starts the two-phase search described in onSuccessSearchImage. Returning false
                // leaves the SearchView's default submit handling in place.
                search(query + TAG_TRANSPARENT);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The adapter starts with its own empty list and is refilled from mImageInfoList only
        // after the plain search phase completes.
        mListImagedapter = new WebImagesAdapter(mContext, R.layout.item_web_image, new ArrayList<ApiSearchImage.ImageInfo>());
        mBinding.gvImageList.setAdapter(mListImagedapter);
        // The preview area stays hidden until the first grid tap.
        mBinding.layThumb.setVisibility(View.GONE);

        mBinding.gvImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                if (mImageInfoList != null) {
                    // The position maps directly into this list because the adapter was filled
                    // from it in the same order.
                    final ApiSearchImage.ImageInfo imageLink = mImageInfoList.get(position);
                    mBinding.layThumb.setVisibility(View.VISIBLE);
                    mBinding.imgThumbnail.setVisibility(View.INVISIBLE);
                    mBinding.imgThumbnailCropped.setVisibility(View.INVISIBLE);
                    mBinding.progressBarImage.setVisibility(View.VISIBLE);
                    mMenuConfirm.setVisible(false);
                    mMenuCrop.setVisible(false);
                    // Disabling the grid stops a second tap from starting another download until
                    // this one, or its fallback, reports back.
                    mBinding.gvImageList.setEnabled(false);
                    // Requests the full-size image. On failure, a second request for the thumbnail
                    // link is nested inside, so the grid is re-enabled only when the last request
                    // in the chain finishes.
                    mAsyncHttpClient.get(mContext, imageLink.getLink(), null, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int code, Header[] h, byte[] b) {

                            mBinding.gvImageList.setEnabled(true);
                            mBinding.progressBarImage.setVisibility(View.INVISIBLE);
                            mBinding.layThumb.setVisibility(View.VISIBLE);
                            // Both menu items are shown here, and refreshThumbnail then hides
                            // confirm again if decoding gave null.
                            mMenuConfirm.setVisible(true);
                            mMenuCrop.setVisible(true);

                            try {
                                // decodeByteArray yields null for bytes that are not an image,
                                // which refreshThumbnail then treats as "nothing to confirm". If
                                // OutOfMemoryError is thrown, the field is cleared the same way.
                                mThumbanilBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                            } catch (OutOfMemoryError e) {
                                mThumbanilBitmap = null;
                                Log.d("outofmemory", "readObject failed. Outofmemory !!!");
                            }

                            // Each new image opens in the plain view, not the cropping view.
                            mCropImage = false;
                            refreshThumbnail();
                            hideKeyboard();
                        }

                        @Override
                        public void onFailure(int code, Header[] h, byte[] b, Throwable t) {
                            // Fall back to the thumbnail when the full image can't be loaded
                            mAsyncHttpClient.get(mContext, imageLink.getThumbLink(), null, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int code, Header[] h, byte[] b) {
                                    mBinding.gvImageList.setEnabled(true);
                                    mBinding.progressBarImage.setVisibility(View.INVISIBLE);
                                    mBinding.layThumb.setVisibility(View.VISIBLE);
                                    mMenuConfirm.setVisible(true);
                                    mMenuCrop.setVisible(true);

                                    try {
                                        mThumbanilBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                                    } catch (OutOfMemoryError e) {
                                        mThumbanilBitmap = null;
                                        Log.d("outofmemory", "readObject failed. Outofmemory !!!");
                                    }

                                    mCropImage = false;
                                    refreshThumbnail();
                                    hideKeyboard();
                                }

                                @Override
                                public void onFailure(int code, Header[] h, byte[] b, Throwable t) {

                                    // Both downloads failed, so the bitmap is cleared and
                                    // refreshThumbnail hides confirm. The crop action and an empty
                                    // preview stay visible.
                                    mBinding.gvImageList.setEnabled(true);
                                    mBinding.progressBarImage.setVisibility(View.INVISIBLE);
                                    mThumbanilBitmap = null;
                                    mCropImage = false;
                                    refreshThumbnail();
                                    hideKeyboard();
                                }
                            });

                        }
                    });
                }
            }
        });
    }
    @Override
    public void onPause() {
        // Cancels in-flight downloads so their callbacks do not update views after the screen is
        // left. A cancelled download calls neither of them, so the grid and spinner are reset here.
        mAsyncHttpClient.cancelAllRequests(true);
        mBinding.gvImageList.setEnabled(true);
        mBinding.progressBarImage.setVisibility(View.INVISIBLE);
        mCoordinatorGetter = null;
        super.onPause();
    }
    //endregion

    //region UTILITY
    private void hideKeyboard() {
        // Util.hideKeyboard runs on the main thread about 100 ms later, after the current event
        // has been handled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.hideKeyboard(mContext);
            }
        }, 100);
    }

    /**
     * Brings the menu icons and preview views in line with mThumbanilBitmap and mCropImage. It is
     * called after each download and after each crop toggle.
     */
    private void refreshThumbnail() {
        // Confirm is offered only when there is a bitmap to return.
        if (mThumbanilBitmap != null) {
            mMenuConfirm.setVisible(true);
        } else {
            mMenuConfirm.setVisible(false);
        }

        if (mMenuCrop != null) {
            mMenuCrop.setVisible(true);
        }

        // In crop mode the crop view shows the bitmap and the crop icon becomes a close icon.
        // Otherwise the plain view shows the bitmap with the crop icon.
        if (mCropImage) {
            if (mMenuCrop != null) {
                mMenuCrop.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_close_white, null));
            }
            mBinding.layThumb.setVisibility(View.VISIBLE);
            mBinding.imgThumbnail.setVisibility(View.INVISIBLE);
            mBinding.imgThumbnailCropped.setVisibility(View.VISIBLE);
            mBinding.imgThumbnailCropped.setImageBitmap(mThumbanilBitmap);
        } else {
            if (mMenuCrop != null) {
                mMenuCrop.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_crop, null));
            }
            mBinding.layThumb.setVisibility(View.VISIBLE);
            mBinding.imgThumbnail.setVisibility(View.VISIBLE);
            mBinding.imgThumbnailCropped.setVisibility(View.INVISIBLE);
            mBinding.imgThumbnail.setImageBitmap(mThumbanilBitmap);

        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    //endregion

    //region MenuBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webimage, menu);
        // Item 0 is taken as crop and item 1 as confirm, by their order in menu_webimage. With
        // fewer than two items both fields stay null. Both items start hidden until an image is
        // loaded.
        if (menu.size() > 1) {
            mMenuCrop = menu.getItem(0);
            mMenuConfirm = menu.getItem(1);

            mMenuCrop.setVisible(false);
            mMenuConfirm.setVisible(false);
        }


        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_crop:

                // Entering crop mode resets the crop rectangle, so each crop starts from the
                // default area. refreshThumbnail then reapplies the same visibility and icon, and
                // also loads the bitmap into the crop view.
                mCropImage = !mCropImage;

                if (mCropImage) {
                    mBinding.imgThumbnailCropped.setVisibility(View.VISIBLE);
                    mBinding.imgThumbnail.setVisibility(View.INVISIBLE);
                    mBinding.imgThumbnailCropped.resetCropRect();

                    if (mMenuCrop != null) {
                        mMenuCrop.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_close_white, null));
                    }
                } else {
                    mBinding.imgThumbnailCropped.setVisibility(View.INVISIBLE);
                    mBinding.imgThumbnail.setVisibility(View.VISIBLE);

                    if (mMenuCrop != null) {
                        mMenuCrop.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_crop, null));
                    }
                }

                refreshThumbnail();
                return true;

            case R.id.action_done:

                // In crop mode the cropped region is returned, and if getCroppedImage gives null
                // nothing happens and the screen stays open. Otherwise the whole downloaded bitmap
                // is returned, and a null bitmap likewise does nothing.
                if (mCropImage) {
                    if (mBinding.imgThumbnailCropped.getCroppedImage() != null) {

                        mBinding.txtNoImage.setVisibility(View.GONE);

                        mMenuConfirm.setVisible(false);

                        // The bitmap goes back through the GlobalEnv singleton, not the Intent,
                        // which carries only RESULT_OK.
                        GlobalEnv.getInstance().setBitmap(mBinding.imgThumbnailCropped.getCroppedImage());

                        setResult(RESULT_OK, new Intent());
                        this.finish();
                    }
                } else {
                    if (mThumbanilBitmap != null) {
                        GlobalEnv.getInstance().setBitmap(mThumbanilBitmap);

                        setResult(RESULT_OK, new Intent());
                        this.finish();
                    }
                }

        }
        // Every item, including unrecognised ids, is reported as handled.
        return true;
    }
    //endregion

    private void search(String keyword) {
        // The toolbar shows the keyword exactly as searched. During the first phase it includes
        // the suffix, for example "cat png", and then changes to "cat".
        mBinding.toolbar.setTitle(keyword);

        hideKeyboard();

        // Empties the grid and hides the no-image text while the search runs. ApiSearchImage
        // reports back through onSuccessSearchImage or onErrorSearchImage.
        mListImagedapter.clear();
        mListImagedapter.notifyDataSetChanged();
        mBinding.txtNoImage.setVisibility(View.INVISIBLE);
        mBinding.progressBarSearch.setVisibility(View.VISIBLE);

        mApiSearchImage.search(keyword);
    }

    @Override
    public void onErrorSearchImage() {

        // An error in either phase ends the search here: the spinner stops and the no-image text
        // shows. If the suffixed search fails, the plain search never starts.
        mBinding.txtNoImage.setVisibility(View.VISIBLE);
        mBinding.progressBarSearch.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccessSearchImage(String keyword, List<ApiSearchImage.ImageInfo> listImages) {

        // The transparent search runs first; its results are kept and the plain search follows
        if (keyword.contains(TAG_TRANSPARENT)) {
            // Phase one: the suffixed results replace the list, dropping any from an earlier
            // query, and the plain keyword is searched next. For example, "cat png" returns 10
            // images, they are stored, then search("cat") runs.
            this.mImageInfoList = listImages;

            mListImagedapter.clear();

            search(keyword.replace(TAG_TRANSPARENT, ""));
        } else {
            mBinding.progressBarSearch.setVisibility(View.INVISIBLE);
            // Phase two: the plain results are appended after the phase-one ones. For example, 10
            // + 15 gives 25 grid cells, with positions 0–9 holding the suffixed matches.
            mImageInfoList.addAll(listImages);


            // The adapter is rebuilt from the whole list, and the no-image text stays visible only
            // if the combined list is empty.
            mListImagedapter.clear();
            mBinding.txtNoImage.setVisibility(View.VISIBLE);
            if (mImageInfoList.size() > 0) {
                for (int i = 0; i < mImageInfoList.size(); i++) {
                    mListImagedapter.add(mImageInfoList.get(i));
                }

                mBinding.txtNoImage.setVisibility(View.GONE);

            }
            mListImagedapter.notifyDataSetChanged();
        }
    }
}
