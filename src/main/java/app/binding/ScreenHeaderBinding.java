/*
 * Provides typed access to the views of LayoutIds.screen_header: a toolbar, several cards, eight
 * image views, a set of text views and three rows. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and passes the root to bind. bind looks up
 * twenty-six child views in a fixed order and builds the binding from them, or throws with the
 * name of the first id it could not find. Ids such as top_panel, bottom_panel, toolbar and divider
 * are shared with ListAnimationBinding, but each lookup searches only under the root it is given.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ScreenHeaderBinding implements ViewBinding {
    /**
     * Set from the root passed to bind, which is cast to ConstraintLayout, so the layout's top
     * element must be of that type.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout topPanel;

    public final LinearLayout bottomPanel;

    public final TextView titleText;

    public final CardView topCard;

    public final CardView bottomCard;

    public final TextView subtitleText;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ImageView iconThree;

    public final ImageView iconFour;

    public final TextView labelText;

    public final ImageView iconFive;

    public final ImageView iconSix;

    public final ImageView iconSeven;

    public final ImageView iconEight;

    /**
     * Found by bind under ViewIds.header_value.
     */
    public final TextView newRecoveredVideos;

    /**
     * Found by bind under ViewIds.header_caption.
     */
    public final TextView newRecoveredImages;

    /**
     * Found by bind under ViewIds.header_detail.
     */
    public final TextView newRecoveredAudios;

    public final CardView infoCard;

    public final MaterialToolbar toolbar;

    public final CardView actionCard;

    public final TextView footerText;

    /**
     * Typed as plain View, so any view class is accepted under ViewIds.divider.
     */
    public final View divider;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    /**
     * Takes the root first, then the views in the same order bind looks them up. Many arguments
     * share a type (ImageView, TextView, CardView, LinearLayout), so a misordered call still
     * compiles but binds the wrong views.
     */
    public ScreenHeaderBinding(ConstraintLayout rootView, LinearLayout topPanel,
            LinearLayout bottomPanel, TextView titleText, CardView topCard, CardView bottomCard,
            TextView subtitleText, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
            ImageView iconFour, TextView labelText, ImageView iconFive, ImageView iconSix,
            ImageView iconSeven, ImageView iconEight, TextView newRecoveredVideos, TextView newRecoveredImages,
            TextView newRecoveredAudios, CardView infoCard, MaterialToolbar toolbar, CardView actionCard,
            TextView footerText, View divider, LinearLayout rowOne, LinearLayout rowTwo,
            LinearLayout rowThree) {
        this.rootView = rootView;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.titleText = titleText;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.subtitleText = subtitleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.labelText = labelText;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.newRecoveredVideos = newRecoveredVideos;
        this.newRecoveredImages = newRecoveredImages;
        this.newRecoveredAudios = newRecoveredAudios;
        this.infoCard = infoCard;
        this.toolbar = toolbar;
        this.actionCard = actionCard;
        this.footerText = footerText;
        this.divider = divider;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container. Passing false keeps the
        // null parent away from addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root parent-suited layout
        // params. Attaching is left to the check below.
        View root = inflater.inflate(LayoutIds.screen_header, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup. A null result breaks out of the block with id still
        // holding the failed id, which the throw below then reports.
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

            id = ViewIds.header_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.header_top_card;
            CardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = ViewIds.header_bottom_card;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = ViewIds.header_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Lookup order decides which id the error names when several are missing. For example,
            // if both header_icon_two and header_row_one are absent, only header_icon_two is
            // reported.
            id = ViewIds.header_icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ViewIds.header_icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ViewIds.header_icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = ViewIds.header_icon_four;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            // header_label is looked up between the fourth and fifth icons. Moving this lookup
            // changes which id is reported first but not the resulting binding.
            id = ViewIds.header_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.header_icon_five;
            ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = ViewIds.header_icon_six;
            ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = ViewIds.header_icon_seven;
            ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
            if (iconSeven == null) {
                break missingId;
            }

            id = ViewIds.header_icon_eight;
            ImageView iconEight = ViewBindings.findChildViewById(rootView, id);
            if (iconEight == null) {
                break missingId;
            }

            id = ViewIds.header_value;
            TextView newRecoveredVideos = ViewBindings.findChildViewById(rootView, id);
            if (newRecoveredVideos == null) {
                break missingId;
            }

            id = ViewIds.header_caption;
            TextView newRecoveredImages = ViewBindings.findChildViewById(rootView, id);
            if (newRecoveredImages == null) {
                break missingId;
            }

            id = ViewIds.header_detail;
            TextView newRecoveredAudios = ViewBindings.findChildViewById(rootView, id);
            if (newRecoveredAudios == null) {
                break missingId;
            }

            id = ViewIds.header_info_card;
            CardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            // The lookup only searches under rootView, so the toolbar id shared with
            // ListAnimationBinding does not reach into another layout.
            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.header_action_card;
            CardView actionCard = ViewBindings.findChildViewById(rootView, id);
            if (actionCard == null) {
                break missingId;
            }

            id = ViewIds.header_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.header_row_one;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = ViewIds.header_row_two;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ViewIds.header_row_three;
            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            // Reached only when all twenty-six lookups succeed. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ScreenHeaderBinding((ConstraintLayout) rootView, topPanel, bottomPanel,
                    titleText, topCard, bottomCard, subtitleText, iconOne, iconTwo, iconThree,
                    iconFour, labelText, iconFive, iconSix, iconSeven, iconEight, newRecoveredVideos,
                    newRecoveredImages, newRecoveredAudios, infoCard, toolbar, actionCard, footerText, divider,
                    rowOne, rowTwo, rowThree);
        }
        // getResourceName converts the numeric id into its full resource name so the exception
        // message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
