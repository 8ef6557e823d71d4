/*
 * Hosts the photo-mask editor: a WorkspaceView holds the layers, and menu fragments plus child
 * activities feed new layers or edits into it. Camera and gallery images are routed through
 * CropActivity, and web, crop, sticker and emoji results are added as layers, with bitmaps passed
 * in both directions through the GlobalEnv singleton. Text layers are created or edited in
 * AddTextActivity. Saving and loading run the view's serialize and deserialize on AsyncTasks and
 * post the follow-up UI work to the main looper. Sharing may first show an interstitial ad;
 * last_action records a share that is still pending so onResume can finish it.
 */
package com.bravabex.photo.maskapp.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.ActivityWorkspaceBinding;
import com.bravabex.photo.maskapp.entity.BackTilesItem;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.entity.ColorParameter;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.fragments.BottomMenuFragment;
import com.bravabex.photo.maskapp.fragments.MenuBackgroundFragment;
import com.bravabex.photo.maskapp.fragments.MenuColorFragment;
import com.bravabex.photo.maskapp.fragments.MenuEmojiFragment;
import com.bravabex.photo.maskapp.fragments.MenuLayersFragment;
import com.bravabex.photo.maskapp.fragments.MenuStickersFragment;
import com.bravabex.photo.maskapp.interfaces.BottomMenuListener;
import com.bravabex.photo.maskapp.interfaces.CategoryEmojiListener;
import com.bravabex.photo.maskapp.interfaces.CategoryLoadImageListener;
import com.bravabex.photo.maskapp.interfaces.MenuBackgroundListener;
import com.bravabex.photo.maskapp.interfaces.MenuColorListener;
import com.bravabex.photo.maskapp.interfaces.MenuEmojiListener;
import com.bravabex.photo.maskapp.interfaces.MenuLayersListener;
import com.bravabex.photo.maskapp.interfaces.MenuStickersListener;
import com.bravabex.photo.maskapp.interfaces.WorkspaceLayerListener;
import com.bravabex.photo.maskapp.misc.AdClass;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.StringContainer;
import com.bravabex.photo.maskapp.misc.Util;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The activity is the callback target for every listener interface it implements; onCreate
 * registers it with the workspace view as its layer listener.
 */
