/*
 * Plays one video file passed in by intent and offers actions on it: share, post as a status,
 * download into the status folder, and delete. onCreate reads the intent extras, wires the views
 * and click listeners, and prepares a temp directory whose path is kept in copyPath and removed
 * recursively in onDestroy. Download and delete each start another activity, and onActivityResult
 * finishes the work by request code: 801 copies the file after the download screen returns, 202
 * deletes it. The collectPaths flag and savedFiles list are shared state that decide whether
 * copyFile records destinations or shows toasts. EventBus registration is paired in onStart and
 * onStop so the sticky SimpleEvent handler only runs while the screen is visible.
 */
package com.dorvitra.whatsdelete.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;
import com.dorvitra.whatsdelete.R;
import com.dorvitra.whatsdelete.model.SimpleEvent;
import com.dorvitra.whatsdelete.utils.FullscreenVideoLayout;
import com.dorvitra.whatsdelete.utils.ShowAdsVideoReplayDialog;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.openads.AppOpenAdsHandler;

import ads.AdsHelper;

import share.ShareUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.chatlist.MediaFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import media.AdEvent;
import media.ThumbnailRequestHandler;

import app.status.AppUtils;
import app.status.PermissionHelper;
import app.status.StatusDirs;

public class VideoActivity extends BaseActivity {

    /**
     * Shared formatter for the date label; onCreate passes it a Number, which
     * DateFormat.format(Object) reads as epoch milliseconds.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy  hh:mm a");
    /**
     * Static one-shot flag read and cleared by onResume, which then finishes this screen.
     */
    public static boolean finishOnResume = false;
    /**
     * Destination paths that copyFile appends to while collectPaths is true; cleared in onDestroy.
     */
    public ArrayList<String> savedFiles;

    public File deletedFile;
    public FullscreenVideoLayout videoView;
    public ImageView previewImage;
    public TextView currentTimeText;
    public TextView durationText;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public SeekBar seekBar;
    public ImageView thumbnailView;
    public TextView dateText;
    public ImageView deleteButton, shareButton, statusButton, playIcon;
    public ThumbnailRequestHandler requestHandler;
    public Picasso picasso;
    public Uri videoUri;
    public String tempPath;
    public File tempFile;
    public LinearLayout downloadLayout, storySetLayout;
    public boolean isVideoGallery;
    public boolean isStatus;
    public PermissionHelper storyHelper;
    public boolean isStatusIntent;
    public FullscreenVideoLayout offscreenVideoView;
    public String timeDate;
    /**
     * onCreate overwrites this with the "calling_activity" extra, so it becomes null when a caller
     * such as launch omits that extra.
     */
    public String callingActivity = "videoActivity";
    /**
     * Set true by the share and status actions and reset in onResume; while true, copyFile records
     * paths instead of marking the download as updated and showing the success toast.
     */
    public boolean collectPaths;
    public String copyPath;
    /**
     * Folder from StatusDirs that downloads are copied into; startDownload passes it on and
     * copyVideo uses it.
     */
    public String copyDestination;
    public LinearLayout containerLayout;


    /**
     * Runs half a second after the download screen returns RESULT_OK for request 801; silent is
     * false, so copyFile may show its toasts.
     */
    private void copyVideo() {
        copyFileOrDirectory(videoUri.getPath(), copyDestination, false);
    }

    /**
     * Pauses playback and opens the download screen with the source path and destination folder;
     * its result comes back to onActivityResult under request code 801, and nothing happens when
     * videoUri is null.
     */
    private void startDownload(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("StatusDownloadsVideo", v.getId());
        if (videoUri != null) {
            videoView.pause();
            Intent i = new Intent(this, AttachmentDownload.class);
            i.putExtra("className", "VideoActivity");
            i.putExtra("fileUriImage", videoUri.getPath());
            i.putExtra("copypath", copyDestination);
            ArrayList<String> list = new ArrayList<>();
            list.add("NA");
            // The list extra always holds the single entry "NA" for this screen.
            i.putStringArrayListExtra("fileUriImageList", list);
            startActivityForResult(i, 801);
        }
    }

