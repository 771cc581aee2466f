package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import res.LayoutIds;
import res.ViewIds;

/**
 * View references for the drawerMain layout, with one final field per required child. An instance
 * returned by bind or inflate never holds a null view, because bind throws before construction if
 * any lookup fails.
 */
public final class DrawerMainBinding implements ViewBinding {
    /**
     * The inflated layout root. bind casts whatever view it is given to ConstraintLayout, so the
     * layout's top element has to be one.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout topRow;

    public final LinearLayout linearLayout2;

    public final AppCompatButton submitButton;

    public final CardView contentLayout;

    public final TextView textView1;

    public final TextView subtitleText;

    public final CardView infoCard;

    public final TextView infoText;

    public final CardView cardSeven;

    public final DrawerLayout drawerLayout;

    public final TextView textSeven;

    public final ConstraintLayout constraintLayout1;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    public final ImageView imageView6;

    public final ImageView imageView7;

    public final ImageView imageView8;

    public final ImageView imageView9;

    public final LinearLayout linearLayout3;

    public final AppCompatButton actionButton;

    public final LinearLayout linearLayout4;

    public final LinearLayout linearLayout5;

    public final LinearLayout linearLayout6;

    /**
     * This is a nested binding, not a view. The child with ID headerInclude is wrapped by
     * ProfileDetailBinding, and that child's own views are reached through this object.
     */
    public final ProfileDetailBinding headerInclude;

    public final NavigationView navView;

    public final CardView secondCard;

    public final TextView detailText;

    public final AppCompatButton secondButton;

    public final CardView summaryCard;

    public final ScrollView scrollView;

    public final LinearLayout bottomContainer;

    public final LinearLayout linearLayout8;

    public final MaterialToolbar toolbar;

    public final TextView textView6;

    public final TextView labelOne;

    public final TextView titleText;

    public final TextView textView9;

    public final TextView textView10;

    public final CardView firstCard;

    public final TextView textView11;

    public final CardView cardNine;

    public final TextView footerText;

    public final TextView textEight;

    public final ViewPager2 viewPager;

    public final ConstraintLayout constraintLayout2;

    public final ImageView imageView10;

    public final CardView cardTen;

    public final CardView thirdCard;

    /**
     * Stores the references as given, without checking them. Only bind verifies that each view
     * exists, so code that calls this constructor directly takes on that duty. The argument order
     * must match the field list exactly, because many parameters share a type and a swapped pair
     * would still compile.
     */
    public DrawerMainBinding(ConstraintLayout rootView, LinearLayout topRow,
            LinearLayout linearLayout2, AppCompatButton submitButton, CardView contentLayout,
            TextView textView1, TextView subtitleText, CardView infoCard, TextView infoText,
            CardView cardSeven, DrawerLayout drawerLayout, TextView textSeven,
            ConstraintLayout constraintLayout1, ImageView imageView1, ImageView imageView2,
            ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
            ImageView imageView7, ImageView imageView8, ImageView imageView9,
            LinearLayout linearLayout3, AppCompatButton actionButton, LinearLayout linearLayout4,
            LinearLayout linearLayout5, LinearLayout linearLayout6, ProfileDetailBinding headerInclude,
            NavigationView navView, CardView secondCard, TextView detailText, AppCompatButton secondButton,
            CardView summaryCard, ScrollView scrollView, LinearLayout bottomContainer,
            LinearLayout linearLayout8, MaterialToolbar toolbar, TextView textView6,
            TextView labelOne, TextView titleText, TextView textView9, TextView textView10,
            CardView firstCard, TextView textView11, CardView cardNine, TextView footerText,
            TextView textEight, ViewPager2 viewPager, ConstraintLayout constraintLayout2,
            ImageView imageView10, CardView cardTen, CardView thirdCard) {
        this.rootView = rootView;
        this.topRow = topRow;
        this.linearLayout2 = linearLayout2;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.textView1 = textView1;
        this.subtitleText = subtitleText;
        this.infoCard = infoCard;
        this.infoText = infoText;
        this.cardSeven = cardSeven;
        this.drawerLayout = drawerLayout;
        this.textSeven = textSeven;
        this.constraintLayout1 = constraintLayout1;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.linearLayout3 = linearLayout3;
        this.actionButton = actionButton;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.headerInclude = headerInclude;
        this.navView = navView;
        this.secondCard = secondCard;
        this.detailText = detailText;
        this.secondButton = secondButton;
        this.summaryCard = summaryCard;
        this.scrollView = scrollView;
        this.bottomContainer = bottomContainer;
        this.linearLayout8 = linearLayout8;
        this.toolbar = toolbar;
        this.textView6 = textView6;
        this.labelOne = labelOne;
        this.titleText = titleText;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.firstCard = firstCard;
        this.textView11 = textView11;
        this.cardNine = cardNine;
        this.footerText = footerText;
        this.textEight = textEight;
        this.viewPager = viewPager;
        this.constraintLayout2 = constraintLayout2;
        this.imageView10 = imageView10;
        this.cardTen = cardTen;
        this.thirdCard = thirdCard;
    }

