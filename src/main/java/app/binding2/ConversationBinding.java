/*
 * Gives the conversation screen typed fields for its twelve required child views and its
 * LinearLayout root. inflate creates the layout unattached and hands the root to bind. bind looks
 * the views up one by one by id and builds the instance only when all are found; otherwise it
 * throws naming the first id it could not find. The constructor itself checks nothing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * Binds conversation. Every listed view is required.
 */
public final class ConversationBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LinearLayout emptyHeader;
    public final ImageView screenshotButton;
    public final ImageView helpButton;
    public final LinearLayout selectionHeader;
    public final ImageView closeSelectionButton;
    public final TextView selectionCountText;
    public final ImageView deleteSelectedButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final Button replyButton;
    public final LinearLayout container;

    /**
     * Arguments are stored as passed, in the same order in which bind finds them.
     */
    public ConversationBinding(LinearLayout rootView, Toolbar toolbar, LinearLayout emptyHeader, ImageView screenshotButton, ImageView helpButton, LinearLayout selectionHeader, ImageView closeSelectionButton, TextView selectionCountText, ImageView deleteSelectedButton, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, Button replyButton, LinearLayout container) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.emptyHeader = emptyHeader;
        this.screenshotButton = screenshotButton;
        this.helpButton = helpButton;
        this.selectionHeader = selectionHeader;
        this.closeSelectionButton = closeSelectionButton;
        this.selectionCountText = selectionCountText;
        this.deleteSelectedButton = deleteSelectedButton;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.replyButton = replyButton;
        this.container = container;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters are not resolved against a container.
     */
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConversationBinding inflate(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.conversation, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id in this order is reported.
     */
    public static ConversationBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the search, so after a break id names the view that was
        // not found.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            // Both header rows are required; if either one is absent, the bind stops.
            id = R.id.empty_header;
            LinearLayout emptyHeader = ViewBindings.findChildViewById(rootView, id);
            if (emptyHeader == null) { break missingId; }

            id = R.id.screenshot_button;
            ImageView screenshotButton = ViewBindings.findChildViewById(rootView, id);
            if (screenshotButton == null) { break missingId; }

            id = R.id.help_button;
            ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) { break missingId; }

            id = R.id.selection_header;
            LinearLayout selectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (selectionHeader == null) { break missingId; }

            id = R.id.close_selection_button;
            ImageView closeSelectionButton = ViewBindings.findChildViewById(rootView, id);
            if (closeSelectionButton == null) { break missingId; }

            id = R.id.selection_count_text;
            TextView selectionCountText = ViewBindings.findChildViewById(rootView, id);
            if (selectionCountText == null) { break missingId; }

            id = R.id.delete_selected_button;
            ImageView deleteSelectedButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteSelectedButton == null) { break missingId; }

            // Lookups search below the root, so views nested inside the refresh layout are still
            // found.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) { break missingId; }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) { break missingId; }

            id = R.id.reply_button;
            Button replyButton = ViewBindings.findChildViewById(rootView, id);
            if (replyButton == null) { break missingId; }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) { break missingId; }

            // The root is cast to LinearLayout; a root of another class throws ClassCastException.
            return new ConversationBinding((LinearLayout) rootView, toolbar, emptyHeader, screenshotButton, helpButton, selectionHeader, closeSelectionButton, selectionCountText, deleteSelectedButton, swipeRefresh, recyclerView, replyButton, container);
        }
        // getResourceName maps the failing id to its package:type/entry name; it throws if the
        // resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
