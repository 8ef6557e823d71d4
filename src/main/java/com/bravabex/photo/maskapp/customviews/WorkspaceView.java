/*
 * Holds an ordered stack of BitmapLevel layers over a tiled, gradient or colour background, sends
 * touches to those layers and keeps a grouped undo/redo history of edits. Layers are painted from
 * index 0 upward by renderView, which onDraw, pickColor, the zoom inset and the save, share,
 * thumbnail and render-to-bitmap paths all share. Each edit builds UndoAction entries in
 * currentActions, and addUndo commits that list as one step of undoActions, with undoIndex
 * counting the steps currently applied. Layers report the start and end of moves and rubber
 * strokes back through the BitmapLayerListener methods, and a WorkspaceLayerListener, when set,
 * hears about selection, mode, lock, touch and undo-position changes. serialize and deserialize
 * write and read a project file in a fixed order, and initAfterDeserialize then re-initialises the
 * layers and reapplies the background.
 */
package com.bravabex.photo.maskapp.customviews;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.BackTilesItem;
import com.bravabex.photo.maskapp.entity.BackTilesItem.back_type;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.entity.BitmapLevel.fit_mode;
import com.bravabex.photo.maskapp.entity.BitmapLevel.tools_type;
import com.bravabex.photo.maskapp.entity.ColorParameter;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.entity.UndoAction;
import com.bravabex.photo.maskapp.entity.UndoAction.undo_action;
import com.bravabex.photo.maskapp.interfaces.BitmapLayerListener;
import com.bravabex.photo.maskapp.interfaces.WorkspaceLayerListener;
import com.bravabex.photo.maskapp.misc.GlobalEnv;
import com.bravabex.photo.maskapp.misc.Util;
import com.bravabex.photo.maskappnew.interfaces.RemoveBackgroundListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements BitmapLayerListener so each layer it creates (they receive this view as their
 * listener) can report move and rubber-stroke start and stop here for the undo history.
 */
public class WorkspaceView extends View implements BitmapLayerListener {

    private static final long serialVersionUID = 1L;

    public boolean isZoomVisible() {
        return zoomVisible;
    }

    public void setZoomVisible(boolean zoomVisible) {
        this.zoomVisible = zoomVisible;
    }

    /**
     * Set from outside; the magnifier inset in onDraw appears only when this and zoomEnable are
     * both true.
     */
    private boolean zoomVisible;


    /**
     * Corner where drawZoom places the magnifier inset; drawZoom switches between the two so the
     * inset moves away from the finger.
     */
    public enum enum_zoom_pos {
        top_left, bottom_left
    }

    private static int cropCircle = 30;
    /** ic_action_add_image size into workspace */
    static int DIM_ICON_ADD = 30;
    /**
     * Layer stack. Index 0 is painted first and the last element ends up on top; indices kept in
     * undo actions and passed to listeners are positions in this list.
     */
    private List<BitmapLevel> bitmapList;
    /**
     * Current background; the constructor starts it as a colour item using the transparent colour
     * resource.
     */
    private BackTilesItem currentTiles;
    /**
     * Stored by setFilter and passed to renderView as the effect on every on-screen draw, save and
     * share.
     */
    private int currentFilter;
    /**
     * First selected index last reported to the listener, or -1 for none; refreshCurrentSelected
     * compares against it so onSelectedChange fires only on a real change.
     */
    private int indexSelected;
    /**
     * Count of layer moves or rubber strokes started but not yet stopped; a step is committed only
     * when it returns to zero, so several selected layers dragged together form one undo step.
     */
    int numStart = 0;
    /**
     * Undo history; each entry is the list of actions that make up one step, oldest first.
     */
    List<List<UndoAction>> undoActions;

    /** undo step check */
    int undoIndex = 0;
    /**
     * Actions gathered for the step being built; addUndo moves this list into the history and
     * replaces it with a new empty list.
     */
    List<UndoAction> currentActions;

    /** random number used in the temporary share file name */
    private int progressFileNum = 0;

    /** current tool mode */
    private tools_type currentMode = tools_type.tools_move;

    /**
     * Used for resources, dialogs, toasts, starting activities and the files directory.
     */
    private Context mContext;

    /** layer listener callback */
    private WorkspaceLayerListener workspaceLayerListener;

    /** Other useful stuff */
    private float lastPosXTouch = -1;
    /**
     * Last touch position, also the pen-cursor position; -1 means not yet set, and onDraw then
     * puts both at the view centre.
     */
    private float lastPosYTouch = -1;
    /**
     * One paint reused for all four pen-cursor circles, with its colour switched before each.
     */
    private Paint penSizePaint;
    /**
     * Kept so layers added later get the same offset that setPenOffset gave the existing ones.
     */
    private int currentPenOffset = 0;
    /**
     * Set by setPreview, which also redraws.
     */
    boolean doPreview = false;
    /**
     * Whether onDraw shows the pen cursor; showPen sets it, hidePenRun clears it after 2000 ms,
     * and every touch clears it.
     */
    private boolean drawpen;
    /**
     * True between ACTION_DOWN and ACTION_UP, updated only while a WorkspaceLayerListener is set;
     * while true renderView skips the selection outlines.
     */
    private boolean touchDown = false;
    /**
     * View-level change flag; isChanged folds the layers' own flags into it.
     */
    boolean modified = false;
    /**
     * When true, onDraw paints an add-image icon at the centre and a tap released on it calls
     * onWorkspaceAddButton.
     */
    private boolean showAddButton = false;

    /** Zoom stuff */
    private Paint zoomPaintPen;
    /**
     * White fill drawn under the magnifier inset before the zoomed layers are painted into it.
     */
    private Paint zoomPaintBack;
    /**
     * True from ACTION_DOWN in paint or clear mode until ACTION_UP; drawZoom runs only while it
     * and zoomVisible are set.
     */
    private boolean zoomEnable;
    /**
     * sourceZoom and destinationZoom are reused by drawZoom on each frame instead of allocating
     * new rectangles.
     */
    private Rect sourceZoom;
    private Rect destinationZoom;
    /**
     * Kept between frames, so the inset stays in its corner until the touch enters the area that
     * makes drawZoom switch it.
     */
    private enum_zoom_pos zoomPos;

    /**
     * Created with the looper of the constructing thread, which is where hidePenRun will run.
     */
    private Handler mHandler;
    /** Runnable for hidePen draw after 2 seconds */
    private Runnable hidePenRun;
    /**
     * Project file path; null until setFileName or the first serialize, which picks a timestamped
     * name in the app files directory.
     */
    private String fileName;
    private int levelToSwitchedA;

    public int getNumBitmap() {
        return bitmapList.size();
    }

    public void setPreview(boolean prev) {
        doPreview = prev;
        invalidate();
    }

    public void setWorkspaceLayerListener(WorkspaceLayerListener workspaceLayerListener) {
        this.workspaceLayerListener = workspaceLayerListener;
    }

