/*
 * Builds the binding for the new-project screen, whose root is a ScrollView. mapBindings collects
 * the root and eight id views into nine slots, and the private constructor reorders them into the
 * parent's alphabetical parameters. The root is then tagged with this binding. Nothing is bound to
 * data, so after construction only the dirty flag changes: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

/**
 * Maps fragment_project_new views by id and keeps a dirty flag; there are no variables to bind.
 */
public class FragmentProjectNewBindingImpl extends FragmentProjectNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the ids take slots 1 to 8 in
        // document order.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow document order. That is why cvTutorial gets 4 and cvLink gets 5,
        // even though cvLink is declared earlier in the parent.
        sViewsWithIds.put(R.id.cvAdvanced, 1);
        sViewsWithIds.put(R.id.cvAssisted, 2);
        sViewsWithIds.put(R.id.cvLayout, 3);
        sViewsWithIds.put(R.id.cvTutorial, 4);
        sViewsWithIds.put(R.id.cvLink, 5);
        sViewsWithIds.put(R.id.imgLink, 6);
        sViewsWithIds.put(R.id.txtLinkDescription, 7);
        sViewsWithIds.put(R.id.adViewClassic, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentProjectNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentProjectNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 goes first because adViewClassic is first alphabetically. Likewise cvLink takes
        // bindings[5] as the fifth argument and cvTutorial takes bindings[4] as the sixth.
        // Swapping these two indexes would still compile but would put the wrong card in each
        // field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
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
        // This is true from construction until the first executeBindings, since invalidateAll
        // leaves bit 0 set.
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
