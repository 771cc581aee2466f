/*
 * Binds the video player layout. inflate builds the tree from LayoutIds.videoPlayer and passes the
 * root to bind, which resolves twenty-three required children in order. It then hands them, with
 * the ConstraintLayout root, to the constructor. Many player controls are found through generic
 * ids that ToolbarPhotoBinding also uses, so a field's id often differs from its name. Binding
 * stops at the first absent view, so lookup order decides the reported id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final LinearLayout header;
    @NonNull public final LinearLayout footer;
    @NonNull public final LottieAnimationView animation;
    @NonNull public final TextView title;
    @NonNull public final AppCompatButton playButton;
    @NonNull public final AppCompatButton pauseButton;
    @NonNull public final AppCompatButton stopButton;
    @NonNull public final ImageView thumbnail;
    /**
     * muteToggle is a framework ToggleButton rather than an AppCompat widget, so the element under
     * ViewIds.muteToggle must be that class or a subclass of it.
     */
    @NonNull public final ToggleButton muteToggle;
    @NonNull public final ConstraintLayout controls;
    @NonNull public final TextView label;
    @NonNull public final AppCompatButton nextButton;
    /**
     * seekBar reads ViewIds.seekBar, so its field name and id agree, unlike those of the buttons
     * bound around it.
     */
    @NonNull public final AppCompatSeekBar seekBar;
    @NonNull public final AppCompatButton previousButton;
    @NonNull public final TextView elapsedText;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final TextView totalDuration;
    @NonNull public final VideoView video;
    /**
     * divider is a plain View, and bind does not cast it, so any view class under ViewIds.divider
     * is accepted.
     */
    @NonNull public final View divider;
    @NonNull public final ConstraintLayout viewGallery;
    /**
     * Unlike the three ConstraintLayout fields around it, middlePanel reads an id of its own name,
     * ViewIds.middlePanel.
     */
    @NonNull public final ConstraintLayout middlePanel;
    @NonNull public final ConstraintLayout viewRecover;
    @NonNull public final ConstraintLayout progressBar;

    /**
     * The argument order must match the call in bind. The four trailing ConstraintLayout
     * parameters share a type, so a swap would compile but bind the wrong views.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout header, @NonNull LinearLayout footer, @NonNull LottieAnimationView animation, @NonNull TextView title, @NonNull AppCompatButton playButton, @NonNull AppCompatButton pauseButton,
            @NonNull AppCompatButton stopButton, @NonNull ImageView thumbnail, @NonNull ToggleButton muteToggle, @NonNull ConstraintLayout controls, @NonNull TextView label, @NonNull AppCompatButton nextButton,
            @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatButton previousButton, @NonNull TextView elapsedText, @NonNull MaterialToolbar toolbar, @NonNull TextView durationText, @NonNull VideoView video,
            @NonNull View divider, @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout middlePanel, @NonNull ConstraintLayout bottomPanel, @NonNull ConstraintLayout overlay) {
        this.rootView = rootView; this.header = header; this.footer = footer; this.animation = animation; this.title = title; this.playButton = playButton; this.pauseButton = pauseButton;
        this.stopButton = stopButton; this.thumbnail = thumbnail; this.muteToggle = muteToggle; this.controls = controls; this.label = label; this.nextButton = nextButton; this.seekBar = seekBar;
        // durationText is stored as totalDuration. On the next line, topPanel, bottomPanel and
        // overlay are stored as viewGallery, viewRecover and progressBar.
        this.previousButton = previousButton; this.elapsedText = elapsedText; this.toolbar = toolbar; this.totalDuration = durationText; this.video = video; this.divider = divider;
        this.viewGallery = topPanel; this.middlePanel = middlePanel; this.viewRecover = bottomPanel; this.progressBar = overlay; }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is always false, so the call returns the layout root for bind. When attach
        // is true, parent must be non-null for addView.
        View _v = inflater.inflate(LayoutIds.videoPlayer, parent, false);
        if (attach) parent.addView(_v);
        return bind(_v); }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // _id is updated before each of the twenty-three lookups, so after a break it identifies
        // the first view that was not found.
        int _id;
        missing: {
        _id = ViewIds.header;{ LinearLayout header = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (header==null) break missing;
        _id = ViewIds.footer;{ LinearLayout footer = (LinearLayout)ViewBindings.findChildViewById(rootView, _id);
        if (footer==null) break missing;
        _id = ViewIds.animation;{ LottieAnimationView animation = (LottieAnimationView)ViewBindings.findChildViewById(rootView, _id);
        if (animation==null) break missing;
        // title reads ViewIds.playerTitle, not ViewIds.title.
        _id = ViewIds.playerTitle;{ TextView title = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (title==null) break missing;
        // playButton, pauseButton and stopButton read ViewIds.primaryButton, secondaryButton and
        // tertiaryButton, in that order.
        _id = ViewIds.primaryButton;{ AppCompatButton playButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (playButton==null) break missing;
        _id = ViewIds.secondaryButton;{ AppCompatButton pauseButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (pauseButton==null) break missing;
        _id = ViewIds.tertiaryButton;{ AppCompatButton stopButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (stopButton==null) break missing;
        // thumbnail reads ViewIds.image. On the lines below, controls reads ViewIds.panel and
        // label reads ViewIds.caption.
        _id = ViewIds.image;{ ImageView thumbnail = (ImageView)ViewBindings.findChildViewById(rootView, _id);
        if (thumbnail==null) break missing;
        _id = ViewIds.muteToggle;{ ToggleButton muteToggle = (ToggleButton)ViewBindings.findChildViewById(rootView, _id);
        if (muteToggle==null) break missing;
        _id = ViewIds.panel;{ ConstraintLayout controls = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (controls==null) break missing;
        _id = ViewIds.caption;{ TextView label = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (label==null) break missing;
        // nextButton reads ViewIds.actionButton. Further down, previousButton reads
        // ViewIds.cancelButton and elapsedText reads ViewIds.subtitle.
        _id = ViewIds.actionButton;{ AppCompatButton nextButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (nextButton==null) break missing;
        _id = ViewIds.seekBar;{ AppCompatSeekBar seekBar = (AppCompatSeekBar)ViewBindings.findChildViewById(rootView, _id);
        if (seekBar==null) break missing;
        _id = ViewIds.cancelButton;{ AppCompatButton previousButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, _id);
        if (previousButton==null) break missing;
        _id = ViewIds.subtitle;{ TextView elapsedText = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (elapsedText==null) break missing;
        _id = ViewIds.toolbar;{ MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(rootView, _id);
        if (toolbar==null) break missing;
        // The totalDuration field reads ViewIds.durationText.
        _id = ViewIds.durationText;{ TextView durationText = (TextView)ViewBindings.findChildViewById(rootView, _id);
        if (durationText==null) break missing;
        // An element of another class under ViewIds.video fails the VideoView cast with
        // ClassCastException instead of reaching the null check.
        _id = ViewIds.video;{ VideoView video = (VideoView)ViewBindings.findChildViewById(rootView, _id);
        if (video==null) break missing;
        _id = ViewIds.divider;{ View divider = ViewBindings.findChildViewById(rootView, _id);
        if (divider==null) break missing;
        // The viewGallery field reads ViewIds.contentPanel.
        _id = ViewIds.contentPanel;{ ConstraintLayout topPanel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (topPanel==null) break missing;
        _id = ViewIds.middlePanel;{ ConstraintLayout middlePanel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (middlePanel==null) break missing;
        // The viewRecover field reads ViewIds.sidePanel, and progressBar reads ViewIds.overlay.
        _id = ViewIds.sidePanel;{ ConstraintLayout bottomPanel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (bottomPanel==null) break missing;
        _id = ViewIds.overlay;{ ConstraintLayout overlay = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (overlay==null) break missing;
        // This line is reached only when all twenty-three lookups found a view. The root must be a
        // ConstraintLayout for the cast to succeed.
        return new VideoPlayerBinding((ConstraintLayout) rootView, header, footer, animation, title, playButton, pauseButton,
                stopButton, thumbnail, muteToggle, controls, label, nextButton, seekBar,
                previousButton, elapsedText, toolbar, durationText, video, divider, topPanel, middlePanel,
                bottomPanel, overlay);
        } } } } } } } } } } } } } } } } } } } } } } } }
        // The message names the id, not the field. For example, it names sidePanel when the view
        // for viewRecover is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
        }
}
