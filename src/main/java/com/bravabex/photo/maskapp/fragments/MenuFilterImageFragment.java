/*
 * Offers ten photo filters for the current image as a grid of small previews and sends the
 * full-size filtered bitmap to the host when one is tapped. The source bitmap is read from
 * GlobalEnv in onCreateView. Each onResume renders the ten previews by running filterImage over
 * one scaled-down copy of that bitmap. onItemClick maps the tapped position back to a filter index
 * and runs filterImage again on the full source. The host must implement MenuImageFilterListener,
 * which onAttach checks.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.FilterImageThumbsListAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentMenuFilterImageBinding;
import com.bravabex.photo.maskapp.entity.FilterImageThumbItem;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuImageFilterListener;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;
import java.util.List;

public class MenuFilterImageFragment extends DataBindingFragment<FragmentMenuFilterImageBinding> implements View.OnClickListener,AdapterView.OnItemClickListener  {

    MenuImageFilterListener nMenuImageFilterListener;
    CoordinatorGetter mCoordinatorGetter;

    FilterImageThumbsListAdapter mFilterImageThumbsListadapter;
    List<FilterImageThumbItem> mFilterImageThumbs;

    Context mContext;
    Bitmap mSrcBitmap;

    static {
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_filter_image;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        try {
            nMenuImageFilterListener = (MenuImageFilterListener)context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement MenuImageFilterListener");
        }
    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

        // Read once per view; both the preview thumbnails and the full-size result are built from
        // this bitmap.
        mSrcBitmap = GlobalEnv.getInstance().getBitmap();

        // The adapter starts empty and is filled in onResume.
        mFilterImageThumbsListadapter = new FilterImageThumbsListAdapter(mContext, R.layout.item_filter_image,new ArrayList<FilterImageThumbItem>());
        mBinding.rvFilterThumsImage.setAdapter(mFilterImageThumbsListadapter);
        mBinding.rvFilterThumsImage.setOnItemClickListener(this);
        mBinding.rvFilterThumsImage.setSpacing(1);
    }
    /**
     * Rebuilds the thumbnails on every resume; clear followed by addAll keeps the grid's positions
     * equal to the indices in mFilterImageThumbs, which onItemClick depends on.
     */
    public void onResume() {
        super.onResume();
        mFilterImageThumbs = loadFilterImageThumbnail();

        mFilterImageThumbsListadapter.clear();
        mFilterImageThumbsListadapter.addAll(mFilterImageThumbs);

    }

    /**
     * Returns up to ten items, each with a filtered preview and its filter index 0 to 9, and
     * stores the same list in mFilterImageThumbs.
     */
    private List<FilterImageThumbItem> loadFilterImageThumbnail(){
        mFilterImageThumbs = new ArrayList<>();

        try {
            // The preview is 30dp tall and keeps the aspect ratio: for a 1000x500 source, ratioV
            // is 0.5, and at a density of 2 the height is 60px and the width is 60 / 0.5 = 120px.
            float ratioV = (float) mSrcBitmap.getHeight() / (float) mSrcBitmap.getWidth();
            float widthPx = Util.pxFromDp(getContext(), 30) / ratioV;
            float heightPx = Util.pxFromDp(getContext(), 30);
            Bitmap bitmapPreview = Bitmap.createScaledBitmap(mSrcBitmap, (int) widthPx, (int) heightPx, true);

            // Index 0 is the unfiltered preview.
            FilterImageThumbItem imageFilterThumb = new FilterImageThumbItem();
            imageFilterThumb.setThumbBitmap(filterImage(bitmapPreview, 0));
            imageFilterThumb.setIndexFilter(0);
            mFilterImageThumbs.add(imageFilterThumb);

            // Indices 1 to 9 match the filter cases in filterImage.
            for (int i = 1; i < 10; i++) {
                imageFilterThumb = new FilterImageThumbItem();
                imageFilterThumb.setThumbBitmap(filterImage(bitmapPreview, i));
                imageFilterThumb.setIndexFilter(i);
                mFilterImageThumbs.add(imageFilterThumb);
            }
        }catch (Exception ex){}
        return mFilterImageThumbs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the item by grid position and applies its filter to the full-size source, not
        // to the preview.
        if(parent == mBinding.rvFilterThumsImage){
            FilterImageThumbItem item = mFilterImageThumbs.get(position);

            if(nMenuImageFilterListener!=null){
                nMenuImageFilterListener.onFilteredImage(filterImage(mSrcBitmap,item.getIndexFilter()));

            }
        }
    }

    /**
     * Maps an index to a filter and returns a new ARGB_8888 bitmap; index 0 is a plain copy, and
     * any index outside 0 to 9 returns null.
     */
    private Bitmap filterImage(Bitmap src,int position){
        Bitmap bitmapFiltered = null;

        com.zomato.photofilters.imageprocessors.Filter filter;
        filter = new com.zomato.photofilters.imageprocessors.Filter();

        switch (position){
            case 0:
                bitmapFiltered = src.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 1:
                // Each case gives processFilter a mutable copy, so src itself is never passed in,
                // and then copies the result once more.
                bitmapFiltered = com.zomato.photofilters.SampleFilters.getBlueMessFilter().processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 2:
                bitmapFiltered = SampleFilters.getNightWhisperFilter().processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 3:
                bitmapFiltered = SampleFilters.getLimeStutterFilter().processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 4:
                bitmapFiltered = SampleFilters.getStarLitFilter().processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 5:
                bitmapFiltered = SampleFilters.getAweStruckVibeFilter().processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 6:
                // Cases 6 to 9 each add one sub-filter, with the values shown, to the fresh Filter
                // created above.
                filter.addSubFilter(new SaturationSubfilter(1.3f));
                bitmapFiltered = filter.processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 7:
                filter.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0.f));
                bitmapFiltered = filter.processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 8:
                filter.addSubFilter(new BrightnessSubfilter(30));
                bitmapFiltered = filter.processFilter(src.copy(Bitmap.Config.ARGB_8888, true));
                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
            case 9:
                filter.addSubFilter(new VignetteSubfilter(getContext(), 100));
                bitmapFiltered = filter.processFilter(src.copy(Bitmap.Config.ARGB_8888, true));

                bitmapFiltered = bitmapFiltered.copy(Bitmap.Config.ARGB_8888, true);
                break;
        }

        return bitmapFiltered;
    }
    /*
    Listener
     */
    @Override
    public void onClick(View v) {

        // Forwards the click to the host's close callback.
        if(nMenuImageFilterListener!=null)
        {
            nMenuImageFilterListener.onCloseMenuBackground();
        }
    }

}
