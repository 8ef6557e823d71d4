/*
 * Shows one emoji category as a grid and acts as a named page of a fragment pager. It gets its
 * data from the EmojioneCategory given to setEmojis. Tapping a cell downloads that emoji's full
 * image with AsyncHttpClient behind a non-cancelable progress dialog. It then decodes the bytes
 * into a Bitmap and hands it to the host activity through CategoryEmojiListener.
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
import com.bravabex.photo.maskapp.adapters.EmojiImagesAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentCategoryEmojiBinding;
import com.bravabex.photo.maskapp.entity.EmojiInfo;
import com.bravabex.photo.maskapp.entity.EmojioneCategory;
import com.bravabex.photo.maskapp.interfaces.CategoryEmojiListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class CategoryEmojiFragment extends DataBindingFragment<FragmentCategoryEmojiBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener {


    Context mContext;
    CategoryEmojiListener mCategoryEmojiListener;
    EmojiImagesAdapter mListImagedapter;

    EmojioneCategory mEmoji;

    AsyncHttpClient mAsyncHttpClient;
    ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

        try {
            // The host must implement CategoryEmojiListener. A failed cast is rethrown with a
            // message naming the context.
            mCategoryEmojiListener = (CategoryEmojiListener) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement CategoryEmojiListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_emoji;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mAsyncHttpClient = new AsyncHttpClient();
        mBinding.gvCategorieImages.setOnItemClickListener(this);
        // The adapter starts empty and is filled from the category in onResume.
        mListImagedapter = new EmojiImagesAdapter(mContext, R.layout.item_emoji_image, new ArrayList<EmojiInfo>());
        mBinding.gvCategorieImages.setAdapter(mListImagedapter);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.msg_wait));
        // Non-cancelable, so the user cannot tap again while a download runs. Both the success and
        // the failure callbacks dismiss it.
        progressDialog.setCancelable(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // setEmojis must be called before the first resume, and getName has the same requirement.
        // The grid is refilled on each resume.
        this.mListImagedapter.clear();
        this.mListImagedapter.addAll(mEmoji.getImagesLinks());
    }


    public void setEmojis(EmojioneCategory emojis) {
        mEmoji = emojis;
    }

    @Override
    public String getName() {
        return mEmoji.getCategory();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView == mBinding.gvCategorieImages) {
            progressDialog.show();
            // The position indexes getImagesLinks(), the same list the adapter was filled from in
            // onResume, so a grid cell and its link line up.
            String url = mEmoji.getImagesLinks().get(position).getLink();
            mAsyncHttpClient.get(mContext, url, null, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    progressDialog.dismiss();
                    try {
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
                        // and in that case null is what the listener receives.
                        if (mCategoryEmojiListener != null)
                            mCategoryEmojiListener.onEmojiImage(BitmapFactory.decodeByteArray(response, 0, response.length));
                    } catch (OutOfMemoryError e) {
                        Log.d("outofmemory", "readObject failed. Outofmemory !!!");
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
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
