/*
 * A color picker that samples the color under the user's finger from the view's own rendered
 * appearance. On the first draw it copies the drawing cache, which the constructor enables, into
 * gradientColor. Touches then move the marker and read the pixel under it into currentColor, which
 * is reported through the optional ColorPickerListener. The listener receives onColorChanged and
 * onStartTrackingTouch on press, onColorChanged on each move, and onStopTrackingTouch on release.
 */
package com.bravabex.photo.maskapp.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravabex.photo.maskapp.interfaces.ColorPickerListener;

public class ColorPickerView extends View {
    Paint paintWhite;
    Paint paintBlack;
    Bitmap gradientColor;
    float colorX;
    float colorY;
    int currentColor = Color.WHITE;
    int currentXColor;
    int currentYColor;

    Context context;

    ColorPickerListener colorPickerChanged;

    public void setOnColorPickerListener(ColorPickerListener l) {
        colorPickerChanged = l;
    }

    public void reset() {
        colorX = this.getWidth() / 2;
        colorY = this.getHeight() / 2;
    }

    public int getColor() {
        return currentColor;
    }

    public void setColor(int color) {
        currentColor = color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each axis is updated only while the touch is inside the view, so dragging past
                // one edge leaves that coordinate at its last in-bounds value.
                if (event.getX() >= 0 && event.getX() <= this.getWidth()) {
                    colorX = event.getX();
                }
                if (event.getY() >= 0 && event.getY() <= this.getHeight()) {
                    colorY = event.getY();
                }
                // Before the first draw there is no sampled bitmap, so currentColor keeps its
                // previous value.
                if (gradientColor != null) {
                    currentColor = gradientColor.getPixel((int) colorX, (int) colorY);
                }
                invalidate();
                if (colorPickerChanged != null) {
                    colorPickerChanged.onColorChanged(currentColor);
                    colorPickerChanged.onStartTrackingTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() >= 0 && event.getX() <= this.getWidth()) {
                    colorX = event.getX();
                }
                if (event.getY() >= 0 && event.getY() <= this.getHeight()) {
                    colorY = event.getY();
                }
                if (gradientColor != null) {
                    try {
                        currentColor = gradientColor.getPixel((int) colorX, (int) colorY);
                    } catch (Exception e) {

                    }

                }
                invalidate();
                if (colorPickerChanged != null) {
                    colorPickerChanged.onColorChanged(currentColor);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (colorPickerChanged != null) {
                    colorPickerChanged.onStopTrackingTouch();
                }
                break;
        }
        // Returning true for every event keeps the following move and up events coming to this
        // view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The snapshot is captured only once, and later draws reuse it.
        if (gradientColor == null) {
            gradientColor = Bitmap.createBitmap(this.getDrawingCache());
        }

        // The marker is two circles centered on the sampled point: radius 10 in black, then radius
        // 15 in white.
        canvas.drawCircle(colorX, colorY, 10, paintBlack);
        canvas.drawCircle(colorX, colorY, 15, paintWhite);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setDrawingCacheEnabled(true);
        paintWhite = new Paint();
        paintBlack = new Paint();
        paintWhite.setColor(Color.WHITE);
        paintBlack.setColor(Color.BLACK);
        paintWhite.setStrokeWidth(3);
        paintBlack.setStrokeWidth(3);
        reset();
    }
}
