/*
 * Builds the editor binding by walking the inflated layout once. mapBindings fills an 18-slot
 * array, with slot 0 for the root and slots 1 to 17 for the ids in the static table, and the
 * private constructor casts each slot to its field. The layout declares no variables or
 * observables, so the rebinding cycle only moves a dirty flag: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it without touching any view.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

/**
 * Maps the views of activity_easy by id; there are no variables, so bindings only track a dirty
 * flag.
 */
public class ActivityEasyBindingImpl extends ActivityEasyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the bindings array, and the constructor reads the same
        // numbers, so changing one here means changing the matching index below.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.frmShare, 2);
        sViewsWithIds.put(R.id.wksView, 3);
        sViewsWithIds.put(R.id.frmCenter, 4);
        sViewsWithIds.put(R.id.btnHelp, 5);
        sViewsWithIds.put(R.id.laySeek, 6);
        sViewsWithIds.put(R.id.seekSize, 7);
        sViewsWithIds.put(R.id.seekOffset, 8);
        sViewsWithIds.put(R.id.imgtoolMask, 9);
        sViewsWithIds.put(R.id.imgtoolMoveMask, 10);
        sViewsWithIds.put(R.id.imgtoolClearMask, 11);
        sViewsWithIds.put(R.id.imgtoolPaintMask, 12);
        sViewsWithIds.put(R.id.imgtoolFace, 13);
        sViewsWithIds.put(R.id.imgtoolMoveFace, 14);
        sViewsWithIds.put(R.id.imgtoolColor, 15);
        sViewsWithIds.put(R.id.frameModelsImage, 16);
        sViewsWithIds.put(R.id.adViewContainer, 17);
    }

    public ActivityEasyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one root slot plus the 17 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityEasyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observed fields. The root coordinator comes from slot 0, and
        // adViewContainer comes from slot 17, its entry in the table.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.SeekBar) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.bravabex.photo.maskapp.customviews.WorkspaceView) bindings[3]
            );
        // The tag that mapping used on the root is cleared before setRootTag tags the root with
        // this binding, so the binding can be found from the view.
        this.mainCoordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses; setting it and calling requestRebind
                // schedules an executeBindings pass.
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
        boolean variableSet = true;
            // No variable ids exist, so nothing is stored and every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can report a change, so no rebind is ever triggered from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does; hasPendingBindings then returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
