/*
 * Shows one image file full screen and offers delete, save, share and post actions on it. start
 * writes the path and a video-gallery flag into the intent, and initialize reads them back in
 * onCreate before the layout is set. The button handlers all work on the imagePath field. Delete
 * goes through a confirm dialog that removes the media store entry and the file, flags
 * MediaFragment for refresh and closes the screen. Share and post pass the file on as a
 * FileProvider content URI, and the static shouldFinishOnResume flag closes the next preview that
 * resumes.
 */
package com.dorvitra.whatsdelete.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;

import app.binding2.PhotoViewerBinding;
import app.chatlist.MediaFragment;
import app.status.AppUtils;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import res.StyleRes;

import java.io.File;
import java.util.ArrayList;

public class ImagePreview extends BaseActivity {
    /**
     * Static, so every instance shares it. The first preview to resume while it is true clears it
     * and finishes, and later previews are left open.
     */
    public static boolean shouldFinishOnResume;
    public PhotoViewerBinding binding;
    /**
     * Holds the "fileuri" extra. It is null when the launching intent lacks that extra, and then
     * no image load is attempted.
     */
    public String imagePath;
    public boolean isVideoGallery = false;

    private void closePreview(View v) {
        finish();
    }

    /**
     * The file is never touched here. Deletion only happens from the dialog's delete button.
     */
    public final void confirmDelete(final String path) {
        showDeleteDialog();
    }


    /**
     * Must run before setContentView because it creates binding. Picasso decodes the file off the
     * main thread and sets it on photoView when it finishes.
     */
    public void initialize() {
        binding = PhotoViewerBinding.inflate(getLayoutInflater());
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("fileuri");
            isVideoGallery = intent.getExtras().getBoolean("boolean_videogallery");
        }
        if (imagePath != null) {
            File imgFile = new  File(imagePath);
            Picasso.get().load(imgFile).into(binding.photoView);

        }

