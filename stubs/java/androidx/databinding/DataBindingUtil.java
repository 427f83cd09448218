// Stand-in for the AndroidX databinding runtime (androidx.databinding.DataBindingUtil). Instead of the
// generated DataBinderMapper it finds a layout's binding by its entry name: layout "activity_home" of
// package "flc.ast" is bound by flc.ast.databinding.ActivityHomeBindingImpl(DataBindingComponent, View).
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /**
     * Always null in this stub, which has no setDefaultComponent; in AndroidX the default
     * component can be set.
     */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = useChildren ? parent.getChildAt(startChildren) : view;
        return bind(root, layoutId, bindingComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
                                                               DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(contentView.getChildAt(contentView.getChildCount() - 1), layoutId, bindingComponent);
    }

    /**
     * Finds only roots registered through ViewDataBinding.setRootTag, held weakly, while AndroidX
     * reads the binding from a tag on the view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId, DataBindingComponent bindingComponent) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Resources res = root.getResources();
        String name = res.getResourceEntryName(layoutId);
        StringBuilder cls = new StringBuilder(res.getResourcePackageName(layoutId)).append(".databinding.");
        // Empty parts from doubled or edge underscores are skipped, so "item__row" gives
        // ItemRowBindingImpl.
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        cls.append("BindingImpl");
        try {
            return (T) Class.forName(cls.toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + name + " (" + cls + ")", e);
        }
    }
}
