/*
 * Stand-in for the maker's analytics (Firebase events, not served): events are only logged.
 */
package engine.app.analytics

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment

fun logGAEvents(context: Any?, event: String?) {
    Log.d("AppAnalytics", "event $event")
}

fun Context.logGAEvents(event: String?) = logGAEvents(this as Any, event)

fun Fragment.logGAEvents(event: String?) = logGAEvents(this as Any, event)
