/*
 * Shows a grid of background choices and a border-size slider, and reports the user's picks to the
 * host activity through MenuBackgroundListener. The host is cast to that listener in onAttach.
 * onCreateView wires the back button, the grid adapter and the slider. onResume fills the adapter
 * from loadBackgroundTiles and keeps the same list in mBackRes, so onItemClick can map a grid
 * position back to its BackTilesItem. The slider's starting value and the border panel's
 * visibility come from fields the host sets before the view is built, and every tap, drag or back
 * press is forwarded as a callback rather than applied here.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.BackgroundListAdapter;
import com.bravabex.photo.maskapp.databinding.FragmentMenuBackgroundBinding;
import com.bravabex.photo.maskapp.entity.BackTilesItem;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuBackgroundListener;

import java.util.ArrayList;
import java.util.List;

public class MenuBackgroundFragment extends DataBindingFragment<FragmentMenuBackgroundBinding> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Host context captured in onAttach; used to build the adapter and to look up tile drawables
     * by name.
     */
    Context mContext;
    CoordinatorGetter mCoordinatorGetter;
    /**
     * Items currently shown in the grid, in display order; onItemClick indexes it directly by grid
     * position.
     */
    List<BackTilesItem> mBackRes;
    /**
     * Host activity as listener; assigned in onAttach and null-checked before each callback.
     */
    MenuBackgroundListener nMenuBackgroundListener;
    BackgroundListAdapter mBackgroundListadapter;
    /**
     * Read only in onCreateView, so setBorderVisible affects the border panel only if it is called
     * before the view is built.
     */
    boolean borderSizeVisible = false;
    /**
     * Initial slider position, 0 by default; like borderSizeVisible it is applied only when the
     * view is created, and the SeekBar clamps it into 0..30.
     */
    int mBorderSize;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_background;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        try {
            // The cast enforces that the host implements MenuBackgroundListener; a failing cast is
            // rethrown with a message naming the host.
            nMenuBackgroundListener = (MenuBackgroundListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MenuBackgroundListener");
        }

    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding.backmenu.setOnClickListener(this);
        // The adapter starts empty and onResume supplies the items, so the grid has no entries
        // until the fragment resumes.
        mBackgroundListadapter = new BackgroundListAdapter(mContext, R.layout.item_background_image, new ArrayList<BackTilesItem>());
        mBinding.gvBackTiles.setAdapter(mBackgroundListadapter);
        mBinding.gvBackTiles.setOnItemClickListener(this);
        // Border size runs from 0 to 30.
        mBinding.seekBorderSize.setMax(30);
        // Progress is set before the change listener is attached, so restoring mBorderSize does
        // not send an onBorderSize callback.
        mBinding.seekBorderSize.setProgress(mBorderSize);
        mBinding.seekBorderSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so later programmatic changes are forwarded as well as
                // drags; each step sends the raw progress, e.g. dragging to 12 calls
                // onBorderSize(12).
                if (nMenuBackgroundListener != null) {
                    nMenuBackgroundListener.onBorderSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // GONE removes the border panel from layout entirely instead of only hiding it.
        if (borderSizeVisible) {
            mBinding.relBorderSize.setVisibility(View.VISIBLE);
        } else {
            mBinding.relBorderSize.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on each resume and replaces the adapter's items, since onItemClick
        // resolves grid positions against mBackRes.
        mBackRes = loadBackgroundTiles();
        mBackgroundListadapter.clear();
        mBackgroundListadapter.addAll(mBackRes);
    }


    /**
     * Only the back button registers this fragment as its click listener, so any click here asks
     * the host to close the menu.
     */
    @Override
    public void onClick(View v) {
        if (nMenuBackgroundListener != null) {
            nMenuBackgroundListener.onCloseMenuBackground();
        }
    }

    /**
     * Only stores the flag, which takes effect the next time the view is created.
     */
    public void setBorderVisible(boolean visible) {
        borderSizeVisible = visible;
    }

    /**
     * Only stores the width, which becomes the slider position the next time the view is created.
     */
    public void setBorderSize(int width) {
        mBorderSize = width;
    }

    /**
     * Builds the fixed list of 55 choices in grid order: position 0 is a transparent solid color,
     * 1 to 29 are bitmap tiles, 30 to 43 are 14 gradients and 44 to 54 are 11 solid colors. Each
     * call decodes every tile bitmap again.
     */
    private List<BackTilesItem> loadBackgroundTiles() {
        List<BackTilesItem> items = new ArrayList<>();
        BackTilesItem backTilesItem;


        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        // Stores the color resource id, not a resolved color value; the solid colors back1 to
        // back11 below are stored the same way.
        backTilesItem.setColor(R.color.backTransparent);
        items.add(backTilesItem);


        // i runs 1..29, so drawables tiles1 through tiles29 are looked up; tile tilesN lands at
        // grid position N because the transparent item occupies position 0.
        for (int i = 1; i < 30; i++) {
            String imgname = "tiles" + Integer.toString(i);
            // The drawable is resolved by name at runtime, so the tile images have to be named
            // exactly tilesN among this package's drawables.
            int resId = mContext.getResources().getIdentifier(imgname, "drawable", mContext.getPackageName());

            backTilesItem = new BackTilesItem();
            backTilesItem.setBackType(BackTilesItem.back_type.tiles_type);
            BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getContext().getResources(), resId));
            // REPEAT on both axes makes the bitmap fill any area as a repeating pattern instead of
            // being stretched once.
            bmDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            backTilesItem.setDrawable(bmDrawable);
            // The resource id is stored alongside the decoded drawable.
            backTilesItem.setResTile(resId);


            items.add(backTilesItem);
        }

        // Gradients run from bottom-left to top-right, and the color array is stored on the item
        // as well as passed to the GradientDrawable. This first gradient has three stops; each
        // later one has two.
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        int[] colors = new int[]{0xff255779, 0xff3e7492, 0xffa6c0cd};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);

        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        // colors is reassigned to a new array for each gradient rather than overwritten in place,
        // so earlier items keep their own stops.
        colors = new int[]{0xff005142, 0xff0fffb4};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);

        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xff05f889, 0xff16fffd};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);

        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xffff555a, 0xfff80edd};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xff07f4f8, 0xfff988fa};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xff07f4f8, 0xffc0fa23};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xfff81043, 0xfffab42b};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xfff81043, 0xffbbe6fa};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xffd92eff, 0xff1417f8};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xfff812dd, 0xff2f32fa};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xff26fabe, 0xff2472f8};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xff28fa1e, 0xff78f8f0};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xffc3faf2, 0xffe9f800};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.gradient_type);
        colors = new int[]{0xff2f32fa, 0xff2af8da};
        backTilesItem.setGradientColors(colors);
        backTilesItem.setGradient(new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors));
        items.add(backTilesItem);

        // Solid colors back1 to back11 fill positions 44 to 54, after all gradients.
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back1);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back2);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back3);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back4);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back5);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back6);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back7);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back8);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back9);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back10);
        items.add(backTilesItem);
        backTilesItem = new BackTilesItem();
        backTilesItem.setBackType(BackTilesItem.back_type.color_type);
        backTilesItem.setColor(R.color.back11);
        items.add(backTilesItem);
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from any other AdapterView are ignored; only the background grid is handled.
        if (parent == mBinding.gvBackTiles) {
            if (nMenuBackgroundListener != null) {
                // position indexes mBackRes directly: tapping position 30 sends the first
                // gradient, and position 5 sends tile tiles5.
                nMenuBackgroundListener.onChangeBackground(mBackRes.get(position));
            }
        }
    }


}
