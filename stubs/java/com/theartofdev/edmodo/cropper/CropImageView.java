// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper, not served by any
// registry here), written from the app's calls: a view, usable from layout XML, that shows a bitmap
// fitted to the view with a crop rectangle the user moves (drag inside) or resizes (drag an edge or
// corner). The rectangle is kept in the bitmap's pixels; by default it is the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private final Rect dragStartRect = new Rect();
    private final RectF imageBounds = new RectF();
    private final RectF viewRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private float scale = 1;
    private float downX, downY;
    private int drag;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** Shows the bitmap. The crop rectangle is kept for a bitmap of the same size, else reset. */
    public void setImageBitmap(Bitmap bitmap) {
        boolean sameSize = this.bitmap != null && bitmap != null
                && bitmap.getWidth() == this.bitmap.getWidth() && bitmap.getHeight() == this.bitmap.getHeight();
        this.bitmap = bitmap;
        if (!sameSize) resetCropRect();
        invalidate();
    }

    /** Drops the bitmap; getCroppedImage then returns null. */
    public void clearImage() {
        bitmap = null;
        cropRect.setEmpty();
        invalidate();
    }

    /** Sets the crop rectangle to the whole image. */
    public void resetCropRect() {
        if (bitmap == null) cropRect.setEmpty();
        else cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The crop rectangle in the bitmap's pixels, or null with no image. */
    public Rect getCropRect() {
        return bitmap == null ? null : new Rect(cropRect);
    }

    /** Sets the crop rectangle, in the bitmap's pixels, cut to the image; null or outside resets it. */
    public void setCropRect(Rect rect) {
        if (bitmap == null) return;
        Rect r = rect == null ? new Rect() : new Rect(rect);
        if (r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !r.isEmpty()) cropRect.set(r);
        else resetCropRect();
        invalidate();
    }

    /** A new bitmap with the pixels inside the crop rectangle, or null with no image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        return cropped != bitmap ? cropped : bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float left = getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2;
        float top = getPaddingTop() + (h - bitmap.getHeight() * scale) / 2;
        imageBounds.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, imageBounds, bitmapPaint);

        toView(cropRect, viewRect);
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, viewRect.top, dimPaint);
        canvas.drawRect(imageBounds.left, viewRect.bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, viewRect.top, viewRect.left, viewRect.bottom, dimPaint);
        canvas.drawRect(viewRect.right, viewRect.top, imageBounds.right, viewRect.bottom, dimPaint);
        canvas.drawRect(viewRect, borderPaint);
        float handle = 6 * density;
        for (float x : new float[]{viewRect.left, viewRect.right})
            for (float y : new float[]{viewRect.top, viewRect.bottom})
                canvas.drawRect(x - handle, y - handle, x + handle, y + handle, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageBounds.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = hit(x, y);
                if (drag == 0) return false;
                downX = x;
                downY = y;
                dragStartRect.set(cropRect);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag != 0) {
                    dragTo(Math.round((x - downX) / scale), Math.round((y - downY) / scale));
                    invalidate();
                }
                return drag != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag = 0;
                return true;
        }
        return drag != 0;
    }

    /** Which edges (or MOVE) a touch at view point x, y grabs; 0 for none. */
    private int hit(float x, float y) {
        toView(cropRect, viewRect);
        float reach = 24 * density;
        boolean inX = x > viewRect.left - reach && x < viewRect.right + reach;
        boolean inY = y > viewRect.top - reach && y < viewRect.bottom + reach;
        int edges = 0;
        if (inY && Math.abs(x - viewRect.left) < reach && Math.abs(x - viewRect.left) <= Math.abs(x - viewRect.right))
            edges |= LEFT;
        else if (inY && Math.abs(x - viewRect.right) < reach)
            edges |= RIGHT;
        if (inX && Math.abs(y - viewRect.top) < reach && Math.abs(y - viewRect.top) <= Math.abs(y - viewRect.bottom))
            edges |= TOP;
        else if (inX && Math.abs(y - viewRect.bottom) < reach)
            edges |= BOTTOM;
        if (edges == 0 && viewRect.contains(x, y))
            edges = MOVE;
        return edges;
    }

    /** Moves or resizes the rectangle from where the drag started by dx, dy bitmap pixels. */
    private void dragTo(int dx, int dy) {
        Rect r = cropRect;
        r.set(dragStartRect);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (drag == MOVE) {
            r.offset(clamp(dx, -r.left, w - r.right), clamp(dy, -r.top, h - r.bottom));
            return;
        }
        int min = Math.max(1, Math.round(32 * density / scale));
        int minW = Math.min(min, r.width()), minH = Math.min(min, r.height());
        if ((drag & LEFT) != 0) r.left = clamp(r.left + dx, 0, r.right - minW);
        if ((drag & RIGHT) != 0) r.right = clamp(r.right + dx, r.left + minW, w);
        if ((drag & TOP) != 0) r.top = clamp(r.top + dy, 0, r.bottom - minH);
        if ((drag & BOTTOM) != 0) r.bottom = clamp(r.bottom + dy, r.top + minH, h);
    }

    private void toView(Rect r, RectF out) {
        out.set(imageBounds.left + r.left * scale, imageBounds.top + r.top * scale,
                imageBounds.left + r.right * scale, imageBounds.top + r.bottom * scale);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
