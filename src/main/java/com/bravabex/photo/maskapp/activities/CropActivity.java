/*
 * Shows the bitmap held in GlobalEnv in a cropping view. When the done item is chosen, it writes
 * the cropped result back into GlobalEnv and finishes with RESULT_OK, so the caller reads the
 * result from GlobalEnv rather than from the intent. The view is given the image both in onCreate
 * and in each onResume.
 */
package com.bravabex.photo.maskapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.databinding.ActivityCropBinding;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;

public class CropActivity extends DataBindingActivity<ActivityCropBinding> implements View.OnClickListener {
    MenuItem mMenuCrop;
    MenuItem mMenuConfirm;
    Context mContext;
    CoordinatorGetter mCoordinatorGetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;

        setSupportActionBar(mBinding.toolbar);
        Util.applyFontForToolbarTitle(this,getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(),R.color.colorHeaderTitle,null));

        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.ic_action_back,null));
        // The back arrow finishes without setting a result and leaves GlobalEnv unchanged.
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(GlobalEnv.getInstance().getBitmap()!=null) {
            mBinding.imgCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());

        }

    }

    @Override
    public void onPause() {
        // The image is cleared on every pause; onResume sets it again from GlobalEnv.
        mBinding.imgCropped.clearImage();
        mCoordinatorGetter=null;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cropimage, menu);

        // The first two items start hidden; with fewer than two items nothing is hidden.
        if(menu.size()>1)
        {
            mMenuCrop=menu.getItem(0);
            mMenuConfirm=menu.getItem(1);

            mMenuCrop.setVisible(false);
            mMenuConfirm.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {

            // The cropped bitmap replaces the source in GlobalEnv before the result is set and the
            // activity finishes.
            GlobalEnv.getInstance().setBitmap(mBinding.imgCropped.getCroppedImage());
            setResult(RESULT_OK);
            finish();
        }
        // Returns true for every item, so no selection reaches the superclass handler.
        return true;
    }

    @Override
    public void onResume() {
        if(GlobalEnv.getInstance().getBitmap()!=null)
            mBinding.imgCropped.setImageBitmap(GlobalEnv.getInstance().getBitmap());
        super.onResume();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_crop;
    }
}
