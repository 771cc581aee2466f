/*
 * Gives typed access to the views of the LayoutIds.drawerMain layout, so callers read fields
 * instead of searching the view tree. inflate builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required child by its ViewIds constant in
 * a fixed order, wraps the ViewIds.bucket child in a ProfileDetailBinding, and passes everything
 * to the constructor. The first lookup that returns null stops bind with a NullPointerException
 * naming that resource, so every view looked up here is non-null in a returned binding. After
 * construction the object only holds these final references, and getRoot returns the
 * ConstraintLayout that bind was given.
 */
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
 * All fields are public and final and are set once by the constructor; nothing here reads or
 * changes the view tree again after bind returns.
 */
public final class DrawerMainBinding implements ViewBinding {
    /**
     * The same object bind received, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    /**
     * Found under ViewIds.linearLayout1, not under a constant of the same name. Many fields here
     * have names that differ from the ID constant bind uses for them, so match fields to IDs by
     * reading bind, not by name.
     */
    public final LinearLayout bannerContainer;

    public final LinearLayout linearLayout2;

    /**
     * Looked up with ViewIds.button1.
     */
    public final AppCompatButton openWhatsAppButton;

    /**
     * Looked up with ViewIds.cardView1.
     */
    public final CardView premiumCard;

    public final TextView textView1;

    /**
     * Looked up with ViewIds.textView2; the field textView1 above uses ViewIds.textView1.
     */
    public final TextView appsCountBadge;

    /**
     * Looked up with ViewIds.cardView2.
     */
    public final CardView photosCard;

    /**
     * Looked up with ViewIds.textView3.
     */
    public final TextView photosSizeText;

    /**
     * Looked up with ViewIds.cardView3.
     */
    public final CardView videosCard;

    /**
     * Found as a view under the ConstraintLayout root, so the root itself is not this
     * DrawerLayout.
     */
    public final DrawerLayout drawerLayout;

    /**
     * Looked up with ViewIds.textView4.
     */
    public final TextView videosSizeText;

    public final ConstraintLayout constraintLayout1;

    /**
     * imageView1 through imageView9, and imageView10 further down, each come from the ViewIds
     * constant of the same name, and all ten are required.
     */
    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView imageView3;

    public final ImageView imageView4;

    public final ImageView imageView5;

    public final ImageView imageView6;

    public final ImageView imageView7;

    public final ImageView imageView8;

    public final ImageView imageView9;

    /**
     * linearLayout3 to linearLayout6 and linearLayout8 use same-named ViewIds constants; the child
     * under ViewIds.linearLayout7 is held as recentlyDeletedContainer.
     */
    public final LinearLayout linearLayout3;

    /**
     * Looked up with ViewIds.button2.
     */
    public final AppCompatButton allowWhatsAppAccessButton;

    public final LinearLayout linearLayout4;

    public final LinearLayout linearLayout5;

    public final LinearLayout linearLayout6;

    /**
     * This is a nested binding, not a view. The child with ID headerInclude is wrapped by
     * ProfileDetailBinding, and that child's own views are reached through this object.
     */
    public final ProfileDetailBinding headerInclude;

    public final NavigationView navView;

    /**
     * Looked up with ViewIds.cardView4.
     */
    public final CardView audiosCard;

    /**
     * Looked up with ViewIds.textView5.
     */
    public final TextView audiosSizeText;

    /**
     * Looked up with ViewIds.button3.
     */
    public final AppCompatButton installWhatsAppButton;

    /**
     * Looked up with ViewIds.cardView5.
     */
    public final CardView recoveredFilesCard;

    public final ScrollView scrollView;

    /**
     * Looked up with ViewIds.linearLayout7.
     */
    public final LinearLayout recentlyDeletedContainer;

    public final LinearLayout linearLayout8;

    public final MaterialToolbar toolbar;

    public final TextView textView6;

    /**
     * Looked up with ViewIds.textView7; textView6 above uses its same-named constant.
     */
    public final TextView recoveredCountText;

    /**
     * Looked up with ViewIds.textView8.
     */
    public final TextView appsCountText;

    public final TextView textView9;

    public final TextView textView10;

    /**
     * Looked up with ViewIds.cardView6.
     */
    public final CardView appsCard;

    public final TextView textView11;

    /**
     * Looked up with ViewIds.cardView7.
     */
    public final CardView whatsAppMissingCard;

    /**
     * Looked up with ViewIds.textView12.
     */
    public final TextView recentlyDeletedCountText;

    /**
     * Looked up with ViewIds.textView13.
     */
    public final TextView recentlyDeletedText;

    public final ViewPager2 viewPager;

    public final ConstraintLayout constraintLayout2;

    public final ImageView imageView10;

    /**
     * Looked up with ViewIds.cardView8.
     */
    public final CardView whatsAppNoAccessCard;

    /**
     * Looked up with ViewIds.cardView9.
     */
    public final CardView whatsAppRecoveryCard;

