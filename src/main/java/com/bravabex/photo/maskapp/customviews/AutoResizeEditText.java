/*
 * An EditText that fits its text to its width whenever the text, the view size or the typeface
 * changes. onSizeChanged calls init, which records the starting text size and a width limit of 90%
 * of the content width. adjustTextSize then finds the widest line and shrinks or grows the size in
 * 1 px steps until that line fits. It applies the new size and stores a height estimate for the
 * whole block. Until the first size change the width limit is 0, so no adjustment happens.
 */
package com.bravabex.photo.maskapp.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

public class AutoResizeEditText extends EditText{
    private Context mContext;
    /**
     * Set by init to the first text size seen, and adjustTextSize never grows the size past it; -1
     * means not yet recorded.
     */
    private float defaultTextSize = -1;

    private int _widthLimit;
    private int _maxLines;
    private boolean init = false;
    private int _heightLimit;
    private int fullHeight;
    private int fullWidth;

    private static final int NO_LINE_LIMIT = -1;

    public AutoResizeEditText(Context context) {
        this(context, null, 0);
    }

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public AutoResizeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        adjustTextSize(text.toString());
    }

    private void adjustTextSize(String string) {
        try {
            // Before init has run, _widthLimit is 0, so the size is left unchanged.
            if (string.isEmpty() || _widthLimit <= 0) return;
            String[] lines;
            lines = string.split("\n");
            Rect bounds;
            Paint textPaint;
            float textSize = getTextSize();
            int max = 0, index = 0;
            for (int i = 0; i < lines.length; i++) {
                textPaint = new Paint();
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(getTypeface());
                textPaint.setColor(Color.BLACK);
                textPaint.setStyle(Paint.Style.FILL);
                bounds = new Rect();
                textPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
                int width = bounds.width();
                if (width > max) {
                    max = width;
                    index = i;
                }
            }
            String maxString = lines[index];
            // Shrinks the size 1 px at a time until the widest line is no wider than the limit.
            // For example, at 60 px with a 405 px limit and a 430 px line, it steps down until the
            // measured width is 405 or less.
            do {
                textPaint = new Paint();
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(getTypeface());
                textPaint.setColor(Color.BLACK);
                textPaint.setStyle(Paint.Style.FILL);
                bounds = new Rect();
                textPaint.getTextBounds(maxString, 0, maxString.length(), bounds);
                if (bounds.width() > _widthLimit) {
                    textSize = textSize - 1;
                }
            } while (bounds.width() > _widthLimit);
            // Then grows the size 1 px at a time while the line is narrower than the limit and the
            // size is below defaultTextSize, so text that has become shorter returns toward the
            // starting size.
            do {
                textPaint = new Paint();
                textPaint.setTextSize(textSize);
                textPaint.setTypeface(getTypeface());
                textPaint.setColor(Color.BLACK);
                textPaint.setStyle(Paint.Style.FILL);
                bounds = new Rect();
                textPaint.getTextBounds(maxString, 0, maxString.length(), bounds);
                if (bounds.width() < _widthLimit && textSize < defaultTextSize) {
                    textSize = textSize + 1;
                }
            } while (bounds.width() < _widthLimit && textSize < defaultTextSize);
            TextView tm = new TextView(getContext());
            tm.setText("O");
            tm.setTypeface(getTypeface());
            tm.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Height estimate: the line height of a one-character TextView at the new size, plus
            // 20%, times the number of lines; for example, a 50 px line height and 3 lines give
            // 180.
            fullHeight = (int) ((tm.getLineHeight() * 1.2f) * lines.length);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            fullWidth = bounds.width();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Get the required text size limits if not yet gotten from this View instance.

        init();
        adjustTextSize(getText().toString());
    }

    private void init() {
        init = true;
        if (defaultTextSize < 0)
            defaultTextSize = getTextSize();
        _heightLimit = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        // For example, a measured width of 500 with 25 px padding on each side gives 0.9 × 450 =
        // 405.
        _widthLimit = (int) (0.9f * (getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()));
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // if the init() succeeded before, check for font resize
        if (init) {
            adjustTextSize(getText().toString());
        }
    }

    public int getFullHeight() {
        return fullHeight;
    }

    public int getFullWidth() {
        return getWidth();
    }
}
