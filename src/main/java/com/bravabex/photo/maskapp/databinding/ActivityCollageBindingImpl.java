/*
 * Concrete binding for activity_collage: it collects the root and nine identified views in one
 * traversal and hands them to the parent constructor in field order. It also keeps a dirty flag
 * through the invalidateAll, executeBindings and hasPendingBindings cycle. With no variables or
 * expressions, a rebind only clears that flag.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

public class ActivityCollageBindingImpl extends ActivityCollageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The nine ids take slots 1 to 9; the root, which has no entry, sits in slot 0, so the
        // array has ten slots.
        sViewsWithIds.put(R.id.worspaceLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.frameLayout, 4);
        sViewsWithIds.put(R.id.bottomMenuWizard, 5);
        sViewsWithIds.put(R.id.imgtoolFrame, 6);
        sViewsWithIds.put(R.id.imgtoolColor, 7);
        sViewsWithIds.put(R.id.frameBottomMenu, 8);
        sViewsWithIds.put(R.id.adViewContainer, 9);
    }

    public ActivityCollageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills ten slots; for example, the view with R.id.adViewContainer lands in
        // slot 9, which is then passed first to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCollageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's field order, not slot order: slot 9 comes first and
        // slot 0, the root RelativeLayout, is passed as mainCoordinator. A mismatched view type
        // under any of these ids throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.shamanland.fab.FloatingActionButton) bindings[7]
            , (com.shamanland.fab.FloatingActionButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root's tag is cleared, and setRootTag then attaches this binding to the root so it
        // can be looked up from that view.
        this.mainCoordinator.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This runs under the same monitor that hasPendingBindings and executeBindings use
                // when they read or clear mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, because the local field count is zero, so this always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag to zero ends the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
