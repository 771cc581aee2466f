/*
 * Shows the list of recovered chats and lets the user open, select and delete them. The presenter
 * loads data when attach is called and delivers it to showChats, which fills the adapter and
 * toggles the empty-state footer. A long press starts selection mode: selectedNames holds the
 * chosen chat names and is mirrored into the adapter, while the listener is told the count and
 * when selection ends. Deletion goes through either the confirmation screen, started with request
 * code 601, or the delete dialog, and then removes chats from MessageRepository and the adapter.
 * Opening a chat first passes a rewarded prompt, then starts ConversationActivity and shows an
 * interstitial.
 */
package app.chatlist

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import adapter.ChatListAdapter
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerRefreshBinding
import app.recovery2.ChatListPresenter
import app.recovery2.ChatListPresenterImpl
import app.recovery2.ChatListView
import app.repository.MessageRepository
import app.status.PermissionHelper
import com.dorvitra.whatsdelete.activities.ChatItemDeleteActivity
import com.dorvitra.whatsdelete.activities.ConversationActivity
import com.dorvitra.whatsdelete.model.Chat
import engine.app.RewardedUtils
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import app.recycler.RecyclerItemClickListener
import res.ColorRes
import res.DrawableRes
import res.IdRes
import res.LayoutRes
import res.MenuRes
import res.StringRes
import res.StyleRes

/**
 * Serves both as the ChatListView fed by the presenter and as the ActionMode.Callback for the
 * selection toolbar. The no-arg constructor leaves listener null, so every listener call is made
 * null-safe.
 */
class ChatListFragment() : AdsFragment(), ChatListView, ActionMode.Callback {
    private var listener: ChatListListener? = null
    private var binding: RecyclerRefreshBinding? = null
    private var presenter: ChatListPresenter? = null
    private var adapter: ChatListAdapter? = null
    /**
     * This flag is the fragment's own; the adapter keeps a separate selectionMode, and most paths
     * set and clear the two together.
     */
    private var selectionMode = false
    private var permissionHelper: PermissionHelper? = null
    private var preferences: GCMPreferences? = null
    /**
     * Chats are keyed by name, so two chats with the same name are selected and deleted together.
     */
    private var selectedNames: MutableList<String> = mutableListOf()

    /**
     * Hands in the host listener. When Android recreates the fragment it uses the no-arg
     * constructor, and listener stays null.
     */
    constructor(listener: ChatListListener?) : this() {
        this.listener = listener
    }

    fun resetSelection() {
        clearSelectionState()
    }

    /**
     * Clear Selection Mode state
     */
    private fun clearSelectionState() {
        // Resets the selection state in both the fragment and the adapter but does not notify the
        // listener; callers that need that call onSelectionCleared themselves.
        selectionMode = false
        selectedNames.clear()
        adapter?.selectionMode = false
        adapter?.setSelectedNames(mutableListOf())
    }

