/*
 * Runs the app's home screen: a navigation drawer, an auto-scrolling card pager with dot
 * indicators, dashboard counters, and entry points to the photo, video, audio, app and chat
 * recovery screens. onCreateView inflates the binding and calls setupViews. onViewCreated calls
 * setupPager, which builds the pager, the dots and every click listener, and then checks storage
 * access. Each onStart rescans the "All Files Recovery" folder, restarts auto-scroll and refreshes
 * the cards and counts, and onStop stops the scrolling. Features that need file access go through
 * showPermissionDialog and requestPermissions; granted access, or the foreground switch, starts a
 * file-listening service or worker.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.Manifest
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.application.appsrc.activity.LanguageActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.FileItem
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MainPager
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.receiver.ScreenOnOffReceiver
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningService
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningWorker
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.MainActivity
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dorvitra.whatsdelete.activities.WhatsAppActivity
import com.tools.apprecovery.activity.AppRecoveryActivity
import engine.app.adshandler.AHandler
import engine.app.adshandler.PromptHander
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils
import app.binding.DrawerMainBinding
import app.recovery.ui.MainMenuAdapter
import app.melbenex.getAllExtensions
import app.melbenex.getAllFiles
import app.melbenex.getAudioExtensions
import app.melbenex.getImageExtensions
import app.melbenex.getVideoExtensions
import app.melbenex.hideView
import app.melbenex.isAppRunning
import app.melbenex.showView
import pager.PagerViewType as PagerType
import res.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainFragment : BaseFragment() {

    /**
     * Inflated in onCreateView before setupViews runs, so every view lookup in this class depends
     * on that order.
     */
    private lateinit var binding: DrawerMainBinding
    private lateinit var gcmPreferences: GCMPreferences
    /**
     * Created and registered on the host activity in setupViews to receive screen-on and
     * screen-off broadcasts.
     */
    private lateinit var screenOnOffReceiver: ScreenOnOffReceiver
    private lateinit var drawerLayout: DrawerLayout
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    private lateinit var viewPager: ViewPager2
    private lateinit var viewPagerAdapter: MainMenuAdapter
    /**
     * Filled by setupPager. Its size sets how many indicator dots are created and where
     * advancePage wraps back to the first page.
     */
    private lateinit var pagerList: ArrayList<MainPager>
    private lateinit var indicatorsContainer: LinearLayout
    /**
     * Set once the recovered-files summary has been shown, or once it is found that there is
     * nothing to show or no access. After that, countRecoveredFiles returns at once, so the dialog
     * appears at most once per fragment instance.
     */
    private var isRecoverDialogShown = false
    /**
     * Bound to the main looper in setupViews. The Timer thread in startAutoScroll posts
     * pageRunnable through it because the ViewPager2 must be changed on the main thread.
     */
    private var mainHandler: Handler? = null
    /**
     * Replaced with a new Timer on every onStart and cancelled in stopAutoScroll.
     */
    var timer: Timer? = null
    /**
     * Index handed to the pager by the next advancePage call. onPageSelected also overwrites it
     * with the page the user lands on.
     */
    private var currentPage = 0

    private val tag = "MainFragment"
    /**
     * Created with no looper argument, so it binds to the thread that builds the fragment. It
     * carries the permission retry runnables.
     */
    private val handler = Handler()
    /**
     * Kept as a single instance so that stopAutoScroll can remove any pending posts of it through
     * removeCallbacks.
     */
    private val pageRunnable = Runnable { advancePage() }


    /**
     * Enabled from the start, so while it is registered it takes every back press away from the
     * activity's default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    private fun setupViews() {
        // Registered against viewLifecycleOwner, so the callback is removed automatically when
        // this fragment's view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )
        gcmPreferences = GCMPreferences(requireActivity())
        mainHandler = Handler(Looper.getMainLooper())
        viewPager = binding.root.findViewById(R.id.viewPager)
        // The adapter calls this lambda from the pager's recover action, which sends it through
        // the same install and permission checks as onWhatsAppRecover.
        viewPagerAdapter = MainMenuAdapter(activity) {
            onWhatsAppRecover()
        }
        drawerLayout = binding.root.findViewById(R.id.drawerLayout)
        actionBarDrawerToggle = ActionBarDrawerToggle(
            requireActivity(), drawerLayout, R.string.open, R.string.close
        )
        // Starts the drawer switch from the stored flag, which defaults to false when it has never
        // been written.
        binding.headerInclude.foregroundSwitch.isChecked = gcmPreferences.getHasForegroundPermission(false)
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        // syncState is called after the listener is attached so that the toggle's indicator
        // matches the drawer's current open or closed state.
        actionBarDrawerToggle.syncState()
        binding.bannerContainer.addView(createAdView("MAIN_ACTIVITY"))
        screenOnOffReceiver = ScreenOnOffReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // Registered on the activity context for both screen actions, until onDestroyView
        // unregisters it.
        activity?.registerReceiver(screenOnOffReceiver, intentFilter)

    }

    /**
     * Tries the store's market: scheme first. When no app can handle it, ActivityNotFoundException
     * is caught and the same package page is opened as an https URL instead.
     */
    private fun openWhatsAppStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, "market://details?id=com.whatsapp".toUri()
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, ("https://play.google.com/store/apps/details?id="
                            + "com.whatsapp").toUri()
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * A first back press closes an open drawer. Only when the drawer is already closed is the
     * press passed to the AHandler exit flow.
     */
    private fun handleBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.close()
        } else {
            AHandler.getInstance().v2ManageAppExit(activity, binding.drawerLayout)
        }

    }

    /**
     * Has three outcomes. If the package is not installed, the store page opens. If it is
     * installed and permission is granted, the recovery screen opens. If it is installed without
     * permission, a dialog appears whose positive button leads to notification-access settings.
     */
    private fun onWhatsAppRecover() {
        if (isWhatsAppInstalled()) {
            if (isWhatsAppPermissionGranted()) {
                openWhatsAppActivity()
            } else {
                showConfirmDialog(
                    resources.getString(R.string.rec_whatsapp),
                    resources.getString(R.string.per_noti),
                    resources.getString(R.string.str_okay),
                    object : DialogCallback {
                        override fun onNegativeClick(di: DialogInterface?) {
                            di?.dismiss()
                        }

                        override fun onPositiveClick(di: DialogInterface?) {
                            openNotificationAccessSettings()
                            di?.dismiss()
                        }
                    })
            }
        } else {
            openWhatsAppStore()
        }
    }

    /**
     * Reads every dashboard figure from GCMPreferences; each getter is given either a localized
     * label or 0 as its argument.
     */
    private fun updateCounts() {
        binding.photosSizeText.text = gcmPreferences.getImagesSize(getString(R.string.photos))
        binding.videosSizeText.text = gcmPreferences.getVideoSize(getString(R.string.videos))
        binding.audiosSizeText.text = gcmPreferences.getAudioSize(getString(R.string.audios))
        val countRecovered = gcmPreferences.getTotalRecoveredCount(0)

        // For example, a stored total of 5 shows str_total_format filled with 5, while a total of
        // 0 shows the plain number_of text. The stored total is read a second time to fill in the
        // format.
        binding.recoveredCountText.text =
            if (countRecovered.toInt() > 0) context?.getString(
                R.string.str_total_format, gcmPreferences.getTotalRecoveredCount(0)
            ) else context?.getString(R.string.number_of)
        // With a count of 3, the badge shows "3" and the title shows "3 " followed by the o_a
        // string. With 0, the badge is hidden and tot_apps is shown instead.
        val appsCount = gcmPreferences.getAppsRecoverCount(0)
        if (appsCount > 0) {
            showView(binding.appsCountBadge)
            binding.appsCountBadge.text = appsCount.toString()
            binding.appsCountText.text = "$appsCount ${getString(R.string.o_a)}"
        } else {
            hideView(binding.appsCountBadge)
            binding.appsCountText.text = getString(R.string.tot_apps)
        }

        // Counts entries in the app-specific external folder. A null result, from no storage or no
        // folder, and an empty folder both hide the footer; 12 entries show str_total_files filled
        // with 12.
        val files = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()
        if (!files.isNullOrEmpty()) {
            showView(binding.recentlyDeletedContainer)
            binding.recentlyDeletedCountText.text = context?.getString(R.string.str_total_files, files.count())
        } else {
            hideView(binding.recentlyDeletedContainer)
        }
    }

    /**
     * Exactly one card is visible. whatsAppMissingCard shows when the package is missing,
     * whatsAppNoAccessCard shows when it is installed but permission is missing, and
     * whatsAppRecoveryCard shows when it is installed and permitted.
     */
    private fun updateWhatsAppCards() {
        if (isWhatsAppInstalled()) {
            hideView(binding.whatsAppMissingCard)
            if (isWhatsAppPermissionGranted()) {
                hideView(binding.whatsAppNoAccessCard)
                showView(binding.whatsAppRecoveryCard)
            } else {
                showView(binding.whatsAppNoAccessCard)
                hideView(binding.whatsAppRecoveryCard)
            }
        } else {
            showView(binding.whatsAppMissingCard)
            hideView(binding.whatsAppNoAccessCard)
            hideView(binding.whatsAppRecoveryCard)
        }
    }

    /**
     * Chooses the request by API level. Below R, the legacy read and write storage permissions are
     * requested with code 101. On R and above with all-files access, only POST_NOTIFICATIONS is
     * requested (code 102), and only on Tiramisu or later while it is denied. Otherwise the
     * manage-all-files settings page opens with code 1024.
     */
    private fun requestPermissions() {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    101
                )
            }

            Environment.isExternalStorageManager() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                        requireActivity(), POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(POST_NOTIFICATIONS), 102
                    )
                }

            }

            else -> {
                // Cleared before every launch to an outside settings or share screen in this file.
                AppOpenAdsHandler.fromActivity = false
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        "package:${activity?.packageName}".toUri()
                    ).apply {
                        // Sets the data again as package:<name> taken from requireActivity(), so
                        // the final URI never depends on the nullable activity used in the
                        // constructor.
                        data = Uri.fromParts(
                            "package", requireActivity().packageName, null
                        )
                    }, 1024
                )

                // One second after the settings page opens, polling starts to detect when
                // all-files access has been granted.
                handler.postDelayed(createRetryRunnable(true), 1000)
            }
        }
    }

    // Polls until the requested access is granted, then restarts MainActivity
    private fun createRetryRunnable(allFilesFlow: Boolean) = object : Runnable {
        // When allFilesFlow is true, it checks isExternalStorageManager on R and above; when
        // false, it checks isWhatsAppPermissionGranted. Once the check passes, MainActivity is
        // started with CLEAR_TASK and NEW_TASK so that the whole task is rebuilt with the new
        // access.
        override fun run() {
            val isPermissionGranted = if (allFilesFlow) {
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
            } else {
                isWhatsAppPermissionGranted()
            }
            if (isPermissionGranted) {
                // If the fragment is detached when access is detected, nothing is started and the
                // runnable is not posted again.
                activity?.let { activity ->
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            } else {
                // Posts itself again every 200 ms for as long as the check keeps failing.
                handler.postDelayed(this, 200)
            }
        }
    }

    /**
     * onActivityResult handles only code 1024, so the return from this settings page is detected
     * by the retry runnable rather than by code 100.
     */
    private fun openNotificationAccessSettings() {
        AppOpenAdsHandler.fromActivity = false
        startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100)
        handler.postDelayed(createRetryRunnable(false), 1000)
    }

    /**
     * Marks only the child at position as active and every other child as inactive. Each child is
     * cast to ImageView, which holds because setupIndicators adds only ImageViews.
     */
    private fun updateIndicators(position: Int) {
        val childCount = indicatorsContainer.childCount
        for (i in 0 until childCount) {
            val imageView = indicatorsContainer.getChildAt(i) as ImageView
            if (i == position) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(), R.drawable.indicator_active
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(), R.drawable.indicator_inactive
                    )
                )
            }
        }
    }

    /**
     * The timer first fires at once and then every 2000 ms on its own thread. It only posts
     * pageRunnable to the main handler, which does the actual page change.
     */
    private fun startAutoScroll() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    mainHandler?.post(pageRunnable)
                }
            }, 0, 2000)
        }
    }

    /**
     * Adds one inactive dot per pagerList entry, all sharing one LayoutParams with 10-pixel side
     * margins. It also assigns indicatorsContainer, so it must run before updateIndicators.
     */
    private fun setupIndicators() {
        val itemCount = pagerList.size
        val indicators = arrayOfNulls<ImageView>(itemCount)
        indicatorsContainer = binding.root.findViewById(R.id.indicatorsContainer)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(10, 0, 10, 0)
        indicators.indices.forEach {
            indicators[it] = ImageView(requireContext()).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.indicator_inactive
                    )
                )
                setLayoutParams(layoutParams)
            }
            indicatorsContainer.addView(indicators[it])
        }
    }

    /**
     * Navigates to recovered items only with all-files access; otherwise it shows the permission
     * dialog instead.
     */
    private fun openRecoveredItems() {
        logGAEvents(this@MainFragment, "MAIN_RECOVERED")
        if (hasAllFilesAccess()) {
            findNavController().navigate(R.id.action_mainFragment_to_activity_recovered_items)
            trackEvent("Dashboard", "recoveritems")
        } else {
            showPermissionDialog()
        }
    }

    /**
     * When Slave.ETC_1 equals "1", the premium page is left out and premiumCard is hidden. Any
     * exception while checking it also hides the layout without adding the premium page. The pager
     * therefore holds five entries with the premium page, or four without it.
     */
    private fun setupPager() {
        pagerList = arrayListOf()
        try {
            if (!Slave.ETC_1.isNullOrEmpty() && Slave.ETC_1 == "1") {
                hideView(binding.premiumCard)
            } else {
                pagerList.add(MainPager(PagerType.VIEW_PREMIUM, null))
                showView(binding.premiumCard)
            }
        } catch (e: Exception) {
            hideView(binding.premiumCard)
        }
        // storageInfo() is read once here, so the storage page keeps the values from when the
        // pager was set up.
        pagerList.add(MainPager(PagerType.VIEW_STORAGE, storageInfo()))
        pagerList.add(MainPager(PagerType.VIEW_WHATS_APP, null))
        pagerList.add(MainPager(PagerType.VIEW_RATE_APP, null))
        pagerList.add(MainPager(PagerType.VIEW_MORE_APP, null))
        // The list is handed to the adapter before the adapter is attached, so the first layout
        // already has every page.
        viewPagerAdapter.setList(pagerList)
        viewPager.adapter = viewPagerAdapter
        setupIndicators()
        // Highlights the first dot to match the pager's initial item 0.
        updateIndicators(0)
        // A fresh drawer ad view is added each time the drawer opens and removed when it closes,
        // so only one is ever in the container.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerOpened(drawerView: View) {
                binding.headerInclude.adContainer.addView(createAdView("MAIN_ACTI_DRAWER"))
            }

            override fun onDrawerClosed(drawerView: View) {
                binding.headerInclude.adContainer.removeAllViews()
            }

            override fun onDrawerStateChanged(newState: Int) {}

        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Keeps the dots and currentPage in step with both manual swipes and auto-scroll.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
        setupClickListeners()
        // A true "settings_notification" argument opens the drawer once. The arguments are cleared
        // first, so a later call to setupPager does not open it again.
        val isFromSettings = arguments?.getBoolean("settings_notification", false)
        if (isFromSettings == true) {
            arguments = null
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Most cards follow the same pattern: log the event, require all-files access, then navigate
     * or start an activity, falling back to showPermissionDialog when access is missing.
     */
    private fun setupClickListeners() {
        binding.premiumCard.setOnClickListener {
            context?.let { logGAEvents(it, "MAIN_PREMIUM") }
            // If the context is null, the listener simply returns. A connected network opens the
            // AHandler remove-ads prompt; no connection shows a toast.
            if (Utils.isNetworkConnected(context ?: return@setOnClickListener)) {
                val adsHandler = AHandler.getInstance()
                context?.startActivity(
                    adsHandler.getShowRemoveAdsPrompt(
                        context, "false", "MAIN_PAGE"
                    )
                )
            } else {
                showToast("Please check your internet connection!!")
            }
        }
        binding.photosCard.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_PHOTOS")
            if (hasAllFilesAccess()) {
                // The "type" argument tells the destination which kind of file to fetch; the video
                // and audio cards below pass fetch_video and fetch_audio.
                val bundle = bundleOf("type" to "fetch_image")
                findNavController().navigate(R.id.action_mainFragment_to_allFiles, bundle)
                trackEvent("Dashboard", "photo")
            } else {
                showPermissionDialog()
            }
        }
        binding.videosCard.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_VIDEOS")
            if (hasAllFilesAccess()) {
                val bundle = bundleOf("type" to "fetch_video")
                findNavController().navigate(R.id.action_mainFragment_to_videoFragment, bundle)
                trackEvent("Dashboard", "video")
            } else {
                showPermissionDialog()
            }
        }
        binding.audiosCard.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_AUDIOS")
            if (hasAllFilesAccess()) {
                val bundle = bundleOf("type" to "fetch_audio")
                findNavController().navigate(R.id.action_mainFragment_to_audioFragment, bundle)
                trackEvent("Dashboard", "audio")
            } else {
                showPermissionDialog()
            }
        }
        binding.recoveredFilesCard.setOnClickListener {
            openRecoveredItems()
        }
        binding.appsCard.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_APPS")
            if (hasAllFilesAccess()) {
                startActivity(Intent(requireActivity(), AppRecoveryActivity::class.java))
                trackEvent("Dashboard", "apps")
            } else {
                showPermissionDialog()
            }
        }
        // Opens the chat recovery screen directly, with no install or permission check in this
        // listener.
        binding.openWhatsAppButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_WHATSAPP")
            openWhatsAppActivity()
        }
        binding.toolbar.setNavigationOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_DRAWER")
            binding.drawerLayout.open()
        }
        binding.allowWhatsAppAccessButton.setOnClickListener {
            openNotificationAccessSettings()
        }
        binding.installWhatsAppButton.setOnClickListener {
            openWhatsAppStore()
        }
        binding.recentlyDeletedText.setOnClickListener {
            findNavController().navigate(R.id.privacyFragment)
        }
        binding.headerInclude.closeDrawerButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_CLOSE_DRAWER")
            binding.drawerLayout.close()
        }
        // The drawer closes first. Without file access, the switch is forced back off and the
        // permission dialog is shown. With access, the foreground dialog decides the final state
        // through its dismiss listener.
        binding.headerInclude.foregroundSwitch.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_TOG_PER")
            binding.drawerLayout.close()
            if (hasAllFilesAccess()) {
                showForegroundPermissionDialog()
            } else {
                binding.headerInclude.foregroundSwitch.isChecked = false
                showPermissionDialog()
            }
        }
        binding.headerInclude.recoveredItemsButton.setOnClickListener {
            binding.drawerLayout.close()
            openRecoveredItems()
        }
        // This path checks only the permission, not installation. Its positive button opens the
        // settings page without starting the retry runnable that openNotificationAccessSettings
        // uses.
        binding.headerInclude.whatsAppButton.setOnClickListener {
            binding.drawerLayout.close()
            if (isWhatsAppPermissionGranted()) {
                logGAEvents(this@MainFragment, "MAIN_WHATSAPP")
                openWhatsAppActivity()
            } else {
                showConfirmDialog(
                    resources.getString(R.string.rec_whatsapp),
                    resources.getString(R.string.per_noti),
                    resources.getString(R.string.str_okay),
                    object : DialogCallback {
                        override fun onNegativeClick(di: DialogInterface?) {
                            di?.dismiss()
                        }

                        override fun onPositiveClick(di: DialogInterface?) {
                            AppOpenAdsHandler.fromActivity = false
                            startActivityForResult(
                                Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 100
                            )
                            di?.dismiss()
                        }
                    })
            }
        }
        binding.headerInclude.languageButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_LANGUAGE")
            binding.drawerLayout.close()
            startActivity(Intent(requireActivity(), LanguageActivity::class.java))
            trackEvent("Menu", "Language")
        }
        binding.headerInclude.rateUsButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_RATEUS")
            binding.drawerLayout.close()
            PromptHander().rateUsDialog(true, requireActivity())
        }
        binding.headerInclude.shareButton.setOnClickListener {
            logGAEvents(this@MainFragment, "SHARE_APP")
            AppOpenAdsHandler.fromActivity = false
            binding.drawerLayout.close()
            Utils().shareUrl(requireActivity())
        }
        binding.headerInclude.moreAppsButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MORE_APPS")
            AppOpenAdsHandler.fromActivity = false
            binding.drawerLayout.close()
            Utils().moreApps(requireActivity())
        }
        binding.headerInclude.feedbackButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_FEEDBACK")
            AppOpenAdsHandler.fromActivity = false
            binding.drawerLayout.close()
            Utils().sendFeedback(requireActivity())
        }
        binding.headerInclude.aboutUsButton.setOnClickListener {
            logGAEvents(this@MainFragment, "MAIN_ABOUT_US")
            binding.drawerLayout.close()
            AHandler.getInstance().showAboutUs(requireActivity())
        }
    }

    /**
     * Allow runs requestPermissions and then dismisses the dialog. Cancel, a back press or an
     * outside tap just dismiss it.
     */
    private fun showPermissionDialog() {
        val dialog = Dialog(requireActivity(), R.style.DialogTheme).apply {
            setContentView(R.layout.layout_permission_dialog)
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatButton>(R.id.btnAllow).setOnClickListener {
            requestPermissions()
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Confirm flips the stored flag. Turning it off clears both flags, unchecks the switch and
     * stops the service. Turning it on sets the flag, checks the switch and calls
     * startFileListening, which sets both flags again if it actually starts listening.
     */
    private fun showForegroundPermissionDialog() {
        val dialog = Dialog(requireActivity(), R.style.DialogTheme).apply {
            setContentView(R.layout.layout_foreground_permission_dialog)
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
            if (gcmPreferences.getHasForegroundPermission(false)) {
                gcmPreferences.setHasForegroundPermission(false)
                gcmPreferences.setAllowedForegroundPer(false)
                binding.headerInclude.foregroundSwitch.isChecked = false
                stopFileService()
                dialog.dismiss()
            } else {
                gcmPreferences.setHasForegroundPermission(true)
                binding.headerInclude.foregroundSwitch.isChecked = true
                startFileListening()
                dialog.dismiss()
            }
        }
        dialog.findViewById<AppCompatButton>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        val textView = dialog.findViewById<TextView>(R.id.textView)
        val image = dialog.findViewById<ImageView>(R.id.image)
        val btnAllow = dialog.findViewById<AppCompatButton>(R.id.btnConfirm)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btnClose)
        // When the stored flag is true, the message, icon, red disable button and cancel label
        // are replaced. When it is false, the layout's default texts are left as they are.
        if (gcmPreferences.getHasForegroundPermission(false)) {
            context?.run {
                textView.text = getString(R.string.foreground_disable_msg)
                image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_launcher_round))
                btnAllow.text = getString(R.string.disable)
                btnAllow.backgroundTintList = getColorStateList(R.color.red)
                btnCancel.text = getString(R.string.cancel)
            }

        }
        dialog.setCancelable(true)
        // Every dismissal resets the switch to the stored flag, so the switch shows the setting
        // the user toggled only if it was confirmed.
        dialog.setOnDismissListener {
            binding.headerInclude.foregroundSwitch.isChecked = gcmPreferences.getHasForegroundPermission(false)
        }
        dialog.show()
    }

    /**
     * Closes an open drawer and marks the summary as shown before building the dialog. If the
     * context is null, nothing is displayed, but the flag stays set.
     */
    private fun showRecoveredDialog(
        total: Int, photos: Int, videos: Int, audios: Int, filesList: ArrayList<String>
    ) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.close()
        }
        isRecoverDialogShown = true
        context?.let { context ->
            val dialog = Dialog(context, R.style.DialogTheme).apply {
                setContentView(R.layout.layout_recovered_dialog)
                window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            val btnView = dialog.findViewById<AppCompatButton>(R.id.btnView)
            val btnOk = dialog.findViewById<AppCompatButton>(R.id.btnCancel)
            val tvTotal = dialog.findViewById<TextView>(R.id.tvTotal)
            val ll1 = dialog.findViewById<LinearLayout>(R.id.ll1)
            val llRow2 = dialog.findViewById<LinearLayout>(R.id.ll2)
            val llRow3 = dialog.findViewById<LinearLayout>(R.id.ll3)
            val imgOne = dialog.findViewById<ShapeableImageView>(R.id.imgOne)
            val imgTwo = dialog.findViewById<ShapeableImageView>(R.id.imgTwo)
            val imgThree = dialog.findViewById<ShapeableImageView>(R.id.imgThree)
            val tvImageCount = dialog.findViewById<TextView>(R.id.tvImageCount)
            val tvVideoCount = dialog.findViewById<TextView>(R.id.tvVideoCount)
            val tvAudioCount = dialog.findViewById<TextView>(R.id.tvAudioCount)

            tvTotal.text = context.getString(R.string.str_recovered_msg, total)
            // Thumbnails follow the list size. With three paths, all three are loaded. With one or
            // two, only the first is loaded into imgOne. With none, a generic file icon is shown.
            if (filesList.size > 0) {
                if (filesList.size > 2) {
                    // filesList is capped at three by countRecoveredFiles, so the indices 0 to 2
                    // handled here cover every entry.
                    filesList.indices.forEach {
                        when (it) {
                            0 -> {
                                Glide.with(context).load(filesList[0]).into(imgOne)
                            }

                            1 -> {
                                Glide.with(context).load(filesList[1]).into(imgTwo)
                            }

                            2 -> {
                                Glide.with(context).load(filesList[2]).into(imgThree)
                            }
                        }
                    }
                } else {
                    Glide.with(context).load(filesList[0]).into(imgOne)
                }
            } else {
                imgOne.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file))
            }
            // The count picks the wording: 1 photo uses str_photo_found_msg_2, 3 photos use
            // str_photo_found_msg, and 0 hides the row. Videos and audios below follow the same
            // rule.
            if (photos > 0) {
                val tvImageString = if (photos > 1) {
                    context.getString(R.string.str_photo_found_msg, photos)
                } else {
                    context.getString(R.string.str_photo_found_msg_2, photos)
                }
                tvImageCount.text = tvImageString
            } else {
                hideView(ll1)
            }
            if (videos > 0) {
                val tvVideoString = if (videos > 1) context.getString(R.string.str_v_found_msg, videos)
                else context.getString(R.string.str_v_found_msg_2, videos)
                tvVideoCount.text = tvVideoString
            } else {
                hideView(llRow2)
            }
            if (audios > 0) {
                val tvAudioString = if (audios > 1) context.getString(R.string.str_a_found_msg, audios)
                else context.getString(R.string.str_a_found_msg_2, audios)
                tvAudioCount.text = tvAudioString
            } else {
                hideView(llRow3)
            }

            // View navigates to privacyFragment, the same destination as recentlyDeletedText, and
            // then dismisses the dialog.
            btnView.setOnClickListener {
                findNavController().navigate(R.id.privacyFragment)
                dialog.dismiss()
            }
            btnOk.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    /**
     * Runs the recovery summary at most once. With access, it scans the folder on
     * Dispatchers.Default and shows the dialog on the main thread when anything is found. Without
     * access, it marks the summary as done, so it is not retried in this fragment instance even
     * after access is granted.
     */
    private fun countRecoveredFiles() {
        if (isRecoverDialogShown) {
            return
        } else if (hasAllFilesAccess()) {
            lifecycleScope.launch(Dispatchers.Default) {

                val files = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()
                var imageCount = 0
                var videoCount = 0
                var audioCount = 0

                var filesList = ArrayList<String>()
                // The async block is awaited at once, so it runs to completion before the counters
                // are read; the three counts are shared with it by closure.
                async {
                    if (files.isNullOrEmpty().not()) {
                        // Walks listFiles in reverse. Images and videos feed the thumbnail list,
                        // audio adds only to its count, and files of any other extension are
                        // ignored.
                        files?.reversed()?.forEach { file ->
                            val fileExtension = file.extension
                            when {
                                getImageExtensions().contains(fileExtension) -> {
                                    imageCount += 1
                                    // Paths are added one at a time, so the check stops the list
                                    // at exactly three.
                                    if (filesList.size != 3) {
                                        filesList.add(file.absolutePath)
                                    }
                                }

                                getVideoExtensions().contains(fileExtension) -> {
                                    videoCount += 1
                                    if (filesList.size != 3) {
                                        filesList.add(file.absolutePath)
                                    }
                                }

                                getAudioExtensions().contains(fileExtension) -> {
                                    audioCount += 1
                                }
                            }
                        }
                    }

                }.await()
                // For example, 4 images, 1 video and 2 audio files give a total of 7, so the
                // footer and dialog are shown. A total of 0 only sets the flag.
                val total = imageCount + videoCount + audioCount
                if (total > 0) {
                    withContext(Dispatchers.Main) {
                        showView(binding.recentlyDeletedContainer)
                        // The label uses the total stored in preferences, not the scanned total
                        // just computed.
                        binding.recoveredCountText.text =
                            context?.getString(
                                R.string.str_total_format,
                                gcmPreferences.getTotalRecoveredCount(0)
                            )
                        showRecoveredDialog(total, imageCount, videoCount, audioCount, filesList)
                    }
                } else {
                    isRecoverDialogShown = true
                }
            }
        } else {
            isRecoverDialogShown = true
        }

    }

    /**
     * Only the return from the manage-all-files page (code 1024) re-checks whether file listening
     * should start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024) {
            checkForegroundPermission()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without a parent; setupViews needs
        // the binding, so it runs right after.
        binding = DrawerMainBinding.inflate(layoutInflater)
        setupViews()
        return binding.root
    }

    /**
     * Applies only above API 30 with all-files access. On 31 and 32, requestPermissions then does
     * nothing, because its notification request also requires Tiramisu.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT > 30 && Environment.isExternalStorageManager() && ContextCompat.checkSelfPermission(
                requireActivity(), POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        ) {
            requestPermissions()
        }
        // Runs on every start, so the counts and cards reflect changes made while the user was on
        // another screen.
        countRecoveredFiles()
        startAutoScroll()
        updateWhatsAppCards()
        launchCleanup()
        updateCounts()
    }

    /**
     * Stopping auto-scroll here keeps the timer from posting page changes while the fragment is
     * not visible.
     */
    override fun onStop() {
        super.onStop()
        stopAutoScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.unregisterReceiver(screenOnOffReceiver)
    }

    /**
     * setupPager runs first because it creates the indicators and listeners. Access is then
     * checked with hasStoragePermission below R, or isExternalStorageManager on R and above.
     * Access starts checkForegroundPermission; no access shows the permission dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (hasStoragePermission()) {
                checkForegroundPermission()
            } else {
                showPermissionDialog()
            }
        } else {
            if (Environment.isExternalStorageManager()) {
                checkForegroundPermission()
            } else {
                showPermissionDialog()
            }
        }
    }

    /** MainActivity calls this when the storage permissions are granted. */
    fun onStoragePermissionGranted() {
        checkForegroundPermission()
        updateCounts()
    }

    /** MainActivity calls this when the person agrees to be asked for the permission again. */
    fun onNotificationPermissionGranted() {
        requestPermissions()
    }

    private fun openWhatsAppActivity() {
        startActivity(Intent(requireActivity(), WhatsAppActivity::class.java))
        trackEvent("Dashboard", "whatsdeleted")
    }

    /**
     * The stored preference defaults to true, so listening starts on first run. It stays off only
     * after the foreground dialog has written false.
     */
    private fun checkForegroundPermission() {
        val isAllowed = gcmPreferences.getAllowedForegroundPer(true)
        if (isAllowed) {
            startFileListening()
        }
    }

    /**
     * Works on Dispatchers.IO and acts only when file access exists and the service is not already
     * running. It stores both flags, updates the switch on the main thread, then gathers files
     * through getAllFiles.
     */
    private fun startFileListening() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (hasAllFilesAccess() && isFileServiceRunning().not()) {
                gcmPreferences.setHasForegroundPermission(true)
                gcmPreferences.setAllowedForegroundPer(true)
                withContext(Dispatchers.Main) {
                    binding.headerInclude.foregroundSwitch.isChecked =
                        gcmPreferences.getHasForegroundPermission(false)
                }
                activity?.let { activity ->
                    activity.getAllFiles { files ->
                        if (!files.isNullOrEmpty()) {
                            try {
                                // A non-empty file list is wrapped in a FileItem and passed as
                                // "parcelable_Extra" to the service. Exceptions from building or
                                // starting it are caught with no action.
                                val fileItem = FileItem(files)
                                Intent(activity, FileListeningService::class.java).also {
                                    it.putExtra("parcelable_Extra", fileItem)
                                    // While the app is running, the service starts directly (as a
                                    // foreground service on O and later, from the UI thread).
                                    // Otherwise the files go to FileListeningWorker.enqueueWork
                                    // instead.
                                    if (activity.isAppRunning()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            activity.runOnUiThread { activity.startForegroundService(it) }
                                        } else {
                                            activity.startService(it)
                                        }
                                    } else {
                                        FileListeningWorker.enqueueWork(activity, files)
                                    }
                                }
                            } catch (e: Exception) {
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * The isInitialized guard covers an onStop that arrives before the view exists. Scrolling
     * returns to page 0 and pending posts are removed, but the timer reference is kept and
     * replaced on the next onStart.
     */
    private fun stopAutoScroll() {
        if (::viewPager.isInitialized) {
            val handler = mainHandler
            if (timer != null && handler != null) {
                viewPager.setCurrentItem(0)
                timer?.cancel()
                handler.removeCallbacks(pageRunnable)
            }
        }
    }

    /**
     * When the pager is on its last item, the index resets to 0, so auto-scroll wraps to the first
     * page.
     */
    private fun advancePage() {
        if (viewPager.currentItem == pagerList.size - 1) {
            currentPage = 0
        }

        // The current value is passed to setCurrentItem first, and only then is the index
        // incremented.
        viewPager.setCurrentItem(currentPage++)
    }

    /**
     * Acts only if the service is running. It syncs the switch from the stored flag, which the
     * foreground dialog has already cleared, and then stops FileListeningService.
     */
    private fun stopFileService() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (isFileServiceRunning()) {
                withContext(Dispatchers.Main) {
                    binding.headerInclude.foregroundSwitch.isChecked =
                        gcmPreferences.getHasForegroundPermission(false)
                }
                activity?.let { activity ->
                    activity.stopService(Intent(activity, FileListeningService::class.java))
                }
            }
        }
    }

    // Deletes recovered files whose extension is not a supported one
    private fun launchCleanup() {
        // Runs on every onStart on Dispatchers.Default. Files in the recovery folder whose
        // extension is not in getAllExtensions are deleted.
        lifecycleScope.launch(Dispatchers.Default) {
            async {
                val folder = context?.getExternalFilesDir("All Files Recovery")
                val files = folder?.listFiles()
                if (!files.isNullOrEmpty()) {
                    files.forEach {
                        val fileExt = it.extension
                        if (!getAllExtensions().contains(fileExt)) {
                            // The result of delete is not checked, so a file that cannot be
                            // removed stays in place without notice.
                            it.delete()
                        }
                    }
                }
            }.await()
        }
    }
}
