/*
 * Shows RecoveredModel rows mixed with ad rows in a staggered grid and tracks a multi-selection
 * over the file rows. The layout and the row content come from outside through viewBinding,
 * onCreateCallBack and onCreateAdsCallBack. All three are lateinit and must be set before the
 * first row is created. Selection lives in two places, the position set and each model's
 * isSelected. The selection methods update both, notify the affected rows, then report the count
 * and the all-selected state through onSelectionChanged.
 */
package app.recovery.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ads.viewholder.AdsViewHolder
import app.ads.viewholder.BaseViewHolder
import app.ads.viewholder.CallbackViewHolder
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecoveredModel

internal class RecoveredFilesAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * A null list gives zero rows, so the RecyclerView never reaches the !! lookups while items is
     * null.
     */
    var items : ArrayList<RecoveredModel>? = null
    lateinit var onCreateCallBack : (RecoveredModel, Int, ViewBinding) -> Unit
    lateinit var onCreateAdsCallBack : (Int, ViewBinding) -> Unit
    /**
     * The function receives the viewType, so it can inflate a different binding for ad rows.
     */
    lateinit var viewBinding : (ViewGroup, Int) -> ViewBinding

    // Selection related
    val selectedPositions = HashSet<Int>()
    /**
     * Receives the selected count and whether every non-ad row is selected, after each selection
     * change.
     */
    var onSelectionChanged: ((selectedCount: Int, isAllSelected: Boolean) -> Unit)? = null
    var isSelectionEnabled: Boolean = false

    override fun getItemViewType(position: Int): Int {
        // The isTypeAds flag on the model alone decides which holder class a position gets.
        return if (items!![position].isTypeAds) AD_TYPE else NORMAL_TYPE

    }

    companion object{
        const val NORMAL_TYPE = 0
        const val AD_TYPE = 1
    }

    override fun getItemCount(): Int  = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == NORMAL_TYPE){
            // Forwards each bind of a file row to onCreateCallBack, along with the model, the
            // position and the inflated binding.
            CallbackViewHolder(viewBinding(parent,viewType)) { model, pos, vb -> onCreateCallBack(model as RecoveredModel, pos, vb) }
        } else {
            AdsViewHolder(viewBinding(parent,viewType),onCreateAdsCallBack)
        }
    }

    fun clearSelection() {
        // Clear all
        items.orEmpty().forEach { it.isSelected = false }
        selectedPositions.clear()
        notifyDataSetChanged()
        // With no file rows, isAllSelected compares 0 with 0 and reports true.
        onSelectionChanged?.invoke(selectedPositions.size, isAllSelected())
    }

    fun selectAll() {
        // Does nothing when items is null. Ad rows are skipped, and true is reported directly
        // instead of being computed.
        items?.indices?.let { indices ->
            indices.forEach { pos ->
                val item = items!![pos]
                if (!item.isTypeAds) {
                    selectedPositions.add(pos)
                    item.isSelected = true
                }
            }
            notifyDataSetChanged()
            onSelectionChanged?.invoke(selectedPositions.size, true)
        }
    }

    /**
     * Flips set membership and isSelected together, then refreshes only that row.
     */
    public fun toggleSelection(position: Int) {
        val item = items!![position]
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
            item.isSelected = false
        } else {
            item.isSelected = true
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
        onSelectionChanged?.invoke(selectedPositions.size, isAllSelected())
    }

    /**
     * The range includes both ends. For start 2 and end 5, four positions are visited and
     * notifyItemRangeChanged(2, 4) runs. Ad rows in the range are left unchanged but still
     * refreshed.
     */
    fun setRangeSelected(start: Int, end: Int, selected: Boolean) {
        for (pos in start..end) {
            val item = items!![pos]
            if (!item.isTypeAds) {
                if (selected) {
                    selectedPositions.add(pos)
                    item.isSelected = true
                } else {
                    selectedPositions.remove(pos)
                    item.isSelected = false
                }
            }
        }
        notifyItemRangeChanged(start, end - start + 1)
        onSelectionChanged?.invoke(selectedPositions.size, isAllSelected())
    }

    // True when every file row, ads aside, is selected
    private fun isAllSelected() = selectedPositions.size == items.orEmpty().count { !it.isTypeAds }

    // Clears the selected positions without refreshing any rows
    suspend fun clearSelectionAsync() {
        // The models' isSelected flags stay as they are, and onSelectionChanged is not called.
        selectedPositions.clear()
    }

    fun getSelectedCount() : Int{
        return selectedPositions.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder,position)
    }

    /**
     * The casts match onCreateViewHolder, which creates a CallbackViewHolder for NORMAL_TYPE and
     * an AdsViewHolder for AD_TYPE.
     */
    fun bindItem(holder : BaseViewHolder, position: Int){
        when(getItemViewType(position)){
            NORMAL_TYPE ->{
                val callbackHolder = holder as CallbackViewHolder
	            val recoveredModel = items?.get(position)
                if (recoveredModel != null) callbackHolder.invokeCallback(recoveredModel)
            }
            AD_TYPE ->{
                (holder as AdsViewHolder).invokeCallback()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        applyFullSpanForAds(holder)
    }

    fun applyFullSpanForAds(holder: BaseViewHolder){
        // Makes an ad row span every column of the staggered grid. The cast assumes this
        // RecyclerView uses StaggeredGridLayoutManager.
        if(getItemViewType(holder.adapterPosition) == AD_TYPE){
            val layoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }
    }
}
