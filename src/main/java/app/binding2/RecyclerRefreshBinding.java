/*
 * Wraps the recycler_refresh layout, whose RelativeLayout root holds a list, a footer row and a
 * swipe-to-refresh container. inflate creates the layout and, when asked, adds it to the given
 * parent. In both cases it ends in bind, which finds the three views in order and throws on the
 * first absent one, naming it by resource name. The resulting binding keeps all four references in
 * final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerRefreshBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final LinearLayout footerLayout;

    /**
     * Parameters run root, recycler, footer, refresh, while the fields declare refreshLayout
     * before footerLayout. bind follows this parameter order.
     */
    public RecyclerRefreshBinding(RelativeLayout rootView, RecyclerView recyclerView, LinearLayout footerLayout, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides LayoutParams here. The view is added below by hand when
        // attachToParent is true, and that path requires a non-null parent.
        View root = inflater.inflate(resources.LayoutRes.recycler_refresh, parent,
        false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerRefreshBinding bind(@NonNull View rootView) {

        // Updated before each lookup. If refresh_layout alone is absent, id still holds that ID at
        // the break, and the message names it.
        int id;
        missingId: {
            id = resources.IdRes.recycler_view;
            RecyclerView recyclerView =ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) { break missingId; }

            id = resources.IdRes.list_footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
             if (footerLayout == null) { break missingId; }

            id = resources.IdRes.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) { break missingId; }

            // Throws ClassCastException when the bound root is not a RelativeLayout.
            return new RecyclerRefreshBinding((RelativeLayout) rootView, recyclerView, footerLayout, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
