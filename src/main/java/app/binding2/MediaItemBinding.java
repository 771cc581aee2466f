/*
 * Wraps an inflated media_item layout and holds the thumbnail, document, voice and play images and
 * the check box under its FrameLayout root. The inflate methods create the layout and hand the
 * root to bind. bind finds each child by id in a fixed order and builds the binding only when all
 * five exist; otherwise it throws with the resource name of the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * Binds media_item. Every listed view is required.
 */
public final class MediaItemBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final ImageView thumbnail;
    public final ImageView documentIcon;
    public final ImageView voiceIcon;
    public final ImageView playIcon;
    public final CheckBox checkBox;

    public MediaItemBinding(FrameLayout rootView, ImageView thumbnail, ImageView documentIcon, ImageView voiceIcon, ImageView playIcon, CheckBox checkBox) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.documentIcon = documentIcon;
        this.voiceIcon = voiceIcon;
        this.playIcon = playIcon;
        this.checkBox = checkBox;
    }

    @Override
    public @NonNull
    FrameLayout getRoot() {
        return rootView;
    }

    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself: the parent only supplies layout params, and addView
        // runs below only when attachToParent is set.
        View root = inflater.inflate(R.layout.media_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id in this order is reported.
     */
    public static MediaItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves id at the id just searched and jumps past the return. If
        // thumbnail and document_icon are found but voice_icon is not, the message names
        // voice_icon, and play_icon and check_box are never looked up.
        missingId: {
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) { break missingId; }

            id = R.id.document_icon;
            ImageView documentIcon = ViewBindings.findChildViewById(rootView, id);
            if (documentIcon == null) { break missingId; }

            id = R.id.voice_icon;
            ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
            if (voiceIcon == null) { break missingId; }

            id = R.id.play_icon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) { break missingId; }

            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) { break missingId; }

            // The root must be a FrameLayout; the cast throws ClassCastException otherwise.
            return new MediaItemBinding((FrameLayout) rootView, thumbnail, documentIcon, voiceIcon, playIcon, checkBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
