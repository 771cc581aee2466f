/*
 * Wraps a view tree whose root is a ConstraintLayout and exposes the root plus 19 descendants as
 * typed final fields. inflate builds the tree from LayoutIds.home_screen and passes its root to
 * bind. bind looks up each descendant by a ViewIds constant and either builds the instance or
 * throws a NullPointerException naming the first absent id. Many of these ids are also looked up
 * by DetailScreenBinding, often under other field names: ViewIds.button is deleteButton here and
 * button there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import app.LayoutIds;
import app.ViewIds;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final LottieAnimationView progressBarDelete;

  /**
   * Comes from ViewIds.button; shareButton below comes from ViewIds.button2.
   */
  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout showItems;

  @NonNull
  public final ConstraintLayout noItems;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView select;

  @NonNull
  public final CardView selectAll;

  @NonNull
  public final AppCompatButton shareButton;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout viewBottom;

  /**
   * Comes from ViewIds.textView14, and summaryText comes from ViewIds.textView16, so neither field
   * name matches its id.
   */
  @NonNull
  public final TextView selectAllText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  /**
   * Assigns without checks; bind supplies each argument only after finding it, and passes rootView
   * after a cast.
   */
  public HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView progressBar, @NonNull LottieAnimationView progressBarDelete,
      @NonNull AppCompatButton deleteButton, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout showItems, @NonNull ConstraintLayout noItems,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView13,
      @NonNull RecyclerView recyclerView, @NonNull CardView select, @NonNull CardView selectAll,
      @NonNull AppCompatButton shareButton, @NonNull ConstraintLayout constraintLayout5,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout viewBottom,
      @NonNull TextView selectAllText, @NonNull TextView summaryText, @NonNull View view,
      @NonNull ConstraintLayout constraintLayout7) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressBarDelete = progressBarDelete;
    this.deleteButton = deleteButton;
    this.imageView4 = imageView4;
    this.showItems = showItems;
    this.noItems = noItems;
    this.constraintLayout4 = constraintLayout4;
    this.textView13 = textView13;
    this.recyclerView = recyclerView;
    this.select = select;
    this.selectAll = selectAll;
    this.shareButton = shareButton;
    this.constraintLayout5 = constraintLayout5;
    this.toolbar = toolbar;
    this.viewBottom = viewBottom;
    this.selectAllText = selectAllText;
    this.summaryText = summaryText;
    this.view = view;
    this.constraintLayout7 = constraintLayout7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was handed to bind, held in the field, without a new lookup.
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the inflater returns the layout root
    // rather than parent. bind needs that root because it casts its argument to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.home_screen, parent, false);
    // parent must be non-null here. It is attached before bind runs, so a failed bind leaves the
    // root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the descendants of rootView, in field order. The first absent id ends the
   * bind, so when several are absent only the earliest one, such as progressBar before deleteButton,
   * is named.
   */
  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so breaking out leaves it on the id that was not
    // found. The block ends with return, so control reaches the code after it only by a break.
    missingId: {
      // A root that is not a ViewGroup has no children to search, so it fails on this first id.
      id = ViewIds.animationView;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.animationView2;
      LottieAnimationView progressBarDelete = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDelete == null) {
        break missingId;
      }

      id = ViewIds.button;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout2;
      ConstraintLayout showItems = ViewBindings.findChildViewById(rootView, id);
      if (showItems == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout3;
      ConstraintLayout noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = ViewIds.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = ViewIds.cardView2;
      CardView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = ViewIds.button2;
      AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout6;
      ConstraintLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = ViewIds.textView14;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      id = ViewIds.textView16;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeed. The cast to ConstraintLayout happens only now,
      // so a root of another type with every id present throws a ClassCastException instead of the
      // missing-view message.
      return new HomeScreenBinding((ConstraintLayout) rootView, progressBar, progressBarDelete,
          deleteButton, imageView4, showItems, noItems, constraintLayout4, textView13,
          recyclerView, select, selectAll, shareButton, constraintLayout5, toolbar,
          viewBottom, selectAllText, summaryText, view, constraintLayout7);
    }
    // getResourceName maps the saved id to its package:type/entry name, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
