/*
 * Binds the screen_main layout, holding its buttons, two animation views, a recycler view, a
 * toolbar, cards, panel layouts and text views. Both inflate overloads end in bind, which resolves
 * twenty-three children by id in a fixed order and only then builds the binding through the
 * constructor; the root itself is cast, not looked up. Many fields are named differently from the
 * ids they come from, so the id in bind, not the field name, tells which view a field holds. A
 * missing child aborts with a NullPointerException carrying its resource name.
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

public final class ScreenMainBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatButton actionButton;

  public final AppCompatButton secondaryButton;

  public final LottieAnimationView progressBarDelete;

  public final LottieAnimationView progressBar;

  public final LinearLayout contentLayout;

  /**
   * Holds the view bound from ViewIds.headerLayout.
   */
  public final LinearLayout adsbanner;

  /**
   * Holds the view bound from ViewIds.leftLayout, the same id LottieToolbarBinding binds to
   * innerLayout in its own layout.
   */
  public final LinearLayout adsBannerRectangle;

  public final LinearLayout rightLayout;

  /**
   * select and selectAll come from ViewIds.cardOne and ViewIds.cardTwo, in that order.
   */
  public final CardView select;

  public final CardView selectAll;

  public final View dividerView;

  /**
   * Bound from ViewIds.mainIconView, not ViewIds.iconView as in the card bindings.
   */
  public final ImageView iconView;

  public final ConstraintLayout footerPanel;

  /**
   * noItems is bound from ViewIds.middlePanel and showItems from ViewIds.topPanel.
   */
  public final ConstraintLayout noItems;

  public final ConstraintLayout showItems;

  public final ConstraintLayout bottomPanel;

  /**
   * Bound from ViewIds.panelFive.
   */
  public final ConstraintLayout viewBottom;

  public final ConstraintLayout panelFour;

  public final RecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  /**
   * statusText comes from ViewIds.textOne, while textTwo keeps the name of its own id.
   */
  public final TextView statusText;

  public final TextView textTwo;

  /**
   * Bound from ViewIds.panelTitleView.
   */
  public final TextView titleView;

  /**
   * Takes twenty-four views in the order bind passes them, which differs from field declaration
   * order. Many parameters share a type: four LinearLayouts, six ConstraintLayouts besides root
   * and three TextViews. A swapped pair of same-typed arguments compiles and binds the wrong view.
   */
  public ScreenMainBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout adsbanner,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout adsBannerRectangle,
      @NonNull LinearLayout rightLayout, @NonNull LottieAnimationView progressBar,
      @NonNull LottieAnimationView progressBarDelete, @NonNull AppCompatButton actionButton,
      @NonNull ImageView iconView, @NonNull ConstraintLayout showItems,
      @NonNull ConstraintLayout noItems, @NonNull ConstraintLayout bottomPanel,
      @NonNull TextView titleView, @NonNull RecyclerView recyclerView, @NonNull CardView select,
      @NonNull CardView selectAll, @NonNull AppCompatButton secondaryButton,
      @NonNull ConstraintLayout panelFour, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout viewBottom, @NonNull TextView statusText, @NonNull TextView textTwo,
      @NonNull View dividerView, @NonNull ConstraintLayout footerPanel) {
    this.root = root;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.progressBarDelete = progressBarDelete;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.adsbanner = adsbanner;
    this.adsBannerRectangle = adsBannerRectangle;
    this.rightLayout = rightLayout;
    this.select = select;
    this.selectAll = selectAll;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.footerPanel = footerPanel;
    this.noItems = noItems;
    this.showItems = showItems;
    this.bottomPanel = bottomPanel;
    this.viewBottom = viewBottom;
    this.panelFour = panelFour;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.statusText = statusText;
    this.textTwo = textTwo;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets its layout parameters from whatever container it is
    // later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachToParent true requires a non-null parent, because addView is
    // then called on it.
    View root = inflater.inflate(LayoutIds.screen_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMainBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order decides which id is reported when several are missing: with both cardOne and
    // footerPanel absent, the message names cardOne, since it is checked earlier.
    missingId: {
      id = ViewIds.headerLayout;
      LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
      if (adsbanner == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.leftLayout;
      LinearLayout adsBannerRectangle = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerRectangle == null) {
        break missingId;
      }

      id = ViewIds.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.loadingAnimation;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progressBarDelete is found by ViewIds.animationView, while progressBar uses its own
      // ID.
      id = ViewIds.animationView;
      LottieAnimationView progressBarDelete = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDelete == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.mainIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.topPanel;
      // Three panels are looked up in a row here (topPanel, middlePanel, bottomPanel) and stored
      // as showItems, noItems and bottomPanel.
      ConstraintLayout showItems = ViewBindings.findChildViewById(rootView, id);
      if (showItems == null) {
        break missingId;
      }

      id = ViewIds.middlePanel;
      ConstraintLayout noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = ViewIds.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ViewIds.panelTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.cardOne;
      CardView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = ViewIds.cardTwo;
      CardView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.panelFour;
      ConstraintLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.panelFive;
      ConstraintLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = ViewIds.textOne;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      // Assigned to plain View, so any view type under ViewIds.dividerView is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.footerPanel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast then requires the layout
      // root to be a ConstraintLayout, and fails with a ClassCastException rather than the
      // missing-view message if it is not.
      return new ScreenMainBinding((ConstraintLayout) rootView, adsbanner, contentLayout,
          adsBannerRectangle, rightLayout, progressBar, progressBarDelete, actionButton, iconView,
          showItems, noItems, bottomPanel, titleView, recyclerView, select, selectAll,
          secondaryButton, panelFour, toolbar, viewBottom, statusText, textTwo, dividerView,
          footerPanel);
    }
    // id holds the value from the lookup that broke out of the labeled block. Example: if only
    // footerPanel is missing, the message carries footerPanel's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
