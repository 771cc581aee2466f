/*
 * Wraps an inflated conversation_item layout and keeps direct references to its check box, message
 * container, message and time texts, and deleted-message image. Either inflate method creates the
 * views and passes the root to bind, or bind wraps a view inflated elsewhere. bind looks up each
 * child by id and returns the binding only when all five are found; otherwise it throws.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * Binds conversation_item. Every listed view is required.
 */
public final class ConversationItemBinding implements ViewBinding {

    /**
     * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so a root
     * of any other type fails with a ClassCastException.
     */
    public final LinearLayout rootView;
    public final CheckBox checkBox;
    public final LinearLayout messageLayout;
    public final TextView messageText;
    public final TextView timeText;
    public final ImageView deletedIndicator;

    public ConversationItemBinding(LinearLayout rootView, CheckBox checkBox, LinearLayout messageLayout, TextView messageText, TextView timeText, ImageView deletedIndicator) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.timeText = timeText;
        this.deletedIndicator = deletedIndicator;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the root gets layout params from the
        // parent without being added, and adding happens only in the next step when asked. With
        // the one-argument form the parent is null, so the root's own layout attributes are not
        // applied.
        View root = inflater.inflate(R.layout.conversation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id in this order is reported.
     */
    public static ConversationItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried. For example, with check_box found but message_layout absent, the code after the
        // block resolves message_layout's resource name and throws NullPointerException with it,
        // and the later ids are never searched.
        missingId: {
            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) { break missingId; }

            id = R.id.message_layout;
            LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) { break missingId; }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) { break missingId; }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) { break missingId; }

            id = R.id.deleted_indicator;
            ImageView deletedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (deletedIndicator == null) { break missingId; }

            return new ConversationItemBinding((LinearLayout) rootView, checkBox, messageLayout, messageText, timeText, deletedIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
