/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves.
 * Written from the app's generated binding classes, which call only what is below.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates data-bound layouts and hands back their bindings, made by the app's mapper
 * (com.bravabex.photo.maskapp.DataBinderMapperImpl) or one of the mappers it depends on.
 */
public class DataBindingUtil {
    private static final List<DataBinderMapper> sMappers = collectMappers(new com.bravabex.photo.maskapp.DataBinderMapperImpl());

    private DataBindingUtil() {
    }

    /**
     * The app's mapper first, then its dependencies and theirs, each class once.
     */
    private static List<DataBinderMapper> collectMappers(DataBinderMapper appMapper) {
        List<DataBinderMapper> mappers = new ArrayList<>();
        List<Class<?>> seen = new ArrayList<>();
        List<DataBinderMapper> pending = new ArrayList<>();
        pending.add(appMapper);
        while (!pending.isEmpty()) {
            DataBinderMapper mapper = pending.remove(0);
            if (!seen.contains(mapper.getClass())) {
                seen.add(mapper.getClass());
                mappers.add(mapper);
                pending.addAll(mapper.collectDependencies());
            }
        }
        return mappers;
    }

    /**
     * No component is ever installed: the app's binding adapters are static.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        // Always null here, whereas the library returns whatever component setDefaultComponent
        // installed, which is null until then.
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int firstNew = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // inflate returned the parent; the layout's views are the children it added.
            return bindAddedViews(bindingComponent, parent, firstNew, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Sets layoutId as the activity's content and binds it.
     */
    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAddedViews(getDefaultComponent(), content, 0, layoutId);
    }

    /**
     * The binding of a layout root: the one it already has, or else a new one for the layout its
     * tag "layout/<name>_0" names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        int layoutId = 0;
        if (tag instanceof String) {
            for (DataBinderMapper mapper : sMappers) {
                layoutId = mapper.getLayoutId((String) tag);
                if (layoutId != 0) {
                    break;
                }
            }
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(getDefaultComponent(), root, layoutId);
    }

    /**
     * A new binding of root as layout layoutId; the mapper refuses a root whose tag is not that
     * layout's. Null when no mapper knows layoutId.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@Nullable DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : sMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindAddedViews(DataBindingComponent bindingComponent,
            ViewGroup parent, int firstNew, int layoutId) {
        int count = parent.getChildCount() - firstNew;
        if (count == 1) {
            return bind(bindingComponent, parent.getChildAt(firstNew), layoutId);
        }
        // A layout whose root is a merge tag adds several views.
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            views[i] = parent.getChildAt(firstNew + i);
        }
        for (DataBinderMapper mapper : sMappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }
}
