/*
 * Lists the available fonts, marks the one the current text uses, and reports a newly chosen font
 * to the host's FontSelectionListener. onResume reloads the fonts through Util.loadFonts with a
 * sample string, marks the selection, then refills the adapter. onItemClick moves the single
 * selection and sends the typeface, index and name to the host. setTextAttribute must be called
 * before the first resume, because refreshFontStatus reads mTextAttribute whenever mFonts is
 * non-null.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.FontListAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentFontSelectionBinding;
import com.bravabex.photo.maskapp.entity.FontItem;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.interfaces.FontSelectionListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.bravabex.photo.maskapp.misc.Util;

import java.util.ArrayList;
import java.util.List;

public class FontSelectionFragment extends DataBindingFragment<FragmentFontSelectionBinding> implements FragmentPagerInterface, AdapterView.OnItemClickListener{


    FontSelectionListener mFontSelectionListener;
    Context mContext;
    FontListAdapter mFontListadapter;
    List<FontItem> mFonts;
    TextAttribute mTextAttribute;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        try {
            mFontSelectionListener = (FontSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FontSelectionListener");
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
        return R.layout.fragment_font_selection;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mFontListadapter = new FontListAdapter(mContext, R.layout.item_font, new ArrayList<FontItem>());
        mBinding.lvFonts.setAdapter(mFontListadapter);
        mBinding.lvFonts.setOnItemClickListener(this);
        
    }
    @Override
    public void onResume() {
        super.onResume();
        // After loading, refreshFontStatus clears every flag and reselects from mTextAttribute.
        // The selection shown after a resume therefore follows the attribute, not earlier taps.
        mFonts = Util.loadFonts("Font example", mContext);
        refreshFontStatus();
        // The adapter is refilled after the selection is set, so the list draws with the right
        // item checked.
        mFontListadapter.clear();
        mFontListadapter.addAll(mFonts);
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
        return R.drawable.ic_action_font_download;
    }

    @Override
    public int getIconSelected() {
        return R.drawable.ic_action_font_download_selected;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mBinding.lvFonts){
            // The position indexes mFonts directly. This is valid because onResume adds mFonts to
            // the adapter in the same order.
            FontItem font = mFonts.get(position);
            // Tapping the font that is already selected does nothing, so the listener only hears
            // actual changes.
            if (!font.isSelected()){
                // Every flag is cleared before the tapped font is set, which keeps exactly one
                // font selected.
                for (FontItem item : mFonts){
                    item.setSelected(false);
                }
                font.setSelected(true);
                mFontListadapter.notifyDataSetChanged();
                if (mFontSelectionListener != null){
                    mFontSelectionListener.onFontSelected(font.getTypeface(), mFonts.get(position).getIndex(), mFonts.get(position).getFontName());
                }
            }
        }
    }

    public void setTextAttribute(TextAttribute textAttribute){
        this.mTextAttribute = textAttribute;
        refreshFontStatus();
    }

    private void refreshFontStatus(){
        // Before the first resume mFonts is null, so a setTextAttribute call at that point only
        // stores the attribute.
        if (mFonts != null){
            for(FontItem font : mFonts){
                font.setSelected(false);
            }
            // A font index at or past the list size leaves no font selected and skips the adapter
            // refresh. For example, index 5 with 5 fonts selects nothing.
            if (mTextAttribute.getFontIndex() < mFonts.size()){
                Util.getFontItemFromIndex(mFonts, mTextAttribute.getFontIndex()).setSelected(true);
                mFontListadapter.notifyDataSetChanged();
            }
        }
    }
}
