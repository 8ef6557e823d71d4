/*
 * Shows a grid of layout thumbnails and reports the picked layout to the host activity. onAttach
 * requires the host to implement MenuLayoutListener, onCreateView attaches an empty adapter to the
 * grid and wires the back button, and each onResume rebuilds the 16-entry list and refills the
 * adapter with it. A grid tap reads mLayoutThumbs at the tapped position and hands its layout
 * resource and thumbnail drawable to onLayout, while the back button calls onCloseMenuLayout. Grid
 * positions stay correct only while the adapter holds mLayoutThumbs in the same order.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.LayoutThumbsListAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentMenuLayoutBinding;
import com.bravabex.photo.maskapp.entity.LayoutThumbItem;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuLayoutListener;
import com.bravabex.photo.maskapp.misc.GlobalEnv;

import java.util.ArrayList;
import java.util.List;

public class MenuLayoutFragment extends DataBindingFragment<FragmentMenuLayoutBinding> implements View.OnClickListener, AdapterView.OnItemClickListener {

    CoordinatorGetter mCoordinatorGetter;
    Context mContext;
    Bitmap mSrcBitmap;
    MenuLayoutListener nMenuLayoutListener;
    /**
     * Entries in grid order, indexed by tap position in onItemClick; null until the first onResume
     * fills it.
     */
    List<LayoutThumbItem> mLayoutThumbs;
    LayoutThumbsListAdapter mLayoutThumbsListadapter;

    public MenuLayoutFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which builds the adapter with this context.
        this.mContext = context;

        try {
            // A host that does not implement MenuLayoutListener fails here at attach time,
            // rethrown with a message naming the host, instead of at the first tap.
            nMenuLayoutListener = (MenuLayoutListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MenuLayoutListener");
        }
    }

    @Override
    public void onDetach() {
        // Clears only mCoordinatorGetter; the listener and context stay set until the next
        // onAttach replaces them.
        mCoordinatorGetter = null;
        super.onDetach();
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mSrcBitmap = GlobalEnv.getInstance().getBitmap();

        // The adapter starts empty with item_layout_image as the cell layout, so the grid shows
        // nothing until onResume fills it.
        mLayoutThumbsListadapter = new LayoutThumbsListAdapter(mContext,
                R.layout.item_layout_image, new ArrayList<LayoutThumbItem>());
        mBinding.rvFilterThumsImage.setAdapter(mLayoutThumbsListadapter);
        mBinding.rvFilterThumsImage.setOnItemClickListener(this);
        mBinding.rvFilterThumsImage.setSpacing(1);

        mBinding.backmenu.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume and always comes back as the same 16 entries.
        mLayoutThumbs = loadLayoutImageThumbnail();
        // Clearing first keeps the count at 16; without it a second resume would append another
        // 16, giving 32 cells, and a tap on positions 16 to 31 would index past the end of
        // mLayoutThumbs in onItemClick.
        mLayoutThumbsListadapter.clear();
        mLayoutThumbsListadapter.addAll(mLayoutThumbs);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other view passed here is ignored.
        if (mBinding.backmenu == v) {
            if (nMenuLayoutListener != null)
                nMenuLayoutListener.onCloseMenuLayout();
        }
    }

    /**
     * Builds the fixed list of 16 entries, numbers 1 to 9 and 11 to 17. Each entry pairs the
     * ic_layoutN drawable as its thumbnail with the layout_N resource, which is stored through
     * setLayoutId. The list is both assigned to mLayoutThumbs and returned. List order is grid
     * order, and onItemClick looks entries up by that position.
     */
    private List<LayoutThumbItem> loadLayoutImageThumbnail() {
        mLayoutThumbs = new ArrayList<>();
        LayoutThumbItem layoutThumb;
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout1);
        layoutThumb.setLayoutId(R.layout.layout_1);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout2);
        layoutThumb.setLayoutId(R.layout.layout_2);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout3);
        layoutThumb.setLayoutId(R.layout.layout_3);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout4);
        layoutThumb.setLayoutId(R.layout.layout_4);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout5);
        layoutThumb.setLayoutId(R.layout.layout_5);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout6);
        layoutThumb.setLayoutId(R.layout.layout_6);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout7);
        layoutThumb.setLayoutId(R.layout.layout_7);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout8);
        layoutThumb.setLayoutId(R.layout.layout_8);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout9);
        layoutThumb.setLayoutId(R.layout.layout_9);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout11);
        layoutThumb.setLayoutId(R.layout.layout_11);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout12);
        layoutThumb.setLayoutId(R.layout.layout_12);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout13);
        layoutThumb.setLayoutId(R.layout.layout_13);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout14);
        layoutThumb.setLayoutId(R.layout.layout_14);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout15);
        layoutThumb.setLayoutId(R.layout.layout_15);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout16);
        layoutThumb.setLayoutId(R.layout.layout_16);
        mLayoutThumbs.add(layoutThumb);
        layoutThumb = new LayoutThumbItem();
        layoutThumb.setThumbLayout(R.drawable.ic_layout17);
        layoutThumb.setLayoutId(R.layout.layout_17);
        mLayoutThumbs.add(layoutThumb);

        return mLayoutThumbs;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only taps on the thumbnail grid are handled.
        if (adapterView == mBinding.rvFilterThumsImage) {
            // The position is used directly as the index into mLayoutThumbs; since there is no
            // entry 10, position 8 gives layout_9 and position 9 gives layout_11.
            LayoutThumbItem layoutThumb = mLayoutThumbs.get(position);
            if (nMenuLayoutListener != null) {
                // Passes the layout resource first and the thumbnail drawable second.
                nMenuLayoutListener.onLayout(layoutThumb.getLayoutId(), layoutThumb.getThumbLayout());
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_layout;
    }

}
