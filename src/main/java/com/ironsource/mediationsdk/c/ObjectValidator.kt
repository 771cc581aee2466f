/*
 * Returns whether a value is non-null, and logs the given message as an API error when it is null.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object ObjectValidator {
    @JvmStatic
    fun isNotNull(`object`: Any?, errorMessage: String): Boolean {
        var isValid = false
        if (`object` == null) {
            IronLog.API.error(errorMessage)
        } else {
            isValid = true
        }
        return isValid
    }
}
