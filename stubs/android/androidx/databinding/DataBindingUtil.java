// Stand-in for androidx.databinding.DataBindingUtil (androidx.databinding is not served by any registry).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    /**
     * Always null here: this stub has no setDefaultComponent, which the library uses to set it.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /** Inflates a binding layout and returns its binding; with attachToParent the added child is bound. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bindToAddedViews(bindingComponent, parent, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /**
     * Returns the binding of a binding layout's root, creating it from the root's layout tag if
     * needed. Called by BaseRecyclerViewAdapterHelper 4's DataBindingHolder(View).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return (T) sMapper.getDataBinder(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    /** The app's layouts have a single root (no <merge>), so attaching adds exactly one child. */
    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
            ViewGroup parent, int layoutId) {
        return bind(component, parent.getChildAt(parent.getChildCount() - 1), layoutId);
    }
}
