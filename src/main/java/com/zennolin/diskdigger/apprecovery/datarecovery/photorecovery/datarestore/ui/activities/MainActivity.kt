/*
 * Hosts the navigation graph for the recovery screens and sends deep-link clicks to a screen or to
 * another activity, showing a full-screen ad after each one. onCreate must run in a set order:
 * content view, nav graph (with the settings_notification flag), update check, receiver
 * registration, and only then the launch intent's click_type/click_value. Both the launch intent
 * and "Exit_Mapper_For_App" broadcasts pass through handleMapper and then navigateToDeepLink. The
 * receiver registered in onCreate is unregistered in onDestroy, which also clears the nullable
 * fields. Permission results and the result for request code 530 are forwarded to MainFragment, to
 * dialogs, or to the launch-ad call in onUpdateNotAvailable.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import databinding.ActivityMainBinding
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments.MainFragment
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.tools.apprecovery.activity.AppRecoveryActivity
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.inapp.InAppUpdateManager
import engine.app.listener.InAppUpdateListener
import res.StringIds
import res.ViewIds

/**
 * Acts as the InAppUpdateManager's listener, so update outcomes arrive through onUpdateAvailable
 * and onUpdateNotAvailable.
 */
class MainActivity() : BaseAdActivity(), InAppUpdateListener {
    /**
     * Nullable so onDestroy can drop it; later uses go through ?. and do nothing after teardown.
     */
    private var navController: NavController? = null
    private var appUpdateManager: InAppUpdateManager? = null
    private var binding: ActivityMainBinding? = null

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setEdgeToEdge()
        // Looks up the controller through the view hierarchy, so it only works after
        // setContentView has attached the fragment container.
        navController = this.findNavController(ViewIds.fragment_container)
        // Copies the launch extra into the graph's start arguments, so the start destination can
        // read settings_notification; a missing extra becomes false.
        val navArgs = Bundle().apply {
            putBoolean("settings_notification", intent.getBooleanExtra("settings_notification", false))
        }
        navController?.setGraph(R.navigation.main_graph, navArgs)
        appUpdateManager = InAppUpdateManager(this)
        // Passes this activity as the listener; the code 530 result in onActivityResult is the
        // other path this flow reaches.
        appUpdateManager!!.checkForAppUpdate(this)
        // clickReceiver is a property initialised when the object is built, so it already exists
        // here; this must stay paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(clickReceiver, IntentFilter("Exit_Mapper_For_App"))
        // This runs after the graph has opened mainFragment, so deep-link destinations open on top
        // of it. A recreated activity has its back stack restored and does not follow the link
        // again.
        if (savedInstanceState == null) handleMapper(
            type = intent.getStringExtra("click_type"),
            value = intent.getStringExtra("click_value")
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters before the fields are cleared, so a late broadcast cannot reach a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clickReceiver)
        binding = null
        navController = null
        appUpdateManager = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, so a multi-permission request counts as granted when
        // its first entry is. Codes 101 and 102 both lead to the same storage callback, and only
        // when MainFragment is the visible destination.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (currentFragment as? MainFragment)?.let { mainFragment ->
                when (requestCode) {
                    101 -> mainFragment.onStoragePermissionGranted()
                    102 -> mainFragment.onStoragePermissionGranted()
                }
            }
        } else if (grantResults.isNotEmpty()) {
            // On Android 13 and later a denial is treated as a notification denial; older versions
            // treat it as a storage denial.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Notification Permission handling
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // A rationale means the system will still show the prompt, so the positive
                    // button returns control to MainFragment instead of opening settings.
                    showActionDialog(
                        message = resources.getString(StringIds.perm_notification_message),
                        positiveButtonText = resources.getString(StringIds.perm_extra_action_btn),
                        negativeButtonText = resources.getString(StringIds.perm_deny_extra_btn),
                        listener =  object : DialogActionListener {
                            override fun onPositiveClick(dialog: DialogInterface?) {
                                dialog?.apply {
                                    dismiss()
                                    (currentFragment as? MainFragment)
                                        ?.onNotificationPermissionGranted()
                                }
                            }

                            override fun onNegativeClick(dialog: DialogInterface?) {
                                dialog?.dismiss()
                            }
                        }
                    )
                } else {
                    // No rationale after a denial is the case where the system prompt no longer
                    // appears, so the positive button opens the app settings screen.
                    showActionDialog(
                        message = resources.getString(StringIds.perm_notification_message),
                        positiveButtonText = resources.getString(StringIds.perm_extra_action_btn),
                        negativeButtonText = resources.getString(StringIds.perm_deny_extra_btn),
                        listener = object : DialogActionListener{
                            override fun onPositiveClick(dialog: DialogInterface?) {
                                dialog?.let {
                                    it.dismiss()
                                    openAppSettings()
                                }
                            }

                            override fun onNegativeClick(dialog: DialogInterface?) {
                                dialog?.dismiss()
                            }
                        }
                    )
                }
            } else {
                // A rationale for either storage permission sends the user to the in-app retry
                // path below.
                val shouldShowRead = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                val shouldShowWrite = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                when {
                    // First denial or soft denial
                    shouldShowRead || shouldShowWrite -> {
                        showActionDialog(
                            message = resources.getString(StringIds.storage_permission_message),
                            positiveButtonText = resources.getString(StringIds.perm_extra_action_btn),
                            negativeButtonText = resources.getString(StringIds.perm_deny_extra_btn),
                            listener = object : DialogActionListener {
                                override fun onPositiveClick(dialog: DialogInterface?) {
                                    dialog?.let {
                                        it.dismiss()
                                        (currentFragment as? MainFragment)
                                            ?.onNotificationPermissionGranted()
                                    }
                                }

                                override fun onNegativeClick(dialog: DialogInterface?) {
                                    dialog?.dismiss()
                                }
                            }
                        )
                    }

                    // "Don't ask again" / permanently denied
                    else -> {
                        // Neither permission has a rationale, so a retry cannot show the system
                        // prompt and the positive button goes to app settings.
                        showActionDialog(
                            message = resources.getString(StringIds.storage_permission_message),
                            positiveButtonText = resources.getString(StringIds.perm_extra_action_btn),
                            negativeButtonText = resources.getString(StringIds.perm_deny_extra_btn),
                            listener = object : DialogActionListener {
                                override fun onPositiveClick(dialog: DialogInterface?) {
                                    dialog?.let {
                                        it.dismiss()
                                        openAppSettings()
                                    }
                                }

                                override fun onNegativeClick(dialog: DialogInterface?) {
                                    dialog?.dismiss()
                                }
                            }
                        )
                    }
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the update flow, and does
        // nothing once onDestroy has cleared the manager.
        appUpdateManager?.checkNewAppVersionState()
    }

    /**
     * Gets the destination fragment on screen: NavHostFragment sets the current destination as its
     * child manager's primary navigation fragment. The cast assumes the container holds a
     * NavHostFragment, and the result is null when there is no destination.
     */
    private val currentFragment: Fragment?
        get() {
            // Get the NavHostFragment
            val navHostFragment = supportFragmentManager
                .findFragmentById(ViewIds.fragment_container) as NavHostFragment

            // Get the current fragment in the NavHost
            return navHostFragment.childFragmentManager.primaryNavigationFragment
        }


    override fun onStop() {
        super.onStop()
        // Sent every time the activity leaves the foreground, to any local receiver listening for
        // "Refresh_File_Observer".
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("Refresh_File_Observer"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any code other than RESULT_OK, cancellation included, unregisters the install listener
        // and runs the not-available path, so the launch ad call still happens.
        if (requestCode == 530) {
            if (RESULT_OK != resultCode) {
                appUpdateManager?.unregisterInstallStateUpdListener()
                onUpdateNotAvailable()
                println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_CANCELED $resultCode")
            } else {
                println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_OK $resultCode")
            }
        }
    }
    /**
     * Nothing happens here; the update flow continues in the manager and in onActivityResult.
     */
    override fun onUpdateAvailable() {}

    override fun onUpdateNotAvailable() {
        println("InAppUpdateManager MainActivity.onUpdateNotAvailable ")
        // Triggers the ad engine's app-launch handling with the main-activity analytics tag; this
        // runs on the not-available path and after an update result that is not RESULT_OK.
        AHandler.getInstance().v2CallonAppLaunch(
            this,
            EngineAnalyticsConstant.GA_MAIN_ACTIVITY
        )
    }
    /**
     * Drops broadcasts that lack either extra, so only a full type/value pair reaches
     * handleMapper.
     */
    private val clickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("click_type")
            val value = intent.getStringExtra("click_value")

            if (type != null && value != null) {
                handleMapper(
                    type = type,
                    value = value
                )
            }
        }
    }

    /**
     * Only type "deeplink" is followed, matched without regard to case, so "DeepLink" with
     * "VIEW_DEL_VIDEO" opens the video screen. Any exception from navigation or startActivity is
     * swallowed, so a bad link leaves the current screen as it is.
     */
    private fun handleMapper(type: String?, value: String?) {
        try {
            if (type != null && value != null && type.equals("deeplink", true)) {
                navigateToDeepLink(value, type)
            }
        }catch (e: Exception){}
    }

    private fun navigateToDeepLink(deeplink: String?, clickType: String?) {
        // The link's own type and value come first, from the launch intent or the broadcast; this
        // activity's intent fills in a missing one. A null value from both sources becomes the
        // string "null", which matches no case.
        intent?.let { safeIntent ->
            val value = (deeplink ?: safeIntent.getStringExtra("click_value")).toString()
            // The type is only checked for null; its text does not affect which case below is
            // chosen.
            val type = clickType ?: safeIntent.getStringExtra("click_type")
            type?.let {
                // Unknown values fall through every case and nothing happens.
                when (value) {
                    "VIEW_DEL_AUDIO" -> {
                        // The file screens take a "type" argument, and this case asks for audio
                        // with "fetch_audio".
                        val deepLinkData = Bundle().apply {
                            putString("type", "fetch_audio")
                        }
                        navController?.navigate(ViewIds.audioFileFragment, deepLinkData)
                        // The ad comes after the navigate call, with a screen label and "default"
                        // as its two arguments.
                        this.showFullScreenAd("Audio", "default")
                    }

                    "VIEW_DEL_VIDEO" -> {
                        val deepLinkData = Bundle().apply {
                            putString("type", "fetch_video")
                        }
                        navController?.navigate(ViewIds.videoFileFragment, deepLinkData)
                        this.showFullScreenAd("Video", "default")
                    }

                    "VIEW_DEL_IMAGE" -> {
                        val deepLinkData = Bundle().apply {
                            putString("type", "fetch_image")
                        }
                        navController?.navigate(ViewIds.imageFileFragment, deepLinkData)
                        this.showFullScreenAd("Photo", "default")
                    }

                    "VIEW_DEL_APPS", "App_recovery" -> {
                        // Two values lead to the same activity, and it is started on top of this
                        // one instead of inside the nav graph.
                        startActivity(Intent(this, AppRecoveryActivity::class.java))
                        this.showFullScreenAd("Dashboard", "apps")
                    }

                    "VIEW_REC_MESSAGES" -> {
                        // WhatsAppActivity is started with no extras.
                        startActivity(Intent(this, WhatsAppActivity::class.java))
                        this.showFullScreenAd("Dashboard", "whatsdeleted")
                    }
                }
            }
        }
    }
}
