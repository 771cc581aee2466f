/*
 * Base RecyclerView holder that exposes the root view it was built with.
 */
package app.ads.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    val rootView: View = root
}
