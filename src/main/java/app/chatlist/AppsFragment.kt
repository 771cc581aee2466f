/*
 * Hosts a two-page pager titled messages and media and runs one shared selection bar for both
 * pages. Each tab reports selection changes through chatListener or mediaHost, which both reach
 * startSelection. The bar is created once from the reporting tab's own ActionMode.Callback, and
 * later calls only update its title count. Closing the bar clears actionMode, hides the select-all
 * panel and unchecks its box; that box drives only the first tab.
 */
package app.chatlist

import adapter.ChatListAdapter
import adapter.HomePagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TabbedToolbarBinding
import app.status.PermissionHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R

/**
 * The chat recovery screen: the Chats and Media tabs, the selection bar that either tab opens
 * through its listener or host, and the results of the screens opened from here.
 */
class AppsFragment : AdsFragment() {
    private var binding: TabbedToolbarBinding? = null
    /**
     * This is non-null exactly while the selection bar is open; onDestroyActionMode resets it,
     * which lets the next selection open a fresh bar.
     */
    private var actionMode: ActionMode? = null

    private val chatListener = object : ChatListListener {
        override fun onSelectionChanged(count: Int, selected: Boolean) {
            startSelection(tab(0), count)
            // Only the chat tab reveals the select-all panel; a media selection leaves it hidden.
            binding?.panelOne?.visibility = View.VISIBLE
        }

        override fun onSelectionCleared() {
            actionMode?.finish()
        }

        override fun setActionBarVisible(visible: Boolean) = this@AppsFragment.setActionBarVisible(visible)

        override val bottomBar: View?
            get() = binding?.tabContainer
    }

    private val mediaHost = object : MediaHost() {
        override fun setActionBarVisible(visible: Boolean) = this@AppsFragment.setActionBarVisible(visible)

        override fun finishActionMode() {
            actionMode?.finish()
        }

        override fun updateSelectionCount(count: Int, allSelected: Boolean?) = startSelection(tab(1), count)
    }

    /** The pager's fragment at a position; ViewPager2 tags them "f" + position. */
    private fun tab(position: Int): Fragment? = childFragmentManager.findFragmentByTag("f$position")

    /** Opens the selection bar with the tab's own menu once, and shows the count in it. */
    private fun startSelection(tab: Fragment?, count: Int) {
        // The bar opens only when none is open and the tab implements ActionMode.Callback;
        // otherwise only the title changes. With no bar and a tab that is not a callback, nothing
        // is shown. The new callback delegates every method to the tab and adds cleanup on
        // destroy.
        if (actionMode == null && tab is ActionMode.Callback) {
            actionMode = (requireActivity() as AppCompatActivity).startSupportActionMode(object : ActionMode.Callback by tab {
                override fun onDestroyActionMode(mode: ActionMode) {
                    tab.onDestroyActionMode(mode)
                    // This is cleared before the box is unchecked below, so the box's change
                    // listener sees no bar and neither reselects chats nor reopens the bar.
                    actionMode = null
                    binding?.panelOne?.visibility = View.GONE
                    binding?.checkBox?.isChecked = false
                }
            })
        }
        actionMode?.title = getString(R.string.selected_count, count)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TabbedToolbarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setTitle(R.string.binding_chat_recovery)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // All four panels start hidden; panelOne becomes visible only when the chat tab reports a
        // selection.
        listOf(binding.panelOne, binding.panelTwo, binding.panelThree, binding.panelFour).forEach { it.visibility = View.GONE }
        binding.titleText.setText(R.string.select_all)
        // This has effect only while a bar is open and the chat tab exists: checking selects every
        // chat, and unchecking clears them.
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            val chats = tab(0) as? ChatListFragment
            if (actionMode != null && chats != null) {
                chats.selectAll(checked)
                // The bar shows the new count; with none chosen the selection ends.
                val adapter = chats.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? ChatListAdapter
                val count = adapter?.selectedNames?.size ?: 0
                if (count > 0) startSelection(chats, count) else chats.exitSelectionIfEmpty()
            }
        }
        mediaHost.headerView = binding.appBarLayout
        val adapter = HomePagerAdapter(childFragmentManager, lifecycle, 2)
        adapter.listener = chatListener
        adapter.host = mediaHost
        binding.viewPager.adapter = adapter
        // Position 0 is the chat list and 1 the media tab, matching the f0 and f1 tags that tab
        // looks up.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.messages else R.string.media)
        }.attach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A conversation whose newest message was deleted: the chat list reloads.
        if (requestCode == 199) tab(0)?.onActivityResult(requestCode, resultCode, data)
        // The documents folder picked in the media tab; the activity started the picker.
        val treeUri = data?.data
        if (requestCode == 9090 && treeUri != null) {
            // Keeps read access to the picked folder beyond this session before its URI string is
            // saved.
            requireContext().contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            PermissionHelper(requireContext()).saveFolderUri(treeUri.toString())
        }
    }
}
