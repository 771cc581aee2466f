// Stand-in for the ironSource SDK's logger (not served). Called members only: IronLog.API.error,
// which writes the message to Android's log.
package com.ironsource.mediationsdk.logger

import android.util.Log

enum class IronLog {
    API;

    fun error(message: String) {
        Log.e("IronSource", "$name: $message")
    }
}
