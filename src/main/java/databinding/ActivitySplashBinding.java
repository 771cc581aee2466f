package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/**
 * View references for the activity_splash layout, written by hand like the app/binding classes.
 * bind finds every listed view or throws, naming the first missing id.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final AppCompatButton btnLetsStart;
    @NonNull public final TextView tvAppName;
    @NonNull public final TextView description;
    @NonNull public final LinearLayout privacyLayout;
    @NonNull public final LinearLayout loadingLayout;
    @NonNull public final LinearLayout adsContainer;

    private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnLetsStart, @NonNull TextView tvAppName, @NonNull TextView description, @NonNull LinearLayout privacyLayout, @NonNull LinearLayout loadingLayout, @NonNull LinearLayout adsContainer) {
        this.rootView = rootView;
        this.btnLetsStart = btnLetsStart;
        this.tvAppName = tvAppName;
        this.description = description;
        this.privacyLayout = privacyLayout;
        this.loadingLayout = loadingLayout;
        this.adsContainer = adsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_lets_start;
            AppCompatButton btnLetsStart = ViewBindings.findChildViewById(rootView, id);
            if (btnLetsStart == null) {
                break missingId;
            }
            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.privacyLayout;
            LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyLayout == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            id = R.id.adsContainer;
            LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
            if (adsContainer == null) {
                break missingId;
            }
            return new ActivitySplashBinding((LinearLayout) rootView, btnLetsStart, tvAppName, description, privacyLayout, loadingLayout, adsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