public class WorkspaceActivity extends DataBindingActivity<ActivityWorkspaceBinding> implements WorkspaceLayerListener, MenuLayersListener,
        BottomMenuListener, MenuColorListener, MenuStickersListener, MenuEmojiListener, CategoryEmojiListener, CategoryLoadImageListener,
        MenuBackgroundListener {
    /**
     * Request codes passed to startActivityForResult (the camera one through Util.loadFromCamera)
     * and matched in onActivityResult; a crop request is chained after a camera or gallery result.
     */
    static final int RESULT_FROM_CAMERA = 0;
    static final int RESULT_FROM_GALLERY = 1;
    static final int RESULT_FROM_WEB = 2;
    static final int RESULT_FROM_TEXT = 3;
    static final int RESULT_FROM_CROP = 4;
    /**
     * Set as the activity result when the user leaves with no unsaved changes; a saved project
     * sets RESULT_OK instead, through onSaved.
     */
    public static final int RESULT_NOTHING = 10;
    /**
     * Toolbar items, assigned in onCreateOptionsMenu only when the inflated menu has exactly three
     * items; until then they stay null.
     */
    MenuItem mMenuUndo;
    MenuItem mMenuRedo;
    MenuItem mMenuShare;
    /**
     * Created once in onCreate and shown on demand in the frameBottomTool container.
     */
    MenuColorFragment menuColorFragment;
    MenuStickersFragment menuStickersFragment;
    MenuEmojiFragment menuEmojiFragment;
    /**
     * Recreated and added on every onResume and removed again in onPause.
     */
    BottomMenuFragment menuBottomFragment;
    MenuLayersFragment menuLayersFragment;
    /**
     * The panel currently in frameBottomTool, or null when none is open; onBackPressed and
     * onTouchDown compare it by identity with the menu fields to choose how to close it.
     */
    Fragment currentBottomFragment;
    MenuBackgroundFragment menuBackgroundFragment;
    /**
     * Handed to Util.loadFromCamera and read back with getPath in the camera result branch to load
     * the captured photo.
     */
    StringContainer mCurrentPhotoPath;
    /**
     * Armed by the first back press while no panel is open and cleared 2000 ms later, so only a
     * second press inside that window leaves the editor.
     */
    boolean doubleBackToExitPressedOnce;
    /**
     * Set true right after the save or load task starts and reset to false on the main thread when
     * its posted follow-up runs.
     */
    boolean saving;
    boolean loading;

    public WorkspaceActivity() {
        saving = false;
        loading = false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_workspace;
    }

    @Override
    protected Toolbar getToolbar() {
        return mBinding.toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen plus keep-screen-on hold for as long as this window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));

        // The view reports selection, mode, touch, undo and text-edit events back through the
        // WorkspaceLayerListener methods below.
        mBinding.vwWorkspace.setWorkspaceLayerListener(this);
        // The color, sticker and emoji panels drive the workspace view directly, so each is given
        // the view; the background panel is not, and reports through onChangeBackground instead.
        menuColorFragment = new MenuColorFragment();
        menuColorFragment.setWorkspaceView(mBinding.vwWorkspace);
        menuStickersFragment = new MenuStickersFragment();
        menuStickersFragment.setWorkspaceView(mBinding.vwWorkspace);
        menuEmojiFragment = new MenuEmojiFragment();
        menuEmojiFragment.setWorkspaceView(mBinding.vwWorkspace);
        menuBackgroundFragment = new MenuBackgroundFragment();

        // A non-empty "projectname" extra opens an existing project: the view receives the file
        // name first, because the load task deserializes from it.
        if (getIntent().hasExtra("projectname")) {
            String projectname = getIntent().getExtras().getString("projectname");
            if (!projectname.isEmpty()) {
                mBinding.vwWorkspace.setFileName(projectname);
                load();
            }
        }

        // Created after the project load starts; the load path does not read it.
        mCurrentPhotoPath = new StringContainer();

        // Places the banner ad in its container, using the unit id that Util supplies.
        AdClass adClass = AdClass.getInstance(this);
        adClass.setAdView(mBinding.adViewContainer, Util.getAdMobBannerUnitId(this));
    }

    /**
     * Any exception raised while resuming, including from the fragment transactions, is swallowed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            mBinding.vwWorkspace.setZoomVisible(Util.getZoom(this));

            // A fresh layers panel is added on each resume; onPause removes the previous one, so
            // the container does not collect stacked copies.
            menuLayersFragment = new MenuLayersFragment();
            menuLayersFragment.setWorkspaceView(mBinding.vwWorkspace);
            FragmentTransaction layersTransaction = getSupportFragmentManager().beginTransaction();
            layersTransaction.add(R.id.frameLayer, menuLayersFragment);
            layersTransaction.commit();

            menuBottomFragment = new BottomMenuFragment();
            menuBottomFragment.setWorkspaceView(mBinding.vwWorkspace);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frameBottomMenu, menuBottomFragment);
            fragmentTransaction.commit();

            // A share still pending after the interstitial ad is opened now
            switch (last_action) {
                // last_action is cleared only when the share screen is actually opened, so a share
                // that was armed but not yet opened when the user left is completed on return.
                case open_share:
                    openShare();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set to open_share just before an interstitial is shown and reset to open_none whenever the
     * share screen is opened, either by the ad callback or by openShare.
     */
    private open_action last_action = open_action.open_none;

    /**
     * Clears the pending flag first, then stores the rendered workspace in GlobalEnv before
     * starting ShareActivity, which reads the bitmap from there rather than from the intent.
     */
    private void openShare() {
        last_action = open_action.open_none;
        Intent intent = new Intent(WorkspaceActivity.this, ShareActivity.class);
        GlobalEnv.getInstance().setBitmap(mBinding.vwWorkspace.getRenderBitmap());
        startActivity(intent);
    }

    /**
     * Closes any open tool panel and removes the two panels that onResume adds; errors are
     * swallowed so super.onPause is skipped only when one of these steps throws.
     */
    @Override
    public void onPause() {
        try {
            hideBottomFragment();
            hideFragment(menuLayersFragment);
            hideFragment(menuBottomFragment);
            super.onPause();
        } catch (Exception e) {
        }
    }

    /**
     * The panel replaces whatever is in frameBottomTool with a slide animation and goes on the
     * back stack; the reference is kept so the close paths can find it.
     */
    private void showBottomFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
        fragmentTransaction.replace(R.id.frameBottomTool, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentBottomFragment = fragment;
    }

    /**
     * Removes only the tracked panel and clears the reference; with no open panel it does nothing,
     * so repeated calls are harmless.
     */
    private void hideBottomFragment() {
        try {
            if (currentBottomFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
                fragmentTransaction.remove(currentBottomFragment);
                fragmentTransaction.commit();
                currentBottomFragment = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null-tolerant remove used for the fixed panels, which onPause may reach before onResume has
     * created them.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            } catch (Exception e) {
            }
        }

    }

    /**
     * An open panel is closed first: the color and background panels go through their close
     * callbacks, which also end the color edit and re-enable undo and redo, while other panels are
     * just removed.
     */
    @Override
    public void onBackPressed() {
        if (currentBottomFragment != null) {
            if (currentBottomFragment == menuColorFragment)
                onCloseMenuColor();
            else if (currentBottomFragment == menuBackgroundFragment)
                onCloseMenuBackground();
            else
                hideBottomFragment();
        } else {
            // Second press within the 2000 ms window: unsaved changes prompt a save-or-discard
            // choice, otherwise the editor finishes with RESULT_NOTHING.
            if (doubleBackToExitPressedOnce) {
                if (mBinding.vwWorkspace.isChanged()) {
                    Util.showMessage(this,
                            getString(R.string.msg_save_project),
                            getString(R.string.msg_sure_save_project),
                            getString(R.string.msg_yes),
                            getString(R.string.msg_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saving with post_save_exit makes onSaved finish the activity
                                    // once serialization succeeds.
                                    save(post_save_action.post_save_exit);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Discarding finishes without calling setResult here.
                                    finish();
                                }
                            });
                } else {
                    setResult(RESULT_NOTHING);
                    finish();
                }
                // Returning keeps the exit press from re-arming the double-press flag.
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Snackbar.make(mBinding.mainCoordinator, getString(R.string.msg_back_menu), Snackbar.LENGTH_LONG).show();
            // The Handler binds to the calling thread's looper, the main thread here, so the flag
            // reset runs on the UI thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * A new selection changes what the bottom menu offers, what the color panel edits and which
     * tool mode the bottom menu shows, so all three are refreshed.
     */
    @Override
    public void onLayerSelected(List<Integer> idx) {
        menuBottomFragment.refreshBottomMenu();
        menuColorFragment.initChangeColorlMenu();
        menuBottomFragment.changeToolMode(mBinding.vwWorkspace.getCurrentMode());
    }

    @Override
    public void onWorkspaceAddButton(WorkspaceView sender) {

    }

    @Override
    public void onLayerSelectedAll() {
        menuBottomFragment.refreshBottomMenu();
    }

    @Override
    public void onLayerDeselectedAll() {
        menuBottomFragment.refreshBottomMenu();
    }

    @Override
    public void onBorderSize(int index) {

    }

    @Override
    public void onLocked() {

    }

    @Override
    public void onUnlocked() {

    }

    /**
     * The layer's own text attribute is tagged with its index so that AddTextActivity returns it
     * in the RESULT_MODIFY result; onTextChangedStart here is matched by onTextChangedStop in that
     * branch of onActivityResult.
     */
    @Override
    public void onBitmapTextModify(int idx) {
        TextAttribute textAttribute = mBinding.vwWorkspace.getBitmap(idx).getTextAttribute();
        textAttribute.setIdxLevel(idx);
        mBinding.vwWorkspace.onTextChangedStart(idx);
        loadAddText(textAttribute);
    }

    @Override
    public void onCloseLayer() {

    }

    @Override
    public void onSelectedChange() {

    }

    /**
     * Keeps the bottom menu's tool highlight in step with a mode change made by the view itself.
     */
    @Override
    public void onChangeMode(BitmapLevel.tools_type type) {
        menuBottomFragment.changeToolMode(type);
    }

    /**
     * Layer content changed, so both the bottom menu and the layer list are refreshed.
     */
    @Override
    public void onChangeBitmap() {
        menuBottomFragment.refreshBottomMenu();
        menuLayersFragment.refreshLayers();
    }

    /**
     * Menus hide while a finger is on the workspace and return in onTouchUp. An open tool panel is
     * removed and not restored; the background panel closes through its close step, as on back.
     */
    @Override
    public void onTouchDown() {
        menuBottomFragment.hide();
        menuLayersFragment.hide();
        if (currentBottomFragment == menuBackgroundFragment)
            onCloseMenuBackground();
        else
            hideBottomFragment();
    }

    @Override
    public void onTouchUp() {
        menuBottomFragment.show();
        menuLayersFragment.show();
    }

    /**
     * Enables undo and redo from the cursor position, dimming a disabled icon to alpha 51 of 255.
     * With 5 actions: position 5 gives undo only, position 0 gives redo only, and position 3
     * enables both. With no actions, nothing is changed.
     */
    @Override
    public void onRefreshUndoControl(int undoPosition) {
        if (mBinding.vwWorkspace.getUndoActionCount() > 0) {
            if (undoPosition == mBinding.vwWorkspace.getUndoActionCount()) {
                mMenuRedo.setEnabled(false);
                mMenuUndo.setEnabled(true);
                mMenuUndo.getIcon().setAlpha(255);
                mMenuRedo.getIcon().setAlpha(51);
            } else if (undoPosition == 0) {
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

    /**
     * The picker is launched only when Util.checkPermission reports the read permission as
     * granted; the result comes back as RESULT_FROM_GALLERY.
     */
    private void loadFromInternalGallery() {
        try {
            if (Util.checkPermission(this, mBinding.mainCoordinator, android.Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.msg_gallery))) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, RESULT_FROM_GALLERY);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The web search screen returns its bitmap through GlobalEnv, read in the RESULT_FROM_WEB
     * branch.
     */
    private void loadFromWebImage() {
        try {
            Intent intent = new Intent(WorkspaceActivity.this, SearchWebImageActivity.class);
            startActivityForResult(intent, RESULT_FROM_WEB);
        } catch (Exception ignored) {

        }
    }

    /**
     * A null attribute opens the editor for new text; a non-null one is passed as the
     * "TextAttribute" extra to edit an existing text layer.
     */
    private void loadAddText(TextAttribute textAttribute) {
        try {
            Intent intent = new Intent(WorkspaceActivity.this, AddTextActivity.class);
            if (textAttribute != null) {
                intent.putExtra("TextAttribute", textAttribute);
            }
            startActivityForResult(intent, RESULT_FROM_TEXT);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a timestamped path of the form IMG_yyyyMMdd_HHmmss.jpg under the public Pictures
     * folder in a "CameraDemo" subfolder, creating the folder on first use; returns null when the
     * folder cannot be created. Two calls in the same second produce the same name.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraDemo");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Every branch runs inside one try block; a failure in any step, such as a null cursor, drops
     * that result silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case RESULT_FROM_CAMERA:
                    if (resultCode == RESULT_OK) {
                        // The camera wrote its photo to the path stored in mCurrentPhotoPath; the
                        // loaded bitmap is passed to CropActivity through GlobalEnv and comes back
                        // through the RESULT_FROM_CROP branch.
                        Bitmap bitmap = Util.loadBitmap(this, mCurrentPhotoPath.getPath());
                        if (bitmap != null) {
                            Intent intent = new Intent(WorkspaceActivity.this, CropActivity.class);
                            GlobalEnv.getInstance().setBitmap(bitmap);
                            startActivityForResult(intent, RESULT_FROM_CROP);
                        }
                    }
                    break;
                case RESULT_FROM_GALLERY:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri selectedImageUri = data.getData();
                            // The picked content URI is turned into a file path through its DATA
                            // column, and the first row's value is used.
                            Cursor cursor = getContentResolver().query(selectedImageUri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                            cursor.moveToFirst();
                            String selectedImagePath = cursor.getString(0);
                            cursor.close();

                            Bitmap b = Util.loadBitmap(this, selectedImagePath);
                            if (b != null) {
                                Intent intent = new Intent(WorkspaceActivity.this, CropActivity.class);
                                GlobalEnv.getInstance().setBitmap(b);
                                startActivityForResult(intent, RESULT_FROM_CROP);
                            }
                        }
                    }
                    break;
                case RESULT_FROM_WEB:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            // Only a non-null intent is required here; the image itself is taken
                            // from GlobalEnv, where the web activity left it.
                            Bitmap b = GlobalEnv.getInstance().getBitmap();
                            if (b != null) {
                                mBinding.vwWorkspace.addBitmap(b, BitmapLevel.fit_mode.no_fit, true);
                                refreshShareButton();
                            }
                        }
                    }
                    break;
                case RESULT_FROM_TEXT:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri selectedImageUri = data.getData();
                            // The returned URI names a rendered text image in this app's files
                            // directory, found by its last path segment; the attribute travels
                            // alongside it so the layer can be edited again later.
                            String filePath = getFilesDir() + "/" + selectedImageUri.getLastPathSegment();
                            TextAttribute textAttribute = (TextAttribute) data.getSerializableExtra("TextAttribute");
                            Bitmap b = Util.loadBitmap(this, filePath);
                            if (b != null) {
                                mBinding.vwWorkspace.addBitmapText(b, textAttribute, BitmapLevel.fit_mode.no_fit);
                                refreshShareButton();
                            }
                        }
                    } else if (resultCode == AddTextActivity.RESULT_MODIFY) {
                        if (data != null) {
                            Uri selectedImageUri = data.getData();
                            String filePath = getFilesDir() + "/" + selectedImageUri.getLastPathSegment();
                            TextAttribute textAttribute = (TextAttribute) data.getSerializableExtra("TextAttribute");
                            Bitmap b = Util.loadBitmap(this, filePath);
                            if (b != null) {
                                mBinding.vwWorkspace.getLayers().get(textAttribute.getIdxLevel()).setBitmap(b, true, BitmapLevel.fit_mode.no_fit);
                                mBinding.vwWorkspace.getLayers().get(textAttribute.getIdxLevel()).setTextAttribute(textAttribute);
                            }
                            mBinding.vwWorkspace.onTextChangedStop(textAttribute.getIdxLevel());
                        }
                    }
                    break;
                case RESULT_FROM_CROP:
                    if (resultCode == RESULT_OK) {
                        // The cropped bitmap is read from GlobalEnv; the same singleton carried
                        // the uncropped image into CropActivity.
                        Bitmap b = GlobalEnv.getInstance().getBitmap();
                        if (b != null) {
                            mBinding.vwWorkspace.addBitmap(b, BitmapLevel.fit_mode.no_fit, true);
                            refreshShareButton();
                        }
                    }
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Handles the add-content menu; camera, gallery, web and text start child activities, and the
     * other items open a panel in frameBottomTool.
     */
    @Override
    public void onMenuAddClick(int menuId) {
        switch (menuId) {
            case R.id.menu_camera:
                Util.loadFromCamera(this, mCurrentPhotoPath, RESULT_FROM_CAMERA);
                break;
            case R.id.menu_gallery:
                loadFromInternalGallery();
                break;
            case R.id.menu_web:
                loadFromWebImage();
                break;
            case R.id.menu_backtiles:
                // Undo and redo stay disabled while the background panel is open;
                // onCloseMenuBackground re-enables them.
                mMenuRedo.setEnabled(false);
                mMenuUndo.setEnabled(false);
                showBottomFragment(menuBackgroundFragment);
                break;
            case R.id.menu_stickers:
                showBottomFragment(menuStickersFragment);
                break;
            case R.id.menu_emoji:
                showBottomFragment(menuEmojiFragment);
                break;
            case R.id.menu_text:
                loadAddText(null);
                break;
        }
    }

    /**
     * Handles the edit menu; most items just switch the workspace tool mode, and the view then
     * applies the mode to the selected layers.
     */
    @Override
    public void onMenuEditCLick(int menuId) {
        switch (menuId) {
            case R.id.menu_brush:
                mBinding.vwWorkspace.setMode(BitmapLevel.tools_type.tools_paint);
                break;
            case R.id.menu_color:
                // The color edit starts before the panel opens and is ended by onCloseMenuColor,
                // which also re-enables undo and redo.
                mBinding.vwWorkspace.onChangeColorStart();
                mMenuRedo.setEnabled(false);
                mMenuUndo.setEnabled(false);
                showBottomFragment(menuColorFragment);
                break;
            case R.id.menu_delete:
                Util.showMessage(this,
                        getString(R.string.msg_delete),
                        getString(R.string.msg_sure_delete),
                        getString(R.string.msg_yes),
                        getString(R.string.msg_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes only after confirmation, then refreshes the layer list
                                // so it matches the view.
                                mBinding.vwWorkspace.deleteBitmap(mBinding.vwWorkspace.getIndexSelected(), true);
                                menuLayersFragment.refreshLayers();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                break;
            case R.id.menu_rubber:
                mBinding.vwWorkspace.setMode(BitmapLevel.tools_type.tools_clear);
                break;
            case R.id.menu_move:
                mBinding.vwWorkspace.setMode(BitmapLevel.tools_type.tools_move);
                break;
            case R.id.menu_resize_x:
                mBinding.vwWorkspace.setMode(BitmapLevel.tools_type.tools_movex);
                break;
            case R.id.menu_resize_y:
                mBinding.vwWorkspace.setMode(BitmapLevel.tools_type.tools_movey);
                break;
            case R.id.menu_clone:
                mBinding.vwWorkspace.copy();
                break;
            case R.id.menu_bring_back:
                mBinding.vwWorkspace.bringToBack(true);
                break;
            case R.id.menu_bring_front:
                mBinding.vwWorkspace.bringToFront(true);
                break;
            case R.id.menu_mirror:
                mBinding.vwWorkspace.flipHorizontal();
                break;
            case R.id.menu_bew:
                // Turns the selected layers black and white by removing their saturation
                if (mBinding.vwWorkspace.getCurrentBitmap() != null) {
                    // The changes to each selected layer are bracketed by onChangeColorStart and
                    // onChangeColorStop, the same pair the color panel uses, and the view is then
                    // invalidated to redraw.
                    mBinding.vwWorkspace.onChangeColorStart();
                    for (int i = 0; i < mBinding.vwWorkspace.getCurrentBitmap().size(); i++) {
                        ColorParameter colorParameter = mBinding.vwWorkspace.getCurrentBitmap().get(i).getColorParameter();
                        colorParameter.setColor(Color.WHITE);
                        colorParameter.setSaturation(-127);
                        mBinding.vwWorkspace.getCurrentBitmap().get(i).setColorParameter(colorParameter);
                    }
                    mBinding.vwWorkspace.onChangeColorStop();
                    mBinding.vwWorkspace.invalidate();
                }
                break;
            case R.id.menu_removebg:
                mBinding.vwWorkspace.removeBg();
                break;
            default:
                break;
        }
    }

    /**
     * Ends the color edit begun in onMenuEditCLick before closing the panel and re-enabling undo
     * and redo.
     */
    @Override
    public void onCloseMenuColor() {
        mBinding.vwWorkspace.onChangeColorStop();
        hideBottomFragment();
        mMenuUndo.setEnabled(true);
        mMenuRedo.setEnabled(true);
    }

    /**
     * The panel is closed even when no bitmap came back; a delivered bitmap becomes a new layer
     * and may enable sharing.
     */
    @Override
    public void onLoadedImage(Bitmap bitmap) {
        hideBottomFragment();
        if (bitmap != null) {
            mBinding.vwWorkspace.addBitmap(bitmap, BitmapLevel.fit_mode.no_fit, true);
            refreshShareButton();
        }
    }

    @Override
    public void onCloseMenuEmojiImage() {
        hideBottomFragment();
    }

    @Override
    public void onEmojiImage(Bitmap bitmap) {
        hideBottomFragment();
        if (bitmap != null) {
            mBinding.vwWorkspace.addBitmap(bitmap, BitmapLevel.fit_mode.no_fit, true);
            refreshShareButton();
        }
    }

    @Override
    public void onCloseMenuStickersImage() {
        hideBottomFragment();
    }

    /**
     * Re-enables the undo and redo items that were disabled when the background panel opened.
     */
    @Override
    public void onCloseMenuBackground() {
        hideBottomFragment();
        mMenuUndo.setEnabled(true);
        mMenuRedo.setEnabled(true);
    }

    @Override
    public void onChangeBackground(BackTilesItem tilesItem) {
        mBinding.vwWorkspace.setTiles(tilesItem, true);
    }

    /**
     * Selection is cleared and the changed flag reset before the background save starts, so
     * isChanged reads false while serialization runs; the action is handed to the task and reaches
     * onSaved on success.
     */
    private void save(post_save_action action) {
        mBinding.vwWorkspace.deselectAll();
        mBinding.vwWorkspace.resetChanged();
        new WorkspaceActivity.asyncSerialize().execute(action);
        saving = true;
    }

    /**
     * Deserialization runs on a background thread; the view's setup and the layer and share
     * refreshes follow on the main thread.
     */
    private void load() {
        new WorkspaceActivity.asyncDeserialize().execute();
        loading = true;
    }

    /**
     * Runs on the main thread after a successful save and always sets RESULT_OK. post_save_exit
     * finishes; post_save_share renders and shares, first through an interstitial when
     * Util.showAdInterstitial allows one, with the wait dialog dismissed 6000 ms (3000 * 2) after
     * the share screen starts; post_save_none takes no further step.
     */
    private void onSaved(post_save_action action) {
        setResult(RESULT_OK);
        switch (action) {
            case post_save_exit:
                finish();
                break;
            case post_save_share:
                final ProgressDialog progressDialog = new ProgressDialog(WorkspaceActivity.this);
                progressDialog.setMessage(getString(R.string.msg_wait));
                progressDialog.show();
                progressDialog.setCancelable(false);
                if(Util.showAdInterstitial(this)) {
                    last_action = open_action.open_share;
                    AdClass adClass = AdClass.getInstance(this);
                    adClass.showInterstitial(() -> {
                        last_action = open_action.open_none;
                        Intent intent = new Intent(WorkspaceActivity.this, ShareActivity.class);
                        GlobalEnv.getInstance().setBitmap(mBinding.vwWorkspace.getRenderBitmap());
                        startActivity(intent);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 3000 * 2);
                    });
                }
                else{
                    openShare();
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Serializes the workspace on the worker thread, then posts the dialog dismissal and the
     * follow-up to the main looper, because onSaved and the toast touch the UI; values[0] is the
     * action passed to execute.
     */
    private class asyncSerialize extends AsyncTask<post_save_action, post_save_action, Boolean> {
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(WorkspaceActivity.this);
            progressDialog.setMessage(getString(R.string.msg_saving));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(post_save_action... values) {
            final boolean saved = mBinding.vwWorkspace.serialize();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        progressDialog.dismiss();
                        // A failed save is reported and takes no follow-up step.
                        if (saved)
                            onSaved(values[0]);
                        else
                            Util.showToast(WorkspaceActivity.this, getString(R.string.msg_save_error));
                        saving = false;
                    } catch (Exception e) {}
                }
            });
            return saved;
        }
    }

    /**
     * Deserializes on the worker thread; initAfterDeserialize, the redraw and the fragment
     * refreshes are posted to the main looper because they touch views. The changed flag is reset
     * there so a freshly loaded project does not count as modified.
     */
    private class asyncDeserialize extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(WorkspaceActivity.this);
            progressDialog.setMessage(getString(R.string.msg_wait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            mBinding.vwWorkspace.deserialize();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mBinding.vwWorkspace.initAfterDeserialize();
                    mBinding.vwWorkspace.invalidate();
                    loading = false;
                    progressDialog.dismiss();
                    mBinding.vwWorkspace.resetChanged();
                    menuLayersFragment.refreshLayers();
                    refreshShareButton();
                }
            });
            return "";
        }
    }

    /*
     * MENU section
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_workspace, menu);

        // Expects the items in the order undo, redo, share; both history items start disabled at
        // alpha 51, since there is nothing to undo yet.
        if (menu.size() == 3) {
            mMenuUndo = menu.getItem(0);
            mMenuUndo.setEnabled(false);
            mMenuUndo.getIcon().setAlpha(51);
            mMenuRedo = menu.getItem(1);
            mMenuRedo.setEnabled(false);
            mMenuRedo.getIcon().setAlpha(51);
            mMenuShare = menu.getItem(2);
            refreshShareButton();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Undo and redo can add or remove layers, so the share button is refreshed after each. Share
     * with unsaved changes asks whether to save first: yes saves and shares through onSaved, no
     * shares the current render without saving. Returns true for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_undo:
                mBinding.vwWorkspace.undo();
                refreshShareButton();
                break;
            case R.id.menu_redo:
                mBinding.vwWorkspace.redo();
                refreshShareButton();
                break;
            case R.id.menu_share:
                if (mBinding.vwWorkspace.isChanged()) {
                    Util.showMessage(this,
                            getString(R.string.msg_save_project),
                            getString(R.string.msg_sure_save_project),
                            getString(R.string.msg_yes),
                            getString(R.string.msg_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    save(post_save_action.post_save_share);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same ad-then-share sequence as in onSaved, without saving
                                    // first.
                                    final ProgressDialog progressDialog = new ProgressDialog(WorkspaceActivity.this);
                                    progressDialog.setMessage(getString(R.string.msg_wait));
                                    progressDialog.show();
                                    progressDialog.setCancelable(false);
                                    if(Util.showAdInterstitial(WorkspaceActivity.this)) {
                                        last_action = open_action.open_share;
                                        AdClass adClass = AdClass.getInstance(WorkspaceActivity.this);
                                        adClass.showInterstitial(() -> {
                                            last_action = open_action.open_none;
                                            Intent intent = new Intent(WorkspaceActivity.this, ShareActivity.class);
                                            GlobalEnv.getInstance().setBitmap(mBinding.vwWorkspace.getRenderBitmap());
                                            startActivity(intent);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();
                                                }
                                            }, 3000 * 2);
                                        });
                                    }
                                    else{
                                        openShare();
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                } else {
                    // No unsaved changes, so the share sequence runs directly.
                    final ProgressDialog progressDialog = new ProgressDialog(WorkspaceActivity.this);
                    progressDialog.setMessage(getString(R.string.msg_wait));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    if(Util.showAdInterstitial(this)) {
                        last_action = open_action.open_share;
                        AdClass adClass = AdClass.getInstance(this);
                        adClass.showInterstitial(() -> {
                            last_action = open_action.open_none;
                            Intent intent = new Intent(WorkspaceActivity.this, ShareActivity.class);
                            GlobalEnv.getInstance().setBitmap(mBinding.vwWorkspace.getRenderBitmap());
                            startActivity(intent);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 3000 * 2);
                        });
                    }
                    else{
                        openShare();
                        progressDialog.dismiss();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Share is enabled only when the workspace holds at least one layer; the null check covers
     * calls made before the options menu exists, such as a result arriving early.
     */
    private void refreshShareButton() {
        if (mMenuShare != null) {
            if (mBinding.vwWorkspace.getLayers().size() == 0) {
                mMenuShare.setEnabled(false);
                mMenuShare.getIcon().setAlpha(51);
            } else {
                mMenuShare.setEnabled(true);
                mMenuShare.getIcon().setAlpha(255);
            }
        }
    }

    /**
     * Follow-up chosen when save starts and carried through asyncSerialize into onSaved.
     */
    private enum post_save_action {
        post_save_none,
        post_save_exit,
        post_save_share
    }

    /**
     * Tracks a share that is waiting on an interstitial ad, read in onResume.
     */
    private enum open_action {
        open_none,
        open_share
    }
}
