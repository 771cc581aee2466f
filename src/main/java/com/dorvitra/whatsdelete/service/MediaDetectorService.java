/*
 * Runs as an Android service that watches six media directories with FileObserver instances. Each
 * created, written, modified or moved-in file is copied into a staging directory. When an original
 * is deleted, its staged copy is copied into a saved directory. onCreate builds the
 * PermissionHelper before starting any watcher, and every handler ignores events while
 * isSyncEnabled is false. After a successful save, a notification is posted if isNotifyEnabled
 * holds: a text one for voice, document and misc files, and a thumbnail one for images, video and
 * GIFs. The misc watcher hands its events to onMediaEvent, while the other five handle them in
 * anonymous FileObserver subclasses.
 */
package com.dorvitra.whatsdelete.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.FileObserver;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.status.AppPaths;
import app.status.PermissionHelper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import fileutil.FileCopier;

import documents.DocumentFileHelper;

import observer.CallbackFileObserver;

/**
 * onBind returns null, so clients cannot bind to this service; its work is driven by onCreate and
 * the observers started there.
 */
public class MediaDetectorService extends Service {

    /**
     * The observers are held in static fields so each stays referenced while it watches; a
     * FileObserver stops delivering events once it is garbage collected.
     */
    public static FileObserver imagesObserver;
    public static FileObserver videoObserver;
    public static FileObserver docsObserver;
    public static FileObserver miscObserver;
    public static FileObserver voiceObserver;
    public static FileObserver gifObserver;

    /**
     * Every event handler reads this, so it must be assigned before any watcher calls
     * startWatching; onCreate does that first.
     */
    public PermissionHelper settings;
    @Override
    public void onCreate() {
        super.onCreate();
        settings = new PermissionHelper(this);
        System.out.println("MediaDetectorService.onCreate");
        startImagesWatcher();
        startVideoWatcher();
        startDocsWatcher();
        startMiscWatcher();
        startGifWatcher();
        startVoiceWatcher();
    }

    @Override
    public void onDestroy() {
        if(imagesObserver != null){
            imagesObserver = null;
        }
        if(videoObserver != null){
            videoObserver = null;
        }
        if(docsObserver != null){
            docsObserver = null;
        }
        if(miscObserver != null){
            miscObserver = null;
        }
        super.onDestroy();
    }
    @Nullable
    @Override
    public IBinder onBind (Intent intent) { return null; }

