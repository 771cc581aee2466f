/*
 * Keeps typed references to the views of the item_action layout, whose root is a RelativeLayout.
 * The one-argument inflate passes no parent and no attaching to the three-argument version. That
 * version inflates the layout, adds it to the parent only when asked, and always finishes through
 * bind. bind resolves eight descendant views in a fixed order and breaks out at the first absent
 * one, throwing a NullPointerException that carries that view's resource name. Otherwise it
 * returns a binding whose fields are final and set once by the constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemActionBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final LinearLayout contentLayout;
    public final LinearLayout actionLayout;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final AppCompatTextView buttonOne;
    public final AppCompatTextView buttonTwo;
    public final AppCompatImageView badgeImage;
    public final TextView titleText;

    /**
     * Parameters run root, icon, content, title, subtitle, badge, action row, then the two
     * buttons, which is not the field order. titleText and subtitleText are both TextView, and
     * buttonOne and buttonTwo both AppCompatTextView, so swapping either pair would compile and
     * bind the wrong view.
     */
    public ItemActionBinding(RelativeLayout rootView,
                                ImageView iconImage,
                                LinearLayout contentLayout,
                                TextView titleText,
                                TextView subtitleText,
                                AppCompatImageView badgeImage,
                                LinearLayout actionLayout,
                                AppCompatTextView buttonOne,
                                AppCompatTextView buttonTwo) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only, and attaching is left to the check below. When
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(resources.LayoutRes.item_action, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemActionBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so at the break it holds the ID that came back null, and
        // the message below uses it.
        int id;
        missingId: {
            // Lookups are checked in this sequence. If both item_icon and button_two are absent,
            // only item_icon is reported.
            id = resources.IdRes.item_icon;
            ImageView  iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) { break missingId; }

            id = resources.IdRes.item_content_layout;
            LinearLayout  contentLayout= ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) { break missingId; }

            id = resources.IdRes.item_title_text;
            TextView  titleText= ViewBindings.findChildViewById(rootView, id);
             if (titleText == null) { break missingId; }

            id = resources.IdRes.item_subtitle_text;
            TextView  subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) { break missingId; }

            id = resources.IdRes.badge_image;
            AppCompatImageView  badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) { break missingId; }

            id = resources.IdRes.item_action_layout;
            LinearLayout  actionLayout = ViewBindings.findChildViewById(rootView, id);
             if (actionLayout == null) { break missingId; }

            id = resources.IdRes.button_one;
            AppCompatTextView  buttonOne = ViewBindings.findChildViewById(rootView, id);
             if (buttonOne == null) { break missingId; }

            id = resources.IdRes.button_two;
            AppCompatTextView  buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) { break missingId; }

            // The arguments follow the constructor's parameter order, not the field order. The
            // cast throws ClassCastException when the root is not a RelativeLayout.
            return new ItemActionBinding((RelativeLayout) rootView, iconImage, contentLayout, titleText, subtitleText, badgeImage, actionLayout, buttonOne, buttonTwo);
        }
        // Converts the failing integer ID into its resource name so the exception message
        // identifies the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
