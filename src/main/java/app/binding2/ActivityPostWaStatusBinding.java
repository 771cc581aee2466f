/*
 * Wraps the layout of a small screen that has a post button and a close button. inflate creates
 * the layout unattached and passes it to bind. bind builds the instance only when both buttons are
 * found, and otherwise throws naming the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * Binds activity_post_wa_status. Every listed view is required.
 */
public final class ActivityPostWaStatusBinding implements ViewBinding {

    /**
     * The fields are typed as Button, so a view with one of these ids that is not a Button makes
     * bind throw ClassCastException.
     */
    public final LinearLayout rootView;
    public final Button postButton;
    public final Button closeButton;

    public ActivityPostWaStatusBinding(LinearLayout rootView, Button postButton, Button closeButton) {
        this.rootView = rootView;
        this.postButton = postButton;
        this.closeButton = closeButton;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPostWaStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPostWaStatusBinding inflate(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_post_wa_status, parent, false);
        // parent must not be null here; the root is added after inflation, so bind still gets the
        // layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id in this order is reported.
     */
    public static ActivityPostWaStatusBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves the failing id in id.
        missingId: {
            id = R.id.post_button;
            Button postButton = ViewBindings.findChildViewById(rootView, id);
            if (postButton == null) { break missingId; }

            id = R.id.close_button;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) { break missingId; }

            // The root must be a LinearLayout, or the cast throws.
            return new ActivityPostWaStatusBinding((LinearLayout) rootView, postButton, closeButton);
        }
        // The message names the id by its resource name, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
