/*
 * Runs the chat list screen under Robolectric against chats stored through ChatUi before the
 * activity opens. It then drives the screen as a user would: pull to refresh, tap, long press,
 * select all and delete. setUp marks ChatService as an enabled notification listener and stores
 * two chats. tearDown clears the stored chats so that none reach the next test. Each check first
 * waits on ChatUi.waitFor for the row count.
 */
package app.chatlist

import android.app.Activity
import android.content.ComponentName
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionBarContextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.status.AppPaths
import com.dorvitra.whatsdelete.activities.ChatItemDeleteActivity
import com.dorvitra.whatsdelete.activities.ChatUi
import com.dorvitra.whatsdelete.activities.ConversationActivity
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.dorvitra.whatsdelete.service.ChatService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var activity: WhatsAppActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", ComponentName(app, ChatService::class.java).flattenToString())
        // The timestamps fix the order: Bob at 3000 is newer than Alice at 1000.
        ChatUi.storeChat("Alice", 1000, "Hi" to false)
        ChatUi.storeChat("Bob", 3000, "Lunch?" to false)
    }

    @After
    fun tearDown() = ChatUi.resetRepository()

    private fun open() {
        activity = Robolectric.buildActivity(WhatsAppActivity::class.java).setup().get()
        list = activity.findViewById(resources.IdRes.recycler_view)
    }

    /**
     * Reads the name, last message and time from each visible row, in layout order. The row views
     * use ids from res.IdRes, while the list itself comes from resources.IdRes.
     */
    private fun rows() = (0 until list.childCount).map {
        val row = list.getChildAt(it)
        listOf(res.IdRes.name, res.IdRes.last_message, res.IdRes.time).map { id -> row.findViewById<TextView>(id).text.toString() }
    }

    /**
     * Flattens the view tree depth-first so that action mode views can be reached without an id to
     * find them by.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Test
    fun showsStoredChatsNewestFirstReloadsOnPullAndOpensATappedChat() {
        open()
        ChatUi.waitFor { list.childCount == 2 }
        assertEquals(listOf(listOf("Bob", "Lunch?", AppPaths.formatTime(3000)), listOf("Alice", "Hi", AppPaths.formatTime(1000))), rows())

        ChatUi.storeChat("Carol", 5000, "New" to false)
        val refresh = activity.findViewById<SwipeRefreshLayout>(resources.IdRes.refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        ChatUi.waitFor { list.childCount == 3 }
        assertEquals("Carol", rows()[0][0])

        // Carol, at 5000, is now first, so row 1 is Bob, which the extras below check.
        ChatUi.tap(list, 1)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ConversationActivity::class.java.name, started.intent.component!!.className)
        assertEquals("Bob", started.intent.getStringExtra("_user_name"))
        assertEquals(199, started.requestCode)
    }

    @Test
    fun longPressThenSelectAllAndConfirmedDeleteRemovesEveryChat() {
        open()
        ChatUi.waitFor { list.childCount == 2 }
        ChatUi.longPress(list, 0)
        activity.findViewById<CheckBox>(resources.IdRes.check_box).performClick()
        // Delete is found by its title among the action items, because the contextual bar's items
        // are not looked up by id here.
        views(activity.window.decorView).filterIsInstance<ActionMenuItemView>().single { it.text == "Delete" }.performClick()

        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChatItemDeleteActivity::class.java.name, asked.intent.component!!.className)
        val prompt = Robolectric.buildActivity(ChatItemDeleteActivity::class.java, asked.intent).setup().get()
        prompt.findViewById<View>(res.IdRes.yes_button).performClick()
        // Hands the prompt's result code back to the list activity, as the framework would once
        // the prompt finishes.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(prompt).resultCode, null)

        ChatUi.waitFor { list.childCount == 0 }
        assertEquals(0, list.childCount)
        assertNull(ChatUi.storedChat("Alice"))
        assertNull(ChatUi.storedChat("Bob"))
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
    }

    @Test
    fun selectAllShowsTheNewCountAndSelectNoneEndsTheSelection() {
        open()
        ChatUi.waitFor { list.childCount == 2 }
        ChatUi.longPress(list, 0)
        // Returns the title of the contextual bar that is shown, or null once no action mode is
        // visible.
        val bar = { views(activity.window.decorView).filterIsInstance<ActionBarContextView>().singleOrNull { it.isShown }?.title?.toString() }
        assertEquals("1 selected", bar())
        val selectAll = activity.findViewById<CheckBox>(resources.IdRes.check_box)
        selectAll.performClick()
        assertEquals("2 selected", bar())
        selectAll.performClick()
        // Runs queued main-thread work so the state after the second click has settled before the
        // bar is read again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(bar())
    }

    @Test
    fun adSlotsForNonPurchasersStandBetweenChatsWithoutHidingAny() {
        listOf("Carol", "Dan", "Eve").forEachIndexed { i, name -> ChatUi.storeChat(name, 4000L + i, "m" to false) }
        open()
        // Five chats plus one ad slot give six items.
        ChatUi.waitFor { list.adapter!!.itemCount == 6 }
        val adapter = list.adapter as adapter.ChatListAdapter
        val chatRows = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == adapter.chatViewType }
        assertEquals(listOf("Eve", "Dan", "Carol", "Bob", "Alice"), chatRows.map { adapter.getChat(it).name })
        // Eve, Dan and Carol fill positions 0 to 2 and the ad slot takes 3, so Bob and Alice come
        // after it, still in timestamp order.
        assertEquals(adapter.adViewType, adapter.getItemViewType(3))
    }
}
