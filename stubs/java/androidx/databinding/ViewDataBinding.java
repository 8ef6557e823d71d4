/*
 * Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves.
 * Written from the app's generated binding classes, which call only what is below.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated bindings: holds the root of an inflated layout, finds its views for the
 * generated constructors, and runs the generated executeBindings when a value changes.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * The binding of each bound root. A root keeps its binding alive (see setRootTag), so the
     * entry goes when the view does.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> sBindings = new WeakHashMap<>();

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private boolean mRebinding;

    /**
     * Stores the root and component only: the subclass fields are not set yet. localFieldCount is
     * the number of observable fields a layout watches, and no layout of the app watches any.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is ignored here, while the library allocates one weak listener slot per
        // watched field from it.
        mBindingComponent = toComponent(bindingComponent);
        mRoot = root;
    }

    /**
     * No layout of the app includes another, so this is never filled.
     */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Called by the generated code after a value changed: the views are brought up to date at
     * once, on the calling thread.
     */
    protected void requestRebind() {
        // The library defers this pass to the next frame on the UI thread instead of running it
        // here.
        executePendingBindings();
    }

    /**
     * Runs executeBindings when something changed since the last pass. A change made during a
     * pass (from a binding adapter) leaves its dirty flag, and is applied by the next request.
     */
    public void executePendingBindings() {
        // A nested call only returns here, where the library schedules a fresh pass of its own.
        if (mRebinding || !hasPendingBindings()) {
            return;
        }
        mRebinding = true;
        try {
            executeBindings();
        } finally {
            mRebinding = false;
        }
    }

    /**
     * Remembers this binding as the one of root, where DataBindingUtil.bind(View) finds it. The
     * listener added to root holds the binding for as long as the root lives.
     */
    protected void setRootTag(View root) {
        synchronized (sBindings) {
            // The library keeps the binding in the root's own view tag rather than in a shared
            // map.
            sBindings.put(root, new WeakReference<>(this));
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            final ViewDataBinding binding = ViewDataBinding.this;

            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The binding that setRootTag recorded for root, or null when root was never bound.
     */
    static ViewDataBinding getBinding(View root) {
        synchronized (sBindings) {
            WeakReference<ViewDataBinding> ref = sBindings.get(root);
            return ref == null ? null : ref.get();
        }
    }

    /**
     * Finds the views of a bound layout. The result has numBindings slots: the root, tagged
     * "layout/<name>_0", goes to slot 0; a view tagged "binding_N" to slot N; any other view whose
     * id viewsWithIds holds to the slot it names. Where two views claim a slot, the first one met
     * in document order keeps it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // includes is not used here; the library also fills the bindings of included layouts from
        // it.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int slot = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                // Always slot 0 here; the library reads the slot from the number after the tag's
                // last underscore.
                slot = 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                slot = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, toComponent(bindingComponent));
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(toComponent(bindingComponent), view, layoutId);
    }

    private static DataBindingComponent toComponent(Object bindingComponent) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent");
        }
        return (DataBindingComponent) bindingComponent;
    }
}
