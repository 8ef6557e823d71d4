/*
 * Builds a photo collage screen. A chosen layout resource is inflated into the frame, and every
 * WorkspaceView inside it is collected into mWorks. Each workspace asks for an image through a
 * bottom sheet offering camera, gallery or web search. Returned images arrive in onActivityResult,
 * replace layer 0 of the workspace that asked, and are remembered per workspace in mBitmapsFile so
 * that a layout change can carry them over in order. Two bottom fragments change the layout,
 * border margins and background through the listener callbacks. The share item stays disabled
 * until every workspace holds an image; sharing renders the frame to a bitmap, stores it in
 * GlobalEnv and starts ShareActivity, sometimes after an interstitial ad.
 */
package com.bravabex.photo.maskapp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cocosw.bottomsheet.BottomSheet;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.entity.BackTilesItem;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.fragments.MenuBackgroundFragment;
import com.bravabex.photo.maskapp.fragments.MenuLayoutFragment;
import com.bravabex.photo.maskapp.interfaces.MenuBackgroundListener;
import com.bravabex.photo.maskapp.interfaces.MenuLayoutListener;
import com.bravabex.photo.maskapp.interfaces.WorkspaceLayerListener;
import com.bravabex.photo.maskapp.misc.AdClass;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.StringContainer;
import com.bravabex.photo.maskapp.misc.Util;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollageActivity extends AppCompatActivity implements View.OnClickListener, MenuBackgroundListener, WorkspaceLayerListener,MenuLayoutListener {
    /**
     * Request codes given to startActivityForResult and switched on in onActivityResult to tell
     * which source produced the image.
     */
    static final int RESULT_FROM_CAMERA=0;
    static final int RESULT_FROM_GALLERY=1;
    static final int RESULT_FROM_WEB=2;
    /**
     * Pending action for onResume. Only open_share does work there, and openshare resets the
     * action to open_none so it runs once.
     */
    private enum open_action
    {
        open_none,
        open_share
    }
    AdView adView;
    AdView adView2;

    /**
     * Share item from the options menu. It is null until onCreateOptionsMenu runs, which is why
     * refreshShareButton checks it.
     */
    MenuItem mMenuShare;
    Context mContext;
    /**
     * Receives the file path from Util.loadFromCamera and is read back when the camera result
     * arrives.
     */
    StringContainer mCurrentPhotoPath;
    ImageView mFrameButton;
    ImageView mColorButton;
    LinearLayout mFrameLayout;
    MenuBackgroundFragment mMenuColorFragment;
    /**
     * Bottom fragment on screen, or null. onBackPressed uses it to choose between closing the menu
     * and the exit prompt.
     */
    Fragment currentBottomFragment;
    /**
     * Workspace that opened the image picker; onActivityResult places the returned bitmap into it.
     */
    WorkspaceView mCurrentWorkspaceview;
    /**
     * Border width in pixels, applied as the margin of each RelativeLayout in the layout and kept
     * so a newly inflated layout gets the same border.
     */
    int mSizeBorder=1;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce=false;
    /**
     * Image last placed in each workspace, keyed by the view itself, so it must be rebuilt
     * whenever the views are replaced.
     */
    HashMap<WorkspaceView,Bitmap> mBitmapsFile;
    /**
     * Workspaces of the current layout in depth-first view order. During a layout change, index i
     * here pairs with index i of mBitmaps.
     */
    List<WorkspaceView> mWorks;
    private open_action last_action=open_action.open_none;
    /**
     * Bitmaps carried from the old layout to the new one, in the old workspaces' order with empty
     * workspaces skipped.
     */
    List<Bitmap> mBitmaps;
    /**
     * Layout resource on screen; onLayout compares against it so reselecting the same layout does
     * nothing.
     */
    int mLastLayout;
    MenuLayoutFragment mMenuLayouFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen with the screen kept on while the collage is composed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext=this;
        setContentView(R.layout.activity_collage);
        mFrameLayout=findViewById(R.id.frameLayout);
        init();
        mCurrentPhotoPath = new StringContainer();

        // Loads the banner into adViewContainer through the shared AdClass instance.
        AdClass.getInstance(this).setAdView(findViewById(R.id.adViewContainer),Util.getAdMobBannerUnitId(this));
    }

    private void init()
    {
        setSupportActionBar(findViewById(R.id.toolbar));
        Util.applyFontForToolbarTitle(this,getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(),R.color.colorHeaderTitle,null));

        mFrameButton=findViewById(R.id.imgtoolFrame);
        mColorButton=findViewById(R.id.imgtoolColor);

        mFrameButton.setOnClickListener(this);
        mColorButton.setOnClickListener(this);

        // The border starts at 1 and is handed to the background fragment, so its border control
        // opens at the current value.
        mSizeBorder=1;
        mMenuColorFragment=new MenuBackgroundFragment();
        mMenuColorFragment.setBorderVisible(true);
        mMenuColorFragment.setBorderSize(mSizeBorder);
        mMenuLayouFragment = new MenuLayoutFragment();
        mBitmapsFile=new HashMap<>();
        // Recorded together with the first inflate, so choosing layout_1 from the menu at startup
        // changes nothing.
        mLastLayout=R.layout.layout_1;
        initLayout(R.layout.layout_1);
    }

    private void initLayout(int id)
    {
        // keep the bitmaps of the filled workspaces to carry them into the new layout
        mBitmaps=new ArrayList<>();
        // On the first call mWorks is null and nothing is carried over.
        if(mWorks!=null)
        {
            for (WorkspaceView work : mWorks) {
                // Empty workspaces are skipped, so images shift forward. With three workspaces
                // where only the first and third hold images, mBitmaps gets two entries, and they
                // go into the first two workspaces of the new layout.
                if (work.getLayers().size() > 0) {
                    mBitmaps.add(mBitmapsFile.get(work));
                }
            }
        }
        // The map is keyed by views about to be discarded, so it is emptied and refilled only as
        // bitmaps are placed in the new views.
        mBitmapsFile.clear();
        LayoutInflater layoutInflater=LayoutInflater.from(getApplicationContext());
        mFrameLayout.removeAllViews();
        // Inflated with a null parent and then attached by addView, which supplies the root's
        // layout params.
        View v=layoutInflater.inflate(id,null);
        mFrameLayout.addView(v);

        // Workspaces are collected before the margins are set; both steps walk the whole frame
        // tree.
        initWorkspaceView(findViewById(R.id.frameLayout));
        changeBorderSize(findViewById(R.id.frameLayout),mSizeBorder);

        // refill the new workspaces once they have been laid out
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mWorks!=null) {
                    // If the new layout has fewer workspaces than mBitmaps holds, the extra
                    // bitmaps are dropped; if it has more, the remaining workspaces stay empty.
                    for (int i = 0; i < mWorks.size(); i++) {
                        if (i < mBitmaps.size()) {
                            if (mBitmaps.get(i) != null) {
                                // Any existing layer 0 is removed first, so the carried image
                                // replaces it instead of stacking on top.
                                if (mWorks.get(i).getLayers().size() > 0) {
                                    mWorks.get(i).deleteBitmap(0);
                                }
                                mWorks.get(i).addBitmap(mBitmaps.get(i), BitmapLevel.fit_mode.fit_out_screen, false);
                                mBitmapsFile.put(mWorks.get(i), mBitmaps.get(i));
                            }
                        }
                    }
                }
                // Checked again after the refill, because the immediate check below sees the new
                // workspaces while they are still empty.
                refreshShareButton();
            }
        },250);

        // Runs at once so the share item is disabled while the new layout is empty.
        refreshShareButton();
    }

    /**
     * Walks the view tree and sets equal margins on every RelativeLayout, recursing into it and
     * into any other ViewGroup so nested cells get the same border. A size of 5 gives 5 px on all
     * four sides of each cell, so neighbouring cells end up 10 px apart.
     */
    private void changeBorderSize(ViewGroup parent,int size)
    {
        for(int i=0;i<parent.getChildCount();i++)
        {
            View view=parent.getChildAt(i);
            if(view instanceof RelativeLayout)
            {
                // Requires the parent of each RelativeLayout to give it layout params that support
                // margins.
                ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)view.getLayoutParams();
                params.setMargins(size,size,size,size);
                view.setLayoutParams(params);

                changeBorderSize((ViewGroup)view,size);
            }
            else if(view instanceof ViewGroup)
                changeBorderSize((ViewGroup)view,size);
        }
    }


    /**
     * Resets mWorks and fills it depth-first in child order, which decides which workspace
     * receives which carried bitmap.
     */
    private  void initWorkspaceView(ViewGroup parent)
    {
        mWorks=new ArrayList<>();
        _initWorkspaceView(parent);
    }


    /**
     * A WorkspaceView is not searched for nested views; every other ViewGroup is.
     */
    private  void _initWorkspaceView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof WorkspaceView) {
                ((WorkspaceView) view).setShowAddButton(true);
                ((WorkspaceView) view).setWorkspaceLayerListener(this);
                mWorks.add((WorkspaceView)view);
            }
            else if(view instanceof  ViewGroup)
                _initWorkspaceView((ViewGroup)view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        try {
            super.onResume();
            // A pending share runs once the activity is back in the foreground. Any exception
            // thrown while resuming, including from openshare, is caught and ignored.
            switch (last_action) {
                case open_share:
                    openshare();
                    break;
                case open_none:
                default:
                    break;
            }
        }
        catch (Exception ex){}
    }

    /**
     * Resets the pending action first, then renders the collage and passes it to ShareActivity
     * through GlobalEnv rather than the intent, with crop set to false.
     */
    private void openshare()
    {
        last_action=open_action.open_none;
        Intent newActivity = new Intent(this, ShareActivity.class);
        GlobalEnv.getInstance().setBitmap(getRendeBitmap());
        newActivity.putExtra("crop",false);
        startActivity(newActivity);
    }

    @Override
    public void onClick(View view) {
        // The frame button opens the layout menu; the color button opens the background and border
        // menu.
        if(view==mFrameButton)
            showBottomFragment(mMenuLayouFragment);
        if(view==mColorButton)
            showBottomFragment(mMenuColorFragment);
    }

    /**
     * Replaces whatever is in frameBottomMenu and adds the transaction to the back stack.
     * currentBottomFragment is recorded so the back press and the close callbacks know a menu is
     * open.
     */
    private void showBottomFragment(Fragment fragment)
    {
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slidedown_in_anim,R.anim.slidedown_out_anim);
        transaction.replace(R.id.frameBottomMenu, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        currentBottomFragment=fragment;
    }

    /**
     * Removes the fragment and clears currentBottomFragment. A null fragment does nothing; if the
     * commit throws, the exception is swallowed and currentBottomFragment keeps its value.
     */
    private void hideFragment(Fragment fragment)
    {
        if(fragment!=null)
            try {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.setCustomAnimations(R.anim.slidedown_in_anim, R.anim.slidedown_out_anim);
                transaction.remove(fragment);
                transaction.commit();
                currentBottomFragment = null;
            }
            catch (Exception ex){}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collage_layout, menu);
        // The first menu item is taken as the share item. It starts disabled with icon alpha 51 of
        // 255, about 20 percent, so it looks dimmed until refreshShareButton enables it.
        if (menu.size() > 0) {
            mMenuShare=menu.getItem(0);
            mMenuShare.setEnabled(false);
            mMenuShare.getIcon().setAlpha(51);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_share) {
            // When Util.showAdInterstitial returns true, a non-cancelable wait dialog is shown and
            // the share steps run in the callback given to showInterstitial; otherwise sharing
            // opens at once.
            if(Util.showAdInterstitial(this))
            {
                final ProgressDialog mProgressDialog=new ProgressDialog(mContext);
                mProgressDialog.setMessage(getString(R.string.msg_wait));
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);

                AdClass.getInstance(this).showInterstitial(() -> {
                    last_action = open_action.open_none;
                    Intent newActivity = new Intent(this, ShareActivity.class);
                    GlobalEnv.getInstance().setBitmap(getRendeBitmap());
                    newActivity.putExtra("crop",false);
                    startActivity(newActivity);

                    // The dialog is dismissed 6000 ms after ShareActivity is started, not
                    // immediately.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    },6000);
                });
            }
            else
                openshare();
        }
        // Returns true for every item, so no selection reaches the superclass handler.
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open bottom menu is closed first instead of leaving the screen.
        if(currentBottomFragment!=null)
            hideFragment(currentBottomFragment);
        else {
            // A second press within 2000 ms of the first leaves: the superclass handles back and
            // finish ends the activity.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Snackbar.make(findViewById(R.id.main_coordinator), getString(R.string.msg_back_menu), Snackbar.LENGTH_LONG).show();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Opens the system image picker only when Util.checkPermission returns true for reading
     * external storage; the coordinator view and message are passed to that check. Any exception
     * is swallowed, so nothing opens.
     */
    private void loadFromInternalGallery(int resultType)
    {
        try {
            if(Util.checkPermission(this,findViewById(R.id.main_coordinator),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.msg_gallery))) {

                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, resultType);
            }
        }catch(Exception ex){}
    }

    /**
     * Starts SearchWebImageActivity for a result. The chosen image comes back through GlobalEnv,
     * as the web case of onActivityResult reads it.
     */
    private void loadFromWebImage(int resultType)
    {
        try
        {
            Intent intent = new Intent(this, SearchWebImageActivity.class);
            startActivityForResult(intent,resultType);
        }catch(Exception ex){}
    }

    /**
     * Called by the background fragment to close itself.
     */
    @Override
    public void onCloseMenuBackground() {
        hideFragment(mMenuColorFragment);
    }

    /**
     * These workspace callbacks have no effect on this screen.
     */
    @Override
    public void onChangeBitmap() {

    }


    @Override
    public void onChangeMode(BitmapLevel.tools_type type) {

    }

    /**
     * The backpattern entry gives the default border color for tiles, and for gradients it leaves
     * the background unchanged. Tiles are square with side W = frame width / Util.Tiles_Ratio;
     * with a width of 1080 and a ratio of 4, tiles are 270 px. The frame must already be measured,
     * because a width below the ratio gives W = 0 and createScaledBitmap throws.
     */
    @Override
    public void onChangeBackground(BackTilesItem item) {
        LinearLayout frameMain=findViewById(R.id.frameLayout);
        if(item.getBackType()== BackTilesItem.back_type.tiles_type)
        {
            if(item.getResTile()!=R.drawable.backpattern) {
                Rect bounds = new Rect(0, 0, frameMain.getWidth(), frameMain.getHeight());
                int W=frameMain.getWidth()/Util.Tiles_Ratio;
                Bitmap bitmapRepeat = BitmapFactory.decodeResource(getResources(),
                        item.getResTile()) ;

                bitmapRepeat=Bitmap.createScaledBitmap(bitmapRepeat,W,W,true);

                BitmapDrawable bgDrawable = new BitmapDrawable(bitmapRepeat);
                // Repeating on both axes lets the W by W tile fill the whole frame.
                bgDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                bgDrawable.setBounds(bounds);

                Util.setBackgroundDrawable(frameMain,bgDrawable);
            }
            else {
                frameMain.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(),R.color.default_border_color,null));
            }
        }
        // The type checks are not chained with else; each one is tested, and the item's single
        // back_type matches at most one.
        if(item.getBackType()== BackTilesItem.back_type.gradient_type)
        {
            if(item.getResTile()!=R.drawable.backpattern) {
                Rect bounds = new Rect(0, 0, frameMain.getWidth(), frameMain.getHeight());

                // The gradient runs from bottom-left to top-right through the item's colors.
                GradientDrawable drawable=new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        item.getGradientColors());

                drawable.setBounds(bounds);
                Util.setBackgroundDrawable(frameMain, drawable);
            }
        }
        // Color items carry a color resource id, which is resolved here.
        if(item.getBackType()== BackTilesItem.back_type.color_type)
            frameMain.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(),
                    item.getColor(),null));
    }



    /**
     * Touch callbacks from the workspaces need no handling here.
     */
    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onBorderSize(int size) {
        // Stored so later layouts reuse the size, then applied to the current frame.
        mSizeBorder=size;
        changeBorderSize(findViewById(R.id.frameLayout),size);
    }


    @Override
    public void onWorkspaceAddButton(final WorkspaceView src) {
        // Each choice in the sheet first records src as mCurrentWorkspaceview, so onActivityResult
        // knows where the image goes, and then starts the matching source with its request code.
        final BottomSheet.Builder builder=new BottomSheet.Builder(this);
        builder.title(getString(R.string.msg_add_image)).sheet(R.menu.menu_wizard_add_face).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                switch (id)
                {
                    case R.id.menu_camera:
                        mCurrentWorkspaceview=src;
                        Util.loadFromCamera(CollageActivity.this,mCurrentPhotoPath,RESULT_FROM_CAMERA);
                        break;
                    case R.id.menu_gallery:
                        mCurrentWorkspaceview=src;
                        loadFromInternalGallery(RESULT_FROM_GALLERY);
                        break;
                    case R.id.menu_web:
                        mCurrentWorkspaceview=src;
                        loadFromWebImage(RESULT_FROM_WEB);
                        break;
                }
            }
        }).show();

    }

    /**
     * Every source replaces layer 0 of mCurrentWorkspaceview, records the bitmap in mBitmapsFile
     * for later layout changes, and rechecks the share item. Any exception discards the result
     * and says so.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            Bitmap bmOut;
            switch (requestCode) {
                case RESULT_FROM_CAMERA:
                    if (resultCode == RESULT_OK) {
                        // The camera wrote to the path stored in mCurrentPhotoPath when the
                        // request was made.
                        bmOut = Util.loadBitmap(this, mCurrentPhotoPath.getPath());
                        if (bmOut != null) {
                            if(mCurrentWorkspaceview.getLayers().size()>0)
                                mCurrentWorkspaceview.deleteBitmap(0);
                            mCurrentWorkspaceview.addBitmap(bmOut, BitmapLevel.fit_mode.fit_out_screen,false);


                            mBitmapsFile.put(mCurrentWorkspaceview,bmOut);

                            refreshShareButton();
                        }
                    }
                    break;
                case RESULT_FROM_GALLERY:
                    // The gallery case needs data because the picked Uri arrives in it.
                    if (resultCode == RESULT_OK && null != data) {
                        bmOut=null;
                        String mImagePath = null;
                        Uri selectedImage = data.getData();
                        // The Uri is resolved to a file path through the DATA column, reading
                        // column 0 of the first row.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePathColumn, null, null, null);
                        // If the query returns null or no rows, the next calls throw and the catch
                        // below shows the not-added toast.
                        cursor.moveToFirst();

                        mImagePath = cursor.getString(0);
                        cursor.close();

                        bmOut = Util.loadBitmap(this, mImagePath);
                        if (bmOut != null) {
                            if(mCurrentWorkspaceview.getLayers().size()>0)
                                mCurrentWorkspaceview.deleteBitmap(0);

                            mCurrentWorkspaceview.addBitmap(bmOut, BitmapLevel.fit_mode.fit_out_screen,false);

                            mBitmapsFile.put(mCurrentWorkspaceview,bmOut);

                            refreshShareButton();
                        }
                    }
                    break;
                case RESULT_FROM_WEB:
                    if (resultCode == RESULT_OK) {
                        if (null != data) {
                            // The web picker leaves its bitmap in GlobalEnv; data only has to be
                            // non-null.
                            bmOut=GlobalEnv.getInstance().getBitmap();
                            if(bmOut!=null)
                            {
                                if(mCurrentWorkspaceview.getLayers().size()>0)
                                    mCurrentWorkspaceview.deleteBitmap(0);
                                mCurrentWorkspaceview.addBitmap(bmOut, BitmapLevel.fit_mode.fit_out_screen,false);
                                mBitmapsFile.put(mCurrentWorkspaceview,bmOut);

                                refreshShareButton();
                            }
                        }
                    }
                break;
            }
        }catch (Exception ex){
            Util.showToast(this, getString(R.string.msg_image_not_added));
        }
    }

    /**
     * Returns null when frameLayout is missing. Otherwise the drawing cache is taken while the add
     * buttons and selections are hidden, and the workspaces are then restored by showing the add
     * button again and calling selectAll.
     */
    private Bitmap getRendeBitmap()
    {
        LinearLayout frameLayout = findViewById(R.id.frameLayout);

        Bitmap mOutput;
        if (frameLayout != null)
        {
            // hide the add buttons and selection so they are not rendered
            for (WorkspaceView view : mWorks) {
                view.setShowAddButton(false);
                view.deselectAll();
                view.invalidate();
            }
            frameLayout.buildDrawingCache();
            mOutput = frameLayout.getDrawingCache();
            for (WorkspaceView view : mWorks) {
                view.setShowAddButton(true);
                view.selectAll();
                view.invalidate();
            }
        }
        else
            mOutput=null;
        return mOutput;
    }

    private void refreshShareButton()
    {
        // sharing is enabled only when every workspace holds an image
        boolean enabled=true;
        // The &= keeps the result false once any workspace is empty; with no workspaces at all it
        // stays true.
        for (WorkspaceView view : mWorks) {
            enabled &=view.getLayers().size()!=0;
        }
        // Before the menu exists there is nothing to update; the next call after
        // onCreateOptionsMenu sets the real state, with alpha 255 as fully opaque.
        if(mMenuShare!=null)
            if(!enabled)
            {
                mMenuShare.setEnabled(false);
                mMenuShare.getIcon().setAlpha(51);
            }
            else
            {
                mMenuShare.setEnabled(true);
                mMenuShare.getIcon().setAlpha(255);
            }
    }

    /**
     * These remaining workspace callbacks need no handling here.
     */
    @Override
    public void onBitmapTextModify(int nLayer) {

    }

    @Override
    public void onRefreshUndoControl(int undoCount) {

    }

    @Override
    public void onLocked() {

    }

    @Override
    public void onUnlocked() {

    }

    @Override
    public void onSelectedChange() {

    }

    /**
     * Called by the layout fragment to close itself.
     */
    @Override
    public void onCloseMenuLayout() {
        hideFragment(mMenuLayouFragment);
    }

    @Override
    public void onLayout(int id,int iconimg) {
        // Reselecting the current layout is ignored, so the workspace images are not rebuilt. A
        // different layout is inflated, recorded as current, and its icon is put on the frame
        // button.
        if(id!= this.mLastLayout) {
            initLayout(id);
            mLastLayout = id;
            mFrameButton.setImageResource(iconimg);
        }
    }
}
