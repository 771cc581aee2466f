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

    public final LinearLayout linearLayout1;

    public final LinearLayout linearLayout2;

    public final AppCompatButton button1;

    public final CardView cardView1;

    public final TextView textView1;

    public final TextView textView2;

    public final CardView cardView2;

    public final TextView textView3;

    public final CardView cardView3;

    public final DrawerLayout drawerLayout;

    public final TextView textView4;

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

    public final AppCompatButton button2;

    public final LinearLayout linearLayout4;

    public final LinearLayout linearLayout5;

    public final LinearLayout linearLayout6;

    /**
     * This is a nested binding, not a view. The child with ID bucket is wrapped by
     * ProfileDetailBinding, and that child's own views are reached through this object.
     */
    public final ProfileDetailBinding bucket;

    public final NavigationView navView;

    public final CardView cardView4;

    public final TextView textView5;

    public final AppCompatButton button3;

    public final CardView cardView5;

    public final ScrollView scrollView;

    public final LinearLayout linearLayout7;

    public final LinearLayout linearLayout8;

    public final MaterialToolbar toolbar;

    public final TextView textView6;

    public final TextView textView7;

    public final TextView textView8;

    public final TextView textView9;

    public final TextView textView10;

    public final CardView cardView6;

    public final TextView textView11;

    public final CardView cardView7;

    public final TextView textView12;

    public final TextView textView13;

    public final ViewPager2 viewPager;

    public final ConstraintLayout constraintLayout2;

    public final ImageView imageView10;

    public final CardView cardView8;

    public final CardView cardView9;

    /**
     * Stores the references as given, without checking them. Only bind verifies that each view
     * exists, so code that calls this constructor directly takes on that duty. The argument order
     * must match the field list exactly, because many parameters share a type and a swapped pair
     * would still compile.
     */
    public DrawerMainBinding(ConstraintLayout rootView, LinearLayout linearLayout1,
            LinearLayout linearLayout2, AppCompatButton button1, CardView cardView1,
            TextView textView1, TextView textView2, CardView cardView2, TextView textView3,
            CardView cardView3, DrawerLayout drawerLayout, TextView textView4,
            ConstraintLayout constraintLayout1, ImageView imageView1, ImageView imageView2,
            ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
            ImageView imageView7, ImageView imageView8, ImageView imageView9,
            LinearLayout linearLayout3, AppCompatButton button2, LinearLayout linearLayout4,
            LinearLayout linearLayout5, LinearLayout linearLayout6, ProfileDetailBinding bucket,
            NavigationView navView, CardView cardView4, TextView textView5, AppCompatButton button3,
            CardView cardView5, ScrollView scrollView, LinearLayout linearLayout7,
            LinearLayout linearLayout8, MaterialToolbar toolbar, TextView textView6,
            TextView textView7, TextView textView8, TextView textView9, TextView textView10,
            CardView cardView6, TextView textView11, CardView cardView7, TextView textView12,
            TextView textView13, ViewPager2 viewPager, ConstraintLayout constraintLayout2,
            ImageView imageView10, CardView cardView8, CardView cardView9) {
        this.rootView = rootView;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.button1 = button1;
        this.cardView1 = cardView1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.cardView2 = cardView2;
        this.textView3 = textView3;
        this.cardView3 = cardView3;
        this.drawerLayout = drawerLayout;
        this.textView4 = textView4;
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
        this.button2 = button2;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.bucket = bucket;
        this.navView = navView;
        this.cardView4 = cardView4;
        this.textView5 = textView5;
        this.button3 = button3;
        this.cardView5 = cardView5;
        this.scrollView = scrollView;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.toolbar = toolbar;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.cardView6 = cardView6;
        this.textView11 = textView11;
        this.cardView7 = cardView7;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.viewPager = viewPager;
        this.constraintLayout2 = constraintLayout2;
        this.imageView10 = imageView10;
        this.cardView8 = cardView8;
        this.cardView9 = cardView9;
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
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = ViewIds.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = ViewIds.button1;
            AppCompatButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = ViewIds.cardView1;
            CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
            if (cardView1 == null) {
                break missingId;
            }

            id = ViewIds.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ViewIds.cardView2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = ViewIds.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ViewIds.cardView3;
            CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }

            id = ViewIds.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = ViewIds.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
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
            AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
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
            View bucket = ViewBindings.findChildViewById(rootView, id);
            if (bucket == null) {
                break missingId;
            }
            // Runs only after the bucket view itself has been found. Any failure inside this call
            // propagates from here and is not reported by the throw below.
            ProfileDetailBinding binding_bucket = ProfileDetailBinding.bind(bucket);

            id = ViewIds.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = ViewIds.cardView4;
            CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
            if (cardView4 == null) {
                break missingId;
            }

            id = ViewIds.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = ViewIds.button3;
            AppCompatButton button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = ViewIds.cardView5;
            CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
            if (cardView5 == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.linearLayout7;
            LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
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
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = ViewIds.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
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
            CardView cardView6 = ViewBindings.findChildViewById(rootView, id);
            if (cardView6 == null) {
                break missingId;
            }

            id = ViewIds.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.cardView7;
            CardView cardView7 = ViewBindings.findChildViewById(rootView, id);
            if (cardView7 == null) {
                break missingId;
            }

            id = ViewIds.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = ViewIds.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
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
            CardView cardView8 = ViewBindings.findChildViewById(rootView, id);
            if (cardView8 == null) {
                break missingId;
            }

            id = ViewIds.cardView9;
            CardView cardView9 = ViewBindings.findChildViewById(rootView, id);
            if (cardView9 == null) {
                break missingId;
            }

            // The cast runs only after every child has been found. A root of the wrong type
            // therefore shows up as ClassCastException, not as a missing-ID message.
            return new DrawerMainBinding((ConstraintLayout) rootView, linearLayout1, linearLayout2,
                    button1, cardView1, textView1, textView2, cardView2, textView3, cardView3,
                    drawerLayout, textView4, constraintLayout1, imageView1, imageView2, imageView3,
                    imageView4, imageView5, imageView6, imageView7, imageView8, imageView9,
                    linearLayout3, button2, linearLayout4, linearLayout5, linearLayout6,
                    binding_bucket, navView, cardView4, textView5, button3, cardView5, scrollView,
                    linearLayout7, linearLayout8, toolbar, textView6, textView7, textView8,
                    textView9, textView10, cardView6, textView11, cardView7, textView12,
                    textView13, viewPager, constraintLayout2, imageView10, cardView8, cardView9);
        }
        // Converts the numeric ID back to its name in package:type/entry form for the message. An
        // ID not defined in these resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, since the block's only other exit is the return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
