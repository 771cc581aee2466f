/*
 * Holds typed references to the views of the card_switch layout, so callers reach each view
 * without looking it up again. The inflate method builds the layout, optionally adds it to a
 * parent, and hands the root to bind. bind looks up the six child views one at a time in a fixed
 * order and stops at the first one that is absent, throwing an exception that names it. When all
 * six are found, they are wrapped, with the root cast to LinearLayout, in a binding whose fields
 * never change after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardSwitchBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final CardView card;
    public final RelativeLayout contentLayout;
    public final LinearLayout innerLayout;
    public final AppCompatTextView labelText;
    public final AppCompatImageView iconImage;
    public final SwitchCompat switchView;

    /**
     * The parameters come in a different order from the fields, so bind must pass them
     * positionally as root, card, switch, icon, inner layout, content layout, label.
     */
    public CardSwitchBinding(@NonNull LinearLayout rootView,
                                @NonNull CardView card,
                                @NonNull SwitchCompat switchView,
                                @NonNull AppCompatImageView iconImage,
                                @NonNull LinearLayout innerLayout,
                                @NonNull RelativeLayout contentLayout,
                                @NonNull AppCompatTextView labelText) {
                this.rootView = rootView;
                this.card= card;
                this. switchView=switchView;
                this. iconImage=iconImage;
                this. innerLayout=innerLayout;
                this. contentLayout=contentLayout;
                this. labelText=labelText;
    }

    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout parameters. The
     * view is then added by hand when attachToParent is true, which needs a non-null parent, or
     * addView throws NullPointerException.
     */
    public static CardSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(resources.LayoutRes.card_switch, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardSwitchBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the most recent lookup, so after a break it names the
        // view that was not found.
        int id;
        missingId: {
            id = resources.IdRes.card;
            CardView  card= ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = resources.IdRes.switch_view;
            SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }
            id = resources.IdRes.card_icon;
            AppCompatImageView  iconImage= ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = resources.IdRes.inner_layout;
            LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }
            id = resources.IdRes.card_content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = resources.IdRes.label_text;
            AppCompatTextView  labelText= ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a LinearLayout, even
            // when every child view was found.
            return new CardSwitchBinding((LinearLayout) rootView, card, switchView,iconImage,innerLayout,contentLayout,labelText);
        }
        // Reached only through a break. Java keeps labels in a separate namespace, so this local
        // can share its name with the label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
