/*
 * Works as a transparent launch screen that opens the language screen, then the tutorial, then an
 * optional remove-ads prompt, and at last a launch full ad. The language and tutorial screens
 * return through onActivityResult with request codes 2 and 3, and the prompt returns through
 * removeAdsLauncher. Each path ends in handleLaunch, which reads the launch extras. When the
 * extras match, it asks AHandler for a full ad and passes this activity as the close listener.
 * onFullAdClosed and exitToMain both end in navigateTo, which hands click or notification extras
 * on to MainActivity.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.engine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import app.pnd.adshandler.R

import com.application.appsrc.activity.LanguageActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.TutorialActivity

import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.fcm.GCMPreferences
import engine.app.listener.AppFullAdsCloseListner
import engine.app.serviceprovider.Utils

import settings.AdConfig

class TransLaunchFullAdsActivity : AppCompatActivity(), AppFullAdsCloseListner {
    private lateinit var progressBar: ProgressBar
    /**
     * Set only in handleLaunch; until then exitToMain compares launchKey with null.
     */
    private var launchValue: String? = null
    private var isNotification: Boolean = false
    private lateinit var appMapperConstant: AdConfig
    private lateinit var gcmPreferences: GCMPreferences

    // the result code is read but not acted upon
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trans_full_ads_activity)

        // Initialize configurations
        appMapperConstant = AdConfig.getInstance()
        gcmPreferences = GCMPreferences(this)

        // When the flag is true, the language screen is skipped and the flow goes straight to the
        // tutorial check.
        if (gcmPreferences.getIsLanguageFirstTime()) {
            startTutorialOrProceed()
        } else {
            val intent = Intent(this, LanguageActivity::class.java)
                .putExtra("come_from", true) // Enter from TransLaunchFullAdsActivity activity

            // Request code 2 is matched in onActivityResult.
            @Suppress("DEPRECATION")
            startActivityForResult(intent, 2)

        }
    }

    /**
     * Declared as a property so it is registered during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    private val removeAdsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                handleLaunch() // continue the launch flow once the prompt returns OK
            }
        }

    private fun startTutorialOrProceed() {
            if (!gcmPreferences.getIsTutorialShown()) {
                val intent = Intent(this, TutorialActivity::class.java)
                // Request code 3 is matched in onActivityResult.
                @Suppress("DEPRECATION")
                startActivityForResult(intent, 3)
            } else {
                proceed()
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The language screen (2) sets no result when opened from here, so any return goes on
            // to the tutorial; the tutorial (3) continues only with RESULT_OK.
            2 -> startTutorialOrProceed()
            // Any other result leaves this screen open with no further step.
            3 -> if (resultCode == Activity.RESULT_OK) {
                proceed()
            }
        }
    }

    private fun proceed() {
        // The prompt is shown only when the billing page is enabled and the device is online;
        // every other case goes straight to handleLaunch.
        if (AHandler.getInstance().isBillingPage(this)) {
            if (Utils.isNetworkConnected(this)) {
                showRemoveAdsPrompt()
            } else {
                handleLaunch()
            }
        } else {
            handleLaunch()
        }
    }

    override fun onBackPressed() {
        exitToMain()
    }

    private fun exitToMain() {
            // MainActivity is opened only for the launch ad type; for any other value this screen
            // just finishes.
            if (appMapperConstant.launchKey == launchValue) {
                navigateTo(MainActivity::class.java)
            }
            finish()
    }

    /**
     * Called by AHandler after the ad started in handleLaunch is closed, because this activity was
     * passed as the listener.
     */
    override fun onFullAdClosed() {
        navigateTo(MainActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }


    // ----- helper functions ----
    // Function to show remove ads prompt
    private fun showRemoveAdsPrompt() {
        val intent = AHandler.getInstance().getShowRemoveAdsPrompt(
            this,
            "true",
            "TransPage" // pass current screen name
        )
        // The result is handled by removeAdsLauncher, which continues only on RESULT_OK.
        removeAdsLauncher.launch(intent)
    }

    // Function to handle launch
    private fun handleLaunch() {
        val intent = intent
        if (intent != null) {
            // "settings_notification" defaults to false when the launching intent lacks it.
            isNotification = getIntent().getBooleanExtra("settings_notification", false)
            launchValue = getIntent().getStringExtra(appMapperConstant.adTypeKey)

        }
        progressBar = findViewById(R.id.lDialog)

        // When offline, no ad is requested and the flow leaves at once through exitToMain.
        if (!Utils.isNetworkConnected(this)) {
            exitToMain()
        } else {

            // When launchValue does not match, nothing more is started from here.
            if (appMapperConstant.launchKey == launchValue) {
                AHandler.getInstance().handle_launch_For_FullAds(
                    this,
                    EngineAnalyticsConstant.TRANS_LAUNCH_PAGE,   // source page from which the full ad is shown
                    this
                )
            }

        }
    }

    private fun <T> navigateTo(cls: Class<T>) {
        val intent = intent
        // Click extras are forwarded only when both are present; otherwise isNotification is
        // passed on as "settings_notification".
        val type = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        try {
            if (type != null && clickValue != null) {
                openWithClick(cls, type, clickValue)
            } else {
                startActivity(
                    Intent(
                        this,
                        cls
                    ).putExtra("settings_notification", isNotification)
                )
                // Finishing removes this screen from the back stack, so Back from the target does
                // not return here.
                finish()
            }
        } catch (e: Exception) {
            // A failed start, such as ActivityNotFoundException, is printed and swallowed, and
            // this screen stays open.
            e.printStackTrace()
        }
    }

    /**
     * Only the two click extras are forwarded, and "settings_notification" is left out.
     */
    private fun <T> openWithClick(cls: Class<T>, type: String, value: String) {
        val intent: Intent = Intent(this, cls)
        intent.putExtra("click_type", type)
        intent.putExtra("click_value", value)
        startActivity(intent)
        finish()
    }
    // ----- end helper functions ----
}
