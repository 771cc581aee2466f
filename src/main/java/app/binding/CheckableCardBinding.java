/*
 * Binds the checkable_card layout by holding its root and six child views. inflate creates the
 * root detached, attaches it on request, and delegates to bind; bind resolves the children by id
 * before calling the constructor. selection comes from ViewIds.checkBox and videoIcon from
 * ViewIds.badgeIconView, so several field names do not match their ids. Any child that cannot be
 * found aborts bind with a NullPointerException carrying that id's resource name, so a partly
 * filled binding never exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class CheckableCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView videoIcon;

  public final CardView cardView;

  public final CheckBox selection;

  public final ImageView iconView;

  public final ImageView secondIconView;

  public final TextView titleView;

  /**
   * iconView, secondIconView and videoIcon are all ImageViews. Swapping two of them in bind
   * compiles but binds the wrong image.
   */
  public CheckableCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconView,
      @NonNull CardView cardView, @NonNull ImageView secondIconView, @NonNull TextView titleView,
      @NonNull CheckBox selection, @NonNull ImageView videoIcon) {
    this.root = root;
    this.iconView = iconView;
    this.cardView = cardView;
    this.secondIconView = secondIconView;
    this.titleView = titleView;
    this.selection = selection;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters for the new root. attachToParent true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutIds.checkable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableCardBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which id is reported when several are missing: with both secondIconView
    // and badgeIconView absent, the message names secondIconView because it is checked first.
    missingId: {
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.secondIconView;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.checkBox;
      CheckBox selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = ViewIds.badgeIconView;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order, and the root cast
      // succeeds only when the layout root is a ConstraintLayout.
      return new CheckableCardBinding((ConstraintLayout) rootView, iconView, cardView,
          secondIconView, titleView, selection, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the failed id, in the package:type/entry form
    // returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