    /**
     * An index out of range, including -1 from getLevelFromBitmap, does nothing. No undo entry is
     * recorded; undo uses this to take an added layer back out.
     */
    public void deleteBitmap(int index) {
        if (index > -1 && index < bitmapList.size()) {
            bitmapList.remove(index);
            invalidate();
            refreshCurrentSelected();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    /**
     * Indices are first turned into layer objects and then removed by identity, so earlier
     * removals cannot shift later targets. For layers A B C D E and indices [1, 3], B and D are
     * captured and removed, leaving A C E. Every index must be valid. With undo set, the removed
     * layers and their original indices are recorded as one step.
     */
    public void deleteBitmap(List<Integer> index, boolean undo) {
        if (index.size() > 0) {
            modified = true;
            List<BitmapLevel> delLevel = new ArrayList<BitmapLevel>();
            for (int i = 0; i < index.size(); i++) {
                delLevel.add(bitmapList.get(index.get(i)));
            }
            for (int i = 0; i < delLevel.size(); i++) {
                bitmapList.remove(delLevel.get(i));
            }
            invalidate();
            refreshCurrentSelected();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            if (undo) {
                onRemoveNewBitmapLayer(delLevel, index);
            }
        }
    }

    /**
     * Layers (with undo set) record one undo_tile step holding the old and new item, then apply
     * the new background. Comparison is by object identity, so passing the current item again
     * records nothing. undo and redo pass undo as false so replaying a step adds no new history.
     */
    public void setTiles(BackTilesItem selected, boolean undo) {

        if (selected.getBackType() == back_type.tiles_type) {
            // The backpattern tile clears the view background instead of tiling, and records no
            // undo step.
            if (selected.getResTile() == R.drawable.backpattern) {
                if (selected != currentTiles) {
                    modified = true;
                    Util.setBackgroundDrawable(this, null);
                }
            } else {
                if (selected != currentTiles) {
                    if (undo) {
                        UndoAction newAction = new UndoAction();
                        newAction.setSrcTile(currentTiles);
                        newAction.setDstTile(selected);
                        newAction.setAction(undo_action.undo_tile);
                        currentActions.add(newAction);
                        // The single tile action is committed as its own step right away.
                        addUndo();
                    }
                    currentTiles = selected;
                    applyTiles();
                    modified = true;
                }
            }
        }

        if (selected.getBackType() == back_type.color_type) {
            if (selected != currentTiles) {
                if (undo) {
                    UndoAction newAction = new UndoAction();
                    newAction.setSrcTile(currentTiles);
                    newAction.setDstTile(selected);
                    newAction.setAction(undo_action.undo_tile);
                    currentActions.add(newAction);
                    addUndo();
                }
                currentTiles = selected;
                applyTiles();
                modified = true;
            }
        }

        if (selected.getBackType() == back_type.gradient_type) {
            if (selected != currentTiles) {
                if (undo) {
                    UndoAction newAction = new UndoAction();
                    newAction.setSrcTile(currentTiles);
                    newAction.setDstTile(selected);
                    newAction.setAction(undo_action.undo_tile);
                    currentActions.add(newAction);
                    addUndo();
                }
                currentTiles = selected;
                applyTiles();
                modified = true;
            }
        }

        // Also runs for the backpattern tile and for an unchanged item, so currentTiles always
        // ends up as the item passed in.
        currentTiles = selected;
    }

    @SuppressWarnings("deprecation")
	private void applyTiles() {
        try {
            if (currentTiles.getBackType() == back_type.tiles_type) {
                if (currentTiles.getResTile() != R.drawable.backpattern) {

                    int size = getWidth() / currentTiles.getTilesRatio();

                    Bitmap mBackBitmap = BitmapFactory.decodeResource(getResources(), currentTiles.getResTile());
                    mBackBitmap = Bitmap.createScaledBitmap(mBackBitmap, size, size, true);

                    BitmapDrawable bm = new BitmapDrawable(mBackBitmap);
                    bm.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);

                    Util.setBackgroundDrawable(this, bm);
                } else {
                    Util.setBackgroundDrawable(this, null);
                }
            }

            if (currentTiles.getBackType() == back_type.gradient_type) {
                Util.setBackgroundDrawable(this,
                        new GradientDrawable(Orientation.BL_TR, currentTiles.getGradientColors()));
            }

            if (currentTiles.getBackType() == back_type.color_type) {
                // getColor holds a colour resource id, resolved here against the current
                // theme-less resources.
                this.setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), currentTiles.getColor(), null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Constructor used for XML inflation; it sets up the empty layer stack and history and the
     * paints, and the background starts transparent.
     */
    public WorkspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        undoActions = new ArrayList<List<UndoAction>>();
        currentActions = new ArrayList<UndoAction>();
        bitmapList = new ArrayList<BitmapLevel>();
        currentTiles = new BackTilesItem();
        currentTiles.setBackType(back_type.color_type);
        currentTiles.setColor(R.color.backTransparent);
        penSizePaint = new Paint();
        penSizePaint.setAntiAlias(true);
        zoomPaintPen = new Paint();
        zoomPaintPen.setAntiAlias(true);
        zoomPaintPen.setColor(Color.RED);
        zoomPaintBack = new Paint();
        zoomPaintBack.setColor(Color.WHITE);
        zoomEnable = false;
        sourceZoom = new Rect();
        destinationZoom = new Rect();
        zoomPos = enum_zoom_pos.top_left;

        // Rebuilds nothing on each showPen; the same runnable is reposted so hidePen and showPen
        // can cancel it by identity.
        mHandler = new Handler();
        hidePenRun = new Runnable() {

            @Override
            public void run() {
                drawpen = false;
                invalidate();
            }
        };
        // Picks GlobalEnv densityImage from Util.getTotalMemory using four contiguous ranges, so
        // exactly one applies; e.g. 1500000000 falls in the third range and gives 700, and
        // 2000000000 or more gives 800.
        long mem = Util.getTotalMemory();

        if (mem < 700000000)
            GlobalEnv.getInstance().densityImage = 400;
        if (mem >= 700000000 && mem < 1000000000)
            GlobalEnv.getInstance().densityImage = 600;
        if (mem >= 1000000000 && mem < 2000000000)
            GlobalEnv.getInstance().densityImage = 700;
        if (mem >= 2000000000)
            GlobalEnv.getInstance().densityImage = 800;
    }

    /**
     * Shows the pen cursor at the view centre for two seconds. Removing the pending runnable first
     * means repeated calls restart the two-second timer instead of stacking several hides.
     */
    public void showPen() {
        drawpen = true;
        lastPosXTouch = getWidth() / 2;
        lastPosYTouch = getHeight() / 2;
        mHandler.removeCallbacks(hidePenRun);
        mHandler.postDelayed(hidePenRun, 2000);
        invalidate();
    }

    /** Hide Pen callback */
    public void hidePen() {
        drawpen = false;
        // Also cancels the pending timed hide so it cannot fire later.
        mHandler.removeCallbacks(hidePenRun);
        invalidate();
    }

    /**
     * serialize overwrites this file and deserialize reads it.
     */
    public void setFileName(String filename) {
        fileName = filename;
    }

    /**
     * Returns the live list, so any change made by the caller alters the workspace directly.
     */
    public List<BitmapLevel> getLayers() {
        return bitmapList;
    }

    /**
     * Deselects every layer and redraws, without telling the listener.
     */
    public void setBitmapList(boolean selected) {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect(false);
        }
        invalidate();
    }

    /**
     * Leaves only the layer at index selected; -1 or any out-of-range index leaves none selected.
     * currentMode is then taken from the first selected layer, or kept when none is.
     */
    public void setSelectedBitmap(int index) {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect((i == index));
        }
        currentMode = getCurrentMode();
        invalidate();
    }

