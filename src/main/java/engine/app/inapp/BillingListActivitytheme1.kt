/*
 * Shows a paywall that lists billing plans from the shared billing response, lets the user pick
 * one and start a purchase, and records the result in both BillingPreference and the static Slave
 * flags. onCreate wires the views, then fills the top banner (image, gif, Lottie or video) and
 * starts an optional experiment countdown before creating the InAppBillingManager, with this
 * activity as its listener. The subscribe button reads the adapter's selected row, checks the plan
 * against the tiers already owned and calls initBilling. The manager then calls back
 * onPurchaseSuccess, onPurchaseUserCancel or onPurchaseFailed, which update the flags, show a
 * restart dialog and report each outcome through EngineHandler.
 */
package engine.app.inapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.squareup.picasso.Picasso

import engine.app.adshandler.AHandler
import engine.app.adshandler.EngineHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.inapp.adaptor.BillingListAdaptertheme1
import engine.app.listener.InAppBillingListener
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.RecyclerViewClickListener
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Billing
import engine.app.server.v2.BillingResponseHandler
import engine.app.server.v2.DataHubPreference
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import query.QueryParams

/**
 * Serves as the activity, the row-click listener for the adapter, the click listener for its own
 * buttons and the billing result listener for InAppBillingManager.
 */
class BillingListActivitytheme1  : Activity(), RecyclerViewClickListener, View.OnClickListener, InAppBillingListener {

    /**
     * Offer text of the plan last sent to purchase; the success dialog reads it to name the
     * upgrade.
     */
    private var productName: String? = null
    private var textViewManageSubs: TextView? = null
    private var textViewWithADs: TextView? = null
    private var buttonSubs: Button? = null
    private var gcmPreference: GCMPreferences? = null
    private var mPreference: BillingPreference? = null
    /**
     * Taken from BillingResponseHandler in onCreate; row positions from the adapter index into
     * this list.
     */
    private var mBillingList :java.util.ArrayList<Billing>? = null
    private var  inAppBillingManager: InAppBillingManager? = null
    private var tv_description: TextView? = null
    private var backArrow: ImageView? = null
    private var isShowBackArrow: Boolean = false
    private var billingListAdapter: BillingListAdaptertheme1? = null
    private var videoViewInapp : VideoView?=null
    private var imageViewDefault: ImageView? = null
    private var lottieAnim: LottieAnimationView? = null
    private var isOnPauseVideo = false
    /**
     * Intent extra compared with the exact string "true"; only then is the continue-with-ads link
     * shown.
     */
    private var isFromSplash: String? = "false"
    /**
     * Page id from the intent, passed on with experiment reports.
     */
    private var isFromPageId: String? = ""
    private var expTimer: LinearLayout? = null
    /**
     * Set by an "Attempt" report, so that a later user cancel is reported once, and only after a
     * purchase started here.
     */
    private var isUserCancellAttempt = false
    private var txtHTime:TextView?=null
    private var txtHours:TextView?=null
    private var txtMTime:TextView?=null
    private var txtMinutes:TextView?=null
    private var txtSTime:TextView?=null
    private var txtSec:TextView?=null
    private var timerValidTill:TextView?=null
    private var txtTopTitle:TextView?=null
    /**
     * Created only in onStartTimer when the timer experiment is on; it stays null otherwise, so
     * the handler?. calls do nothing.
     */
    private var handler: Handler? =null
    /**
     * Banner media URL, sent with experiment reports; stays null when no banner URL is set or
     * there is no network.
     */
    private var BannerUrl: String? = null
    private var runnable: Runnable? = null
    /**
     * Millisecond sizes of a second, minute, hour and day, used to split the countdown into hours,
     * minutes and seconds.
     */
    private var secondsInMilli: Long = 1000
    private var minutesInMilli = secondsInMilli * 60
    private var hoursInMilli = minutesInMilli * 60
    private var daysInMilli = hoursInMilli * 24

