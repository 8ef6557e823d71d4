/*
 * Shows one sticker category as a grid of thumbnails; when one is tapped, it downloads the full
 * image and passes the decoded bitmap to the host activity. onAttach requires the host to
 * implement CategoryLoadImageListener. setStickers must supply the category before the fragment
 * resumes, because onResume, getName and onItemClick all read mStickers. onCreateView builds an
 * empty adapter, the HTTP client and a progress dialog. onResume fills the grid, and onItemClick
 * runs the download with the dialog showing until a callback dismisses it.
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
import com.bravabex.photo.maskapp.databinding.FragmentCategoryStickersBinding;
import com.bravabex.photo.maskapp.entity.StickerInfo;
import com.bravabex.photo.maskapp.entity.Stickers;
import com.bravabex.photo.maskapp.interfaces.CategoryLoadImageListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CategoryStickersFragment extends DataBindingFragment<FragmentCategoryStickersBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener{


    Context mContext;
    AsyncHttpClient mAsyncHttpClient;
    StickersImagesAdapter mListImagedapter;
    ProgressDialog progressDialog;
    CategoryLoadImageListener mCategoryLoadImageListener;
    Stickers mStickers;
    /**
     * Rebuilt from mStickers on each resume. Entry i is the grid cell at position i.
     */
    List<StickerInfo> mStickersInfos;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            // If the host doesn't implement the callback, the cast fails here while attaching,
            // with a message naming the interface, rather than later on a tap.
            mCategoryLoadImageListener = (CategoryLoadImageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CategoryLoadImageListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_stickers;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mStickersInfos = new ArrayList<>();
        mAsyncHttpClient = new AsyncHttpClient();
        mBinding.gvCategorieImages.setOnItemClickListener(this);
        // The adapter starts with no items; onResume supplies them once mStickers is known.
        mListImagedapter = new StickersImagesAdapter(mContext, R.layout.item_stickers_image, new ArrayList<StickerInfo>());
        mBinding.gvCategorieImages.setAdapter(mListImagedapter);

        // Because the dialog isn't cancelable, back presses don't close it. It stays up until
        // onSuccess or onFailure dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        StickerInfo sticker;
        // Thumb i is paired with image i. getImages must have at least as many entries as
        // getThumbs, or get(i) throws. setStickers must be called before the fragment resumes.
        // The list and the grid are rebuilt on each resume, so positions keep matching images.
        mStickersInfos.clear();
        mListImagedapter.clear();
        // The thumbs count sets the loop bound, so any images beyond that count get no grid cell.
        for (int i = 0; i < mStickers.getThumbs().size(); i++){
            sticker = new StickerInfo();
            sticker.setLink(mStickers.getImages().get(i));
            sticker.setThumbLink(mStickers.getThumbs().get(i));
            mStickersInfos.add(sticker);
        }
        mListImagedapter.addAll(mStickersInfos);
    }

    public void setStickers(Stickers stickers){
        this.mStickers = stickers;
    }


    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public String getName() {
        // Reads mStickers, so the tab title is only available after setStickers has been called.
        return mStickers.getName();
    }

    @Override
    public int getIcon() {
        // Both icon getters return 0, while the font tabs return drawables. This tab is labelled
        // by getName.
        return 0;
    }

    @Override
    public int getIconSelected() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only taps on the sticker grid start a download.
        if (parent == mBinding.gvCategorieImages){
            progressDialog.show();
            // The tap position indexes the images list directly. This lines up because onResume
            // adds grid items in the same index order.
            String imageUrl = mStickers.getImages().get(position);
            mAsyncHttpClient.get(mContext, imageUrl, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try{
                        // The dialog is dismissed before decoding, so it still closes if the
                        // decode below runs out of memory.
                        progressDialog.dismiss();
                        if (mCategoryLoadImageListener != null) {

                                // decodeByteArray returns null for bytes it can't decode, so the
                                // listener may receive null.
                                mCategoryLoadImageListener.onLoadedImage(BitmapFactory.decodeByteArray(
                                        responseBody,
                                        0,
                                        responseBody.length));
                        }
                    }catch (OutOfMemoryError e){
                        // An out-of-memory error from a large decode is only logged, and the
                        // listener isn't called.
                        Log.d("outofmemory", "readObject failed. Outofmemory !!!");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed download only closes the dialog; nothing else is reported.
                    progressDialog.dismiss();
                }
            });
        }
    }
}
