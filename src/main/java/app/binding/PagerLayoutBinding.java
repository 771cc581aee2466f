/*
 * Binds the pager layout. inflate builds the tree from LayoutIds.pagerLayout, and bind resolves
 * six required children by id into final fields next to the ConstraintLayout root. Each field
 * reads the ViewIds entry that has the same name. An absent view stops binding with a
 * NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class PagerLayoutBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout header;
    @NonNull public final LinearLayout footer;
    @NonNull public final LinearLayout sidebar;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final ViewPager2 pager;

    public PagerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout header, @NonNull LinearLayout footer, @NonNull LinearLayout sidebar, @NonNull ImageView icon, @NonNull TextView title,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView; this.header = header; this.footer = footer; this.sidebar = sidebar; this.icon = icon; this.title = title;
        this.pager = pager; }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is always false here, so the call returns the layout root itself. The
        // attach flag is honoured by addView on the next line, which needs a non-null parent.
        View _v = inflater.inflate(LayoutIds.pagerLayout, parent, false);
        if (attach) parent.addView(_v);
        return bind(_v); }

    @NonNull
    public static PagerLayoutBinding bind(@NonNull View rootView) {
        // _id records the id currently being looked up, so on a break it names the first absent
        // view. Lookups run in the order header, footer, sidebar, icon, title, pager.
        int _id;
        missing: {
        _id = ViewIds.header;{ LinearLayout header = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (header==null) break missing;
        _id = ViewIds.footer;{ LinearLayout footer = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (footer==null) break missing;
        _id = ViewIds.sidebar;{ LinearLayout sidebar = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (sidebar==null) break missing;
        _id = ViewIds.icon;{ ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, _id);
        if (icon==null) break missing;
        _id = ViewIds.title;{ TextView title = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (title==null) break missing;
        // An element of another class under ViewIds.pager fails the ViewPager2 cast with
        // ClassCastException before the null check runs.
        _id = ViewIds.pager;{ ViewPager2 pager = (ViewPager2)ViewBindings.findChildViewById(rootView, _id);
        if (pager==null) break missing;
        // This line is reached only when all six lookups found a view. The root must be a
        // ConstraintLayout.
        return new PagerLayoutBinding((ConstraintLayout) rootView, header, footer, sidebar, icon, title, pager);
        } } } } } } }
        // This is thrown only after break missing, so the id that gets reported is the one whose
        // lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
        }
}
