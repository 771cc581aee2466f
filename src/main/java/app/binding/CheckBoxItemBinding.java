/*
 * Holds direct references to the views of the check_box_item layout, so callers skip repeated id
 * lookups. inflate builds the view tree detached, adds it to parent only on request, then passes
 * the root to bind. bind finds the four children by id and only then calls the constructor. No
 * binding is ever built with a child missing: the first id that fails to resolve ends bind with a
 * NullPointerException.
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

public final class CheckBoxItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final CheckBox selection;

  public final CardView cardView;

  public final ImageView iconView;

  public final TextView titleView;

  public CheckBoxItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconView,
      @NonNull CardView cardView, @NonNull TextView titleView, @NonNull CheckBox selection) {
    this.root = root;
    this.iconView = iconView;
    this.cardView = cardView;
    this.titleView = titleView;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately lets parent supply layout parameters
    // without the inflater attaching the root; attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(LayoutIds.check_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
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

      // Reached only after all four lookups succeed, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view message.
      return new CheckBoxItemBinding((ConstraintLayout) rootView, iconView, cardView, titleView,
          selection);
    }
    // id is declared outside the labeled block so it still holds the value from the lookup that
    // broke out of it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
