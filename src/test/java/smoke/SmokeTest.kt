package smoke

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun name() {
        val c = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("All File Recovery", c.getString(com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R.string.app_name))
    }
}
