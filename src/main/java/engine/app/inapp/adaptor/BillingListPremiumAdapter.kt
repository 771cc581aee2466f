/*
 * Renders a feature comparison table, one row per BillingPremium. The adapter passes each row's
 * position and the list size to CustomViewHolder.updateData, which styles the row by where it
 * sits. The first row acts as a header with bold, coloured text and a top-rounded background; the
 * last row gets a bottom-rounded background. Rows other than the header show either premium/free
 * icons or text labels. Which one depends on string flags read from Slave.
 */
package engine.app.inapp.adaptor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.squareup.picasso.Picasso

import engine.app.server.v2.BillingPremium
import engine.app.server.v2.Slave

import java.util.ArrayList

class BillingListPremiumAdapter(

    private val mContext: Context, private var billingList: ArrayList<BillingPremium>
) : RecyclerView.Adapter<BillingListPremiumAdapter.CustomViewHolder>() {


    override fun getItemCount(): Int {
        return billingList.size
    }

    fun getItem(i: Int): BillingPremium {
        return billingList[i]
    }

    override fun onBindViewHolder(holder: CustomViewHolder, pos: Int) {
        val billing = billingList[pos]
        // The list size is passed so the holder can tell when it is binding the last row.
        holder.updateData(billing, pos, billingList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_premium_theme2_item, null)
        return CustomViewHolder(itemView)
    }

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.tvTitle)
        var premiumFreeIcon: ImageView = itemView.findViewById(R.id.mgPremiumFree) as ImageView
        var premiumIcon: ImageView = itemView.findViewById(R.id.mgPremium) as ImageView
        var featureIcon: ImageView = itemView.findViewById(R.id.mgFeature) as ImageView
        var tvPremiumFree: TextView = itemView.findViewById(R.id.txtPremiumFree) as TextView
        var tvPremium: TextView = itemView.findViewById(R.id.txtPremium) as TextView
        var relativeLayoutPremium: RelativeLayout =
            itemView.findViewById(R.id.rlPremium) as RelativeLayout
        var relativeLayoutFeature: RelativeLayout =
            itemView.findViewById(R.id.rlfeature) as RelativeLayout


        /**
         * Resets recycled content first, then loads the optional feature icon, applies position
         * styling, and fills either icons or labels. Each step is inside one try block.
         */
        fun updateData(billing: BillingPremium, position: Int, dataSize: Int) {

            title.setText(billing.feature_text)
            // A recycled row drops the icons and labels of the row it showed before.
            featureIcon.setImageDrawable(null)
            premiumIcon.setImageDrawable(null)
            premiumFreeIcon.setImageDrawable(null)
            tvPremiumFree.text = ""
            tvPremium.text = ""

            try {
                // The flag is a string compared case-sensitively with "true", so "True" leaves the
                // feature icon empty.
                if (Slave.INAPP_IS_SHOW_FEATURE_ICON.equals("true")) {

                    // Only strings longer than 10 characters are loaded as image URLs; shorter
                    // values leave the icon cleared.
                    if (billing.feature_icon != null && billing.feature_icon.isNotEmpty() && billing.feature_icon.length > 10) {
                        Picasso.get().load(billing.feature_icon).into(featureIcon)
                    }
                }



                // Example with three rows: 0 gets the top background, 2 the bottom, 1 the
                // translucent fill. With a single row, position 0 takes the top branch.
                if (position == 0) {
                    title.setTypeface(title.typeface, Typeface.BOLD)

                    if (billing.feature_text_color != null && billing.feature_text_color.isNotEmpty()) {
                        // Color.parseColor throws IllegalArgumentException for an unparsable
                        // colour string. Control then jumps to the catch, so the remaining steps
                        // for this row are not run.
                        title.setTextColor(Color.parseColor(billing.feature_text_color))
                    }
                    relativeLayoutPremium.setBackgroundResource(R.drawable.inapp_theme2_top_roundedbg)

                } else if (position == dataSize - 1) {
                    relativeLayoutPremium.setBackgroundResource(R.drawable.inapp_theme2_buttom_roundedbg)

                } else {
                    // An ARGB literal: low alpha over white, giving a faint fill for middle rows.
                    relativeLayoutPremium.setBackgroundColor(Color.parseColor("#1AFFFFFF"))
                }


                // The header row always takes the text branch, even when icons are enabled.
                if (Slave.INAPP_IS_SHOW_ICON.equals("true") && position !=0 ) {

                    if (billing.premium_icon != null && billing.premium_icon.isNotEmpty() && billing.premium_icon.length > 10) {
                        Picasso.get().load(billing.premium_icon).into(premiumIcon)
                    }

                    if (billing.free_icon != null && billing.free_icon.isNotEmpty() && billing.free_icon.length > 10) {
                        Picasso.get().load(billing.free_icon).into(premiumFreeIcon)
                    }

                } else {

                    tvPremiumFree.setText(billing.free_text)
                    tvPremium.setText(billing.premium_text)

                    // A label colour is applied only when the text colour string is present;
                    // otherwise the view keeps its current colour.
                    if (billing.premium_text_color != null && billing.premium_text_color.isNotEmpty()) {
                        tvPremium.setTextColor(Color.parseColor(billing.premium_text_color))
                    }

                    if (billing.free_text_color != null && billing.free_text_color.isNotEmpty()) {
                        tvPremiumFree.setTextColor(Color.parseColor(billing.free_text_color))
                    }
                    // Only the header row's labels are made bold, to match its bold title.
                    if (position == 0) {
                        tvPremiumFree.setTypeface(tvPremiumFree.typeface, Typeface.BOLD)
                        tvPremium.setTypeface(tvPremium.typeface, Typeface.BOLD)
                    }

                }
            } catch (e: Exception) {
            }
        }

    }

}
