/*
 * Declares the views of layout_4 and the static ways to obtain a binding for it. inflate builds
 * the layout and returns its binding, with or without a parent. bind wraps a view tree already
 * inflated from layout_4. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, so every path ends in inflateInternal or the base bind
 * with R.layout.layout_4.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;

/**
 * Binding for layout_4. It holds three container layouts and three workspace views, set once in
 * the constructor and never reassigned.
 */
public abstract class Layout4Binding extends ViewDataBinding {
    /**
     * Public and final, so callers use the views directly instead of looking them up by id.
     */
    public final RelativeLayout lay1;
    public final RelativeLayout lay2;
    public final RelativeLayout lay3;
    public final WorkspaceView vwWorkspace1;
    public final WorkspaceView vwWorkspace2;
    public final WorkspaceView vwWorkspace3;
    /**
     * The parameters take all three layouts first, then all three workspace views.
     */
    protected Layout4Binding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout lay1
        , RelativeLayout lay2
        , RelativeLayout lay3
        , WorkspaceView vwWorkspace1
        , WorkspaceView vwWorkspace2
        , WorkspaceView vwWorkspace3
        ) {
        // The local field count goes to the base class; Layout4BindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.lay1 = lay1;
        this.lay2 = lay2;
        this.lay3 = lay3;
        this.vwWorkspace1 = vwWorkspace1;
        this.vwWorkspace2 = vwWorkspace2;
        this.vwWorkspace3 = vwWorkspace3;
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static Layout4Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout4Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root only lends layout parameters and the returned tree stays
        // unattached.
        return ViewDataBinding.<Layout4Binding>inflateInternal(inflater, R.layout.layout_4, root, attachToRoot, bindingComponent);
    }

    public static Layout4Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout4Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent: the tree is inflated detached and without parent layout parameters.
        return ViewDataBinding.<Layout4Binding>inflateInternal(inflater, R.layout.layout_4, null, false, bindingComponent);
    }

    public static Layout4Binding bind(View view) {
        // Uses the default component, like the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout4Binding bind(View view, Object bindingComponent) {
        // The view must already have been inflated from layout_4, or the cast fails.
        return (Layout4Binding)bind(bindingComponent, view, R.layout.layout_4);
    }
}
