/*
 * Keeps typed references to the views of the root_layout layout: a header, a content area, a
 * footer, a side area and a title, under a RelativeLayout root. The one-argument inflate supplies
 * no parent and no attaching. The three-argument one inflates, optionally adds the view, and calls
 * bind. bind checks five descendant views in order and throws a NullPointerException naming the
 * first ID that is not found. Otherwise it returns an instance whose fields are set once by the
 * constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RootLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final LinearLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout sideLayout;
    public final TextView titleText;

    /**
     * contentLayout, footerLayout and sideLayout are all RelativeLayout, so passing them in
     * another order compiles but binds the wrong views. bind relies on this exact order.
     */
    public RootLayoutBinding(RelativeLayout rootView,
                                LinearLayout headerLayout,
                                RelativeLayout contentLayout,
                                RelativeLayout footerLayout,
                                RelativeLayout sideLayout,
                                TextView titleText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.sideLayout = sideLayout;
        this.titleText = titleText;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. parent, when given, only supplies LayoutParams for the
        // root.
        View root = inflater.inflate(resources.LayoutRes.root_layout, parent, false);
        // Adds the root only on request, and here parent must not be null.
        if (attachToParent) {{ parent.addView(root); }}
        return bind(root);
    }

    public static RootLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the latest lookup, so the exception below names the first absent view. For
        // example, if footer_layout and title_text are both gone, footer_layout is reported.
        missingId: {
            id = resources.IdRes.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) { break missingId; }

            id = resources.IdRes.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) { break missingId; }

            id = resources.IdRes.footer_layout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) { break missingId; }

            id = resources.IdRes.side_layout;
            RelativeLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
            if (sideLayout == null) { break missingId; }

            id = resources.IdRes.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            // The cast fails with ClassCastException if the root is not a RelativeLayout.
            return new RootLayoutBinding((RelativeLayout) rootView,headerLayout,
                contentLayout,footerLayout,sideLayout,titleText);
        }
        // Turns the integer ID into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
