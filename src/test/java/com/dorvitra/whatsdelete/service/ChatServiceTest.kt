/*
 * Robolectric tests feed StatusBarNotification objects into ChatService.onNotificationPosted and
 * read the results back through MessageRepository. The helpers assume the service does its work on
 * Schedulers.single(). Both post(settle = true) and chat() therefore queue a task on that same
 * thread, and that task runs only after everything queued before it. The tests cover per-sender
 * storage, filtering of unrelated notifications, handling of the deleted-message placeholder,
 * ordering while the thread is busy, and a chat with no stored messages. tearDown resets the Rx
 * plugins and clears the repository's static instance, so each test starts with a new repository.
 */
package com.dorvitra.whatsdelete.service

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import app.repository.MessageRepository
import com.dorvitra.whatsdelete.model.Chat
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var service: ChatService

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // create() runs onCreate; the last test relies on the broadcast sent during this start.
        service = Robolectric.buildService(ChatService::class.java).create().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Nulls the static field that getInstance fills, so the next test builds a repository for
        // its own Application instead of reusing this one.
        MessageRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The defaults model an ordinary message notification; pkg picks the posting app, flags can
     * mark a group summary, and settle = false leaves the work still queued.
     */
    private fun post(title: String, text: String, pkg: String = "com.whatsapp", flags: Int = 0, settle: Boolean = true) {
        val notification = Notification()
        notification.flags = flags
        notification.extras.putString(Notification.EXTRA_TITLE, title)
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text)
        // Every post uses id 1, no tag, and the current user's handle.
        service.onNotificationPosted(StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L))
        // Lets the service's thread finish this message, as the time between two notifications does.
        if (settle) Completable.complete().subscribeOn(Schedulers.single()).blockingAwait()
    }

    /** Reads after the service's queued work, on the service's own thread. */
    private fun chat(name: String): Chat? =
        MessageRepository.getInstance(app).getChat(name).subscribeOn(Schedulers.single()).test().awaitDone(5, TimeUnit.SECONDS).values().firstOrNull()

    private fun notifications() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun awaitNotification(): Notification {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s, because the notice about a deletion is posted from the
        // service's thread. single() then fails if no notification or more than one was posted.
        while (notifications().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        return notifications().single()
    }

    @Test
    fun storesEachSendersMessages() {
        post("Alice", "Hi")
        post("Alice", "How are you?")

        val chat = chat("Alice")!!
        assertEquals("How are you?", chat.lastMessage)
        assertTrue(chat.time > 0)
        // Both messages are kept in arrival order under the sender's title.
        assertEquals(listOf("Hi", "How are you?"), chat.allMessages.map { it.message })
    }

    @Test
    fun ignoresOtherAppsSummariesAndStatusTexts() {
        // These four are posted from another package, as a group summary, and as two status-style
        // texts; none of them creates a chat.
        post("Bob", "Hi", pkg = "org.example.messenger")
        post("Bob", "Hi", flags = Notification.FLAG_GROUP_SUMMARY)
        post("Bob", "Checking for new messages")
        post("Backup in progress", "50%")

        assertNull(chat("Bob"))
        assertNull(chat("Backup in progress"))
    }

    @Test
    fun deletedMessageIsFlaggedKeptAndNotified() {
        val log = ByteArrayOutputStream()
        val out = System.out
        // Captures standard output so the test can check that the deleted message's text is not
        // printed; finally restores the stream even if a post throws.
        System.setOut(PrintStream(log))
        try {
            post("Alice", "Hi there")
            post("Alice", "This message was deleted")
        } finally { System.setOut(out) }
        assertFalse(log.toString().contains("Hi there"))

        val messages = chat("Alice")!!.allMessages
        assertEquals(listOf("Hi there", "This message was deleted"), messages.map { it.message })
        // The earlier message is flagged as deleted, while the placeholder text itself is stored
        // unflagged.
        assertEquals(listOf(true, false), messages.map { it.isDeleted })
        val notification = awaitNotification()
        assertEquals("Alice deleted a message", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun notificationsArrivingBeforeTheLookupsRunKeepTheirSenders() {
        post("Alice", "Hi")
        // The service's thread is busy while two senders' notifications arrive.
        val busy = CountDownLatch(1)
        // Blocks the single thread on the latch, so both following posts queue behind it. They use
        // settle = false because a settling wait would queue behind this blocked task and never
        // finish before countDown.
        Schedulers.single().scheduleDirect { busy.await() }
        post("Alice", "This message was deleted", settle = false)
        post("Bob", "Lunch?", settle = false)
        busy.countDown()

        // Even with both notifications waiting in the queue, Alice's placeholder marks Alice's
        // message and Bob's text lands in Bob's chat.
        assertEquals(listOf(true, false), chat("Alice")!!.allMessages.map { it.isDeleted })
        assertEquals(listOf("Lunch?"), chat("Bob")!!.allMessages.map { it.message })
        assertEquals("Alice deleted a message", awaitNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun deletedMessageOnEmptiedChatMarksNothing() {
        // An error Rx can't hand to anyone would end the app.
        val crashes = ArrayList<Throwable>()
        // Collects errors that Rx cannot deliver, instead of letting the default handler throw
        // them.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        val emptied = Chat()
        emptied.name = "Carol"
        emptied.lastMessage = "Earlier"
        emptied.setAllMessages(ArrayList())
        // Saves a chat that has a last message but an empty message list, and waits on the
        // service's thread so the chat exists before the post.
        Completable.fromAction { MessageRepository.getInstance(app).saveChat(emptied) }.subscribeOn(Schedulers.single()).blockingAwait()

        post("Carol", "This message was deleted")

        assertEquals(listOf("This message was deleted"), chat("Carol")!!.allMessages.map { it.message })
        assertTrue(notifications().isEmpty())
        // The placeholder is stored, no notice is posted, and no undeliverable error was raised.
        assertTrue(crashes.isEmpty())
    }

    @Test
    fun startTellsScreensWaitingForListenerAccess() {
        // The shadow application records every broadcast sent, including the one from the
        // service's creation in setUp.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.q4u.settings.notification.action" })
    }
}
