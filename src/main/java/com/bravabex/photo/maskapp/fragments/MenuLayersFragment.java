/*
 * Shows a strip of thumbnails, one per layer of the WorkspaceView, and lets the user select
 * layers. A tap selects just that layer, a long press toggles it in a multi-selection, and a
 * checkbox selects or deselects them all. After every change the new selection goes to the
 * WorkspaceView and to the host's MenuLayersListener, and refreshLayers rebuilds the whole strip
 * from the layers' isSelect flags. setWorkspaceView must be called before onResume, because
 * refreshLayers dereferences wksView. hide and show fade the menu out and in.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.FragmentMenuLayersBinding;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuLayersListener;
import com.bravabex.photo.maskapp.misc.Util;

import java.util.ArrayList;
import java.util.List;

public class MenuLayersFragment  extends DataBindingFragment<FragmentMenuLayersBinding> implements View.OnClickListener {
    Context mContext;
    CoordinatorGetter mCoordinatorGetter;
    MenuLayersListener nMenuLayersListener;

    WorkspaceView wksView;
    /**
     * The ImageViews added by the last refresh, kept so the next refresh can remove them from
     * layoutLayer.
     */
    List<View> layersView;
    /**
     * Indices of the selected layers; the same list object goes to wksView and to the listener,
     * and each refresh clears it and refills it from isSelect.
     */
    List<Integer> currentLayerSelected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;

        try {
            nMenuLayersListener = (MenuLayersListener)context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement MenuLayersListener");
        }

    }
    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_layers;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding.chkSelectAll.setOnClickListener(this);

        layersView = new ArrayList<>();
        currentLayerSelected  = new ArrayList<>();

        // Stays hidden until refreshLayers finds at least one layer.
        mBinding.chkSelectAll.setVisibility(View.INVISIBLE);
    }
    public void onResume(){
        super.onResume();

        refreshLayers();
    }
    public void setWorkspaceView(WorkspaceView view){
        wksView = view;
    }

    /**
     * Fades the menu out and makes it invisible when the animation ends.
     */
    public void hide() {
        try {

            Animation bottomDown = AnimationUtils.loadAnimation(mContext,R.anim.fadeout_anim);
            bottomDown.setStartOffset(0);
            bottomDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    mBinding.backmenu.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mBinding.backmenu.startAnimation(bottomDown);
        }catch (Exception ex){
            // If the animation cannot be loaded or started, the menu is hidden at once instead.
            try {
                mBinding.backmenu.setVisibility(View.INVISIBLE);
            }catch (Exception e){}
        }
    }

    /**
     * Fades the menu in and marks it visible when the animation ends; errors are ignored.
     */
    public void show() {
        try {
            Animation bottomUp = AnimationUtils.loadAnimation(mContext, R.anim.fadein_anim);
            bottomUp.setStartOffset(0);
            bottomUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    mBinding.backmenu.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mBinding.backmenu.startAnimation(bottomUp);
        }catch (Exception ex){}
    }
    /**
     * Discards every thumbnail view and builds new ones, so each change of selection redraws the
     * strip from the current workspace state.
     */
    public void refreshLayers(){

        currentLayerSelected.clear();
        for (int i=0; i < layersView.size(); i++) {
            mBinding.layoutLayer.removeView(layersView.get(i));
        }
        layersView.clear();

        for (int i = 0; i < wksView.getLayers().size(); i++) {

            ImageView imageView = new ImageView(mContext);
            // A final copy of i, so each listener keeps its own layer index.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (nMenuLayersListener != null) {
                        // A tap replaces the whole selection with this single layer.
                        currentLayerSelected.clear();
                        currentLayerSelected.add(index);

                        wksView.setSelectedBitmap(currentLayerSelected);

                        nMenuLayersListener.onLayerSelected(currentLayerSelected);
                        refreshLayers();
                    }
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (nMenuLayersListener != null) {
                        // Removal goes through indexOf because remove with an int argument removes
                        // by position: with the list [2, 0], a long press on layer 0 finds it at
                        // position 1 and leaves [2].
                        if(currentLayerSelected.contains(index)){
                            currentLayerSelected.remove(currentLayerSelected.indexOf(index));
                        }else{
                            currentLayerSelected.add(index);
                        }

                        wksView.setSelectedBitmap(currentLayerSelected);

                        nMenuLayersListener.onLayerSelected(currentLayerSelected);
                        refreshLayers();

                    }
                    return true;
                }
            });

            Bitmap bitmap =wksView.getLayers().get(i).getThumbnail();
            // A layer without a thumbnail gets a 20x20 placeholder with a red outline.
            if (bitmap == null) {

                bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setStrokeWidth((int)Util.pxFromDp(mContext,4));
                paint.setColor(Color.argb(255,255,0,0));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            }

            // Selected layers are recorded here and get an accent-coloured outline drawn on the
            // bitmap the view shows.
            if (wksView.getLayers().get(i).isSelect()) {
                currentLayerSelected.add(i);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setStrokeWidth((int)Util.pxFromDp(mContext,4));
                paint.setColor(ResourcesCompat.getColor(mContext.getResources(), R.color.colorAccent, null));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            }

            imageView.setImageBitmap(bitmap);

            LinearLayout.LayoutParams lp;

            // Each thumbnail is a 50dp square with 10px margins on every side.
            lp=new LinearLayout.LayoutParams((int)Util.pxFromDp(mContext,50),(int)Util.pxFromDp(mContext,50));
            lp.setMargins(10,10,10,10);

            imageView.setLayoutParams(lp);
            mBinding.layoutLayer.addView(imageView);

            layersView.add(imageView);
        }

        // Checked only when every layer is selected; with no layers the check is 0 == 0 and so
        // true, but the checkbox is then hidden.
        mBinding.chkSelectAll.setChecked(currentLayerSelected.size() == wksView.getLayers().size());

        if(wksView.getLayers().size()> 0){
            mBinding.chkSelectAll.setVisibility(View.VISIBLE);

        }else{
            mBinding.chkSelectAll.setVisibility(View.INVISIBLE);
        }
    }
    /*
     * Listeners
     */

    @Override
    public void onClick(View v) {
        // Reacts only to the select-all checkbox, and only when a host listener is present.
        if (v == mBinding.chkSelectAll && nMenuLayersListener!=null) {
            if (mBinding.chkSelectAll.isChecked()) {
                wksView.selectAll();

                // Selecting all layers also switches the workspace to the move tool.
                wksView.setMode(BitmapLevel.tools_type.tools_move);

                nMenuLayersListener.onLayerSelectedAll();
            } else {
                wksView.deselectAll();
                nMenuLayersListener.onLayerDeselectedAll();
            }

            refreshLayers();
        }
    }

}
