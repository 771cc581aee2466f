/*
 * Binds the LayoutIds.row_toggle layout, whose root is a LinearLayout rather than the
 * ConstraintLayout the other bindings cast to. inflate creates the tree and passes its root to
 * bind. bind looks up eight views, among them a ToggleButton and a CheckBox. It returns a binding
 * holding all of them, or throws with the name of the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ToggleRowBinding implements ViewBinding {
    /**
     * getRoot returns this same LinearLayout, so callers receive the root type the layout actually
     * uses.
     */
    public final LinearLayout rootView;

    /**
     * Found by bind under ViewIds.toggle_title.
     */
    public final TextView fileName;

    /**
     * Found by bind under ViewIds.toggle_subtitle.
     */
    public final TextView duration;

    /**
     * Found under ViewIds.item_icon, the same id ListAnimationBinding uses for its iconThree
     * field.
     */
    public final ImageView iconView;

    public final ConstraintLayout itemLayout;

    public final ToggleButton toggleButton;

    public final TextView statusText;

    /**
     * Found under ViewIds.check_box, the same id CheckboxRowBinding uses for its checkBox field.
     */
    public final CheckBox selection;

    public final LinearLayout footerRow;

    public ToggleRowBinding(LinearLayout rootView, TextView fileName,
            TextView duration, ImageView iconView, ConstraintLayout itemLayout,
            ToggleButton toggleButton, TextView statusText, CheckBox selection,
            LinearLayout footerRow) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.duration = duration;
        this.iconView = iconView;
        this.itemLayout = itemLayout;
        this.toggleButton = toggleButton;
        this.statusText = statusText;
        this.selection = selection;
        this.footerRow = footerRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for layout params but not attached. It is added only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(LayoutIds.row_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleRowBinding bind(@NonNull View rootView) {
        int id;
        // Each step records id before looking it up, so a break leaves id naming the view that
        // failed. Control then skips to the throw.
        missingId: {
            id = ViewIds.toggle_title;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = ViewIds.toggle_subtitle;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            // Lookup is limited to rootView's descendants, so reusing item_icon and check_box from
            // other layouts causes no clash.
            id = ViewIds.item_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.toggle_content;
            ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = ViewIds.toggle_button;
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = ViewIds.toggle_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.check_box;
            CheckBox selection = ViewBindings.findChildViewById(rootView, id);
            if (selection == null) {
                break missingId;
            }

            id = ViewIds.toggle_footer_row;
            LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The root must be a LinearLayout, or
            // this cast throws ClassCastException.
            return new ToggleRowBinding((LinearLayout) rootView, fileName, duration, iconView,
                    itemLayout, toggleButton, statusText, selection, footerRow);
        }
        // Only the first missing id is reported. If toggle_button and toggle_footer_row are both
        // absent, the message names toggle_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