    /**
     * Returns the same root instance that was stored at construction.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root's layout_ attributes have no
     * container to build layout parameters from, and the caller must add the root to a hierarchy
     * itself.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly. With a non-null parent and false, the parent only supplies layout parameters for
     * the root.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach set to false. LayoutInflater.inflate returns the parent
        // rather than the new view when it attaches, and bind needs the inflated root itself.
        View root = inflater.inflate(LayoutIds.drawerMain, parent, false);
        // Attaching by hand after inflation keeps the layout parameters that the parent generated
        // for the root.
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, the root is added before bind runs. A missing child therefore throws
        // after the view is already inside parent.
        return bind(root);
    }

    /**
     * Looks up every required child under rootView and wraps them all in one binding. Throws
     * NullPointerException naming the first missing ID, or ClassCastException if rootView is not a
     * ConstraintLayout. findChildViewById searches only beneath rootView, so the root's own ID is
     * never matched.
     */
    public static DrawerMainBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the throw below.
        int id;
        // Breaking out of this block skips the return and leaves id holding the lookup that
        // failed. That id is what the message after the block reports.
        missingId: {
            // The lookup order decides which ID is reported when several are missing: only the
            // earliest one in this sequence is named.
            id = ViewIds.linearLayout1;
            LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
            if (topRow == null) {
                break missingId;
            }

            id = ViewIds.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = ViewIds.button1;
            AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.cardView1;
            CardView contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.textView2;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.cardView2;
            CardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = ViewIds.textView3;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ViewIds.cardView3;
            CardView cardSeven = ViewBindings.findChildViewById(rootView, id);
            if (cardSeven == null) {
                break missingId;
            }

            id = ViewIds.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = ViewIds.textView4;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = ViewIds.constraintLayout1;
            ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout1 == null) {
                break missingId;
            }

            id = ViewIds.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = ViewIds.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = ViewIds.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = ViewIds.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = ViewIds.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = ViewIds.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = ViewIds.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = ViewIds.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = ViewIds.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = ViewIds.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = ViewIds.button2;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = ViewIds.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = ViewIds.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = ViewIds.bucket;
            // Looked up as a plain View because only ProfileDetailBinding.bind uses it, so its
            // type is not checked here.
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude == null) {
                break missingId;
            }
            // Runs only after the headerInclude view itself has been found. Any failure inside this call
            // propagates from here and is not reported by the throw below.
            ProfileDetailBinding binding_bucket = ProfileDetailBinding.bind(headerInclude);

            id = ViewIds.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = ViewIds.cardView4;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ViewIds.textView5;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.button3;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.cardView5;
            CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.linearLayout7;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = ViewIds.linearLayout8;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = ViewIds.textView7;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.textView8;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = ViewIds.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = ViewIds.cardView6;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ViewIds.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.cardView7;
            CardView cardNine = ViewBindings.findChildViewById(rootView, id);
            if (cardNine == null) {
                break missingId;
            }

            id = ViewIds.textView12;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.textView13;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ViewIds.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = ViewIds.imageView10;
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }

            id = ViewIds.cardView8;
            CardView cardTen = ViewBindings.findChildViewById(rootView, id);
            if (cardTen == null) {
                break missingId;
            }

            id = ViewIds.cardView9;
            CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null) {
                break missingId;
            }

            // The cast runs only after every child has been found. A root of the wrong type
            // therefore shows up as ClassCastException, not as a missing-ID message.
            return new DrawerMainBinding((ConstraintLayout) rootView, topRow, linearLayout2,
                    submitButton, contentLayout, textView1, subtitleText, infoCard, infoText, cardSeven,
                    drawerLayout, textSeven, constraintLayout1, imageView1, imageView2, imageView3,
                    imageView4, imageView5, imageView6, imageView7, imageView8, imageView9,
                    linearLayout3, actionButton, linearLayout4, linearLayout5, linearLayout6,
                    binding_bucket, navView, secondCard, detailText, secondButton, summaryCard, scrollView,
                    bottomContainer, linearLayout8, toolbar, textView6, labelOne, titleText,
                    textView9, textView10, firstCard, textView11, cardNine, footerText,
                    textEight, viewPager, constraintLayout2, imageView10, cardTen, thirdCard);
        }
        // Converts the numeric ID back to its name in package:type/entry form for the message. An
        // ID not defined in these resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, since the block's only other exit is the return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
