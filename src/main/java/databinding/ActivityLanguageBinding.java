package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * View references for the activity_language layout, written by hand like the app/binding classes.
 * bind finds every listed view or throws, naming the first missing id.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final LinearLayout bannerContainer;
    @NonNull public final AppCompatButton confirmButton;
    @NonNull public final RecyclerView languageList;

    private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout bannerContainer, @NonNull AppCompatButton confirmButton, @NonNull RecyclerView languageList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.bannerContainer = bannerContainer;
        this.confirmButton = confirmButton;
        this.languageList = languageList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.bannerContainer;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.languageList;
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }
            return new ActivityLanguageBinding((LinearLayout) rootView, toolbar, bannerContainer, confirmButton, languageList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
