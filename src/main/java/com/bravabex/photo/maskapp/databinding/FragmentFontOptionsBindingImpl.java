/*
 * Binds an inflated fragment_font_options tree whose root is a ScrollView. mapBindings places the
 * root at index 0 and the eight registered ids at indexes 1 to 8, and the private constructor
 * reorders them into the base class's alphabetical parameter list. The remaining state is a dirty
 * flag guarded by this object's lock, raised by invalidateAll and cleared by executeBindings.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

/**
 * Maps fragment_font_options views by id and keeps a dirty flag; there are no variables to bind.
 */
public class FragmentFontOptionsBindingImpl extends FragmentFontOptionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the ids take slots 1 to 8 in
        // document order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layShadow, 1);
        sViewsWithIds.put(R.id.imvSelectedShadow, 2);
        sViewsWithIds.put(R.id.layAlignLeft, 3);
        sViewsWithIds.put(R.id.imvSelectedAlignLeft, 4);
        sViewsWithIds.put(R.id.layAlignCenter, 5);
        sViewsWithIds.put(R.id.imvSelectedAlignCenter, 6);
        sViewsWithIds.put(R.id.layAlignRight, 7);
        sViewsWithIds.put(R.id.imvSelectedAlignRight, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentFontOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one slot for the root plus the eight ids in sViewsWithIds, so the two must change
        // together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFontOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks its slot by id, not by position. imvSelectedAlignCenter was
        // registered as 6, so the first argument is bindings[6]; layShadow, registered as 1, comes
        // last as bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // A root of any class other than ScrollView makes this cast fail with ClassCastException.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // True is returned for any id, and the value is dropped.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
