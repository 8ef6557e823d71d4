/*
 * Connects a Project to the thumbnail card by feeding the project's thumbnail resource and its
 * thumbnail file name to ProjectThumbAdapter for imgThumb. setProject, reached directly or through
 * setVariable, raises dirty bit 0x1, and invalidateAll raises bit 0x2. Either bit makes the next
 * executeBindings read the project and make both adapter calls, and because the constructor calls
 * invalidateAll, a first pass runs even if no project is set.
 */
package com.bravabex.photo.maskapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.BR;
import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.ProjectThumbAdapter;
import com.bravabex.photo.maskapp.entity.Project;

public class ProjectThumbItemBindingImpl extends ProjectThumbItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the delete icon is found by id. Slot 1, the thumbnail, is not listed here and is
        // picked up through its view tag, which the constructor then clears.
        sViewsWithIds.put(R.id.img_delete, 2);
    }
    private final CardView mboundView0;

    public ProjectThumbItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProjectThumbItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.imgThumb.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows there is no such variable. A value for
        // BR.project that is not a Project throws ClassCastException at the cast.
        if (BR.project == variableId) {
            setProject((Project) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProject(Project project) {
        this.mProject = project;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.project);
        // notifyPropertyChanged tells observers that project changed, and requestRebind schedules
        // executeBindings instead of updating views right away.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setProject that arrives during
            // this pass sets a fresh bit and gets its own later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int projectThumbnail = 0;
        String thumbFilename = null;
        Project project = mProject;

        // Example: after setProject the copy is 0x1, and 0x1 & 0x3 is 1, so both values are read.
        // A null project leaves them at 0 and null, and those are still passed on.
        if ((dirtyFlags & 0x3L) != 0) {

                if (project != null) {
                    // read project.thumbnail
                    projectThumbnail = project.getThumbnail();
                    // read project.thumbFilename
                    thumbFilename = project.getThumbFilename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ProjectThumbAdapter.setImageResource(this.imgThumb, projectThumbnail);
            ProjectThumbAdapter.setImageResource(this.imgThumb, thumbFilename);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): project
        flag 1 (0x2L): null
    flag mapping end*/
}
