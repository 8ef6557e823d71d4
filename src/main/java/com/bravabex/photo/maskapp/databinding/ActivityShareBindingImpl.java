/*
 * Builds an ActivityShareBinding from an inflated view tree. mapBindings fills a nine-slot array,
 * where slot 0 is the root and slots 1 to 8 are the views whose ids sViewsWithIds lists, and the
 * private constructor casts each slot to its field type. The layout binds no variables or
 * expressions, so the rebind cycle only tracks one bit in mDirtyFlags: invalidateAll sets it and
 * asks for a rebind, and executeBindings clears it without touching any view.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

public class ActivityShareBindingImpl extends ActivityShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. For example, R.id.toolbar maps to
        // 3, so bindings[3] is cast to Toolbar below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.imgCropped, 4);
        sViewsWithIds.put(R.id.imgNoCropped, 5);
        sViewsWithIds.put(R.id.frameFilterImage, 6);
        sViewsWithIds.put(R.id.adViewContainer, 7);
        sViewsWithIds.put(R.id.adViewClassic, 8);
    }

    public ActivityShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 9: root slot 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's field order, not slot order, so
        // adViewClassic receives bindings[8]. The 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[4]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mainCoordinator.setTag(null);
        setRootTag(root);
        // The field initializer left mDirtyFlags all ones, and this call narrows it to the single
        // bit 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor guards mDirtyFlags, which hasPendingBindings and executeBindings also touch
        // under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps nothing, since no variable field exists to
        // hold the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so hasPendingBindings turns false; no view changes.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change ever asks for a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
