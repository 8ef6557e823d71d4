/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves.
 * Written from the app's generated binding classes, which call only what is below.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout into its binding. Each module has one; DataBindingUtil asks the app's
 * mapper and the mappers it depends on.
 */
public abstract class DataBinderMapper {
    /**
     * The binding for a layout root, or null when layoutId is not one of this mapper's layouts.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding for the top-level views of a layout whose root is a merge tag.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * The layout id for a root tag "layout/<name>_0", or 0 when the tag is not this mapper's.
     */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the modules this one depends on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
