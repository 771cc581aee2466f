/*
 * Shows a list of app entries in a RecyclerView, filters them by name and keeps a multi-select
 * state for the host AppRestoreFragment. The constructor list is copied into allItems, which is
 * what the filter searches, and into displayedItems, which is what the rows show. The filter
 * publishes its matches into displayedItems. checkedStates holds one check flag per shown
 * position. bindItem turns those flags into selectItem or deselectItem calls, which keep
 * selectedItems and the fragment's select-all checkbox and count text in step. Every fragment call
 * casts to AppRestoreFragment, so the adapter needs that fragment type.
 */
package app.restore.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.recovery.AppInfoHelper
import app.restore.listener.ItemClickListener
import com.tools.apprecovery.R
import app.restore.AppRestoreFragment
import app.calbevan.SleepingApp as CalbeVan
import java.util.Locale

class AppRestoreAdapter(
    fragment: Fragment,
    list: ArrayList<CalbeVan>,
    recyclerViewClickListener: ItemClickListener
) : RecyclerView.Adapter<AppRestoreAdapter.AppViewHolder>(),
    Filterable {

    /**
     * Holds the app objects the user has picked. selectItem adds an app only once, deselectItem
     * removes it, and exitSelectionMode and unselectAll empty it.
     */
    val selectedItems = arrayListOf<CalbeVan>()
    /**
     * Both lists are copies, so later changes to the caller's list are not shown until updateItems
     * or the filter replaces displayedItems.
     */
    private var displayedItems: ArrayList<CalbeVan> = ArrayList(list)
    private var allItems: ArrayList<CalbeVan> = ArrayList(list)
    private var matchedItems = arrayListOf<CalbeVan>()
    /**
     * The size is fixed from the starting list length, and each index is a shown position rather
     * than an app, so the flags have to be remapped whenever the shown list changes.
     */
    val checkedStates: BooleanArray = BooleanArray(displayedItems.size)
    /**
     * When true, each row shows its checkbox and hides its status text; when false, it does the
     * reverse.
     */
    var selectionMode = false

    private var clickListener: ItemClickListener = recyclerViewClickListener
    private var fragment: Fragment = fragment

    companion object {
        private var counter = 0
        /**
         * Returned for every position and compared again in bindItem. It lives in the companion
         * object, so every adapter instance shares it.
         */
        var itemViewType = 1
        fun getCounter(): Int {
            return counter
        }
    }

    //    get filter and searching
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results = FilterResults()
                // Reset on each run so that matches from an earlier query are not carried over.
                matchedItems = arrayListOf()
                // An empty query publishes the full list.
                if (constraint.isEmpty()) {
                    results.count = allItems.size
                    results.values = allItems
                } else {
                    // Matching is a case-insensitive substring test, so the query "cam" matches
                    // both "Camera" and "WebCam".
                    val phrase = constraint.toString().lowercase(Locale.ROOT)
                    for (i in allItems.indices) {
                        kotlin.run {
                            val name = allItems[i].appName.lowercase()
                            if (name.contains(phrase)) {
                                // Each match is a new CalbeVan copied field by field, so
                                // matchedItems never holds the instances in allItems.
                                val match = CalbeVan(
                                    allItems[i].pkgName,
                                    allItems[i].appName,
                                    allItems[i].versionCode,
                                    allItems[i].apkLength,
                                    allItems[i].installDate,
                                    allItems[i].iconPath,
                                    allItems[i].sleeping
                                )
                                matchedItems.add(match)
                                // count and values are set only once a match is found. A query
                                // with no match therefore leaves values null and count 0, which
                                // publishResults treats as the empty case.
                                results.count = matchedItems.size
                                results.values = matchedItems
                            }
                        }
                    }

                }
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // checkedStates is indexed by shown position, so the checks follow their apps into
                // the new list.
                val checkedApps = displayedItems.filterIndexed { i, _ -> checkedStates[i] }
                // With no results, the fragment's empty layout replaces the list, and the adapter
                // shows no rows.
                if (results.values == null && results.count <= 0) {
                    (fragment as AppRestoreFragment).emptyLayout?.visibility = View.VISIBLE
                    (fragment as AppRestoreFragment).recyclerView?.visibility = View.GONE
                    displayedItems.clear()
                    notifyDataSetChanged()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    displayedItems = results.values as ArrayList<CalbeVan>
                    // This replaces displayedItems again with a copy of the published list and
                    // notifies the whole list.
                    updateItems(displayedItems)
                    (fragment as AppRestoreFragment).emptyLayout?.visibility = View.GONE
                    (fragment as AppRestoreFragment).recyclerView?.visibility = View.VISIBLE
                }
                // Each position is set to true only if the app now shown there was checked before.
                // For example, if [A, B, C] was shown with B checked and the new list is [B, C],
                // position 0 becomes true and all other positions become false. Positions past the
                // new list size are always cleared.
                checkedStates.indices.forEach { checkedStates[it] = it < displayedItems.size && displayedItems[it] in checkedApps }
            }
        }
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemViewType
    }

    fun getItem(position: Int): CalbeVan {
        return displayedItems[position]
    }

    /**
     * Besides marking the row, this sets the fragment's count text, for example "Selected : 3".
     * When the number of selected apps equals the number of shown rows, it tells the listener that
     * every item is selected.
     */
    fun selectItem(holder: AppViewHolder, position: Int, app: CalbeVan) {
        checkedStates[position] = true
        holder.checkBox.isChecked = true
        if (!selectedItems.contains(app)) selectedItems.add(app)
        (fragment as AppRestoreFragment).selectAllCheckBox?.isChecked = selectedItems.size > 0
        (fragment as AppRestoreFragment).totalAppsText?.text = "Selected : " + selectedItems.size
        if (displayedItems.size == selectedItems.size) {
            clickListener.onAllItemsSelected(true)
        }
        println("AppRestoreAdapter.itemChecked " + selectedItems.size)
    }

    fun deselectItem(holder: AppViewHolder, position: Int, app: CalbeVan) {
        checkedStates[position] = false
        holder.checkBox.isChecked = false
        selectedItems.remove(app)
        (fragment as AppRestoreFragment).selectAllCheckBox?.isChecked = selectedItems.size > 0
        (fragment as AppRestoreFragment).totalAppsText?.text = "Selected : " + selectedItems.size
        // Any deselection reports that not all items are selected, even when nothing was selected
        // before.
        clickListener.onAllItemsSelected(false)
        println("AppRestoreAdapter.itemUnChecked " + selectedItems.size)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_app_restore, parent, false)
        return AppViewHolder(view)
    }


    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        bindItem(holder, position)
    }


    /**
     * In selection mode, binding calls selectItem or deselectItem based on the row's flag. Binding
     * is therefore what brings selectedItems in line with checkedStates after selectAll or a long
     * press sets only the flags.
     */
    private fun bindItem(holder: AppViewHolder, position: Int) {
        if (holder.itemViewType == itemViewType) {
            val app = getItem(position)
            holder.iconView.setImageURI(Uri.parse(app.iconPath))
            // An empty name or size is looked up by package name through AppInfoHelper instead.
            if (app.appName != "") {
                holder.nameView.text = app.appName
            } else {
                holder.nameView.text =
                    AppInfoHelper.getAppName(fragment.requireContext(), app.pkgName)
            }
            if (app.apkLength != "") {
                holder.sizeView.text = "Size: " + app.apkLength
            } else {
                holder.sizeView.text =
                    "Size: " + AppInfoHelper.getApkSize(fragment.requireContext(), app.pkgName)
            }
            if (selectionMode) {
                holder.statusView.visibility = View.GONE
                holder.checkBox.visibility = View.VISIBLE
                if (checkedStates[position]) {
                    selectItem(holder, position, app)
                } else {
                    deselectItem(holder, position, app)
                }
            } else {
                holder.statusView.visibility = View.VISIBLE
                holder.checkBox.visibility = View.GONE
            }
            // The first long press turns on selection mode, checks this row, tells the listener
            // and rebinds every row so that the checkboxes appear. Returning true consumes the
            // press. Once selection mode is on, the press is not consumed.
            holder.itemLayout.setOnLongClickListener { view ->

                if (!selectionMode) {
                    selectionMode = true
                    checkedStates[position] = true
                    clickListener.onViewLongClicked(view, position)
                    notifyDataSetChanged()
                    true
                } else {
                    false
                }
            }
            holder.itemLayout.setOnClickListener { view ->
                if (selectionMode) {
                    toggleItem(holder, position)
                } else {
                    clickListener.onViewClicked(view, position)
                }
            }
        }
    }

    fun toggleItem(holder: AppViewHolder, position: Int) {
        val app = getItem(position)
        // Decides from the checkbox as currently drawn, not from checkedStates.
        if (!holder.checkBox.isChecked) {
            selectItem(holder, position, app)
        } else {
            deselectItem(holder, position, app)
        }
        (fragment as AppRestoreFragment).selectAllCheckBox?.visibility = View.VISIBLE
    }

    /**
     * Leaves selection mode, clears every flag and the picked list, and rebinds so that the rows
     * show their status text again.
     */
    fun exitSelectionMode() {
        selectionMode = false
        selectedItems.clear()
        val count = itemCount
        for (i in 0 until count) {
            if (checkedStates[i]) {
                checkedStates[i] = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Only sets the flags. The selectedItems count printed here can still be the old one, because
     * selectedItems fills as rows are rebound.
     */
    fun selectAll() {
        selectionMode = true
        val count = itemCount
        for (i in 0 until count) {
            if (!checkedStates[i]) {
                checkedStates[i] = true
            }
        }
        println("AppRestoreAdapter.selectAllItem " + selectedItems.size)
        notifyDataSetChanged()
    }

    /**
     * Does not touch allItems, so later filtering still searches the full starting list.
     */
    fun updateItems(list: List<CalbeVan>) {
        displayedItems = ArrayList(list)
        notifyDataSetChanged()
    }

    /**
     * Unlike exitSelectionMode, this keeps selection mode on, so the rows still show cleared
     * checkboxes.
     */
    fun unselectAll() {
        val count = itemCount
        for (i in 0 until count) {
            if (checkedStates[i]) {
                checkedStates[i] = false
            }
        }
        selectedItems.clear()
        println("AppRestoreAdapter.unSelectAllItem " + selectedItems.size)
        notifyDataSetChanged()
    }

    /**
     * Looks up each row's child views once when the row is inflated, and bindItem reuses them on
     * every bind.
     */
    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.appIcon)
        val nameView: TextView = itemView.findViewById(R.id.appName)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val sizeView: TextView = itemView.findViewById(R.id.appSize)
        val statusView: TextView = itemView.findViewById(R.id.appStatus)
        val itemLayout: LinearLayout = itemView.findViewById(R.id.itemLayout)
    }
}
