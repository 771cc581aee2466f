/*
 * A general RecyclerView adapter whose behavior comes entirely from assignable lambdas. Item count
 * comes from items, view types from viewTypeProvider, and filtering from filterFactory. Each
 * holder wraps the binding built by viewHolderFactory together with binder, so viewHolderFactory
 * has to be set before any holder is created.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class AppAdapter : RecyclerView.Adapter<AppViewHolder>(), Filterable {

    var items: List<Any>? = null
    var binder: ((Any, Int, ViewBinding?) -> Unit)? = null
    var viewHolderFactory: ((ViewGroup, Int) -> ViewBinding)? = null
    var viewTypeProvider: ((Int) -> Int)? = null
    var filterFactory: (() -> Filter)? = null

    override fun getItemCount() = items?.size ?: 0

    /**
     * With no provider, every position reports view type 0.
     */
    override fun getItemViewType(position: Int): Int = viewTypeProvider?.invoke(position) ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppViewHolder(viewHolderFactory?.invoke(parent, viewType), binder)

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // A null list skips binding and leaves the holder's views unchanged.
        val item = items?.get(position) ?: return
        holder.bind(item)
    }

    /**
     * Returns null when no filterFactory is set, and builds a new Filter on each call.
     */
    override fun getFilter() = filterFactory?.invoke()

}
