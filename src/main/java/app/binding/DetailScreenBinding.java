/*
 * Wraps an already built view tree whose root is a ConstraintLayout and exposes the root plus 23
 * of its descendants as typed final fields. The inflate overloads build the tree from
 * LayoutIds.detail_screen and hand its root to bind. bind finds each descendant by a ViewIds
 * constant, in field order. If one is absent it stops there and throws a NullPointerException
 * naming that id; otherwise it passes every view to the constructor. The instance holds only
 * references, so its fields point at the live views of that tree.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;

import app.LayoutIds;
import app.ViewIds;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Filled by bind from ViewIds.linearLayout, so this field and its id have different names;
   * search by the id when tracing it into the layout.
   */
  @NonNull
  public final LinearLayout adsbanner;

  /**
   * Comes from ViewIds.linearLayout2.
   */
  @NonNull
  public final LinearLayout adsBannerRectangle;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final LottieAnimationView progressBarDelete;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView imageView4;

  /**
   * Comes from ViewIds.constraintLayout2; noItems below comes from ViewIds.constraintLayout3.
   */
  @NonNull
  public final ConstraintLayout showItems;

  @NonNull
  public final ConstraintLayout noItems;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  /**
   * Comes from ViewIds.textView13, and textB further down comes from ViewIds.textView16.
   */
  @NonNull
  public final TextView textA;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView select;

  @NonNull
  public final CardView selectAll;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Comes from ViewIds.constraintLayout6.
   */
  @NonNull
  public final ConstraintLayout viewBottom;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textB;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  public DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout adsbanner, @NonNull LinearLayout adsBannerRectangle,
      @NonNull LottieAnimationView progressBar, @NonNull LottieAnimationView progressBarDelete,
      @NonNull AppCompatButton button, @NonNull ImageView imageView4,
      @NonNull ConstraintLayout showItems, @NonNull ConstraintLayout noItems,
      @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textA,
      @NonNull RecyclerView list, @NonNull CardView select, @NonNull CardView selectAll,
      @NonNull AppCompatButton button2, @NonNull ConstraintLayout constraintLayout5,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout viewBottom,
      @NonNull TextView textView15, @NonNull TextView textB, @NonNull View view,
      @NonNull ConstraintLayout constraintLayout7) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.adsbanner = adsbanner;
    this.adsBannerRectangle = adsBannerRectangle;
    this.progressBar = progressBar;
    this.progressBarDelete = progressBarDelete;
    this.button = button;
    this.imageView4 = imageView4;
    this.showItems = showItems;
    this.noItems = noItems;
    this.constraintLayout4 = constraintLayout4;
    this.textA = textA;
    this.list = list;
    this.select = select;
    this.selectAll = selectAll;
    this.button2 = button2;
    this.constraintLayout5 = constraintLayout5;
    this.toolbar = toolbar;
    this.viewBottom = viewBottom;
    this.textView15 = textView15;
    this.textB = textB;
    this.view = view;
    this.constraintLayout7 = constraintLayout7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters from the root element's layout
    // attributes, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters from
    // parent yet still return the layout's own root. With true it would return parent instead, and
    // bind would then search parent and cast it to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.detail_screen, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. Adding
    // happens before bind, so a missing view is reported after the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it holding the id that failed. The return
    // at the end of the block means the lines after it run only after a break.
    missingId: {
      id = ViewIds.linearLayout3;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. It returns null when rootView is not a ViewGroup, so such a root fails here on
      // ViewIds.linearLayout3.
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = ViewIds.linearLayout2;
      LinearLayout adsBannerRectangle = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerRectangle == null) {
        break missingId;
      }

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
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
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

      id = ViewIds.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = ViewIds.textView16;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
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

      // All 23 lookups have succeeded by this point, and only now is rootView cast. A root that
      // holds every id but is not a ConstraintLayout therefore fails with a ClassCastException
      // rather than the missing-view message.
      return new DetailScreenBinding((ConstraintLayout) rootView, linearLayout3, linearLayout4,
          adsbanner, adsBannerRectangle, progressBar, progressBarDelete, button, imageView4,
          showItems, noItems, constraintLayout4, textA, list,
          select, selectAll, button2, constraintLayout5, toolbar, viewBottom, textView15,
          textB, view, constraintLayout7);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if only the
    // RecyclerView is absent, the twelve earlier lookups succeed, id still holds
    // ViewIds.recyclerView, and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
