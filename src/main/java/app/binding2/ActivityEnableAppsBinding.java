/*
 * Gives an activity typed access to its toolbar, app list and back button. inflate creates the
 * layout from the app's R and passes the root to bind. bind finds the three children by id and
 * builds the instance, or throws naming the id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * Binds activity_enable_apps. Every listed view is required.
 */
public final class ActivityEnableAppsBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button backButton;

    public ActivityEnableAppsBinding(LinearLayout rootView, Toolbar toolbar, RecyclerView recyclerView, Button backButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.backButton = backButton;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEnableAppsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEnableAppsBinding inflate(@NonNull LayoutInflater inflater,
                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout's own root; parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_enable_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id in this order is reported.
     */
    public static ActivityEnableAppsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it holds the id that failed.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = R.id.apps_recycler;
            // A view with this id that is not a RecyclerView throws ClassCastException instead of
            // the missing-view error.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) { break missingId; }

            id = R.id.apps_back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) { break missingId; }

            // The root must be a LinearLayout, or the cast throws.
            return new ActivityEnableAppsBinding((LinearLayout) rootView, toolbar, recyclerView, backButton);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
