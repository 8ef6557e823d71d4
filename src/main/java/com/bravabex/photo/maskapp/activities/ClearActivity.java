/*
 * An Android screen for clearing or painting over a single image layer in a workspace view, with
 * undo, redo and confirm actions. The image comes in through the GlobalEnv singleton, either as a
 * ready layer or as a plain bitmap, and the edited layer goes back out the same way. onCreate
 * registers this activity as the workspace's listener, and onResume attaches a fresh bottom menu
 * fragment that onPause removes again. onCreateOptionsMenu both captures the toolbar items and
 * loads the image, so the undo and redo toggling in onRefreshUndoControl depends on that menu
 * having been built.
 */
package com.bravabex.photo.maskapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.ActivityClearBinding;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.fragments.BottomMenuFragment;
import com.bravabex.photo.maskapp.interfaces.BottomMenuListener;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.WorkspaceLayerListener;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;

public class ClearActivity extends DataBindingActivity<ActivityClearBinding> implements View.OnClickListener, BottomMenuListener, WorkspaceLayerListener {
    BottomMenuFragment menuBottomFragment;
    CoordinatorGetter mCoordinatorGetter;
    Context mContext;
    MenuItem mMenuUndo, mMenuRedo;
    MenuItem mMenuConfirm;
    // Posts the resume hint; onPause removes it, so it never shows on a paused screen.
    private final Handler mHandler = new Handler();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_clear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setSupportActionBar(mBinding.toolbar);
        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));
        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_back, null));
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // From here on the workspace reports mode changes, bitmap changes and undo history through
        // the listener callbacks further down.
        mBinding.imgToClear.setWorkspaceLayerListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();


        // A new fragment is built and added on every resume, and onPause removes it, so each
        // resume and pause pair leaves the frame empty again.
        menuBottomFragment = new BottomMenuFragment();
        menuBottomFragment.setWorkspaceView(mBinding.imgToClear);
        menuBottomFragment.setMenuMultiSelect(R.menu.menu_clear_edit);
        menuBottomFragment.setMenuSingleSelect(R.menu.menu_clear_edit);
        menuBottomFragment.setMenuAddVisible(false);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameBottomMenu, menuBottomFragment);
        fragmentTransaction.commit();

        // The 250 ms delay gives the workspace view time to lay out, so the tooltip has an anchor
        // with a position.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showToolTip(ClearActivity.this, mBinding.imgToClear, getString(R.string.msg_clear_remove_image));
            }
        }, 250);

    }

    @Override
    public void onPause() {
        mCoordinatorGetter = null;
        mHandler.removeCallbacksAndMessages(null);
        hideFragment(menuBottomFragment);
        super.onPause();
    }

    /**
     * Removes the fragment with a slide-down animation. Any exception from building or committing
     * the transaction is swallowed, so pausing still reaches super.onPause.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMenuAddClick(int id) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_clear, menu);
        // The items are taken by position, so menu_clear must list undo, redo and confirm in that
        // order. Alpha 51 out of 255, about 20 percent, dims the disabled undo and redo icons.
        if (menu.size() == 3) {
            mMenuUndo = menu.getItem(0);
            mMenuUndo.setEnabled(false);
            mMenuUndo.getIcon().setAlpha(51);
            mMenuRedo = menu.getItem(1);
            mMenuRedo.setEnabled(false);
            mMenuRedo.getIcon().setAlpha(51);
            mMenuConfirm = menu.getItem(2);
        }

        // A ready layer takes priority over a plain bitmap. Either one is set to null once used,
        // which keeps a later rebuild of the menu from loading it again.
        if (GlobalEnv.getInstance().getBitmapLevel() != null) {
            BitmapLevel bitmapLevel = GlobalEnv.getInstance().getBitmapLevel();
            bitmapLevel.setmBitmapLayerListener(mBinding.imgToClear);
            mBinding.imgToClear.addBitmapLevel(bitmapLevel, 0);

            // If the view already held a layer, that layer now sits after the new one and is
            // deleted. For example, [A] becomes [L, A] and then [L], so only the incoming layer
            // remains.
            if (mBinding.imgToClear.getLayers().size() > 1) {
                mBinding.imgToClear.deleteBitmap(1);
            }

            mBinding.imgToClear.setMode(BitmapLevel.tools_type.tools_clear);
            GlobalEnv.getInstance().setBitmapLevel(null);

        } else if (GlobalEnv.getInstance().getBitmap() != null) {
            mBinding.imgToClear.addBitmap(GlobalEnv.getInstance().getBitmap(), BitmapLevel.fit_mode.fit_on_screen, false);
            mBinding.imgToClear.setMode(BitmapLevel.tools_type.tools_clear);
            // Cleared like the level above, so a later menu creation does not add it again.
            GlobalEnv.getInstance().setBitmap(null);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_undo:
                mBinding.imgToClear.undo();
                break;
            case R.id.menu_redo:
                mBinding.imgToClear.redo();
                break;
            case R.id.menu_confirm:
                // Layer 0 is the one that was loaded above. The caller reads it from GlobalEnv
                // after it sees RESULT_OK.
                GlobalEnv.getInstance().setBitmapLevel(mBinding.imgToClear.getBitmap(0));
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Returns true even for ids not listed here, so the menu event never passes on to the
        // default handling.
        return true;
    }

    @Override
    public void onMenuEditCLick(int id) {
        // The rubber tool maps to the clear mode and the brush to the paint mode. Other ids leave
        // the mode unchanged.
        switch (id) {
            case R.id.menu_rubber:
                mBinding.imgToClear.setMode(BitmapLevel.tools_type.tools_clear);
                break;
            case R.id.menu_brush:
                mBinding.imgToClear.setMode(BitmapLevel.tools_type.tools_paint);
                break;
        }
    }

    @Override
    public void onChangeMode(BitmapLevel.tools_type new_mode) {
        // Keeps the bottom menu's tool selection in step with the workspace, including mode
        // changes made through setMode in onCreateOptionsMenu.
        menuBottomFragment.changeToolMode(new_mode);
    }

    @Override
    public void onChangeBitmap() {
        menuBottomFragment.refreshBottomMenu();
    }

    @Override
    public void onWorkspaceAddButton(WorkspaceView workspaceView) {

    }

    @Override
    public void onRefreshUndoControl(int count) {
        // count is compared with the total number of undo actions. With 3 actions, count 3 enables
        // only undo, count 0 enables only redo, and count 1 or 2 enables both. When there are no
        // actions, the buttons keep their current state.
        if (mBinding.imgToClear.getUndoActionCount() > 0) {
            if (count == mBinding.imgToClear.getUndoActionCount()) {
                mMenuRedo.setEnabled(false);
                mMenuUndo.setEnabled(true);
                mMenuUndo.getIcon().setAlpha(255);
                mMenuRedo.getIcon().setAlpha(51);
            } else {
                if (count == 0) {
                    mMenuRedo.setEnabled(true);
                    mMenuUndo.setEnabled(false);
                    mMenuRedo.getIcon().setAlpha(255);
                    mMenuUndo.getIcon().setAlpha(51);
                } else {
                    mMenuRedo.setEnabled(true);
                    mMenuUndo.setEnabled(true);
                    mMenuUndo.getIcon().setAlpha(255);
                    mMenuRedo.getIcon().setAlpha(255);
                }
            }
        }
    }

    /**
     * Text edits, touch, selection and lock events need no handling on this screen.
     */
    @Override
    public void onBitmapTextModify(int index) {

    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onSelectedChange() {

    }

    @Override
    public void onLocked() {

    }

    @Override
    public void onUnlocked() {

    }
}
