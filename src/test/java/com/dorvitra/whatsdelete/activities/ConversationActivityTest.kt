/*
 * Drives the conversation screen against a chat stored before each test, and checks what the
 * screen shows and what it writes back. setUp stores three messages under one name, and only the
 * middle one is marked deleted. Each test opens the screen through open, which waits until all
 * three rows are bound. Deleting goes through a long press, the selection bar's Delete item and
 * the separate confirm screen, whose result is passed back by hand with receiveResult. tearDown
 * drops the repository singleton, so the next test starts from an empty store.
 */
package com.dorvitra.whatsdelete.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R

@RunWith(RobolectricTestRunner::class)
class ConversationActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: ConversationActivity
    private lateinit var list: RecyclerView

    /**
     * Runs before every test, so each test sees "Hello", "Gone" and "Bye" under "+15550001" with
     * times 1000, 1001 and 1002, since storeChat adds the index to the time.
     */
    @Before
    fun setUp() = ChatUi.storeChat("+15550001", 1000, "Hello" to false, "Gone" to true, "Bye" to false)

    @After
    fun tearDown() = ChatUi.resetRepository()

    private fun open(name: String = "+15550001") {
        // The name extra chooses which stored chat the screen loads, and setup() takes the
        // activity through create, start and resume.
        activity = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java).putExtra("_user_name", name)).setup().get()
        list = activity.findViewById(resources.IdRes.recycler_view)
        // Rows are read from the store off the main thread, so the list is polled before any row
        // is looked up; with fewer than three messages stored, this wait ends only at waitFor's
        // ten-second limit.
        ChatUi.waitFor { list.childCount == 3 }
    }

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(position: Int) = row(position).findViewById<TextView>(R.id.message_text).text.toString()

    private fun deletedMark(position: Int) = row(position).findViewById<View>(R.id.deleted_indicator).visibility

    /**
     * Collects the view and every descendant depth first, so menu item views inside the action bar
     * can be found from the window's root.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Long-presses a message, deletes it from the selection bar and confirms on the prompt. */
    private fun deleteMessage(position: Int) {
        ChatUi.longPress(list, position)
        // single fails unless exactly one menu item view reads "Delete", so this also checks that
        // the selection bar shows that item once.
        views(activity.window.decorView).filterIsInstance<ActionMenuItemView>().single { it.text == "Delete" }.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChatMessageDeleteActivity::class.java.name, asked.intent.component!!.className)
        val prompt = Robolectric.buildActivity(ChatMessageDeleteActivity::class.java, asked.intent).setup().get()
        prompt.findViewById<View>(res.IdRes.yes_button).performClick()
        // Hands the confirm screen's result code to the conversation screen, and that result is
        // what makes it remove the message.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(prompt).resultCode, null)
    }

    @Test
    fun showsMessagesInOrderWithDeletedOnesMarkedAndCopiesATappedMessage() {
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log))
        // Standard output is captured only while the screen loads, and finally restores it even if
        // open throws.
        try { open() } finally { System.setOut(out) }
        assertEquals(listOf("Hello", "Gone", "Bye"), (0..2).map { text(it) })
        assertFalse(log.toString().contains("Bye"))
        // Only the second message was stored with its deleted flag set, so only its mark is
        // visible.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), (0..2).map { deletedMark(it) })

        // A tap on the message layout copies that message's text, which is read back as the first
        // item of the primary clip.
        row(0).findViewById<View>(R.id.message_layout).performClick()
        assertEquals("Hello", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun deletingTheNewestMessageSavesTheRestAndUpdatesTheLastMessage() {
        open()
        deleteMessage(2)
        // The save runs off the main thread, so the stored chat is polled until it holds two
        // messages.
        ChatUi.waitFor { ChatUi.storedChat("+15550001")!!.allMessages.size == 2 }
        val chat = ChatUi.storedChat("+15550001")!!
        assertEquals(listOf("Hello", "Gone"), chat.allMessages.map { it.message })
        // After the newest message is removed, the stored last message becomes the fixed deleted
        // text rather than "Gone", and the screen's result is RESULT_OK.
        assertEquals("This message was deleted", chat.lastMessage)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun deletingAnOlderMessageKeepsTheLastMessage() {
        open()
        deleteMessage(0)
        ChatUi.waitFor { ChatUi.storedChat("+15550001")!!.allMessages.size == 2 }
        assertEquals("Bye", ChatUi.storedChat("+15550001")!!.lastMessage)
        // After an older message is removed, "Bye" stays the last message and the screen's result
        // stays canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun screenshotIsSavedAndReplyOpensTheSendLink() {
        open()
        activity.findViewById<View>(R.id.screenshot_button).performClick()
        // The screenshot lands in a fixed folder under external storage; listFiles gives null if
        // that folder is missing, which fails the test at this line.
        val shots = File(Environment.getExternalStorageDirectory(), "All File Recovery/WhatsDelete/ScreenShots").listFiles()!!
        assertEquals(1, shots.size)
        assertTrue(shots[0].length() > 0)

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        activity.findViewById<View>(R.id.reply_button).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        // The send link carries the chat name as the phone number.
        assertEquals("https://api.whatsapp.com/send?phone=+15550001", sent.dataString)
    }

    @Test
    fun replyToANameWithoutAContactNumberOpensNothing() {
        ChatUi.storeChat("Alice", 1000, "a" to false, "b" to false, "c" to false)
        open("Alice")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        activity.findViewById<View>(R.id.reply_button).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // A name that is not a number starts nothing and shows the parse toast instead.
        assertEquals("error in parse", ShadowToast.getTextOfLatestToast())
    }
}
