/*
 * Creates the ActivityWizardBinding from an inflated view tree. mapBindings walks the tree under
 * root into a 29-slot array, where slot 0 is the root CoordinatorLayout and slots 1 to 28 are the
 * views listed in sViewsWithIds, and the private constructor casts each slot into the base fields.
 * Since no variables or expressions are bound, the dirty-flag cycle only records that a rebind was
 * requested: invalidateAll sets bit 0x1, hasPendingBindings reports it, and executeBindings clears
 * it.
 */
package com.bravabex.photo.maskapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

public class ActivityWizardBindingImpl extends ActivityWizardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a fixed slot; for example, R.id.wksView maps to 4 and
        // R.id.adViewContainer maps to 28, the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.wksView, 4);
        sViewsWithIds.put(R.id.bottomMenuNext, 5);
        sViewsWithIds.put(R.id.bottomMenuPrev, 6);
        sViewsWithIds.put(R.id.laySeek, 7);
        sViewsWithIds.put(R.id.imgsizemnu, 8);
        sViewsWithIds.put(R.id.seekSize, 9);
        sViewsWithIds.put(R.id.imgsizeoffset, 10);
        sViewsWithIds.put(R.id.seekOffset, 11);
        sViewsWithIds.put(R.id.bottomMenuWizard, 12);
        sViewsWithIds.put(R.id.frameSelectMask, 13);
        sViewsWithIds.put(R.id.imgtoolMask, 14);
        sViewsWithIds.put(R.id.frameSelectMoveMask, 15);
        sViewsWithIds.put(R.id.imgtoolMoveMask, 16);
        sViewsWithIds.put(R.id.frameSelectClearMask, 17);
        sViewsWithIds.put(R.id.imgtoolClearMask, 18);
        sViewsWithIds.put(R.id.frameSelectPaintMask, 19);
        sViewsWithIds.put(R.id.imgtoolPaintMask, 20);
        sViewsWithIds.put(R.id.frameSelectFace, 21);
        sViewsWithIds.put(R.id.imgtoolFace, 22);
        sViewsWithIds.put(R.id.frameSelectMoveFace, 23);
        sViewsWithIds.put(R.id.imgtoolMoveFace, 24);
        sViewsWithIds.put(R.id.frameSelectColor, 25);
        sViewsWithIds.put(R.id.imgtoolColor, 26);
        sViewsWithIds.put(R.id.frameModelsImage, 27);
        sViewsWithIds.put(R.id.adViewContainer, 28);
    }

    public ActivityWizardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots are the root plus the 28 ids above, and the largest index used, 28, must stay
        // below this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityWizardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's alphabetical order, not slot order. For
        // example, seekOffset comes before seekSize yet receives bindings[11], while seekSize
        // receives bindings[9]. Each cast must match the widget type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.bravabex.photo.maskapp.customviews.WorkspaceView) bindings[4]
            );
        // Resets the root's tag, after which setRootTag records this binding on the root.
        this.mainCoordinator.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with 0x1 and requests the first
        // rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor protects mDirtyFlags in hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings has run at least once after the last
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId, reports success and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view property depends on bound
            // data.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
