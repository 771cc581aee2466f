package app.chatlist

import android.view.View

/** What the chat list asks of the screen that holds it: the selection bar and the bar it hides meanwhile. */
interface ChatListListener {
    fun onSelectionChanged(count: Int, selected: Boolean)
    fun onSelectionCleared()
    fun setActionBarVisible(visible: Boolean)
    val bottomBar: View?
}
