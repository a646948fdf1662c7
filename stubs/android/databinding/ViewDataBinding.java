package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the data-binding runtime: the base class of a generated binding. */
public abstract class ViewDataBinding {
    /** The layouts included in a binding's layout. */
    public static class b {
    }

    protected ViewDataBinding(e bindingComponent, View root, int localFieldCount) {
    }

    /** Returns the bound views by slot: the root in slot 0, each view whose id the map holds in its slot. */
    protected static Object[] a(e bindingComponent, View root, int numBindings, b includes, SparseIntArray viewsWithIds) {
        Object[] views = new Object[numBindings];
        views[0] = root;
        findViews(root, views, viewsWithIds);
        return views;
    }

    private static void findViews(View view, Object[] views, SparseIntArray viewsWithIds) {
        int slot = viewsWithIds.get(view.getId(), -1);
        if (slot > 0) {
            views[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findViews(group.getChildAt(i), views, viewsWithIds);
            }
        }
    }

    /** Ties the binding to its root view. */
    protected void a(View root) {
        root.setTag(this);
    }

    /** Runs the bindings. */
    protected abstract void b();

    /** Tells whether bindings are pending. */
    public abstract boolean c();

    /** Runs the pending bindings. */
    public void d() {
        if (c()) {
            b();
        }
    }

    public abstract void invalidateAll();
}
