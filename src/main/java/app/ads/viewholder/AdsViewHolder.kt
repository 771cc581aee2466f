/*
 * Holds an ad row's binding and hands the current adapter position and binding to the supplied
 * callback.
 */
package app.ads.viewholder

import androidx.viewbinding.ViewBinding

class AdsViewHolder(private val binding: ViewBinding, private val onCreateAdsCallBack: (Int, ViewBinding) -> Unit) :
    BaseViewHolder(binding.root) {

    fun invokeCallback() {
        onCreateAdsCallBack.invoke(adapterPosition, binding)
    }
}
