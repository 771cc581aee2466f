/*
 * Links the views of the audio player layout to typed fields, so a screen can reach them without
 * lookups. inflate builds the layout and passes its root to bind. bind finds each required child
 * by an id from res.ViewIds and stops at the first one that is absent. If all are found, it builds
 * an instance holding them; the constructor only stores references, and bind is the step that
 * checks them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of the listen_audio layout (the audio player), whose root is a LinearLayout.
 */
public final class ListenAudioBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the view it receives, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final LottieAnimationView waveAnimation;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView totalDuration;

  @NonNull
  public final ToggleButton playToggle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton detailsButton;

  @NonNull
  public final LinearLayout viewGallery;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final AppCompatButton shareButton;

  @NonNull
  public final LinearLayout viewRecover;

  @NonNull
  public final AppCompatButton imageDeleteButton;

  @NonNull
  public final AppCompatButton recoverButton;

  /**
   * Stores the views as given, without checks; a caller other than bind must pass matching,
   * non-null views.
   */
  public ListenAudioBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout bannerContainer,
      @NonNull LottieAnimationView waveAnimation,
      @NonNull TextView fileName,
      @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView durationText,
      @NonNull TextView totalDuration,
      @NonNull ToggleButton playToggle,
      @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton detailsButton,
      @NonNull LinearLayout viewGallery,
      @NonNull AppCompatButton deleteButton,
      @NonNull AppCompatButton shareButton,
      @NonNull LinearLayout viewRecover,
      @NonNull AppCompatButton imageDeleteButton,
      @NonNull AppCompatButton recoverButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bannerContainer = bannerContainer;
    this.waveAnimation = waveAnimation;
    this.fileName = fileName;
    this.seekBar = seekBar;
    this.durationText = durationText;
    this.totalDuration = totalDuration;
    this.playToggle = playToggle;
    this.progressBar = progressBar;
    this.detailsButton = detailsButton;
    this.viewGallery = viewGallery;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.viewRecover = viewRecover;
    this.imageDeleteButton = imageDeleteButton;
    this.recoverButton = recoverButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static ListenAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's own root. With attach set to
    // true, LayoutInflater would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.listenAudio, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the search, so after a break id names the view that was not
    // found.
    missingId: {
      id = ViewIds.toolbar;
      // findChildViewById is generic, so the assignment casts; a view with this id but another
      // class throws ClassCastException instead of being reported missing.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.bannerContainer;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = ViewIds.waveAnimation;
      LottieAnimationView waveAnimation = ViewBindings.findChildViewById(rootView, id);
      if (waveAnimation == null) {
        break missingId;
      }

      id = ViewIds.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // Requires an AppCompatSeekBar here, and AppCompatButton for the buttons further down; a
      // plain widget of the base class fails the cast.
      id = ViewIds.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ViewIds.totalDuration;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      id = ViewIds.playToggle;
      ToggleButton playToggle = ViewBindings.findChildViewById(rootView, id);
      if (playToggle == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.detailsButton;
      AppCompatButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = ViewIds.viewGallery;
      LinearLayout viewGallery = ViewBindings.findChildViewById(rootView, id);
      if (viewGallery == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.shareButton;
      AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ViewIds.viewRecover;
      LinearLayout viewRecover = ViewBindings.findChildViewById(rootView, id);
      if (viewRecover == null) {
        break missingId;
      }

      id = ViewIds.imageDeleteButton;
      AppCompatButton imageDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteButton == null) {
        break missingId;
      }

      // Getting past this lookup means every earlier view was found; only then does the block
      // finish normally.
      id = ViewIds.recoverButton;
      AppCompatButton recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      // Built only after every lookup succeeded, so an instance never holds a null view.
      return new ListenAudioBinding((LinearLayout) rootView, toolbar, bannerContainer, waveAnimation, fileName, seekBar, durationText, totalDuration, playToggle, progressBar, detailsButton, viewGallery, deleteButton, shareButton, viewRecover, imageDeleteButton, recoverButton);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is always thrown, never returned as null, so callers need no null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
