/*
 * Keeps typed references to the views of the detail_row layout, whose root is a RelativeLayout.
 * The one-argument inflate passes no parent to the three-argument one, which inflates the layout
 * and passes its root to bind. bind looks up eight descendant views by ID in turn and breaks out
 * of its labelled block at the first null. It then turns the ID still held in id into a resource
 * name for the exception message. When all eight are found, they go to the constructor, which only
 * assigns the final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailRowBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final LinearLayout headerLayout;
    public final RelativeLayout bodyLayout;
    public final RelativeLayout detailLayout;
    public final RelativeLayout badgeLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout actionLayout;
    public final ImageView iconImage;

    /**
     * bodyLayout, detailLayout and badgeLayout are all RelativeLayout, and titleText and
     * subtitleText are both TextView. Swapping two of the same type in a call therefore still
     * compiles but binds the wrong view, because bind passes them by position in exactly this
     * order.
     */
    public DetailRowBinding(RelativeLayout rootView,
                               LinearLayout headerLayout,
                               RelativeLayout bodyLayout,
                               RelativeLayout detailLayout,
                               ImageView iconImage,
                               LinearLayout actionLayout,
                               RelativeLayout badgeLayout,
                               TextView titleText,
                               TextView subtitleText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.detailLayout = detailLayout;
        this.badgeLayout = badgeLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
        this.iconImage = iconImage;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not turn the root's own layout_ attributes into
        // LayoutParams. The caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, 
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the root get LayoutParams built from parent
        // without being added. Adding happens below only on request, and then parent must be
        // non-null.
        View root = inflater.inflate(resources.LayoutRes.detail_row, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailRowBinding bind(@NonNull View rootView) {
        // The order of the lookups decides which ID is reported when several are absent. For
        // example, if both body_layout and badge_layout are gone, the message names body_layout,
        // because the search stops there.
        int id;
        missingId: {
            id = resources.IdRes.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = resources.IdRes.body_layout;
            RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = resources.IdRes.detail_layout;
            RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = resources.IdRes.detail_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {break missingId;}

            id = resources.IdRes.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) { break missingId; }

            id = resources.IdRes.badge_layout;
            RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            id = resources.IdRes.detail_title_text;
            TextView titleText= ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = resources.IdRes.subtitle_text;
            TextView subtitleText= ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The RelativeLayout cast is only reached after every child is found. A root of
            // another type then throws ClassCastException instead of the missing-view exception.
            return new DetailRowBinding((RelativeLayout) rootView, headerLayout, bodyLayout, detailLayout, iconImage, actionLayout, badgeLayout, titleText, subtitleText);
        }
        // getResourceName turns the integer ID into its package:type/name form, so the message
        // shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