    // Same file name with an .mp3 extension
    public final File toMp3File(File f){
        // Cuts at the last dot, so "a.b.opus" keeps "a.b" as the base name; a name without a dot
        // is kept whole.
        int pos = f.getName().lastIndexOf('.');
        String nm = pos < 0 ? f.getName() : f.getName().substring(0,pos);
        // For example, /v/clip.opus becomes /v/clip.mp3. Only the name changes; the file itself is
        // neither created nor converted here.
        return new File(f.getParent()+"/"+nm+".mp3");
    }
    // Keeps a staged copy of new or changed files and restores it when the original is deleted
    private void onMediaEvent(int event, File file) {
        // Events that arrive while sync is off are dropped. A file written during that time is
        // never staged, so a later delete of it finds nothing to restore.
        if(!settings.isSyncEnabled()) return;
        if (event == FileObserver.DELETE) {
            // stagingDir is joined to the name by plain concatenation, so it must end with a path
            // separator. All watchers share it, so two watched files with the same name share one
            // staged copy.
            File f = new File(AppPaths.stagingDir +file.getName());
            if(f.exists()) {
                // The saved copy takes the .mp3 name from toMp3File, so a deleted note.opus is
                // saved as note.mp3 under savedDir; the bytes are copied unchanged.
                File f2 = new File(AppPaths.savedDir, toMp3File(file).getName());
                try {
                    FileCopier.copy(f,f2);
                    if(settings.isNotifyEnabled()) showSplashNotification(getString(StringRes.app_name),getString(StringRes.deleted_notification_text),"VOICE_Notification");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A single write can raise several of these events, such as CREATE, MODIFY and
        // CLOSE_WRITE. Each one recopies the whole file, so the last event leaves the staged copy
        // in step with the original.
        if(event == FileObserver.CREATE || event==FileObserver.CLOSE_WRITE || event== FileObserver.MODIFY || event==FileObserver.MOVED_TO){
            File f = new File(AppPaths.stagingDir +file.getName());
            try {
                // The callback hands over a File, not a bare name, so it is copied as given rather
                // than rebuilt from a directory path.
                FileCopier.copy(file, f);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Streams the content behind uri into stagingDir under its display name, in 1024-byte chunks.
     * The docs watcher uses it on Android 11 and later, where the file is reached through a
     * document URI instead of a path. Nothing is written when openInputStream returns null.
     */
    public final void copyUriToInternalStorage(Uri uri){

        ContentResolver resolver = getContentResolver();
        String displayName = getDisplayName(uri);

        try {
            InputStream inputStream = resolver.openInputStream(uri);

            if (inputStream != null) {

                File newFile = new File(AppPaths.stagingDir,displayName);
                System.out.println("New_MainAcitivity.copyDocumentToInternalStorage asmdfhaksf"+newFile.getPath()+" >>>>>  "+displayName);
                OutputStream outputStream = new FileOutputStream(newFile);

                byte[] buffer = new byte[1024];
                int length;

                // read returns -1 at the end of the stream, which stops the loop. A blocking
                // stream given a non-empty buffer does not return 0.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                inputStream.close();
                outputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Prefers the DISPLAY_NAME column for content URIs. Otherwise, or when that column is absent,
     * it falls back to the last segment of the URI path. For example, a URI whose path is
     * /docs/a.pdf and which has no usable column yields a.pdf.
     */
    public final String getDisplayName(Uri uri) {
        String displayName = null;

        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayNameIndex >= 0) {
                    displayName = cursor.getString(displayNameIndex);
                }
                cursor.close();
            }
        }

        if (displayName == null) {
            displayName = uri.getPath();
            int cut = displayName.lastIndexOf('/');
            if (cut != -1) {
                displayName = displayName.substring(cut + 1);
            }
        }

        return displayName;
    }

    /**
     * Posts a text notification whose collapsed and expanded custom views both show title and
     * content; tapping it opens the splash activity with mediaType as an extra. It uses
     * notification id 0, as showThumbnailNotification does, so each new notification replaces the
     * previous one from this service.
     */
    public final void showSplashNotification(String title, String content, String mediaType) {

        Intent notificationIntent = new Intent();
        notificationIntent.setClassName(this, "com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.SplashActivity");
        notificationIntent.putExtra("_user_name_", "default_user");
        notificationIntent.putExtra("Mediatype", mediaType);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability explicitly. FLAG_UPDATE_CURRENT
        // makes the latest extras replace those of an earlier pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, notificationIntent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews remoteViews = new RemoteViews(getPackageName(), LayoutRes.notification_text);
        RemoteViews expandedView = new RemoteViews(getPackageName(), LayoutRes.notification_text);
        remoteViews.setTextViewText(IdRes.notification_message, "" + content);
        expandedView.setTextViewText(IdRes.notification_message, "" + content);
        remoteViews.setTextViewText(IdRes.notification_app_name, "" + title);
        expandedView.setTextViewText(IdRes.notification_app_name, "" + title);

        // Creating a channel whose id already exists only updates its name and description, so
        // repeating this for every notification still leaves a single channel.
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(getResources().getString(
                    StringRes.notification_channel_id), getString(StringRes.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(StringRes.app_name) + " Notification");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getResources().getString(StringRes.notification_channel_id))
                        .setAutoCancel(true)
                        .setContentTitle(getResources().getString(StringRes.app_name))
                        .setCustomContentView(remoteViews)
                        .setCustomBigContentView(expandedView);

        notificationBuilder.setSmallIcon(DrawableRes.notification_small_icon);

        Notification notification = notificationBuilder.build();
        // The tap action is set on the built Notification instead of through the builder; the
        // result is the same content intent.
        notification.contentIntent = pendingIntent;
        // Records "filter_images" with PermissionHelper on every text notification, whatever
        // mediaType is passed.
        settings.recordFilter("filter_images");
        notificationManager.notify(0, notification);
    }


    /**
     * Picks the bitmap by mediaType. The video and GIF types get a frame taken from the file. The
     * image type gets the decoded file, and any other type gets a resource icon; both of those go
     * through AppPaths.applyOverlay. If the chosen bitmap is null, nothing is posted.
     */
    public final void showThumbnailNotification(String imageURI, String mediaType) {

        Bitmap thumbnail;
        if (mediaType.equalsIgnoreCase("Video_Notification") || mediaType.equalsIgnoreCase("gif_notificaiton")) {
            // imageURI is used as a filesystem path here and in decodeFile, not parsed as a URI.
            // createVideoThumbnail returns null when no frame can be read.
            thumbnail = ThumbnailUtils.createVideoThumbnail(imageURI,
                    MediaStore.Images.Thumbnails.MINI_KIND);
        }
        else if (mediaType.equalsIgnoreCase("IMAGE_Notification")) {
            Bitmap bmp = BitmapFactory.decodeFile(imageURI);
            thumbnail = AppPaths.applyOverlay(bmp,getApplicationContext());
        }
        else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), DrawableRes.notification_icon);
            thumbnail = AppPaths.applyOverlay(bmp,getApplicationContext());
        }

        if (thumbnail == null) return;
        Intent notificationIntent = new Intent();
        notificationIntent.setClassName(this, "com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.SplashActivity");
        notificationIntent.putExtra("_user_name_", "default_user");
        notificationIntent.putExtra("Mediatype", mediaType);
        // These extras tell the opened activity that the tap came from a removed-media
        // notification rather than a normal launch.
        notificationIntent.putExtra("from_media_remove", true);
        notificationIntent.putExtra("isNotification","true");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, notificationIntent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Only a big content view is set, so the collapsed notification uses the standard template
        // with the app name as its title.
        RemoteViews expandedView = new RemoteViews(getPackageName(), LayoutRes.notification_image);
        expandedView.setTextViewText(IdRes.notification_message, getString(StringRes.deleted_notification_text));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;

        expandedView.setImageViewBitmap(IdRes.thumbnail, thumbnail);

        if (mediaType.equalsIgnoreCase("Video_Notification") || mediaType.equalsIgnoreCase("IMAGE_Notification") ||
                mediaType.equalsIgnoreCase("gif_notificaiton")) {
        }


        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(getResources().getString(
                    StringRes.notification_channel_id), getString(StringRes.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(StringRes.app_name) + " Notification");
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getResources().getString(StringRes.notification_channel_id))
                        .setAutoCancel(true)
                        .setContentTitle(getResources().getString(StringRes.app_name))
                        .setCustomBigContentView(expandedView);

        notificationBuilder.setSmallIcon(DrawableRes.thumbnail_small_icon);

        Notification notification = notificationBuilder.build();
        notification.contentIntent = pendingIntent;
        // Shares id 0 with showSplashNotification, so a thumbnail notification and a text one
        // replace each other.
        notificationManager.notify(0, notification);

    }

    /**
     * FileObserver passes file as a name relative to the watched directory. Each path is therefore
     * rebuilt by concatenation, which requires voiceDir and stagingDir to end with a separator.
     */
    public final void startVoiceWatcher() {
        String directoryPath = AppPaths.voiceDir();

        voiceObserver= new FileObserver(directoryPath,FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, @Nullable String file) {
                if(!settings.isSyncEnabled()) return;
                System.out.println("MediaDetectorService.onEvent "+file);
                if (event == FileObserver.DELETE) {
                    File f = new File(AppPaths.stagingDir +file);
                    if(f.exists()) {
                        // Unlike onMediaEvent, a restored voice file keeps its own name and is not
                        // given an .mp3 name.
                        File f2 = new File(AppPaths.savedDir, file);
                        try {
                            FileCopier.copy(f,f2);
                            if(settings.isNotifyEnabled()) showSplashNotification(getString(StringRes.app_name),getString(StringRes.deleted_notification_text),"VOICE_Notification");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(event == FileObserver.CREATE || event==FileObserver.CLOSE_WRITE || event== FileObserver.MODIFY || event==FileObserver.MOVED_TO) {
                    File f = new File(AppPaths.voiceDir() + file);
                    File f2 = new File(AppPaths.stagingDir + file);
                    try {
                        FileCopier.copy(f, f2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

        };

        voiceObserver.startWatching();

    }

    /**
     * Follows the same stage-then-restore pattern as the other watchers. On Android 11 and later,
     * new or changed documents are staged through the saved document tree instead of by direct
     * path.
     */
    public final void startDocsWatcher() {
        String directoryPath = AppPaths.docsDir();
        docsObserver = new FileObserver(directoryPath,FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, @Nullable String file) {
                System.out.println("MediaDetectorService.onEvent "+file);
                if(!settings.isSyncEnabled()) return;
                if (event == FileObserver.DELETE) {
                    File f = new File(AppPaths.stagingDir +file);
                    if(f.exists()) {
                        File f2 = new File(AppPaths.savedDir, file);
                        try {
                            FileCopier.copy(f,f2);
                            if(settings.isNotifyEnabled()) showSplashNotification(getString(StringRes.app_name),getString(StringRes.deleted_notification_text),"DOCS_Notification");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(event == FileObserver.CREATE || event==FileObserver.CLOSE_WRITE || event== FileObserver.MODIFY || event==FileObserver.MOVED_TO){
                    File file1 = new File(AppPaths.docsDir()+file);
                    System.out.println("MediaDetectorService.onEvent --> "+file1.length());
                    File f2 = new File(AppPaths.stagingDir+file);
                    try {
                        // On Android 11 and later, the file is located through the stored tree URI
                        // and DocumentFileHelper. copyUriToInternalStorage then stages it under
                        // its display name, and f2 is not used. Earlier versions copy the path
                        // straight to f2.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            PermissionHelper permissionHelper = new PermissionHelper(getApplicationContext());
                            String treeUri = permissionHelper.getTreeUri();
                            Uri uri = DocumentFileHelper.findDocumentUri(getApplicationContext(), Uri.parse(treeUri), file1.getPath());
                            copyUriToInternalStorage(uri);
                        }
                        else FileCopier.copy(file1, f2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };

        docsObserver.startWatching();

    }
    public final void startGifWatcher() {
        String directoryPath = AppPaths.gifDir();

        gifObserver = new FileObserver(directoryPath,FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, @Nullable String file) {
                if(!settings.isSyncEnabled()) return;
                if (event == FileObserver.DELETE) {
                    // Only deletes are filtered. Names that are a single space or shorter than
                    // three characters, such as "ab", are ignored before any staging lookup.
                    if (file.equalsIgnoreCase(" ") || file.length() < 3) return;
                    File f = new File(AppPaths.stagingDir +file);
                    if (f.exists()) {
                        File f2 = new File(AppPaths.savedDir, file);
                        try {
                            FileCopier.copy(f,f2);
                            // The thumbnail is taken from the staged copy f, because the deleted
                            // original is no longer there to read.
                            if(settings.isNotifyEnabled()) showThumbnailNotification(f.getPath(),"gif_notificaiton");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(event == FileObserver.CREATE || event==FileObserver.CLOSE_WRITE || event== FileObserver.MODIFY || event==FileObserver.MOVED_TO) {
                    File f = new File(AppPaths.gifDir() + file);
                    File f2 = new File(AppPaths.stagingDir + file);
                    try {
                        FileCopier.copy(f, f2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

        };

        gifObserver.startWatching();

    }
    public final void startImagesWatcher() {
        String directoryPath = AppPaths.imagesDir();
         imagesObserver = new FileObserver(directoryPath,FileObserver.ALL_EVENTS) {
            // Wraps showThumbnailNotification so the delayed lambda below can call it with the
            // staged file and the image media type.
            private void notifyImage(File f){
                showThumbnailNotification(f.getPath(),"IMAGE_Notification");
             }
            @Override
            public void onEvent(int event, @Nullable String file) {
                if(!settings.isSyncEnabled()) return;
                System.out.println("MediaDetectorService >> reciveed for images");
                if (event == FileObserver.DELETE) {
                    System.out.println("MediaDetectorService >> Hello onEvent file event is hereee>>>> "+file+" "+file.length());
                    // Same filter as the GIF and video watchers: a single space, or any name under
                    // three characters, is skipped.
                    if(file.equalsIgnoreCase(" ") || file.length()<3) return;
                    File f = new File(AppPaths.stagingDir +file);
                    if(f.exists()) {
                        File f2 = new File(AppPaths.savedDir, file);
                        try {
                            FileCopier.copy(f,f2);
                            if(settings.isNotifyEnabled())
                            {
                                // Waits 2500 ms on an RxJava io thread before posting, so decoding
                                // and notification work run off the observer's event thread. f is
                                // the staged copy, which still exists and can be decoded after the
                                // original's delete.
                                Completable.timer(2500L, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(() -> notifyImage(f));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if(event == FileObserver.CREATE || event==FileObserver.CLOSE_WRITE || event== FileObserver.MODIFY || event==FileObserver.MOVED_TO){
                    // imagesDir is joined to the relative name by concatenation, so it must end
                    // with a separator, as stagingDir must.
                    File f = new File(AppPaths.imagesDir()+file);
                    File f2 = new File(AppPaths.stagingDir+file);
                    try {
                        FileCopier.copy(f,f2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

        };

        imagesObserver.startWatching();

    }

    /**
     * Mirrors the image watcher, except that the delete notification is posted at once without a
     * delay.
     */
    public final void startVideoWatcher() {
        String directoryPath = AppPaths.videoDir();
        videoObserver = new FileObserver(directoryPath,FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, @Nullable String file) {
                if(!settings.isSyncEnabled()) return;
                if (event == FileObserver.DELETE) {
                    if(file.equalsIgnoreCase(" ") || file.length()<3) return;
                    File f = new File(AppPaths.stagingDir +file);
                    if(f.exists()) {
                        File f2 = new File(AppPaths.savedDir, file);
                        try {
                            FileCopier.copy(f,f2);
                            // The frame for the thumbnail is read from the staged copy f, since
                            // the original video has been deleted.
                            if(settings.isNotifyEnabled()) showThumbnailNotification(f.getPath(),"Video_Notification");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(event == FileObserver.CREATE || event==FileObserver.CLOSE_WRITE || event== FileObserver.MODIFY || event==FileObserver.MOVED_TO) {
                    // Every create, write, modify or move-in recopies the whole video into
                    // staging, so a large file is copied once per matching event.
                    File f = new File(AppPaths.videoDir() + file);
                    File f2 = new File(AppPaths.stagingDir + file);
                    try {
                        FileCopier.copy(f, f2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

        };

        videoObserver.startWatching();

    }

    /**
     * Unlike the other watchers, this one forwards events to onMediaEvent, which receives a File
     * instead of a bare name; that is why onMediaEvent copies it without rebuilding a path.
     */
    public final void startMiscWatcher() {
        String directoryPath = AppPaths.miscDir();
        // The lambda receives (event, file) and passes them straight to onMediaEvent, so the sync
        // check, staging, .mp3 restore naming and voice notification all come from that method.
        miscObserver = new CallbackFileObserver(directoryPath,FileObserver.ALL_EVENTS, (event, file) -> onMediaEvent(event, file));

        miscObserver.startWatching();

    }

}
