/*
 * Shows one sticker set as a grid of thumbnails and acts as a named page of a fragment pager, with
 * its data coming from the Stickers object given to setStickers. Each resume rebuilds a list of
 * StickerInfo entries that pair a thumbnail link with a full-image link, and the grid adapter
 * shows that list. A tap downloads the full image with AsyncHttpClient behind a non-cancelable
 * progress dialog. It then decodes the bytes into a Bitmap and passes it to the host activity
 * through CategoryLoadImageListener.
 */
package com.bravabex.photo.maskapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.StickersImagesAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentCategoryModelsBinding;
import com.bravabex.photo.maskapp.entity.StickerInfo;
import com.bravabex.photo.maskapp.entity.Stickers;
import com.bravabex.photo.maskapp.interfaces.CategoryLoadImageListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CategoryModelsFragment extends DataBindingFragment<FragmentCategoryModelsBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener {


    Context mContext;
    CategoryLoadImageListener mCategoryLoadImageListener;
    /**
     * Working list rebuilt in onResume and then copied into the adapter through addAll.
     */
    List<StickerInfo> mStickersInfos;
    StickersImagesAdapter mListImagedapter;
    Stickers mStickers;

    AsyncHttpClient mAsyncHttpClient;
    ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

        try {
        // The host must implement CategoryLoadImageListener. A failed cast is rethrown with a
        // message naming the context.
        mCategoryLoadImageListener = (CategoryLoadImageListener) mContext;
        } catch (ClassCastException e) {
        throw new ClassCastException(
        context.toString() + " must implement CategoryLoadImageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_models;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mStickersInfos = new ArrayList<StickerInfo>();
        mAsyncHttpClient = new AsyncHttpClient();
        mBinding.gvCategorieImages.setOnItemClickListener(this);
        // The adapter gets its own empty list; the entries arrive through addAll in onResume.
        mListImagedapter = new StickersImagesAdapter(mContext, R.layout.item_model_image, new ArrayList<StickerInfo>());
        mBinding.gvCategorieImages.setAdapter(mListImagedapter);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.msg_wait));
        // Non-cancelable, so no second tap can start while a download is running. Both the success
        // and the failure paths dismiss it.
        progressDialog.setCancelable(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Entries are paired by index as thumbs[i] with images[i]. getImages() needs at least as
        // many entries as getThumbs(), and images beyond the thumb count are never listed. The list
        // and the grid are rebuilt on each resume.
        this.mStickersInfos.clear();
        this.mListImagedapter.clear();
        // The thumb count sets the number of cells. For example, with 3 thumbs and 5 images, cells
        // 0..2 are built and images 3 and 4 are never listed.
        for(int i=0;i<mStickers.getThumbs().size();i++ ){
            StickerInfo sticker = new StickerInfo();
            sticker.setLink(mStickers.getImages().get(i));
            sticker.setThumbLink(mStickers.getThumbs().get(i));
            this.mStickersInfos.add(sticker);
        }
        this.mListImagedapter.addAll(mStickersInfos);
    }

    public void setStickers(Stickers sticker) {
        this.mStickers = sticker;
    }

    @Override
    public String getName() {
        return mStickers.getName();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView == mBinding.gvCategorieImages) {
            progressDialog.show();
            // The tapped position indexes getImages() directly. This matches the grid because cell
            // i was built from images[i] in onResume.
            String url = mStickers.getImages().get(i);
            mAsyncHttpClient.get(mContext, url, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    try {
                        // The dialog is dismissed before decoding, so it closes even if decoding
                        // throws OutOfMemoryError. A null result from decodeByteArray, for
                        // undecodable bytes, is passed on to the listener as is.
                        progressDialog.dismiss();
                        if(mCategoryLoadImageListener!=null)
                            mCategoryLoadImageListener.onLoadedImage(BitmapFactory.decodeByteArray(response, 0, response.length));
                    } catch (OutOfMemoryError e) {
                        // Only logs the error, and the listener gets no image for this tap.
                        Log.d("outofmemory", "readObject failed. Outofmemory !!!");
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // On an HTTP or network failure the dialog closes and nothing is delivered.
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconSelected() {
        return 0;
    }

    @Override
    public Fragment getInstance() {
        return this;
    }
}
