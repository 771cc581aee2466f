package app.restore.listener

import android.view.View

/**
 * Row taps of the restore list, and the adapter's report of whether every shown row is selected.
 */
interface ItemClickListener {
    fun onViewClicked(view: View?, position: Int)

    fun onViewLongClicked(view: View?, position: Int): Boolean

    fun onAllItemsSelected(isSelected: Boolean)
}
