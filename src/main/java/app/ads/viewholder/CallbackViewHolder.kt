/*
 * Row holder that forwards a caller-given value, its current adapter position and its binding to
 * the supplied callback.
 */
package app.ads.viewholder

import androidx.viewbinding.ViewBinding

class CallbackViewHolder(
    private val binding: ViewBinding,
    private val callBack: (Any?, Int, ViewBinding) -> Unit
) : BaseViewHolder(binding.root) {

    fun invokeCallback(value: Any?) {
        callBack.invoke(value, adapterPosition, binding)
    }
}
