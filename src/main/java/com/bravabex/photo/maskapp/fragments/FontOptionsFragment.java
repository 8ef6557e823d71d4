/*
 * Lets the user toggle a text shadow and choose one of three alignments. A check image marks each
 * active choice, and every tap is reported to the host's FontOptionListener. Four flags hold the
 * state: shadow is independent, and setTextAttribute and onClick each leave at most one alignment
 * flag set. setTextAttribute loads the flags from existing text attributes and redraws only if the
 * binding exists. onResume always redraws, so attributes given before the view exists still
 * appear.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.databinding.FragmentFontOptionsBinding;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.interfaces.FontOptionListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;

public class FontOptionsFragment extends DataBindingFragment<FragmentFontOptionsBinding> implements FragmentPagerInterface, View.OnClickListener{


    FontOptionListener mFontOptionListener;
    Context mContext;
    /**
     * Center starts true, so the center check shows until setTextAttribute supplies another
     * alignment.
     */
    boolean mShadow = false, mAlignRight = false, mAlignLeft = false, mAlignCenter = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            mFontOptionListener = (FontOptionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement mFontOptionListener");
        }
    }

    public void setContext(Context context){
        this.mContext = context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_font_options;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding.layAlignRight.setOnClickListener(this);
        mBinding.layAlignLeft.setOnClickListener(this);
        mBinding.layAlignCenter.setOnClickListener(this);
        mBinding.layShadow.setOnClickListener(this);
        
    }

    public void setTextAttribute(TextAttribute textAttribute){
        // All three flags are cleared first so that only the one matching the attribute ends up
        // true. An alignment value matching none of the cases leaves all three false.
        mAlignRight = false;
        mAlignLeft = false;
        mAlignCenter = false;
        switch (textAttribute.getTextAlign()){
            case text_align_right:
                mAlignRight = true;
                break;
            case text_align_left:
                mAlignLeft = true;
                break;
            case text_align_center:
                mAlignCenter = true;
                break;
        }
        this.mShadow = textAttribute.isShadow();
        // Without a binding there are no views to update yet. The flags are only stored, and
        // onResume draws them later.
        if (mBinding != null)
            refreshOptionStatus();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshOptionStatus();
    }


    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_action_font_settings;
    }

    @Override
    public int getIconSelected() {
        return R.drawable.ic_action_font_settings_selected;
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.layShadow){
            // Shadow flips on every tap, the check image follows it, and the new value goes to the
            // listener.
            mShadow = !mShadow;
            if (mShadow){
                mBinding.imvSelectedShadow.setImageResource(R.drawable.ic_action_option_selected);
            }else{
                // Setting a null bitmap clears the check mark.
                mBinding.imvSelectedShadow.setImageBitmap(null);
            }
            if (mFontOptionListener != null){
                mFontOptionListener.onShadowSelected(mShadow);
            }
        }

        if (v == mBinding.layAlignRight){
            // Tapping the alignment that is already active changes nothing on screen, but the
            // listener below is still notified.
            if (!mAlignRight){
                mAlignRight = !mAlignRight;
                mAlignLeft = false;
                mAlignCenter = false;
                mBinding.imvSelectedAlignRight.setImageResource(R.drawable.ic_action_option_selected);
                mBinding.imvSelectedAlignLeft.setImageBitmap(null);
                mBinding.imvSelectedAlignCenter.setImageBitmap(null);
            }
            if (mFontOptionListener != null){
                mFontOptionListener.onAlignRightSelected();
            }
        }

        if (v == mBinding.layAlignLeft){
            if (!mAlignLeft){
                mAlignRight = false;
                mAlignLeft = !mAlignLeft;
                mAlignCenter = false;
                mBinding.imvSelectedAlignRight.setImageBitmap(null);
                mBinding.imvSelectedAlignLeft.setImageResource(R.drawable.ic_action_option_selected);
                mBinding.imvSelectedAlignCenter.setImageBitmap(null);
            }
            if (mFontOptionListener != null){
                mFontOptionListener.onAlignLeftSelected();
            }
        }

        if (v == mBinding.layAlignCenter){
            if (!mAlignCenter){
                mAlignRight = false;
                mAlignLeft = false;
                mAlignCenter = !mAlignCenter;
                mBinding.imvSelectedAlignRight.setImageBitmap(null);
                mBinding.imvSelectedAlignLeft.setImageBitmap(null);
                mBinding.imvSelectedAlignCenter.setImageResource(R.drawable.ic_action_option_selected);
            }
            if (mFontOptionListener != null){
                mFontOptionListener.onAlignCenterSelected();
            }
        }
    }

    /**
     * Redraws the check images only from the flags. The alignment blocks are separate ifs, so if
     * no alignment flag is true, those three images are left as they were.
     */
    private void refreshOptionStatus(){
        if (mShadow){
            mBinding.imvSelectedShadow.setImageResource(R.drawable.ic_action_option_selected);
        }else{
            mBinding.imvSelectedShadow.setImageBitmap(null);
        }
        if (mAlignRight){
            mBinding.imvSelectedAlignRight.setImageResource(R.drawable.ic_action_option_selected);
            mBinding.imvSelectedAlignLeft.setImageBitmap(null);
            mBinding.imvSelectedAlignCenter.setImageBitmap(null);
        }
        if (mAlignLeft){
            mBinding.imvSelectedAlignRight.setImageBitmap(null);
            mBinding.imvSelectedAlignLeft.setImageResource(R.drawable.ic_action_option_selected);
            mBinding.imvSelectedAlignCenter.setImageBitmap(null);
        }
        if (mAlignCenter){
            mBinding.imvSelectedAlignRight.setImageBitmap(null);
            mBinding.imvSelectedAlignLeft.setImageBitmap(null);
            mBinding.imvSelectedAlignCenter.setImageResource(R.drawable.ic_action_option_selected);
        }
    }
}