    /**Delete selected chats through the repository
     * and refresh the list*/
    fun deleteSelectedChats() {
        try {
            // Loops over a copy so that removing items from adapter.chats inside the loop does not
            // disturb the iteration.
            val chats = ArrayList(adapter?.chats)
            for (chat in chats) {
                // Each match is deleted from the repository by name, removed from the adapter, and
                // gets its own toast, so deleting three chats shows three toasts.
                if (selectedNames.contains(chat.name)) {
                    MessageRepository.getInstance(
                        activity
                    ).deleteChat(chat.name)
                    adapter?.chats?.remove(chat)
                    Toast.makeText(
                        requireActivity(),
                        requireActivity().resources.getString(StringRes.chat_deleted),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            adapter?.selectionMode = false
            adapter?.refresh()

            // The footer is the empty-state view: it is hidden while items remain and shown once
            // the list is empty.
            if (adapter != null && adapter!!.itemCount > 0) {
                binding?.footerLayout?.visibility = View.GONE
            } else {
                binding?.footerLayout?.visibility = View.VISIBLE
            }
            //reset action mode
            selectionMode = false
            listener?.onSelectionCleared()
        } catch (e: Exception) {
        }
    }


    /**
     * Leave Selection Mode if it is active
     */
    fun exitSelectionIfEmpty() {
        // Notifies the listener before clearing, so the listener runs while the adapter is still
        // in selection mode.
        if (adapter?.selectionMode == true) {
            listener?.onSelectionCleared()
            clearSelectionState()
        }
    }

    /**
     * Toggle Selected items [selectedNames]
     */
    private fun toggleSelection(position: Int) {
        try {
            val chat = adapter?.getChat(position)
            if (chat != null) {
                // A name already present is removed and a missing one is added. For example,
                // selecting A then B gives onSelectionChanged(2, true); tapping A and B again
                // drops the count to 0 and leaves selection mode.
                if (selectedNames.contains(chat!!.name)) {
                    selectedNames.remove(chat!!.name)
                } else {
                    selectedNames.add(chat!!.name)
                }
                if (selectedNames.size > 0) {
                    listener?.onSelectionChanged(selectedNames.size, true)
                } else {
                    adapter?.selectionMode = false
                    selectionMode = false
                    listener?.onSelectionCleared()
                }
                // Pushed after every toggle so that the highlighted rows match selectedNames.
                adapter?.setSelectedNames(selectedNames)
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Toggles the item in selection mode, otherwise opens the chat after the rewarded prompt
     */
    fun onItemClick(position: Int) {

        val bundle = Bundle()
        bundle.putInt("ChatItemClick", position)
        // In selection mode a tap toggles the item instead of opening it.
        if (selectionMode) {
            toggleSelection(position)
        } else {
            try {
                logGAEvents(requireContext(), "CHAT_ITEM_VIEW")

                // The chat opens only from onFeatureAccess. onCrossAccess does nothing, so that
                // outcome leaves the list as it is.
                RewardedUtils(requireActivity()).showRewardedAndContinuePrompt(
                    "REWARDED_FEATURE_5",
                    DrawableRes.rewarded_prompt_icon,
                    object : RewardedUtils.RewardedContinueCallback {
                        override fun onFeatureAccess() {
                            openChat(position)
                        }

                        override fun onCrossAccess() {
                        }
                    }
                )
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * select all items
     *
     * @param check true puts every chat name into [selectedNames], false clears them
     */
    fun selectAll(check: Boolean) {
        // Clears first, so repeated select-all calls never add duplicate names.
        selectedNames.clear()

        if (!check) adapter?.setSelectedNames(
            selectedNames
        )
        else {
            // Walks positions from 0 until chats.size and skips any position where getChat returns
            // null.
            val size = adapter?.chats?.size ?: 0
            for (i in 0 until size) {
                val chat = adapter?.getChat(i)

                if (chat != null) {
                    selectedNames.add(chat!!.name)
                }
            }
            adapter?.setSelectedNames(selectedNames)
        }
    }

    fun openChat(position: Int) {
        val hostActivity = activity
        // If the adapter or the chat is missing, a null name is passed to
        // ConversationActivity.start.
        ConversationActivity.start(hostActivity, adapter?.getChat(position)?.name)
        // The interstitial is requested right after the conversation screen is started.
        showInterstitial(
            "Whatsdelet",
            "listitemclick"
        )
    }

    fun showDeleteDialog() {
        val dialog = Dialog(
            requireActivity(),
            StyleRes.DialogTheme
        )
        dialog.setContentView(LayoutRes.dialog_delete_chats)
        //custom dialog Start
        if (dialog.window != null) {
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        val deleteButton = dialog.findViewById<AppCompatButton>(IdRes.yes_button)
        val cancelButton = dialog.findViewById<AppCompatButton>(IdRes.no_button)
        deleteButton.setOnClickListener {
            logGAEvents(
                requireContext(),
                "CHAT_DELETE"
            )
            //call delete method
            deleteSelectedChats()
            dialog.dismiss()
        }
        cancelButton.setOnClickListener {
            logGAEvents(
                requireContext(),
                "CHAT_CANCEL_DELETE"
            )
            dialog.dismiss()
        }

        // Both buttons dismiss the dialog, and because it cannot be cancelled, they are the only
        // way to close it.
        dialog.setCancelable(false)
        dialog.show()
        //custom dialog end
    }

    override fun showChats(chatRooms: List<Chat>) {
        // Stops the pull-to-refresh spinner on every delivery, whether the list is empty or not.
        binding?.refreshLayout?.isRefreshing = false
        // An empty result keeps the adapter's previous items and only shows the footer.
        if (chatRooms.size > 0) {
            adapter?.setChats(chatRooms)
            binding?.footerLayout?.visibility = View.GONE
        } else {
            binding?.footerLayout?.visibility = View.VISIBLE
        }
    }

    override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
        // Delete opens ChatItemDeleteActivity with the selection count. The actual deletion waits
        // until onActivityResult receives RESULT_OK for request code 601.
        if (menuItem.itemId == IdRes.action_delete) {
            val intent = Intent(requireActivity(), ChatItemDeleteActivity::class.java)
            intent.putExtra("count", selectedNames.size)
            startActivityForResult(intent, 601)
        }

        // Returning false reports the click as not handled.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 601 && resultCode == Activity.RESULT_OK) {
            deleteSelectedChats()
        }
        // Request 602 replays an item click at the returned itemPosition, which falls back to 0
        // when the extra or the data is missing.
        if (requestCode == 602 && resultCode == Activity.RESULT_OK) {
            try {
                onItemClick(data?.getIntExtra("itemPosition", 0) ?: 0)
            } catch (e: Exception) {
            }
        }
        // Every result, matched or not, ends by refreshing the presenter.
        if (presenter != null) presenter!!.refresh()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this fragment instance, together with its presenter and adapter,
        // across configuration changes.
        retainInstance = true
        // The presenter and adapter are built here, before onCreateView, so that onViewCreated can
        // bind and attach them.
        presenter = ChatListPresenterImpl(this)
        adapter = ChatListAdapter(activity)

        permissionHelper = PermissionHelper(requireActivity())
        preferences = GCMPreferences(requireContext())
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        try {
            listener?.setActionBarVisible(true)
            val inflater: MenuInflater = mode.menuInflater
            inflater.inflate(MenuRes.menu_chat_selection, menu)
        } catch (e: Exception) {
        }
        // The bottom bar stays hidden for the life of the action mode and is restored in
        // onDestroyActionMode.
        listener?.bottomBar?.visibility = View.GONE
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerRefreshBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) presenter!!.clear()
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        selectionMode = false
        // Assigns a new list instead of clearing the old one, so the previous list object keeps
        // its contents.
        selectedNames = mutableListOf()
        adapter?.setSelectedNames(mutableListOf())

        listener?.bottomBar?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Removes the translucent-status flag so that the colored status bar set next is drawn.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        requireActivity().window
            .setStatusBarColor(resources.getColor(ColorRes.status_bar_action_mode))
        return true
    }

    override fun onResume() {
        super.onResume()
        if (adapter != null) adapter!!.refresh()
        // When the shared flag is set, the list is reloaded once and a single remaining item is
        // removed; the flag is then cleared, so this runs once per setting.
        if (pendingTutorial) {
            presenter?.attach(activity)
            if (adapter?.itemCount == 1) {
                try {
                    adapter?.chats?.removeAt(0)
                    adapter?.refresh()
                } catch (ignored: Exception) {
                }
            }
            pendingTutorial = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.layoutManager = linearLayoutManager
        binding?.recyclerView?.adapter = adapter
        // Pull-to-refresh reloads by attaching the presenter again, and showChats later stops the
        // spinner.
        binding?.refreshLayout?.setOnRefreshListener {
            presenter?.attach(
                activity
            )
        }
        presenter?.attach(activity)


        binding?.recyclerView?.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity,
                binding?.recyclerView,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        println("ChatFragment.onItemClick$position")
                        this@ChatListFragment.onItemClick(position)
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                        // A long press only starts selection. Once selection mode is on it does
                        // nothing, and taps do the toggling.
                        if (!selectionMode) {
                            selectionMode = true
                            adapter?.selectionMode = true
                            toggleSelection(position)
                        }
                    }
                }
            )
        )
    }

    companion object {
        /**
         * Held in the companion, so it is shared by all instances and survives fragment recreation
         * within the process; onResume consumes it.
         */
        var pendingTutorial: Boolean = false
    }
}
