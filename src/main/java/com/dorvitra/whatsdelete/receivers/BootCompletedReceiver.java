/*
 * Restarts background work after boot: onReceive starts MediaDetectorService and then schedules a
 * repeating broadcast to AlarmManagerBroadCastReceiver whose period follows the reminder interval
 * preference. scheduleAlarm maps codes 0 to 3 to 3, 6, 12 and 24 hours and hands the period to
 * scheduleRepeatingAlarm, which registers the alarm.
 */
package com.dorvitra.whatsdelete.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.dorvitra.whatsdelete.service.MediaDetectorService;

import app.status.PermissionHelper;

public class BootCompletedReceiver extends BroadcastReceiver {
    public PermissionHelper prefs;
    /**
     * alarmManager and pendingIntent stay null until scheduleRepeatingAlarm runs; once they are
     * set, a second schedule on the same instance is skipped.
     */
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            // prefs must exist before scheduleAlarm, which reads the interval from it.
            prefs = new PermissionHelper(context);
            System.out.println("boot receiver ");
            if (context != null) {
                Intent intentMyIntentService = new Intent(context, MediaDetectorService.class);
                try {
                    context.startService(intentMyIntentService);
                } catch (Exception e) {
                    // The reminder below is scheduled even when the service may not start now.
                    Log.e("BootCompletedReceiver", "media backup not started", e);
                }
                scheduleAlarm(context);
            }
        } catch (Exception e) {
            Log.e("BootCompletedReceiver", "boot handling failed", e);
        }
    }



    public final void scheduleRepeatingAlarm(Context context, long duration) {
        if (alarmManager == null && pendingIntent == null) {

            Intent intent = new Intent(context, AlarmManagerBroadCastReceiver.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent for this
            // receiver and updates it instead of creating a second one.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME counts from boot and does not wake the device. The first broadcast
            // comes 60,000 ms from now, then one every duration ms.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 60*1000, duration, pendingIntent);
        }
    }

    public void scheduleAlarm(Context context) {
        // The periods are int products, and the largest, 24*60*60*1000 = 86,400,000 ms, stays
        // below Integer.MAX_VALUE before widening to long. A code outside 0 to 3 schedules
        // nothing.
        if (prefs.getReminderInterval() == 0) {
            scheduleRepeatingAlarm(context, 3*60*60*1000);
        } else if (prefs.getReminderInterval() == 1) {
            scheduleRepeatingAlarm(context, 6*60*60*1000);
        } else if (prefs.getReminderInterval() == 2) {
            scheduleRepeatingAlarm(context, 12*60*60*1000);
        } else if (prefs.getReminderInterval() == 3) {
            scheduleRepeatingAlarm(context, 24*60*60*1000);
        }
    }
}
