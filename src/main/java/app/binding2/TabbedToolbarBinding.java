/*
 * Keeps typed references to the views of the tabbed_toolbar layout: a toolbar, tab strip, view
 * pager, checkbox, title, images and four ConstraintLayout panels under a RelativeLayout root.
 * inflate creates the layout, adds it to a parent only on request, and always returns through
 * bind. bind resolves fifteen descendant views in order and throws a NullPointerException naming
 * the first absent one. Otherwise it builds a binding in which the root is stored twice, once as
 * rootView and once as frameLayout. All fields are final and set only by the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class TabbedToolbarBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    /**
     * bind passes the root itself here, so frameLayout and rootView refer to the same
     * RelativeLayout object rather than to a child view.
     */
    public final RelativeLayout frameLayout;
    public final ConstraintLayout panelThree;
    public final ConstraintLayout panelFour;
    public final MaterialToolbar toolbar;
    public final TabLayout tabLayout;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final LinearLayout appBarLayout;
    public final LinearLayout tabContainer;
    public final ViewPager2 viewPager;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final View divider;

    /**
     * Parameter order differs from field order. panelOne through panelFour are all
     * ConstraintLayout and both images are ImageView, so a swap inside either group compiles and
     * binds the wrong view. bind depends on this exact order.
     */
    public TabbedToolbarBinding(RelativeLayout rootView,
                                   LinearLayout appBarLayout,
                                   LinearLayout tabContainer,
                                   ConstraintLayout panelOne,
                                   ConstraintLayout panelTwo,
                                   ImageView imageOne,
                                   ImageView imageTwo,
                                   RelativeLayout frameLayout,
                                   CheckBox checkBox,
                                   TextView titleText,
                                   ConstraintLayout panelThree,
                                   TabLayout tabLayout,
                                   MaterialToolbar toolbar,
                                   ConstraintLayout panelFour,
                                   View divider,
                                   ViewPager2 viewPager) {
        this.rootView = rootView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.frameLayout = frameLayout;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.appBarLayout = appBarLayout;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root gets no parent-derived
     * LayoutParams.
     */
    public static TabbedToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabbedToolbarBinding inflate(@NonNull LayoutInflater inflater, 
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater. parent only shapes LayoutParams, and the addView
        // below runs only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(resources.LayoutRes.tabbed_toolbar, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabbedToolbarBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup just made. After a break, the message below uses it to name
        // the absent view.
        int id;
        missingId: {
            id = resources.IdRes.app_bar_layout;
            LinearLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) { break missingId; }

            id = resources.IdRes.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) { break missingId; }

            id = resources.IdRes.panel_one;
            ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = resources.IdRes.panel_two;
            ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = resources.IdRes.image_one;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null){break missingId;}

            id = resources.IdRes.image_two;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            // The cast runs in the middle of the lookups. A root that is not a RelativeLayout
            // throws ClassCastException here, even when later views such as check_box are also
            // absent. The same reference later becomes frameLayout.
            RelativeLayout  rootLayout = (RelativeLayout) rootView;
            id = resources.IdRes.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) { break missingId; }

            // titleText is looked up by the check_box_text ID, so it is the label next to the
            // checkbox, not a toolbar title.
            id = resources.IdRes.check_box_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            id = resources.IdRes.panel_three;
            ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = resources.IdRes.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = resources.IdRes.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null){break missingId;}

            id = resources.IdRes.panel_four;
            ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            // divider is typed as plain View, so any view class with this ID satisfies the lookup.
            id = resources.IdRes.divider;
            View  divider = ViewBindings.findChildViewById(rootView, id);
             if (divider == null) { break missingId; }

            id = resources.IdRes.view_pager;
            ViewPager2  viewPager = ViewBindings.findChildViewById(rootView, id);
             if (viewPager == null) { break missingId; }

            // rootLayout fills the frameLayout parameter, so the constructor receives the root
            // both as its first argument and as its eighth.
            return new TabbedToolbarBinding((RelativeLayout) rootView, appBarLayout, tabContainer, panelOne, panelTwo, imageOne, imageTwo, rootLayout, checkBox, titleText, panelThree, tabLayout, toolbar, panelFour, divider, viewPager);
        }
        // Reached only by a break. getResourceName gives the package:type/name form of the failing
        // ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