        if (imagePath != null) {
            File imgFile = new  File(imagePath);
            Picasso.get().load(imgFile).into(binding.photoView);
        }
    }

    public void onDeleteClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("StatusDeleteImage", v.getId());

        confirmDelete(imagePath);
    }

    /**
     * AttachmentDownload receives the single path and a className marker. The list extra holds
     * just the entry "NA".
     */
    public void onDownloadClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("StatusDownloadsImage", v.getId());
        Intent i = new Intent(this, AttachmentDownload.class);
        i.putExtra("className","ImagePreview");
        i.putExtra("fileUriImage",imagePath);
        ArrayList<String> list = new ArrayList<>();
        list.add("NA");
        i.putStringArrayListExtra("fileUriImageList",list);
        startActivity(i);
    }


    public void onPostClick(View v) {
        showPostDialog(imagePath);
    }

    public void onBackClick(View v) {
        finish();
    }

    /**
     * Uses the static shareImage helper, passing this activity as the context for the provider URI
     * and the chooser.
     */
    public void onShareClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("StatusShareImage", v.getId());
        shareImage(this, imagePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initialize has to come first: it creates binding, and both setContentView and
        // setupListeners dereference it.
        super.onCreate(savedInstanceState);
        initialize();
        setContentView(binding.getRoot());
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before finish so that it cannot also close a preview opened later.
        if (shouldFinishOnResume) {
            shouldFinishOnResume = false;
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs again on every start, so the black status bar is restored after returning from
        // another screen.
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));

    }

    public final void setupListeners() {

        // Adds a banner view from the ad handler into the top bar, tagged with this screen's name.
        binding.topBarLayout.addView(AHandler.getInstance().getBannerHeader(ImagePreview.this, "Image_Preview"));

        // Button mapping: imageTwo posts, rightImage downloads, leftImage deletes, imageThree
        // shares and imageOne closes.
        binding.imageTwo.setOnClickListener(this::onPostClick);
        binding.rightImage.setOnClickListener(this::onDownloadClick);
        binding.leftImage.setOnClickListener(this::onDeleteClick);
        binding.imageThree.setOnClickListener(this::onShareClick);
        binding.imageOne.setOnClickListener((view) ->closePreview(view));
    }

    /**
     * The file must lie under a root of the FileProvider whose authority is the package name plus
     * ".provider", or getUriForFile throws IllegalArgumentException.
     */
    public static void shareImage(Activity activity, String file) {
        engine.app.openads.AppOpenAdsHandler.fromActivity = false;
        File shareFile = new File(file);
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", shareFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The second setType replaces "text/plain", so the chooser offers image targets, and the
        // link text still travels as EXTRA_TEXT.
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        activity.startActivity(Intent.createChooser(share, "Share..."));
    }

    /**
     * Writes the extras under the same keys that initialize reads. Renaming a key on only one side
     * breaks the handoff.
     */
    public static void start(Activity activity, String fileUri, boolean isVideoGallery) {
        Intent intent = new Intent(activity, ImagePreview.class);
        intent.putExtra("fileuri", fileUri);
        intent.putExtra("boolean_videogallery", isVideoGallery);
        activity.startActivity(intent);
    }

    /**
     * Every findViewById result is cast and used without a null check, so delete_dialog must
     * contain all five ids.
     */
    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, StyleRes.Dialog);
        dialog.setContentView(LayoutRes.delete_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        AppCompatButton cancelButton = (AppCompatButton) dialog.findViewById(IdRes.button_cancel);
        AppCompatButton deleteButton = (AppCompatButton) dialog.findViewById(IdRes.deleteButton);
        TextView header = (TextView) dialog.findViewById(IdRes.header);
        TextView body = (TextView) dialog.findViewById(IdRes.body);
        LinearLayout bannerLayoutRectangle = (LinearLayout) dialog.findViewById(IdRes.banner_rectangle);

        bannerLayoutRectangle.addView(AHandler.getInstance().getBannerRectangle(ImagePreview.this, "Image_Perview"));

        header.setText( getString(StringRes.delete_one_status) );
        body.setText(getString(StringRes.are_you_sure_delete_status) );
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The media store entry is removed through the content resolver first, and then
                // the file on disk is deleted.
                File imgFile = new  File(getFilePath(ImagePreview.this));
                AppUtils.deleteMediaFile(getContentResolver(), new File(getFilePath(ImagePreview.this)));
                imgFile.delete();
                // RESULT_OK reaches a caller that started this screen for a result. The static
                // refreshOnResume flag is set on MediaFragment.
                setResult(RESULT_OK);
                MediaFragment.refreshOnResume = true;
                finish();
                // finish() only schedules teardown, so this context is still usable for the toast.
                Toast.makeText(ImagePreview.this, ImagePreview.this.getResources().getString(StringRes.status_deleted), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The delete dialog and the post dialog both log this same event name on cancel.
                AppAnalyticsKt.logGAEvents(ImagePreview.this, "MEDIA_CANCEL_DELETE");
                dialog.dismiss();

            }
        });
        // Back also closes the dialog and leaves the file untouched.
        dialog.setCancelable(true);
        dialog.show();
    }

    public static String getFilePath(ImagePreview c) {
        return c.imagePath;
    }

    /**
     * OK posts only when filePath is non-null and always dismisses the dialog; cancel only logs an
     * event and dismisses.
     */
    public final void showPostDialog(final String filePath) {
        final Dialog dialog = new Dialog(this, StyleRes.Dialog);
        dialog.setContentView(LayoutRes.post_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        AppCompatButton okButton = (AppCompatButton) dialog.findViewById(IdRes.okButton);
        AppCompatButton cancelButton = (AppCompatButton) dialog.findViewById(IdRes.button_cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (filePath != null) {
                    postImageStatus(ImagePreview.this,filePath);
                }
                dialog.dismiss();
            }
        };
        okButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppAnalyticsKt.logGAEvents(ImagePreview.this, "MEDIA_CANCEL_DELETE");
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void postImageStatus(ImagePreview c, String post_img_path) {
        c.postImageToWhatsApp(post_img_path);
    }

    /**
     * Targets one package directly instead of a chooser. If that app is missing, startActivity
     * throws ActivityNotFoundException and the catch shows a toast. The read-permission flag lets
     * the receiver open the content URI.
     */
    public final void postImageToWhatsApp(String path) {
        engine.app.openads.AppOpenAdsHandler.fromActivity = false;
        System.out.println("PostWA_Status.postImgStatus" + path);
        try {
            File shareFile = new File(path);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", shareFile);
            Intent videoIntent = new Intent();
            videoIntent.setAction(Intent.ACTION_SEND);
            videoIntent.setPackage("com.whatsapp");
            videoIntent.setType("text/plain");
            videoIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            videoIntent.setType("image/*");
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(videoIntent);
        } catch (Exception e) {
            Toast.makeText(this, "No App found to handle action", Toast.LENGTH_SHORT).show();
        }
    }
}
