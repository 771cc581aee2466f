/*
 * Shows TutorialItem pages, each with a title, a description and an icon inside a scrolling
 * container. Every bind scrolls that container to its bottom. setList must be called before the
 * RecyclerView asks for a count, because tutorialList is lateinit.
 */
package app.recovery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollContentBinding
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.TutorialItem

class TutorialAdapter() : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {
	
	lateinit var tutorialList : ArrayList<TutorialItem>
	
	class TutorialViewHolder(private val binding: ScrollContentBinding) :
		RecyclerView.ViewHolder(binding.root) {
		
		fun bind(model: TutorialItem) {
			binding.title.setText(model.title)
			binding.subtitle.setText(model.description)
			binding.icon.setImageDrawable(model.drawable)
			// The scroll is posted so that it runs after the new text and icon have been laid out.
			// An immediate fullScroll could use the old content height.
			binding.content.post { scrollToBottom() }
			
		}
		
		private fun scrollToBottom() { binding.content.fullScroll(View.FOCUS_DOWN) }
		
		
	}
	
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
		val binding = ScrollContentBinding.inflate(
			LayoutInflater.from(parent.context),parent,false
		)
		return TutorialViewHolder(binding)
	}
	
	fun setList(list: ArrayList<TutorialItem>) {
		tutorialList = list
	}
	
	/**
	 * Throws UninitializedPropertyAccessException if setList has not been called yet.
	 */
	override fun getItemCount(): Int = tutorialList.size
	
	override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
		bindItem(holder, position)
	}
	
	private fun bindItem(holder: TutorialViewHolder, position: Int) {
		holder.bind(tutorialList[position])
	}
}
