/*
 * Checks two helpers in Utils. getStringtoInt parses a number and yields 0 for null or non-numeric
 * text, and setRewardedAdsCount treats -1 as adding one and 0 as a reset.
 */
package engine.app.serviceprovider

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun readsNumbersFromSettings() {
        assertEquals(3, Utils.getStringtoInt("3"))
        assertEquals(0, Utils.getStringtoInt(null))
        assertEquals(0, Utils.getStringtoInt("x"))
    }

    @Test
    fun rewardedCountStepsOnMinusOneAndResets() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Utils.setRewardedAdsCount(context, -1)
        Utils.setRewardedAdsCount(context, -1)
        // Starting from 0, two calls with -1 give 2.
        assertEquals(2, Utils.getRewardedAdsCount(context))
        Utils.setRewardedAdsCount(context, 0)
        assertEquals(0, Utils.getRewardedAdsCount(context))
    }
}
