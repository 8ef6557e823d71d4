/*
 * Builds the ActivityWorkspaceBinding by letting mapBindings collect a nine-slot array, the root
 * in slot 0 and eight id-mapped views in slots 1 to 8, and then passing the slots through casts
 * into the base constructor. No variables or expressions are bound, so mDirtyFlags only holds a
 * single rebind bit that invalidateAll sets and executeBindings clears.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

public class ActivityWorkspaceBindingImpl extends ActivityWorkspaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The id-to-slot table; for example, R.id.vwWorkspace maps to 4, so bindings[4] is cast to
        // WorkspaceView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.worspaceLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.vwWorkspace, 4);
        sViewsWithIds.put(R.id.frameLayer, 5);
        sViewsWithIds.put(R.id.frameBottomMenu, 6);
        sViewsWithIds.put(R.id.frameBottomTool, 7);
        sViewsWithIds.put(R.id.adViewContainer, 8);
    }

    public ActivityWorkspaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 covers root slot 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWorkspaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow field order: adViewContainer comes first but takes bindings[8], and the
        // three FrameLayouts take slots 6, 7 and 5 in that order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.bravabex.photo.maskapp.customviews.WorkspaceView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the root's tag, then setRootTag attaches this binding to the root.
        this.mainCoordinator.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flags into 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read happens under the same lock that invalidateAll and executeBindings use to write
        // the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always returns true and holds on to nothing, whatever variableId is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag ends the rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are zero observed fields, so no change triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
