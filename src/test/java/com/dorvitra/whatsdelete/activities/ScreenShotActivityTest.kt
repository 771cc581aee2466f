/*
 * Checks that the conversation screen's screenshot button opens the screenshot screen, and that
 * the image shown there is the file that was saved. The path travels as a URI string in the
 * "_ss_path" extra. The test decodes that file itself and compares its width with the bitmap that
 * the image loader placed in the preview. tearDown drops the repository singleton, because the
 * chat is stored through it.
 */
package com.dorvitra.whatsdelete.activities

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenShotActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = ChatUi.resetRepository()

    @Test
    fun conversationScreenshotIsShownOnTheScreenshotScreen() {
        // Registers the image loader's provider before the screenshot screen tries to load the
        // file.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ChatUi.storeChat("Alice", 1000, "Hello" to false, "Bye" to false)
        val conversation = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java).putExtra("_user_name", "Alice")).setup().get()
        // Two messages are stored, so two bound rows mark the end of the load and the screenshot
        // covers the filled list.
        ChatUi.waitFor { conversation.findViewById<RecyclerView>(resources.IdRes.recycler_view).childCount == 2 }
        conversation.findViewById<View>(R.id.screenshot_button).performClick()

        val shown = shadowOf(conversation).nextStartedActivity
        assertEquals(ScreenShotActivity::class.java.name, shown.component!!.className)
        val saved = File(Uri.parse(shown.getStringExtra("_ss_path")).path!!)
        val screen = Robolectric.buildActivity(ScreenShotActivity::class.java, shown).setup().get()
        val preview = screen.findViewById<ImageView>(res.IdRes.imagePreview)
        // The image loader hands its results over in timed batches: the clock moves on as it would.
        ChatUi.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); preview.drawable is BitmapDrawable }
        // Comparing widths ties the displayed bitmap to the saved file.
        assertEquals(BitmapFactory.decodeFile(saved.path).width, (preview.drawable as BitmapDrawable).bitmap.width)
        assertEquals("Screenshot", screen.findViewById<Toolbar>(resources.IdRes.toolbar).title)
    }
}
