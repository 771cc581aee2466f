/*
 * Shows subscription plans as selectable rows and reports the chosen row to a
 * RecyclerViewClickListener. The plan-owned flags on Slave drive the whole display. For each row,
 * onBindViewHolder first has CustomViewHolder.updateData fill prices, the trial text and the
 * title. It then applies selection styling for selectedPos, and then marks an owned plan as active
 * and dims other plans. A tap first passes an ownership gate. It then logs an analytics event,
 * moves selectedPos, calls the two-argument listener and rebinds every row, so selection styling
 * is recomputed from the new selectedPos.
 */
package engine.app.inapp.adaptor

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.squareup.picasso.Picasso

import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.listener.RecyclerViewClickListener
import engine.app.server.v2.Billing
import engine.app.server.v2.Slave

import java.util.ArrayList

class BillingListAdaptertheme1(

    private var context: Context, private var billingList: ArrayList<Billing>,
    private var recyclerViewClickListener: RecyclerViewClickListener
) : RecyclerView.Adapter<BillingListAdaptertheme1.CustomViewHolder>() {

    /**
     * Index of the highlighted row; starts at 0, so the first plan is preselected on first bind,
     * and changes only when a tap passes the gate.
     */
    var selectedPos = 0


    /**
     * Maps a billing_type key to whether the user already owns that plan; "free" asks
     * Slave.hasPurchased(context), and any unknown key counts as not owned.
     */
    private fun isPurchaseItems(json_key: String): Boolean {
        return when (json_key) {
            "quarterly" -> {
                Slave.IS_QUARTERLY
            }
            "weekly" -> {
                Slave.IS_WEEKLY
            }
            "yearly" -> {
                Slave.IS_YEARLY
            }
            "halfYear" -> {
                Slave.IS_HALFYEARLY
            }
            "pro" -> {
                Slave.IS_PRO
            }
            "free" -> {
                Slave.hasPurchased(context)
            }
            "monthly" -> {
                Slave.IS_MONTHLY
            }
            else -> {
                false
            }
        }

    }

    override fun getItemCount(): Int {
        return billingList.size
    }

    fun getItem(i: Int): Billing {
        return billingList[i]
    }

    override fun onBindViewHolder(holder: CustomViewHolder, pos: Int) {


        val billing = billingList[pos]
        holder.updateData(billing)



        // Holders are recycled, so the checkbox is cleared before this row's state is applied.
        holder.checkBox.isChecked = false

        // Only the selected row can be highlighted here, and only if it is not already owned; an
        // owned selected row is drawn unselected instead.
        if (pos == selectedPos) {
            if (!isPurchaseItems(billing.billing_type)) {
                holder.checkBox.isChecked = true
                holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)

                // Runs on every bind of the selected row, including the rebind after a tap, so the
                // single-argument callback can fire repeatedly for the same position 100 ms later.
                Handler().postDelayed({ recyclerViewClickListener.onViewClicked(pos) }, 100)
            } else {
                holder.checkBox.isChecked = false
                holder.rl.setBackgroundResource(R.drawable.inapp_corner_color_unselect)
            }
        } else {
            holder.checkBox.isChecked = false
            holder.rl.setBackgroundResource(R.drawable.inapp_corner_color_unselect)
        }


        holder.rl.setOnClickListener { view ->

            // A yearly (non-pro) member may still upgrade to pro
            if (Slave.IS_PRO || !Slave.IS_YEARLY || !billing.billing_type.equals("pro")) {
                // Inside this block, pro and yearly owners are stopped for any plan: a yearly
                // member tapping monthly gets the toast, while the same member tapping pro never
                // entered the block.
                if (Slave.IS_PRO || Slave.IS_YEARLY) {
                    Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                // Other owners are blocked only from the plan they hold, so a monthly owner may
                // still tap quarterly.
                if (isPurchaseItems(billing.billing_type)) {
                    Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
            }
            //  GA Event
            logGAEvents(
                context,
                EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_CLICK
            )

            // Must be set before notifyDataSetChanged so the rebind highlights the newly tapped
            // row.
            selectedPos = pos

            recyclerViewClickListener.onViewClicked(view, pos)

            notifyDataSetChanged()


        }

        // Runs after the selection styling, so an owned plan's purchased background, hidden
        // checkbox and visible active button win over it. The listener is also told about the
        // owned position on each bind. Example: with only IS_HALFYEARLY set, quarterly, weekly and
        // monthly drop to half alpha, while yearly and pro stay fully visible.
        when (billing.billing_type) {

            "quarterly" -> {
                if (Slave.IS_QUARTERLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(pos)
                } else if (Slave.IS_PRO || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            "weekly" -> {
                if (Slave.IS_WEEKLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(pos)
                } else if (Slave.IS_PRO || Slave.IS_MONTHLY || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            "yearly" -> {
                if (Slave.IS_YEARLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(pos)
                } else if (Slave.IS_PRO) {
                    holder.rl.alpha = 0.5f

                }
            }
            "halfYear" -> {
                if (Slave.IS_HALFYEARLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(pos)
                } else if (Slave.IS_PRO || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            "pro" -> {
                if (Slave.IS_PRO) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(pos)
                }
            }
            "free" -> {
                if (Slave.hasPurchased(context)) {

                }
            }
            "monthly" -> {
                if (Slave.IS_MONTHLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(pos)
                } else if (Slave.IS_PRO || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            else -> {
                // A billing_type outside the known keys always shows a visible, checked checkbox.
                holder.checkBox.isChecked = true
                holder.checkBox.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_purchase_item_theme1, null)
        return CustomViewHolder(itemView)
    }

    /**
     * Looks up each child view once when the holder is created, so binds only set values.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var price: TextView = itemView.findViewById(R.id.tv_price_pro)
        var priceExpOriginal: TextView = itemView.findViewById(R.id.tv_price_exp_original)
        var title: TextView = itemView.findViewById(R.id.tv_pro_title)
        var textViewDes: TextView = itemView.findViewById(R.id.tv_price_subs)
        var puchasedIcon: ImageView = itemView.findViewById(R.id.iv_purchased_icon)
        var checkBox: CheckBox = itemView.findViewById(R.id.planPurchaseChk)
        var rl: RelativeLayout = itemView.findViewById(R.id.rl_parentPro)
        var btn_active: Button = itemView.findViewById(R.id.btn_active)


        /**
         * Html.fromHtml turns markup and entities into plain text; toString drops any styling
         * spans.
         */
        private fun addHtml(text: String): String {


            return Html.fromHtml(text).toString()
        }


        fun updateData(billing: Billing) {


            // Picasso fetches the offer image from product_offer_src asynchronously and sets it
            // when loaded.
            Picasso.get().load(billing.product_offer_src).into(puchasedIcon)
            price.text =
                addHtml(billing.product_price) + " " + billing.product_offer_sub_text

            // The struck-through original price appears only when the experiment status is "true"
            // (any case) and the type is exactly "price". Setting paintFlags replaces the view's
            // other paint flags.
            val ads_status = Slave.INAPP_EXPERIMENT_STATUS
            val ads_type = Slave.INAPP_EXPERIMENT_TYPE
            if (ads_status != null && ads_status.equals("true", ignoreCase = true)) {
                if (ads_type != null && ads_type.equals("price")) {
                    priceExpOriginal.visibility = View.VISIBLE
                    priceExpOriginal.text = addHtml(billing.pre_product_price)
                    priceExpOriginal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                }
            }







            // An empty trial description hides its view; otherwise the text is shown.
            if (billing.iap_product_trial_des.isEmpty() || billing.iap_product_trial_des.length <= 0 || billing.iap_product_trial_des == "") {
                textViewDes.visibility = View.GONE
            } else {
                textViewDes.visibility = View.VISIBLE
                textViewDes.setText(billing.iap_product_trial_des)
            }




            // The offer title follows the same rule: hidden when empty, shown otherwise.
            if (billing.product_offer_text.isEmpty() || billing.product_offer_text.length <= 0 || billing.product_offer_text == "") {
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
                title.setText(billing.product_offer_text)
            }

        }

    }


}
