/*
 * Connects the views of the layout resource LayoutIds.secondary_layout to typed fields. Either
 * inflate overload inflates that resource and passes the tree to bind. bind resolves 23 child IDs
 * in a fixed order and throws on the first one it cannot find; otherwise it calls the constructor.
 * The constructor's parameters follow the view IDs, but several fields store those views under
 * different names, so a field's name does not always tell which ID it came from.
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

public final class SecondaryLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the inflated tree; bind casts it to ConstraintLayout, so the layout's root
   * element has to be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view found under content_layout, passed in as contentLayout.
   */
  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LottieAnimationView mainAnimation;

  @NonNull
  public final LottieAnimationView subAnimation;

  /**
   * Holds the view found under header_layout.
   */
  @NonNull
  public final LinearLayout popupOverlay;

  /**
   * Holds the AppCompatButton found under primary_action.
   */
  @NonNull
  public final AppCompatButton doneButton;

  /**
   * Holds the ImageView found under target_primary.
   */
  @NonNull
  public final ImageView deleteButton;

  /**
   * Holds the ImageView found under target_secondary.
   */
  @NonNull
  public final ImageView filter;

  @NonNull
  public final ImageView targetTertiary;

  /**
   * Holds the view found under permission_layout.
   */
  @NonNull
  public final LinearLayout listLayout;

  /**
   * Holds the view found under float_button_group.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * Holds the view found under secondary_group.
   */
  @NonNull
  public final ConstraintLayout scanningLayout;

  /**
   * Holds the view found under buttons_layout.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView mainTxt;

  /**
   * Holds the button found under secondary_action.
   */
  @NonNull
  public final AppCompatButton recoverButton;

  /**
   * Holds the CardView found under ota_wrapper.
   */
  @NonNull
  public final CardView recoveredItems;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout tutorialGroup;

  /**
   * Holds the TextView found under title_txt.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final View tutorialSetLine;

  /**
   * Holds the view found under home_action_btn.
   */
  @NonNull
  public final ConstraintLayout viewBottom;

  /**
   * Arguments arrive in the order that bind resolves them, and each is assigned to the field
   * listed in the same position. For example, the eighth argument, targetPrimary, becomes
   * deleteButton. Reordering either list without the other would silently put views into the wrong
   * fields, because several neighbouring parameters share a type.
   */
  public SecondaryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout actionLayout,
      @NonNull LottieAnimationView mainAnimation, @NonNull LottieAnimationView subAnimation,
      @NonNull LinearLayout headerLayout, @NonNull AppCompatButton primaryAction,
      @NonNull ImageView targetPrimary, @NonNull ImageView targetSecondary,
      @NonNull ImageView targetTertiary, @NonNull LinearLayout permissionLayout,
      @NonNull ConstraintLayout floatButtonGroup, @NonNull ConstraintLayout secondaryGroup,
      @NonNull ConstraintLayout buttonsLayout, @NonNull TextView mainTxt,
      @NonNull AppCompatButton secondaryAction, @NonNull CardView otaWrapper,
      @NonNull RecyclerView recyclerList, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialToolbar toolBar, @NonNull ConstraintLayout tutorialGroup,
      @NonNull TextView titleTxt, @NonNull View tutorialSetLine,
      @NonNull ConstraintLayout homeActionBtn) {
    this.rootView = rootView;
    this.adsLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.mainAnimation = mainAnimation;
    this.subAnimation = subAnimation;
    this.popupOverlay = headerLayout;
    this.doneButton = primaryAction;
    this.deleteButton = targetPrimary;
    this.filter = targetSecondary;
    this.targetTertiary = targetTertiary;
    this.listLayout = permissionLayout;
    this.emptyLayout = floatButtonGroup;
    this.scanningLayout = secondaryGroup;
    this.progressLayout = buttonsLayout;
    this.mainTxt = mainTxt;
    this.recoverButton = secondaryAction;
    this.recoveredItems = otaWrapper;
    this.recyclerView = recyclerList;
    this.rootLayout = rootLayout;
    this.toolbar = toolBar;
    this.tutorialGroup = tutorialGroup;
    this.countText = titleTxt;
    this.tutorialSetLine = tutorialSetLine;
    this.viewBottom = homeActionBtn;
  }

  /**
   * Returns rootView typed as ConstraintLayout, which satisfies the ViewBinding contract with a
   * narrower type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_ attributes on the root element are ignored during inflation.
   */
  @NonNull
  public static SecondaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, and not the parent, is what bind
    // receives; the parent still supplies matching LayoutParams.
    View root = inflater.inflate(LayoutIds.secondary_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any view tree that contains these IDs; unlike the primary binding, it has no
   * bar_layout lookup, and its text view comes from title_txt instead of sub_txt.
   */
  @NonNull
  public static SecondaryLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed lookup leaves id set to the ID just tried and jumps past the return to the
    // throw. For example, if every view up to tutorial_group is found but title_txt is not, the
    // message names title_txt.
    missingId: {
      id = ViewIds.content_layout;
      // findChildViewById searches only below rootView, so rootView itself is never a match.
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
      LinearLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = ViewIds.float_button_group;
      ConstraintLayout floatButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (floatButtonGroup == null) {
        break missingId;
      }

      id = ViewIds.secondary_group;
      ConstraintLayout secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = ViewIds.buttons_layout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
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
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewIds.tutorial_group;
      ConstraintLayout tutorialGroup = ViewBindings.findChildViewById(rootView, id);
      if (tutorialGroup == null) {
        break missingId;
      }

      id = ViewIds.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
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

      // Only reachable after all 23 lookups succeed, so every argument is non-null.
      return new SecondaryLayoutBinding((ConstraintLayout) rootView, contentLayout, actionLayout,
          mainAnimation, subAnimation, headerLayout, primaryAction, targetPrimary, targetSecondary,
          targetTertiary, permissionLayout, floatButtonGroup, secondaryGroup, buttonsLayout,
          mainTxt, secondaryAction, otaWrapper, recyclerList, rootLayout, toolBar, tutorialGroup,
          titleTxt, tutorialSetLine, homeActionBtn);
    }
    // Converts the numeric ID of the first missing view into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
