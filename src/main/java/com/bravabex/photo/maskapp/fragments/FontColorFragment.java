/*
 * Puts a color picker in a tab and forwards each picked color to the host's FontColorListener,
 * which onAttach requires the host to implement. onCreateView registers this fragment as the
 * picker's listener. onColorChanged then passes the integer color straight through, and the
 * touch-tracking callbacks do nothing.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.databinding.FragmentFontColorBinding;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.interfaces.ColorPickerListener;
import com.bravabex.photo.maskapp.interfaces.FontColorListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;

public class FontColorFragment extends DataBindingFragment<FragmentFontColorBinding> implements FragmentPagerInterface, ColorPickerListener{


    FontColorListener mFontColorListener;
    Context mContext;
    TextAttribute mTextAttribute;
    

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            mFontColorListener = (FontColorListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FontColorListener");
        }
    }

    /**
     * Replaces the context that onAttach stored, so a context can be given before the fragment is
     * attached.
     */
    public void setContext(Context context){
        this.mContext = context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_font_color;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding.pickColor.setOnColorPickerListener(this);
        
    }

    @Override
    public Fragment getInstance() {
        return this;
    }


    public void setTextAttribute(TextAttribute textAttribute){
        this.mTextAttribute = textAttribute;
        refreshColorStatus();
    }


    private void refreshColorStatus(){
        

    }

    @Override
    public String getName() {
        // The name is empty because this tab is shown by its normal and selected icons instead.
        return "";
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_action_font_color;
    }

    @Override
    public int getIconSelected() {
        return R.drawable.ic_action_font_color_selected;
    }

    @Override
    public void onColorChanged(int color) {
        // The listener is only set in onAttach, so this check skips colors that arrive before
        // attachment.
        if(mFontColorListener != null){
            mFontColorListener.onFontColor(color);
        }
    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onStopTrackingTouch() {

    }
}