    /**
     * Reports a purchase stage ("Attempt", "Success", "UserCancel" or "Failed") for a product id.
     * The plain success request is sent on every call; the experiment report is sent only when
     * INAPP_EXPERIMENT_STATUS equals "true", ignoring case.
     */
    private fun callingExpApiForReport(productId: String,status:String){
        System.out.println("response INApp reporting calling purchase.."+status+"  "+Slave.INAPP_EXPERIMENT_STATUS+"  "+productId)

        if(status.equals("Attempt")){
            isUserCancellAttempt = true
        }
        if(Slave.INAPP_EXPERIMENT_STATUS !=null && Slave.INAPP_EXPERIMENT_STATUS.equals("true",ignoreCase = true)){
            EngineHandler(this).doInAppSuccessReportingRequest(productId,isFromPageId,Slave.INAPP_EXPERIMENT_TYPE,
                Slave.INAPP_EXPERIMENT_BANNERID,Slave.INAPP_EXPERIMENT_ID,status,BannerUrl)
        }

        EngineHandler(this).doInAppSuccessRequest(productId,status)
    }
    /**
     * Builds a runnable that reschedules itself every second and shows the time left until
     * INAPP_EXPERIMENT_END_DATE, an epoch value in milliseconds. When that moment has passed, it
     * hides the timer and removes its own callbacks.
     */
    private fun countDownStart() {
        runnable = object : Runnable {
            override fun run() {
                try {
                    // The repost happens before any parsing, so each tick schedules the next one,
                    // even if the rest of the run throws.
                    handler?.postDelayed(this, 1000)

                    val utcNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    var dd = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    val time1 = Date()
                    // The end date string must parse as a Long; if it does not, the catch block
                    // hides the timer views.
                    dd.setTimeInMillis(Slave.INAPP_EXPERIMENT_END_DATE.toLong())
                    if (time1.after(dd.time)==false) {
                        expTimer?.setVisibility(View.VISIBLE)
                        timerValidTill?.setVisibility(View.VISIBLE)
                        expTimer?.setVisibility(View.VISIBLE)

                        // Example: 1 day, 2 h, 3 min and 4 s left gives diff 93784000 ms, which
                        // splits into days 1, hours 2, minutes 3 and seconds 4.
                        val diff: Long = (dd.time.time) - (time1.time)

                        val elapsedDays = diff / daysInMilli
                        val diffDays = diff % daysInMilli
                        val elapsedHours = diffDays / hoursInMilli
                        val diffHours = diffDays % hoursInMilli
                        val elapsedMinutes = diffHours / minutesInMilli
                        val diffMinutes = diffHours % minutesInMilli
                        val elapsedSeconds = diffMinutes / secondsInMilli

                        // Days are folded into the hour field, so the example above shows 24 + 2 =
                        // 26 HRS, :03 MIN and :04 SEC.
                        if (elapsedDays.toInt() > 0) {
                            val elapsedhr = elapsedDays * 24
                            txtHTime?.setText(String.format("%02d", elapsedhr + elapsedHours))
                            txtHours?.setText("HRS")

                        } else {
                            txtHTime?.setText(String.format("%02d", elapsedHours))
                            txtHours?.setText("HRS")
                        }
                        // Minutes and seconds carry a leading colon, so the three fields read as
                        // HH:MM:SS.
                        txtMTime?.setText(":" + String.format("%02d", elapsedMinutes))
                        txtMinutes?.setText("MIN")
                        txtSTime?.setText(":" + String.format("%02d", elapsedSeconds))
                        txtSec?.setText("SEC")

                    } else {

                        // The end time has passed: the timer is hidden and ticking stops.
                        expTimer?.setVisibility(View.GONE)
                        timerValidTill?.setVisibility(View.GONE)

                        if (runnable != null) {
                            handler?.removeCallbacks(runnable as Runnable)
                        }
                    }
                    System.out.println("printing inapp page experiment time current time "+time1+"  endTime: "+Slave.INAPP_EXPERIMENT_END_DATE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    timerValidTill?.setVisibility(View.GONE)
                    expTimer?.setVisibility(View.GONE)
                    System.out.println("checking timer Exception..."+e.message)
                }
            }
        }

        // First tick runs at once; later ticks come from the repost inside run().
        handler?.postDelayed(runnable as Runnable, 0)

    }

    /**
     * Returns RESULT_OK to the caller and stops the countdown before finishing, so the handler
     * holds no pending tick for the closed page.
     */
    private fun finishPage(){
        setResult(RESULT_OK)
        if(runnable!=null){
            handler?.removeCallbacks(runnable as Runnable)
        }
        finish()

    }
    /**
     * Matches only these four exact suffixes, so a path ending in ".Mp4" is not taken as video.
     */
    private fun isVideoPath(path: String): Boolean {
        if(path.endsWith(".mp4")|| path.endsWith(".3GP")|| path.endsWith(".MP4")|| path.endsWith(".3gp")){
            return true
        }
        return false
    }
    companion object {
        /**
         * Intent extra keys: PageId carries the calling page id, and FromSplash carries "true"
         * when the page is opened from the splash screen.
         */
        @JvmField
        var PageId  = "Billing_PageId"
        @JvmField
        var FromSplash  = "FromSplash"
        /**
         * Set to the package name in onCreate.
         */
        private var mPackageName: String? = null
    }

    /**
     * Gates a purchase by plan tier. The order is weekly < monthly < quarterly < halfYear < yearly
     * < pro, and a plan can be bought only when no equal or higher tier flag is set. For example,
     * a monthly subscriber may buy quarterly, but not weekly or monthly. "free" is allowed only
     * when nothing at all has been bought; any other billing_type does nothing.
     */
    private fun onClickForPurchaseButton(mPos:Int) {
        // mPos comes from the adapter's selectedPos and must be a valid index; an empty or null
        // list throws here.
        val mBillingItem = mBillingList!![mPos]
        productName = mBillingItem.product_offer_text
        val logMessage = "Test onViewClicked....${mBillingItem.billing_type} $mPos"

        when (mBillingItem.billing_type) {
            "weekly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY && !Slave.IS_WEEKLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_WEEKLY)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "monthly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_MONTHLY)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "quarterly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_QUARTERLY)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "halfYear" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_HALFYEARLY)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "yearly" -> {
                if (!Slave.IS_PRO && !Slave.IS_YEARLY) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_YEARLY)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "pro" -> {
                if (!Slave.IS_PRO) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_PRO)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
            "free" -> {
                if (!Slave.hasPurchased(this)) {
                    logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ITEM_CLICK_FREE)
                    onClickPurchase(mBillingItem)
                } else {
                    Toast.makeText(this, "You are already a premium member", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Reports the attempt first and then starts billing. "pro" is sold as a one-time "inapp"
     * product, and every other type as a "subs" subscription. The product id is given to the
     * manager before initBilling, for the manager to use when results come back.
     */
    private fun onClickPurchase(mBillingItem: Billing){
        val product_id = mBillingItem.product_id
        callingExpApiForReport(product_id,"Attempt")
        if (mBillingItem.billing_type.equals("pro", ignoreCase = true)) {
            val productList: MutableList<QueryParams.Product> = java.util.ArrayList()
            val product1: QueryParams.Product = QueryParams.Product.newBuilder()
                .setProductId(mBillingItem.product_id).setProductType("inapp").build()
            productList.add(product1)
            inAppBillingManager!!.onSetProductId(mBillingItem.product_id)
            inAppBillingManager!!.initBilling("inapp", productList,false)
        }

        else {
            val productList: MutableList<QueryParams.Product> = java.util.ArrayList()

            val product1: QueryParams.Product = QueryParams.Product.newBuilder()
                .setProductId(mBillingItem.product_id).setProductType("subs").build()

            productList.add(product1)

            inAppBillingManager!!.onSetProductId(mBillingItem.product_id)
            inAppBillingManager!!.initBilling("subs", productList,false)
        }
    }

    /**
     * Fills the top banner from Slave settings. The thumbnail, or the default icon when there is
     * no thumbnail URL or no network, goes into imageViewDefault. The main URL is then routed by
     * suffix: static images go to Picasso, .gif to Glide, .json to Lottie, and any other suffix is
     * played as video.
     */
    private fun onSetTopBanner(){

        val videoPath = Slave.INAPP_VIDEO_URL
        val BackThumb = Slave.INAPP_THUMB_URL
        println("printing inapp page video path .."+videoPath+"  "+BackThumb)

        if (BackThumb != null && BackThumb.isNotEmpty() && Utils.isNetworkConnected(this)) {
            Picasso.get().load(BackThumb).placeholder(R.drawable.inapp_default_icon).into(imageViewDefault)
        } else {
            // Set as the background rather than the image, so an image loaded into the same view
            // later shows on top of it.
            imageViewDefault!!.setBackgroundResource(R.drawable.inapp_default_icon)
        }

        if (videoPath != null && videoPath.isNotEmpty()&& Utils.isNetworkConnected(this)) {
            // Saved for experiment reports only when a URL is present and the network is up.
            BannerUrl = videoPath
            if (videoPath.endsWith(".jpeg") || videoPath.endsWith(".png") || videoPath.endsWith(".JPEG") || videoPath.endsWith(".PNG")
                || videoPath.endsWith(".jpg") || videoPath.endsWith(".JPG") ) {
                Picasso.get().load(videoPath).placeholder(R.drawable.inapp_default_icon).into(imageViewDefault)
                videoViewInapp!!.visibility = View.GONE
                imageViewDefault!!.visibility = View.VISIBLE
            } else if (videoPath.endsWith(".gif")) {
                // Disk cache for every version and memory cache kept on, so reopening the page
                // reuses the downloaded gif.
                val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                Glide.with(this).load(videoPath).apply(requestOptions).into(imageViewDefault!!)
                videoViewInapp!!.visibility = View.GONE
            } else if (videoPath.endsWith(".json")) {
                lottieAnim!!.setAnimationFromUrl(videoPath)
                lottieAnim!!.visibility = View.VISIBLE
                imageViewDefault!!.visibility = View.GONE
                videoViewInapp!!.visibility = View.GONE
            } else {
                startVideo(videoPath)
            }

        } else {
            // No URL or no network: only the video view is hidden, and the thumbnail or default
            // icon stays visible.
            videoViewInapp!!.visibility = View.GONE
        }
    }

    /**
     * Runs the countdown only when the experiment status is "true" (any case), the type is exactly
     * "price" and the timer flag is exactly "true". Every other combination hides both timer
     * views.
     */
    private fun onStartTimer(){
        if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS.equals("true",ignoreCase = true)) {
            if (Slave.INAPP_EXPERIMENT_TYPE != null && Slave.INAPP_EXPERIMENT_TYPE == "price"){
                if(Slave.INAPP_EXPERIMENT_ISTIMER != null && Slave.INAPP_EXPERIMENT_ISTIMER == "true"){
                    // The handler is created here, before countDownStart, because the runnable
                    // posts through it.
                    handler = Handler()
                    countDownStart()
                }else{
                    timerValidTill?.visibility = View.GONE
                    expTimer?.visibility =View.GONE
                }
            }else{
                timerValidTill?.visibility = View.GONE
                expTimer?.visibility =View.GONE
            }
        }else{
            timerValidTill?.visibility = View.GONE
            expTimer?.visibility =View.GONE
        }
    }

    /**
     * A user who has bought something sees no continue-with-ads link; otherwise the link is
     * labelled continue-with-ads.
     */
    private fun onSetUiAfterPurchase(){
        if(Slave.hasPurchased(this)){
            textViewWithADs!!.text =resources.getString(R.string.continuet)
            textViewWithADs!!.visibility= View.GONE
        }else{
            textViewWithADs!!.text =resources.getString(R.string.continue_with_ads)
        }
    }

    /**
     * Opens the Play Store subscriptions page through ACTION_VIEW. The static fromActivity flag on
     * AppOpenAdsHandler is cleared before leaving the app.
     */
    private fun openPlaystoreAccount() {
        AppOpenAdsHandler.fromActivity = false
        try {
            val url = "https://play.google.com/store/account/subscriptions"
            val uri = Uri.parse(url)
            val i = Intent(Intent.ACTION_VIEW, uri)

            startActivity(i)
        } catch (e: java.lang.Exception) {
            val logMessage = "Test openPlaystoreAccount..${e.message}"
        }
    }

    /**
     * Marks the first-run preferences as done, then relaunches the app's launcher activity with
     * CLEAR_TASK and NEW_TASK, which replaces the current task. If the package has no launch
     * intent, nothing is started.
     */
    private fun restartApplication() {
        gcmPreference!!.setFirstTime(false)
        gcmPreference!!.setFirsttimeString("false")
        val mStartActivity = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(mStartActivity)
        }

    }

    override fun onListItemClicked(mView: View, reDirectUrl: String) {
    }

    /**
     * Row selection: owners get the tier-based button state from showDataAccordingToPurchase, and
     * everyone else gets the row's button text.
     */
    override fun onViewClicked(mView: View, mPos: Int) {
        val mBillingItem = mBillingList!![mPos]
        if (Slave.hasPurchased(this)) {
            showDataAccordingToPurchase()
        }
        else {
            buttonSubs!!.text = mBillingItem.button_text
        }
    }

    /**
     * Same as the two-argument variant, and also fills the description from iap_trial_des.
     */
    override fun onViewClicked(mPos: Int) {
        val mBillingItem = mBillingList!![mPos]
        if (Slave.hasPurchased(this)) {
            showDataAccordingToPurchase()
        } else {
            buttonSubs!!.text = mBillingItem.button_text
        }
        val tempTutListData: String? = mBillingItem.iap_trial_des
        if(tempTutListData!=null) {

            // A "#" in the trial text marks where the price goes. For example, "Only # after
            // trial" with price "4.99" becomes "Only 4.99 after trial". The price is read as HTML,
            // so entities or tags in it are rendered as text.
            if (tempTutListData!!.isNotEmpty() && tempTutListData!!.contains("#")) {
                val tmpArr = tempTutListData!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                tv_description!!.text = ""
                val finalString: String = tmpArr[0] + Html.fromHtml(mBillingItem.product_price) + tmpArr[1]
                tv_description!!.text = finalString

            } else {
                tv_description!!.text = mBillingItem.iap_trial_des
            }

        } else {
            tv_description!!.text = mBillingItem.iap_trial_des
        }
    }

    /**
     * Setup order matters: views are found before onSetTopBanner and onStartTimer use them, and
     * buttonSubs must exist before onSetUiAfterPurchase and the click listeners. The adapter is
     * attached only when the billing list has rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_list_layout_theme1)

        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_SHOW_PAGE)

        mPackageName = packageName

        if (intent != null) {
            isShowBackArrow = intent.getBooleanExtra("isShowBackArrow",false)
            // Both extras may be null when they are absent, so isFromSplash becomes null and the
            // continue link stays hidden.
            isFromSplash = intent.getStringExtra(FromSplash)
            isFromPageId = intent.getStringExtra(PageId)
        }

        timerValidTill = findViewById<TextView>(R.id.expTimerValidTill)
        expTimer = findViewById<LinearLayout>(R.id.expTimer)

        txtHTime = findViewById<TextView>(R.id.txtHTime)
        txtHours = findViewById<TextView>(R.id.txtHours)
        txtMTime = findViewById<TextView>(R.id.txtMTime)
        txtMinutes = findViewById<TextView>(R.id.txtMinutes)
        txtSTime = findViewById<TextView>(R.id.txtSTime)
        txtSec = findViewById<TextView>(R.id.txtSec)
        txtTopTitle = findViewById<TextView>(R.id.txtTopTitle)
        gcmPreference = GCMPreferences(this)
        mPreference = BillingPreference(this)

        mBillingList  = BillingResponseHandler.getInstance().billingResponse

        tv_description =findViewById<TextView>(R.id.tvDescription)
        backArrow =findViewById<ImageView>(R.id.iv_back)
        textViewManageSubs = findViewById<TextView>(R.id.manange_subs)
        textViewManageSubs?.visibility=View.VISIBLE
        textViewWithADs = findViewById<TextView>(R.id.conti_with_ads)
        // Adds underlining while keeping the view's existing paint flags.
        textViewWithADs?.setPaintFlags(textViewWithADs?.getPaintFlags()!! or Paint.UNDERLINE_TEXT_FLAG)
        videoViewInapp = findViewById<VideoView>(R.id.videoPlay)
        imageViewDefault = findViewById<ImageView>(R.id.defaultImage)
        lottieAnim = findViewById<LottieAnimationView>(R.id.lottieAnim)
        val tv_get_premimum_subtext = findViewById<LinearLayout>(R.id.tv_get_premimum_subtext)
        val tv_get_premimum = findViewById<TextView>(R.id.tv_get_premimum)

        if(isFromSplash.equals("true")) {
            textViewWithADs?.visibility = View.VISIBLE
        } else {
            textViewWithADs?.visibility = View.GONE
        }

        txtTopTitle?.text = Slave.INAPP_TOP_TITLE
        tv_get_premimum.text = Slave.INAPP_BENEFIT_TITLE

        onSetTopBanner()

        onStartTimer()

        //initialise the inapp class
        inAppBillingManager = InAppBillingManager(
            this,
            this
        )
        buttonSubs = findViewById<Button>(R.id.subs_now)
        onSetUiAfterPurchase()

        buttonSubs?.setOnClickListener(this)
        textViewWithADs?.setOnClickListener(this)
        backArrow?.setOnClickListener(this)
        textViewManageSubs?.setOnClickListener(this)
        var recycleView = findViewById<RecyclerView>(R.id.mRecyclerView)
        val linearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        recycleView.layoutManager = linearLayoutManager

        // Delayed 2000 ms, which gives the adapter time to lay out rows before the scroll.
        Handler().postDelayed({ //If there is more than one row, scroll to the last one
            try {
                if(mBillingList!!.size >1) {
                    recycleView.smoothScrollToPosition(mBillingList!!.size - 1)
                }
            } catch (e: Exception) {
            }
        }, 2000)

        // Each line of the benefit subtitle becomes its own TextView with a bullet icon; trailing
        // empty lines are dropped by dropLastWhile.
        val tempStr: String = Slave.INAPP_BENEFIT_SUBTITLE
        try{
            val tempTutListData: Array<String> = tempStr.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (j in tempTutListData.indices){
                val tv = TextView(this)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.inapp_des_icon_new, 0, 0, 0)
                tv.setCompoundDrawablePadding(10)
                params.setMargins(0, 5, 0, 0)
                tv.setText(tempTutListData[j])
                tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                tv.setLayoutParams(params)
                tv_get_premimum_subtext.addView(tv)
            }

        }catch (e: java.lang.Exception) {
            val tv = TextView(this)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            tv.setText(tempStr)
            tv.setTextColor(ContextCompat.getColor(this, R.color.black))
            tv.setLayoutParams(params)
            tv_get_premimum_subtext.addView(tv)
        }

        // With no rows the adapter stays null, and the subscribe button then does nothing (see
        // onClick).
        if (mBillingList!= null && mBillingList!!.size>0){
            billingListAdapter = BillingListAdaptertheme1(this, mBillingList!!,this)
            recycleView.adapter = billingListAdapter
        }

        val linearLayoutBanner = findViewById<LinearLayout>(R.id.adsBanner)
        // Adds a footer banner from AHandler; the load and failure callbacks do nothing here.
        linearLayoutBanner.addView(AHandler.getInstance().getBannerFooter(this,"BillingListActivityTheme1",object : OnBannerAdsIdLoaded{
            override fun loadandshowBannerAds() {

            }

            override fun onBannerFailToLoad() {
            }

        }))
    }

    /**
     * Plays the URL in the VideoView in a loop. Once the video is prepared, the image and Lottie
     * views are hidden. On an error the video is hidden, the image comes back, and returning false
     * lets VideoView run its default error handling.
     */
    private fun startVideo(videoPath: String) {
        videoViewInapp!!.visibility = View.VISIBLE
        val uri = Uri.parse(videoPath)
        videoViewInapp!!.setVideoURI(uri)
        videoViewInapp!!.scaleX = 1.0f
        videoViewInapp!!.setOnPreparedListener { mp ->
            mp.isLooping = true
            videoViewInapp!!.visibility = View.VISIBLE
            imageViewDefault!!.visibility = View.GONE
            lottieAnim!!.visibility = View.GONE
        }
        videoViewInapp!!.setOnErrorListener { mp, what, extra ->
            videoViewInapp!!.visibility = View.GONE
            imageViewDefault!!.visibility = View.VISIBLE
            false
        }
        videoViewInapp!!.start()
    }

    /**
     * Sets the subscribe button from the current tier flags, looping over every plan in the
     * billing response. A held plan below yearly offers "Upgrade Subscription"; yearly or pro
     * shows a disabled "Subscribed". Each match overwrites the one before, so the last matching
     * plan in the list decides, and with no match the button is left as it was.
     */
    private fun  showDataAccordingToPurchase(){
        for (mBillingItem: Billing in BillingResponseHandler.getInstance().billingResponse) {
            when (mBillingItem.billing_type) {
                "weekly" -> {
                    if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && !Slave.IS_MONTHLY && Slave.IS_WEEKLY) {
                        buttonSubs!!.text = "Upgrade Subscription"
                        buttonSubs!!.isEnabled = true
                    }
                }
                "monthly" -> {
                    if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && !Slave.IS_QUARTERLY && Slave.IS_MONTHLY) {
                        buttonSubs!!.text = "Upgrade Subscription"
                        buttonSubs!!.isEnabled = true
                    }
                }
                "quarterly" -> {
                    if (!Slave.IS_PRO && !Slave.IS_YEARLY && !Slave.IS_HALFYEARLY && Slave.IS_QUARTERLY) {
                        buttonSubs!!.text = "Upgrade Subscription"
                        buttonSubs!!.isEnabled = true
                    }
                }
                "halfYear" -> {
                    if (!Slave.IS_PRO && !Slave.IS_YEARLY && Slave.IS_HALFYEARLY) {
                        buttonSubs!!.text = "Upgrade Subscription"
                        buttonSubs!!.isEnabled = true
                    }
                }
                "yearly" -> {
                    if (Slave.IS_YEARLY) {
                        buttonSubs!!.text = "Subscribed"
                        buttonSubs!!.isEnabled = false
                    }
                }
                "pro" -> {
                    if (Slave.IS_PRO) {
                        buttonSubs!!.text = "Subscribed"
                        buttonSubs!!.isEnabled = false
                    }
                }
            }
        }
    }

    //initiate the in-app if item is click
    override fun onClick(view: View) {
        // The subscribe button buys whichever row the adapter has marked as selected. The continue
        // and back buttons both close the page with RESULT_OK.
        when (view.id) {
            R.id.subs_now -> {
                logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_ATTEMPT_SUBS_BTN_CLICK)
                if(billingListAdapter!=null) {
                    onClickForPurchaseButton(billingListAdapter!!.selectedPos)
                }
            }

            R.id.conti_with_ads -> {
                logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_CONTINUE_WITH_ADS)
                finishPage()
            }

            R.id.manange_subs -> {
                logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_MANAGE_CLICK)
                openPlaystoreAccount()
            }

            R.id.iv_back -> {
                logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_EXIT)
                finishPage()
            }

        }

    }

    override fun onBackPressed() {
        // finishPage sets the result and stops the timer before the default back handling.
        finishPage()
        super.onBackPressed()

    }

    //fill the data set in SharedPreference
    private fun setPurchaseData(productIds: ArrayList<String>) {
        // Looks for the first plan whose type is known and whose product_id is among the purchased
        // ids. It stores that tier in BillingPreference, copies it into the Slave flag, and shows
        // the success dialog. The break ends the for loop, so one purchase opens at most one
        // dialog; the type "free" is not matched here.
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SETDATA)
        for (mBillingItem: Billing in BillingResponseHandler.getInstance().billingResponse) {
            when (mBillingItem.billing_type) {

                "weekly" -> {
                    if (mBillingItem.billing_type.equals("weekly") && productIds.contains(mBillingItem.product_id)) {
                        mPreference!!.setWeekly(true)
                        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_WEEKLY)
                        Slave.IS_WEEKLY = mPreference!!.isWeekly

                        showPurchaseDialog(mBillingItem.product_id)
                        break
                    }
                }

                "quarterly" -> {
                    if (mBillingItem.billing_type.equals("quarterly") && productIds.contains(mBillingItem.product_id)) {
                        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_QUARTERLY)
                        mPreference!!.setQuarterly(true)
                        Slave.IS_QUARTERLY = mPreference!!.isQuarterly

                        showPurchaseDialog(mBillingItem.product_id)
                        break
                    }
                }

                "halfYear" -> {
                    if (mBillingItem.billing_type.equals("halfYear") && productIds.contains(mBillingItem.product_id)) {
                        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_HALF_YEARLY)
                        mPreference!!.setHalfYearly(true)
                        Slave.IS_HALFYEARLY = mPreference!!.isHalfYearly

                        showPurchaseDialog(mBillingItem.product_id)
                        break
                    }
                }

                "pro" -> {
                    if (mBillingItem.billing_type.equals("pro") && productIds.contains(mBillingItem.product_id)) {
                        mPreference!!.setPro(true)
                        Slave.IS_PRO = mPreference!!.isPro

                        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_PRO)
                        showPurchaseDialog(mBillingItem.product_id)
                        break
                    }
                }

                "yearly" -> {
                    if (mBillingItem.billing_type.equals("yearly") && productIds.contains(mBillingItem.product_id)) {
                        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_YEARLY)
                        mPreference!!.setYearly(true)
                        Slave.IS_YEARLY = mPreference!!.isYearly

                        showPurchaseDialog(mBillingItem.product_id)
                        break
                    }
                }

                "monthly" -> {
                    if (mBillingItem.billing_type.equals("monthly") && productIds.contains(mBillingItem.product_id)) {
                        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL_MONTHLY)
                        mPreference!!.setMonthly(true)
                        Slave.IS_MONTHLY = mPreference!!.isMonthly

                        showPurchaseDialog(mBillingItem.product_id)
                        break
                    }
                }
            }
        }
    }

    /**
     * Each Purchase can carry several product ids. Its flags and dialog are handled once through
     * setPurchaseData, and then a "Success" report goes out for every id.
     */
    override fun onPurchaseSuccess(purchase: ArrayList<Purchase>) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_SUCCESSFULL)
        for (purchaseItem in purchase) {
            val productIds = purchaseItem.skus
            setPurchaseData(productIds)
            val ids = purchaseItem.skus
            for (id in ids) {
                callingExpApiForReport(id,"Success")
            }
        }
    }

    /**
     * Reports a cancel only if this page made an attempt that has not yet ended in a cancel
     * report, and clears the flag so a repeated callback is not reported twice.
     */
    override fun onPurchaseUserCancel(productId: String) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_USER_CANCEL)
        if(isUserCancellAttempt) {
            isUserCancellAttempt = false
            callingExpApiForReport(productId, "UserCancel")
        }
    }

    /**
     * Sets the stored flag of every tier that appears in the billing list back to false and copies
     * it into Slave, whichever product actually failed.
     */
    private fun setExpirePurchaseData() {
        for (mBillingItem: Billing in BillingResponseHandler.getInstance().billingResponse) {
            when (mBillingItem.billing_type) {

                "weekly" -> {
                    mPreference!!.setWeekly(false)
                    Slave.IS_WEEKLY = mPreference!!.isWeekly
                }

                "quarterly" -> {
                    mPreference!!.setQuarterly(false)
                    Slave.IS_QUARTERLY = mPreference!!.isQuarterly
                }

                "halfYear" -> {
                    mPreference!!.setHalfYearly(false)
                    Slave.IS_HALFYEARLY = mPreference!!.isHalfYearly
                }

                "pro" -> {
                    mPreference!!.setPro(false)
                    Slave.IS_PRO = mPreference!!.isPro
                }

                "yearly" -> {
                    mPreference!!.setYearly(false)
                    Slave.IS_YEARLY = mPreference!!.isYearly
                }

                "monthly" -> {
                    mPreference!!.setMonthly(false)
                    Slave.IS_MONTHLY = mPreference!!.isMonthly
                }
            }
        }
    }
    /**
     * A failure clears all tier flags first and then sends a "Failed" report for each product id
     * given.
     */
    override fun onPurchaseFailed( productID: List<String>) {
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_FAIL)
        setExpirePurchaseData()

        for (id in productID) {
            callingExpApiForReport(id, "Failed")
        }

    }
    //Show product purchase success dialog
    private fun showPurchaseDialog(productId:String) {
        // Full-screen dialog with a transparent background and no title. It cannot be cancelled,
        // so the user has to pick restart now or restart later.
        val dialog = Dialog(this, R.style.BaseTheme)
        if (dialog.window != null) dialog.window!!.setBackgroundDrawable(
            ColorDrawable(0)
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.purchase_ok)
        logGAEvents(this, EngineAnalyticsConstant.FIREBASE_BILLING_PURCHASE_EVENT + productId)

        val tv_header = dialog.findViewById<TextView>(R.id.tv_header)
        val tv_description = dialog.findViewById<TextView>(R.id.tv_description)

        // The app name must be non-null here; every "#" is removed from it before display.
        var appname = DataHubPreference(this).appname!!
        if (appname.contains("#")){
            appname = appname.replace("#","")
        }

        tv_header.text = Html.fromHtml("<b>$appname</b> User,")
        // productName is the offer text stored by onClickForPurchaseButton, and both lines are
        // rendered as HTML so the names appear bold.
        tv_description.text = Html.fromHtml("You have been upgraded to <b>$productName</b> successfully.")
        val restartLater = dialog.findViewById<LinearLayout>(R.id.restartLater)
        val restartNow = dialog.findViewById<LinearLayout>(R.id.restartNow)
        // Restart later closes the dialog and the page without setting a result, and the new flags
        // take effect in the running app.
        restartLater.setOnClickListener {
            dialog.cancel()
            finish()
        }
        restartNow.setOnClickListener {
            dialog.dismiss()
            restartApplication()
        }
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        // Marks the pause so that onResume can restart playback, since VideoView playback does not
        // resume by itself after the activity returns.
        isOnPauseVideo = true
    }

    override fun onResume() {
        super.onResume()
        val videoPath = Slave.INAPP_VIDEO_URL

        if (isOnPauseVideo) {
            // INAPP_VIDEO_URL must be non-null once the page has been paused. Only .mp4 and .3gp
            // paths are restarted; image, gif and Lottie banners need no restart. If the path is
            // not a video, the flag stays set.
            val isVideo = isVideoPath(videoPath!!)
            if (isVideo) {
                isOnPauseVideo = false
                videoViewInapp?.start()
            }
        }
    }

}
