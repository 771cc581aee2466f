/*
 * Shows a list of billing plans in a RecyclerView and turns taps on them into purchase selections.
 * Each row is inflated in onCreateViewHolder. onBindViewHolder then fills it through
 * CustomViewHolder.updateData, marks the row at selectedPos as selected, attaches the tap handler,
 * and finally lets a per-plan check of the Slave purchase flags override the look of owned and
 * lower plans. A tap that passes the ownership checks stores its position in selectedPos and calls
 * notifyDataSetChanged, so every row is rebound against the new selection. The listener hears of
 * selections both from taps and from binding, one of them posted 100 ms late.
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

class BillingListAdapterTheme2(
    private var context: Context,
    private var billingList: ArrayList<Billing>,
    private var recyclerViewClickListener: RecyclerViewClickListener
) : RecyclerView.Adapter<BillingListAdapterTheme2.CustomViewHolder>() {

    /**
     * Index of the row drawn as selected. It starts at the first plan and changes only when a tap
     * passes both ownership guards.
     */
    var selectedPos = 0
    /**
     * Reads straight from billingList, so a position outside 0 until getItemCount() throws.
     */
    fun getItem(position: Int): Billing {
        return billingList.get(position)
    }

    override fun getItemCount(): Int {
        return billingList.size
    }

    /**
     * Maps a plan's billing_type to the Slave flag that says whether that plan is already owned.
     * "free" instead asks Slave.hasPurchased(context), and any other type counts as not owned.
     * Example: "weekly" with Slave.IS_WEEKLY true returns true.
     */
    private fun isPurchaseItems(productID: String):Boolean{
        return when (productID) {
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
            else -> false
        }
    }

    /**
     * Binds one row in three passes whose order matters: selection look, then tap handler, then
     * plan-specific overrides that may replace the background set earlier.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val billing = billingList.get(position)

        holder.updateData(billing)
        // Rows are recycled, so the check state is reset before it is decided again for this plan.
        holder.checkBox.isChecked = false
        if (position == selectedPos) {

            val productType = billing.billing_type
            // The row at selectedPos is highlighted and reported only if its plan is not already
            // owned. An owned plan at selectedPos is drawn unselected.
            if(!isPurchaseItems(productType)) {
                holder.checkBox.isChecked = true
                holder.rl!!.setBackgroundResource(R.drawable.purchased_theme2_plan_bg)
                // Posted 100 ms later, so the listener runs after this bind pass has returned
                // rather than during it.
                Handler().postDelayed(Runnable { recyclerViewClickListener.onViewClicked(position) }, 100)
            }
            else{
                holder.checkBox.isChecked = false
                holder.rl!!.setBackgroundResource(R.drawable.inapp_theme2_corner_color_unselect)
            }
        }
        else{
            holder.checkBox.isChecked = false
            holder.rl!!.setBackgroundResource(R.drawable.inapp_theme2_corner_color_unselect)
        }

        // The Slave flags are read when the tap happens, not at bind time, so purchases made after
        // the row was drawn are taken into account.
        holder.rl!!.setOnClickListener { view ->
            // A yearly subscriber may still upgrade to the lifetime plan
            val upgradeToPro = !Slave.IS_PRO && Slave.IS_YEARLY && billing.billing_type == "pro"
            // Pro or yearly owners are refused unless upgradeToPro holds. Example: IS_YEARLY true,
            // IS_PRO false and billing_type "pro" gives upgradeToPro true, so the tap passes.
            if (!upgradeToPro && (Slave.IS_PRO || Slave.IS_YEARLY)) {
                // Üye olan biriyse işlem yapma
                Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT).show()
            }else {
                val productType = billing.billing_type
                // The second guard refuses a plan already owned under its own flag, such as a
                // weekly subscriber tapping weekly, again unless this is the pro upgrade.
                if (!upgradeToPro && isPurchaseItems(productType)) {
                    Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }else {
                    context.logGAEvents(EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_CLICK)
                    // selectedPos must be set before notifyDataSetChanged so that the rebind
                    // highlights the tapped row.
                    selectedPos = position
                    recyclerViewClickListener.onViewClicked(view, position)
                    notifyDataSetChanged()
                }
            }
        }


        // In the final pass, the owned plan gets the purchased background, a hidden checkbox and
        // the active button, and is reported to the listener on every bind. Plans ranked below an
        // owned one are dimmed to half opacity. Example: with only IS_YEARLY set, the weekly to
        // halfYear rows are dimmed and the yearly row shows as active.
        when (billing.billing_type) {
            "weekly" -> {
                if (Slave.IS_WEEKLY) {
                    holder.rl!!.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(position)
                } else if (Slave.IS_PRO || Slave.IS_MONTHLY || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            "monthly" -> {
                if (Slave.IS_MONTHLY) {
                    holder.rl!!.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE

                    recyclerViewClickListener.onViewClicked(position)

                }
                else if (Slave.IS_PRO || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }

            "quarterly" -> {
                if (Slave.IS_QUARTERLY) {
                    holder.rl!!.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE

                    recyclerViewClickListener.onViewClicked(position)

                }else if (Slave.IS_PRO || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            "halfYear" -> {
                if (Slave.IS_HALFYEARLY) {
                    holder.rl!!.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE

                    recyclerViewClickListener.onViewClicked(position)

                }else if (Slave.IS_PRO || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f
                }
            }
            "yearly" -> {
                if (Slave.IS_YEARLY) {
                    holder.rl!!.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE

                    recyclerViewClickListener.onViewClicked(position)

                }else if (Slave.IS_PRO) {
                    holder.rl.alpha = 0.5f
                }
            }
            "pro" -> {
                if (Slave.IS_PRO) {
                    holder.rl!!.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE

                    recyclerViewClickListener.onViewClicked(position)

                }
            }
            "free" -> {
                Slave.hasPurchased(context)
            }

            else -> {
                // Any billing_type not listed is shown checked, whatever selectedPos says.
                holder.checkBox.isChecked = true
                holder.checkBox.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inflates the plan row layout without attaching it to parent. RecyclerView reuses each holder
     * for many positions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CustomViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context!!)
        val view = inflater.inflate(R.layout.adapter_purchase_item_theme2, null)
        return CustomViewHolder(view)
    }

    /**
     * Holds the row's views, looked up once in init, so each bind reuses them without calling
     * findViewById again.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var price: TextView
        var priceExpOriginal: TextView
        var textViewDes: TextView

        var puchasedIcon: ImageView
        var checkBox: CheckBox
        var rl: RelativeLayout
        var btn_active: Button

        init {
            price = itemView.findViewById(R.id.tv_price_pro)
            priceExpOriginal = itemView.findViewById(R.id.tv_price_exp_original)
            title = itemView.findViewById(R.id.tv_pro_title)
            textViewDes = itemView.findViewById(R.id.tv_price_subs)

            puchasedIcon = itemView.findViewById(R.id.iv_purchased_icon)
            checkBox = itemView.findViewById(R.id.planPurchaseChk)
            rl = itemView.findViewById(R.id.rl_parentPro)
            btn_active = itemView.findViewById(R.id.btn_active)
        }

        @Suppress("DEPRECATION")
        private fun addHtml(productPrice: String): String {
            return Html.fromHtml(productPrice).toString()
        }


        /**
         * Fills the text and image of one row from billing. The adapter applies selection and
         * ownership styling after this call.
         */
        fun updateData(billing: Billing) {
            // Picasso loads the offer image asynchronously into the icon view.
            Picasso.get().load(billing.product_offer_src).into(puchasedIcon)
            price!!.text = addHtml(billing.product_price) + " " +billing.product_offer_sub_text
            val inApp_status = Slave.INAPP_EXPERIMENT_STATUS
            val inApp_type = Slave.INAPP_EXPERIMENT_TYPE

            // The struck-through original price appears only when INAPP_EXPERIMENT_STATUS equals
            // "true" ignoring case and INAPP_EXPERIMENT_TYPE is exactly "price". Any other value,
            // null included, hides it.
            if(inApp_status!= null && inApp_status.equals("true", ignoreCase = true)
                && inApp_type != null && inApp_type == "price") {
                priceExpOriginal!!.visibility = View.VISIBLE
                priceExpOriginal!!.text = addHtml(billing.pre_product_price)
                // Assigning the flag replaces all other paint flags on this view rather than
                // adding to them.
                priceExpOriginal!!.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }else{
                priceExpOriginal!!.visibility = View.GONE
            }

            // An empty trial description hides the line instead of leaving an empty gap in the
            // row.
            if (billing.iap_product_trial_des.isNotEmpty() == true && billing.iap_product_trial_des.length > 0 && billing.iap_product_trial_des != "") {
                textViewDes!!.visibility = View.VISIBLE
                textViewDes!!.text = billing.iap_product_trial_des
            } else {
                textViewDes!!.visibility = View.GONE
            }

         // The title follows the same rule: an empty product_offer_text hides it.
         if (billing.product_offer_text.isNotEmpty() == true && billing.product_offer_text.length > 0 && billing.product_offer_text != "") {
                title!!.visibility = View.VISIBLE
                title!!.text = billing.product_offer_text
            } else {
                title!!.visibility = View.GONE
            }
        }
    }
}
