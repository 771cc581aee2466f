/*
 * Feeds a RecyclerView with a list of media rows (images, videos and documents) plus ad slots, and
 * tracks which rows the user has selected. Each MediaData's mediaType picks a view type, a layout
 * and a bind method, and ad rows are stretched across every column of a staggered grid. Selection
 * lives twice: as positions in selectedSet and as each item's isSelected flag, and every selection
 * method updates both before redrawing on the main thread. setItems must run before any selection
 * call, because it is what creates selectedSet.
 */
package app.recovery.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import engine.app.adshandler.AHandler
import app.melbenex.hideView
import app.melbenex.showDuration
import app.melbenex.showView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import listener.MediaItemListener

class MediaAdapter(private val itemListener: MediaItemListener,private val activity: Activity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds list positions, not item identities, so it is only meaningful for the list given to
     * the last setItems. Until the first setItems it is uninitialized, and any access throws.
     */
    private lateinit var selectedSet: HashSet<Int>
    private var items: List<MediaData> = listOf()
    /**
     * View holders read this only while binding, so changing it leaves visible rows unchanged
     * until the caller triggers a redraw.
     */
    var inSelectionMode = false
        private set

    fun setSelectionMode(selectionMode: Boolean) {
        this.inSelectionMode = selectionMode
    }

    fun requireSelectedSet(): HashSet<Int> {
        return selectedSet
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder as BaseViewHolder)
        setFullSpanIfAd(holder)
    }

    /**
     * The cast requires a StaggeredGridLayoutManager; with it, an ad row spans all columns instead
     * of sitting in one.
     */
    private fun setFullSpanIfAd(holder: BaseViewHolder) {
        if (getItemViewType(holder.adapterPosition) == 4) {
            val layoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BaseViewHolder, position)
    }

    private fun bindItem(holder: BaseViewHolder, position: Int) {
        // View type 4 comes from media type 5. Other rows dispatch on mediaType: 1 binds an image,
        // 3 a video and 4 a document. Any other type leaves the inflated row unbound.
        val itemViewType = getItemViewType(position)
        if (itemViewType == 4) {
            (holder as AdViewHolder).bindBanner()
        } else {
            val item = this.items[position]
            when (item.mediaType) {
                1 -> (holder as MediaItemViewHolder).bindImage(item)
                3 -> (holder as MediaItemViewHolder).bindVideo(item)
                4 -> (holder as MediaItemViewHolder).bindDocument(item)
                else -> { }
            }
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 4) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_ad, parent, false)
            return AdViewHolder(view, activity)
        }

        // View types 1 to 3 pick the image, video and document layouts, and an unknown type falls
        // back to the image layout.
        val layoutId = when (viewType) {
            1 -> R.layout.item_media_image
            2 -> R.layout.item_media_video
            3 -> R.layout.item_media_document
            else -> R.layout.item_media_image
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)

        return MediaItemViewHolder(view, parent.context, itemListener)
    }

    // Media type 5 marks an ad slot and maps to view type 4
    override fun getItemViewType(position: Int): Int {
        // For example, a document with mediaType 4 yields view type 3, which onCreateViewHolder
        // turns into the document layout. Any unlisted media type is shown as an image.
        return when (this.items[position].mediaType) {
            1 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            else -> 1
        }
    }

    suspend fun clearSelection() {
        // Clears both the position set and every item flag, then redraws the whole list, since any
        // row may have changed.
        requireSelectedSet().clear()
        items.forEach { it.isSelected = false }
        withContext(Dispatchers.Main) { notifyDataSetChanged() }
    }

    suspend fun setRangeSelected(start: Int, end: Int, isSelected: Boolean) {
        // Both ends are inclusive: start 2 and end 5 touch positions 2, 3, 4 and 5, then notify a
        // range of 4 rows from 2. Ad slots are passed over so they never enter the set. An index
        // past the list throws.
        withContext(Dispatchers.IO) {
            async {
                for (i in start..end) {
                    if (items[i].mediaType == 5) continue
                    if (isSelected) {
                        requireSelectedSet().add(i)
                        this@MediaAdapter.items[i].isSelected = true
                    } else {
                        requireSelectedSet().remove(i)
                        this@MediaAdapter.items[i].isSelected = false
                    }
                }
                withContext(Dispatchers.Main) {
                    notifyItemRangeChanged(start, end - start + 1)
                }
            }.await()
        }
    }

    /**
     * Flips whether the position is in the selected set, sets the item's flag to match and then
     * redraws that row.
     */
    suspend fun toggleSelection(position: Int) {
        // The flag is read back from the set after the flip, so the two always agree. For example,
        // position 3 not in the set is added and its flag becomes true.
        withContext(Dispatchers.IO) {
            if (requireSelectedSet().contains(position)) {
                requireSelectedSet().remove(position)
            } else {
                requireSelectedSet().add(position)
            }
            items[position].isSelected = requireSelectedSet().contains(position)
            withContext(Dispatchers.Main) {
                notifyItemChanged(position)
            }
        }
    }

    fun setItems(items: List<MediaData>) {
        this.items = items
        // Positions held from an older list would point at the wrong rows, so a fresh empty set
        // replaces them.
        this.selectedSet = HashSet<Int>()
        notifyDataSetChanged()
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One holder class serves all three layouts, so every view lookup is nullable. The
     * null-checked calls below skip views that the inflated layout lacks.
     */
    inner class MediaItemViewHolder(view: View, private val context: Context, private val listener: MediaItemListener) : BaseViewHolder(view) {
        private val itemContainer: LinearLayout? = itemView.findViewById(R.id.item_container)
        private val imageThumbnail: ShapeableImageView? = itemView.findViewById(R.id.image_thumbnail)
        private val imageCheckBox: CheckBox? = itemView.findViewById(R.id.image_check_box)
        private val videoCheckBox: CheckBox? = itemView.findViewById(R.id.video_check_box)
        private val documentCheckBox: CheckBox? = itemView.findViewById(R.id.document_check_box)
        private val videoThumbnail: ImageView? = itemView.findViewById(R.id.video_thumbnail)
        private val nameText: TextView? = itemView.findViewById(R.id.name_text)
        private val pathText: TextView? = itemView.findViewById(R.id.path_text)

        fun bindImage(item: MediaData) {
            // Disabled so a tap does not toggle it; it only shows the item's flag, and selection
            // changes come through the listener.
            imageCheckBox?.isEnabled = false
            imageCheckBox?.isSelected = item.isSelected
            imageCheckBox?.isChecked = item.isSelected
            imageThumbnail?.let {
                Glide.with(context).load(item.getFileUri()).placeholder(R.drawable.image_placeholder).into(
                    it
                )
            }
            if (this@MediaAdapter.inSelectionMode) {
                imageCheckBox?.showView()
            } else {
                imageCheckBox?.hideView()
            }
            // adapterPosition is read when the click happens, not at bind time, so the listener
            // gets the row's current position.
            imageThumbnail?.setOnClickListener { listener.onItemClick(adapterPosition, item) }
            imageThumbnail?.setOnLongClickListener {
                listener.onItemLongClick(adapterPosition)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }

        fun bindVideo(item: MediaData) {
            videoCheckBox?.isEnabled = false
            videoCheckBox?.isSelected = item.isSelected
            videoCheckBox?.isChecked = item.isSelected
            if (this@MediaAdapter.inSelectionMode) {
                videoCheckBox?.showView()
            } else {
                videoCheckBox?.hideView()
            }
            videoThumbnail?.let {
                Glide.with(context).load(item.getFileUri()).placeholder(R.drawable.video_placeholder).into(
                    it
                )
            }
            videoThumbnail?.setOnLongClickListener {
                listener.onItemLongClick(adapterPosition)
                true
            }
            videoThumbnail?.setOnClickListener { listener.onItemClick(adapterPosition, item) }
        }

        fun bindDocument(item: MediaData) {
            documentCheckBox?.isEnabled = false
            documentCheckBox?.isSelected = item.isSelected
            documentCheckBox?.isChecked = item.isSelected
            // Only the last path segment is shown as the name; the full path goes to pathText.
            nameText?.text = File(item.mediaPath).name
            pathText?.showDuration(item.mediaPath)
            if (this@MediaAdapter.inSelectionMode) {
                documentCheckBox?.showView()
            } else {
                documentCheckBox?.hideView()
            }
            // Document rows take clicks on the whole container rather than on a thumbnail.
            itemContainer?.setOnClickListener { listener.onItemClick(adapterPosition, item) }
            itemContainer?.setOnLongClickListener {
                listener.onItemLongClick(adapterPosition)
                true
            }
        }
    }

    inner class AdViewHolder(view: View, private val activity: Activity?) : BaseViewHolder(view) {
        private val bannerContainer: LinearLayout? = itemView.findViewById(R.id.banner_container)

        fun bindBanner() {
            // Without an activity no banner is requested and the container is left as it is.
            val activity = activity ?: return
            // Emptying first keeps a recycled ad row from holding an earlier banner next to the
            // new one.
            bannerContainer?.removeAllViews()
            bannerContainer?.addView(AHandler.getInstance().getBannerRectangle(activity, "ITEM_VIEW_MEDIA"))
        }
    }
}
