/*
 * Gathers typed references to the views of the photo_viewer layout, whose root is a
 * RelativeLayout. Callers get an instance from inflate, which creates the layout and optionally
 * adds it to a parent, or from bind on an existing view. bind checks twelve descendant views one
 * after another and throws, naming the first one not found, before anything is constructed. The
 * constructor only stores its arguments in final fields, so each instance keeps pointing at the
 * same view objects for its whole life.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoViewerBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final RelativeLayout contentLayout;
    public final LinearLayout topBarLayout;
    public final View viewOne;
    public final View viewTwo;
    public final PhotoView photoView;
    public final ImageView leftImage;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView rightImage;
    public final TextView captionText;
    public final Toolbar toolbar;

    /**
     * Parameter order is root, top bar, content, left and right images, photo view, three images,
     * caption, toolbar, then the two plain views. This differs from the field order, and bind must
     * match it by position. leftImage, rightImage, imageOne, imageTwo and imageThree are all
     * ImageView, so a mix-up among them compiles without complaint.
     */
    public PhotoViewerBinding(RelativeLayout rootView,
                                 LinearLayout topBarLayout,
                                 RelativeLayout contentLayout,
                                 ImageView leftImage,
                                 ImageView rightImage,
                                 PhotoView photoView,
                                 ImageView imageOne,
                                 ImageView imageTwo,
                                 ImageView imageThree,
                                 TextView captionText,
                                 Toolbar toolbar,
                                 View viewOne,
                                 View viewTwo) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.topBarLayout = topBarLayout;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.photoView = photoView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.captionText = captionText;
        this.toolbar = toolbar;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching. The root then gets no LayoutParams from a
     * parent, and the caller decides where it goes.
     */
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater, 
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater. parent only shapes the root's
        // LayoutParams, and the addView below runs only on request, which needs parent to be
        // non-null.
        View root = inflater.inflate(resources.LayoutRes.photo_viewer, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotoViewerBinding bind(@NonNull View rootView) {

        // Holds the ID of the lookup in progress. After a break it is the one that returned null.
        int id;
        missingId: {
            // topBarLayout is looked up by the app_bar_layout ID, not by an ID matching the field
            // name.
            id = resources.IdRes.app_bar_layout;
            LinearLayout  topBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (topBarLayout == null) {
                break missingId;
            }

            id = resources.IdRes.photo_content_layout;
            RelativeLayout  contentLayout= ViewBindings.findChildViewById(rootView, id);
             if (contentLayout == null) { break missingId; }

            id = resources.IdRes.left_image;
            ImageView  leftImage = ViewBindings.findChildViewById(rootView, id);
             if (leftImage == null) { break missingId; }

            id = resources.IdRes.right_image;
            ImageView  rightImage= ViewBindings.findChildViewById(rootView, id);
             if (rightImage == null) { break missingId; }

            // The generic return type of findChildViewById is inferred from this PhotoView
            // declaration. A view with this ID but of another type fails with ClassCastException
            // here rather than with the missing-view message.
            id = resources.IdRes.photo_view;
            PhotoView  photoView= ViewBindings.findChildViewById(rootView, id);
                if (photoView == null) { break missingId; }

            id = resources.IdRes.photo_image_one;
            ImageView  imageOne= ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) { break missingId; }

            id = resources.IdRes.photo_image_two;
            ImageView  imageTwo= ViewBindings.findChildViewById(rootView, id);
             if (imageTwo == null) { break missingId; }

            id = resources.IdRes.photo_image_three;
            ImageView  imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) { break missingId; }

            id = resources.IdRes.caption_text;
            TextView  captionText= ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) { break missingId; }

            id = resources.IdRes.photo_toolbar;
            Toolbar  toolbar= ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            // viewOne and viewTwo are typed as plain View, so any view class carrying these IDs
            // satisfies the lookup.
            id = resources.IdRes.view_one;
            View  viewOne= ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) { break missingId; }

            id = resources.IdRes.view_two;
            View  viewTwo= ViewBindings.findChildViewById(rootView, id);
             if (viewTwo == null) { break missingId; }



            // Only reached when all twelve lookups succeed. The cast requires the root to be a
            // RelativeLayout.
            return new PhotoViewerBinding((RelativeLayout) rootView, topBarLayout, contentLayout, leftImage, rightImage, photoView, imageOne, imageTwo, imageThree, captionText, toolbar, viewOne, viewTwo);
        }
        // Reached only by a break. The name is resolved from the resources of the view passed to
        // bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
