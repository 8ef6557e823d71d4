/*
 * Shows the shared bitmap from GlobalEnv in one of two crop views, picked by the boolean "crop"
 * intent extra, and hosts a filter-menu fragment that reports results through onFilteredImage. A
 * filtered bitmap replaces the visible view's image but keeps its crop rectangle, and is
 * remembered in mFilteredImage. onPause clears both views and onResume refills them, so the
 * filtered or shared bitmap has to stay reachable between the two. The options menu saves or
 * shares the cropped region of whichever view crop selects, passing it to Util.
 */
package com.bravabex.photo.maskapp.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.databinding.ActivityShareBinding;
import com.bravabex.photo.maskapp.fragments.MenuFilterImageFragment;
import com.bravabex.photo.maskapp.interfaces.MenuImageFilterListener;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;

public class ShareActivity extends DataBindingActivity<ActivityShareBinding> implements View.OnClickListener, MenuImageFilterListener {

    Context mContext;
    MenuFilterImageFragment menuFilterImageFragment;
    MenuItem mMenuShare;
    /**
     * Read once in onCreate, and true when the extra is absent; it decides the visible view, where
     * filtered images go, and which view is cropped on save or share.
     */
    boolean crop;
    // The last image applied through onFilteredImage, which onResume shows again.
    Bitmap mFilteredImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setSupportActionBar(mBinding.toolbar);
        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle),
                ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle,null));
        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_back,null));
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // The fragment is added into frameFilterImage and pushed on the back stack in one
        // transaction.
        menuFilterImageFragment = new MenuFilterImageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frameFilterImage,menuFilterImageFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // getBooleanExtra's default of true makes the cropping view the default when the caller
        // sends no "crop" extra.
        crop=getIntent().getBooleanExtra("crop",true);
        // With no shared bitmap, both views are left empty and onResume also finds nothing to show
        // unless a filter result arrived.
        if(GlobalEnv.getInstance().getBitmap()!=null) {
            if(crop) {
                mBinding.imgCropped.setVisibility(View.VISIBLE);
                mBinding.imgNoCropped.setVisibility(View.GONE);
                mBinding.imgCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
                // Called after setImageBitmap, so the crop rectangle is reset for the newly set
                // bitmap.
                mBinding.imgCropped.resetCropRect();
            } else{
                mBinding.imgCropped.setVisibility(View.GONE);
                mBinding.imgNoCropped.setVisibility(View.VISIBLE);
                mBinding.imgNoCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
                mBinding.imgNoCropped.resetCropRect();
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCloseMenuBackground() {

    }
    @Override
    public void onPause() {
        // Both views are cleared, and onResume sets their images again from mFilteredImage or the
        // shared bitmap.
        mBinding.imgCropped.clearImage();
        mBinding.imgNoCropped.clearImage();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Sets both views, including the hidden one, from the filtered image if one was applied,
        // else from the shared bitmap.
        Bitmap bitmap = mFilteredImage != null ? mFilteredImage : GlobalEnv.getInstance().getBitmap();
        if(bitmap!=null) {
            mBinding.imgCropped.setImageBitmap(bitmap);
            mBinding.imgNoCropped.setImageBitmap(bitmap);
        }
        super.onResume();
    }
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after super, so a back press closes the activity even when super only pops
        // the fragment added in onCreate.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shareimage, menu);
        // The guard keeps getItem(0) from being called on an empty menu; mMenuShare then holds the
        // first item that menu_shareimage inflates.
        if(menu.size()>0)
        {
            mMenuShare=menu.getItem(0);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions fire an analytics event and then pass the visible view's cropped image to
        // Util; any exception from cropping or saving is caught here.
        try {
            int id = item.getItemId();
            if (id == R.id.action_gallery) {
                Util.fireAnalytcsEvent(this, "MaskApp", "ShareActivity", "Save");
                Util.saveAndShowBitmap(crop?mBinding.imgCropped.getCroppedImage():mBinding.imgNoCropped.getCroppedImage(),this);
            } else if (id == R.id.action_share) {
                Util.fireAnalytcsEvent(this, "MaskApp", "ShareActivity", "Share");
                Util.saveAndShareBitmap(crop?mBinding.imgCropped.getCroppedImage():mBinding.imgNoCropped.getCroppedImage(),this);
            }
        } catch (Exception ex) {
            ex.toString();
        }
        // Every selected item is reported as handled, including ids that match neither branch.
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_share;
    }

    @Override
    public void onFilteredImage(Bitmap filteredImage) {
        // A null result is ignored, so the current image and mFilteredImage stay as they were.
        if(filteredImage!= null) {
            mFilteredImage = filteredImage;
            if (crop) {
                // The rectangle is read before the swap and set again after it, so the selection
                // shown on the old bitmap carries over to the filtered one.
                Rect rect=mBinding.imgCropped.getCropRect();
                mBinding.imgCropped.setImageBitmap(filteredImage);
                mBinding.imgCropped.setCropRect(rect);
            } else {
                Rect rect=mBinding.imgNoCropped.getCropRect();
                mBinding.imgNoCropped.setImageBitmap(filteredImage);
                mBinding.imgNoCropped.setCropRect(rect);
            }
        }
    }
}
