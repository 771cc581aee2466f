package com.dorvitra.whatsdelete.activities

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import app.repository.MessageRepository
import com.dorvitra.whatsdelete.model.Chat
import com.dorvitra.whatsdelete.model.Conversation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import java.io.File
import app.status.AppPaths
import androidx.core.content.FileProvider
import java.util.Optional
import android.Manifest
import org.robolectric.shadows.ShadowEnvironment

/** What the chat screen tests share: waiting for background loads, touching list rows, stored chats. */
object ChatUi {
    /** Runs the main looper until the condition holds, while the screens' background reads finish. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    private fun touch(view: View, action: Int, down: Long) {
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        (view.parent as View).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    fun tap(list: RecyclerView, position: Int) {
        val down = SystemClock.uptimeMillis()
        touch(row(list, position), MotionEvent.ACTION_DOWN, down)
        touch(row(list, position), MotionEvent.ACTION_UP, down)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun longPress(list: RecyclerView, position: Int) {
        val down = SystemClock.uptimeMillis()
        touch(row(list, position), MotionEvent.ACTION_DOWN, down)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(row(list, position), MotionEvent.ACTION_UP, down)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A fresh repository on this test's application, as the app has at its start. */
    fun resetRepository() {
        MessageRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Stores a chat as the capture service does, off the main thread. */
    fun storeChat(name: String, time: Long, vararg messages: Pair<String, Boolean>) {
        val chat = Chat()
        chat.name = name
        chat.time = time
        chat.lastMessage = messages.last().first
        chat.setAllMessages(ArrayList(messages.mapIndexed { i, (text, deleted) ->
            Conversation().apply { message = text; this.time = time + i; isDeleted = deleted }
        }))
        Completable.fromAction { MessageRepository.getInstance(RuntimeEnvironment.getApplication()).saveChat(chat) }
            .subscribeOn(Schedulers.io()).blockingAwait()
    }

    fun storedChat(name: String): Chat? =
        MessageRepository.getInstance(RuntimeEnvironment.getApplication()).getChat(name).subscribeOn(Schedulers.io())
            .map { Optional.of(it) }.onErrorReturnItem(Optional.empty()).blockingFirst().orElse(null)

    /**
     * The app's folders are fixed when it starts, as on a device, while each test gets a new
     * external storage folder: the test's storage is pointed back at them, and the file sharing
     * provider reads its roots afresh.
     */
    fun useAppStorage() {
        ShadowEnvironment.setExternalStorageDirectory(File(AppPaths.savedDir).parentFile!!.parentFile!!.parentFile!!.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The storage and notification access the media tab needs. */
    fun allowStorage() {
        useAppStorage()
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
    }
}
