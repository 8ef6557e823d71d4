/*
 * Declares a thumbnail card's two image views, a bindable Project variable and the static
 * factories for project_thumb_item. setProject is left to the concrete binding, and getProject
 * returns whatever was stored last, which is null before any set. The factory overloads without a
 * component use DataBindingUtil's default component and route through the deprecated ones to the
 * ViewDataBinding base.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.entity.Project;

public abstract class ProjectThumbItemBinding extends ViewDataBinding {
    public final ImageView imgDelete;
    public final ImageView imgThumb;
    @Bindable
    protected Project mProject;
    protected ProjectThumbItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imgDelete
        , ImageView imgThumb
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imgDelete = imgDelete;
        this.imgThumb = imgThumb;
    }
    public abstract void setProject(Project project);
    public Project getProject() {
        return mProject;
    }

    public static ProjectThumbItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProjectThumbItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The type argument holds only because R.layout.project_thumb_item inflates to a
        // ProjectThumbItemBinding.
        return ViewDataBinding.<ProjectThumbItemBinding>inflateInternal(inflater, R.layout.project_thumb_item, root, attachToRoot, bindingComponent);
    }

    public static ProjectThumbItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProjectThumbItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passing no parent leaves the card detached, so callers that need its root layout params
        // resolved against a container should use the overload that takes one.
        return ViewDataBinding.<ProjectThumbItemBinding>inflateInternal(inflater, R.layout.project_thumb_item, null, false, bindingComponent);
    }

    public static ProjectThumbItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProjectThumbItemBinding bind(View view, Object bindingComponent) {
        // Casts the result; this is valid only for a view inflated from project_thumb_item.
        return (ProjectThumbItemBinding)bind(bindingComponent, view, R.layout.project_thumb_item);
    }
}
