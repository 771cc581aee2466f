/*
 * Wraps a view tree with a ConstraintLayout root that holds two RadioButton views and two
 * ConstraintLayout views. inflate builds the tree from LayoutIds.radio_group and calls bind. bind
 * looks up the four ids in order and either builds the instance or throws a NullPointerException
 * naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.LayoutIds;
import app.ViewIds;

public final class RadioGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  /**
   * Stores the root and the four found views unchecked; bind passes them in the same order as its
   * lookups.
   */
  public RadioGroupBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton radioButton,
      @NonNull ConstraintLayout constraintLayout8, @NonNull RadioButton radioButton2,
      @NonNull ConstraintLayout constraintLayout9) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.constraintLayout8 = constraintLayout8;
    this.radioButton2 = radioButton2;
    this.constraintLayout9 = constraintLayout9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but not attached, so the returned view is the layout's root, which bind
    // casts to ConstraintLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so on a break it names the first missing view. If only
    // radioButton2 is absent, the first two lookups pass and the message names
    // ViewIds.radioButton2.
    missingId: {
      id = ViewIds.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout8;
      ConstraintLayout constraintLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = ViewIds.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout9;
      ConstraintLayout constraintLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is cast only here.
      return new RadioGroupBinding((ConstraintLayout) rootView, radioButton, constraintLayout8,
          radioButton2, constraintLayout9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
