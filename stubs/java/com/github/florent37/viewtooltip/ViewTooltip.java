// Stand-in for com.github.florent37.viewtooltip.ViewTooltip (not served by any registry here),
// written from the app's calls: shows the text in a rounded bubble beside the view, on the side
// given by position, and hides it after the auto-hide time, on a tap, or when the view goes away.
package com.github.florent37.viewtooltip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final View view;
    private boolean autoHide;
    private long duration;
    private int corner;
    private Position position = Position.TOP;
    private String text = "";

    private ViewTooltip(View view) {
        this.view = view;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    /** Corner radius of the bubble, in pixels. */
    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    /** Shows the bubble once the view is attached and laid out. */
    public void show() {
        view.post(this::showNow);
    }

    private void showNow() {
        if (view.getWindowToken() == null) return;

        float density = view.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        TextView bubble = new TextView(view.getContext());
        bubble.setText(text);
        bubble.setTextColor(Color.WHITE);
        bubble.setPadding(2 * padding, padding, 2 * padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0303F9F);
        background.setCornerRadius(corner);
        // The bubble has no arrow pointing at the view, unlike the library's tooltip, which draws
        // one.
        bubble.setBackground(background);

        int maxWidth = view.getRootView().getWidth();
        bubble.measure(View.MeasureSpec.makeMeasureSpec(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int w = bubble.getMeasuredWidth();
        int h = bubble.getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] + (view.getWidth() - w) / 2;
        int y = location[1] + (view.getHeight() - h) / 2;
        switch (position) {
            case LEFT:
                x = location[0] - w;
                break;
            case RIGHT:
                x = location[0] + view.getWidth();
                break;
            case TOP:
                y = location[1] - h;
                break;
            case BOTTOM:
                y = location[1] + view.getHeight();
                break;
        }

        final PopupWindow popup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setClippingEnabled(false);
        bubble.setOnClickListener(v -> popup.dismiss());
        final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                popup.dismiss();
            }
        };
        view.addOnAttachStateChangeListener(detachListener);
        popup.setOnDismissListener(() -> view.removeOnAttachStateChangeListener(detachListener));
        popup.showAtLocation(view, Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
        if (autoHide) {
            view.postDelayed(() -> {
                if (popup.isShowing()) popup.dismiss();
            }, duration);
        }
    }
}
