/*
 * Tests the settings screen of the deleted-message feature. Each test flips a control, then checks
 * both the persisted setting, by opening a fresh activity, and the effect on the services:
 * ChatService handling a posted notification, the AlarmManager reminder, and the media observer of
 * MediaDetectorService. ChatUi.resetRepository runs after each test, so stored chats do not carry
 * over.
 */
package com.dorvitra.whatsdelete.activities

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.content.Context
import android.os.FileObserver
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import app.status.AppPaths
import com.dorvitra.whatsdelete.R
import com.dorvitra.whatsdelete.service.ChatService
import com.dorvitra.whatsdelete.service.MediaDetectorService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivitySettingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = ChatUi.resetRepository()

    /**
     * Each call builds a new activity, so reading a control from a second instance shows what was
     * persisted rather than in-memory state.
     */
    private fun open() = Robolectric.buildActivity(ActivitySetting::class.java).setup().get()

    /** The switch rows in screen order: capture, deleted-message notification, media backup, its notification. */
    private fun switch(activity: ActivitySetting, row: Int) =
        activity.findViewById<LinearLayout>(R.id.setting_switches).getChildAt(row).findViewById<SwitchCompat>(R.id.switch_view)

    @Test
    fun captureOffIsStoredAndAPostedMessageIsNotKept() {
        val settings = open()
        // Row 0 is the capture switch; one click turns it off.
        switch(settings, 0).performClick()

        assertFalse(switch(open(), 0).isChecked)
        val service = Robolectric.buildService(ChatService::class.java).create().get()
        val notification = Notification()
        notification.extras.putString(Notification.EXTRA_TITLE, "Alice")
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, "Hi")
        // A WhatsApp notification from "Alice" saying "Hi"; with capture off it must not be
        // stored.
        service.onNotificationPosted(StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L))
        // Lets the service's thread finish, as ChatServiceTest does.
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait()
        assertNull(ChatUi.storedChat("Alice"))
    }

    @Test
    fun reminderPeriodIsStoredAndTheReminderRescheduled() {
        // The 24-hour option schedules one repeating alarm with an interval of 24 × 3,600,000 =
        // 86,400,000 ms.
        open().findViewById<View>(R.id.setting_interval_24).performClick()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertEquals(24 * 3_600_000L, alarms.scheduledAlarms.single().intervalMs)
        open().findViewById<View>(R.id.setting_interval_6).performClick()
        // single() shows the 6-hour choice replaced the earlier alarm rather than adding a second
        // one.
        assertEquals(6 * 3_600_000L, alarms.scheduledAlarms.single().intervalMs)
        assertEquals(R.id.setting_interval_6, open().findViewById<RadioGroup>(R.id.setting_interval).checkedRadioButtonId)
    }

    @Test
    fun mediaBackupOffLeavesNewMediaUncopied() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Row 2 is the media backup switch, turned off here.
        switch(open(), 2).performClick()

        val folder = File(AppPaths.imagesDir()).apply { mkdirs() }
        val service = Robolectric.buildService(MediaDetectorService::class.java).create().get()
        val image = File(folder, "IMG-20240101-WA0002.jpg").apply { writeText("image") }
        // Hands the observer the CLOSE_WRITE event for the new image directly.
        MediaDetectorService.imagesObserver.onEvent(FileObserver.CLOSE_WRITE, image.name)
        // With backup off, the image is not copied into the staging folder.
        assertFalse(File(AppPaths.stagingDir, image.name).exists())
        // Stops the service so its observers do not outlive the test.
        service.onDestroy()
    }
}
