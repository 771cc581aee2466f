/*
 * Holds typed references to the three views of the language_item layout and its FrameLayout root.
 * Both inflate overloads build the layout and pass its root to bind. bind looks up the views by id
 * in a fixed order and builds the binding only when it finds all three.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * View references for the language_item layout, written by hand like the app/binding classes.
 * bind finds every listed view or throws, naming the first missing id.
 */
public final class LanguageItemBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final TextView languageName;
    @NonNull public final ImageView languageIcon;
    @NonNull public final LinearLayout itemContainer;

    private LanguageItemBinding(@NonNull FrameLayout rootView, @NonNull TextView languageName, @NonNull ImageView languageIcon, @NonNull LinearLayout itemContainer) {
        this.rootView = rootView;
        this.languageName = languageName;
        this.languageIcon = languageIcon;
        this.itemContainer = itemContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root. With true it would return the
        // parent, and bind would then cast the parent to FrameLayout. The parent still supplies
        // the layout params.
        View root = inflater.inflate(R.layout.language_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a missing view breaks out of this labeled block with
        // id still holding the id that failed, and the code after the block can report it.
        missingId: {
            id = R.id.languageName;
            TextView languageName = ViewBindings.findChildViewById(rootView, id);
            if (languageName == null) {
                break missingId;
            }
            id = R.id.languageIcon;
            ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
            if (languageIcon == null) {
                break missingId;
            }
            id = R.id.itemContainer;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }
            // The cast assumes language_item's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new LanguageItemBinding((FrameLayout) rootView, languageName, languageIcon, itemContainer);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
