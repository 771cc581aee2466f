/*
 * Keeps one binding and passes the item, its current adapter position and that binding to the
 * shared binder on each bind.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class AppViewHolder(private val binding: ViewBinding?, private val binder: ((Any, Int, ViewBinding?) -> Unit)?) :
    RecyclerView.ViewHolder(binding?.root!!) {

    fun bind(item: Any) {
        binder?.invoke(item, adapterPosition, binding)
    }

}
