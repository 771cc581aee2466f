/*
 * Binds the toolbar-and-photo layout. inflate builds the tree from LayoutIds.toolbarPhoto and
 * passes the root to bind, which resolves eighteen required children in field order. It then wraps
 * them, with the ConstraintLayout root, in one object of final fields. Binding stops at the first
 * absent view, so lookup order decides which id is reported when several are missing. The last
 * three ConstraintLayout fields carry a different name at the id, at the local variable and at the
 * field, so searching by field name will not find their ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.MaterialToolbar;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class ToolbarPhotoBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout header;
    @NonNull public final LinearLayout footer;
    @NonNull public final LottieAnimationView animation;
    @NonNull public final AppCompatButton primaryButton;
    @NonNull public final AppCompatButton secondaryButton;
    @NonNull public final AppCompatButton tertiaryButton;
    /**
     * The layout element under ViewIds.photo must be a PhotoView from the imported photoview
     * library, or a subclass of it, or the cast in bind fails.
     */
    @NonNull public final PhotoView photo;
    @NonNull public final ImageView image;
    @NonNull public final ConstraintLayout panel;
    @NonNull public final TextView caption;
    @NonNull public final AppCompatButton actionButton;
    @NonNull public final AppCompatButton cancelButton;
    @NonNull public final TextView subtitle;
    @NonNull public final MaterialToolbar toolbar;
    /**
     * divider is kept as a plain View. bind does no cast for it, so any view class under
     * ViewIds.divider is accepted.
     */
    @NonNull public final View divider;
    @NonNull public final ConstraintLayout viewGallery;
    @NonNull public final ConstraintLayout viewRecover;
    @NonNull public final ConstraintLayout progressBar;

    /**
     * The parameter order must match the call in bind exactly. The four trailing ConstraintLayout
     * parameters share a type, so swapping two arguments would still compile but store the wrong
     * views.
     */
    public ToolbarPhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout header, @NonNull LinearLayout footer, @NonNull LottieAnimationView animation, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton, @NonNull AppCompatButton tertiaryButton,
            @NonNull PhotoView photo, @NonNull ImageView image, @NonNull ConstraintLayout panel, @NonNull TextView caption, @NonNull AppCompatButton actionButton, @NonNull AppCompatButton cancelButton,
            @NonNull TextView subtitle, @NonNull MaterialToolbar toolbar, @NonNull View divider, @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout sidePanel, @NonNull ConstraintLayout overlay) {
        this.rootView = rootView; this.header = header; this.footer = footer; this.animation = animation; this.primaryButton = primaryButton; this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton; this.photo = photo; this.image = image; this.panel = panel; this.caption = caption; this.actionButton = actionButton; this.cancelButton = cancelButton;
        // bottomPanel, sidePanel and overlay are stored as viewGallery, viewRecover and
        // progressBar respectively.
        this.subtitle = subtitle; this.toolbar = toolbar; this.divider = divider; this.viewGallery = bottomPanel; this.viewRecover = sidePanel; this.progressBar = overlay; }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static ToolbarPhotoBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ToolbarPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is always false, so the returned view is the layout root. When attach is
        // true, parent must be non-null.
        View _v = inflater.inflate(LayoutIds.toolbarPhoto, parent, false);
        if (attach) parent.addView(_v);
        return bind(_v); }

    @NonNull
    public static ToolbarPhotoBinding bind(@NonNull View rootView) {
        // _id is assigned before each of the eighteen lookups, so after a break it holds the id of
        // the first view that was not found.
        int _id;
        missing: {
        _id = ViewIds.header;{ LinearLayout header = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (header==null) break missing;
        _id = ViewIds.footer;{ LinearLayout footer = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (footer==null) break missing;
        _id = ViewIds.animation;{ LottieAnimationView animation = (LottieAnimationView)ViewBindings.findChildViewById(rootView, _id);
        if (animation==null) break missing;
        _id = ViewIds.primaryButton;{ AppCompatButton primaryButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (primaryButton==null) break missing;
        _id = ViewIds.secondaryButton;{ AppCompatButton secondaryButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (secondaryButton==null) break missing;
        _id = ViewIds.tertiaryButton;{ AppCompatButton tertiaryButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (tertiaryButton==null) break missing;
        _id = ViewIds.photo;{ PhotoView photo = (PhotoView)ViewBindings.findChildViewById(rootView, _id);
        if (photo==null) break missing;
        _id = ViewIds.image;{ ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, _id);
        if (image==null) break missing;
        _id = ViewIds.panel;{ ConstraintLayout panel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (panel==null) break missing;
        _id = ViewIds.caption;{ TextView caption = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (caption==null) break missing;
        _id = ViewIds.actionButton;{ AppCompatButton actionButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (actionButton==null) break missing;
        _id = ViewIds.cancelButton;{ AppCompatButton cancelButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (cancelButton==null) break missing;
        _id = ViewIds.subtitle;{ TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (subtitle==null) break missing;
        _id = ViewIds.toolbar;{ MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(rootView, _id);
        if (toolbar==null) break missing;
        // divider is the only lookup without a cast, so it cannot fail on view class; it fails
        // only when the view is absent.
        _id = ViewIds.divider;{ View divider = ViewBindings.findChildViewById(rootView, _id);
        if (divider==null) break missing;
        // ViewIds.contentPanel is bound to the local bottomPanel. The next two lookups read
        // ViewIds.sidePanel and ViewIds.overlay into locals of the same names.
        _id = ViewIds.contentPanel;{ ConstraintLayout bottomPanel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (bottomPanel==null) break missing;
        _id = ViewIds.sidePanel;{ ConstraintLayout sidePanel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (sidePanel==null) break missing;
        _id = ViewIds.overlay;{ ConstraintLayout overlay = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (overlay==null) break missing;
        // This line is reached only when all eighteen lookups succeeded. The root cast requires a
        // ConstraintLayout as the layout's top element.
        return new ToolbarPhotoBinding((ConstraintLayout) rootView, header, footer, animation, primaryButton, secondaryButton,
                tertiaryButton, photo, image, panel, caption, actionButton, cancelButton,
                subtitle, toolbar, divider, bottomPanel, sidePanel, overlay);
        } } } } } } } } } } } } } } } } } } }
        // This is thrown only after break missing. For example, if both toolbar and overlay are
        // absent, only toolbar's id is named, because it is looked up first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
        }
}