    /**
     * Stores each argument as given, with no null checks; those checks happen in bind. The
     * parameters are positional and many share a type, so a reordered argument still compiles but
     * puts a view in the wrong field. Keep this list, the field assignments and the call at the
     * end of bind in the same order.
     */
    public DrawerMainBinding(ConstraintLayout rootView, LinearLayout bannerContainer,
            LinearLayout linearLayout2, AppCompatButton openWhatsAppButton, CardView premiumCard,
            TextView textView1, TextView appsCountBadge, CardView photosCard, TextView photosSizeText,
            CardView videosCard, DrawerLayout drawerLayout, TextView videosSizeText,
            ConstraintLayout constraintLayout1, ImageView imageView1, ImageView imageView2,
            ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
            ImageView imageView7, ImageView imageView8, ImageView imageView9,
            LinearLayout linearLayout3, AppCompatButton allowWhatsAppAccessButton, LinearLayout linearLayout4,
            LinearLayout linearLayout5, LinearLayout linearLayout6, ProfileDetailBinding headerInclude,
            NavigationView navView, CardView audiosCard, TextView audiosSizeText, AppCompatButton installWhatsAppButton,
            CardView recoveredFilesCard, ScrollView scrollView, LinearLayout recentlyDeletedContainer,
            LinearLayout linearLayout8, MaterialToolbar toolbar, TextView textView6,
            TextView recoveredCountText, TextView appsCountText, TextView textView9, TextView textView10,
            CardView appsCard, TextView textView11, CardView whatsAppMissingCard, TextView recentlyDeletedCountText,
            TextView recentlyDeletedText, ViewPager2 viewPager, ConstraintLayout constraintLayout2,
            ImageView imageView10, CardView whatsAppNoAccessCard, CardView whatsAppRecoveryCard) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.linearLayout2 = linearLayout2;
        this.openWhatsAppButton = openWhatsAppButton;
        this.premiumCard = premiumCard;
        this.textView1 = textView1;
        this.appsCountBadge = appsCountBadge;
        this.photosCard = photosCard;
        this.photosSizeText = photosSizeText;
        this.videosCard = videosCard;
        this.drawerLayout = drawerLayout;
        this.videosSizeText = videosSizeText;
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
        this.allowWhatsAppAccessButton = allowWhatsAppAccessButton;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.headerInclude = headerInclude;
        this.navView = navView;
        this.audiosCard = audiosCard;
        this.audiosSizeText = audiosSizeText;
        this.installWhatsAppButton = installWhatsAppButton;
        this.recoveredFilesCard = recoveredFilesCard;
        this.scrollView = scrollView;
        this.recentlyDeletedContainer = recentlyDeletedContainer;
        this.linearLayout8 = linearLayout8;
        this.toolbar = toolbar;
        this.textView6 = textView6;
        this.recoveredCountText = recoveredCountText;
        this.appsCountText = appsCountText;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.appsCard = appsCard;
        this.textView11 = textView11;
        this.whatsAppMissingCard = whatsAppMissingCard;
        this.recentlyDeletedCountText = recentlyDeletedCountText;
        this.recentlyDeletedText = recentlyDeletedText;
        this.viewPager = viewPager;
        this.constraintLayout2 = constraintLayout2;
        this.imageView10 = imageView10;
        this.whatsAppNoAccessCard = whatsAppNoAccessCard;
        this.whatsAppRecoveryCard = whatsAppRecoveryCard;
    }

    /**
     * Narrows the View return type of ViewBinding's getRoot to ConstraintLayout, so callers get
     * the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The root's layout attributes then get no parent
     * to build layout params from, and the caller must add getRoot to a container itself.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because parent.addView is called on it.
     * When it is false, parent may be null and only shapes the root's layout params.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the returned View is the layout's own root rather
        // than parent; a non-null parent still supplies layout params. Attachment, if asked for,
        // happens on the next lines.
        View root = inflater.inflate(LayoutIds.drawerMain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a required view is missing, the exception is thrown
        // while the root is already attached to parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout with every required ID among the views
     * under it. Lookups run in a fixed order and stop at the first miss.
     */
    public static DrawerMainBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one ends in the throw below.
        int id;
        // The labeled block is left either by the return with a full binding or by break
        // missingId, which skips straight to the throw after the block.
        missingId: {
            // id is set before each lookup, so when a break fires it still holds the ID that
            // failed. Example: if ViewIds.linearLayout1, linearLayout2 and button1 are found but
            // cardView1 is not, id equals ViewIds.cardView1 at the break, and the message names
            // that resource.
            id = ViewIds.linearLayout1;
            // findChildViewById searches the views under rootView, and its result is cast to the
            // declared type by this assignment. A view of another type under this ID fails here
            // with ClassCastException, not with the missing-view error.
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = ViewIds.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = ViewIds.button1;
            AppCompatButton openWhatsAppButton = ViewBindings.findChildViewById(rootView, id);
            if (openWhatsAppButton == null) {
                break missingId;
            }

            id = ViewIds.cardView1;
            CardView premiumCard = ViewBindings.findChildViewById(rootView, id);
            if (premiumCard == null) {
                break missingId;
            }

            id = ViewIds.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.textView2;
            TextView appsCountBadge = ViewBindings.findChildViewById(rootView, id);
            if (appsCountBadge == null) {
                break missingId;
            }

            id = ViewIds.cardView2;
            CardView photosCard = ViewBindings.findChildViewById(rootView, id);
            if (photosCard == null) {
                break missingId;
            }

            id = ViewIds.textView3;
            TextView photosSizeText = ViewBindings.findChildViewById(rootView, id);
            if (photosSizeText == null) {
                break missingId;
            }

            id = ViewIds.cardView3;
            CardView videosCard = ViewBindings.findChildViewById(rootView, id);
            if (videosCard == null) {
                break missingId;
            }

            id = ViewIds.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = ViewIds.textView4;
            TextView videosSizeText = ViewBindings.findChildViewById(rootView, id);
            if (videosSizeText == null) {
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
            AppCompatButton allowWhatsAppAccessButton = ViewBindings.findChildViewById(rootView, id);
            if (allowWhatsAppAccessButton == null) {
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
            // Kept as a plain View because only its presence is checked here; its typed children
            // come from the ProfileDetailBinding built next, which becomes the headerInclude
            // field.
            View headerInclude = ViewBindings.findChildViewById(rootView, id);
            if (headerInclude == null) {
                break missingId;
            }
            // Runs only after the headerInclude view itself has been found. Any failure inside this call
            // propagates from here and is not reported by the throw below.
            ProfileDetailBinding binding_bucket = ProfileDetailBinding.bind(headerInclude);

            // Reached only if ProfileDetailBinding.bind returned normally; if that call throws,
            // none of the lookups from here on run.
            id = ViewIds.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = ViewIds.cardView4;
            CardView audiosCard = ViewBindings.findChildViewById(rootView, id);
            if (audiosCard == null) {
                break missingId;
            }

            id = ViewIds.textView5;
            TextView audiosSizeText = ViewBindings.findChildViewById(rootView, id);
            if (audiosSizeText == null) {
                break missingId;
            }

            id = ViewIds.button3;
            AppCompatButton installWhatsAppButton = ViewBindings.findChildViewById(rootView, id);
            if (installWhatsAppButton == null) {
                break missingId;
            }

            id = ViewIds.cardView5;
            CardView recoveredFilesCard = ViewBindings.findChildViewById(rootView, id);
            if (recoveredFilesCard == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.linearLayout7;
            LinearLayout recentlyDeletedContainer = ViewBindings.findChildViewById(rootView, id);
            if (recentlyDeletedContainer == null) {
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
            TextView recoveredCountText = ViewBindings.findChildViewById(rootView, id);
            if (recoveredCountText == null) {
                break missingId;
            }

            id = ViewIds.textView8;
            TextView appsCountText = ViewBindings.findChildViewById(rootView, id);
            if (appsCountText == null) {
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
            CardView appsCard = ViewBindings.findChildViewById(rootView, id);
            if (appsCard == null) {
                break missingId;
            }

            id = ViewIds.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.cardView7;
            CardView whatsAppMissingCard = ViewBindings.findChildViewById(rootView, id);
            if (whatsAppMissingCard == null) {
                break missingId;
            }

            id = ViewIds.textView12;
            TextView recentlyDeletedCountText = ViewBindings.findChildViewById(rootView, id);
            if (recentlyDeletedCountText == null) {
                break missingId;
            }

            id = ViewIds.textView13;
            TextView recentlyDeletedText = ViewBindings.findChildViewById(rootView, id);
            if (recentlyDeletedText == null) {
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
            CardView whatsAppNoAccessCard = ViewBindings.findChildViewById(rootView, id);
            if (whatsAppNoAccessCard == null) {
                break missingId;
            }

            id = ViewIds.cardView9;
            CardView whatsAppRecoveryCard = ViewBindings.findChildViewById(rootView, id);
            if (whatsAppRecoveryCard == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The cast throws ClassCastException
            // if the root is not a ConstraintLayout, and binding_bucket fills the headerInclude
            // slot.
            return new DrawerMainBinding((ConstraintLayout) rootView, bannerContainer, linearLayout2,
                    openWhatsAppButton, premiumCard, textView1, appsCountBadge, photosCard, photosSizeText, videosCard,
                    drawerLayout, videosSizeText, constraintLayout1, imageView1, imageView2, imageView3,
                    imageView4, imageView5, imageView6, imageView7, imageView8, imageView9,
                    linearLayout3, allowWhatsAppAccessButton, linearLayout4, linearLayout5, linearLayout6,
                    binding_bucket, navView, audiosCard, audiosSizeText, installWhatsAppButton, recoveredFilesCard, scrollView,
                    recentlyDeletedContainer, linearLayout8, toolbar, textView6, recoveredCountText, appsCountText,
                    textView9, textView10, appsCard, textView11, whatsAppMissingCard, recentlyDeletedCountText,
                    recentlyDeletedText, viewPager, constraintLayout2, imageView10, whatsAppNoAccessCard, whatsAppRecoveryCard);
        }
        // Turns the numeric ID left in id by the failed lookup into its full resource name for the
        // message. This needs that ID to exist in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, and the resource name in the message is what
        // identifies which required view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
