/*
 * Holds typed references to the views of the LayoutIds.card_info layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree and hands its root to bind. bind looks up
 * nine child views by id in a fixed order. It either returns a binding holding them all or throws
 * naming the first id it could not find. Every field is final and set once by the constructor, so
 * a binding stays tied to the tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Instances normally come from inflate or bind; the public constructor stores whatever views it is
 * given and checks none of them for null.
 */
public final class CardInfoBinding implements ViewBinding {
    /**
     * bind casts the root it receives to ConstraintLayout, so the layout's top element must be
     * one.
     */
    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView iconView;

    /**
     * Found by bind under ViewIds.card_left.
     */
    public final ConstraintLayout mainItem;

    /**
     * Found by bind under ViewIds.card_right.
     */
    public final ConstraintLayout storageItem;

    public final TextView valueText;

    public final ImageView arrowIcon;

    public final TextView captionText;

    public final CardView infoCard;

    public CardInfoBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
            ImageView iconView, ConstraintLayout mainItem, ConstraintLayout storageItem,
            TextView valueText, ImageView arrowIcon, TextView captionText, CardView infoCard) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.mainItem = mainItem;
        this.storageItem = storageItem;
        this.valueText = valueText;
        this.arrowIcon = arrowIcon;
        this.captionText = captionText;
        this.infoCard = infoCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // suited to parent, while leaving the attach decision to the step below.
        View root = inflater.inflate(LayoutIds.card_info, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardInfoBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the throw below. id is
        // assigned before each lookup, so after a break it still holds the id that failed.
        missingId: {
            id = ViewIds.card_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.card_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.card_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.card_left;
            ConstraintLayout mainItem = ViewBindings.findChildViewById(rootView, id);
            if (mainItem == null) {
                break missingId;
            }

            id = ViewIds.card_right;
            ConstraintLayout storageItem = ViewBindings.findChildViewById(rootView, id);
            if (storageItem == null) {
                break missingId;
            }

            id = ViewIds.card_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.card_arrow;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = ViewIds.card_caption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.info_card;
            CardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new CardInfoBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    iconView, mainItem, storageItem, valueText, arrowIcon, captionText, infoCard);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. Lookups stop at the first break, so if both card_title and card_arrow are
        // missing, only card_title is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