    /**
     * Does not set "calling_activity", so a screen opened this way keeps the layout's default
     * visibility for the action buttons; any failure to start it is swallowed.
     */
    public static void launch(Activity activity, String uri, String date, boolean isStatus) {
        try {
            Intent intent = new Intent(activity, VideoActivity.class);
            intent.putExtra("video", uri);
            intent.putExtra("timedate", date);
            intent.putExtra("isStatus", isStatus);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Creates missing parent folders, then always writes the full source into destFile through
     * FileChannel.transferFrom, replacing existing contents, because FileOutputStream truncates
     * the file on open. The branches before the copy only pick the side effect: a new file either
     * records its path or marks the story helper updated with a success toast, and an existing
     * file shows the "already saved" toast unless silent is true.
     */
    public void copyFile(File sourceFile, File destFile, boolean silent) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        FileChannel source = null;
        FileChannel destination = null;
        System.out.println("MY LOG CHECK 01");
        if (collectPaths) {
            savedFiles.add(destFile.getPath());
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
            System.out.println("MY LOG CHECK 02 ggfahsdgfahj " + destFile.getPath());
            if (collectPaths) {
                savedFiles.add(destFile.getPath());
            } else {
                storyHelper.setStatusUpdated(true);
                storyHelper.setDownloadUpdated(true);
                Toast.makeText(this, getResources().getString(R.string.download_successfully), Toast.LENGTH_LONG).show();
            }
        } else {
            System.out.println("MY LOG CHECK override");
            if (!silent) {
                Toast.makeText(this, "This video is already saved ", Toast.LENGTH_LONG).show();
            }
        }
        // Both channels are closed in finally so a failed transfer still releases them; the
        // IOException itself propagates to the caller.
        try {
            System.out.println("MY LOG CHECK 03");
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
                System.out.println("MY LOG CHECK 04");
            }
            if (destination != null) {
                System.out.println("MY LOG CHECK 05");
                destination.close();
            }
        }
    }


