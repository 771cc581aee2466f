/*
 * Gives typed access to the views of the LayoutIds.list_animation layout, among them a
 * RecyclerView, two Lottie animation views and a Material toolbar. Either inflate overload creates
 * the tree and passes its root to bind. bind looks up twenty-three child views by id in a fixed
 * order and passes them by position to the constructor. If any lookup fails, it throws naming the
 * first missing id. Several fields are named differently from their constructor parameters and
 * ids, so each such pairing is noted beside its field.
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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ListAnimationBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout topPanel;

    public final LinearLayout bottomPanel;

    public final LottieAnimationView animationOne;

    public final LottieAnimationView animationTwo;

    /**
     * Stores the rowLayout parameter, which bind finds under ViewIds.list_row.
     */
    public final LinearLayout backGroundPopup;

    public final AppCompatButton actionButton;

    public final ImageView iconOne;

    /**
     * Stores the iconTwo parameter, which bind finds under ViewIds.list_icon_two.
     */
    public final ImageView filter;

    /**
     * Found under ViewIds.item_icon, an id that ToggleRowBinding also looks up within its own
     * layout.
     */
    public final ImageView iconThree;

    public final LinearLayout thumbnailRow;

    /**
     * Stores the contentLayout parameter, which bind finds under ViewIds.list_content.
     */
    public final ConstraintLayout noItems;

    /**
     * Stores the LinearLayout passed as sideRow, which bind finds under ViewIds.list_side_row.
     */
    public final LinearLayout progressBar;

    /**
     * Stores the bottomLayout parameter, which bind finds under ViewIds.list_bottom.
     */
    public final ConstraintLayout progressBarDelete;

    public final TextView titleText;

    public final AppCompatButton secondaryButton;

    /**
     * Stores the CardView passed as infoCard, which bind finds under ViewIds.list_info_card.
     */
    public final CardView recoveredItems;

    public final RecyclerView itemList;

    public final ConstraintLayout listContainer;

    public final MaterialToolbar toolbar;

    public final ConstraintLayout footerLayout;

    public final TextView captionText;

    /**
     * Typed as plain View, so the view under ViewIds.divider may be of any view class.
     */
    public final View divider;

    /**
     * Stores the overlayLayout parameter, which bind finds under ViewIds.list_overlay.
     */
    public final ConstraintLayout viewBottom;

    /**
     * Arguments are stored by position, so they must be passed in the order bind uses. Several
     * parameters land in fields with other names, as noted on those fields.
     */
    public ListAnimationBinding(ConstraintLayout rootView, LinearLayout topPanel,
            LinearLayout bottomPanel, LottieAnimationView animationOne,
            LottieAnimationView animationTwo, LinearLayout rowLayout, AppCompatButton actionButton,
            ImageView iconOne, ImageView iconTwo, ImageView iconThree, LinearLayout thumbnailRow,
            ConstraintLayout contentLayout, LinearLayout sideRow, ConstraintLayout bottomLayout,
            TextView titleText, AppCompatButton secondaryButton, CardView infoCard,
            RecyclerView itemList, ConstraintLayout listContainer, MaterialToolbar toolbar,
            ConstraintLayout footerLayout, TextView captionText, View divider,
            ConstraintLayout overlayLayout) {
        this.rootView = rootView;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.animationOne = animationOne;
        this.animationTwo = animationTwo;
        this.backGroundPopup = rowLayout;
        this.actionButton = actionButton;
        this.iconOne = iconOne;
        this.filter = iconTwo;
        this.iconThree = iconThree;
        this.thumbnailRow = thumbnailRow;
        this.noItems = contentLayout;
        this.progressBar = sideRow;
        this.progressBarDelete = bottomLayout;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.recoveredItems = infoCard;
        this.itemList = itemList;
        this.listContainer = listContainer;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
        this.divider = divider;
        this.viewBottom = overlayLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-derived layout params. attachToParent false
        // keeps the null parent from ever reaching addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListAnimationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its layout params but left detached. It is added
        // only below, when the caller asks for it.
        View root = inflater.inflate(LayoutIds.list_animation, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListAnimationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out on null, so after a break id names the view
        // that failed and control goes straight to the throw.
        missingId: {
            id = ViewIds.top_panel;
            LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = ViewIds.bottom_panel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = ViewIds.list_animation_one;
            LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
            if (animationOne == null) {
                break missingId;
            }

            id = ViewIds.list_animation_two;
            LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
            if (animationTwo == null) {
                break missingId;
            }

            id = ViewIds.list_row;
            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            id = ViewIds.list_action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.list_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewIds.list_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            // Because findChildViewById only searches under rootView, sharing item_icon with
            // another layout's binding causes no clash.
            id = ViewIds.item_icon;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewIds.list_thumbnail_row;
            LinearLayout thumbnailRow = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailRow == null) {
                break missingId;
            }

            id = ViewIds.list_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.list_side_row;
            LinearLayout sideRow = ViewBindings.findChildViewById(rootView, id);
            if (sideRow == null) {
                break missingId;
            }

            id = ViewIds.list_bottom;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIds.list_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.list_secondary_button;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.list_info_card;
            CardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = ViewIds.list_items;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.list_container;
            ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            // ViewIds.toolbar and ViewIds.divider are also looked up by ScreenHeaderBinding. The
            // search is limited to this rootView's descendants.
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.list_footer;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.list_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.list_overlay;
            ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's positional order. Swapping two of the same type,
            // such as the LinearLayouts or ConstraintLayouts, would still compile but would bind
            // the wrong views. The cast requires the root to be a ConstraintLayout.
            return new ListAnimationBinding((ConstraintLayout) rootView, topPanel, bottomPanel,
                    animationOne, animationTwo, rowLayout, actionButton, iconOne, iconTwo,
                    iconThree, thumbnailRow, contentLayout, sideRow, bottomLayout, titleText,
                    secondaryButton, infoCard, itemList, listContainer, toolbar, footerLayout,
                    captionText, divider, overlayLayout);
        }
        // getResourceName gives the full resource name of the failing id. For example, if both
        // list_row and list_footer are missing, the message names only list_row, because lookups
        // stop at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
