/*
 * Binds one card of the recent-files strip and routes its clicks back to RecentFilesAdapter. Both
 * binding and clicks read the item from adapter.dataItemList at adapterPosition, so the holder
 * keeps no item of its own. The mediaType picks which thumbnail view is filled, and only the last
 * card of a strip with two or more shows viewAllButton.
 */
package app.recovery.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.melbenex.hideView
import app.melbenex.showView
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaType
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecentFileDeletedData
import com.bumptech.glide.Glide

internal class RecentFileViewHolder(
	private val binding: CardItemBinding,
	private val adapter: RecentFilesAdapter) : RecyclerView.ViewHolder(binding.root),
	View.OnClickListener {
	
	/**
	 * One listener object serves both views, and onClick tells them apart by view id.
	 */
	init {
		binding.card.setOnClickListener(this)
		binding.viewAllButton.setOnClickListener(this)
	}
	
	override fun onClick(view: View?) {
		val item: RecentFileDeletedData = adapter.dataItemList[adapterPosition]
		when(view?.id){
			// The button sends only the item's mediaType, then returns so that the item callback
			// does not also fire.
			binding.viewAllButton.id -> {
				adapter.viewAllCallback.invoke(item.mediaType)
				return
			}
		}
		adapter.onItemClickCallBack.invoke(item)
	}
	
	fun bindData(){
		
		val item = adapter.dataItemList[adapterPosition]
		
		// These checks are separate ifs, and each fills or shows only the view for its own
		// mediaType.
		if(item.mediaType == MediaType.IMAGE){
			Glide.with(binding.root.context).load(item.filePath).into(binding.badge)
		}
		if(item.mediaType == MediaType.VIDEO){
			binding.videContainer.showView()
			Glide.with(binding.root.context).load(item.filePath).into(binding.image)
		}
		if(item.mediaType == MediaType.AUDIO){
			binding.audioThumbnail.showView()
		}
		if(item.mediaType == MediaType.APP){
			Glide.with(binding.root.context).load(item.filePath).into(binding.appThumbnail)
			binding.appThumbnail.showView()
		}
		// With five cards, only position 4 shows the button. With a single card it stays hidden.
		if(adapter.itemCount >= 2){
			if(adapterPosition == adapter.itemCount - 1) binding.viewAllButton.showView() else binding.viewAllButton.hideView()
		} else {
			binding.viewAllButton.hideView()
		}
	}
	
	
}
