/*
 * Concrete binding for activity_add_text: it finds the nine views that have ids, plus the root, in
 * one pass over the inflated tree and hands them to the parent constructor. It then runs a
 * dirty-flag cycle that has no expressions to evaluate. invalidateAll sets the flag and schedules
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

public class ActivityAddTextBindingImpl extends ActivityAddTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is mapped to a slot in the bindings array. Slot 0 is not listed because the root
        // view takes it, so the array needs ten slots for nine ids.
        sViewsWithIds.put(R.id.webSearchLayout, 1);
        sViewsWithIds.put(R.id.appbarlayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.backmenu, 4);
        sViewsWithIds.put(R.id.layTxt, 5);
        sViewsWithIds.put(R.id.editText, 6);
        sViewsWithIds.put(R.id.cvmenu, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }

    public ActivityAddTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a 10-slot array using the map above; for
        // example, the view with R.id.editText ends up in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in field order, not slot order. Slot 0, the root, becomes
        // mainCoordinator, and slot 1 becomes webSearchLayout, which is the last argument. A view
        // of a different type under one of these ids fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (com.bravabex.photo.maskapp.customviews.AutoResizeEditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root's tag is cleared, and setRootTag then stores this binding on the root, so the
        // binding can later be found from that view.
        this.mainCoordinator.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first executeBindings pass is scheduled once construction
        // is done.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor on this binding keeps this write from interleaving with the reads and clears
        // of mDirtyFlags in hasPendingBindings and executeBindings.
        synchronized(this) {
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
        // Reached only after executeBindings has reset the flag to zero. Until then the initial
        // all-ones value, or 0x1 after invalidateAll, reports pending work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id is stored, yet every call reports success.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is zero, so no observable field is registered and
        // nothing can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No binding expressions exist, so clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
