/*
 * Connects the views of one inflated layout resource to typed fields so callers can reach each
 * child without looking it up by ID. Control enters through either inflate overload, which
 * inflates LayoutIds.primary_layout and hands the tree to bind. bind looks up 24 child IDs in a
 * fixed order and builds the instance through the constructor, or throws as soon as one ID is
 * absent. After that, every field is final and non-null, and getRoot exposes the top-level
 * ConstraintLayout for use as a content view.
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

import res.LayoutIds;
import res.ViewIds;

public final class PrimaryLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the inflated tree; bind casts it, so the layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LottieAnimationView mainAnimation;

  @NonNull
  public final LottieAnimationView subAnimation;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final AppCompatButton primaryAction;

  @NonNull
  public final ImageView targetPrimary;

  @NonNull
  public final ImageView targetSecondary;

  @NonNull
  public final ImageView targetTertiary;

  /**
   * Filled from the child with ID permission_layout; the field name does not follow that ID.
   */
  @NonNull
  public final LinearLayout listContainer;

  /**
   * Filled from the child with ID float_button_group.
   */
  @NonNull
  public final ConstraintLayout noItems;

  /**
   * Filled from the child with ID secondary_group.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  /**
   * Filled from the child with ID buttons_layout.
   */
  @NonNull
  public final ConstraintLayout progressBarDelete;

  @NonNull
  public final TextView mainTxt;

  @NonNull
  public final AppCompatButton secondaryAction;

  @NonNull
  public final CardView otaWrapper;

  /**
   * Filled from the child with ID recycler_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A descendant with ID root_layout, found under rootView; it is a different object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the child with ID tool_bar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout tutorialGroup;

  /**
   * Filled from the child with ID sub_txt.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View tutorialSetLine;

  @NonNull
  public final ConstraintLayout homeActionBtn;

  /**
   * Only stores references and does no checks of its own; bind is the path that guarantees each
   * argument was found in the same tree.
   */
  public PrimaryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout actionLayout,
      @NonNull LottieAnimationView mainAnimation, @NonNull LottieAnimationView subAnimation,
      @NonNull LinearLayout headerLayout, @NonNull ConstraintLayout barLayout,
      @NonNull AppCompatButton primaryAction, @NonNull ImageView targetPrimary,
      @NonNull ImageView targetSecondary, @NonNull ImageView targetTertiary,
      @NonNull LinearLayout listContainer, @NonNull ConstraintLayout noItems,
      @NonNull ConstraintLayout progressBar, @NonNull ConstraintLayout progressBarDelete,
      @NonNull TextView mainTxt, @NonNull AppCompatButton secondaryAction,
      @NonNull CardView otaWrapper, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout tutorialGroup, @NonNull TextView subtitleText,
      @NonNull View tutorialSetLine, @NonNull ConstraintLayout homeActionBtn) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.mainAnimation = mainAnimation;
    this.subAnimation = subAnimation;
    this.headerLayout = headerLayout;
    this.barLayout = barLayout;
    this.primaryAction = primaryAction;
    this.targetPrimary = targetPrimary;
    this.targetSecondary = targetSecondary;
    this.targetTertiary = targetTertiary;
    this.listContainer = listContainer;
    this.noItems = noItems;
    this.progressBar = progressBar;
    this.progressBarDelete = progressBarDelete;
    this.mainTxt = mainTxt;
    this.secondaryAction = secondaryAction;
    this.otaWrapper = otaWrapper;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tutorialGroup = tutorialGroup;
    this.subtitleText = subtitleText;
    this.tutorialSetLine = tutorialSetLine;
    this.homeActionBtn = homeActionBtn;
  }

  /**
   * Returns the same view held in rootView, typed as ConstraintLayout instead of the View that the
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the layout's root element, so
   * the caller must set layout params if sizing matters.
   */
  @NonNull
  public static PrimaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives correct LayoutParams; attaching is done
    // below, so the returned root is always the inflated layout and never the parent.
    View root = inflater.inflate(LayoutIds.primary_layout, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that already holds this layout's IDs, not only on one made by inflate;
   * rootView must be a ConstraintLayout or the cast before the constructor fails.
   */
  @NonNull
  public static PrimaryLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, which lands on the
    // throw. id still holds the ID that failed; for example, if content_layout and action_layout
    // resolve but main_animation does not, id equals ViewIds.main_animation when the loop of
    // checks stops.
    missingId: {
      id = ViewIds.content_layout;
      // ViewBindings.findChildViewById searches the children of rootView, so a match on rootView
      // itself is not returned.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds.main_animation;
      LottieAnimationView mainAnimation = ViewBindings.findChildViewById(rootView, id);
      if (mainAnimation == null) {
        break missingId;
      }

      id = ViewIds.sub_animation;
      LottieAnimationView subAnimation = ViewBindings.findChildViewById(rootView, id);
      if (subAnimation == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.bar_layout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = ViewIds.primary_action;
      AppCompatButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = ViewIds.target_primary;
      ImageView targetPrimary = ViewBindings.findChildViewById(rootView, id);
      if (targetPrimary == null) {
        break missingId;
      }

      id = ViewIds.target_secondary;
      ImageView targetSecondary = ViewBindings.findChildViewById(rootView, id);
      if (targetSecondary == null) {
        break missingId;
      }

      id = ViewIds.target_tertiary;
      ImageView targetTertiary = ViewBindings.findChildViewById(rootView, id);
      if (targetTertiary == null) {
        break missingId;
      }

      id = ViewIds.permission_layout;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.float_button_group;
      ConstraintLayout noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = ViewIds.secondary_group;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.buttons_layout;
      ConstraintLayout progressBarDelete = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDelete == null) {
        break missingId;
      }

      id = ViewIds.main_txt;
      TextView mainTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTxt == null) {
        break missingId;
      }

      id = ViewIds.secondary_action;
      AppCompatButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = ViewIds.ota_wrapper;
      CardView otaWrapper = ViewBindings.findChildViewById(rootView, id);
      if (otaWrapper == null) {
        break missingId;
      }

      id = ViewIds.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.tool_bar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tutorial_group;
      ConstraintLayout tutorialGroup = ViewBindings.findChildViewById(rootView, id);
      if (tutorialGroup == null) {
        break missingId;
      }

      id = ViewIds.sub_txt;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.tutorial_set_line;
      View tutorialSetLine = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSetLine == null) {
        break missingId;
      }

      id = ViewIds.home_action_btn;
      ConstraintLayout homeActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeActionBtn == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned views, so every non-null field of the new
      // binding is satisfied.
      return new PrimaryLayoutBinding((ConstraintLayout) rootView, contentLayout, actionLayout,
          mainAnimation, subAnimation, headerLayout, barLayout, primaryAction, targetPrimary,
          targetSecondary, targetTertiary, listContainer, noItems, progressBar,
          progressBarDelete, mainTxt, secondaryAction, otaWrapper, recyclerView, rootLayout, toolbar,
          tutorialGroup, subtitleText, tutorialSetLine, homeActionBtn);
    }
    // getResourceName converts the failed numeric ID into its package:type/entry name so the
    // message shows which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
