/*
 * Binds the card item layout to typed view references. inflate builds the view tree from
 * LayoutIds.cardItem and passes its root to bind, which looks up nine required children by id and
 * stores them, together with the root, as final fields of one holder. bind can also be called on a
 * tree that was inflated elsewhere. Several fields read ids whose names differ from the field
 * name, so the id lookups in bind are the place to check when the layout changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;
import app.ids.LayoutIds;

public final class CardItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView audioThumbnail;
    @NonNull public final AppCompatImageView appThumbnail;
    @NonNull public final CardView card;
    @NonNull public final AppCompatImageView badge;
    @NonNull public final AppCompatImageView arrow;
    @NonNull public final AppCompatTextView caption;
    @NonNull public final ConstraintLayout videContainer;
    @NonNull public final AppCompatImageView image;
    @NonNull public final LinearLayoutCompat viewAllButton;

    public CardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView audioThumbnail, @NonNull AppCompatImageView appThumbnail, @NonNull CardView card, @NonNull AppCompatImageView badge, @NonNull AppCompatImageView arrow,
            @NonNull AppCompatTextView caption, @NonNull ConstraintLayout videContainer, @NonNull AppCompatImageView image, @NonNull LinearLayoutCompat viewAllButton) {
        // The constructor stores the references without checking them; the non-null guarantee
        // comes from bind, which only calls it after every lookup has succeeded.
        this.rootView = rootView; this.audioThumbnail = audioThumbnail; this.appThumbnail = appThumbnail; this.card = card; this.badge = badge; this.arrow = arrow;
        this.caption = caption; this.videContainer = videContainer; this.image = image; this.viewAllButton = viewAllButton; }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, so bind always gets the item root. When attach is true, parent must be
        // non-null for addView.
        View _v = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attach) parent.addView(_v);
        return bind(_v); }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // _id is set before each lookup. After a break it therefore holds the id of the first
        // absent view, and views that come later in the order are not checked or reported.
        int _id;
        missing: {
        // audioThumbnail reads ViewIds.leftIcon and appThumbnail reads ViewIds.rightIcon. A found
        // view of another class than the cast fails with ClassCastException rather than the
        // NullPointerException below.
        _id = ViewIds.leftIcon;{ AppCompatImageView audioThumbnail = (AppCompatImageView)ViewBindings.findChildViewById(rootView, _id);
        if (audioThumbnail==null) break missing;
        _id = ViewIds.rightIcon;{ AppCompatImageView appThumbnail = (AppCompatImageView)ViewBindings.findChildViewById(rootView, _id);
        if (appThumbnail==null) break missing;
        _id = ViewIds.card;{ CardView card = (CardView)ViewBindings.findChildViewById(rootView, _id);
        if (card==null) break missing;
        _id = ViewIds.badge;{ AppCompatImageView badge = (AppCompatImageView)ViewBindings.findChildViewById(rootView, _id);
        if (badge==null) break missing;
        _id = ViewIds.arrow;{ AppCompatImageView arrow = (AppCompatImageView)ViewBindings.findChildViewById(rootView, _id);
        if (arrow==null) break missing;
        // caption, videContainer, image and viewAllButton read ViewIds.cardCaption, content,
        // cardImage and actions, in that order.
        _id = ViewIds.cardCaption;{ AppCompatTextView caption = (AppCompatTextView)ViewBindings.findChildViewById(rootView, _id);
        if (caption==null) break missing;
        _id = ViewIds.content;{ ConstraintLayout videContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, _id);
        if (videContainer==null) break missing;
        _id = ViewIds.cardImage;{ AppCompatImageView image = (AppCompatImageView)ViewBindings.findChildViewById(rootView, _id);
        if (image==null) break missing;
        _id = ViewIds.actions;{ LinearLayoutCompat viewAllButton = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, _id);
        if (viewAllButton==null) break missing;
        // This line is reached only when all nine lookups found a view. The top element of the
        // layout must be a ConstraintLayout for the root cast to succeed.
        return new CardItemBinding((ConstraintLayout) rootView, audioThumbnail, appThumbnail, card, badge, arrow,
                caption, videContainer, image, viewAllButton);
        } } } } } } } } } }
        // This line is reached only through break missing. getResourceName turns the numeric _id
        // into its resource name; for example, an absent badge reports the name of ViewIds.badge.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
        }
}
