/*
 * Shows a subscription purchase screen built from server-supplied data: a selectable plan list, a
 * premium-benefits list, a top media banner chosen by the URL's file ending, an optional countdown
 * for a price experiment, and a footer banner ad. Tapping subscribe takes the adapter's selected
 * position and checks the Slave tier flags, so a user cannot start a purchase for an equal or
 * lower tier. It then reports an "Attempt" and hands the product id to InAppBillingManager. That
 * manager answers through the InAppBillingListener callbacks. Success writes the matched tier to
 * BillingPreference, mirrors it into Slave and shows a restart dialog; failure clears every tier;
 * a cancel is reported once per attempt. The handler and runnable fields are shared by the
 * countdown and finishPage, which removes the pending tick before closing.
 */
package engine.app.inapp

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso

import engine.app.adshandler.AHandler
import engine.app.adshandler.EngineHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.inapp.adaptor.BillingListAdapterTheme2
import engine.app.inapp.adaptor.BillingListPremiumAdapter
import engine.app.listener.InAppBillingListener
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.RecyclerViewClickListener
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Billing
import engine.app.server.v2.BillingPremium
import engine.app.server.v2.BillingPremiumResponseHandler
import engine.app.server.v2.BillingResponseHandler
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

import query.QueryParams

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The activity acts as the click listener for its four buttons and as the row listener for
 * BillingListAdapterTheme2. It is also the InAppBillingListener given to InAppBillingManager, so
 * purchase results come back here.
 */
