/*
 * Wraps an already built view tree with a ConstraintLayout root and exposes the root plus 16
 * descendants as typed final fields. It has no inflate method, so callers must build the tree
 * themselves and pass its root to bind. bind finds each descendant by a ViewIds constant, in field
 * order, and throws a NullPointerException naming the first absent one. Several fields whose names
 * end in Button are typed TextView or ImageView, so only those classes' methods are available on
 * them without a cast.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ViewIds;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView3;

  /**
   * Comes from ViewIds.linearLayout, the same id that DetailScreenBinding stores as adsbanner.
   */
  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Comes from ViewIds.imageView2.
   */
  @NonNull
  public final ImageView closeDrawerButton;

  @NonNull
  public final ImageView imageView3;

  /**
   * This field and the next six TextView fields come from ViewIds.textView4 through textView10 in
   * order, from recoveredItemsButton on textView4 to feedbackButton on textView10.
   */
  @NonNull
  public final TextView recoveredItemsButton;

  @NonNull
  public final TextView whatsAppButton;

  @NonNull
  public final TextView languageButton;

  @NonNull
  public final TextView rateUsButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView moreAppsButton;

  @NonNull
  public final TextView feedbackButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView11;

  /**
   * Comes from ViewIds.switchCompat; aboutUsButton below comes from ViewIds.textView12.
   */
  @NonNull
  public final SwitchCompat foregroundSwitch;

  @NonNull
  public final TextView aboutUsButton;

  /**
   * Takes the 17 views in field order and stores them unchecked; bind is the caller that makes
   * sure each one is non-null.
   */
  public ProfileDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView3,
      @NonNull LinearLayout adContainer, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView closeDrawerButton, @NonNull ImageView imageView3, @NonNull TextView recoveredItemsButton,
      @NonNull TextView whatsAppButton, @NonNull TextView languageButton, @NonNull TextView rateUsButton,
      @NonNull TextView shareButton, @NonNull TextView moreAppsButton, @NonNull TextView feedbackButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView11,
      @NonNull SwitchCompat foregroundSwitch, @NonNull TextView aboutUsButton) {
    this.rootView = rootView;
    this.textView3 = textView3;
    this.adContainer = adContainer;
    this.linearLayout2 = linearLayout2;
    this.closeDrawerButton = closeDrawerButton;
    this.imageView3 = imageView3;
    this.recoveredItemsButton = recoveredItemsButton;
    this.whatsAppButton = whatsAppButton;
    this.languageButton = languageButton;
    this.rateUsButton = rateUsButton;
    this.shareButton = shareButton;
    this.moreAppsButton = moreAppsButton;
    this.feedbackButton = feedbackButton;
    this.constraintLayout = constraintLayout;
    this.textView11 = textView11;
    this.foregroundSwitch = foregroundSwitch;
    this.aboutUsButton = aboutUsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, after its cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so a break carries the missing id out of the block. The
    // return at the block's end means the throw below runs only after a break.
    missingId: {
      id = ViewIds.textView3;
      // A root that is not a ViewGroup yields null from every lookup, so it fails here on
      // ViewIds.textView3.
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ViewIds.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ViewIds.imageView2;
      ImageView closeDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDrawerButton == null) {
        break missingId;
      }

      id = ViewIds.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ViewIds.textView4;
      TextView recoveredItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (recoveredItemsButton == null) {
        break missingId;
      }

      id = ViewIds.textView5;
      TextView whatsAppButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppButton == null) {
        break missingId;
      }

      id = ViewIds.textView6;
      TextView languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = ViewIds.textView7;
      TextView rateUsButton = ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      id = ViewIds.textView8;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ViewIds.textView9;
      TextView moreAppsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsButton == null) {
        break missingId;
      }

      id = ViewIds.textView10;
      TextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = ViewIds.switchCompat;
      SwitchCompat foregroundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (foregroundSwitch == null) {
        break missingId;
      }

      id = ViewIds.textView12;
      TextView aboutUsButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsButton == null) {
        break missingId;
      }

      // The root is cast only after all 16 lookups succeed. A root that holds every id but is not
      // a ConstraintLayout fails with a ClassCastException, not the missing-view message.
      return new ProfileDetailBinding((ConstraintLayout) rootView, textView3, adContainer,
          linearLayout2, closeDrawerButton, imageView3, recoveredItemsButton, whatsAppButton, languageButton, rateUsButton,
          shareButton, moreAppsButton, feedbackButton, constraintLayout, textView11, foregroundSwitch, aboutUsButton);
    }
    // For example, if every view but the switch is present, id is still ViewIds.switchCompat and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
