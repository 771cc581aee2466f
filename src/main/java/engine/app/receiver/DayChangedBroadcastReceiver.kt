package engine.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import engine.app.fcm.GCMPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DayChangedBroadcastReceiver : BroadcastReceiver() {

    /**
     * Reference date: taken when this receiver instance is constructed and moved on at each reset,
     * so one long-lived instance resets once per new day.
     */
    private var date: Date?=null
    init {
        date = Date()
    }

    private val dateFormat by lazy { SimpleDateFormat("yyMMdd", Locale.getDefault()) }

    /**
     * Only year, month and day (yyMMdd) are compared, so two times on the same calendar day match
     * regardless of hour.
     */
    private fun isSameDay(date: Date) = dateFormat.format(date) == dateFormat.format(this.date)

    override fun onReceive(context: Context?, intent: Intent?) {

        val action = intent?.action

        val newDate = Date()

        println("Rowan DayChangedBroadcastReceiver.onReceive ${isSameDay(newDate)}")
        // Only time, time zone and date change broadcasts can reset the counter; other actions
        // return after logging.
        if (action != Intent.ACTION_TIME_CHANGED &&
            action != Intent.ACTION_TIMEZONE_CHANGED &&
            action != Intent.ACTION_DATE_CHANGED) {
            return
        }

        // Reset the per-day counter once the calendar day differs from the stored date
        if (!isSameDay(newDate)) {
            println("Rowan DayChangedBroadcastReceiver.onReceive ")
            val gcmPreferences = GCMPreferences(context)
            gcmPreferences.setLastPerDayCount(0)
            date = newDate
        }

    }
}
