/*
 * Drives the bottom toolbar over a WorkspaceView, which must be supplied through setWorkspaceView
 * before any method that reads it runs. The add button and the edit button each open a
 * BottomSheet, and the chosen item's `which` value is forwarded to the host activity's
 * BottomMenuListener. The edit button's icon, and whether the pen-settings button appears, follow
 * the tool mode of the first current bitmap. In paint and clear modes, two seek bars write the pen
 * radius and offset straight into the workspace. A shared Handler runnable hides the seek panel 3
 * seconds after the last pen interaction.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.cocosw.bottomsheet.BottomSheet;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.FragmentBottomMenuBinding;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.interfaces.BottomMenuListener;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;

public class BottomMenuFragment extends DataBindingFragment<FragmentBottomMenuBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    /**
     * Set in onAttach and used to load the fade animations in hide() and show().
     */
    private Context mContext;
    private WorkspaceView wksView;
    /**
     * Host activity cast in onAttach; it receives both the add and the edit menu choices.
     */
    private BottomMenuListener nMenuBottomListener;
    private CoordinatorGetter mCoordinatorGetter;
    private Handler mHandler;
    /**
     * Delay in milliseconds passed to Handler.postDelayed before the seek panel hides. Every pen
     * interaction removes the pending runnable and posts it again, so the panel hides 3000 ms
     * after the last touch, not after the first.
     */
    static int TIME_PERSISTENT_PEN_SETTINGS = 3000;

    /**
     * Menu resources read each time the edit sheet opens, so the setters below can change them at
     * any point.
     */
    private int mMenuSingleRes = R.menu.menu_workspace_edit_singleselect;
    private int mMenuMultiRes = R.menu.menu_workspace_edit_multiselect;
    /**
     * Read only in onCreateView, so setMenuAddVisible has effect only when it is called before the
     * view is built.
     */
    private boolean mMenuAddVisible = true;

    @Override
    public void onAttach(Context contextparent) {
        super.onAttach(contextparent);
        mContext = contextparent;
        // The host must implement BottomMenuListener. A failed cast is rethrown with a message
        // naming the context, so attaching to a wrong host fails at once instead of on the first
        // click.
        try {
            nMenuBottomListener = (BottomMenuListener) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    contextparent.toString() + " must implement MenuBottomListener");
        }
    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    public void setMenuSingleSelect(int menuid) {
        mMenuSingleRes = menuid;
    }

    public void setMenuMultiSelect(int menuid) {
        mMenuMultiRes = menuid;
    }

    public void setMenuAddVisible(boolean visible) {
        mMenuAddVisible = visible;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bottom_menu;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding.imgaddmnu.setOnClickListener(this);
        mBinding.imgtoolmenu.setOnClickListener(this);
        mBinding.imgpensettings.setOnClickListener(this);
        // The pen radius is limited to 0..60 here, and onProgressChanged raises 0 to 1, so the
        // effective radius range is 1..60.
        mBinding.seekSize.setMax(60);
        mBinding.seekSize.setOnSeekBarChangeListener(this);
        mBinding.seekOffset.setMax(100);
        mBinding.seekOffset.setOnSeekBarChangeListener(this);
        // The Handler and the hide runnable are created here, so changeToolMode and the pen
        // handlers need the view to exist before they run.
        mHandler = new Handler();
        mHideSeekPenSetting = new Runnable() {
            @Override
            public void run() {
                // Hides only the seek panel, leaving the pen-settings button as it is.
                if (mBinding.laySeek != null) mBinding.laySeek.setVisibility(View.GONE);
            }
        };
        if (mMenuAddVisible) {
            mBinding.imgaddmnu.setVisibility(View.VISIBLE);
        } else {
            mBinding.imgaddmnu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs icons with the workspace each time the fragment comes back, because the bitmaps
        // or their mode may have changed while it was paused.
        refreshBottomMenu();
    }

    /*
    * Refresh state of bottom menu when resumed
    *
     */
    public void refreshBottomMenu() {
        // Does nothing until both the binding and the workspace exist, so calls before
        // onCreateView or before setWorkspaceView are ignored.
        if (mBinding != null && wksView != null) {
            // With no current bitmap, both edit controls become INVISIBLE, which keeps their
            // layout space. Otherwise the first bitmap's mode alone picks the icon.
            if (wksView.getCurrentBitmap().size() == 0) {
                mBinding.imgtoolmenu.setVisibility(View.INVISIBLE);
                mBinding.imgpensettings.setVisibility(View.INVISIBLE);
            } else {
                mBinding.imgtoolmenu.setVisibility(View.VISIBLE);
                changeToolMode(wksView.getCurrentBitmap().get(0).getMode());
            }
        }
    }

    /*
    * Set workspace view to get state
     */
    public void setWorkspaceView(WorkspaceView wksview) {
        this.wksView = wksview;
    }

    /*
     * Hide bottom menu with a fade-out animation
     */
    public void hide() {
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout_anim);
        animation.setStartOffset(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Visibility is applied only when the fade ends, so the view stays in its old state
            // for the whole animation.
            public void onAnimationEnd(Animation animation) {
                mBinding.bottomMenu.setVisibility(View.INVISIBLE);
            }
        });
        mBinding.bottomMenu.startAnimation(animation);
    }

    /*
    *   Show bottom menu with a fade-in animation
     */
    public void show() {
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fadein_anim);
        animation.setStartOffset(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mBinding.bottomMenu.setVisibility(View.VISIBLE);
            }
        });
        mBinding.bottomMenu.startAnimation(animation);
    }


    /*
     * Show the menu for adding an image
     */
    public void openAddBottomMenu(View sender) {
        BottomSheet.Builder builder =
                new BottomSheet.Builder(getActivity())
                        .title(getString(R.string.msg_add_image))
                        .sheet(R.menu.menu_workspace_add)
                        .listener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (nMenuBottomListener != null) {
                                    nMenuBottomListener.onMenuAddClick(which);
                                }
                            }
                        });
        builder.show();
    }



    /*
    * Handle when user click to edit button
     */
    public void openEditBottomMenu(View sender) {
        // Exactly one selected item uses the single-select menu. Any other count, zero included,
        // falls through to the multi-select menu. Both sheets report through the same
        // onMenuEditCLick callback.
        if (wksView.getIndexSelected().size() == 1) { //show 1 selected menu
            BottomSheet.Builder builder =
                    new BottomSheet.Builder(getActivity())
                            .title(getString(R.string.msg_edit))
                            .sheet(mMenuSingleRes)
                            .listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (nMenuBottomListener != null) {
                                        nMenuBottomListener.onMenuEditCLick(which);
                                    }
                                }
                            });
            builder.show();
        } else { // show multi selected menu
            BottomSheet.Builder builder =
                    new BottomSheet.Builder(getActivity())
                            .title(getString(R.string.msg_edit))
                            .sheet(mMenuMultiRes)
                            .listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (nMenuBottomListener != null) {
                                        nMenuBottomListener.onMenuEditCLick(which);
                                    }
                                }
                            });
            builder.show();
        }

    }


    private Runnable mHideSeekPenSetting;

    public void onClick(View v) {

        // The checks are separate ifs, but the three views are distinct, so a click matches at
        // most one branch.
        if (v == mBinding.imgaddmnu) {
            openAddBottomMenu(mBinding.imgaddmnu);
        }

        if (v == mBinding.imgtoolmenu) {
            openEditBottomMenu(mBinding.imgtoolmenu);
        }
        if (v == mBinding.imgpensettings) {
            // Shows the pen preview and the panel, then loads the workspace's current radius and
            // offset into the bars. setProgress fires onProgressChanged when the value differs,
            // which writes that value back and reposts the hide timer.
            wksView.showPen();
            mBinding.laySeek.setVisibility(View.VISIBLE);
            mBinding.seekSize.setProgress(wksView.getPenRadius());
            mBinding.seekOffset.setProgress(wksView.getPenOffset());
            mHandler.removeCallbacks(mHideSeekPenSetting);
            mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);
        }
    }

    public void changeToolMode(BitmapLevel.tools_type type) {
        // Both pen controls are hidden first, so only the paint and clear cases show the button
        // again. Every other mode leaves it hidden.
        mBinding.imgpensettings.setVisibility(View.GONE);
        mBinding.laySeek.setVisibility(View.GONE);
        switch (type) {
            case tools_move:
                mBinding.imgtoolmenu.setImageResource(R.drawable.ic_resize_rotate);
                break;
            case tools_movex:
                mBinding.imgtoolmenu.setImageResource(R.drawable.ic_resize_x);
                break;
            case tools_movey:
                mBinding.imgtoolmenu.setImageResource(R.drawable.ic_resize_y);
                break;
            case tools_paint:
                mBinding.imgtoolmenu.setImageResource(R.drawable.ic_brush);
                mBinding.imgpensettings.setVisibility(View.VISIBLE);
                // Starts the hide countdown. The panel itself stays hidden here, so this only
                // cancels or resets any earlier pending hide.
                mHandler.removeCallbacks(mHideSeekPenSetting);
                mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);
                break;
            case tools_clear:
                mBinding.imgtoolmenu.setImageResource(R.drawable.ic_clear);
                mBinding.imgpensettings.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(mHideSeekPenSetting);
                mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);
                break;
            case tools_nothing:
                // A null bitmap clears the icon when no tool is active.
                mBinding.imgtoolmenu.setImageBitmap(null);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mBinding.seekSize) {
            int pen_size = progress;
            // A size of 0 snaps the bar back to 1. For example, dragging to 0 calls
            // setProgress(1), which re-enters this method with progress 1, and the radius is set
            // to 1 both times.
            if (progress <= 0) {
                mBinding.seekSize.setProgress(1);
                pen_size = 1;
            }
            // Each change, whether from the user or from setProgress, is pushed to the workspace
            // at once and the pen is redrawn.
            wksView.setPenRadius(pen_size);
            wksView.showPen();
            mHandler.removeCallbacks(mHideSeekPenSetting);
            mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);
        }
        if (seekBar == mBinding.seekOffset) {
            int pen_offset = progress;
            // The offset runs from 0 to 100 and is passed through unchanged, so 0 is a valid
            // offset, unlike the size bar.
            if (progress <= 0) {
                mBinding.seekOffset.setProgress(0);
                pen_offset = 0;
            }
            wksView.setPenOffset(pen_offset);
            wksView.showPen();
            mHandler.removeCallbacks(mHideSeekPenSetting);
            mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
