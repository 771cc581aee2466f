/*
 * Binds the lottie_toolbar layout, giving typed access to its animation view, toolbar, card,
 * layouts and text views. The one-argument inflate passes a null parent and no attachment. The
 * three-argument inflate creates the root detached and attaches it on request. Both end in bind,
 * which resolves ten children by id in a fixed order before calling the constructor, so the same
 * missing-view check applies however the binding is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import res.LayoutIds;
import res.ViewIds;

public final class LottieToolbarBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final LottieAnimationView animationView;

  public final TextView captionView;

  public final CardView cardView;

  /**
   * Typed as plain View, so whatever view type carries ViewIds.dividerView is accepted.
   */
  public final View dividerView;

  public final LinearLayout footerLayout;

  public final LinearLayout innerLayout;

  public final TextView subtitleView;

  public final TextView titleView;

  public final MaterialToolbar toolbar;

  public final TextView valueView;

  public LottieToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout innerLayout, @NonNull LinearLayout footerLayout,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull CardView cardView, @NonNull TextView valueView,
      @NonNull MaterialToolbar toolbar, @NonNull View dividerView, @NonNull TextView captionView) {
    this.root = root;
    this.innerLayout = innerLayout;
    this.footerLayout = footerLayout;
    this.animationView = animationView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.cardView = cardView;
    this.valueView = valueView;
    this.toolbar = toolbar;
    this.dividerView = dividerView;
    this.captionView = captionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, so these come from whichever container the root is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached whatever attachToParent says; parent only supplies layout parameters here.
    View root = inflater.inflate(LayoutIds.lottie_toolbar, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieToolbarBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // innerLayout and footerLayout come from ViewIds.leftLayout and ViewIds.rightLayout, and
      // later titleView from ViewIds.headlineView and cardView from ViewIds.infoCardView. The id
      // on each line, not the field name, says which view a field holds.
      id = ViewIds.leftLayout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = ViewIds.rightLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.headlineView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.infoCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      // Assigning to View needs no narrower type, so this lookup only fails when no view with the
      // id exists.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast then requires the layout
      // root itself to be a ConstraintLayout.
      return new LottieToolbarBinding((ConstraintLayout) rootView, innerLayout, footerLayout,
          animationView, titleView, subtitleView, cardView, valueView, toolbar, dividerView,
          captionView);
    }
    // Example: if only captionView is missing, the nine earlier lookups succeed, id is left at
    // ViewIds.captionView, and that id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
