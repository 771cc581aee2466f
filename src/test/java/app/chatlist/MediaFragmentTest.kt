/*
 * Checks the media tab of the chat screen under Robolectric against four real files in
 * AppPaths.savedDir. setUp writes the files, opens the activity, selects tab 1 and waits until the
 * grid shows all four. tearDown deletes the files and clears ChatUi's repository. The tests filter
 * by kind, open a document, and share and delete through the action mode, reading results from the
 * intents the activity starts.
 */
package app.chatlist

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.status.AppPaths
import com.dorvitra.whatsdelete.activities.AttachmentDeletePrompt
import com.dorvitra.whatsdelete.activities.ChatUi
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.dorvitra.whatsdelete.service.ChatService
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.PicassoProvider
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One file for each kind the filters sort: image, video, voice note and document.
     */
    private val files = listOf("photo.jpg", "clip.mp4", "note.opus", "paper.docx").map { File(AppPaths.savedDir, it) }
    private lateinit var controller: ActivityController<WhatsAppActivity>
    private lateinit var grid: RecyclerView

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, ChatService::class.java).flattenToString())
        ChatUi.allowStorage()
        // Picasso.get() takes its context from PicassoProvider, which Robolectric creates here
        // only on request.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        File(AppPaths.savedDir).mkdirs()
        // Modification times of 1000 to 4000 ms make paper.docx the newest file, and it is item 0
        // of the grid in the tests below.
        files.forEachIndexed { i, file -> file.writeText("data $i"); file.setLastModified(1000L * (i + 1)) }
        controller = Robolectric.buildActivity(WhatsAppActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<TabLayout>(resources.IdRes.tab_layout).getTabAt(1)!!.select()
        // The grid may not exist until the media fragment is created, hence the null-safe lookup
        // inside the wait.
        ChatUi.waitFor { activity.findViewById<RecyclerView>(R.id.mediaRecyclerView)?.childCount == 4 }
        grid = activity.findViewById(R.id.mediaRecyclerView)
    }

    @After
    fun tearDown() {
        files.forEach { it.delete() }
        ChatUi.resetRepository()
    }

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * single fails unless exactly one action item carries the title.
     */
    private fun menuItem(title: String) = views(controller.get().window.decorView).filterIsInstance<ActionMenuItemView>().single { it.text == title }

    private fun filter(id: Int) {
        controller.get().findViewById<View>(R.id.media_filter).performClick()
        // The filter choices live in a popup window, so the item is found in the newest popup, not
        // in the activity.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }

    @Test
    fun filtersTheBackedUpMediaByKind() {
        filter(R.id.popup_filter_videos)
        ChatUi.waitFor { grid.childCount == 1 }
        assertEquals(1, grid.childCount)
        filter(R.id.popup_filter_docs)
        assertEquals(View.GONE, grid.visibility)
        filter(R.id.popup_filter_voices)
        // The video filter already left one item, so a count of one alone could pass on the old
        // list; the name check waits for the voice list.
        ChatUi.waitFor { grid.adapter!!.itemCount == 1 && (grid.adapter as adapter.MediaAdapter).getItem(0).name == "note.opus" }
        assertEquals("note.opus", (grid.adapter as adapter.MediaAdapter).getItem(0).name)
        assertEquals(View.VISIBLE, grid.visibility)
        filter(R.id.popup_filter_all)
        ChatUi.waitFor { grid.childCount == 4 }
        assertEquals(4, grid.childCount)
    }

    @Test
    fun tappingADocumentOffersTheAppsForItsType() {
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.document_icon).performClick()
        val open = shadowOf(controller.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the real intent in EXTRA_INTENT, and that intent carries the docx MIME
        // type.
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", open.type)
    }

    @Test
    fun longPressSelectsThenShareSendsContentUrisAndConfirmedDeleteRemovesTheFile() {
        ChatUi.longPress(grid, 0)
        menuItem("Share").performClick()
        val chooser = shadowOf(controller.get()).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sharing goes out as ACTION_SEND_MULTIPLE, with each uri in clip data, using content uris
        // instead of file paths.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val shared = send.clipData!!.getItemAt(0).uri
        assertEquals("content", shared.scheme)
        assertTrue(shared.path!!.endsWith("paper.docx"))

        menuItem("Delete").performClick()
        val asked = shadowOf(controller.get()).nextStartedActivity
        assertEquals(AttachmentDeletePrompt::class.java.name, asked.component!!.className)
        val prompt = Robolectric.buildActivity(AttachmentDeletePrompt::class.java, asked).setup().get()
        prompt.findViewById<View>(res.IdRes.yes_button).performClick()
        // Only the selected paper.docx is removed; photo.jpg, the first file, stays.
        assertFalse(files[3].exists())
        assertTrue(files[0].exists())

        // Pausing and resuming is what brings the grid down to the three remaining files.
        controller.pause().resume()
        ChatUi.waitFor { grid.childCount == 3 }
        assertEquals(3, grid.childCount)
    }
}
