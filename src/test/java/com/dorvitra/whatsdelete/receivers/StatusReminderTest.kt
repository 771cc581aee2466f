/*
 * Robolectric tests check three things: a boot broadcast starts MediaDetectorService, boot
 * schedules a three-hour repeating alarm, and firing that alarm posts a notification counting
 * recent status images. setUp empties the status directory, so files from earlier tests are not
 * counted. bootAndFireReminder drains the main looper after the broadcast so the receiver runs. It
 * then fires the one scheduled alarm and drains the looper again, so the notification exists
 * before the test reads it.
 */
package com.dorvitra.whatsdelete.receivers

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.status.StatusDirs
import com.dorvitra.whatsdelete.service.MediaDetectorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class StatusReminderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Declared with get(), so the shadow AlarmManager is looked up at each use rather than when
     * the test object is built.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private lateinit var statuses: File

    @Before
    fun setUp() {
        // Posting notifications needs this permission on newer API levels; granting it lets the
        // reminder reach the list that notifications() reads.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Deleting and recreating the folder gives each test an empty status directory.
        statuses = File(StatusDirs.getStatusDirectory()).apply { deleteRecursively(); mkdirs() }
    }

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun status(name: String, hoursAgo: Int = 0) {
        val file = File(statuses, name)
        // Writes a real 8x8 JPEG so the file is a decodable image, unlike the text-filled c.mp4
        // used as the video that must not be counted.
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The L makes the product a Long; for example, hoursAgo = 4 sets the time 14,400,000 ms
        // back, outside the three-hour period.
        file.setLastModified(System.currentTimeMillis() - hoursAgo * 3_600_000L)
    }

    private fun bootAndFireReminder() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if boot scheduled no alarm or more than one.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootStartsMediaBackupAndSchedulesReminder() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MediaDetectorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // 3 * 3_600_000L = 10,800,000 ms, a three-hour repeat interval.
        assertEquals(3 * 3_600_000L, alarms.scheduledAlarms.single().intervalMs)
    }

    @Test
    fun bootSchedulesTheReminderEvenWhenTheServiceMayNotStart() {
        // Wraps the app so that startService throws, as the platform does when a background start
        // is refused; other calls, such as getSystemService, still reach the app.
        val refusing = object : ContextWrapper(app) {
            override fun startService(service: Intent): ComponentName = throw IllegalStateException("Not allowed to start service")
        }
        // Calls onReceive directly so that the exception thrown by the wrapper reaches the
        // receiver during the call.
        BootCompletedReceiver().onReceive(refusing, Intent(Intent.ACTION_BOOT_COMPLETED))

        // The alarm is still scheduled, so a failed service start does not skip scheduling.
        assertEquals(3 * 3_600_000L, alarms.scheduledAlarms.single().intervalMs)
    }

    @Test
    fun reminderCountsStatusImagesOfItsPeriod() {
        status("a.jpg")
        status("b.jpg", hoursAgo = 1)
        status("old.jpg", hoursAgo = 4)
        File(statuses, "c.mp4").writeText("video")

        bootAndFireReminder()

        val text = notifications().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // a.jpg (now) and b.jpg (one hour) fall within three hours, while old.jpg (four hours) and
        // the non-image c.mp4 do not, which gives 2.
        assertEquals("2 new statuses to see", text)
    }

    @Test
    fun noReminderWithoutNewStatusImages() {
        status("old.jpg", hoursAgo = 4)

        bootAndFireReminder()

        // With no image inside the period, nothing is posted at all rather than a notice with a
        // count of 0.
        assertTrue(notifications().isEmpty())
    }
}
