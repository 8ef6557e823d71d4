/*
 * Declares the view fields of a four-panel layout, one RelativeLayout and one WorkspaceView per
 * panel, and the static entry points that give a binding for layout_7. Each inflate or bind
 * overload without a component argument adds DataBindingUtil's default component and passes on to
 * a deprecated overload, which hands the layout id to the ViewDataBinding base to build the
 * concrete subclass.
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

public abstract class Layout7Binding extends ViewDataBinding {
    public final RelativeLayout lay1;
    public final RelativeLayout lay2;
    public final RelativeLayout lay3;
    public final RelativeLayout lay4;
    public final WorkspaceView vwWorkspace1;
    public final WorkspaceView vwWorkspace2;
    public final WorkspaceView vwWorkspace3;
    public final WorkspaceView vwWorkspace4;
    /**
     * Subclasses pass views that are already mapped, and localFieldCount is the number of observed
     * fields they track. Because the fields are final, the constructor is the only place they are
     * set, and each binding keeps the same views for its whole life.
     */
    protected Layout7Binding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout lay1
        , RelativeLayout lay2
        , RelativeLayout lay3
        , RelativeLayout lay4
        , WorkspaceView vwWorkspace1
        , WorkspaceView vwWorkspace2
        , WorkspaceView vwWorkspace3
        , WorkspaceView vwWorkspace4
        ) {
        super(bindingComponent, root, localFieldCount);
        this.lay1 = lay1;
        this.lay2 = lay2;
        this.lay3 = lay3;
        this.lay4 = lay4;
        this.vwWorkspace1 = vwWorkspace1;
        this.vwWorkspace2 = vwWorkspace2;
        this.vwWorkspace3 = vwWorkspace3;
        this.vwWorkspace4 = vwWorkspace4;
    }

    public static Layout7Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout7Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The type argument holds only because R.layout.layout_7 inflates to a Layout7Binding.
        return ViewDataBinding.<Layout7Binding>inflateInternal(inflater, R.layout.layout_7, root, attachToRoot, bindingComponent);
    }

    public static Layout7Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout7Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root stays detached, and the
        // layout params on its root element are not resolved against any container.
        return ViewDataBinding.<Layout7Binding>inflateInternal(inflater, R.layout.layout_7, null, false, bindingComponent);
    }

    public static Layout7Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Layout7Binding bind(View view, Object bindingComponent) {
        // The cast holds only when the view was laid out from layout_7.
        return (Layout7Binding)bind(bindingComponent, view, R.layout.layout_7);
    }
}
