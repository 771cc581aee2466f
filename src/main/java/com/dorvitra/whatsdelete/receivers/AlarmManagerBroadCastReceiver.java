/*
 * Builds a reminder notification when a repeating alarm fires. onReceive stores the context and a
 * PermissionHelper in fields, and notifyRecentMedia then counts the .jpg files in the status
 * directory changed within a window set by the reminder interval preference. If at least one file
 * qualifies, getLatestJpgFile picks the newest .jpg, whose decoded bitmap is shown together with
 * that count. Interval codes 0 to 3 map to 3, 6, 12 and 24 hours, matching the alarm periods set
 * in BootCompletedReceiver.
 */
package com.dorvitra.whatsdelete.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import notifications.MediaNotifier;
import app.status.PermissionHelper;
import app.status.StatusDirs;

public class AlarmManagerBroadCastReceiver extends BroadcastReceiver {
    public Context context;
    public PermissionHelper prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both fields must be set before notifyRecentMedia runs, since it reads prefs and passes
        // context to MediaNotifier.
        this.context = context;
        prefs = new PermissionHelper(context);
        notifyRecentMedia();
    }


    public final void notifyRecentMedia() {
        ArrayList<File> files = new ArrayList<>();
        File file = new File(StatusDirs.getStatusDirectory());
        File[] pictures = file.listFiles();
        // listFiles returns null when the path is not a readable directory, so nothing is counted
        // and no notification is shown.
        if (pictures != null) {

            System.out.println("1100 logs check service 1");
            for (File f : pictures) {
                if (f.exists()) {
                    String path = f.getAbsolutePath();
                    if (path.endsWith(".jpg")) {
                        // Each branch keeps a file only if its last-modified time is strictly
                        // after now minus the window. For interval 1 at 18:00 the cutoff is 12:00,
                        // so a file changed at 13:00 counts and one changed at 11:00 does not. An
                        // interval outside 0 to 3 counts nothing.
                        if (prefs.getReminderInterval() == 0) {
                            Date date = new Date(f.lastModified());
                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.add(Calendar.HOUR, -3);
                            Date date2 = calendar3.getTime();
                            if (date.after(date2)) {
                                files.add(f);
                            }
                        } else if (prefs.getReminderInterval() == 1) {
                            Date date = new Date(f.lastModified());
                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.add(Calendar.HOUR, -6);
                            Date date2 = calendar3.getTime();
                            if (date.after(date2)) {
                                files.add(f);
                            }
                        } else if (prefs.getReminderInterval() == 2) {
                            Date date = new Date(f.lastModified());
                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.add(Calendar.HOUR, -12);
                            Date date2 = calendar3.getTime();
                            if (date.after(date2)) {
                                files.add(f);
                            }
                        } else if (prefs.getReminderInterval() == 3) {
                            Date date = new Date(f.lastModified());
                            Calendar calendar3 = Calendar.getInstance();
                            calendar3.add(Calendar.HOUR, -24);
                            Date date2 = calendar3.getTime();
                            if (date.after(date2)) {
                                files.add(f);
                            }
                        }
                    }
                }
            }
        }
        if (files.size() > 0) {
            System.out.println("1100 logs check service 1 final size " + files.size());
            // The count comes from the window filter, but the image is the newest .jpg in the
            // directory, which is at least as new as any counted file.
            File file1 = getLatestJpgFile(StatusDirs.getStatusDirectory());
            MediaNotifier.showNewMediaNotification(context, BitmapFactory.decodeFile(file1.getAbsolutePath()), file1.getPath(), files.size());

        }
    }

    /**
     * Collects files ending in .jpg or .JPG from the status directory, skipping any already in the
     * list, then keeps the one with the greatest lastModified. Starting from Long.MIN_VALUE lets
     * the first file win its first comparison, and the strict comparison keeps the earlier-listed
     * file on a tie.
     */
    public static File getLatestJpgFile(String directoryPath) {
        File[] files = new File(StatusDirs.getStatusDirectory()).listFiles();
        ArrayList fileList = new ArrayList();
        if (files != null) {
            for (File file : files) {
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")) && !fileList.contains(file)) {
                    fileList.add(file);
                }
            }
            System.out.println("my in file size112a " + fileList.size());
        }
        long latestLastModified = Long.MIN_VALUE;
        File latestFile = null;
        Iterator it = fileList.iterator();
        while (it.hasNext()) {
            File file2 = (File) it.next();
            if (file2.lastModified() > latestLastModified) {
                latestLastModified = file2.lastModified();
                System.out.println("my in file size112b " + latestLastModified);
                latestFile = file2;
            }
        }
        System.out.println("my in file size112c " + latestFile.length());
        return latestFile;
    }
}
