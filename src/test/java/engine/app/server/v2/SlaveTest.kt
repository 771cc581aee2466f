/*
 * Checks that Slave.hasPurchased follows the monthly flag stored through BillingPreference. It is
 * false on a fresh context, becomes true once the flag is set and returns to false once the flag
 * is cleared.
 */
package engine.app.server.v2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import engine.app.inapp.BillingPreference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlaveTest {
    @Test
    fun purchaseStateFollowsTheStoredFlags() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertFalse(Slave.hasPurchased(context))

        // Only test code stores a purchase; the billing stand-in never does.
        BillingPreference(context).setMonthly(true)
        assertTrue(Slave.hasPurchased(context))

        BillingPreference(context).setMonthly(false)
        assertFalse(Slave.hasPurchased(context))
    }
}
