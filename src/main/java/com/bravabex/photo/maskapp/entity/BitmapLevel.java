/*
 * Holds one editable image layer as a source bitmap scaled to the device resolution, an alpha
 * mask, a color-correction bitmap and a composite. renderLayer rebuilds the composite by drawing
 * the color-filtered source and keeping only what the mask leaves opaque. One Matrix maps layer
 * pixels to view coordinates: drawing goes through it, and touches are mapped back through its
 * inverse so brush strokes land on the right mask pixels. onTouchEvent routes gestures either to
 * matrix edits (pan, pinch scale, two-finger rotation) or to mask edits (erase, restore),
 * bracketing each with start and stop calls on the BitmapLayerListener. A layer built with the
 * View constructor gets its paints, matrix and bitmaps from setBitmap, and a deserialized one
 * needs initAfterDeserialize before use.
 */
package com.bravabex.photo.maskapp.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customserializableclass.BitmapLevelSerializable;
import com.bravabex.photo.maskapp.interfaces.BitmapLayerListener;
import com.bravabex.photo.maskapp.misc.ColorFilterGenerator;
import com.bravabex.photo.maskapp.misc.ImageProcessingTask;
import com.bravabex.photo.maskapp.misc.Util;
import com.bravabex.photo.maskappnew.interfaces.RemoveBackgroundListener;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
 * This class represents a single layer in the drawing application
 */

public class BitmapLevel implements Serializable {

    /**
     * Brightness, contrast, saturation, tint and alpha used when compositing and drawing;
     * applyColorFilter turns it into paint settings.
     */
    private ColorParameter mColorParameter;

    private UndoAction undoAction;



    public boolean isModified() {
        return modified;
    }



    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Set to true by almost every change to bitmaps, matrix, colors or touch state; within this
     * class only setModified can set it back to false, so a caller can clear it after saving and
     * poll it later.
     */
    private boolean modified;


    /**
     * Marks a text layer; setTextAttribute turns it on, and while on, drawSelection adds the edit
     * icon that isToolTextTouch hit-tests.
     */
    private boolean text = false;

    // Enum with the task we can do
    public static enum tools_type{
        /**
         * tools_clear erases the mask under the finger, tools_paint restores it, tools_move pans,
         * pinch-scales and rotates, tools_movex and tools_movey limit pinch scaling to one axis
         * and disable rotation, and tools_nothing has no case in onTouchEvent, so gestures are
         * ignored.
         */
        tools_clear,
        tools_move,
        tools_paint,
        tools_nothing,
        tools_movex,
        tools_movey
    }



    /**
     * Whether the layer owns the current gesture; onTouchEvent edits only a selected layer, and
     * setSelect switches the mode back to tools_move on deselection.
     */
    private boolean isSelect;


    /**
     * When true onTouchEvent ignores every event, though the setters, flipHorizontal and removeBg
     * still change matrix and mask.
     */
    private boolean locked;

    /*
    Offset pennello
     */
    private int offsetPen = 0;

    /**
     * While false, onDraw draws nothing and paint and clear skip their strokes;
     * initAfterDeserialize sets it back to true.
     */
    private boolean visible = true;

    public TextAttribute getTextAttribute() {
        return mTextAttribute;
    }

    /**
     * Setting an attribute also turns the text flag on; only setText(false) turns it off.
     */
    public void setTextAttribute(TextAttribute mTextAttribute) {
        this.mTextAttribute = mTextAttribute;
        this.text = true;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }

    private TextAttribute mTextAttribute;

    /*
    Implementazione dell'interfaccia che indica se l'utente muove o meno il bitmap-level
     */
    private BitmapLayerListener mBitmapLayerListener;

    public UndoAction getUndoAction() {
        return undoAction;
    }

    public void setUndoAction(UndoAction undoAction) {
        this.undoAction = undoAction;
    }

    public int getOffsetPen() {
        return offsetPen;
    }