    /**
     * The destination is dstDir joined with the source's own name, so copying "/a/b.mp4" into "/s"
     * writes "/s/b.mp4". A directory is walked child by child, and each child is copied into the
     * matching subfolder of dst. resume is forwarded as copyFile's silent flag. Any exception,
     * including a failed listing, is printed and not rethrown, so callers cannot tell that a copy
     * failed.
     */
    public void copyFileOrDirectory(String srcDir, String dstDir, boolean resume) {
        try {
            File src = new File(srcDir);
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                String[] files = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = new File(src, files[i]).getPath();
                    String dst1 = dst.getPath();
                    copyFileOrDirectory(src1, dst1, resume);
                    System.out.println("my video dir if " + src1 + " " + dst1);
                }
            } else {
                copyFile(src, dst, resume);
                System.out.println("my video dir else " + src.getPath() + " " + dst.getPath());
            }
        } catch (Exception e) {
            System.out.println("qsdafqhakj " + e);
            e.printStackTrace();
        }
    }

    /**
     * The video path travels under the "username" key; the confirmation comes back as request code
     * 202, where the actual deletion happens.
     */
    public final void openDeleteScreen() {
        Intent intent = new Intent(this, ChatMessageDeleteActivity.class);
        intent.putExtra("file_type", "videoActivity");
        intent.putExtra("username", videoUri.getPath());
        startActivityForResult(intent, 202);
    }

    /**
     * Returns false for null or missing input and otherwise the AND of every delete result, so one
     * failure anywhere gives false while the rest of the tree is still attempted.
     */
    public final boolean deleteRecursive(File file) {
        System.out.println("");
        boolean flag = true;
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File afile[] = file.listFiles();
            int i = afile.length;
            for (int j = 0; j < i; j++) {
                flag &= deleteRecursive(afile[j]);
            }

            // The directory is deleted only after its children, because File.delete fails on a
            // non-empty directory.
            flag &= file.delete();
        } else if (file.isFile()) {
            flag = true & file.delete();
        }
        return flag;
    }

    /**
     * Asks the media scanner to index tempPath as video/mp4; when the scan completes, the scanned
     * URI is re-sent as a scan-file action through LocalBroadcastManager, which reaches only
     * receivers inside this app.
     */
    public final void scanMediaFile() {
        MediaScannerConnection.scanFile(this, new String[]{
                        tempPath},
                new String[]{
                        "video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String s, Uri uri) {
                        System.out.println("completed");
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(uri);
                        try {
                            LocalBroadcastManager.getInstance(VideoActivity.this).sendBroadcast(intent);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public final void shareToWhatsApp(final String path) {
        System.out.println("PostWA_Status.postImgStatus" + path);
        try {
            AppOpenAdsHandler.fromActivity = false;
            Uri photoURI = FileProvider.getUriForFile(VideoActivity.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(VideoActivity.this, "No App found to handle action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both branches set tempFile and tempPath to the same hidden child of the download folder and
     * start a media scan of it. The returned path becomes copyPath in onCreate, which the share
     * action requires to be non-null and onDestroy deletes recursively.
     */
    public final String prepareTempDirectory() {
        File download = new File(Environment.getExternalStorageDirectory(), "/Video Downloader/");
        if (download.exists()) {
            tempFile = new File(download, ".WhatsApp story temp/");
            tempPath = tempFile.getAbsolutePath();
            tempFile.getParentFile().mkdirs();
            scanMediaFile();
        } else {
            download.mkdir();
            tempFile = new File(download, ".WhatsApp story temp/");
            tempPath = tempFile.getAbsolutePath();
            System.out.println("my file saved path " + tempPath);
            scanMediaFile();
        }

        return tempPath;
    }

    /**
     * Sends a local broadcast named "custom-event-name" with the boolean under "message";
     * onActivityResult uses it with true after a successful download.
     */
    public final void broadcastRefresh(Boolean value) {
        try {
            Intent local = new Intent("custom-event-name");
            local.putExtra("message", value);
            LocalBroadcastManager.getInstance(this).sendBroadcast(local);
        } catch (Exception e) {
        }
        System.out.println("12345 send the message ");
    }

    /**
     * The dialog is sized to wrap its content, and tapping outside or pressing back dismisses it
     * without acting because it is cancelable.
     */
    public final void showDeleteDialog(String filePath) {
        final Dialog dialog = new Dialog(this, R.style.RoundedCornersDialog);
        dialog.setContentView(R.layout.command_share_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        AppCompatButton deleteBtn = (AppCompatButton) dialog.findViewById(R.id.delete_btn);
        AppCompatButton cancelBtn = (AppCompatButton) dialog.findViewById(R.id.cancel_btn);

        // Confirming posts the file to WhatsApp
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePath != null) {
                    shareToWhatsApp(filePath);
                }
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel path logs an analytics event.
                AppAnalyticsKt.logGAEvents(VideoActivity.this, "MEDIA_CANCEL_DELETE");
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13 resumes playback on success and closes the screen otherwise.
        if (requestCode == 13) {
            if (resultCode == RESULT_OK) {
                videoView.start();
            } else {
                finish();
            }
        }
        // For request 200, RESULT_OK calls onRestart directly, which here only logs, and a cancel
        // acts like pressing back.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                onRestart();

            } else if (resultCode == RESULT_CANCELED) {
                VideoActivity.this.onBackPressed();
            }
        }
        if (requestCode == 202) {
            // The file is removed through the content resolver first and then from disk with
            // File.delete. MediaFragment.refreshOnResume is set so that list reloads; finish may
            // be called twice here, which has no further effect.
            if (resultCode == RESULT_OK) {
                deletedFile = new File(videoUri.getPath());
                boolean videoVal = AppUtils.deleteMediaFile(VideoActivity.this.getContentResolver(), new File(videoUri.getPath()));
                if (deletedFile != null) {
                    System.out.println("delete here on fun " + videoVal);
                    deletedFile.delete();
                    Toast.makeText(this, getResources().getString(R.string.delete_message), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    VideoActivity.this.finish();
                }
                MediaFragment.refreshOnResume = true;
                VideoActivity.this.finish();
            }
        }
        if (requestCode == 801) {
            // The copy into copyDestination runs on the main thread after a 500 ms delay posted to
            // a new Handler.
            if (resultCode == RESULT_OK) {
                broadcastRefresh(true);
                Handler handler = new Handler();
                handler.postDelayed(this::copyVideo, 500);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        containerLayout = findViewById(R.id.ad_view_container);


        // The banner placement id "WA_VID_VIEW" is passed to the base class to build the ad view.
        containerLayout.addView(getBannerView("WA_VID_VIEW"));

        // Registering the handler on a dedicated Picasso instance lets onResume load "SCHEME:uri"
        // thumbnails, which the default instance could not resolve.
        requestHandler = new ThumbnailRequestHandler();
        picasso = new Picasso.Builder(getApplicationContext())
                .addRequestHandler(requestHandler)
                .build();

        Intent intent = getIntent();
        videoUri = Uri.parse(intent.getStringExtra("video"));

        isVideoGallery = intent.getExtras().getBoolean("boolean_videogallery");
        isStatus = intent.getExtras().getBoolean("isStatus", false);
        savedFiles = new ArrayList<>();


        timeDate = intent.getStringExtra("timedate");
        callingActivity = intent.getStringExtra("calling_activity");
        isStatusIntent = intent.getBooleanExtra("isStatus", false);

        System.out.println("VideoActivity.onCreate " + videoUri + " " + timeDate);

        // finish only schedules the close, so the rest of onCreate still runs for a "0" video
        // value.
        if (String.valueOf(videoUri).equalsIgnoreCase("0")) {
            finish();
        }
        Toolbar toolbar = findViewById(R.id.custom_ab);

        toolbar.setTitle("Video Stroy");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        dateText = (TextView) findViewById(R.id.dateText);


        previewImage = (ImageView) findViewById(R.id.previewImage);

        videoView = (FullscreenVideoLayout) findViewById(R.id.videoView);
        offscreenVideoView = new FullscreenVideoLayout(this);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        thumbnailView = (ImageView) findViewById(R.id.img_play);
        backButton = (ImageButton) findViewById(R.id.back_button);
        forwardButton = (ImageButton) findViewById(R.id.forward_button);
        currentTimeText = (TextView) findViewById(R.id.currentTimeText);
        durationText = (TextView) findViewById(R.id.durationText);
        shareButton = (ImageView) findViewById(R.id.img_share);
        storySetLayout = (LinearLayout) findViewById(R.id.story_set_layout);
        downloadLayout = (LinearLayout) findViewById(R.id.downloads_layout);
        deleteButton = (ImageView) findViewById(R.id.img_delete);
        statusButton = (ImageView) findViewById(R.id.img_status);
        playIcon = findViewById(R.id.play_icon);
        storyHelper = new PermissionHelper(this);
        // The video layout gets the activity before the URI is set, and copyPath is prepared here
        // so the share action finds it non-null.
        videoView.setActivity(this);
        copyDestination = StatusDirs.getStatusDir(VideoActivity.this);
        copyPath = prepareTempDirectory();
        try {
            videoView.setVideoURI(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A caller named "storyGalleryadapter" gets delete and no download; any other non-null
        // caller gets download and no delete; both show share and the status action.
        if (callingActivity != null) {
            if (callingActivity.equalsIgnoreCase("storyGalleryadapter")) {
                playIcon.setImageResource(R.drawable.delete_video_round);
                downloadLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                storySetLayout.setVisibility(View.VISIBLE);
            } else {
                playIcon.setImageResource(R.drawable.delete_video_round);
                downloadLayout.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                storySetLayout.setVisibility(View.VISIBLE);
            }
        }

        // Shares the original video file, not a copy, although the null checks also require
        // copyPath and savedFiles.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectPaths = true;
                videoView.pause();
                Bundle bundle = new Bundle();
                bundle.putInt("StatusShareVideo", v.getId());
                if (videoUri != null && copyPath != null && savedFiles != null) {
                    Uri photoURI = FileProvider.getUriForFile(VideoActivity.this,
                            getApplicationContext().getPackageName() + ".provider",
                            new File(videoUri.getPath()));
                    ShareUtils.shareFile(VideoActivity.this, photoURI);
                }
            }
        });

        // The tapped view is passed through to startDownload.
        downloadLayout.setOnClickListener(v -> startDownload(v));


        // The "timedate" extra must parse as a number, otherwise Float.parseFloat throws; it is
        // formatted as epoch milliseconds.
        if (timeDate != null) {
            float time = Float.parseFloat(timeDate);
            dateText.setText(dateFormat.format(time));
        }

        storySetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoView.pause();
                Bundle bundle = new Bundle();
                bundle.putInt("StatusVideoStorySet", v.getId());

                // Sets collectPaths before handing the path to the status-posting screen; onResume
                // clears it on return.
                collectPaths = true;
                Intent intent = new Intent(VideoActivity.this, PostWA_Status.class);
                intent.putExtra(PostWA_Status.KEY_FILEPATH_VIDEO, videoUri.getPath());
                startActivity(intent);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                System.out.println("on completion done");
                // Each time playback ends, the replay dialog is shown.
                ShowAdsVideoReplayDialog.start(VideoActivity.this);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("StatusDeleteVideo", v.getId());
                videoView.pause();
                startDelete(VideoActivity.this);
                // The status flag is cleared when the delete screen opens, before that screen
                // confirms the delete.
                storyHelper.setStatusUpdated(false);
            }
        });

        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                // The status icon opens the dialog whose confirm button posts the file.
                showDeleteDialog(videoUri.getPath());
            }
        });


        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Static accessors and forwarders such as this one let other classes reach this activity's
     * fields and actions through a passed instance.
     */
    public static void setCollectPaths(VideoActivity videoActivity, boolean b) {
        videoActivity.collectPaths = b;
    }


    public static ArrayList getSavedFiles(VideoActivity videoActivity) {
        return videoActivity.savedFiles;
    }

    public static String getCopyPath(VideoActivity videoActivity) {
        return videoActivity.copyPath;
    }


    public static Uri getVideoUri(VideoActivity videoActivity) {
        return videoActivity.videoUri;
    }

    /**
     * Removes the temp directory from prepareTempDirectory and empties the recorded paths.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (copyPath != null) {
            deleteRecursive(new File(copyPath));
        }
        savedFiles.clear();
    }

    /**
     * Sticky delivery means the last SimpleEvent is replayed on every register in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    public void onEvent(SimpleEvent eventStatus) {
        System.out.println("gasDJas eceedvwdbsv hfGKAHJFS " + eventStatus.getId());
        // Id 7070 hides the play overlay and id 8080 shows it; in both cases the preview image is
        // hidden only while the video is playing.
        if (eventStatus.getId() == 7070) {
            thumbnailView.setVisibility(View.GONE);
            if (videoView.isPlaying()) {
                previewImage.setVisibility(View.GONE);
            }
        }
        if (eventStatus.getId() == 8080) {
            thumbnailView.setVisibility(View.VISIBLE);
            if (videoView.isPlaying()) {
                previewImage.setVisibility(View.GONE);
            }
        }
        // Resetting the id to 0 makes a replayed sticky event match neither branch, so it is not
        // applied again on the next register.
        eventStatus.setId(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("on pause");

    }

    @Override
    public void onRestart() {
        super.onRestart();
        System.out.println("on restart");
    }


    public static void startDelete(VideoActivity videoActivity) {
        videoActivity.openDeleteScreen();
    }

    public static void shareToWhatsAppFrom(VideoActivity videoActivity, String path) {
        videoActivity.shareToWhatsApp(path);
    }

    public static ImageView getThumbnailView(VideoActivity videoActivity) {
        return videoActivity.thumbnailView;
    }


    public static ImageView getPreviewImage(VideoActivity videoActivity) {
        return videoActivity.previewImage;
    }

    public static void showDeleteDialogFrom(VideoActivity videoActivity, String path) {
        videoActivity.showDeleteDialog(path);
    }

    public static PermissionHelper getStoryHelper(VideoActivity videoActivity) {
        return videoActivity.storyHelper;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from share or status posting ends path collection, so later copies go back to
        // showing toasts.
        collectPaths = false;

        // When paused, the overlay and a thumbnail loaded by the custom Picasso handler are shown,
        // and tapping the overlay hides both and starts playback.
        if ((videoView.isPlaying()) || (thumbnailView == null)) {
            previewImage.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.GONE);
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);

            picasso.load(ThumbnailRequestHandler.SCHEME + ":" + videoUri)
                    .into(previewImage);
            thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getThumbnailView(VideoActivity.this).setVisibility(View.GONE);
                    getPreviewImage(VideoActivity.this).setVisibility(View.GONE);
                    videoView.start();
                }
            });
        }
        // The flag is cleared before finishing so it affects only one resume.
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop keep EventBus calls balanced and limit
        // event delivery to the visible period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Passes the latest sticky AdEvent, which EventBus returns as null when none was posted,
        // to AdsHelper.
        AdsHelper.process(EventBus.getDefault().getStickyEvent(AdEvent.class));
    }
}
