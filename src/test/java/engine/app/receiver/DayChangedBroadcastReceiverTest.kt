/*
 * Checks that the application's registered DayChangedBroadcastReceiver zeroes the per-day count in
 * GCMPreferences only when the day has moved past the date the receiver holds. broadcast sends an
 * intent to the application and idles the main looper so that the receiver runs before the
 * assertion. The test finds the receiver among the application's registered receivers and sets its
 * private date field a day back by reflection.
 */
package engine.app.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import engine.app.EngineAppApplication
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = EngineAppApplication::class)
class DayChangedBroadcastReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = GCMPreferences(app)

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun resetsThePerDayCountOncePerNewDay() {
        // single fails unless exactly one receiver of this type is registered on the application.
        val receiver = shadowOf(app).registeredReceivers
            .map { it.broadcastReceiver }.filterIsInstance<DayChangedBroadcastReceiver>().single()

        prefs.setLastPerDayCount(3)
        broadcast(Intent.ACTION_DATE_CHANGED)
        // A date-change broadcast on the same day leaves the count at 3.
        assertEquals(3, prefs.lastPerDayCount)

        // The receiver was registered yesterday.
        DayChangedBroadcastReceiver::class.java.getDeclaredField("date").apply { isAccessible = true }
            .set(receiver, Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L))
        broadcast(Intent.ACTION_DATE_CHANGED)
        assertEquals(0, prefs.lastPerDayCount)

        prefs.setLastPerDayCount(2)
        broadcast(Intent.ACTION_TIME_CHANGED)
        // A time-change broadcast after the reset leaves the count of 2 unchanged.
        assertEquals(2, prefs.lastPerDayCount)
    }
}
