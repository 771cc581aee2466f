/*
 * Feeds the recent-files strip from an immutable list, shows at most eight entries, and exposes
 * the list and both callbacks to RecentFileViewHolder, which reads them directly.
 */
package app.recovery.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaType
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecentFileDeletedData

internal class RecentFilesAdapter(
	val dataItemList : List<RecentFileDeletedData>,
	val onItemClickCallBack : (RecentFileDeletedData) -> Unit,
	val viewAllCallback : (MediaType?) -> Unit
) : RecyclerView.Adapter<RecentFileViewHolder>() {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentFileViewHolder {
		return RecentFileViewHolder(
			CardItemBinding.inflate(
				LayoutInflater.from(parent.context),parent,false
			),this
		)
	}
	
	/**
	 * Caps the row count at eight. For example, 12 items give 8 rows and 3 items give 3.
	 */
	override fun getItemCount(): Int = if (dataItemList.size < 8) dataItemList.size else 8
	
	override fun onBindViewHolder(holder: RecentFileViewHolder, position: Int) {
		bindItem(holder,position)
	}
	
	private fun bindItem(holder: RecentFileViewHolder, position: Int){
		// The position is not passed on, because the holder reads its own adapterPosition.
		holder.bindData()
	}
	
	
}
