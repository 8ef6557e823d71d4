/*
 * Connects a view tree inflated from layout_17 to typed fields. The static id table gives
 * mapBindings a slot for each of eight views. The private constructor casts those slots into the
 * base class's four layouts and four workspace views, then clears the root's tag, links the
 * binding to the root and calls invalidateAll. With no variables or observables, executeBindings
 * does nothing but reset the dirty flags.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;

/**
 * Binding for layout_17 (a large cell on top, three cells side by side below). It declares no
 * variables, so a rebind has nothing to apply.
 */
public class Layout17BindingImpl extends Layout17Binding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, and every instance shares it.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; the ids take the next slots in document order.
        sViewsWithIds.put(R.id.lay1, 1);
        sViewsWithIds.put(R.id.vwWorkspace1, 2);
        sViewsWithIds.put(R.id.lay2, 3);
        sViewsWithIds.put(R.id.vwWorkspace2, 4);
        sViewsWithIds.put(R.id.lay3, 5);
        sViewsWithIds.put(R.id.vwWorkspace3, 6);
        sViewsWithIds.put(R.id.lay4, 7);
        sViewsWithIds.put(R.id.vwWorkspace4, 8);
    }
    /**
     * The root RelativeLayout from slot 0, kept so its tag can be cleared.
     */
    private final RelativeLayout mboundView0;

    public Layout17BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count: the root plus 8 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Layout17BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The base constructor takes layouts
        // first, so slots 1, 3, 5 and 7 come before slots 2, 4, 6 and 8. Slot 3 becomes lay2, for
        // example.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[7]
            , (WorkspaceView) bindings[2]
            , (WorkspaceView) bindings[4]
            , (WorkspaceView) bindings[6]
            , (WorkspaceView) bindings[8]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's plain tag is cleared once mapping is done. setRootTag then links this binding
        // to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and setting it alone is enough to make
                // hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, and there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id and value is reported as set but nothing is stored, because there is no
        // variable to receive it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the flags under the lock is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
