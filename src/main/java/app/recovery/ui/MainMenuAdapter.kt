/*
 * Shows a fixed set of home-screen cards in a RecyclerView, where each MainPager's viewType picks
 * the card's drawables, strings, colours and click action. The adapter passes its activity and the
 * onWhatsAppRecover callback into every holder, and MainViewHolder.bind does all of the per-type
 * work. setList must run before the RecyclerView asks for a count, because mainList is lateinit.
 * If activity is null, every branch is skipped, so the holder keeps only the visibility reset plus
 * whatever an earlier bind left on it.
 */
package app.recovery.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardInfoBinding
import app.melbenex.hideView
import app.melbenex.showView
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MainPager
import engine.app.adshandler.AHandler
import engine.app.adshandler.PromptHander
import engine.app.analytics.logGAEvents
import engine.app.openads.AppOpenAdsHandler
import engine.app.serviceprovider.Utils
import pager.PagerViewType as ViewType
import res.ColorIds
import res.DrawableIds
import res.StringIds

class MainMenuAdapter(
	private val activity: Activity?,
	private val onWhatsAppRecover : () -> Unit
) : RecyclerView.Adapter<MainMenuAdapter.MainViewHolder>() {

	/**
	 * The same list object handed to setList, read by both getItemCount and bindItem. Reading it
	 * before setList throws UninitializedPropertyAccessException.
	 */
	lateinit var mainList : ArrayList<MainPager>

	/**
	 * Uses one layout for every card type. storageItem serves the storage card and mainItem serves
	 * the rest, so bind must set visibility, content and listener again on each call.
	 */
	class MainViewHolder(
		private val binding: CardInfoBinding,
		private val activity: Activity?,
		private val onWhatsAppRecover : () -> Unit
	) : RecyclerView.ViewHolder(binding.root) {

		// Within mainItem, each branch sets the background, the three texts with their colours,
		// the icon and the click listener. setOnClickListener keeps only the latest listener, so a
		// recycled holder never fires the previous card's action.
		fun bind(model: MainPager) {
			// Only the storage card swaps the two halves, so a recycled holder gets them back here.
			binding.mainItem.showView()
			binding.storageItem.hideView()
			// A viewType not listed here leaves the card with only the visibility reset above.
			when (model.viewType) {
				ViewType.VIEW_WHATS_APP -> {
					activity?.let { activity ->
						binding.mainItem.background =
							ContextCompat.getDrawable(activity,DrawableIds.whatsAppBackground)
						binding.captionText.text =
							activity.getString(StringIds.whatsAppCaption)
						binding.captionText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.whatsApp)
						)
						binding.subtitleText.text =
							activity.getString(StringIds.whatsAppSubtitle)
						binding.subtitleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.whatsApp)
						)
						binding.titleText.text =
							activity.getString(StringIds.commonTitle)
						binding.titleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.whatsApp)
						)
						binding.iconView.setImageDrawable(
							ContextCompat.getDrawable(activity,DrawableIds.whatsAppIcon)
						)
						// The holder opens nothing itself here. It calls logGAEvents with
						// "MAIN_WHATSAPP", then the callback that the adapter was built with.
						binding.mainItem .setOnClickListener {
							logGAEvents(activity, "MAIN_WHATSAPP")
							onWhatsAppRecover.invoke()
						}
					}
				}

				ViewType.VIEW_PREMIUM -> {
					activity?.let { activity ->
						binding.mainItem.background =
							ContextCompat.getDrawable(activity,DrawableIds.premiumBackground)
						binding.captionText.text =
							activity.getString(StringIds.premiumCaption)
						binding.captionText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.premium)
						)
						binding.subtitleText.text =
							activity.getString(StringIds.premiumSubtitle)
						binding.subtitleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.premium)
						)
						binding.titleText.text =
							activity.getString(StringIds.premiumTitle)
						binding.titleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.premium)
						)
						binding.iconView.setImageDrawable(
							ContextCompat.getDrawable(activity,DrawableIds.premiumIcon)
						)
						binding.mainItem .setOnClickListener {
							logGAEvents(activity,"MAIN_PREMIUM")
							// The Intent from getShowRemoveAdsPrompt is started only when Utils
							// reports a connection. Offline, the user gets a toast and no screen
							// opens.
							if (Utils.isNetworkConnected(activity)) {
								activity.startActivity(
									AHandler.getInstance().getShowRemoveAdsPrompt(
										activity,
										"false",
										"MAIN_PAGE"
									)
								)
							} else {
								Toast.makeText(
									activity, "Please check your internet connection!!",
									Toast.LENGTH_SHORT
								).show()
							}
						}
					}
				}

				ViewType.VIEW_STORAGE -> {
					activity?.let { activity ->
						binding.mainItem.hideView()
						binding.storageItem.showView()
						binding.storageItem.background =
							ContextCompat.getDrawable(activity, DrawableIds.storageBackground)
						binding.arrowIcon.setImageDrawable(
							ContextCompat.getDrawable(activity,DrawableIds.storageIcon)
						)
						// A null storageSize shows "Not Found!" instead of an empty field.
						binding.valueText.text = model.storageSize ?: "Not Found!"
						binding.storageItem .setOnClickListener {
							try {
								// This flag is set to false before leaving for another screen, the
								// same as the rate-us click does.
								AppOpenAdsHandler.fromActivity = false
								activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
							}catch (e: ActivityNotFoundException){
								e.printStackTrace()
								Toast.makeText(activity, "Unable to open storage settings.", Toast.LENGTH_SHORT).show()
							}

						}
					}
				}

				ViewType.VIEW_RATE_APP -> {
					activity?.let { activity ->
						binding.mainItem.background =
							ContextCompat.getDrawable(activity,DrawableIds.rateAppBackground)
						binding.captionText.text =
							activity.getString(StringIds.rateAppCaption)
						binding.captionText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.rateApp)
						)
						binding.subtitleText.text =
							activity.getString(StringIds.rateAppSubtitle)
						binding.subtitleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.rateApp)
						)
						// The premium and rate-us cards use their own title strings. The
						// VIEW_WHATS_APP and VIEW_MORE_APP cards share commonTitle.
						binding.titleText.text =
							activity.getString(StringIds.rateAppTitle)
						binding.titleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.rateApp)
						)
						binding.iconView.setImageDrawable(
							ContextCompat.getDrawable(activity,DrawableIds.rateAppIcon)
						)
						binding.mainItem .setOnClickListener {
							logGAEvents(activity, "MAIN_RATEUS")
							AppOpenAdsHandler.fromActivity = false
							PromptHander().rateUsDialog(true, activity)
						}
					}
				}

				ViewType.VIEW_MORE_APP -> {
					activity?.let { activity ->
						binding.mainItem.background =
							ContextCompat.getDrawable(activity,DrawableIds.moreAppsBackground)
						binding.captionText.text =
							activity.getString(StringIds.moreAppsCaption)
						binding.captionText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.moreApps)
						)
						binding.subtitleText.text =
							activity.getString(StringIds.moreAppsSubtitle)
						binding.subtitleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.moreApps)
						)
						binding.titleText.text =
							activity.getString(StringIds.commonTitle)
						binding.titleText.setTextColor(
							ContextCompat.getColor(activity,ColorIds.moreApps)
						)
						binding.iconView.setImageDrawable(
							ContextCompat.getDrawable(activity,DrawableIds.moreAppsIcon)
						)
						binding.mainItem .setOnClickListener {
							logGAEvents(activity,  "MORE_APPS")
							// A new Utils instance is created on every click.
							Utils().moreApps(activity)
						}
					}
				}
			}
		}
	}

	/**
	 * The viewType is ignored because every card inflates CardInfoBinding. attachToRoot is false
	 * because the RecyclerView attaches the row itself.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
		val binding = CardInfoBinding.inflate(
			LayoutInflater.from(parent.context), parent, false
		)
		return MainViewHolder(binding,activity,onWhatsAppRecover)
	}

	fun setList(list: ArrayList<MainPager>) {
		mainList = list
	}

	override fun getItemCount(): Int = mainList.size

	override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
		bindItem(holder, position)
	}

	/**
	 * The lookup by position throws if position is outside mainList.
	 */
	private fun bindItem(holder: MainViewHolder, position: Int) {
		holder.bind(mainList[position])
	}
}
