package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import res.LayoutIds;
import res.ViewIds;

/**
 * View references for the listScreen layout, with one final field per required child. bind throws
 * before construction if any child is absent, so no field is null on an instance it returns.
 */
public final class ListScreenBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout, because bind casts the view it is handed to this type once all
     * lookups succeed.
     */
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat linearLayoutCompat1;

    public final LinearLayoutCompat linearLayoutCompat2;

    public final AppCompatTextView appCompatTextView1;

    public final RecyclerView recyclerView1;

    public final AppCompatTextView appCompatTextView2;

    public final RecyclerView recyclerView2;

    public final AppCompatTextView appCompatTextView3;

    public final RecyclerView recyclerView3;

    public final RecyclerView recyclerView4;

    public final AppCompatTextView appCompatTextView4;

    public final MaterialToolbar toolbar;

    public final NestedScrollView nestedScrollView;

    public final ProgressBar progressBar;

    public final LinearLayoutCompat linearLayoutCompat3;

    public final LinearLayoutCompat linearLayoutCompat4;

    public final LinearLayoutCompat linearLayoutCompat5;

    public final LinearLayoutCompat linearLayoutCompat6;

    public final LinearLayoutCompat linearLayoutCompat7;

    /**
     * Assigns references without checking them; only bind guarantees they are non-null. Several
     * parameters share a type, so a reordered argument list still compiles and silently swaps
     * views.
     */
    public ListScreenBinding(ConstraintLayout rootView, LinearLayoutCompat linearLayoutCompat1,
            LinearLayoutCompat linearLayoutCompat2, AppCompatTextView appCompatTextView1,
            RecyclerView recyclerView1, AppCompatTextView appCompatTextView2,
            RecyclerView recyclerView2, AppCompatTextView appCompatTextView3,
            RecyclerView recyclerView3, RecyclerView recyclerView4,
            AppCompatTextView appCompatTextView4, MaterialToolbar toolbar,
            NestedScrollView nestedScrollView, ProgressBar progressBar,
            LinearLayoutCompat linearLayoutCompat3, LinearLayoutCompat linearLayoutCompat4,
            LinearLayoutCompat linearLayoutCompat5, LinearLayoutCompat linearLayoutCompat6,
            LinearLayoutCompat linearLayoutCompat7) {
        this.rootView = rootView;
        this.linearLayoutCompat1 = linearLayoutCompat1;
        this.linearLayoutCompat2 = linearLayoutCompat2;
        this.appCompatTextView1 = appCompatTextView1;
        this.recyclerView1 = recyclerView1;
        this.appCompatTextView2 = appCompatTextView2;
        this.recyclerView2 = recyclerView2;
        this.appCompatTextView3 = appCompatTextView3;
        this.recyclerView3 = recyclerView3;
        this.recyclerView4 = recyclerView4;
        this.appCompatTextView4 = appCompatTextView4;
        this.toolbar = toolbar;
        this.nestedScrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.linearLayoutCompat3 = linearLayoutCompat3;
        this.linearLayoutCompat4 = linearLayoutCompat4;
        this.linearLayoutCompat5 = linearLayoutCompat5;
        this.linearLayoutCompat6 = linearLayoutCompat6;
        this.linearLayoutCompat7 = linearLayoutCompat7;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here, so callers must pass the parent and attach flag
     * explicitly. parent must be non-null when attachToParent is true.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root rather than the
        // parent. A non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        // The root is added before bind runs, so a missing child throws after the root is already
        // in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child ID in lookup order, or
     * ClassCastException if rootView is not a ConstraintLayout. findChildViewById searches only
     * beneath rootView, so the root's own ID is not matched.
     */
    public static ListScreenBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the throw below.
        int id;
        // A break leaves id set to the lookup that failed. Falling through to the return is the
        // only other way out of the block.
        missingId: {
            id = ViewIds.linearLayoutCompat1;
            LinearLayoutCompat linearLayoutCompat1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat1 == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat2;
            LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat2 == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView1;
            AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView1 == null) {
                break missingId;
            }

            id = ViewIds.recyclerView1;
            RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView2;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView2 == null) {
                break missingId;
            }

            id = ViewIds.recyclerView2;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView3;
            AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView3 == null) {
                break missingId;
            }

            id = ViewIds.recyclerView3;
            RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView3 == null) {
                break missingId;
            }

            id = ViewIds.recyclerView4;
            RecyclerView recyclerView4 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView4 == null) {
                break missingId;
            }

            id = ViewIds.appCompatTextView4;
            AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView4 == null) {
                break missingId;
            }

            // The field is named toolbar but the ID is listToolbar, and renaming one does not
            // change the other. If this view is missing, the error message reports the listToolbar
            // name.
            id = ViewIds.listToolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat3;
            LinearLayoutCompat linearLayoutCompat3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat3 == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat4;
            LinearLayoutCompat linearLayoutCompat4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat4 == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat5;
            LinearLayoutCompat linearLayoutCompat5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat5 == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat6;
            LinearLayoutCompat linearLayoutCompat6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat6 == null) {
                break missingId;
            }

            id = ViewIds.linearLayoutCompat7;
            LinearLayoutCompat linearLayoutCompat7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat7 == null) {
                break missingId;
            }

            return new ListScreenBinding((ConstraintLayout) rootView, linearLayoutCompat1,
                    linearLayoutCompat2, appCompatTextView1, recyclerView1, appCompatTextView2,
                    recyclerView2, appCompatTextView3, recyclerView3, recyclerView4,
                    appCompatTextView4, toolbar, nestedScrollView, progressBar,
                    linearLayoutCompat3, linearLayoutCompat4, linearLayoutCompat5,
                    linearLayoutCompat6, linearLayoutCompat7);
        }
        // getResourceName gives the package:type/entry form for the message. It throws
        // Resources.NotFoundException for an ID these resources do not define.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
