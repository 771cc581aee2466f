/*
 * Shows the splash screen, which on first run becomes a terms-and-privacy screen. It waits for two
 * ad signals before moving on: a cached full-screen ad (success or failure sets adLoaded) and the
 * footer banner (load or failure sets bannerLoaded). When both flags are set, a first-run user
 * sees the start button, and a returning user goes straight on to the next activity. Ad loading
 * starts only from the consent handler's callback. A 10 s timer reveals the content on first run
 * and a 6 s fallback forwards returning users. The navigated guard makes sure only the first of
 * these paths launches an activity.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import databinding.ActivitySplashBinding
import app.melbenex.makeInvisible
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.engine.TransLaunchFullAdsActivity
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.gdpr.ConsentRequestHandler
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.listener.OnCacheFullAdLoaded
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils
import engine.util.LinearLayoutBannerAdsContainer
import res.ViewIds
import java.sql.DriverManager
import settings.AdConfig

/**
 * Registers itself as the banner container's listener and as the start button's click handler.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseAdActivity() ,View.OnClickListener,
     OnBannerAdsIdLoaded {
    private lateinit var binding: ActivitySplashBinding
    private var prefs: GCMPreferences? = null
    private var contentShown = false
    /**
     * Both flags only change from false to true, so the order of ad callbacks does not matter;
     * whichever arrives second triggers the next step.
     */
    private var bannerLoaded = false
    private var adLoaded = false
    private var timeoutHandler: Handler? = null
    private var fallbackHandler: Handler? = null
    /**
     * Set by the first proceedToNext call so that later timers and callbacks cannot start a second
     * activity.
     */
    private var navigated = false
    private lateinit var privacyCheckBox: CheckBox
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigated = false // Reset navigation flag
        binding.btnLetsStart.setOnClickListener(this)
        initViews()

    }

    private fun initViews() {
        privacyCheckBox = findViewById(ViewIds.privacy_checkbox)
        if (prefs == null) prefs = GCMPreferences(this)
        // Syncs the boolean first-run preference from its string form before anything else reads
        // isFirsttime.
        if (prefs?.firsttimeString.equals("true")) {
            prefs?.setFirstTime(true)
        }
        // loadSplashAds runs only when the consent handler calls back, so no ads or banner load
        // before consent is handled.
        ConsentRequestHandler(this) { loadSplashAds() };
        // First run keeps the intro and schedules the 10 s reveal; a returning user only sees the
        // loading layout, because the button stays GONE.
        if (prefs?.isFirsttime == true) {
            scheduleTimeout()
        } else {
            makeInvisible(binding.tvAppName)
            makeInvisible(binding.description)
            binding.btnLetsStart.visibility = View.GONE
            binding.privacyLayout.visibility = View.GONE
            binding.loadingLayout.visibility = View.VISIBLE
        }
        Utils().showPrivacyPolicy(this, binding.privacyLayout.rootView, prefs?.isFirsttime ?: false)
    }

    private fun loadSplashAds() {
        // A failed cache load is treated like a finished one (onAdsReady), so a missing
        // full-screen ad does not stall the splash screen.
        AHandler.getInstance().v2CallOnSplash(this, object : OnCacheFullAdLoaded {
            override fun onCacheFullAd() {
                handleCacheFullAd()
            }

            override fun onCacheFullAdFailed() {
                onAdsReady()
            }
        })
        // Clears the container first so that a second call does not add a second banner.
        binding.adsContainer.removeAllViews()
        binding.adsContainer.addView(
            LinearLayoutBannerAdsContainer(this, this).apply {
                addView(
                    AHandler.getInstance().getBannerFooter(
                        this@SplashActivity,
                        EngineAnalyticsConstant.PAGE_ID_SPLASH,
                        this@SplashActivity
                    )
                )
            })
        if (prefs?.isFirsttime != true) {
            // For returning users, after 6 s proceedToNext runs whatever state the ads are in.
            fallbackHandler = Handler(Looper.getMainLooper()).apply {
                postDelayed(cacheTimeoutRunnable, 6000)
            }
        }
    }

    /**
     * Kept as fields so the same instances can be removed from their handlers later.
     */
    private val bannerTimeoutRunnable = Runnable {
        openDashboardAfterBanner()
    }

    private val cacheTimeoutRunnable = Runnable {
        openDashboardOnCacheFull()
    }

    private fun scheduleTimeout() {
        timeoutHandler = Handler(Looper.getMainLooper()).apply {
            // On first run this reveals the content after 10 s even if no ad callback has arrived,
            // because openDashboardAfterBanner's condition is true whenever isFirsttime is true.
            postDelayed(bannerTimeoutRunnable, 10000)
        }
    }


    private fun showSplashContent() {
        binding.btnLetsStart.visibility = View.VISIBLE
        binding.privacyLayout.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        binding.privacyLayout.rootView.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.getId() == ViewIds.btn_lets_start) {
                logGAEvents(this, "Lets_Start_Splash")
                // The checkbox must be ticked; otherwise only a toast is shown and nothing is
                // launched.
                if (privacyCheckBox.isChecked) {
                    onTermsAccepted()
                } else {
                    Toast.makeText(this, "Please Agree with Terms & conditions.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    private fun onTermsAccepted() {
        // Acts only on first run: clears both the boolean and the string first-run flags, so the
        // next launch takes the returning-user path.
        if (prefs?.isFirsttime == true) {
            prefs?.setFirstTime(false)
            prefs?.setFirsttimeString("false")
            proceedToNext()
        }
    }

    private fun proceedToNext() {
        // Example: the banner fails at 2 s with the ad already loaded, so this launches; when the
        // 6 s fallback fires later, navigated is already true and the call does nothing.
        if (!navigated) {
            navigated = true
            // Buyers go straight to MainActivity, and everyone else goes through the transition ad
            // activity first.
            val targetClass = if (Slave.hasPurchased(this)) {
                MainActivity::class.java
            } else {
                TransLaunchFullAdsActivity::class.java
            }
            launchActivity(targetClass)
            finish()
        }

    }

    private fun launchActivity(cls: Class<*>) {
        val type = intent.getStringExtra("click_type")
        val value = intent.getStringExtra("click_value")
        val isNotification = intent.getBooleanExtra("settings_notification", false)
        try {
            // With both click extras present the deep-link intent is used, and that intent does
            // not carry settings_notification. The catch branch sends only the ad key.
            if (type != null && value != null) {
                launchWithDeepLink(cls, type, value)
                println("SplashActivityV3.appLaunch" + type + " " + value + " " + cls)
            } else {
                startActivity(
                    Intent(this@SplashActivity, cls)
                        .putExtra(
                            AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey
                        ).putExtra("settings_notification", isNotification)
                )
            }
        } catch (e: Exception) {
            startActivity(
                Intent(this, cls).putExtra(
                    AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey
                )
            )
        }
    }

    private fun launchWithDeepLink(cls: Class<*>, type: String, value: String) {
        startActivity(
            Intent(this,cls)
                .putExtra("click_type", type)
                .putExtra("click_value", value)
                .putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey)
        )
    }

    override fun onBannerFailToLoad() {
        println("SplashActivity.onBannerFailToLoad hi ads loading 001 with banner fail")
        bannerLoaded = true
        if (prefs?.isFirsttime == true && adLoaded) {
            showSplashContent()
        }
        if (prefs?.isFirsttime == false && adLoaded) {
            proceedToNext()
        }
    }

    override fun loadandshowBannerAds() {
        println("SplashActivity.onBannerFailToLoad hi ads loading 001 with banner load")
        // Waits 1.5 s after the banner loads before the flag is set and the next step is checked.
        scheduleBannerOpen()
    }

    fun scheduleBannerOpen() {
        println("SplashActivity.openDashboardThroughBannerLoaded 001")
        Handler(Looper.getMainLooper()).postDelayed({ openDashboardDelayed() }, 1500)
    }

    private fun openDashboardDelayed() {
        // Then acts only if the cached ad has already reported; otherwise whichever ad callback
        // comes later finishes the step.
        bannerLoaded = true
        if (prefs?.isFirsttime == true && adLoaded) {
            showSplashContent()
            try {
                timeoutHandler?.removeCallbacks(bannerTimeoutRunnable)
            } catch (e: Exception) {
                println("exception splash 1 $e")
            }
        }
        // Moving on here also cancels the returning-user 6 s fallback.
        if (!prefs!!.isFirsttime && adLoaded) {
            proceedToNext()
            try {
                fallbackHandler?.removeCallbacks(cacheTimeoutRunnable)
            } catch (e: Exception) {
                println("exception splash 1 $e")
            }
        }
    }

    private fun openDashboardOnCacheFull() {
        println("NewEngine SplashActivityV3.onCacheFullAd")
        proceedToNext()
    }

    fun openDashboardAfterBanner() {
        println("SplashActivity.openDashboardThroughBannerLoaded 0099")
        // On first run this is always true; for returning users it shows the content only while an
        // ad signal is still missing.
        if (prefs?.isFirsttime == true || !adLoaded || !bannerLoaded) {
            contentShown = true
            showSplashContent()
        }
    }

    private fun onAdsReady() {
        // Reached when the full-screen cache fails: it counts as loaded, and the banner flag
        // decides whether to move on now.
        adLoaded = true
        if (prefs?.isFirsttime == true && bannerLoaded) {
            showSplashContent()
        }
        if (prefs?.isFirsttime == false && bannerLoaded) {
            try {
                proceedToNext()
            } catch (e: Exception) {
                e.printStackTrace()
                DriverManager.println("Robin SplashActivity exception splash 1 \$e")
            }
        }
    }

    fun handleCacheFullAd() {
        adLoaded = true
        if (prefs?.isFirsttime == true && bannerLoaded) {
            showSplashContent()
            try {
                timeoutHandler?.removeCallbacks(bannerTimeoutRunnable)
            } catch (e: Exception) {
                println("exception splash 1 $e")
            }
        }
        // For a returning user whose banner is already in, this moves on and cancels the 6 s
        // fallback.
        if (!prefs?.isFirsttime!! && bannerLoaded) {
            try {
                openDashboardFallback()
            } catch (e: Exception) {
                println("exception splash 1 $e")
            }
        }
    }

    private fun openDashboardFallback() {
        println("SplashActivity.openDashboardThroughBannerLoaded 002")
        proceedToNext()
        try {
            fallbackHandler?.removeCallbacks(cacheTimeoutRunnable)
        } catch (e: Exception) {
            println("exception splash 1 $e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending timeouts so they cannot show content or launch an activity after the
        // splash screen is destroyed.
        fallbackHandler?.removeCallbacks(cacheTimeoutRunnable)
        timeoutHandler?.removeCallbacks(bannerTimeoutRunnable)
    }
}