class BillingListActivitytheme2 : Activity(), RecyclerViewClickListener,
    View.OnClickListener, InAppBillingListener {
    private var backArrow: ImageView? = null
    private var textViewManageSubs: TextView? = null
    private var textViewWithADs: TextView? = null
    private var expTimer: LinearLayout? = null
    private var txtHTime: TextView? = null
    private var txtHours: TextView? = null
    private var txtMTime: TextView? = null
    private var txtMinutes: TextView? = null
    private var txtSTime: TextView? = null
    private var txtSec: TextView? = null
    private var txtTopTitle: TextView? = null
    private var timerValidTill: TextView? = null
    private var videoViewInapp: VideoView? = null
    private var imageViewDefault: ImageView? = null
    private var mgDefaultPremium: ImageView? = null
    private var imageViewDefaultOffer: ImageView? = null
    private  var lottieAnim:LottieAnimationView? = null
    /**
     * Set in onPause and cleared in onResume, so the banner video is restarted only after the
     * activity has actually been paused.
     */
    private var isOnPauseVideo: Boolean = false
    private var gcmPreference: GCMPreferences? = null
    /**
     * Persistent store for the tier flags. Slave.IS_* hold in-memory copies, and each copy is read
     * back from here right after every write.
     */
    private var mPreference: BillingPreference? = null
    private var buttonSubs: Button? = null
    private var inAppBillingManager: InAppBillingManager? = null
    /**
     * Plan rows from BillingResponseHandler. The positions given to onViewClicked and
     * onClickForPurchaseButton index into this list, so it must be the same list the adapter
     * shows.
     */
    private var mBillingList: ArrayList<Billing>? = null
    private var mBillingPremiumList: ArrayList<BillingPremium>? = null
    /**
     * Stays null unless onCreate finds a non-empty plan list. Its selectedPos is the plan that the
     * subscribe button buys.
     */
    private var billingListAdapter: BillingListAdapterTheme2? = null
    /**
     * Set to true by every "Attempt" report and reset by the next user cancel, so only one cancel
     * is reported per purchase attempt.
     */
    private  var isUserCancellAttempt = false
    /**
     * Compared with the string "true", not a boolean. If the extra is missing, getStringExtra
     * leaves null, which takes the not-from-splash layout.
     */
    private var isFromSplash: String? = "false"
    /**
     * Page id extra, sent along with the experiment reports in callingExpApiForReport.
     */
    private var isFromPageId: String? = ""
    /**
     * Shared by countDownStart and finishPage. It stays null unless the price-experiment timer is
     * enabled, in which case finishPage skips removing callbacks.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Unit sizes used by the countdown: 1,000 ms per second, 60,000 per minute, 3,600,000 per hour
     * and 86,400,000 per day.
     */
    private var secondsInMilli: Long = 1000
    private var minutesInMilli = secondsInMilli * 60
    private var hoursInMilli = minutesInMilli * 60
    private var daysInMilli = hoursInMilli * 24
    /**
     * Holds the top media URL once onSetTopBanner accepts it, and is passed along with experiment
     * reports. It stays null when no media is shown.
     */
    private var BannerUrl: String? = null
    private var isShowBackArrow: Boolean = false
    private var tv_description: TextView? = null
    /**
     * Offer text of the plan last tapped for purchase. The success dialog names it in bold.
     */
    private var productName: String? = null

    companion object {
        @JvmField
        var PageId = "Billing_PageId"
        @JvmField
        var FromSplash = "FromSplash"
        /**
         * Overwritten with this app's package name on every onCreate.
         */
        private var mPackageName: String? = null
    }

    /**
     * Matches only .mp4 and .3gp in all-lower or all-upper case, so ".Mp4" does not match.
     * onResume uses this test to decide whether to restart playback.
     */
    private val isVideoPath: (path: String) -> Boolean = { path ->
        path.endsWith(".mp4") || path.endsWith(".3GP") || path.endsWith(".MP4") || path.endsWith(
            ".3gp"
        )
    }

    override fun onBackPressed() {
        // finishPage sets RESULT_OK and stops the countdown before the default back handling
        // closes the screen.
        finishPage()
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        isOnPauseVideo = true
    }

    override fun onResume() {
        super.onResume()

        val mVideoPath = Slave.INAPP_VIDEO_URL

        // Playback is resumed only when the configured URL has a video ending. For an image, GIF
        // or Lottie banner the flag simply stays set.
        if (isOnPauseVideo) {
            if (isVideoPath(mVideoPath!!)) {
                isOnPauseVideo = false
                videoViewInapp?.start()
            }
        }
    }

    /**
     * Handles the four views registered in onCreate; each one logs its own analytics event before
     * acting.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.subs_now -> {
                logGAEvents(
                this,EngineAnalyticsConstant.FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK2
            )
                // With no plans the adapter is null, so a tap only logs the event and buys
                // nothing.
                billingListAdapter?.selectedPos?.let {
                    onClickForPurchaseButton(it)
                }
            }
            R.id.conti_with_ads -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_CONTINUE_WITH_ADS2
                )
                // Continue-with-ads, the back arrow and the back press all leave through
                // finishPage, so each of these exits returns RESULT_OK.
                finishPage()
            }
            R.id.manange_subs -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_MANAGE_CLICK2
                )
                openPlaystoreAccount()
            }
            R.id.iv_back -> {
                logGAEvents(
                    this,
                    EngineAnalyticsConstant.FIREBASE_INAPP_EXIT2
                )
                finishPage()
            }
        }
    }

    /**
     * Order matters here. Views are looked up before onSetTopBanner, onStartTimer and
     * onSetUiAfterPurchase use them with non-null assertions. The billing manager is also built
     * before any click can reach onClickPurchase.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_list_layout_theme2)
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_SHOW_PAGE2
        )
        mPackageName = packageName

        // Missing extras give false for the back-arrow flag and null for the two strings.
        if (intent != null) {
            isShowBackArrow = intent.getBooleanExtra("isShowBackArrow", false)
            isFromSplash = intent.getStringExtra(FromSplash)
            isFromPageId = intent.getStringExtra(PageId)
        }

        timerValidTill = findViewById<View>(R.id.expTimerValidTill) as TextView?
        expTimer = findViewById<View>(R.id.expTimer) as LinearLayout?
        txtHTime = findViewById<View>(R.id.txtHTime) as TextView?
        txtHours = findViewById<View>(R.id.txtHours) as TextView?
        txtMTime = findViewById<View>(R.id.txtMTime) as TextView?
        txtMinutes = findViewById<View>(R.id.txtMinutes) as TextView?
        txtSTime = findViewById<View>(R.id.txtSTime) as TextView?
        txtSec = findViewById<View>(R.id.txtSec) as TextView?
        txtTopTitle = findViewById<View>(R.id.txtTopTitle) as TextView?
        gcmPreference = GCMPreferences(this@BillingListActivitytheme2)
        mPreference = BillingPreference(this@BillingListActivitytheme2)
        // Both lists come from the response handlers' cache. A null or empty list leaves its
        // RecyclerView without an adapter.
        mBillingList = BillingResponseHandler.getInstance().getBillingResponse()
        mBillingPremiumList = BillingPremiumResponseHandler.getInstance().getBillingResponse()
        tv_description = findViewById<View>(R.id.tvDescription) as TextView?
        backArrow = findViewById<View>(R.id.iv_back) as ImageView?
        textViewManageSubs = findViewById<View>(R.id.manange_subs) as TextView?
        textViewManageSubs?.visibility = View.VISIBLE
        textViewWithADs = findViewById<View>(R.id.conti_with_ads) as TextView?

        textViewWithADs?.paintFlags =
            textViewWithADs!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        videoViewInapp = findViewById(R.id.videoPlay)
        imageViewDefault = findViewById<View>(R.id.defaultImage) as ImageView?
        imageViewDefaultOffer = findViewById<View>(R.id.mgOffer) as ImageView?
        mgDefaultPremium = findViewById<View>(R.id.mgDefaultPremium) as ImageView?
        lottieAnim=findViewById(R.id.lottieAnim)
        val tv_get_premimum = findViewById<View>(R.id.tv_get_premimum) as TextView?
        if (isFromSplash == "true") {
            textViewWithADs?.visibility = View.VISIBLE
            backArrow?.visibility = View.GONE
        } else {
            textViewWithADs?.visibility = View.GONE
            backArrow?.visibility = View.VISIBLE
        }
        if(txtTopTitle!=null){
            txtTopTitle?.text = Slave.INAPP_TOP_TITLE
        }


        tv_get_premimum!!.text = Slave.INAPP_BENEFIT_TITLE
        onSetTopBanner()
        onStartTimer()
        // InAppBillingManager receives this activity twice: once as the context and once as the
        // listener for purchase callbacks.
        inAppBillingManager = InAppBillingManager(this@BillingListActivitytheme2,this)
        buttonSubs = findViewById<View>(R.id.subs_now) as Button?
        onSetUiAfterPurchase()
        buttonSubs?.setOnClickListener(this)
        textViewWithADs?.setOnClickListener(this)
        backArrow?.setOnClickListener(this)
        textViewManageSubs?.setOnClickListener(this)
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerViewTheme2)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = mLayoutManager

        // after a short delay, scroll the plan list to its last entry
        val handler = Handler()
        // Runs 2 × 1000 = 2000 ms after creation. With 4 plans it scrolls to position 3; with one
        // plan or none it does nothing.
        handler.postDelayed({
            try {
                if ((if (mBillingList != null) mBillingList!!.size else null)!! > 1) {
                    mRecyclerView.smoothScrollToPosition(if (mBillingList != null) (mBillingList!!.size - 1) else 0)
                }
            } catch (ex: Exception) {
            }
        }, (2 * 1000).toLong())

        val premiumRecyclerView = findViewById<RecyclerView>(R.id.premiumRecylerView)
        val premiumLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        premiumRecyclerView.layoutManager = premiumLayoutManager
        // The premium list is only displayed. Its adapter gets no click listener from this class.
        if (mBillingPremiumList != null) {
            if (mBillingPremiumList!!.size > 0) {
                val premiumListAdapter = BillingListPremiumAdapter(this, mBillingPremiumList!!)
                premiumRecyclerView.adapter = premiumListAdapter
            }
        }
        if (mBillingList != null) {
            if (mBillingList!!.size > 0) {
                // The activity passes itself as the row listener, so taps on plans arrive in
                // onViewClicked.
                billingListAdapter = BillingListAdapterTheme2(this, mBillingList!!, this)
                mRecyclerView.adapter = billingListAdapter
            }
        }

        // AHandler builds the footer banner view under the tag "BillingListActvityTheme2", and it
        // is added to the adsBanner container. Both callbacks are empty, so load results change
        // nothing on this screen.
        val frameLayout = findViewById<LinearLayout>(R.id.adsBanner)
        frameLayout.addView(AHandler.getInstance()
            .getBannerFooter(this, "BillingListActvityTheme2",
                object : OnBannerAdsIdLoaded {
                    override fun loadandshowBannerAds() {
                    }

                    override fun onBannerFailToLoad() {}
                }))
    }

    override fun onListItemClicked(mView: View, reDirectUrl: String) {}

    /**
     * For someone who has already bought, the button label comes from the tier state instead of
     * the row. Otherwise the button shows the tapped plan's button_text.
     */
    override fun onViewClicked(mView: View, position: Int) {
        val billing = mBillingList!![position]
        if (Slave.hasPurchased(this@BillingListActivitytheme2)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = billing.button_text
        }

    }

    /**
     * Same label rule as the other overload, plus it fills the description area from the plan's
     * iap_trial_des.
     */
    override fun onViewClicked(position: Int) {
        val billing = mBillingList!![position]
        if (Slave.hasPurchased(this@BillingListActivitytheme2)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = billing.button_text
        }
        // Without a "#" the description is shown unchanged. A null or empty description clears the
        // text view.
        if (billing.iap_trial_des != null && !billing.iap_trial_des!!.isEmpty()) {
            if (billing.iap_trial_des!!.contains("#")) {
                // the price is inserted where the '#' stands in the description
                val parts = billing.iap_trial_des!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // Example: "Try 3 days free, then # / week" with price "$1.99" gives "Try 3 days
                // free, then $1.99 / week". Only the first two pieces are used, so text after a
                // second "#" is dropped. For "Only #", dropLastWhile removes the trailing empty
                // piece and getOrElse supplies "". The price goes through Html.fromHtml, so
                // entities are decoded and only its plain text is appended.
                val builder = StringBuilder()
                builder.append(parts.getOrElse(0) { "" })
                builder.append(Html.fromHtml(billing.product_price))
                builder.append(parts.getOrElse(1) { "" })
                tv_description!!.setText("")
                tv_description!!.setText(builder.toString())
            } else {
                tv_description!!.setText(billing.iap_trial_des)
            }
        } else {
            tv_description!!.setText(billing.iap_trial_des)
        }
    }

    private fun openPlaystoreAccount() {
        // AppOpenAdsHandler.fromActivity is reset before leaving for the external page.
        AppOpenAdsHandler.fromActivity = false

        // Opens the Play Store subscriptions page in whatever app handles the URL. If no activity
        // can start, the exception is swallowed and this screen stays open.
        try {
            val intent2 = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
            startActivity(intent2)
        } catch (e: Exception) {
            // ignored
        }

    }
    /**
     * Matches purchased product ids against the plan list and records only the first match. It
     * writes the tier to BillingPreference, copies it into Slave, logs the event and shows the
     * dialog. The break leaves the for loop, since Kotlin allows break inside when. So a purchase
     * carrying ids of two plans records only the plan listed first.
     */
    private fun setPurchaseData(list: ArrayList<String>) {


        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SETDATA2
        )

        for (billing in BillingResponseHandler.getInstance().getBillingResponse()) {
            // A case fires only when the type matches exactly and the purchased ids contain this
            // plan's product_id. "free" and unknown types fall through to else and are never
            // recorded.
            when (billing.billing_type) {
                "pro" -> if (billing.billing_type!!.equals("pro", ignoreCase = true) &&
                    list.contains(billing.product_id)
                ) {
                    mPreference!!.setPro(true)
                    // The Slave copy is read back from the preference, so both hold the same value
                    // after the write.
                    Slave.IS_PRO = mPreference!!.isPro

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO2
                    )

                    showPurchaseDialog(billing.product_id!!)
                    break
                }
                "weekly" -> if (billing.billing_type!!.equals(
                        "weekly",
                        ignoreCase = true
                    ) &&
                    list.contains(billing.product_id)
                ) {
                    mPreference!!.setWeekly(true)
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY2
                    )
                    Slave.IS_WEEKLY = mPreference!!.isWeekly

                    showPurchaseDialog(billing.product_id!!)
                    break
                }
                "monthly" -> if (billing.billing_type!!.equals(
                        "monthly",
                        ignoreCase = true
                    ) &&
                    list.contains(billing.product_id)
                ) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY2
                    )
                    mPreference!!.setMonthly(true)
                    Slave.IS_MONTHLY = mPreference!!.isMonthly

                    showPurchaseDialog(billing.product_id!!)
                    break
                }
                "quarterly" -> if (billing.billing_type!!.equals(
                        "quarterly",
                        ignoreCase = true
                    ) &&
                    list.contains(billing.product_id)
                ) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY2
                    )
                    mPreference!!.setQuarterly(true)
                    Slave.IS_QUARTERLY = mPreference!!.isQuarterly

                    showPurchaseDialog(billing.product_id!!)
                    break
                }
                "halfYear" -> if (billing.billing_type!!.equals(
                        "halfYear",
                        ignoreCase = true
                    ) &&
                    list.contains(billing.product_id)
                ) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY2
                    )
                    mPreference!!.setHalfYearly(true)
                    Slave.IS_HALFYEARLY = mPreference!!.isHalfYearly

                    showPurchaseDialog(billing.product_id!!)
                    break
                }
                "yearly" -> if (billing.billing_type!!.equals(
                        "yearly",
                        ignoreCase = true
                    ) &&
                    list.contains(billing.product_id)
                ) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY2
                    )
                    mPreference!!.setYearly(true)
                    Slave.IS_YEARLY = mPreference!!.isYearly

                    showPurchaseDialog(billing.product_id!!)
                    break
                }
                else -> {}
            }
        }


    }

    /**
     * Clears every tier whose type appears in the plan list, in both BillingPreference and Slave.
     * "free" and unknown types are left alone, and a tier absent from the list keeps its stored
     * value.
     */
    private fun setExpirePurchaseData() {

        for (billing in BillingResponseHandler.getInstance().getBillingResponse()) {
            when (billing.billing_type) {
                "free" -> {
                }
                "pro" -> {
                    mPreference!!.setPro(false)
                    Slave.IS_PRO = mPreference!!.isPro
                }
                "weekly" -> {
                    mPreference!!.setWeekly(false)
                    Slave.IS_WEEKLY = mPreference!!.isWeekly
                }
                "monthly" -> {
                    mPreference!!.setMonthly(false)
                    Slave.IS_MONTHLY = mPreference!!.isMonthly
                }
                "quarterly" -> {
                    mPreference!!.setQuarterly(false)
                    Slave.IS_QUARTERLY = mPreference!!.isQuarterly
                }
                "halfYear" -> {
                    mPreference!!.setHalfYearly(false)
                    Slave.IS_HALFYEARLY = mPreference!!.isHalfYearly
                }
                "yearly" -> {
                    mPreference!!.setYearly(false)
                    Slave.IS_YEARLY = mPreference!!.isYearly
                }
                else -> {
                }
            }
        }
    }

    override fun onPurchaseSuccess(purchase: ArrayList<Purchase>) {
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL2
        )
        // A purchase can carry several product ids. All of them go to setPurchaseData together,
        // and each is reported separately with the status "Success".
        for (purchase_i in purchase) {
            setPurchaseData(purchase_i.skus)
            for (productId in purchase_i.skus) {
                callingExpApiForReport(productId, "Success")
            }

        }

    }

    override fun onPurchaseFailed(productID : List<String>) {

        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_FAIL2
        )
        // Any failure clears every listed tier, not only the named products, and then reports each
        // named product as "Failed".
        setExpirePurchaseData()

        for (productId in productID) {
            callingExpApiForReport(productId, "Failed")
        }


    }

    override fun onPurchaseUserCancel(productId : String) {
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_USER_CANCEL2
        )

        // Only the first cancel after an "Attempt" is reported. Further cancels without a new
        // attempt only log the analytics event.
        if(isUserCancellAttempt){
            isUserCancellAttempt = false
            callingExpApiForReport(productId, "UserCancel")
        }

    }
    /**
     * Every call reports the status through EngineHandler.doInAppSuccessRequest. When the
     * experiment status is "true" in any letter case, a second report adds the page id, experiment
     * type, banner id, experiment id and BannerUrl.
     */
    private fun callingExpApiForReport(productID: String, mStatus : String){
        println("response INApp reporting calling purchase.."+mStatus+"  "+Slave.INAPP_EXPERIMENT_STATUS+"  "+productID)
        // "Attempt" arms the one-shot cancel report in onPurchaseUserCancel.
        if(mStatus.equals("Attempt")){

            isUserCancellAttempt = true

        }
        if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS.equals("true", true)){
            EngineHandler(this).doInAppSuccessReportingRequest(productID, isFromPageId, Slave.INAPP_EXPERIMENT_TYPE,Slave.INAPP_EXPERIMENT_BANNERID, Slave.INAPP_EXPERIMENT_ID, mStatus,BannerUrl)
        }
        EngineHandler(this).doInAppSuccessRequest(productID, mStatus)
    }

    private fun onSetUiAfterPurchase() {
        // Runs once from onCreate. For a buyer, hiding the continue link here overrides the
        // splash-based visibility set earlier.
        if (Slave.hasPurchased(this)) {
            textViewWithADs!!.text = resources.getString(R.string.continuet)
            textViewWithADs!!.visibility = View.GONE
        } else {
            textViewWithADs!!.text = resources.getString(R.string.continue_with_ads)
        }
    }

    /**
     * Walks every plan and sets the subscribe button from the Slave flags. The loop never stops
     * early, so when several plans match, the last one in list order sets the final label. Pro and
     * yearly disable the button as "Subscribed". A lower tier shows an enabled "Upgrade
     * Subscription" only when no higher flag is set, in the order weekly < monthly < quarterly <
     * halfYear < yearly, with pro above all. Example: with IS_WEEKLY and IS_MONTHLY both true, the
     * weekly case is skipped and the monthly case sets the upgrade label.
     */
    private fun showDataAccordingToPurchase() {
        for (billing in BillingResponseHandler.getInstance().getBillingResponse()) {
            when (billing.billing_type) {
                "pro" -> if (billing.billing_type!!
                        .equals("pro", ignoreCase = true) && Slave.IS_PRO
                ) {
                    buttonSubs!!.isEnabled = false
                    buttonSubs!!.text = "Subscribed"
                }
                "weekly" -> if (billing.billing_type!!.equals(
                        "weekly",
                        ignoreCase = true
                    ) && !Slave.IS_PRO
                    && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY
                ) {
                    if (Slave.IS_WEEKLY) {
                        buttonSubs!!.isEnabled = true
                        buttonSubs!!.text = "Upgrade Subscription"
                    }
                }
                "monthly" -> if (billing.billing_type!!.equals(
                        "monthly",
                        ignoreCase = true
                    ) && !Slave.IS_PRO &&
                    !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY
                ) {
                    if (Slave.IS_MONTHLY) {
                        buttonSubs!!.isEnabled = true
                        buttonSubs!!.text = "Upgrade Subscription"
                    }
                }
                "quarterly" -> if (billing.billing_type!!.equals(
                        "quarterly",
                        ignoreCase = true
                    ) &&
                    !Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY
                ) {
                    if (Slave.IS_QUARTERLY) {
                        buttonSubs!!.isEnabled = true
                        buttonSubs!!.text = "Upgrade Subscription"
                    }
                }
                "halfYear" -> if (billing.billing_type!!.equals(
                        "halfYear",
                        ignoreCase = true
                    ) &&
                    !Slave.IS_PRO && !Slave.IS_YEARLY
                ) {
                    if (Slave.IS_HALFYEARLY) {
                        buttonSubs!!.isEnabled = true
                        buttonSubs!!.text = "Upgrade Subscription"
                    }
                }
                "yearly" -> if (billing.billing_type!!.equals(
                        "yearly",
                        ignoreCase = true
                    ) &&
                    Slave.IS_YEARLY
                ) {
                    buttonSubs!!.isEnabled = false
                    buttonSubs!!.text = "Subscribed"
                }
                else -> {}
            }
        }
    }

    private fun showPurchaseDialog(productId: String) {
        // The dialog cannot be cancelled, so the user must press one of its two buttons. It is
        // shown only after a successful purchase.
        val purchaseDialog = Dialog(this, R.style.BaseTheme)
        if(purchaseDialog.window!=null) {
            purchaseDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        purchaseDialog.setCancelable(false)
        purchaseDialog.setContentView(R.layout.purchase_ok)
        logGAEvents(
            this,
            EngineAnalyticsConstant.FIREBASE_BILLING_PURCHASE_EVENT2 + productId
        )
        val tv_header =
            purchaseDialog.findViewById<View>(R.id.tv_header) as TextView
        val tv_description =
            purchaseDialog.findViewById<View>(R.id.tv_description) as TextView
        // Every "#" is stripped from the app name from DataHubPreference before it is shown in
        // bold in the greeting.
        var appName = DataHubPreference(this@BillingListActivitytheme2).appname!!
        if (appName.contains("#")) {
            appName = appName.replace("#", "")
        }
        tv_header.text = Html.fromHtml("<b>$appName</b> User,")
        tv_description.text =
            Html.fromHtml("You have been upgraded to <b>" + productName + "</b> successfully.")
        val restartLater = purchaseDialog.findViewById<View>(R.id.restartLater) as LinearLayout
        val restartNow = purchaseDialog.findViewById<View>(R.id.restartNow) as LinearLayout
        // "Later" closes both the dialog and this activity; "Now" relaunches the app.
        restartLater.setOnClickListener {
            purchaseDialog.cancel()
            finish()
        }
        restartNow.setOnClickListener {
            purchaseDialog.dismiss()
            restartApplication()
        }
        purchaseDialog.show()
    }

    private fun restartApplication() {
        // Both first-time values in GCMPreferences are written as false before the relaunch.
        gcmPreference!!.setFirstTime(false)
        gcmPreference!!.setFirsttimeString("false")
        val context = baseContext
        val mStartActivity = context.packageManager.getLaunchIntentForPackage(
            context.packageName
        )
        // The app's launch activity is started with NEW_TASK and CLEAR_TASK, which replace the
        // current task, this screen included. Without a launch intent nothing starts, and the
        // dialog is already dismissed.
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mStartActivity)
        }
    }

    /**
     * Loads three remote assets, each only while a network connection exists: a premium image and
     * an offer icon through Picasso, and a top media URL whose ending picks the viewer. An empty
     * or null URL, or no connection, hides the matching view.
     */
    private fun onSetTopBanner() {
        val mOfferUrl = Slave.INAPP_THEME2_OFFER_ICON
        val mVideoPath = Slave.INAPP_VIDEO_URL
        val mPremiumDefault = Slave.INAPP_THEME2_PREMIUM_DEFAULT
        if ((mPremiumDefault != null && mPremiumDefault.length > 0) && Utils.isNetworkConnected(this@BillingListActivitytheme2)) {
            if(mgDefaultPremium != null) {
                mgDefaultPremium!!.visibility = View.VISIBLE
            }
            Picasso.get().load(mPremiumDefault).into(mgDefaultPremium)
        }else {
            if(mgDefaultPremium != null) {
                mgDefaultPremium!!.visibility = View.GONE
            }
        }
        if ((mOfferUrl != null && mOfferUrl.length > 0) && Utils.isNetworkConnected(this@BillingListActivitytheme2)) {
            imageViewDefaultOffer!!.visibility = View.VISIBLE
            Picasso.get().load(mOfferUrl).into(imageViewDefaultOffer)
        }else {
            imageViewDefaultOffer!!.visibility = View.GONE
        }

        if (mVideoPath != null && !mVideoPath.isEmpty() && Utils.isNetworkConnected(this@BillingListActivitytheme2)) {
            val videoPath = mVideoPath
            BannerUrl = videoPath
            // .jpg, .jpeg and .png in all-lower or all-upper case go to Picasso, .gif goes to
            // Glide and .json goes to Lottie. Every other ending, including mixed case such as
            // ".Png", is played as video.
            if (videoPath.endsWith(".jpeg") || videoPath.endsWith(".png") || videoPath.endsWith(".JPEG") || videoPath.endsWith(".PNG") || videoPath.endsWith(".jpg") || videoPath.endsWith(".JPG")) {

                Picasso.get().load(videoPath).into(imageViewDefault)
                videoViewInapp!!.visibility = View.GONE

                imageViewDefault!!.visibility = View.VISIBLE
            } else if(videoPath.endsWith(".gif")) {
                // DiskCacheStrategy.ALL caches both the source file and its transformed result on
                // disk, and the memory cache stays enabled.
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)

                Glide.with(this).load(videoPath).apply(options).into(imageViewDefault!!)
                videoViewInapp!!.visibility = View.GONE
            } else if(videoPath.endsWith(".json")){
                // Lottie downloads the animation JSON from the URL itself; both other viewers are
                // hidden.
                lottieAnim!!.setAnimationFromUrl(videoPath)
                lottieAnim!!.visibility = View.VISIBLE
                imageViewDefault!!.visibility= View.GONE
                videoViewInapp!!.visibility = View.GONE
            } else {
                startVideo(videoPath)
            }
        } else {
            // Without media or a connection only the video view is hidden, so imageViewDefault
            // keeps its layout visibility.
            videoViewInapp!!.visibility = View.GONE
        }
    }

    /**
     * Shows the video view and starts playback right away. The prepared listener makes it loop,
     * and a playback error swaps in the default image.
     */
    private fun startVideo(mVideoPath: String) {
        videoViewInapp!!.visibility = View.VISIBLE
        imageViewDefault!!.visibility = View.GONE
        val uri = Uri.parse(mVideoPath)
        videoViewInapp!!.setVideoURI(uri)

        videoViewInapp!!.scaleX = 1.0f
        videoViewInapp!!.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            videoViewInapp!!.visibility = View.VISIBLE
            imageViewDefault!!.visibility = View.GONE
            lottieAnim!!.visibility = View.GONE
        }
        videoViewInapp!!.setOnErrorListener { mediaPlayer, what, extra ->
            videoViewInapp!!.visibility = View.GONE
            imageViewDefault!!.visibility = View.VISIBLE
            // Returning false leaves the error unhandled, so VideoView also shows its default
            // error dialog.
            false
        }
        videoViewInapp!!.start()
    }

    private fun onStartTimer() {


        // The timer runs only when the experiment status is "true" in any case, the type is
        // exactly "price" and the timer flag is exactly "true". Otherwise both timer views are
        // hidden.
        if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS.equals("true", true) &&
            Slave.INAPP_EXPERIMENT_TYPE != null && Slave.INAPP_EXPERIMENT_TYPE.equals("price")  &&
            Slave.INAPP_EXPERIMENT_ISTIMER != null && Slave.INAPP_EXPERIMENT_ISTIMER.equals("true")) {
            // The Handler is created on the main thread, so each tick runs there and can update
            // views.
            handler = Handler()
            countDownStart()


        } else {
            timerValidTill?.visibility = View.GONE
            expTimer?.visibility = View.GONE
        }
    }

    private fun countDownStart() {
        // Each tick re-posts itself one second ahead before doing its work, so the loop continues
        // until that pending tick is removed. Removal happens at or after the end time here, or in
        // finishPage when leaving.
        runnable = object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                try {
                    handler?.postDelayed(this, 1000)
                    Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val currentDateTime = Date()

                    // The end date is epoch milliseconds stored as a string. A non-numeric value
                    // throws, and the catch hides the timer, but the tick already posted still
                    // runs again each second.
                    c.setTimeInMillis(Slave.INAPP_EXPERIMENT_END_DATE!!.toLong())
                    val targetDateTime: Date = c.getTime() //Set the target Time

                    // An end time equal to now counts as not passed, so the display shows 00:00:00
                    // one last time.
                    if (!currentDateTime.after(targetDateTime)) {

                        expTimer?.visibility = View.VISIBLE
                        timerValidTill?.visibility = View.VISIBLE
                        expTimer?.visibility = View.VISIBLE
                        // Example: diff 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, so
                        // days=1, hours=1, minutes=1 and seconds=1.
                        val diff = c.getTime().time - currentDateTime.time //result in millis
                        val days = diff / daysInMilli
                        val hours = (diff % daysInMilli) / hoursInMilli
                        val minutes = ((diff % daysInMilli) % hoursInMilli) / minutesInMilli
                        val seconds =
                            (((diff % daysInMilli) % hoursInMilli) % minutesInMilli) / secondsInMilli
                        var finalHours = hours
                        // Days are folded into hours, so there is no day field. The example above
                        // shows "25", ":01", ":01", and 5 days reads "120" because %02d only pads
                        // and never truncates.
                        if (days.toInt() > 0) {
                            finalHours += days * 24
                        }

                        txtHTime?.setText(String.format("%02d", finalHours))
                        txtHours?.setText("HRS")
                        txtMTime?.setText(":"+String.format("%02d", minutes))
                        txtMinutes?.setText("MIN")
                        txtSTime?.setText(":"+String.format("%02d", seconds))
                        txtSec?.setText("SEC")

                    } else {
                        expTimer?.visibility = View.GONE
                        timerValidTill?.visibility = View.GONE
                        // The tick posted at the top of this run is removed here, which stops the
                        // loop.
                        if(runnable!=null){
                            handler?.removeCallbacks(runnable!!)
                        }
                    }
                    println("printing inapp page experiment time current time "+currentDateTime+"  endTime: "+ Slave.INAPP_EXPERIMENT_END_DATE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    timerValidTill?.visibility = View.GONE
                    expTimer?.visibility = View.GONE
                    println("checking timer Exception..."+e.message)
                }
            }
        }
        handler?.postDelayed(runnable!!, 0)
    }

    private fun finishPage() {
        // Sets RESULT_OK and removes any pending countdown tick before finishing, so no tick runs
        // after the screen closes.
        setResult(RESULT_OK)
        if (handler != null && runnable != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        finish()
    }

    /**
     * A plan is offered only when no flag for the same or a higher tier is set, ranked weekly <
     * monthly < quarterly < halfYear < yearly < pro. "free" requires no purchase at all, and
     * refused plans get a toast. productName is stored before the check, so it names the last
     * tapped plan even when the purchase is refused. Types outside these seven do nothing.
     */
    private fun onClickForPurchaseButton(position : Int) {
        val billing = mBillingList!![position]
        productName = billing.product_offer_text

        when (billing.billing_type) {
            "weekly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY && !Slave.IS_WEEKLY) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_WEEKLY2
                    )

                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "monthly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_MONTHLY
                    )

                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "quarterly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_QUARTERLY
                    )

                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "halfYear" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY2
                    )

                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "yearly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_YEARLY2
                    )
                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "pro" -> {
                if (!Slave.IS_PRO) {

                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_PRO2
                    )

                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "free" -> {
                if (!Slave.hasPurchased(this)) {
                    logGAEvents(
                        this,
                        EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_FREE2
                    )

                    onClickPurchase(billing)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    private fun onClickPurchase(billing: Billing) {
        // Reporting "Attempt" first arms the one-shot cancel report before any billing callback
        // can arrive.
        callingExpApiForReport(billing.product_id!!, "Attempt")

        // "pro" is requested as a one-time INAPP product, and every other type, "free" included,
        // as a SUBS subscription. The id is set on the manager before initBilling runs. This check
        // ignores case, while the when in onClickForPurchaseButton compares exactly.
        if (billing.billing_type.equals("pro", ignoreCase = true)) {
            val productList: MutableList<QueryParams.Product> = ArrayList()
            productList.add(
                QueryParams.Product.newBuilder().setProductId(billing.product_id!!).setProductType(BillingClient.ProductType.INAPP).build()
            )
            inAppBillingManager!!.onSetProductId(billing.product_id!!)
            inAppBillingManager!!.initBilling(BillingClient.ProductType.INAPP, productList,false)
        } else {
            val productList: MutableList<QueryParams.Product> = ArrayList()
            productList.add(
                QueryParams.Product.newBuilder().setProductId(billing.product_id!!).setProductType(BillingClient.ProductType.SUBS).build()
            )
            inAppBillingManager!!.onSetProductId(billing.product_id!!)
            inAppBillingManager!!.initBilling(BillingClient.ProductType.SUBS, productList,false)
        }
    }
}
