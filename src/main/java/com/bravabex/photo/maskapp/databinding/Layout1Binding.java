/*
 * Holds typed references to the two container layouts and two workspace views of layout_1, which a
 * subclass constructor passes in. The inflate overloads create a new tree from R.layout.layout_1
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a tree that already exists.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones.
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
 * Binding for layout_1. It holds two container layouts and two workspace views, set once in
 * the constructor and never reassigned.
 */
public abstract class Layout1Binding extends ViewDataBinding {
    /**
     * Public and final, so callers reach these views directly without looking them up.
     */
    public final RelativeLayout lay1;
    public final RelativeLayout lay2;
    public final WorkspaceView vwWorkspace1;
    public final WorkspaceView vwWorkspace2;
    /**
     * The parameters take both layouts first, then both workspace views.
     */
    protected Layout1Binding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout lay1
        , RelativeLayout lay2
        , WorkspaceView vwWorkspace1
        , WorkspaceView vwWorkspace2
        ) {
        // The base class receives the root and the observed-field count before any view field is
        // assigned.
        super(bindingComponent, root, localFieldCount);
        this.lay1 = lay1;
        this.lay2 = lay2;
        this.vwWorkspace1 = vwWorkspace1;
        this.vwWorkspace2 = vwWorkspace2;
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static Layout1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params. With attachToRoot true, the inflated tree is also added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates layout_1 and returns the binding created for it, cast to this class.
        return ViewDataBinding.<Layout1Binding>inflateInternal(inflater, R.layout.layout_1, root, attachToRoot, bindingComponent);
    }

    public static Layout1Binding inflate(LayoutInflater inflater) {
        // No parent is given, so the tree comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout1Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passing null and false leaves the new tree with no parent and no parent layout params.
        return ViewDataBinding.<Layout1Binding>inflateInternal(inflater, R.layout.layout_1, null, false, bindingComponent);
    }

    public static Layout1Binding bind(View view) {
        // Forwards to the overload that takes a component, with the default one filled in.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout1Binding bind(View view, Object bindingComponent) {
        // The view must already have been inflated from layout_1, or the cast fails.
        return (Layout1Binding)bind(bindingComponent, view, R.layout.layout_1);
    }
}
