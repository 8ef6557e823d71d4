/*
 * Runs a step-by-step wizard that builds a two-layer picture in the workspace view, with the face
 * image at layer 0 and the mask image at layer 1, then lets the user recolour, save and share it.
 * The wizard step in wizAction, from 0 to 5, controls three things: which tool buttons
 * refreshWizardBar shows, which layer and mode doWizAction selects, and which prev, next and share
 * menu items refreshPrevNextButton enables. Images come from the camera, the gallery or a web
 * search, each opened for a result. Camera and gallery images pass through a crop screen first,
 * and bitmaps move between screens through the GlobalEnv singleton. Saving serializes the
 * workspace in a background task, then either finishes or opens the share screen, possibly after
 * an interstitial ad.
 */
package com.bravabex.photo.maskapp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cocosw.bottomsheet.BottomSheet;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.ActivityEasyBinding;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.fragments.MenuColorFragment;
import com.bravabex.photo.maskapp.fragments.MenuModelFragment;
import com.bravabex.photo.maskapp.interfaces.CategoryLoadImageListener;
import com.bravabex.photo.maskapp.interfaces.MenuColorListener;
import com.bravabex.photo.maskapp.interfaces.MenuModelsListener;
import com.bravabex.photo.maskapp.interfaces.WorkspaceLayerListener;
import com.bravabex.photo.maskapp.misc.AdClass;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.StringContainer;
import com.bravabex.photo.maskapp.misc.Util;
import com.google.android.material.snackbar.Snackbar;

/**
 * Registers itself for tool clicks, the colour and model menus, image loading, workspace layer
 * events and both seek bars. Most of the workspace callbacks are left empty here.
 */