    /**
     * Every index must be valid; duplicates are harmless since they only select the same layer
     * again.
     */
    public void setSelectedBitmap(List<Integer> index) {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect(false);
        }
        for (int i = 0; i < index.size(); i++) {
            bitmapList.get(index.get(i)).setSelect(true);
        }
        currentMode = getCurrentMode();
        invalidate();
    }

    public void setFilter(int filterId) {
        currentFilter = filterId;
        invalidate();
    }

    /**
     * lock all selected items
     */
    public void lock() {
        // all selected items, taken once since deselecting shrinks getIndexSelected
        List<Integer> selected = getIndexSelected();
        // Each selected layer is locked and deselected, using indices taken before the loop.
        for (int i = 0; i < selected.size(); i++) {
            bitmapList.get(selected.get(i)).setLocked();
            bitmapList.get(selected.get(i)).setSelect(false);
        }
        // The listener hears about the selection change before the lock.
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onSelectedChange();
            workspaceLayerListener.onLocked();
        }
    }

    /**
     * True as soon as any one layer is locked.
     */
    public boolean isLocked() {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isLocked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the tool to each selected layer. currentMode changes only when at least one layer is
     * selected, but the listener is told the new tool in every case.
     */
    public void setMode(tools_type toolsType) {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            currentMode = toolsType;
            bitmapList.get(getIndexSelected().get(i)).setMode(toolsType);
        }
        if (workspaceLayerListener != null)
            workspaceLayerListener.onChangeMode(toolsType);
        invalidate();
    }

    /**
     * get tools mode
     */
    public tools_type getCurrentMode() {
        // The first selected layer, lowest in the stack, decides the mode; with no selection the
        // stored mode is returned.
        if (getCurrentBitmap().size() > 0) {
            return getCurrentBitmap().get(0).getMode();
        }
        return this.currentMode;
    }

    /**
     * set alpha ( opacity level
     *
     * @param alpha
     */
    public void setAlphaLevel(int alpha) {
        // Each selected layer's parameter object is changed and then set back, so the layer's own
        // setter runs. No redraw is requested here.
        for (int i = 0; i < getIndexSelected().size(); i++) {
            ColorParameter colorParameter = bitmapList.get(getIndexSelected().get(i)).getColorParameter();
            colorParameter.setAlpha(alpha);
            bitmapList.get(getIndexSelected().get(i)).setColorParameter(colorParameter);
        }
    }

    /**
     * add an existing Bitmap layer to workspace
     *
     * @param bitmapLevel
     */
    public void addBitmapLevel(BitmapLevel bitmapLevel, int position) {
        // A position of -1 appends on top; any other value inserts there, and a value above the
        // list size throws from List.add. Only the new layer stays selected. The mode applied
        // comes from the top layer, which is the new layer only when it was appended. No undo is
        // recorded, which is why undo and redo use this method.
        if (bitmapLevel != null) {
            bitmapLevel.setOffsetPen(currentPenOffset);
            if (position > -1) {
                bitmapList.add(position, bitmapLevel);
            } else {
                bitmapList.add(bitmapLevel);
            }
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }
            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            invalidate();
        }
    }

    /**
     * Wraps the bitmap in a new layer fitted with fit_mode and inserts it as addBitmapLevel does;
     * no undo is recorded.
     */
    public void addBitmap(Bitmap bitmap, int position, fit_mode fit_mode) {
        if (bitmap != null) {
            BitmapLevel bitmapLevel = new BitmapLevel(this, mContext, this);
            bitmapLevel.setBitmap(bitmap, false, fit_mode);
            bitmapLevel.setOffsetPen(currentPenOffset);
            if (position > -1) {
                bitmapList.add(position, bitmapLevel);
            } else {
                bitmapList.add(bitmapLevel);
            }
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }
            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            invalidate();
        }
    }

    /**
     * Always appends on top and selects only the new layer; an undo_add step is recorded only when
     * mainLayerFit is true.
     */
    public void addBitmap(Bitmap bitmap, fit_mode fit_mode, boolean mainLayerFit) {
        if (bitmap != null) {
            BitmapLevel bitmapLevel = new BitmapLevel(this, mContext, this);
            bitmapLevel.setBitmap(bitmap, false, fit_mode);
            bitmapLevel.setOffsetPen(currentPenOffset);
            bitmapList.add(bitmapLevel);
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }
            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            if (mainLayerFit) {
                onAddNewBitmapLayer(bitmapLevel);
            }
        }
    }

    /**
     * Addming text layer to workspace
     *
     * @param bmp
     * @param attribute
     */
    public void addBitmapText(Bitmap bmp, TextAttribute attribute, fit_mode fit_mode) {
        // Same as appending a bitmap, but the layer also keeps the TextAttribute, which makes it a
        // text layer for onTouchEvent, and an undo_add step is always recorded.
        if (bmp != null) {
            BitmapLevel bitmapLevel = new BitmapLevel(this, mContext, this);
            bitmapLevel.setOffsetPen(currentPenOffset);
            bitmapLevel.setBitmap(bmp, false, fit_mode);
            bitmapLevel.setTextAttribute(attribute);
            bitmapList.add(bitmapLevel);
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }
            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            onAddNewBitmapLayer(bitmapLevel);
        }
    }

    /**
     * unlock all items
     */
    public void unlock() {
        // Unlocks every layer, not only selected ones, then tells the listener.
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setUnlocked();
        }
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onUnlocked();
        }
    }

    /**
     * Flips each selected layer.
     */
    public void flipHorizontal() {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            bitmapList.get(getIndexSelected().get(i)).flipHorizontal();
        }
    }

    /**
     * All selected layers share one dialog, and the first callback to finish dismisses it. With
     * nothing selected no dialog is shown, since no callback would dismiss it.
     */
    public void removeBg() {
        if (getIndexSelected().isEmpty()) return;
        final ProgressDialog dlg = new ProgressDialog(mContext);
        dlg.setMessage(mContext.getString(R.string.msg_removebgprogress));
        dlg.show();
        dlg.setCancelable(false);
        for (int i = 0; i < getIndexSelected().size(); i++) {
            bitmapList.get(getIndexSelected().get(i)).removeBg(new RemoveBackgroundListener() {

                @Override
                public void terminateWithError() {
                    dlg.dismiss();
                    Util.showToast(mContext, mContext.getString(R.string.msg_removebgerror));
                }

                @Override
                public void terminateSuccessfully() {
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * Sets saturation to -127 on each selected layer, then redraws.
     */
    public void setBW() {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            ColorParameter colorParameter = bitmapList.get(getIndexSelected().get(i)).getColorParameter();
            colorParameter.setSaturation(-127);
            bitmapList.get(getIndexSelected().get(i)).setColorParameter(colorParameter);

        }
        invalidate();
    }

    /**
     * Resets every layer, selected or not.
     */
    public void resetStickers() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).resetLayer();
        }
    }

    /**
     * Radius is clamped to at least 1, so 0 or -5 becomes 1, and is set on every layer. The cursor
     * is moved to the centre so the next pen preview is shown there.
     */
    public void setPenRadius(int penRadius) {
        lastPosXTouch = getWidth() / 2;
        lastPosYTouch = getHeight() / 2;
        if (penRadius <= 0) {
            penRadius = 1;
        }
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setPenRadius(penRadius);
        }
    }

    /**
     * Stored in currentPenOffset as well, so layers added later get the same offset.
     */
    public void setPenOffset(int penOffset) {
        lastPosXTouch = getWidth() / 2;
        lastPosYTouch = getHeight() / 2;
        currentPenOffset = penOffset;
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setOffsetPen(penOffset);
        }
    }

    /**
     * Reads layer 0, since setPenOffset gives every layer the same value; 0 when there are no
     * layers.
     */
    public int getPenOffset() {
        if (bitmapList.size() > 0) {
            return bitmapList.get(0).getOffsetPen();
        }
        return 0;
    }

    /**
     * Radius of the first selected layer; 1 with no selection, matching the lower clamp in
     * setPenRadius.
     */
    public int getPenRadius() {
        if (getCurrentBitmap().size() > 0) {
            return getCurrentBitmap().get(0).getPenRadius();
        }
        return 1;
    }

    /**
     * Builds a new list on each call, in stack order; it is empty rather than null when nothing is
     * selected.
     */
    public List<BitmapLevel> getCurrentBitmap() {
        List<BitmapLevel> itemInternalList = new ArrayList<BitmapLevel>();
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isSelect()) {
                itemInternalList.add(bitmapList.get(i));
            }
        }
        return itemInternalList;
    }

    /**
     * Matches by object identity; -1 when the layer is not in the stack.
     */
    private int getLevelFromBitmap(BitmapLevel bp) {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i) == bp) {
                return i;
            }
        }
        return -1;
    }

    public BitmapLevel getBitmap(int index) {
        if (index >= 0 && index < bitmapList.size()) {
            return bitmapList.get(index);
        }
        return null;
    }

    public Bitmap getSourceBitmap(int index) {
        if (index >= 0 && index < bitmapList.size()) {
            return bitmapList.get(index).getSourceBitmap();
        }
        return null;
    }

    /**
     * Ascending indices, rebuilt on each call; a loop that changes selection or order while
     * calling it again sees the new state.
     */
    public List<Integer> getIndexSelected() {
        List<Integer> itemInternalList = new ArrayList<Integer>();
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isSelect()) {
                itemInternalList.add(i);
            }
        }
        return itemInternalList;
    }

    /**
     * Unlike deselectAll, also updates indexSelected and notifies the listener.
     */
    public void cancelSelect() {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isSelect()) {
                bitmapList.get(i).setSelect(false);
            }
        }
        invalidate();
        refreshCurrentSelected();
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onChangeBitmap();
        }
    }

    /**
     * Moves each selected layer one slot down, unless it is already at 0 or the slot below is also
     * selected. The selection is recomputed after every move, so a block moves as a unit: with A B
     * C D and B, C selected, B moves first (B A C D), then C (B C A D). A selected block already
     * at the bottom stays put. Each moved layer gets its own undo_bring_back action, and they are
     * committed as one step only when something moved.
     */
    public void bringToBack(boolean undo) {
        if (getCurrentBitmap().size() > 0) {
            boolean move = false;
            for (int t = 0; t < getIndexSelected().size(); t++) {
                for (int i = 0; i < bitmapList.size(); i++) {
                    if (i == getIndexSelected().get(t)) {
                        if (i > 0) {
                            BitmapLevel tmp = bitmapList.get(i);
                            if (!getIndexSelected().contains(i - 1)) {
                                if (undo) {
                                    UndoAction newAction = new UndoAction();
                                    newAction.setAction(undo_action.undo_bring_back);
                                    newAction.setBitmapLevel(bitmapList.get(getIndexSelected().get(t)));
                                    currentActions.add(newAction);
                                    move = true;
                                }
                                bitmapList.remove(i);
                                bitmapList.add(i - 1, tmp);
                                break;
                            }
                        }
                    }
                }
            }
            if (undo && move) {
                addUndo();
            }
            invalidate();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    /**
     * Mirror of bringToBack, walking the selection from the top down so the highest selected layer
     * moves first: with A B C D and B, C selected, C moves (A B D C), then B (A D B C). A selected
     * block already at the top stays put, and the moves are committed as one step only when
     * something moved.
     */
    public void bringToFront(boolean undo) {
        if (getCurrentBitmap().size() > 0) {
            boolean move = false;
            for (int t = getIndexSelected().size() - 1; t >= 0; t--) {
                for (int i = 0; i < bitmapList.size(); i++) {
                    if (i == getIndexSelected().get(t)) {
                        if (i < (bitmapList.size() - 1)) {
                            if (!getIndexSelected().contains(i + 1)) {
                                if (undo) {
                                    UndoAction newAction = new UndoAction();
                                    newAction.setAction(undo_action.undo_bring_front);
                                    newAction.setBitmapLevel(bitmapList.get(getIndexSelected().get(t)));
                                    currentActions.add(newAction);
                                    move = true;
                                }
                                BitmapLevel tmp = bitmapList.get(i);
                                bitmapList.remove(i);
                                bitmapList.add(i + 1, tmp);
                                break;
                            }
                        }
                    }
                }
            }
            if (undo && move) {
                addUndo();
            }
            invalidate();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Single-pointer copy of the event carrying only the first pointer's position; layers
        // receive both it and the original, and it is recycled on each return path.
        MotionEvent event = MotionEvent.obtain(ev.getDownTime(),//
                ev.getEventTime(),//
                ev.getAction(),//
                ev.getX(),//
                ev.getY(),//
                ev.getMetaState());

        // The original event's source field is overwritten here and later set to the index of a
        // selected layer as layers are visited.
        ev.setSource(InputDevice.SOURCE_UNKNOWN);
        drawpen = false;
        lastPosXTouch = event.getX();
        lastPosYTouch = event.getY();
        // The magnifier turns on at touch down only in paint or clear mode, judged by currentMode.
        if ((currentMode == tools_type.tools_clear || currentMode == tools_type.tools_paint) && ev.getAction() == MotionEvent.ACTION_DOWN)
            zoomEnable = true;
        // On release every layer re-renders before the redraw.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            zoomEnable = false;
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).renderLayer();
            }
            invalidate();
        }

        //add image
        if (showAddButton && ev.getAction() == MotionEvent.ACTION_UP) {
            if (lastPosXTouch > (getWidth() / 2 - (Util.pxFromDp(mContext, DIM_ICON_ADD)) / 2)
                    && lastPosXTouch < (getWidth() / 2 + (Util.pxFromDp(mContext, DIM_ICON_ADD)) / 2)
                    && lastPosYTouch > (getHeight() / 2 - (Util.pxFromDp(mContext, DIM_ICON_ADD)) / 2)
                    && lastPosYTouch < (getHeight() / 2 + (Util.pxFromDp(mContext, DIM_ICON_ADD)) / 2)) {
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onWorkspaceAddButton(this);
                }
            }
        }

        // A touch on the tool handle of a selected text layer starts text editing for that layer
        // and ends handling before any layer gets the event.
        for (int i = 0; i < getIndexSelected().size(); i++) {
            if (bitmapList.get(getIndexSelected().get(i)).isText()) {
                if (bitmapList.get(getIndexSelected().get(i)).isToolTextTouch(ev)) {
                    workspaceLayerListener.onBitmapTextModify(getIndexSelected().get(i));
                    event.recycle();
                    return true;
                }
            }
        }

        // During ACTION_MOVE with a selection, only selected layers get the event so a drag stays
        // with them; otherwise every layer gets it, top layer first.
        boolean getCurrentBitmapActive = (event.getAction() == MotionEvent.ACTION_MOVE);
        if (getCurrentBitmapActive && getCurrentBitmap().size() > 0) {
            for (int i = 0; i < getIndexSelected().size(); i++) {
                bitmapList.get(getIndexSelected().get(i)).onTouchEvent(ev, event);

                if (bitmapList.get(getIndexSelected().get(i)).isSelect()) {
                    ev.setSource(getIndexSelected().get(i));
                } else {
                    ev.setSource(getIndexSelected().get(i));
                }
            }
        } else {
            // i runs from 1 to size, so index size - i walks from the top layer down to index 0.
            for (int i = 1; i <= bitmapList.size(); i++) {
                bitmapList.get(bitmapList.size() - i).onTouchEvent(ev, event);
                if (bitmapList.get(bitmapList.size() - i).isSelect()) {
                    ev.setSource(bitmapList.size() - i);
                }
            }
        }
        // Layers may have changed their selection while handling the touch, so the selected index
        // is re-checked after the redraw request.
        invalidate();
        refreshCurrentSelected();

        if (workspaceLayerListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                workspaceLayerListener.onTouchDown();
                touchDown = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                workspaceLayerListener.onTouchUp();
                touchDown = false;
            }
        }
        event.recycle();
        return true;
    }

    /**
     * Notifies only when the lowest selected index differs from the stored one, or when the
     * selection becomes empty. Going from [0] to [2] notifies; going from [0] to [0, 3] does not.
     */
    private void refreshCurrentSelected() {
        if (getIndexSelected().size() > 0) {
            if (getIndexSelected().get(0) != indexSelected) {
                indexSelected = getIndexSelected().get(0);
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onSelectedChange();
                }
            }
        } else if (indexSelected != -1) {
            indexSelected = -1;
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onSelectedChange();
            }
        }
    }

    /**
     * Removes all layers
     */
    public void clearLayers() {
        // Only empties the stack; no redraw, no listener call, and the undo history is kept.
        if (bitmapList != null) {
            bitmapList.clear();
        }
    }

    /**
     * Renders the layers without background into an offscreen bitmap the size of the view and
     * reads one pixel; x and y must lie inside the view or getPixel throws. Selection outlines are
     * drawn too unless a touch is in progress.
     */
    public int pickColor(int x, int y) {
        // Render buffer
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(bitmap);
        renderView(localCanvas, false, currentFilter, currentTiles, false, false, null, null);
        return bitmap.getPixel(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any touch the cursor position is unset, so it is placed at the view centre.
        if (lastPosXTouch == -1) {
            lastPosXTouch = getWidth() / 2;
            lastPosYTouch = getHeight() / 2;
        }

        renderView(canvas, false, currentFilter, currentTiles, false, false, null, null);
        /* Draw zoom preview */
        if (zoomEnable && zoomVisible) {
            drawZoom(canvas);
        }

        // The pen cursor is a small 5-unit marker at the touch point and a circle of the pen
        // radius displaced right and up by the pen offset, each with a translucent copy shifted 5
        // down and right as a shadow. With an offset of 20 the radius circle is centred 20 right
        // and 20 above the touch.
        if ((currentMode == tools_type.tools_paint || currentMode == tools_type.tools_clear) && getCurrentBitmap() != null && getCurrentBitmap().size() > 0) {
            if (drawpen) {
                penSizePaint.setColor(Color.argb(155, 0, 0, 0));
                canvas.drawCircle(lastPosXTouch + //
                                Util.pxFromDp(mContext, 5), //
                        lastPosYTouch + //
                                Util.pxFromDp(mContext, 5), //
                        Util.pxFromDp(mContext, 5), //
                        penSizePaint);
                penSizePaint.setColor(Color.RED);
                canvas.drawCircle(lastPosXTouch,//
                        lastPosYTouch, //
                        Util.pxFromDp(mContext, 5), //
                        penSizePaint);
                penSizePaint.setColor(Color.argb(155, 0, 0, 0));
                canvas.drawCircle(lastPosXTouch + //
                                Util.pxFromDp(mContext, 5) + //
                                Util.pxFromDp(mContext, currentPenOffset), //
                        lastPosYTouch + //
                                Util.pxFromDp(mContext, 5) - //
                                Util.pxFromDp(mContext, currentPenOffset), //
                        Util.pxFromDp(mContext, getCurrentBitmap().get(0).getPenRadius()), //
                        penSizePaint);
                penSizePaint.setColor(Color.RED);
                canvas.drawCircle(lastPosXTouch + //
                                Util.pxFromDp(mContext, currentPenOffset), //
                        lastPosYTouch - //
                                Util.pxFromDp(mContext, currentPenOffset),//
                        Util.pxFromDp(mContext, getCurrentBitmap().get(0).getPenRadius()), //
                        penSizePaint);

            }
        }

        // The icon is decoded and scaled on every frame, then drawn centred; DIM_ICON_ADD / 2 is
        // integer division, giving 15.
        if (showAddButton) {
            float[] center = new float[2];
            center[0] = getWidth() / 2;
            center[1] = getHeight() / 2;
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_action_add_image);
            bmp = Bitmap.createScaledBitmap(bmp, (int) Util.pxFromDp(mContext, DIM_ICON_ADD), (int) Util.pxFromDp(mContext, DIM_ICON_ADD), true);
            canvas.drawBitmap(bmp, center[0] - (int) Util.pxFromDp(mContext, DIM_ICON_ADD / 2), center[1] - (int) Util.pxFromDp(mContext, DIM_ICON_ADD / 2), new Paint());
        }
    }

    /**
     * The source square around the touch is the canvas size divided by the zoom_width (or
     * zoom_height) and zoom_value dimensions, and the inset is the canvas size divided by the
     * first alone. With a 1080-wide canvas, zoom_width 3 and zoom_value 2, a 180-wide area around
     * the finger is drawn into a 360-wide inset, a 2x magnification.
     */
    private void drawZoom(Canvas canvas) {
        float touchX = lastPosXTouch;
        float touchY = lastPosYTouch;
        int wSrc = (int) (canvas.getWidth() / getContext().getResources().getDimension(R.dimen.zoom_width) / getContext().getResources().getDimension(R.dimen.zoom_value));
        int hSrc = (int) (canvas.getHeight() / getContext().getResources().getDimension(R.dimen.zoom_height) / getContext().getResources().getDimension(R.dimen.zoom_value));
        sourceZoom.left = ((int) touchX) - wSrc / 2;
        sourceZoom.top = ((int) touchY) - hSrc / 2;
        sourceZoom.right = ((int) touchX) + wSrc / 2;
        sourceZoom.bottom = ((int) touchY) + hSrc / 2;

        // When the touch enters the top-left inset area the inset moves to the bottom-left, and
        // when it enters the bottom-left strip it moves back to the top; elsewhere it stays where
        // it was.
        if (touchX < (int) (canvas.getWidth() / getContext().getResources().getDimension(R.dimen.zoom_width)) && //
                touchY <= (int) (canvas.getHeight() / getContext().getResources().getDimension(R.dimen.zoom_height))) {
            zoomPos = enum_zoom_pos.bottom_left;
        } else if (touchX < (int) (canvas.getWidth() / getContext().getResources().getDimension(R.dimen.zoom_width)) && //
                touchY > canvas.getHeight() - (int) (canvas.getHeight() / getContext().getResources().getDimension(R.dimen.zoom_height))) {
            zoomPos = enum_zoom_pos.top_left;
        }

        if (zoomPos == enum_zoom_pos.bottom_left) {
            destinationZoom.left = 0;
            destinationZoom.top = canvas.getHeight() - (int) (canvas.getHeight() / getContext().getResources().getDimension(R.dimen.zoom_height));
            destinationZoom.right = (int) (canvas.getWidth() / getContext().getResources().getDimension(R.dimen.zoom_width));
            destinationZoom.bottom = canvas.getHeight();
        }
        if (zoomPos == enum_zoom_pos.top_left) {
            destinationZoom.left = 0;
            destinationZoom.top = 0;
            destinationZoom.right = (int) (canvas.getWidth() / getContext().getResources().getDimension(R.dimen.zoom_width));
            destinationZoom.bottom = (int) (canvas.getHeight() / getContext().getResources().getDimension(R.dimen.zoom_height));

        }
        // White backing first, then the layers are painted again with the zoom rectangles.
        canvas.drawRect(destinationZoom, zoomPaintBack);
        renderView(canvas, false, currentFilter, currentTiles, false, true, sourceZoom, destinationZoom);
    }

    @SuppressWarnings("deprecation")
    private Bitmap renderView(final Canvas canvas, final boolean saveFile, final int effect, final BackTilesItem back, boolean drawBackground, boolean drawZoom, Rect sourceZoom, Rect destinationZoom) {
        try {
            if (drawBackground && back.getBackType() == back_type.tiles_type) {
                if (back.getResTile() != R.drawable.backpattern) {
                    Rect r = new Rect(0, 0, getWidth(), getHeight());
                    int size = getWidth() / currentTiles.getTilesRatio();
                    Bitmap mBackBitmap = BitmapFactory.decodeResource(getResources(), currentTiles.getResTile());
                    mBackBitmap = Bitmap.createScaledBitmap(mBackBitmap, size, size, true);
                    BitmapDrawable bm = new BitmapDrawable(mBackBitmap);
                    bm.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
                    bm.setBounds(r);
                    bm.draw(canvas);
                }
            }

            if (drawBackground && back.getBackType() == back_type.gradient_type) {
                if (back.getResTile() != R.drawable.backpattern) {
                    Rect r = new Rect(0, 0, getWidth(), getHeight());
                    GradientDrawable gd = new GradientDrawable(Orientation.BL_TR, back.getGradientColors());
                    gd.setBounds(r);
                    gd.draw(canvas);
                }
            }

            if (drawBackground && back.getBackType() == back_type.color_type) {
                try {
                    canvas.drawColor(ResourcesCompat.getColor(mContext.getResources(), back.getColor(), null));
                } catch (Exception e) {
                }
            }

            // Layers are painted in list order, so higher indices cover lower ones.
            for (int i = 0; i < bitmapList.size(); i++) {
                BitmapLevel lyr = bitmapList.get(i);
                lyr.onDraw(canvas, saveFile, drawZoom, sourceZoom, destinationZoom);
            }
            // Selection outlines are drawn after all layers so they sit on top, and only when no
            // touch is in progress and neither the background nor the zoom is being drawn.
            if (!touchDown && !drawBackground && !drawZoom) {
                for (int i = 0; i < bitmapList.size(); i++) {
                    BitmapLevel lyr = bitmapList.get(i);
                    lyr.drawSelection(canvas);
                }
            }

        } catch (java.lang.OutOfMemoryError e) {
            Util.showToast(mContext, "Out of memory! Free memory and retry!");
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Renders the layers without background at view size, compresses to JPEG at quality 100, and
     * writes it under a Maskapp folder on external storage with a yyyyMMdd-HHmmss name. The path
     * is shown as a toast, passed to Util.scanFile, and opened with an ACTION_VIEW intent. Write
     * failures are printed, out-of-memory shows a toast and other exceptions are dropped.
     */
    public void saveToFile() {
        try {
            try {
                Canvas fakeCanvas = new Canvas();
                Bitmap newBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
                fakeCanvas.setBitmap(newBitmap);
                renderView(fakeCanvas, true, currentFilter, currentTiles, false, false, null, null);

                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String format = s.format(new Date());
                //output stream
                ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
                String imageName = format + ".jpg";
                Util.createDirIfNotExists("/Maskapp");
                File f = new File(Environment.getExternalStorageDirectory() + "/Maskapp", imageName);
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(byteout.toByteArray());
                    fo.close();
                    Util.showToast(mContext, f.getAbsolutePath());
                    Util.scanFile(f.getAbsolutePath(), mContext);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + f.getAbsolutePath()), "image/*");
                    mContext.startActivity(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (java.lang.OutOfMemoryError e) {
                Util.showToast(mContext, "Out of memory! Free memory and retry!");
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Unlike saveToFile and share, includes the background. createBitmap rejects a zero-size view,
     * and nothing here catches that.
     */
    public Bitmap getRenderBitmap() {
        Canvas fakeCanvas = new Canvas();
        Bitmap newBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
        fakeCanvas.setBitmap(newBitmap);
        renderView(fakeCanvas, true, currentFilter, currentTiles, true, false, null, null);
        return newBitmap;
    }

    /**
     * Renders like saveToFile, then writes a JPEG whose name contains a random number from 0 to
     * 999 and offers it through a share chooser.
     */
    public void share() {
        try {
            try {
                Canvas fakeCanvas = new Canvas();
                Bitmap newBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
                fakeCanvas.setBitmap(newBitmap);
                renderView(fakeCanvas, true, currentFilter, currentTiles, false, false, null, null);
                progressFileNum = (int) (Math.random() * 1000);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                try {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "/maskapptmp/temporary_" + String.valueOf(progressFileNum) + "_file.jpg");
                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(byteout.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/maskapptmp/temporary_" + String.valueOf(progressFileNum) + "_file.jpg"));
                    mContext.startActivity(Intent.createChooser(intent, "Share Image"));
                } catch (Exception e) {
                    Util.showToast(mContext, "Out of memory! Free memory and retry!");
                }
            } catch (java.lang.OutOfMemoryError e) {
                Util.showToast(mContext, "Out of memory! Free memory and retry!");
            }
        } catch (Exception e) {
        }
    }

    /**
     * File layout: the background item, then an Integer layer count, then each layer in list
     * order. deserialize reads in exactly this order. On the first save, fileName is set so that
     * later saves overwrite the same file. A thumbnail at a quarter of the size is written next to
     * it, for example 270x480 for a 1080x1920 view. It is rendered with filter 0 and with the
     * background. Returns false when the project could not be written, and the workspace then
     * counts as changed again.
     */
    public boolean serialize() {
        try {
            File file;
            File exportFile;
            String pathOpen;
            // First save: a timestamped .2bin file in the app files directory, remembered in
            // fileName so later saves reuse it.
            if (fileName == null) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String format = s.format(new Date());
                String imageName = format + ".2bin";
                file = new File(mContext.getFilesDir(), imageName);
                fileName = file.getPath();
                pathOpen = fileName;
                // The thumbnail path is the project path with .2bin replaced by .2png.
                exportFile = new File(pathOpen.replace(".2bin", ".2png"));
            } else {
                pathOpen = fileName;
                file = new File(pathOpen);
                exportFile = new File(pathOpen.replace(".2bin", ".2png"));
            }

            FileOutputStream fout = new FileOutputStream(file);
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(fout);
            Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
            Canvas c = new Canvas(b);
            renderView(c, true, 0, currentTiles, true, false, null, null);
            b = Bitmap.createScaledBitmap(b, b.getWidth() / 4, b.getHeight() / 4, true);
            Util.saveBitmap(b, exportFile);
            oos.writeObject(currentTiles);
            oos.writeObject(bitmapList.size());
            for (int i = 0; i < bitmapList.size(); i++) {
                BitmapLevel bp = bitmapList.get(i);
                oos.writeObject(bp);
            }
            oos.close();
            return true;
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception ee) {
            }
        }
        modified = true;
        return false;
    }

    /**
     * Reads the file named by fileName in the order serialize writes it: background item, Integer
     * count, then that many layers. The stack is cleared before the layers are read, so a failure
     * part way leaves only the layers read so far; errors are only printed. Each layer is given
     * the context and this view as its listener before being added, and indexSelected returns to
     * -1.
     */
    public void deserialize() {
        try {
            File filedata = new File(fileName);
            FileInputStream istream = new FileInputStream(filedata);
            ObjectInputStream ois = new ObjectInputStream(istream);
            bitmapList.clear();
            currentTiles = (BackTilesItem) ois.readObject();
            Integer listSize = (Integer) ois.readObject();
            for (int i = 0; i < listSize.intValue(); i++) {
                BitmapLevel bp = (BitmapLevel) ois.readObject();
                bp.init(mContext);
                bp.setmBitmapLayerListener(this);
                bitmapList.add(bp);
            }
            indexSelected = -1;
            ois.close();
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Unlike cancelSelect, does not update indexSelected or notify the listener.
     */
    public void deselectAll() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect(false);
        }
        invalidate();
    }

    /**
     * Selects every layer and redraws, without notifying the listener.
     */
    public void selectAll() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect(true);
        }
        invalidate();
    }

    /**
     * Needs at least one selected layer. The first selected layer, lowest in the stack, is cloned,
     * the undo_clone step is committed, and the clone is appended on top as the only selected
     * layer, taking its mode.
     */
    public void copy() {
        if (getCurrentBitmap() != null) {
            BitmapLevel newLevel;
            UndoAction newAction;
            newLevel = new BitmapLevel(getCurrentBitmap().get(0), this);
            newAction = new UndoAction();
            newAction.setAction(undo_action.undo_clone);
            newAction.setBitmapLevel(newLevel);
            currentActions.add(newAction);
            addUndo();
            bitmapList.add(newLevel);
            modified = true;
            deselectAll();
            bitmapList.get(bitmapList.size() - 1).setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());
            invalidate();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    /**
     * Finishes a load: each layer is re-initialised with the context and this view, then the
     * background is reapplied. applyTiles scales tiles from getWidth, so a tiled background needs
     * the view laid out first.
     */
    public void initAfterDeserialize() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).initAfterDeserialize(mContext, this);
        }
        applyTiles();
    }

    /**
     * Folds each layer's modified flag into modified, so once any layer reports a change, this
     * keeps returning true until resetChanged.
     */
    public boolean isChanged() {
        for (int i = 0; i < bitmapList.size(); i++) {
            modified |= bitmapList.get(i).isModified();
        }
        return modified;
    }

    /**
     * Clears the view flag and every layer's flag, so isChanged returns false until the next edit.
     */
    public void resetChanged() {
        modified = false;
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setModified(false);
        }
    }

    @Override
    public void onBitmapStartMove(Matrix currMatrix, BitmapLevel bp) {
        UndoAction newAction = new UndoAction();
        newAction.setAction(undo_action.undo_move);
        newAction.setIdxLevel(getLevelFromBitmap(bp));
        newAction.setSrcMatrix(new Matrix(currMatrix));
        bp.setUndoAction(newAction);
        currentActions.add(newAction);
        numStart++;
    }

    /**
     * A step is committed only if the end matrix differs from the start matrix. A tap that does
     * not move the layer lowers numStart and drops its pending action.
     */
    @Override
    public void onBitmapStopMove(Matrix stopMatrix, BitmapLevel bp) {
        try {
            // Only actions carrying a start matrix are handled; any exception, such as a layer
            // with no pending action, is swallowed.
            if (bp.getUndoAction().getSrcMatrix() != null) {
                numStart--;
                if (!bp.getUndoAction().getSrcMatrix().equals(stopMatrix)) {
                    bp.getUndoAction().setDstMatrix(new Matrix(stopMatrix));
                    // With several layers moving together, the step is committed only when the
                    // last of them stops.
                    if (numStart == 0) {
                        addUndo();
                        if (workspaceLayerListener != null) {
                            workspaceLayerListener.onRefreshUndoControl(undoIndex);
                        }
                    }
                } else {
                    currentActions.remove(bp.getUndoAction());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBitmapStartRubber(Bitmap bitmap, BitmapLevel bp) {
        UndoAction newAction = new UndoAction();
        newAction.setAction(undo_action.undo_rubber_brush);
        newAction.setIdxLevel(getLevelFromBitmap(bp));
        try {
            newAction.setSrcMask(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        } catch (Exception e) {
        }
        numStart++;
        bp.setUndoAction(newAction);
    }

    @Override
    public void onBitmapStopRubber(Bitmap bitmap, BitmapLevel bp) {
        numStart--;
        if (!bp.getUndoAction().getSrcMask().sameAs(bitmap)) {
            try {
                bp.getUndoAction().setDstMask(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception e) {
            }
            currentActions.add(bp.getUndoAction());
            if (numStart == 0) {
                addUndo();
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onRefreshUndoControl(undoIndex);
                }
            }
        }
    }

    /**
     * Drops every redo entry at or above undoIndex before appending. With 5 steps and undoIndex 3
     * after two undos, entries 3 and 4 are removed, the new step becomes entry 3, and undoIndex
     * becomes 4. When the history then exceeds Util.getUndoDeep, the oldest step is dropped and
     * undoIndex lowered first, so with a limit of 10 and 11 entries it goes 10, 9, then back to
     * 10.
     */
    private void addUndo() {
        while (undoIndex < undoActions.size()) {
            undoActions.remove(undoActions.size() - 1);
        }
        undoActions.add(currentActions);
        if (undoActions.size() > Util.getUndoDeep(mContext)) {
            undoIndex--;
            undoActions.remove(0);
        }
        currentActions = new ArrayList<UndoAction>();
        undoIndex++;
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onRefreshUndoControl(undoIndex);
        }
    }

    /**
     * Counts stored steps, including redo entries above undoIndex.
     */
    public int getUndoActionCount() {
        return undoActions.size();
    }

    /**
     * Snapshots the colour parameters of each selected layer; onChangeColorStop must follow with
     * the same selection, since it reads each layer's pending action.
     */
    public void onChangeColorStart() {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            BitmapLevel currentB = bitmapList.get(getIndexSelected().get(i));
            UndoAction newAction = new UndoAction();
            newAction.setAction(undo_action.undo_color);
            newAction.setIdxLevel(getIndexSelected().get(i));
            newAction.setSrcColorParameter(new ColorParameter(currentB.getColorParameter()));
            currentB.setUndoAction(newAction);
            currentActions.add(newAction);
        }
    }

    /**
     * Destination values are set only on layers whose colour changed, but when any changed the
     * whole pending list becomes one step. When none changed, everything pending in currentActions
     * is cleared.
     */
    public void onChangeColorStop() {
        boolean edit = false;
        for (int i = 0; i < getIndexSelected().size(); i++) {
            BitmapLevel currentB = bitmapList.get(getIndexSelected().get(i));
            UndoAction action = currentB.getUndoAction();
            if (!(currentB.getUndoAction().getSrcColorParameter().isEqual(currentB.getColorParameter()))) {
                action.setDstColorParameter(new ColorParameter(currentB.getColorParameter()));
                edit = true;
            }
        }
        if (edit) {
            addUndo();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onRefreshUndoControl(undoIndex);
            }
        } else {
            currentActions.clear();
        }
    }

    /**
     * Commits at once, together with anything already pending in currentActions.
     */
    public void onAddNewBitmapLayer(BitmapLevel bp) {
        UndoAction newAction = new UndoAction();
        newAction.setAction(undo_action.undo_add);
        newAction.setBitmapLevel(bp);
        currentActions.add(newAction);
        addUndo();
    }

    /**
     * bp and levels are parallel lists: the i-th layer was removed from the i-th index.
     */
    public void onRemoveNewBitmapLayer(List<BitmapLevel> bp, List<Integer> levels) {
        for (int i = 0; i < bp.size(); i++) {
            BitmapLevel currentB = bp.get(i);
            UndoAction newAction = new UndoAction();
            newAction.setAction(undo_action.undo_delete);
            newAction.setBitmapLevel(currentB);
            newAction.setIdxLevel(levels.get(i));
            currentActions.add(newAction);
        }
        addUndo();
    }

    /**
     * Layers without a text attribute record nothing. The attribute and the rendered bitmap are
     * both copied, so undo can restore the text and its image.
     */
    public void onTextChangedStart(int position) {
        if (bitmapList.get(position).getTextAttribute() != null) {
            UndoAction newAction = new UndoAction();
            newAction.setAction(undo_action.undo_text);
            newAction.setSrcTextAttribute(new TextAttribute(bitmapList.get(position).getTextAttribute()));
            newAction.setSrcMask(bitmapList.get(position).getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true));
            newAction.setIdxLevel(position);
            bitmapList.get(position).setUndoAction(newAction);
            currentActions.add(newAction);
        }
    }

    /**
     * When the text did not change, the last pending action is removed, which is the one added by
     * onTextChangedStart as long as nothing else was queued in between.
     */
    public void onTextChangedStop(int position) {
        UndoAction newAction = bitmapList.get(position).getUndoAction();
        if (newAction.getSrcTextAttribute() != null) {
            if (!newAction.getSrcTextAttribute().compare(bitmapList.get(position).getTextAttribute())) {
                newAction.setDstTextAttribute(new TextAttribute(bitmapList.get(position).getTextAttribute()));
                newAction.setDstMask(bitmapList.get(position).getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true));
                addUndo();
            } else {
                currentActions.remove(currentActions.size() - 1);
            }
        }
    }

    /**
     * Steps back one entry and applies each action's source state. undoIndex always counts the
     * applied steps, so the step being undone is at undoIndex after the decrement. At the start of
     * the history (or with none) nothing is applied.
     */
    public void undo() {
        try {
            try {
                if (undoIndex > 0) {
                    undoIndex--;
                } else return;
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onRefreshUndoControl(undoIndex);
                }
                List<Integer> deleteLevel = new ArrayList<Integer>();
                // The step is copied so reversing it cannot reorder the stored history that redo
                // replays.
                List<UndoAction> muc = new ArrayList<UndoAction>(undoActions.get(undoIndex));
                // A block of layers moved together is moved back from its far end first, so each
                // layer returns to its own slot instead of swapping with its neighbour.
                if (muc.size() > 0 && (muc.get(0).getAction() == undo_action.undo_bring_back
                        || muc.get(0).getAction() == undo_action.undo_bring_front))
                    Collections.reverse(muc);
                for (UndoAction mu : muc) {
                    switch (mu.getAction()) {
                        case undo_move:
                            bitmapList.get(mu.getIdxLevel()).setCurrentMatrix(new Matrix(mu.getSrcMatrix()));
                            break;
                        case undo_rubber_brush:
                            bitmapList.get(mu.getIdxLevel()).setCurrentMaskBitmap(mu.getSrcMask().copy(Bitmap.Config.ARGB_8888, true));
                            break;
                        case undo_bring_back:
                            // A layer moved back is undone by selecting only it and moving it
                            // forward, with recording turned off.
                            setSelectedBitmap(getLevelFromBitmap(mu.getBitmapLevel()));
                            bringToFront(false);
                            break;
                        case undo_bring_front:
                            setSelectedBitmap(getLevelFromBitmap(mu.getBitmapLevel()));
                            bringToBack(false);
                            break;
                        case undo_color:
                            bitmapList.get(mu.getIdxLevel()).setColorParameter(mu.getSrcColorParameter());
                            break;
                        case undo_add:
                            deleteBitmap(getLevelFromBitmap(mu.getBitmapLevel()));
                            break;
                        case undo_delete:
                            // Deleted layers are re-inserted at their recorded indices in recorded
                            // order, which restores the stack when the indices are ascending:
                            // after deleting [1, 3] from A B C D E, B goes back to 1 (A B C E),
                            // then D to 3 (A B C D E).
                            addBitmapLevel(mu.getBitmapLevel(), mu.getIdxLevel());
                            break;
                        case undo_text:
                            bitmapList.get(mu.getIdxLevel()).setCurrentBitmap(mu.getSrcMask());
                            bitmapList.get(mu.getIdxLevel()).setTextAttribute(new TextAttribute(mu.getSrcTextAttribute()));
                            break;
                        case undo_tile:
                            setTiles(mu.getSrcTile(), false);
                            break;
                        case undo_clone:
                            // Clones are collected and removed by deleteBitmap with recording
                            // turned off.
                            deleteLevel.add(getLevelFromBitmap(mu.getBitmapLevel()));
                    }
                    if (deleteLevel.size() > 0)
                        deleteBitmap(deleteLevel, false);
                }
            } catch (java.lang.OutOfMemoryError e) {
                Log.d("outofmemory", "Undo failed - Out of memory !!!");
            }
        } catch (Exception e) {
            Log.d("exception", "Undo failed - generic exception !!!");
        }

    }

    /**
     * Moves one step forward and applies each action's destination state in the order recorded; at
     * the end of the history nothing happens.
     */
    public void redo() {
        try {
            try {
                if (undoIndex < undoActions.size()) {
                    undoIndex++;
                } else return;
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onRefreshUndoControl(undoIndex);
                }
                List<Integer> deleteLevel = new ArrayList<Integer>();
                // After the increment, undoIndex - 1 is the step being redone.
                List<UndoAction> muc = undoActions.get(undoIndex - 1);
                for (UndoAction mu : muc) {
                    switch (mu.getAction()) {
                        case undo_move:
                            bitmapList.get(mu.getIdxLevel()).setCurrentMatrix(new Matrix(mu.getDstMatrix()));
                            break;
                        case undo_rubber_brush:
                            bitmapList.get(mu.getIdxLevel()).setCurrentMaskBitmap(mu.getDstMask().copy(Bitmap.Config.ARGB_8888, true));
                            break;
                        case undo_bring_back:
                            setSelectedBitmap(getLevelFromBitmap(mu.getBitmapLevel()));
                            bringToBack(false);
                            break;
                        case undo_bring_front:
                            setSelectedBitmap(getLevelFromBitmap(mu.getBitmapLevel()));
                            bringToFront(false);
                            break;
                        case undo_color:
                            bitmapList.get(mu.getIdxLevel()).setColorParameter(mu.getDstColorParameter());
                            break;
                        case undo_add:
                            // A re-added layer always goes back on top of the stack.
                            addBitmapLevel(mu.getBitmapLevel(), -1);
                            break;
                        case undo_delete:
                            // Deletions are collected and removed after the loop, so every
                            // recorded index refers to the stack before any removal in this step;
                            // deleteBitmap resolves them to layers first.
                            deleteLevel.add(mu.getIdxLevel());
                            break;
                        case undo_text:
                            bitmapList.get(mu.getIdxLevel()).setCurrentBitmap(mu.getDstMask());
                            bitmapList.get(mu.getIdxLevel()).setTextAttribute(new TextAttribute(mu.getDstTextAttribute()));
                            break;
                        case undo_tile:
                            setTiles(mu.getDstTile(), false);
                            break;
                        case undo_clone:
                            // A clone is re-appended on top of the stack.
                            addBitmapLevel(mu.getBitmapLevel(), bitmapList.size());
                            break;
                    }
                }
                if (deleteLevel.size() > 0)
                    deleteBitmap(deleteLevel, false);
            } catch (java.lang.OutOfMemoryError e) {
                Log.d("outofmemory", "Undo failed - Out of memory !!!");
            }
        } catch (Exception e) {
            Log.d("exception", "Undo failed - generic exception !!!");
        }
    }

    /**
     * Read by onDraw and onTouchEvent to show the centre add-image icon and detect taps on it.
     */
    public boolean isShowAddButton() {
        return showAddButton;
    }

    public void setShowAddButton(boolean showaddbutton) {
        this.showAddButton = showaddbutton;
    }
}
