/*
 * Binds the LayoutIds.row_checkbox layout. inflate creates the tree and passes its root to bind,
 * which looks up the row layout and the check box by id. bind returns a binding holding both, or
 * throws with the name of the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CheckboxRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout rowLayout;

    public final CheckBox checkBox;

    public CheckboxRowBinding(ConstraintLayout rootView, LinearLayout rowLayout, CheckBox checkBox) {
        this.rootView = rootView;
        this.rowLayout = rowLayout;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent but is attached only by the addView below. That
        // happens only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(LayoutIds.row_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckboxRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run with checkbox_row before check_box. id keeps the last one tried, so the
        // throw below can name it.
        missingId: {
            id = ViewIds.checkbox_row;
            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            id = ViewIds.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new CheckboxRowBinding((ConstraintLayout) rootView, rowLayout, checkBox);
        }
        // If both ids are absent, only checkbox_row appears in the message, since the block breaks
        // at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