public class EasyActivity extends DataBindingActivity<ActivityEasyBinding>
        implements View.OnClickListener,
        MenuColorListener,
        MenuModelsListener,
        CategoryLoadImageListener,
        WorkspaceLayerListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Request codes passed to startActivityForResult and routed in onActivityResult. The plain
     * codes target the face layer and the _MASK codes target the mask layer.
     */
    static final int RESULT_FROM_CAMERA = 0;
    static final int RESULT_FROM_GALLERY = 1;
    static final int RESULT_FROM_WEB = 2;
    static final int RESULT_FROM_CROP = 3;
    static final int RESULT_FROM_CAMERA_MASK = 4;
    static final int RESULT_FROM_GALLERY_MASK = 5;
    static final int RESULT_FROM_WEB_MASK = 6;
    /**
     * Result code handed back to the caller when the user leaves by the back key without saving.
     * Every save or exit that goes through onSaved sets RESULT_OK instead.
     */
    public final static int RESULT_NOTHING = 10;
    static final int RESULT_FROM_CROP_MASK = 7;
    static final int RESULT_FROM_MASK = 8;
    /**
     * Milliseconds the pen size and offset panel stays visible after the clear or paint tool is
     * tapped.
     */
    static int TIME_PERSISTENT_PEN_SETTINGS = 3000;
    /**
     * The bottom menu fragment currently shown, or null. onBackPressed reads it to close the menu
     * before it treats the key as an exit.
     */
    Fragment currentBottomFragment;
    MenuColorFragment menuColorFragment;
    MenuModelFragment menuModelFragment;
    Context mContext;
    StringContainer mCurrentPhotoPath;
    MenuItem mMenuShare,mMenuPrev, mMenuNext, mMenuUndo, mMenuRedo;
    /**
     * Current wizard step. nextWizardBar and prevWizardBar clamp it to 0..5, and image results set
     * it directly.
     */
    int wizAction = 0;
    /**
     * True for two seconds after the first back press. A second press inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    private Handler mHandler;
    private Runnable mHideSeekPenSetting;
    /**
     * Set to open_share while an interstitial is pending, so that onResume can still open the
     * share screen.
     */
    private open_action last_action = open_action.open_none;
    /**
     * Set when serialization starts and cleared on the main thread once the outcome has been
     * handled.
     */
    private boolean saving;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_easy;
    }

    @Override
    public void onCloseMenuColor() {
        // Points the user at the share control before the colour menu slides away.
        Util.showToolTip(this, mBinding.frmShare, getString(R.string.msg_wizard_share_work));
        hideFragment(menuColorFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar, and the next call keeps the screen awake while the user edits.
        getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        setSupportActionBar(mBinding.toolbar);

        Util.applyFontTextForToolbarTitle(this, getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null), "");

        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_back, null));
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        // Workspace events such as undo-count changes come back through the WorkspaceLayerListener
        // methods below.
        mBinding.wksView.setWorkspaceLayerListener(this);

        mBinding.imgtoolMask.setOnClickListener(this);
        mBinding.imgtoolMoveMask.setOnClickListener(this);
        mBinding.imgtoolClearMask.setOnClickListener(this);
        mBinding.imgtoolPaintMask.setOnClickListener(this);
        mBinding.imgtoolFace.setOnClickListener(this);
        mBinding.imgtoolMoveFace.setOnClickListener(this);
        mBinding.imgtoolColor.setOnClickListener(this);
        mBinding.btnHelp.setOnClickListener(this);


        // Pen radius range 0..50, though onProgressChanged raises 0 to 1. The offset range is
        // 0..100.
        mBinding.seekSize.setMax(50);
        mBinding.seekSize.setOnSeekBarChangeListener(this);

        mBinding.seekOffset.setMax(100);
        mBinding.seekOffset.setOnSeekBarChangeListener(this);


        // Both menus edit the same workspace view directly rather than returning values to this
        // activity.
        menuModelFragment = new MenuModelFragment();
        menuModelFragment.setWorkspaceView(mBinding.wksView);
        menuColorFragment = new MenuColorFragment();
        menuColorFragment.setWorkspaceView(mBinding.wksView);

        mHandler = new Handler();
        // Hides the pen settings panel. It is posted with a delay each time the clear or paint
        // tool is chosen.
        mHideSeekPenSetting = new Runnable() {
            @Override
            public void run() {
                if(mBinding.laySeek!=null)
                    mBinding.laySeek.setVisibility(View.GONE);
            }
        };

        // Filled by Util.loadFromCamera with the photo's file path, which onActivityResult reads
        // back for the camera request codes.
        mCurrentPhotoPath = new StringContainer();

        AdClass.getInstance(this).setAdView(mBinding.adViewContainer, Util.getAdMobBannerUnitId(this));

        // Adds the same 1x1 placeholder twice so that layer indices 0 and 1 exist before any real
        // image is chosen. The later insert-and-delete pairs rely on those two slots.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        mBinding.wksView.addBitmap(bitmap, BitmapLevel.fit_mode.no_fit, false);
        mBinding.wksView.addBitmap(bitmap, BitmapLevel.fit_mode.no_fit, false);
        // Clears the selection and the change flag, so the placeholders alone do not trigger the
        // save prompt in exit or onBackPressed.
        mBinding.wksView.cancelSelect();
        mBinding.wksView.resetChanged();

        // Shows step 0, where only the add-mask button and its tooltip are visible.
        refreshWizardBar();
    }

    @Override
    public void onBitmapTextModify(int selectedLayer) {

    }


    @Override
    public void onChangeMode(BitmapLevel.tools_type mode) {

    }

    @Override
    public void onChangeBitmap() {

    }

    @Override
    public void onWorkspaceAddButton(WorkspaceView v) {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onLocked() {

    }

    @Override
    public void onUnlocked() {

    }

    @Override
    public void onPause() {
        // Removes the model menu before the activity goes to the background, leaving only the
        // colour menu able to survive a pause.
        hideFragment(menuModelFragment);

        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // A share left pending by an interstitial is resumed here. openshare resets
            // last_action, so the share opens only once.
            switch (last_action) {
                case open_share:
                    openshare();
                    break;
                default:

                    break;
            }
        }
        catch(Exception ex){

        }
    }

    private  void openshare(){
        // Reset first so that a later onResume does not open the share screen again.
        last_action = open_action.open_none;
        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity receives the flattened render through the GlobalEnv singleton rather than
        // through the intent.
        GlobalEnv.getInstance().setBitmap(mBinding.wksView.getRenderBitmap());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The listeners below each compare the view against a binding field. doWizAction also
        // calls this method with specific views to reuse the same tool setup.
        if (v == mBinding.imgtoolMask) {

            // Each mask source uses a _MASK request code, so its result lands in the mask branches
            // of onActivityResult. The models entry instead returns its image through
            // onLoadedImage.
            new BottomSheet.Builder(this).title(getString(R.string.msg_choose_create))
                    .sheet(R.menu.menu_wizard_add_mask).listener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case R.id.menu_camera:
                            Util.loadFromCamera(EasyActivity.this, mCurrentPhotoPath, RESULT_FROM_CAMERA_MASK);
                            break;
                        case R.id.menu_gallery:
                            loadFromInternalGallery(RESULT_FROM_GALLERY_MASK);
                            break;
                        case R.id.menu_web:
                            loadFromWebImage(RESULT_FROM_WEB_MASK);
                            break;

                        case R.id.menu_models:
                            showBottomFragment(menuModelFragment);
                            break;
                    }
                }
            }).show();
        }

        // Moving the mask selects layer 1 before switching to move mode, so drags apply to the
        // mask and not to the face.
        if (v == mBinding.imgtoolMoveMask) {

            mBinding.wksView.setSelectedBitmap(1);
            mBinding.wksView.setMode(BitmapLevel.tools_type.tools_move);
        }

        // The clear and paint tools both act on the mask layer and show the pen preview.
        if (v == mBinding.imgtoolClearMask) {

            mBinding.wksView.setSelectedBitmap(1);
            mBinding.wksView.setMode(BitmapLevel.tools_type.tools_clear);
            mBinding.wksView.showPen();

            // Opens the settings panel with its bars synced to the pen's current radius and
            // offset. Setting the progress also fires onProgressChanged.
            mBinding.laySeek.setVisibility(View.VISIBLE);

            mBinding.seekSize.setProgress(mBinding.wksView.getPenRadius());
            mBinding.seekOffset.setProgress(mBinding.wksView.getPenOffset());

            // Removing the earlier post before posting again means the panel hides 3000 ms after
            // the last tap. Without it, an older post could hide the panel sooner.
            mHandler.removeCallbacks(mHideSeekPenSetting);
            mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);
        }

        if (v == mBinding.imgtoolPaintMask) {

            mBinding.wksView.setSelectedBitmap(1);
            mBinding.wksView.setMode(BitmapLevel.tools_type.tools_paint);
            mBinding.wksView.showPen();

            mBinding.laySeek.setVisibility(View.VISIBLE);

            mBinding.seekSize.setProgress(mBinding.wksView.getPenRadius());
            mBinding.seekOffset.setProgress(mBinding.wksView.getPenOffset());

            mHandler.removeCallbacks(mHideSeekPenSetting);
            mHandler.postDelayed(mHideSeekPenSetting, TIME_PERSISTENT_PEN_SETTINGS);

        }

        if (v == mBinding.imgtoolFace) {
            new BottomSheet.Builder(this).title(getString(R.string.msg_add_face)).sheet(R.menu.menu_wizard_add_face).listener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case R.id.menu_camera:
                            // The face sources use the plain request codes, so their images
                            // replace layer 0.
                            Util.loadFromCamera(EasyActivity.this, mCurrentPhotoPath, RESULT_FROM_CAMERA);
                            break;
                        case R.id.menu_gallery:
                            loadFromInternalGallery(RESULT_FROM_GALLERY);
                            break;
                        case R.id.menu_web:
                            loadFromWebImage(RESULT_FROM_WEB);
                            break;
                    }
                }
            }).show();
        }

        // Selects layer 0, the face, for moving.
        if (v == mBinding.imgtoolMoveFace) {
            mBinding.wksView.setSelectedBitmap(0);
            mBinding.wksView.setMode(BitmapLevel.tools_type.tools_move);
        }

        // The colour menu edits whichever layer is selected, so the face layer is selected first.
        if (v == mBinding.imgtoolColor) {
            mBinding.wksView.setSelectedBitmap(0);
            showBottomFragment(menuColorFragment);

        }

        // Re-runs the current step's layout, which shows its tooltip again.
        if (v == mBinding.btnHelp) {
            refreshWizardBar();
        }
    }

    @Override
    public void onBackPressed() {
        // An open bottom menu takes priority over exiting. The colour menu closes through
        // onCloseMenuColor so that its share tooltip still appears.
        if (currentBottomFragment != null) {
            if (currentBottomFragment == menuColorFragment) {
                onCloseMenuColor();
            } else {
                hideFragment(currentBottomFragment);
            }
        } else {
            // Only the second press inside the two-second window exits. A first press shows a hint
            // and arms the flag.
            if (doubleBackToExitPressedOnce) {
                if (mBinding.wksView.isChanged()) {

                    Util.showMessage(this, getString(R.string.msg_save_project), getString(R.string.msg_sure_save_project),
                            getString(R.string.msg_yes), getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saving finishes the activity once serialization succeeds,
                                    // through onSaved(false).
                                    save(false);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining leaves without saving and reports RESULT_NOTHING.
                                    setResult(RESULT_NOTHING);
                                    EasyActivity.super.onBackPressed();
                                    finish();
                                }
                            });
                } else {
                    setResult(RESULT_NOTHING);
                    super.onBackPressed();
                    finish();
                }
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Snackbar.make(mBinding.mainCoordinator,getString(R.string.msg_back_menu), Snackbar.LENGTH_SHORT).show();

            // Disarms the flag after 2000 ms, so a later single press shows the hint again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Toolbar back arrow. Unlike the back key it needs no double press.
     */
    private void exit() {

        if (mBinding.wksView.isChanged()) {
            Util.showMessage(this, getString(R.string.msg_save_project), getString(R.string.msg_sure_save_project),
                    getString(R.string.msg_yes), getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            save(false);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining here goes through onSaved(false), so the result is
                            // RESULT_OK rather than the RESULT_NOTHING that the back key sets.
                            onSaved(false);
                        }
                    });
        } else
            finish();
    }

    private void showBottomFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
        // Replaces whatever occupies the bottom container, so at most one of the two menus shows
        // at a time.
        fragmentTransaction.replace(R.id.frameModelsImage, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        this.currentBottomFragment = fragment;
    }

    /**
     * Removes the fragment and clears the tracking field when it holds that fragment. Any failure
     * of the transaction is ignored, and in that case the field keeps its value.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
                if (this.currentBottomFragment == fragment)
                    this.currentBottomFragment = null;
            }
            catch(Exception ex){

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_easy, menu);

        // Binds the items only when menu_easy inflates to exactly five items, in the order undo,
        // redo, prev, next, share. Otherwise the fields stay null and refreshPrevNextButton does
        // nothing.
        if (menu.size() == 5) {
            mMenuUndo = menu.getItem(0);
            mMenuUndo.setEnabled(false);
            // Alpha 51 of 255 is 20% opacity, the dimmed look used for disabled items. Later code
            // writes the same value as 0x33.
            mMenuUndo.getIcon().setAlpha(51);
            mMenuRedo = menu.getItem(1);
            mMenuRedo.setEnabled(false);
            mMenuRedo.getIcon().setAlpha(51);
            mMenuPrev = menu.getItem(2);
            mMenuPrev.setEnabled(false);
            mMenuPrev.getIcon().setAlpha(51);

            mMenuNext = menu.getItem(3);
            mMenuNext.setEnabled(false);
            mMenuNext.getIcon().setAlpha(51);

            mMenuShare = menu.getItem(4);
            // Share stays hidden until step 5.
            mMenuShare.setVisible(false);

        }

        // The menu can be created after the wizard has already advanced, so the current step is
        // applied right away.
        refreshPrevNextButton();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // Unsaved changes prompt first. Either answer then leads to onSaved(true), but
                // "no" shares without serializing.
                if (mBinding.wksView.isChanged()) {
                    Util.showMessage(this, getString(R.string.msg_save_project), getString(R.string.msg_sure_save_project),
                            getString(R.string.msg_yes), getString(R.string.msg_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    save(true);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onSaved(true);
                                }
                            });
                } else
                    onSaved(true);

                return true;
            case R.id.menu_prev:
                prevWizardBar();
                return true;
            case R.id.menu_next:
                nextWizardBar();
                return true;
            case R.id.menu_undo:
                mBinding.wksView.undo();
                return true;
            case R.id.menu_redo:
                mBinding.wksView.redo();
                return true;
            // Any other item is also reported as handled.
            default:
                return true;
        }

    }

    private void onSaved(boolean shareToSocial) {
        // Reported as RESULT_OK whether or not the user chose to save.
        setResult(RESULT_OK);

        if (shareToSocial) {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage(getString(R.string.msg_wait));
            progress.show();
            progress.setCancelable(false);

            // When Util says an interstitial should show, the share screen opens from the ad's
            // callback. last_action marks the share as pending so that onResume can open it.
            if (Util.showAdInterstitial(this)){
                last_action = open_action.open_share;
                AdClass.getInstance(this).showInterstitial(()-> {
                        last_action = open_action.open_none;
                        Intent intent = new Intent(this, ShareActivity.class);
                        GlobalEnv.getInstance().setBitmap(mBinding.wksView.getRenderBitmap());
                        startActivity(intent);

                        // The progress dialog is not cancelable and stays up for six seconds after
                        // the share screen starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                            }
                        }, 6000);
                });
            }
            else {
                // Without an ad, the share screen opens at once and the progress dialog closes
                // right away.
                openshare();
                progress.dismiss();
            }
        } else
            finish();
    }

    @Override
    public void onCloseModelMenu() {
        hideFragment(menuModelFragment);
    }


    /**
     * Receives an image picked from the model menu.
     */
    @Override
    public void onLoadedImage(Bitmap bitmap) {
        onCloseModelMenu();
        if (bitmap != null) {
            // Inserts the model at index 1 and deletes index 2, the same pairing used for camera,
            // gallery and web masks.
            mBinding.wksView.addBitmap(bitmap, 1, BitmapLevel.fit_mode.fit_on_screen);
            mBinding.wksView.deleteBitmap(2);

            // Jumps straight to step 3, face selection. refreshWizardBar is called directly, so
            // the workspace mode is left unchanged.
            wizAction = 3;

            refreshWizardBar();
            refreshPrevNextButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Cursor cursor;
        String path;
        Uri selectedImage;
        Bitmap bitmap;

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Camera and gallery results are loaded and sent on to CropActivity. Web and crop
            // results read the bitmap from GlobalEnv and place it in a layer. Any exception is
            // caught and the result is dropped with no message.
            switch (requestCode) {
                // Cropped mask goes in at index 1, the extra layer at 2 is deleted, and the wizard
                // moves to step 1, moving the mask.
                case RESULT_FROM_CROP_MASK:
                    if (resultCode == RESULT_OK) {
                        bitmap = GlobalEnv.getInstance().getBitmap();
                        if (bitmap != null) {
                            mBinding.wksView.addBitmap(bitmap, 1, BitmapLevel.fit_mode.fit_on_screen);

                            mBinding.wksView.deleteBitmap(2);

                            wizAction = 1;
                            doWizAction();
                        }
                    }
                    break;
                // Cropped face goes in at index 0 and index 1 is deleted, the face-layer form of
                // the mask pairing. The wizard then moves to step 4, moving the face.
                case RESULT_FROM_CROP:
                    if (resultCode == RESULT_OK) {
                        bitmap = GlobalEnv.getInstance().getBitmap();
                        if (bitmap != null) {
                            if (bitmap != null) {
                                mBinding.wksView.addBitmap(bitmap, 0, BitmapLevel.fit_mode.fit_on_screen);

                                mBinding.wksView.deleteBitmap(1);

                                wizAction = 4;
                                doWizAction();
                            }
                        }
                    }
                    break;
                case RESULT_FROM_CAMERA:
                    if (resultCode == RESULT_OK) {
                        // Reads the file that the camera wrote to the path stored earlier in
                        // mCurrentPhotoPath.
                        bitmap = Util.loadBitmap(this, mCurrentPhotoPath.getPath());
                        if (bitmap != null) {
                            Intent i = new Intent(this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            // The bitmap reaches the crop screen through GlobalEnv, and the
                            // cropped result returns under RESULT_FROM_CROP.
                            startActivityForResult(i, RESULT_FROM_CROP);
                        }
                    }
                    break;
                case RESULT_FROM_GALLERY:
                    if (resultCode == RESULT_OK && data != null) {
                        selectedImage = data.getData();

                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column, then loads the bitmap from that path.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        path = cursor.getString(0);
                        cursor.close();


                        bitmap = Util.loadBitmap(this, path);
                        if (bitmap != null) {
                            Intent i = new Intent(this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            startActivityForResult(i, RESULT_FROM_CROP);
                        }
                    }
                    break;
                case RESULT_FROM_WEB:
                    if (resultCode == RESULT_OK && data != null) {
                        // Web images skip cropping and go straight into the face layer, moving to
                        // step 4.
                        bitmap = GlobalEnv.getInstance().getBitmap();
                        if (bitmap != null) {
                            mBinding.wksView.addBitmap(bitmap, 0, BitmapLevel.fit_mode.fit_on_screen);

                            mBinding.wksView.deleteBitmap(1);

                            wizAction = 4;
                            doWizAction();
                        }
                    }
                    break;
                // Same as the camera branch, but the crop result returns under
                // RESULT_FROM_CROP_MASK.
                case RESULT_FROM_CAMERA_MASK:
                    if (resultCode == RESULT_OK) {
                        bitmap = Util.loadBitmap(this, mCurrentPhotoPath.getPath());
                        if (bitmap != null) {
                            Intent i = new Intent(this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            startActivityForResult(i, RESULT_FROM_CROP_MASK);
                        }
                    }
                    break;
                // Same as the gallery branch, but cropped into the mask slot.
                case RESULT_FROM_GALLERY_MASK:
                    if (resultCode == RESULT_OK && data != null) {
                        selectedImage = data.getData();

                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        path = cursor.getString(0);
                        cursor.close();

                        bitmap = Util.loadBitmap(this, path);
                        if (bitmap != null) {
                            Intent i = new Intent(this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            startActivityForResult(i, RESULT_FROM_CROP_MASK);
                        }
                    }
                    break;
                // Same as the web branch, but placed in the mask layer and moving to step 1.
                case RESULT_FROM_WEB_MASK:
                    if (resultCode == RESULT_OK && data != null) {
                        bitmap = GlobalEnv.getInstance().getBitmap();
                        if (bitmap != null) {
                            mBinding.wksView.addBitmap(bitmap, 1, BitmapLevel.fit_mode.fit_on_screen);

                            mBinding.wksView.deleteBitmap(2);

                            wizAction = 1;
                            doWizAction();
                        }
                    }
                    break;
                case RESULT_FROM_MASK:
                    if (resultCode == RESULT_OK) {
                        BitmapLevel bl = GlobalEnv.getInstance().getBitmapLevel();
                        if (bl != null) {
                            // Inserts the returned layer at the last index. If more than one layer
                            // remains afterwards, the layer now at the last index is deleted.
                            mBinding.wksView.addBitmapLevel(bl, mBinding.wksView.getLayers().size() - 1);

                            if (mBinding.wksView.getLayers().size() > 1) {
                                mBinding.wksView.deleteBitmap(mBinding.wksView.getLayers().size() - 1);
                            }
                        }
                    }
                default:
                    break;
            }
        }
        catch(Exception ex){

        }
    }

    private void loadFromInternalGallery(int request_id){
        try {
            // The picker opens only when Util.checkPermission returns true for reading external
            // storage.
            if (Util.checkPermission(this, mBinding.mainCoordinator, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.msg_gallery))) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, request_id);
            }
        }
        catch(Exception ex){

        }

    }

    /**
     * The search screen is expected to leave its bitmap in GlobalEnv, which the RESULT_FROM_WEB
     * branches read.
     */
    private void loadFromWebImage(int request_id){
        try {
            Intent i = new Intent(this, SearchWebImageActivity.class);
            startActivityForResult(i, request_id);
        }
        catch(Exception ex){

        }
    }

    private void save(boolean share) {
        // The change flag is cleared before the task runs, so an exit after a failed save does not
        // prompt again.
        mBinding.wksView.resetChanged();

        saving = true;
        // The share flag travels as the task argument and arrives as values[0] in doInBackground.
        new asyncSerialize().execute(share);
    }

    @Override
    public void onSelectedChange() {

    }

    @Override
    public void onRefreshUndoControl(int undoActionCount) {
        // undoActionCount is the current position within the workspace's history, and the total
        // comes from getUndoActionCount. With a total of 3, position 3 enables undo only, 0
        // enables redo only, and 1 or 2 enables both. With an empty history nothing changes.
        if (mBinding.wksView.getUndoActionCount() > 0) {

            if (undoActionCount == mBinding.wksView.getUndoActionCount()) {
                mMenuRedo.setEnabled(false);
                mMenuUndo.setEnabled(true);
                mMenuUndo.getIcon().setAlpha(0xFF);
                mMenuRedo.getIcon().setAlpha(0x33);
            } else if (undoActionCount == 0) {
                mMenuRedo.setEnabled(true);
                mMenuUndo.setEnabled(false);
                mMenuRedo.getIcon().setAlpha(0xFF);
                mMenuUndo.getIcon().setAlpha(0x33);
            } else {
                mMenuRedo.setEnabled(true);
                mMenuUndo.setEnabled(true);
                mMenuUndo.getIcon().setAlpha(0xFF);
                mMenuRedo.getIcon().setAlpha(0xFF);
            }
        }
    }

    /**
     * Advances one step and clamps at 5. For example, 4 goes to 5 and 5 stays at 5.
     */
    public void nextWizardBar() {
        wizAction += 1;
        if (wizAction > 5)
            wizAction = 5;

        doWizAction();

        refreshPrevNextButton();
    }

    public void doWizAction() {

        switch (wizAction) {
            // Step 1 reuses the move-mask click handler to select layer 1 in move mode.
            case 1:
                onClick(mBinding.imgtoolMoveMask);
                refreshWizardBar();
                break;
            // Step 2 selects the mask in clear mode but, unlike the clear button, does not show
            // the pen panel.
            case 2:
                mBinding.wksView.setSelectedBitmap(1);
                mBinding.wksView.setMode(BitmapLevel.tools_type.tools_clear);
                refreshWizardBar();
                break;
            case 4:
                onClick(mBinding.imgtoolMoveFace);
                refreshWizardBar();
                break;

            // Steps 5, 0 and 3 disable workspace tools, so stray touches do not edit layers while
            // the user picks a colour or an image.
            case 5:
                mBinding.wksView.setMode(BitmapLevel.tools_type.tools_nothing);
                refreshWizardBar();
                break;
            case 0:
            case 3:
                mBinding.wksView.setMode(BitmapLevel.tools_type.tools_nothing);
                refreshWizardBar();
                break;
        }

        refreshPrevNextButton();
    }

    /**
     * Steps back one and clamps at 0.
     */
    public void prevWizardBar() {
        wizAction -= 1;
        if (wizAction < 0)
            wizAction = 0;

        doWizAction();

        refreshPrevNextButton();

    }


    public void refreshPrevNextButton() {
        // mMenuShare stands in for all five menu fields, since onCreateOptionsMenu assigns them
        // together.
        if (mMenuShare != null) {
            if (wizAction > 0) {
                mMenuPrev.setEnabled(true);
                mMenuPrev.getIcon().setAlpha(0xFF);
            } else {
                mMenuPrev.setEnabled(false);
                mMenuPrev.getIcon().setAlpha(0x33);
            }

            // At step 5 Next is dimmed and Share appears. At earlier steps Share is hidden.
            if (wizAction < 5) {
                mMenuNext.setEnabled(true);
                mMenuNext.getIcon().setAlpha(0xFF);

                mMenuShare.setVisible(false);
                mMenuShare.setEnabled(false);
            } else {
                mMenuNext.setEnabled(false);
                mMenuNext.getIcon().setAlpha(0x33);

                mMenuShare.setVisible(true);
                mMenuShare.setEnabled(true);
            }
        }
    }

    public void refreshWizardBar() {

        // Hides every tool button first, so each step shows only its own button set.
        mBinding.imgtoolMask.setVisibility(View.GONE);
        mBinding.imgtoolMoveMask.setVisibility(View.GONE);
        mBinding.imgtoolClearMask.setVisibility(View.GONE);
        mBinding.imgtoolPaintMask.setVisibility(View.GONE);

        mBinding.imgtoolFace.setVisibility(View.GONE);
        mBinding.imgtoolMoveFace.setVisibility(View.GONE);

        mBinding.imgtoolColor.setVisibility(View.GONE);

        // Steps 1 and 4 show no button, only a tooltip over the centre frame, because doWizAction
        // has already put the workspace in move mode.
        switch (wizAction) {
            case 0:
                mBinding.imgtoolMask.setVisibility(View.VISIBLE);

                Util.showToolTip(this, mBinding.imgtoolMask, getString(R.string.msg_wiz1));

                break;
            case 1:
                Util.showToolTip(this, mBinding.frmCenter, getString(R.string.msg_wiz3));
                break;
            case 2:
                mBinding.imgtoolClearMask.setVisibility(View.VISIBLE);
                mBinding.imgtoolPaintMask.setVisibility(View.VISIBLE);

                Util.showToolTip(this, mBinding.frmCenter, getString(R.string.msg_wiz2));
                break;
            case 3:
                mBinding.imgtoolFace.setVisibility(View.VISIBLE);
                Util.showToolTip(this, mBinding.imgtoolFace, getString(R.string.msg_wiz4));
                break;
            case 4:
                Util.showToolTip(this, mBinding.frmCenter, getString(R.string.msg_wiz5));
                break;
            // The last step shows the colour tool and clears the workspace mode, which doWizAction
            // also does for this step.
            case 5:
                mBinding.wksView.setMode(BitmapLevel.tools_type.tools_nothing);

                mBinding.imgtoolColor.setVisibility(View.VISIBLE);
                Util.showToolTip(this, mBinding.imgtoolColor, getString(R.string.msg_wiz6));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mBinding.seekSize) {
            // A radius of 0 is pushed back to 1. The setProgress call fires this method again with
            // 1, and that pass applies the radius.
            if (progress <= 0) {
                mBinding.seekSize.setProgress(1);
                progress = 1;
            }
            mBinding.wksView.setPenRadius(progress);
            mBinding.wksView.showPen();
        }

        // The offset accepts 0 up to the bar maximum of 100. Each change also redraws the pen
        // preview.
        if (seekBar == mBinding.seekOffset) {
            if (progress <= 0) {
                mBinding.seekOffset.setProgress(0);
                progress = 0;
            }
            mBinding.wksView.setPenOffset(progress);
            mBinding.wksView.showPen();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Action carried across a pause, such as an interstitial, and run in onResume.
     */
    private enum open_action {
        open_none, open_share

    }

    /**
     * Serializes the workspace off the main thread and reports back through a main-looper post.
     * The Boolean argument is the share flag.
     */
    private class asyncSerialize extends AsyncTask<Boolean, Boolean, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the dialog is created there before the
            // background work starts.
            progressDialog = new ProgressDialog(EasyActivity.this);
            progressDialog.setMessage(getString(R.string.msg_saving));
            progressDialog.show();

            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Boolean... values) {

            // serialize runs on the worker thread. Its result decides between onSaved and an error
            // toast.
            final boolean saved = mBinding.wksView.serialize();

            // UI work must run on the main thread, so dismissing the dialog and continuing to
            // onSaved are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                        // values[0] is the share flag passed to execute in save(). A failed save
                        // is reported and takes no follow-up step.
                        if (saved)
                            onSaved(values[0]);
                        else
                            Util.showToast(EasyActivity.this, getString(R.string.msg_save_error));
                        saving = false;
                    } catch (Exception ex) {
                    }
                }
            });
            return saved;
        }
    }


}