    public void setOffsetPen(int offsetPen) {
        this.offsetPen = offsetPen;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

    public boolean getVisible(){
        return this.visible ;
    }


    // Enum with zoom mode we can apply
    public enum fit_mode {no_fit,fit_on_screen,fit_out_screen}

    /*
    Paint for controls
     */
    private Paint selectedPaint;
    /**
     * Built in initPaint together with selectedPaint, because both read resource colors through
     * the Context.
     */
    private Paint iconEditTextPaint;

    // The current pan and zoom factor
    private float mScaleFactor = 1.0f;

    /**
     * Rotation in degrees already applied to currentMatrix during the current two-finger gesture;
     * scaled rotates only by the difference from currentDegreeRotation and sets this back to 0
     * when a pointer lifts.
     */
    private float lastDegreeRotation;

    // Touch support
    private static final int INVALID_POINTER_ID = -1;

    // Touch state of the first and the second pointer
    private boolean stateDownTouchOne = false;
    /**
     * stateDownTouchOne becomes true on ACTION_DOWN and enables panning; stateDownTouchTwo becomes
     * true on ACTION_POINTER_DOWN and, together with the first, enables rotation. Any pointer lift
     * clears both.
     */
    private boolean stateDownTouchTwo = false;

    // Touch pointer
    private float touchTwoPosX, touchTwoPosY;
    /**
     * Pointer positions captured when the second finger goes down; they give the start angle that
     * each rotation step is measured against.
     */
    private float touchOnePosX, touchOnePosY;
    /**
     * Pivot for pinch scaling and rotation, in view coordinates. Apart from the resets to 0 in
     * reset, the copy constructor and readObject, only midPoint changes it, so before any rotation
     * it stays at the view origin.
     */
    private float referencePosX,referencePosY;

    // The current x and y offsets
    private float mPosX,mPosY;
    /**
     * Position of the first pointer at the previous event; each ACTION_MOVE translates by the
     * difference from it.
     */
    private float lastTouchPosX;
    private float lastTouchPosY;



    /*
    This is the bitmap set on the layer, scaled to the device resolution
     */
    private Bitmap sourceBitmap;

    /*
      This is the bitmap that contain the reference of deleted pixel
      This happen because we have the rotation and the scaling of original bitmap
     */
    private Bitmap maskBitmap;

    /*
      Color correction bitmap
      */
    private Bitmap colorCorrectionBitmap;


    /*
    This is the final bitmap showed on canvas
     */
    private Bitmap finalBitmap;

    /**
     * Canvases bound to the bitmaps above; whenever a bitmap field is replaced, its canvas has to
     * be rebound with setBitmap or recreated, otherwise strokes keep going to the old bitmap.
     */
    private Canvas canvMaskBitmap;
    private Canvas canvColorCorrectioneBitmap;
    private Canvas canvFinalBitmap;

    // The current bitmap matrix
    private Matrix currentMatrix;

    /*
    Controller that notifies scaling by gesture
     */
    private ScaleGestureDetector mScaleDetector;

    /*
    Paint for erasing object
     */
    private Paint eraserPaint;
    /*
    This is the paint used to clear the mask where the user touches
     */
    private Paint clearPaint;
    /*
    This is the paint used to restore the mask where the user touches
     */
    private Paint drawPaint;
    /*
    Apply color filter on the source bitmap
     */
    private Paint colorsPaint;


    /*
    Apply alpha layer transfert
    */
    private Paint sourcePaint;

    // Paint for zoom pen
    private Paint zoomPaint;

    // Current pen radius in dp
    float currentPenRadius;

    // Active tools mode
    private tools_type mode;

    /**
     * readObject does not restore context and view, so after deserialization both stay null until
     * initAfterDeserialize supplies them.
     */
    private Context context;
    View  view;

    // Static param
    private static int DEFAULT_PEN_SIZE = 20;

    // Serialize
    private static final long serialVersionUID = 1L;

    // Initial constructor class
    public BitmapLevel(View view,Context con, BitmapLayerListener bl)
    {
        // Only listener, context, view, mode, pen radius, scale detector and a fresh TextAttribute
        // are set here; paints, matrix, color parameters and bitmaps come from setBitmap (through
        // reset when keepPrevZoom is false or the bitmap is null), so setBitmap has to run before
        // drawing or touch handling.
        mBitmapLayerListener = bl;
        context = con;
        this.view = view;
        modified = true;

        // Default mode
        mode = tools_type.tools_move;


        // Scale controller
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Default pen size
        context.getResources().getDisplayMetrics();
        // DEFAULT_PEN_SIZE is treated as dp; paint and clear convert it with Util.pxFromDp at each
        // stroke.
        currentPenRadius = DEFAULT_PEN_SIZE;

        mTextAttribute = new TextAttribute();
    }

    // Private class that managment the scaling
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // getScaleFactor is the ratio since the previous scale event, so each call multiplies
            // the matrix by a small step, and the clamp to 0.1..10 bounds a single step rather
            // than the total zoom. E.g. fingers going from 200 to 220 px apart give 1.1, enlarging
            // the layer by 10% about the pivot.
            mScaleFactor = detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            // Scale depending on the current mode
            switch (mode)
            {
                case tools_move:
                    // postScale works in view space around referencePosX/Y; see that field for
                    // when the pivot moves.
                    currentMatrix.postScale(mScaleFactor, mScaleFactor, referencePosX, referencePosY);
                    break;
                case tools_movex:
                    // tools_movex stretches only horizontally, tools_movey below only vertically.
                    currentMatrix.postScale(mScaleFactor, 1, referencePosX, referencePosY);
                    break;
                case tools_movey:
                    currentMatrix.postScale(1, mScaleFactor, referencePosX, referencePosY);
                    break;
                default:
                    currentMatrix.postScale(mScaleFactor, mScaleFactor, referencePosX, referencePosY);
            }

            invalidate();
            return true;
        }
    }

    public ColorParameter getColorParameter() {
        return mColorParameter;
    }

    /**
     * The object is stored as given; the filter and alpha update at once, the composite is
     * re-rendered when a mask canvas exists, and the view is invalidated.
     */
    public void setColorParameter(ColorParameter colorParameter) {
        mColorParameter = colorParameter;
        applyColorFilter();
    }

    /**
     * Source and mask bitmaps, the matrix and the color parameters are copied. The text attribute
     * object is shared with levelCopy, and the color correction bitmap starts empty.
     */
    public BitmapLevel(BitmapLevel levelCopy, BitmapLayerListener listener) {
        // The lock state and pen radius are copied below, while offsetPen and selection start at
        // their field defaults of 0 and false.
        mBitmapLayerListener = listener;

        context = levelCopy.context;
        view = levelCopy.view;
        mode = levelCopy.getMode();

        // Initialize rubber paint object and set parameters
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN scales each destination pixel by the mask's alpha, which is how renderLayer cuts
        // the source with the mask.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);

        // Initialize clear (SOFT) paint object and set parameters
        clearPaint = new Paint();

        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        // CLEAR sets every mask pixel the shape covers to transparent, so that part of the layer
        // disappears from the composite.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


        // Initialize draw (HARD) paint object and set parameters
        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        // SRC replaces covered mask pixels with opaque white, making the layer visible there
        // again.
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        sourcePaint = new Paint();
        // sourcePaint draws the composite onto the view and carries the layer alpha; colorsPaint
        // below carries the color filter used while compositing.
        sourcePaint.setAntiAlias(false);
        sourcePaint.setFilterBitmap(true);
        sourcePaint.setDither(true);


        colorsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorsPaint.setFilterBitmap(true);
        colorsPaint.setAntiAlias(false);
        colorsPaint.setDither(true);


        // Initialize paint object for pen (pen appearance)
        zoomPaint = new Paint();
        zoomPaint.setStyle(Paint.Style.STROKE);
        zoomPaint.setColor(Color.RED);
        zoomPaint.setAntiAlias(true);

        // Initialize internal object
        stateDownTouchOne = false;
        stateDownTouchTwo = false;
        touchTwoPosX = 0;
        touchTwoPosY = 0;
        touchOnePosX = 0;
        touchOnePosY = 0;
        lastTouchPosX = 0;
        lastTouchPosY = 0;
        referencePosX = 0.0f;
        referencePosY = 0.0f;


        // Initialize controls paint
        initPaint();

        setText(levelCopy.isText());
        mTextAttribute = levelCopy.getTextAttribute();


        // Clone bitmap
        sourceBitmap = levelCopy.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Set mask bitmap
        maskBitmap = levelCopy.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);

        locked = levelCopy.isLocked();


        // Runs before canvMaskBitmap and currentMatrix are set, so renderColorCorrection inside it
        // skips rendering; the composite is produced by initAfterDeserialize and
        // renderColorCorrection at the end of this constructor.
        setColorParameter(new ColorParameter(levelCopy.getColorParameter()));
        currentPenRadius = levelCopy.currentPenRadius;

        // Matrix
        currentMatrix = new Matrix(levelCopy.currentMatrix);

        // Init canvas
        canvMaskBitmap = new Canvas(maskBitmap);

        // Init color correction bitmap and canvas
        colorCorrectionBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvColorCorrectioneBitmap = new Canvas(colorCorrectionBitmap);

        finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvFinalBitmap = new Canvas(finalBitmap);

        // Calculate current offset
        int dx,dy;
        dx = (view.getWidth() - sourceBitmap.getWidth()) / 2;
        dy = (view.getHeight() - sourceBitmap.getHeight()) / 2;

        // Drawing uses only the copied matrix, so zeroing these offsets does not move the layer.
        mPosX = 0;
        mPosY = 0;
        currentDegreeRotation = levelCopy.getCurrentDegreeRotation();
        lastDegreeRotation = levelCopy.getLastDegreeRotation();

        // Besides creating the scale detector and rendering, this sets mode to tools_move and
        // visible to true, so the mode copied at the start does not survive.
        this.initAfterDeserialize(context,view);
        // Render color correction
        renderColorCorrection();
    }

    // Return a 40dp square thumbnail of the current bitmap
    public Bitmap getThumbnail()
    {
        // Returns null when there is no source bitmap or when any step throws, since the exception
        // is swallowed.
        Bitmap thumbnail = null;
        try
        {
            if(getCurrentBitmap() != null)
            {
                // Example at 2 px per dp (40 dp = 80 px) with a 1080x810 source: the landscape
                // branch gives 1080/810*80 ≈ 106.7 by 80, the scaled bitmap is 106x80, the crop
                // starts at x = (int)26.7/2 = 13, y = 0, and is 80x80.
                float scaledWidth;
                float scaledHeight;
                if(getCurrentBitmap().getWidth() > getCurrentBitmap().getHeight())
                {
                    // The short side becomes 40 dp and the long side keeps the aspect ratio, so a
                    // centered 40 dp square can be cut from it.
                    scaledWidth = (float) getCurrentBitmap().getWidth() / getCurrentBitmap().getHeight() * (int) Util.pxFromDp(context, 40.0f);
                    scaledHeight = Util.pxFromDp(context, 40.0f);
                }
                else
                {
                    float ratio = (float) getCurrentBitmap().getHeight() / getCurrentBitmap().getWidth();
                    scaledHeight = (int) Util.pxFromDp(context, 40.0f) * ratio;
                    scaledWidth = Util.pxFromDp(context, 40.0f);
                }

                // Scale keeping the ratio, crop the center and scale to the thumbnail size
                Bitmap scaled = Bitmap.createScaledBitmap(getCurrentBitmap(), (int) scaledWidth, (int) scaledHeight, false);
                Bitmap cropped = Bitmap.createBitmap(scaled,
                        (int) (scaledWidth - Util.pxFromDp(context, 40.0f)) / 2,
                        (int) (scaledHeight - Util.pxFromDp(context, 40.0f)) / 2,
                        (int) Util.pxFromDp(context, 40.0f),
                        (int) Util.pxFromDp(context, 40.0f));
                // The crop is already 40 dp square, so this last scale keeps its size.
                thumbnail = Bitmap.createScaledBitmap(cropped, (int) Util.pxFromDp(context, 40.0f), (int) Util.pxFromDp(context, 40.0f), false);
            }
        }
        catch (Exception e)
        {

        }
        return thumbnail;
    }

    // Set the pen radius
    public void setPenRadius(int radius)
    {
        // Radius in dp; paint and clear convert it and map it into layer pixels at each stroke.
        currentPenRadius = radius;
    }

    // Return the current matrix
    public Matrix getCurrentMatrix()
    {
        // Returns the live matrix, not a copy; changes the caller makes move the layer.
        return currentMatrix;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    // Set the current mode
    public void setMode(tools_type t)
    {
        mode = t;
    }

    // Return the pen radius
    public int getPenRadius()
    {
        return (int)currentPenRadius;
    }

    // Return mask bitmap
    public Bitmap getMaskBitmap()
    {
        return maskBitmap;
    }

    // Return source bitmap
    public Bitmap getSourceBitmap()
    {
        return sourceBitmap;
    }

    // Return color correction bitmap
    public Bitmap getColorCorrectionBitmap()
    {
        return colorCorrectionBitmap;
    }

    // Return locked status
    public boolean isLocked()
    {
        return locked;
    }

    // Lock bitmap
    public void setLocked()
    {
        locked = true;
    }

    // Unlock bitmap
    public void setUnlocked()
    {
        locked = false;
    }

    public void cancelGesture() {
        // Feeds the scale detector a synthetic ACTION_POINTER_UP with zero times and coordinates,
        // so a pinch in progress can be ended without a real touch; only the detector sees it, so
        // the stateDown flags used by scaled are not cleared here.
        long actionUpSpuriousTime = 0;
        long actionUpSpuriousDownTime = 0;
        MotionEvent actionUpSpurious =
                MotionEvent.obtain(actionUpSpuriousDownTime, actionUpSpuriousTime, MotionEvent.ACTION_POINTER_UP, 0.0f, 0.0f, 0);
        mScaleDetector.onTouchEvent(actionUpSpurious);
    }

    // Flip horizontal
    public void flipHorizontal()
    {
        // preScale mirrors in layer coordinates around the bitmap center, before the existing
        // transform, so that center maps to the same screen point and the layer flips in place;
        // the halves use integer division. Both notifications receive the same live matrix object.
        if(sourceBitmap != null)
        {
            if (mBitmapLayerListener != null)
            {
                // Notify the start of move action
                mBitmapLayerListener.onBitmapStartMove(currentMatrix, this);
            }
            currentMatrix.preScale(-1, 1, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
            modified = true;
            invalidate();
            if (mBitmapLayerListener != null)
            {
                // Notify the end of move action
                mBitmapLayerListener.onBitmapStopMove(currentMatrix,this);
            }
        }
    }


    public void removeBg(RemoveBackgroundListener removeBackgroundListener)
    {
        if(sourceBitmap != null)
        {
            // The source is written as a PNG, and the task reads the file of that name from
            // context.getFilesDir(); the outcome is delivered through the listener below.
            Util.saveBitmapAsPNG(context, sourceBitmap, "tmpremovedbg.png");
            File path = context.getFilesDir();
            File imageFile = new File(path, "tmpremovedbg.png");

            new ImageProcessingTask(imageFile, new ImageProcessingTask.OnImageProcessingListener() {
                @Override
                public void onImageProcessingSuccess(Bitmap bitmapResult) {
                    // In bitmapResult we have the image result without background
                    if (mBitmapLayerListener != null)
                    {
                        // The start notification receives the old mask before it is replaced, and
                        // the stop notification receives the new one.
                        mBitmapLayerListener.onBitmapStartRubber(maskBitmap, BitmapLevel.this);
                    }
                    // The processed image becomes the mask, so its alpha decides through DST_IN in
                    // renderLayer which source pixels stay; copy makes it a mutable ARGB_8888
                    // bitmap the mask canvas can draw on.
                    maskBitmap = bitmapResult.copy(Bitmap.Config.ARGB_8888, true);
                    // Rebinding the existing canvas sends later erase and restore strokes to the
                    // new mask.
                    canvMaskBitmap.setBitmap(maskBitmap);

                    modified = true;
                    renderLayer();
                    invalidate();
                    if (mBitmapLayerListener != null)
                    {
                        mBitmapLayerListener.onBitmapStopRubber(maskBitmap, BitmapLevel.this);
                    }

                    // Reached only after the new mask is rendered and the stop notification sent.
                    removeBackgroundListener.terminateSuccessfully();
                }

                @Override
                public void onImageProcessingFailure() {
                    removeBackgroundListener.terminateWithError();
                }
            }).execute();

        }
    }

    public void setmBitmapLayerListener(BitmapLayerListener lis)
    {
        mBitmapLayerListener = lis;
    }

    public void resetLayer()
    {
        // reset restores paints, matrix and color parameters; the source is then recycled and
        // dropped, after which onDraw, paint and clear do nothing because they check sourceBitmap.
        // Mask and composite bitmaps are kept.
        reset();
        if(sourceBitmap != null)
        {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
        modified = true;
        invalidate();
    }

    public Bitmap getCurrentBitmap()
    {
        // Returns the unmasked, unfiltered source rather than the composite; getThumbnail,
        // isToolTextTouch and drawSelection use it for size or pixels.
        return sourceBitmap;
    }

    /*
      Set a new bitmap into the current level
     */
    public void setBitmap(Bitmap newBitmap, boolean keepPrevZoom, fit_mode zoomFitMode)
    {

        // A null bitmap only resets paints, matrix and color parameters; the existing bitmaps
        // stay.
        if(newBitmap != null)
        {
            // With keepPrevZoom true only the source is replaced and re-rendered: matrix, mask,
            // colors and canvases stay, so the new source is cut by the previous mask.
            modified = true;
            try
            {
                // Set tools_move as default
                setMode(tools_type.tools_move);

                // Get phone resolution
                int mainResolution = Util.getResolution(context);


                // Some bitmap have the height bigger than width so i have to adjust the scale
                // depending on the bitmap size
                if(newBitmap.getWidth() > newBitmap.getHeight())
                {
                    // The longer side is scaled to Util.getResolution and the other keeps the
                    // ratio in integer math; e.g. 4000x3000 at 1080 gives 1080x810, and 3000x4000
                    // gives 810x1080.
                    sourceBitmap = Bitmap.createScaledBitmap(newBitmap, mainResolution, newBitmap.getHeight() * mainResolution / newBitmap.getWidth(), true);
                }
                else
                {
                    sourceBitmap = Bitmap.createScaledBitmap(newBitmap, newBitmap.getWidth() * mainResolution / newBitmap.getHeight(), mainResolution, true);
                }

                // Zoom on bitmap
                if (!keepPrevZoom)
                {
                    float scaleX = 0.0f;
                    float scaleY = 0.0f;
                    float viewwidth = sourceBitmap.getWidth();
                    float viewheight = sourceBitmap.getHeight();
                    // Size of the bitmap created for fit on screen
                    float bitmapWidth = 0.0f;
                    float bitmapHeight = 0.0f;

                    // Reset
                    reset();

                    // fit_on_screen fits the whole layer inside the view with one uniform scale
                    // and pads the source with transparent margins to the view's aspect ratio, so
                    // no translation is needed. Example: view 1080x1920, source 1080x810: scaleX =
                    // 1, scaleY ≈ 2.37; 810*1 ≤ 1920, so the width scale wins, the padded bitmap
                    // is 1080x1920, mPosY = (1920-810)/2 = 555 and the source is drawn at (0,
                    // 555).
                    if (zoomFitMode == fit_mode.fit_on_screen)
                    {
                        // Calculate scaling for fit the device screen
                        scaleX = (float)view.getWidth() / (float)sourceBitmap.getWidth();
                        scaleY = (float)view.getHeight() / (float)sourceBitmap.getHeight();

                        viewheight = (sourceBitmap.getHeight()) * scaleX;
                        viewwidth = (sourceBitmap.getWidth()) * scaleY;
                        // If the height after width-fitting fits the view, width is the limiting
                        // side; otherwise height is, and that side's scale is used for both axes.
                        if(viewheight <=  view.getHeight())
                        {
                            bitmapWidth = sourceBitmap.getWidth();
                            bitmapHeight = view.getHeight() / scaleX;
                            viewwidth = (sourceBitmap.getWidth()) * scaleX;
                            scaleY = scaleX;
                        }
                        else
                        {
                            bitmapWidth = view.getWidth() / scaleY;
                            bitmapHeight = sourceBitmap.getHeight();
                            viewheight = (sourceBitmap.getHeight()) * scaleY;
                            scaleX = scaleY;
                        }

                        currentMatrix.postScale(scaleX, scaleY);
                    }
                    else if (zoomFitMode  == fit_mode.fit_out_screen)
                    {
                        // Calculate scaling for fit the device screen
                        scaleX = (float)view.getWidth() / (float)sourceBitmap.getWidth();
                        scaleY = (float)view.getHeight() / (float)sourceBitmap.getHeight();
                        viewheight = (sourceBitmap.getHeight()) * scaleX;
                        viewwidth = (sourceBitmap.getWidth()) * scaleY;
                        // fit_out_screen takes the larger of the two scales, so the layer covers
                        // the view and overflows on one side, centered by a negative offset.
                        // Example: view 1080x1920, source 810x1080: scaleX ≈ 1.33, scaleY ≈ 1.78;
                        // 1080*1.33 = 1440 is not above 1920, so 1.78 is used, the layer shows as
                        // 1440x1920 and mPosX = (1080-1440)/2 = -180. The bitmapWidth and
                        // bitmapHeight set here are read only by fit_on_screen.
                        if(viewheight >  view.getHeight())
                        {
                            bitmapWidth = view.getWidth() / scaleX;
                            bitmapHeight = view.getHeight() / scaleX;
                            viewwidth = (sourceBitmap.getWidth()) * scaleX;
                            scaleY = scaleX;
                        }
                        else
                        {
                            bitmapWidth = view.getWidth() / scaleY;
                            bitmapHeight = view.getHeight() / scaleY;
                            viewheight = (sourceBitmap.getHeight()) * scaleY;
                            scaleX = scaleY;
                        }
                        currentMatrix.postScale(scaleX, scaleY);
                    }

                    // Centering offsets in view pixels; with no_fit no scale is applied, viewwidth
                    // and viewheight are the source size, and the layer is only centered.
                    mPosX = (view.getWidth()-viewwidth)/2;
                    mPosY = (view.getHeight()-viewheight)/2;

                    // Create bitmap from view
                    if (zoomFitMode == fit_mode.fit_on_screen)
                    {
                        Bitmap retval = Bitmap.createBitmap((int)bitmapWidth, (int)bitmapHeight, Bitmap.Config.ARGB_8888);
                        Canvas layer = new Canvas(retval);
                        // Offsets are divided by the scale because the padded bitmap is in layer
                        // pixels, which the matrix later multiplies back up.
                        layer.drawBitmap(sourceBitmap, mPosX/scaleX, mPosY/scaleX, null);

                        // The padded bitmap becomes the source, so the mask and the other bitmaps
                        // below take its size.
                        sourceBitmap = retval;
                    }
                    else
                    {
                        // Set the bitmap offset to the center of the view
                        currentMatrix.postTranslate(mPosX, mPosY);
                    }


                    // Create mask and cumulative bitmap
                    maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    // All bitmaps share the source size because renderLayer draws mask and source
                    // at the same origin. The default Paint used for the rectangle below is opaque
                    // black, so every mask pixel gets alpha 255 and DST_IN keeps the whole source
                    // until the user erases.
                    colorCorrectionBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                    canvMaskBitmap = new Canvas(maskBitmap);

                    canvColorCorrectioneBitmap = new Canvas(colorCorrectionBitmap);
                    canvFinalBitmap = new Canvas(finalBitmap);

                    // Fill the mask with an opaque rectangle
                    canvMaskBitmap.drawRect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), new Paint());
                }

                // Render
                renderLayer();

                invalidate();

                // Runs after renderLayer, so this radius-1 clear at the mask's top-left corner
                // reaches the composite only at the next render.
                canvMaskBitmap.drawCircle(0, 0, 1, clearPaint);
            }
            catch (Exception | OutOfMemoryError ex)
            {
                // Exceptions and OutOfMemoryError both end here with only a toast; fields assigned
                // before the failure keep their new values.
                Util.showToast(context, "Out of memory! Free memory and retry!");
            }
        }

        else
        {
            reset();
        }
    }

    /**
     * Rebuilds all paints, clears touch and rotation state, sets the matrix to identity and sets
     * neutral colors (alpha 255, white, zero saturation, brightness and contrast). Bitmaps,
     * canvases, mode, lock, text attribute and pen settings are left alone.
     */
    private void reset() {
        // Reset everything except text object

        modified = true;

        // Initialize rubber paint object
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        eraserPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setColor(Color.BLACK);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));


        sourcePaint = new Paint();
        sourcePaint.setAntiAlias(false);
        sourcePaint.setFilterBitmap(true);
        sourcePaint.setDither(true);

        colorsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorsPaint.setFilterBitmap(true);
        colorsPaint.setAntiAlias(false);
        colorsPaint.setDither(true);

        // Initialize paint object for pen
        zoomPaint = new Paint();
        zoomPaint.setStyle(Paint.Style.STROKE);
        zoomPaint.setColor(Color.RED);
        zoomPaint.setAntiAlias(true);

        mScaleFactor = 1.0f;


        stateDownTouchOne = false;
        stateDownTouchTwo = false;
        touchTwoPosX = 0;
        touchTwoPosY = 0;
        touchOnePosX = 0;
        touchOnePosY = 0;
        currentDegreeRotation = 0;
        lastTouchPosX = 0;
        lastTouchPosY = 0;
        referencePosX = 0.0f;
        referencePosY = 0.0f;
        lastDegreeRotation = 0;

        mPosX = 0.0f;
        mPosY = 0.0f;

        currentMatrix = new Matrix();

        mColorParameter = new ColorParameter();
        mColorParameter.setAlpha(255);
        mColorParameter.setColor(Color.WHITE);
        mColorParameter.setSaturation(0);
        mColorParameter.setBrightness(0);
        mColorParameter.setContrast(0);
        // Runs after colorsPaint and sourcePaint are rebuilt above, since it sets the filter and
        // alpha on them.
        applyColorFilter();

        // initPaint reads resources through context, so context must already be set.
        initPaint();
    }



    // Render color correction
    private void renderColorCorrection()
    {
        // Re-renders only once both the source and the mask canvas exist, so callers still in the
        // middle of setup, such as the copy constructor and readObject, can call it and nothing
        // happens.
        if (sourceBitmap != null && canvMaskBitmap != null)
        {
            renderLayer();
        }
    }

    /*
      Merge sourceBitmap with maskBitmap into finalBitmap
    */
    public void renderLayer()
    {
        try
        {
            // A new composite is allocated on each call and the old one dropped, which also
            // removes the brush outline drawn by paint or clear. Drawing the mask with DST_IN
            // multiplies each composite pixel by the mask alpha: where the mask is 255 the
            // filtered source shows, where it is 0 the pixel turns transparent. Errors, including
            // OutOfMemoryError, are swallowed; a failed allocation leaves the previous composite
            // in place.
            if(sourceBitmap != null && canvMaskBitmap != null)
            {
                finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),sourceBitmap.getHeight(),Bitmap.Config.ARGB_8888);
                canvFinalBitmap.setBitmap(finalBitmap);
                // Draw the source in the merged bitmap
                canvFinalBitmap.drawBitmap(sourceBitmap,0,0,colorsPaint);
                // Cut from source bitmap the masked part
                canvFinalBitmap.drawBitmap(maskBitmap,0,0,eraserPaint);
            }
        }
        catch (Exception | OutOfMemoryError ex)
        {

        }
    }



    // Refresh surfaceview
    public void invalidate()
    {
        if(view != null)
        {
            view.invalidate();
        }
    }

    // Draw bitmap on canvas
    public void onDraw(Canvas canvas,boolean mustBeSquared,boolean ratio,Rect srcRect,Rect destRect)
    {
        // sourcePaint applies the layer alpha here, at draw time. With ratio true the layer is
        // drawn at full canvas size into a temporary bitmap, and then the srcRect part of it is
        // scaled into destRect.
        if(sourceBitmap != null && finalBitmap != null && visible)
        {
            if(ratio == false)
            {
                canvas.drawBitmap(finalBitmap,currentMatrix,sourcePaint);
            }
            else
            {
                Bitmap rap = Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(),Bitmap.Config.ARGB_8888);
                Canvas temp = new Canvas(rap);
                temp.drawBitmap(finalBitmap,currentMatrix,sourcePaint);
                canvas.drawBitmap(rap,srcRect,destRect,null);
            }
        }
    }

    // Return current mode
    public tools_type getMode()
    {
        return mode;
    }

    /*
    Provide the touch handler for this class
    */
    public boolean onTouchEvent(MotionEvent upEv, MotionEvent moveEv)
    {

        // upEv supplies the action and, in move modes, the whole event for scaled; moveEv supplies
        // the coordinates for paint and clear. The event is reported as consumed in every case,
        // including when locked or in tools_nothing.
        if(!locked)
        {
            if(isSelect())
            {
                // The layer is already selected, so this call changes nothing.
                setSelect(true);
                switch (mode) {
                    case tools_move:
                        scaled(upEv);
                        break;
                    case tools_movex:
                        scaled(upEv);
                        break;
                    case tools_movey:
                        scaled(upEv);
                        break;
                    case tools_paint:
                        if((upEv.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
                        {
                            if(mBitmapLayerListener != null)
                            {
                                // Notify the start of rubber action
                                mBitmapLayerListener.onBitmapStartRubber(maskBitmap,this);
                            }
                        }

                        // The raw action is compared without the mask, so only plain down and move
                        // events make strokes; pointer down and up events never do.
                        if (upEv.getAction() == MotionEvent.ACTION_DOWN || upEv.getAction() == MotionEvent.ACTION_MOVE)
                        {
                            paint(moveEv);
                        }

                        // The stop notification sees the mask after the last stroke, pairing with
                        // the start notification sent on the down event.
                        if((upEv.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                        {
                            if(mBitmapLayerListener != null)
                            {
                                // Notify the end of rubber action
                                mBitmapLayerListener.onBitmapStopRubber(maskBitmap,this);
                            }
                        }
                        break;
                    case tools_clear:
                    {
                        if((upEv.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
                        {
                            if(mBitmapLayerListener != null)
                            {
                                // Notify the start of rubber action
                                mBitmapLayerListener.onBitmapStartRubber(maskBitmap,this);
                            }
                        }


                        if (upEv.getAction() == MotionEvent.ACTION_DOWN || upEv.getAction() == MotionEvent.ACTION_MOVE)
                        {
                            clear(moveEv);
                        }

                        if((upEv.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                        {
                            if(mBitmapLayerListener != null)
                            {
                                // Notify the end of rubber action
                                mBitmapLayerListener.onBitmapStopRubber(maskBitmap,this);
                            }
                        }

                        break;
                    }
                }
            }
            else
            {
                // An unselected layer ignores moves and stays deselected on any other action;
                // nothing in this method selects a layer, so selection has to come from setSelect.
                if (upEv.getAction() == MotionEvent.ACTION_MOVE )
                {
                    // do nothing
                }
                else
                {
                    setSelect(false);
                }
            }
        }
        return true;
    }



    /*
    Check if the touch intersect the bitmap object
     */
    private boolean touchBitmap(MotionEvent ev)
    {
        // Hit test in layer coordinates: the touch is mapped through the inverse matrix and must
        // land inside the composite on a pixel with alpha above 120. While selected, a move that
        // leaves the bounds or crosses a transparent pixel still counts, so a drag is not lost,
        // and in paint and clear modes transparent pixels count too. The layer is marked modified
        // whenever a composite exists.
        boolean isTouch = false;
        if(finalBitmap != null)
        {
            isTouch = true;
            modified = true;

            // Create a matrix for the manipulation
            float[] touchPoint = new float[2];

            touchPoint[0] = ev.getX();
            touchPoint[1] = ev.getY();

            Matrix invertMatrix = new Matrix();
            currentMatrix.invert(invertMatrix);
            invertMatrix.mapPoints(touchPoint);


            if (touchPoint[0] < 0 || touchPoint[1] < 0 || finalBitmap.getWidth() <= touchPoint[0] || finalBitmap.getHeight() <= touchPoint[1])
            {
                // Out of range
                isTouch = false;
                if(isSelect() && ev.getAction() == MotionEvent.ACTION_MOVE)
                {
                    isTouch = true;
                }
            }
            else
            {
                try {
                    int pixelArray[] = new int[1];
                    // Reads a single pixel at the truncated float coordinates; the stride is the
                    // bitmap width.
                    finalBitmap.getPixels(pixelArray, 0, finalBitmap.getWidth(), (int) touchPoint[0], (int) touchPoint[1], 1, 1);

                    if (Color.alpha(pixelArray[0]) <= 120 && (mode != tools_type.tools_paint && mode != tools_type.tools_clear) && !(isSelect() && ev.getAction() == MotionEvent.ACTION_MOVE))
                    {
                        // The touch point is out of image
                        isTouch = false;
                    }
                }
                catch (Exception E)
                {
                    isTouch = false;
                }
            }

        }


        // An unselected layer can be hit only while the raw action equals ACTION_DOWN or
        // ACTION_POINTER_DOWN, so a move that slides onto it does not start a gesture.
        if((isSelect() == false && isTouch == true && ev.getAction() != MotionEvent.ACTION_DOWN) && ev.getAction() != MotionEvent.ACTION_POINTER_DOWN)
        {
            isTouch = false;
        }
        return isTouch;
    }

    private void paint(MotionEvent ev)
    {
        try
        {
            // Restores mask pixels under the brush so erased parts of the source reappear.
            if(sourceBitmap != null && visible)
            {
                Matrix invertMatrix = new Matrix();
                // The inverse matrix converts view pixels to layer pixels; e.g. with the layer
                // shown at 2x, a 20 dp pen at 2 px per dp is 40 view px and maps to 20 layer px,
                // giving a blur radius of 8 and a solid circle of radius 16.
                currentMatrix.invert(invertMatrix);

                // Set the touch point
                float[] touchPoint = new float[2];
                // The brush point sits offsetPen dp right of and above the finger so the edited
                // area is not hidden under it; with offsetPen 0 it is directly under the finger.
                touchPoint[0] = ev.getX() + Util.pxFromDp(context, offsetPen);
                touchPoint[1] = ev.getY() - Util.pxFromDp(context, offsetPen);

                // Map the touch point to the bitmap
                invertMatrix.mapPoints(touchPoint);

                // Calculate the scaled radius
                float radMapped = invertMatrix.mapRadius(Util.pxFromDp(context, currentPenRadius));

                // Apply the paint object
                drawPaint.setMaskFilter(new BlurMaskFilter(radMapped * (float)0.4, BlurMaskFilter.Blur.NORMAL));

                // Restore the mask around the touch point
                canvMaskBitmap.drawCircle(touchPoint[0], touchPoint[1], radMapped * (float)0.80, drawPaint);

                // Render layer
                renderLayer();

                // Red outline of the full brush radius, drawn on the composite only as a cursor;
                // the next renderLayer replaces the composite and removes it.
                canvFinalBitmap.drawCircle(touchPoint[0], touchPoint[1], radMapped, zoomPaint);
            }

        }
        catch (Exception e)
        {

        }

    }

    private void clear(MotionEvent ev)
    {
        try
        {
            if(sourceBitmap != null && visible)
            {
                // Mark the layer as modified
                modified = true;

                // Same mapping and radius as paint; only the paint differs, since CLEAR makes mask
                // pixels transparent and so erases the layer under the brush.
                Matrix invertMatrix = new Matrix();
                currentMatrix.invert(invertMatrix);

                // Set the touch point
                float[] touchPoint = new float[2];
                touchPoint[0] = ev.getX() + Util.pxFromDp(context, offsetPen);
                touchPoint[1] = ev.getY() - Util.pxFromDp(context, offsetPen);

                // Map the touch point to the bitmap
                invertMatrix.mapPoints(touchPoint);

                // Calculate the scaled radius
                float radMapped = invertMatrix.mapRadius(Util.pxFromDp(context, currentPenRadius));

                // Apply the paint object
                clearPaint.setMaskFilter(new BlurMaskFilter(radMapped * (float)0.4, BlurMaskFilter.Blur.NORMAL));

                // Draw a big hole
                canvMaskBitmap.drawCircle(touchPoint[0], touchPoint[1], radMapped * (float)0.80, clearPaint);

                // Render
                renderLayer();

                // The same cursor outline as in paint, gone at the next render.
                canvFinalBitmap.drawCircle(touchPoint[0], touchPoint[1], radMapped, zoomPaint);
            }
        }
        catch (Exception e)
        {

        }
    }

    // Current rotation in degrees
    private float   currentDegreeRotation;

    private void scaled(MotionEvent ev)
    {
        // Scale bitmap by gesture for plus and minus
        mScaleDetector.onTouchEvent(ev);
        // Manage other action for handling scroll/rotation gesture
        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
            // Captures both pointers only when exactly two are down; a third finger sets the flag
            // without updating the start positions.
            case MotionEvent.ACTION_POINTER_DOWN:
                // Active on rotating
                modified = true;
                stateDownTouchTwo = true;
                if(ev.getPointerCount() == 2)
                {
                    touchTwoPosX = ev.getX(1);
                    touchTwoPosY = ev.getY(1);
                    touchOnePosX = ev.getX(0);
                    touchOnePosY = ev.getY(0);
                }

                break;
            case MotionEvent.ACTION_DOWN:
                // Active on translating
                modified = true;
                // The start notification is sent only at the beginning of a one-finger gesture,
                // with the live matrix object.
                if(ev.getPointerCount() == 1)
                {
                    if(mBitmapLayerListener != null)
                    {
                        // Notify the start of move action
                        mBitmapLayerListener.onBitmapStartMove(currentMatrix,this);
                    }
                    lastTouchPosX = ev.getX(0);
                    lastTouchPosY = ev.getY(0);
                    touchOnePosX = ev.getX(0);
                    touchOnePosY = ev.getY(0);
                }
                stateDownTouchOne = true;

                break;

            case MotionEvent.ACTION_MOVE:
                // Active on rotating/translating

                modified = true;
                // Panning follows pointer 0 only; rotation additionally needs both flags and
                // exactly two pointers.
                if(ev.getPointerCount() > 0)
                {
                    final float x = ev.getX(0);
                    final float y = ev.getY(0);
                    if(stateDownTouchOne && stateDownTouchTwo && ev.getPointerCount() == 2)
                    {
                        // Rotate

                        float xM0 = ev.getX(0);
                        float yM0 = ev.getY(0);
                        float xM1 = ev.getX(1);
                        float yM1 = ev.getY(1);
                        // Rotation is skipped in the single-axis modes, so those only pan and
                        // stretch.
                        if(mode != tools_type.tools_movex && mode != tools_type.tools_movey)
                        {
                            // Calculate rotations
                            double angleStart = Math.atan2((touchOnePosY - touchTwoPosY),(touchOnePosX - touchTwoPosX));
                            // The angle is the current line between the two fingers minus the line
                            // at pointer down, and the matrix is rotated only by the change since
                            // the last event; e.g. totals of 10° then 15° apply 10° then 5°. The
                            // pivot is the previous midpoint, and midPoint then moves it for the
                            // next step and for pinch scaling.
                            currentDegreeRotation = (float) Math.toDegrees(Math.atan2((yM0 - yM1), (xM0 - xM1)) - angleStart);
                            currentMatrix.postRotate(currentDegreeRotation - lastDegreeRotation, referencePosX, referencePosY);
                            // Change rotation dot
                            midPoint(ev);
                            lastDegreeRotation = currentDegreeRotation;
                        }
                    }

                    if(stateDownTouchOne)
                    {
                        // Translate
                        final float dx = (x - lastTouchPosX);
                        final float dy = (y - lastTouchPosY);
                        // mPosX and mPosY keep only this step's delta, not the layer position.
                        mPosX = dx;
                        mPosY = dy;


                        currentMatrix.postTranslate(dx,dy);
                        invalidate();
                    }
                    // Updated even when not panning, so a later pan does not jump by the distance
                    // moved in the meantime.
                    lastTouchPosX = x;
                    lastTouchPosY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Disable
                if(mBitmapLayerListener != null)
                {
                    // Notify the end of move action
                    mBitmapLayerListener.onBitmapStopMove(currentMatrix, this);
                }
                // Lifting the last finger ends pan and rotation after the stop notification;
                // lastDegreeRotation returns to 0 so the next gesture's steps start fresh, while
                // currentDegreeRotation keeps the last total.
                modified = true;
                // Reset all
                stateDownTouchTwo = false;
                stateDownTouchOne = false;
                lastDegreeRotation = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers clears both flags too, so the remaining finger
                // neither pans nor rotates until a new down; no stop notification is sent here.
                modified = true;
                // Reset all
                stateDownTouchTwo = false;
                stateDownTouchOne = false;
                lastDegreeRotation = 0;
                break;
        }
    }

    // Apply color correction filter
    private void applyColorFilter()
    {
        try
        {
            // Filter and alpha go on separate paints: colorsPaint bakes brightness, contrast,
            // saturation and tint into the composite during renderLayer, while sourcePaint's alpha
            // applies only when onDraw draws it. Any exception, such as paints or parameters not
            // yet created, is swallowed.
            modified = true;
            colorsPaint.setColorFilter( ColorFilterGenerator.adjustColor(mColorParameter.getBrightness(), mColorParameter.getContrast(), mColorParameter.getSaturation(), mColorParameter.getColor()));
            sourcePaint.setAlpha(mColorParameter.getAlpha());
            renderColorCorrection();
            invalidate();
        }
        catch (Exception e)
        {

        }

    }

    private void midPoint(MotionEvent event) {
        // Average of the first two pointers in view coordinates; the caller checks that exactly
        // two pointers are down.
        float xsum = (event.getX(0) + event.getX(1));
        float ysum = (event.getY(0) + event.getY(1));
        referencePosX = xsum / 2;
        referencePosY = ysum / 2;

    }

    public float getCurrentDegreeRotation() {
        return currentDegreeRotation;
    }

    public float getLastDegreeRotation() {
        return lastDegreeRotation;
    }

    /**
     * After a drag this is the last move delta; after setBitmap with keepPrevZoom false it is the
     * centering offset.
     */
    public float getPosX() {
        return mPosX;
    }

    public float getPosY() {
        return mPosY;
    }

    public void setSelect(boolean isSelect) {
        // Acts only on an actual change. Each change re-renders when source and mask canvas exist,
        // which also clears a leftover brush outline, and deselecting returns any mode except
        // tools_nothing to tools_move.
        if(isSelect != this.isSelect)
        {
            this.isSelect = isSelect;
            renderColorCorrection();
            if(!isSelect && mode != tools_type.tools_nothing)
            {
                setMode(tools_type.tools_move);
            }
        }
    }

    // Save data
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        // The whole layer is written as one BitmapLevelSerializable built from this; no default
        // field data is written, so readObject reads exactly this one object.
        oos.writeObject(new BitmapLevelSerializable(this));
    }

    // Load data
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {

        // Rebuilds everything from the proxy without defaultReadObject: paints and touch state are
        // recreated, bitmaps copied into mutable ARGB_8888, and matrix, colors, pen radius,
        // offsets and rotations restored. context, view, the scale detector and the control paints
        // stay null, so initAfterDeserialize must run before drawing or touch handling; it also
        // produces the first composite.
        BitmapLevelSerializable bf = (BitmapLevelSerializable) ois.readObject();

        // Initialize rubber paint object and set parameters

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);

        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Initialize draw paint object and set parameters
        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        sourcePaint = new Paint();
        sourcePaint.setAntiAlias(false);
        sourcePaint.setFilterBitmap(true);
        sourcePaint.setDither(true);

        colorsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorsPaint.setFilterBitmap(true);
        colorsPaint.setAntiAlias(false);
        colorsPaint.setDither(true);

        // Initialize paint object for pen
        zoomPaint = new Paint();
        zoomPaint.setStyle(Paint.Style.STROKE);
        zoomPaint.setColor(Color.RED);
        zoomPaint.setAntiAlias(true);

        // Initialize internal
        stateDownTouchOne = false;
        stateDownTouchTwo = false;
        touchTwoPosX = 0;
        touchTwoPosY = 0;
        touchOnePosX = 0;
        touchOnePosY = 0;
        lastTouchPosX = 0;
        lastTouchPosY = 0;
        referencePosX = 0.0f;
        referencePosY = 0.0f;

        text = bf.isText();
        mTextAttribute = bf.getmTextAttribute();

        // Bitmaps
        sourceBitmap = bf.getSourceBitmap().getBitmap().copy(Bitmap.Config.ARGB_8888, true);

        colorCorrectionBitmap = bf.getMergedBitmap().getBitmap().copy(Bitmap.Config.ARGB_8888, true);

        maskBitmap = bf.getMaskBitmap().getBitmap().copy(Bitmap.Config.ARGB_8888, true);

        locked = bf.isLocked();

        // Runs before canvMaskBitmap exists, so it only sets filter and alpha and no render
        // happens yet.
        setColorParameter(bf.getColorParameter());
        currentPenRadius = bf.getCurrentPenRadius();

        // Matrix
        currentMatrix = bf.getCurrentMatrix();

        // Init canvas
        canvMaskBitmap = new Canvas(maskBitmap);
        canvColorCorrectioneBitmap = new Canvas(colorCorrectionBitmap);

        // The composite stays blank until renderLayer runs in initAfterDeserialize.
        finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvFinalBitmap = new Canvas(finalBitmap);

        mPosX = bf.getmPosX();
        mPosY = bf.getmPosY();
        currentDegreeRotation = bf.getCurrentDegreeRotation();
        lastDegreeRotation = bf.getLastDegreeRotation();
    }


    public void init(Context c)
    {
        // Only replaces the context; unlike initAfterDeserialize it creates neither the scale
        // detector nor the paints.
        context = c;
    }

    private void initPaint()
    {

        // Selection outline for drawSelection: a 3 dp stroke in the accent color.
        selectedPaint = new Paint();
        selectedPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent, null));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(Util.pxFromDp(context,3f));


        // Paint for the edit text icon
        iconEditTextPaint = new Paint();
        iconEditTextPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.hintTextColor, null));
        iconEditTextPaint.setStyle(Paint.Style.FILL);
        iconEditTextPaint.setStrokeWidth(Util.pxFromDp(context, 3f));
    }

    public boolean isToolTextTouch(MotionEvent ev)
    {
        boolean isTouch = false;

        if(getCurrentBitmap() != null )
        {
            // Only a down action on a layer with a composite is tested. The hit area is a square
            // of 15 dp, mapped to layer pixels, around the bottom-center of the source, where
            // drawSelection centers its 30 dp edit icon. Example: 1080x1920 source at scale 1 and
            // 2 px per dp gives radMapped 30, so x in 510..570 and y in 1890..1950 counts.
            if (finalBitmap != null && ev.getAction() == MotionEvent.ACTION_DOWN)
            {

                modified = true;

                // Create a matrix for the manipulation
                float[] touchPoint = new float[2];

                touchPoint[0] = ev.getX();
                touchPoint[1] = ev.getY();

                Matrix invertMatrix = new Matrix();
                currentMatrix.invert(invertMatrix);
                invertMatrix.mapPoints(touchPoint);
                // Calculate the scaled radius
                float radMapped = invertMatrix.mapRadius(Util.pxFromDp(context, 15));
                if (touchPoint[0] >= getCurrentBitmap().getWidth() / 2 - radMapped && touchPoint[0] <= getCurrentBitmap().getWidth() / 2 + radMapped && touchPoint[1] >= -radMapped + getCurrentBitmap().getHeight() && touchPoint[1] <= radMapped + getCurrentBitmap().getHeight())
                {
                    isTouch = true;
                }
            }
        }
        return isTouch;
    }

    public void drawSelection(Canvas c)
    {
        if(isSelect())
        {
            // The four source corners are mapped through the matrix and joined, so the outline
            // follows rotation, scaling and flips; a selected layer needs a source bitmap here.
            float[] dst = {0,0,getCurrentBitmap().getWidth(),0,getCurrentBitmap().getWidth(),getCurrentBitmap().getHeight(),0,getCurrentBitmap().getHeight()};
            
            currentMatrix.mapPoints(dst);

           c.drawLine(dst[0],dst[1],dst[2],dst[3],selectedPaint);
           c.drawLine(dst[2],dst[3],dst[4],dst[5],selectedPaint);
           c.drawLine(dst[4],dst[5],dst[6],dst[7],selectedPaint);
           c.drawLine(dst[6],dst[7],dst[0],dst[1],selectedPaint);

            if(isText())
            {
                float dstCenter[] = {getCurrentBitmap().getWidth() / 2,getCurrentBitmap().getHeight()};
                currentMatrix.mapPoints(dstCenter);
                // The icon is decoded and scaled on every draw and centered on the mapped
                // bottom-center point by subtracting half its 30 dp size.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_edit_text);

                Bitmap centerTextIcon = Bitmap.createScaledBitmap(bitmap,(int)Util.pxFromDp(context,30),(int)Util.pxFromDp(context,30),true);
                c.drawBitmap(centerTextIcon,dstCenter[0] - (int)Util.pxFromDp(context,15),dstCenter[1] - (int)Util.pxFromDp(context,15),new Paint());
            }
        }
    }

    public void initAfterDeserialize(Context c,View view)
    {
        // Supplies what readObject cannot restore and renders the first composite; the copy
        // constructor calls it as well, which is why mode and visibility there end up as
        // tools_move and true.
        context = c;
        this.view = view;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        context.getResources().getDisplayMetrics();
        initPaint();

        renderLayer();

        mode = tools_type.tools_move;

        visible = true;
    }



    public void setCurrentMatrix(Matrix matrix)
    {
        // Stores the given object itself, so a caller holding that reference sees every later
        // gesture's changes.
        currentMatrix = matrix;
        invalidate();
    }

    public void setCurrentMaskBitmap(Bitmap maskBitmap)
    {
        // Needs an existing mask canvas; the new mask is bound to it and composited at once,
        // without setting the modified flag.
        this.maskBitmap = maskBitmap;
        canvMaskBitmap.setBitmap(maskBitmap);
        renderLayer();
        invalidate();
    }

    public void setCurrentBitmap(Bitmap sourceBitmap)
    {
        // The bitmap is used as given: no rescaling to the device resolution and no resizing of
        // mask or composite, unlike setBitmap.
        this.sourceBitmap = sourceBitmap;
        renderLayer();
        invalidate();
    }
}
