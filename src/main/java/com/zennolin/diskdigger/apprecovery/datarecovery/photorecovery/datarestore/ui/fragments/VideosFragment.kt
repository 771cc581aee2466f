/*
 * Shows scanned videos in a three-column grid and lets the user select, view, delete or recover
 * them, keeping a count-and-size summary in GCMPreferences. When the view is created, the fragment
 * either reuses allItems or starts a FileScannerImpl scan. The scan reports back to onScanResult
 * while an 8-second main-looper timer runs, and the list appears only once both have finished.
 * scannedItems holds the raw scan result and allItems the rows given to MediaAdapter. Selection,
 * delete and recover all address allItems by adapter position. Heavy work runs in lifecycleScope
 * on IO or Default, and views are touched after switching to Main.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewVideoActivity
import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import app.recovery.ui.MediaAdapter
import app.binding.ListAnimationBinding
import app.binding.RadioGroupBinding
import h0.LayoutIds
import h0.StyleIds
import h0.ViewIds
import l0.RecoveryType
import listener.MediaItemListener
import navargs.VideosFragmentArgs
import scan.FileScanner
import scan.ScanListener
import scanner.FileScannerImpl
import selection.SelectionTouchListener
import selection.SelectionTracker
import storage.StorageUtils
import app.melbenex.FileUtils
import app.melbenex.MediaUtils
import app.melbenex.copyToFile
import app.melbenex.deleteItem
import app.melbenex.hideView
import app.melbenex.showView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideosFragment : BaseFragment(), ScanListener, MediaItemListener {
    /**
     * Current filter from the popup: 0 for all, 1 for recovered. onScanResult passes it to
     * showList when a result arrives after the timer.
     */
    private var filterMode: Int = 0
    internal lateinit var binding: ListAnimationBinding

    private var selectionTouchListener: SelectionTouchListener? = null
    private var selectionTracker: SelectionTracker? = null

    /**
     * Sum in bytes of the scanned videos as reported by the scanner. Each delete subtracts the
     * file's length, and setAllItems formats the total for the caption and GCMPreferences.
     */
    internal var totalSize = 0L
    /**
     * The item last opened in ViewVideoActivity. recoverViewedVideo and deleteViewedVideo act on
     * it and set it back to null afterwards.
     */
    internal var viewedVideo: MediaData? = null

    private var fileScanner: FileScanner? = null

    /**
     * The list is shown only when both flags are true. Each scan resets both, the timer sets
     * timerExpired, onScanResult sets scanFinished, and whichever comes second calls showList.
     */
    private var timerExpired = false
    private var scanFinished = false

    /**
     * Rows handed to MediaAdapter, which can hold entries besides scanned videos. Indices in the
     * adapter's selected set point into this list. copyItems refills this same instance instead of
     * replacing it.
     */
    internal var allItems: ArrayList<MediaData>? = null
    /**
     * Raw scan result. Its size, not the size of allItems, is the video count shown in the caption
     * and saved in preferences.
     */
    internal var scannedItems: ArrayList<MediaData>? = null

    /**
     * Delete and recover act only while this is above zero and scannedItems is non-empty.
     * deleteSelected and clearSelection set it back to 0.
     */
    internal var selectedCount = 0
    internal lateinit var gcmPreferences: GCMPreferences
    internal var adapter: MediaAdapter? = null
    /**
     * Adapter position of the viewed video. -1 means none is open, and while it is -1 the viewer
     * result is ignored.
     */
    internal var viewedPosition = -1

    private val fragmentArgs: VideosFragmentArgs by navArgs()
    /**
     * Launches ViewVideoActivity. Its result decides whether the viewed video is recovered or
     * deleted.
     */
    private lateinit var registerActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Copied from the navigation arguments in onCreate. The value "fetch_recover" makes both scan
     * methods look only in the app's own recovery folder.
     */
    internal var fromScreen: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromScreen = args.fromScreen
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A new binding is made each time the view is created, so bindRecoverButtons attaches the
        // back callback, ad view, result launcher, grid and click listeners to it again.
        binding = ListAnimationBinding.inflate(layoutInflater)
        bindRecoverButtons()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after the view exists, since both the reuse path and the scan path
        // touch binding views.
        loadDeviceVideos()
    }

    /**
     * Enabled from the start, so system back always goes through handleBack instead of leaving the
     * screen directly.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    override fun onDestroy() {
        // Sends a local "Refresh_File_Observer" broadcast as the fragment goes away, then drops
        // the scan result.
        LocalBroadcastManager.getInstance(context ?: return)
            .sendBroadcast(Intent("Refresh_File_Observer"))
        super.onDestroy()
        scannedItems = null
    }

    // Reuses an already loaded list, otherwise starts a new scan
    private fun loadDeviceVideos() {
        // Both lists must still be set to skip scanning. This happens when the view is recreated
        // while this fragment instance stays alive on the back stack. If either list is null, a
        // full scan runs again.
        val items = allItems
        if (items != null && scannedItems != null) {
            setAllItems(items)
        } else {
            scanAllFiles()
        }
    }

    //================================= User Interaction ===========================================//

    private fun bindRecoverButtons() {
        // Tied to viewLifecycleOwner, so the callback is removed with each view and added again
        // for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
        gcmPreferences = GCMPreferences(requireActivity())
        binding.topPanel.addView(createAdView("VIDEOS_PAGE"))
        // Only RESULT_OK counts, and only while a video is being viewed. A true "RECOVER" extra
        // recovers. A false or missing extra, including a result with no data, takes the delete
        // path.
        registerActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && viewedPosition != -1) {
                    val isRecover = result.data?.getBooleanExtra("RECOVER", false)
                    if (isRecover == true) {
                        recoverViewedVideo()
                    } else {
                        deleteViewedVideo()
                    }
                }
            }
        // setupRecyclerView creates the adapter that loadDeviceVideos later fills from
        // onViewCreated.
        setupRecyclerView()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.apply {
            toolbar.setNavigationOnClickListener {
                logGAEvents("VIDEOS_BACK")
                handleBack()
            }
            iconOne.setOnClickListener {
                logGAEvents("VIDEOS_DELETE_SELECTED")
                // Both checks must pass before the dialog opens. Otherwise a "no item selected"
                // toast is shown, provided the fragment is still attached.
                if (!scannedItems.isNullOrEmpty() && selectedCount > 0) showDeleteDialog()
                else activity?.getString(R.string.no_item_selected)?.let { it1 -> showToast(it1) }
            }
            secondaryButton.setOnClickListener {
                logGAEvents("IMAGES_RECOVER_DELETE")
                if (!scannedItems.isNullOrEmpty() && selectedCount > 0) {
                    // Returns early if detached. The rewarded prompt gets a callback holding this
                    // fragment, and what follows the prompt is decided inside
                    // RewardedVideosCallback.
                    RewardedUtils(activity ?: return@setOnClickListener).showRewardedAndContinuePrompt(
                        "REWARDED_FEATURE_2",
                        R.drawable.ic_recover_rewarded,
                        RewardedVideosCallback(this@VideosFragment)
                    )
                } else activity?.getString(R.string.no_item_selected)?.let { it1 -> showToast(it1) }
            }
            recoveredItems.setOnClickListener {
                // Opens the gallery screen with is_from_gallery set to true, then requests a
                // full-screen ad right after navigating.
                val args = Bundle().apply { putBoolean("is_from_gallery", true) }
                this@VideosFragment.findNavController()
                    .navigate(R.id.action_videosFragment_to_mediaGalleryFragment, args)
                showFullScreenAd("VIDEO_PAGE", "default")
            }
            actionButton.setOnClickListener {
                // Resets the stored video summary to the default string before leaving the screen.
                gcmPreferences.setVideoSize(getString(R.string.video_size_default))
                findNavController().navigateUp()
            }

            filter.setOnClickListener { showFilterPopup() }
        }
    }

    private val args: VideosFragmentArgs
        get() = fragmentArgs

    private fun openViewer(position: Int, data: MediaData?) {
        // Position and item are stored before launching, so the result callback knows which video
        // to recover or delete.
        viewedPosition = position
        viewedVideo = data
        val intent = Intent(context, ViewVideoActivity::class.java)
        intent.putExtra("filepath_for_View", data?.mediaPath)
        registerActivityForResult.launch(intent)
    }

    private fun handleBack() {
        // Since && binds tighter than ||, the selection is cleared if selected items exist in a
        // non-empty list, or if the adapter is in selection mode even with nothing selected. Only
        // otherwise does back navigate up.
        if (!scannedItems.isNullOrEmpty() && selectedCount > 0 || adapter?.inSelectionMode == true) {
            clearSelection()
        } else {
            findNavController().navigateUp()
        }
    }

    private fun onConfirmDeleteClick(dialog: Dialog, view: View) {
        logGAEvents("VIDEOS_DELETE_SELECTED")
        // deleteSelected works in the background. The dialog closes at once, while
        // progressBarDelete stays until the rebuilt list reaches the adapter.
        deleteSelected()
        dialog.dismiss()
    }

    /**
     * Builds an entry with no path, title, uri, size or date and with media type 5. clearSelection
     * removes every entry whose path is null, which covers these.
     */
    internal fun createEmptyMediaData(): MediaData {
        val data = MediaData()
        data.setMediaPath(null)
        data.setMediaTitle(null)
        data.setMediaSize(0L)
        data.setDateModified(0L)
        data.setFileUri(null)
        data.setMediaType(5)
        return data
    }

    private fun onCancelDeleteClick(dialog: Dialog, view: View) {
        logGAEvents("VIDEOS_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun onSaveRecoverClick(dialog: Dialog, view: View) {
        logGAEvents("IMAGES_SAVE_RECOVER")
        dialog.dismiss()
        binding.progressBarDelete.showView()
        lifecycleScope.launch(Dispatchers.IO) {
            // Save and share both close the dialog, show progressBarDelete and start
            // RecoverSelectedCoroutine on IO. Save passes false with NavigateWithBundle, and share
            // passes true with ShareVideos.
            RecoverSelectedCoroutine(this, false, NavigateWithBundle(this@VideosFragment))
        }
    }

    private fun onShareRecoverClick(dialog: Dialog, view: View) {
        logGAEvents("IMAGES_SHARE_RECOVER")
        dialog.dismiss()
        // AppOpenAdsHandler.fromActivity is cleared only on the share path, not on save.
        AppOpenAdsHandler.fromActivity = false
        binding.progressBarDelete.showView()
        lifecycleScope.launch(Dispatchers.IO) {
            RecoverSelectedCoroutine(this, true, ShareVideos(this@VideosFragment))
        }
    }

    private fun onCancelRecoverClick(dialog: Dialog, view: View) {
        logGAEvents("IMAGES_CANCEL_DELETE")
        dialog.dismiss()
    }

    internal suspend fun copyItems(list: ArrayList<MediaData>?): ArrayList<MediaData>? {
        // A null list leaves allItems untouched and returns null. Otherwise allItems is emptied in
        // place, or created if null, then filled on Default. The returned list is the same
        // instance as allItems, so any holder of that reference sees the new contents.
        list ?: return null
        allItems?.clear() ?: let { allItems = ArrayList() }
        withContext(Dispatchers.Default) {
            allItems?.addAll(list)
        }
        return allItems
    }

    /** The list shown for [list] when no purchase is made: an ad row after every 12 videos. */
    internal suspend fun processVideos(list: ArrayList<MediaData>?): ArrayList<MediaData>? {
        list ?: return null
        return ArrayList<MediaData>().also { appendVideosWithAds(it, list) }
    }

    //================================= Result & Callback ==========================================//

    override fun onItemLongClick(position: Int) {
        // The first long press switches the adapter into selection mode, redraws every row and
        // swaps the toolbar. Later long presses skip this.
        if (adapter?.inSelectionMode == false) {
            adapter?.setSelectionMode(true)
            adapter?.notifyDataSetChanged()
            showSelectionMode()
        }
        // Every long press starts a drag selection from the pressed row, whether or not selection
        // mode was already on.
        selectionTouchListener?.startDragSelection(position)
    }

    override fun onItemClick(position: Int, data: MediaData?) {
        if (adapter?.inSelectionMode == false) {
            logGAEvents("VIDEO_ITEM_VIEW")
            // Outside selection mode, the viewer opens on the UI thread and a full-screen ad is
            // requested right after.
            activity?.runOnUiThread {
                openViewer(position, data)
            }
            showFullScreenAd("VIDEO_PAGE", "default")
        } else {
            // A tap in selection mode toggles the item, its check box and the "N selected" title.
            lifecycleScope.launch(Dispatchers.IO) { toggleVideoSelection(data, this@VideosFragment, position) }
        }
    }

    /**
     * Intermediate paths are ignored; only the final result is used.
     */
    override fun onScanProgress(path: String) {}

    override fun onScanResult(size: Long, files: ArrayList<MediaData>) {
        // A result that arrives while no context is attached is dropped. Otherwise scannedItems
        // and totalSize are replaced, and the list is shown now only if the timer already fired;
        // if not, the timer callback shows it. Example: a scan ending at 3 s shows the list at 8
        // s, and one ending at 12 s shows it at 12 s.
        if (context != null) {
            run {
                scanFinished = true
                scannedItems = files
                totalSize = size
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        if (timerExpired) {
                            showList(filterMode)
                        }
                    }
                }
            }
        }
    }

    //================================= View Actions ===============================================//

    private fun showFilterPopup() {
        // The filter icon's on-screen coordinates serve as the anchor point for the popup.
        val location = IntArray(2)
        binding.filter.getLocationOnScreen(location)
        val anchorPoint = Point()
        anchorPoint.x = location[0]
        anchorPoint.y = location[1]
        val popupBinding = RadioGroupBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popupBinding.root
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable())
        // The popup sits 200 px right of and 60 px below the filter icon's on-screen position.
        // NO_GRAVITY means those offsets are absolute.
        popupWindow.showAtLocation(popupBinding.root, Gravity.NO_GRAVITY, anchorPoint.x + 200, anchorPoint.y + 60)
        // backGroundPopup stays visible until the popup is dismissed. The dismiss listener set
        // below hides it again.
        binding.backGroundPopup.showView()
        // The radio button for the current mode is checked. Any value other than 0 or 1 leaves
        // both unchecked.
        when (filterMode) {
            0 -> {
                popupBinding.radioButton.isChecked = true
            }
            1 -> {
                popupBinding.radioButton2.isChecked = true
            }
            else -> {}
        }
        // constraintLayout9 picks the recovered filter (mode 1), and constraintLayout8 picks all
        // (mode 0).
        popupBinding.constraintLayout9.setOnClickListener { onSelectRecoveredFilter(popupWindow, it) }
        popupBinding.constraintLayout8.setOnClickListener { onSelectAllFilter(popupWindow, it) }
        popupWindow.setOnDismissListener { onPopupDismiss() }
    }

    private fun onSelectRecoveredFilter(popup: PopupWindow, view: View) {
        popup.dismiss()
        // Choosing the mode already active only closes the popup. A different choice stores the
        // new mode and starts a fresh scan, which resets both gating flags and shows the spinner.
        when (filterMode) {
            1 -> {
                popup.dismiss()
            }
            else -> {
                popup.dismiss()
                filterMode = 1
                scanRecoveredFiles()
            }
        }
    }

    private fun onSelectAllFilter(popup: PopupWindow, view: View) {
        // Same rule as onSelectRecoveredFilter: switching back to 0 stores it and rescans through
        // scanAllFiles.
        when (filterMode) {
            0 -> {
                popup.dismiss()
            }
            else -> {
                popup.dismiss()
                filterMode = 0
                scanAllFiles()
            }
        }
    }

    private fun onPopupDismiss() {
        // The dim layer is hidden only while the activity still has a window.
        if (activity?.window != null) {
            binding.backGroundPopup.hideView()
        }
    }

    private fun onAllScanTimeout() {
        // Runs on the main looper 8 s after scanAllFiles. It passes a fixed 0 to showList, where
        // onScanResult passes filterMode.
        timerExpired = true
        if (scanFinished) {
            showList(0)
        }
    }

    private fun onRecoveredScanTimeout() {
        // Same as onAllScanTimeout, but passes a fixed 1 to showList.
        timerExpired = true
        if (scanFinished) {
            showList(1)
        }
    }

    private fun scanAllFiles() {
        // Both flags are cleared before the timer is posted, so the list stays hidden and
        // progressBar shows until this timer fires and a result arrives.
        timerExpired = false
        scanFinished = false
        binding.progressBar.showView()
        Handler(Looper.getMainLooper()).postDelayed({ onAllScanTimeout() }, 8000L)

        lifecycleScope.launch(Dispatchers.IO) {
            // A new scanner is made for each scan, with this fragment as its ScanListener, so
            // results come back through onScanResult.
            fileScanner = FileScannerImpl(this@VideosFragment)
            // Coming from "fetch_recover", only the files already in this app's external "All
            // Files Recovery" folder are scanned, and that folder is passed as the root. Otherwise
            // names come from StorageUtils and no root is given.
            if (fromScreen == "fetch_recover") {
                // listFiles gives File objects, which are mapped to bare names, while the folder
                // itself is passed separately as the third argument. A detached activity or a
                // missing folder makes names null.
                val names = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()
                    ?.map { file -> file.name }?.toTypedArray()
                fileScanner?.scan(
                    names, MediaUtils.ScanType.SCAN_VIDEOS,
                    activity?.getExternalFilesDir("All Files Recovery")
                )
            } else {
                // Outside "fetch_recover", the names come from StorageUtils for the current
                // context and no root folder is given.
                val names = StorageUtils.getStoragePaths(context)
                fileScanner?.scan(names, MediaUtils.ScanType.SCAN_VIDEOS, null)
            }
        }
    }

    private fun scanRecoveredFiles() {
        // Same flow as scanAllFiles, including the fromScreen branch. Only the timeout callback
        // differs, passing 1 to showList.
        timerExpired = false
        scanFinished = false
        binding.progressBar.showView()
        Handler(Looper.getMainLooper()).postDelayed({ onRecoveredScanTimeout() }, 8000L)
        lifecycleScope.launch(Dispatchers.IO) {
            fileScanner = FileScannerImpl(this@VideosFragment)
            if (fromScreen == "fetch_recover") {
                val names = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()
                    ?.map { file -> file.name }?.toTypedArray()
                fileScanner?.scan(
                    names,
                    MediaUtils.ScanType.SCAN_VIDEOS,
                    activity?.getExternalFilesDir("All Files Recovery")
                )
            } else {
                val names = StorageUtils.getStoragePaths(context)
                fileScanner?.scan(names, MediaUtils.ScanType.SCAN_VIDEOS, null)
            }
        }
    }

    internal fun showNormalMode() {
        // Restores the menu icon, the filter and recovered buttons and the plain videos title, and
        // hides the bottom action bar.
        binding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_menu, null)
        binding.viewBottom.hideView()
        binding.filter.showView()
        binding.recoveredItems.showView()
        binding.toolbar.title = getString(R.string.videos_title)
    }

    private fun showSelectionMode() {
        // Swaps to the back arrow, shows the bottom action bar and hides the filter and recovered
        // buttons. The title is not changed here.
        binding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow, null)
        binding.viewBottom.showView()
        binding.filter.hideView()
        binding.recoveredItems.hideView()
    }

    private fun showList(filter: Int) {
        // A null or empty result stops here: the spinner and list are hidden, the empty view
        // shows, and nothing is sent to the adapter.
        if (scannedItems.isNullOrEmpty()) {
            binding.progressBar.hideView()
            binding.listContainer.hideView()
            binding.noItems.showView()
            return
        }
        // Sorting (0 newest first, 1 oldest first) and the ad rows run off the main thread; the
        // views are touched only on the main thread.
        lifecycleScope.launch(Dispatchers.Default) { VideoLoadSequence(filter, this@VideosFragment) }
    }

    private fun setupRecyclerView() {
        // Three columns laid out vertically.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.itemList.layoutManager = layoutManager
        adapter = MediaAdapter(this@VideosFragment, activity)
        binding.itemList.adapter = adapter
        // Positions passed in and out are adapter positions, matching the indices in the adapter's
        // selected set.
        selectionTracker = SelectionTracker(object : SelectionTracker.Callbacks {
            override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                // The range is inclusive; the items, their check boxes and the title follow it.
                lifecycleScope.launch(Dispatchers.IO) { RefreshSelectionCount(start, end, isSelected) }
            }

            override fun isSelected(position: Int): Boolean {
                // A null adapter or null set counts as not selected.
                return adapter?.requireSelectedSet()?.contains(position) == true
            }

            override fun getSelection(): Set<Int>? = adapter?.requireSelectedSet()
        }).withMode(
            SelectionTracker.Mode.ToggleAndUndo
        )
        // Turns drag gestures into tracker calls. It is kept in a field so onItemLongClick can
        // start a drag.
        selectionTouchListener = SelectionTouchListener().withSelectListener(selectionTracker)
        selectionTracker?.withMode(SelectionTracker.Mode.ToggleAndUndo)
        binding.itemList.addOnItemTouchListener(selectionTouchListener ?: return)
    }

    private fun recoverViewedVideo() {
        binding.progressBarDelete.showView()
        lifecycleScope.launch(Dispatchers.IO) {
            if (scannedItems != null && viewedVideo != null) {
                // The copy goes to "All File Recovery/Videos" under the external storage root. It
                // is named Recovered_ plus the current milliseconds plus the source extension, so
                // clip.mp4 becomes Recovered_<millis>.mp4.
                val recoveryFolder = File(
                    Environment.getExternalStorageDirectory(),
                    "All File Recovery/Videos"
                )

                if (!recoveryFolder.exists()) {
                    recoveryFolder.mkdirs() // Create folder if not exists
                }
                val file = viewedVideo?.mediaPath?.let { File(it) }
                if (file != null) {
                    // A null result or empty path skips the media scan. Otherwise the new file is
                    // handed to MediaScannerConnection so it is indexed by the media store.
                    val newFile = context?.copyToFile(
                        file.absolutePath,
                        File(
                            recoveryFolder,
                            "Recovered_${System.currentTimeMillis()}.${file.extension}"
                        )
                    )
                    if (newFile?.absolutePath != null && newFile.absolutePath != "") {
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(newFile.absolutePath),
                            null
                        ) { _, _ -> }
                    }
                }
                // Runs on Main and navigates to the recovered screen with a count of 1 whenever
                // this branch runs, whether or not the copy produced a file.
                withContext(Dispatchers.Main) {
                    binding.progressBarDelete.hideView()
                    findNavController().navigate(
                        R.id.action_videosFragment_to_recoveredFragment,
                        createResultBundle(1)
                    )
                }
                // Viewed state is cleared only after navigating, on the IO coroutine.
                viewedVideo = null
                viewedPosition = -1
            }
        }
    }

    /**
     * recovered_success carries the count and recovered_type the ordinal of RecoveryType.VIDEOS,
     * for the recovered screen to read.
     */
    internal fun createResultBundle(recoveredCount: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("recovered_success", recoveredCount)
        bundle.putInt("recovered_type", RecoveryType.VIDEOS.ordinal)
        return bundle
    }

    private fun deleteViewedVideo() {
        binding.progressBarDelete.showView()
        lifecycleScope.launch(Dispatchers.IO) {
            // delete viewed video from scannedItems/all items
            if (scannedItems == null || allItems == null || viewedVideo == null) return@launch
            scannedItems?.remove(element = viewedVideo)
            val file = viewedVideo?.mediaPath?.let { File(it) }
            // The length is read before deleteItem is called, so the subtracted size is taken
            // while the file is still in place. A null path subtracts 0.
            totalSize = totalSize - (file?.length() ?: 0L)
            file?.let { deleteItem(it) }
            // allItems is rebuilt from scannedItems (with its ad rows), so the adapter sees the
            // list without the deleted video.
            async { ReloadListCoroutine() }.await()
            // progressBarDelete stays up until the rebuilt allItems has been handed to
            // setAllItems.
            withContext(Dispatchers.Main) {
                binding.progressBarDelete.hideView()
                setAllItems(allItems)
            }
            viewedVideo = null
            viewedPosition = -1
        }
    }

    private fun deleteSelected() {
        binding.progressBarDelete.showView()
        lifecycleScope.launch(Dispatchers.IO) {
            // Works in two passes. The first reads paths by index, subtracts sizes and deletes
            // files. The second resolves the indices to items and removes those items. Because
            // indices point into allItems, nothing is removed until every index has been resolved.
            // Example: a selection of {2, 5} resolves both entries before either is taken out of
            // allItems and scannedItems.
            async {
                val items = allItems ?: return@async
                adapter?.requireSelectedSet()?.forEach { index ->
                    val path = index?.let { items.getOrNull(it) }?.mediaPath ?: return@forEach
                    val file = File(path)
                    totalSize -= file.length()
                    deleteItem(file)
                }
            }.await()
            async {
                val items = allItems ?: return@async
                val deleted = adapter?.requireSelectedSet()
                    ?.mapNotNull { index -> index?.let { items.getOrNull(it) } } ?: return@async
                scannedItems?.removeAll(deleted.toSet())
                items.removeAll(deleted.toSet())
            }.await()
            // Selection state is reset before the main-thread refresh, so the new list starts
            // outside selection mode.
            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.clearSelection()
            withContext(Dispatchers.Main) {
                binding.progressBarDelete.hideView()
                showNormalMode()
                setAllItems(allItems)
            }
        }
    }

    private fun clearSelection() {
        binding.progressBarDelete.showView()
        lifecycleScope.launch(Dispatchers.Default) {
            // The iterator is taken on Default and walked in a child job. The await makes the
            // removal finish before the selection is reset.
            val iterator = allItems?.iterator()
            async {
                // drop placeholder entries that carry no file
                while (iterator?.hasNext() == true) {
                    if (iterator.next().mediaPath == null) iterator.remove()
                }
            }.await()
            // After DeselectAllMedia, the count and the adapter's selection are reset. Then the
            // normal toolbar returns and every row redraws.
            DeselectAllMedia()
            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.clearSelection()
            withContext(Dispatchers.Main) {
                binding.progressBarDelete.hideView()
                showNormalMode()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setAllItems(list: List<MediaData>?) {
        // Null or empty: the list is hidden, the empty view is shown, and the stored summary is
        // set to a zero count and a formatted zero size.
        if (list.isNullOrEmpty()) {
            binding.listContainer.hideView()
            binding.noItems.showView()
            gcmPreferences.setVideoSize(
                "0 | ${FileUtils.formatFileSize(context, 0L)}"
            )
            return
        }
        adapter?.setItems(list)

        binding.listContainer.showView()
        binding.noItems.hideView()

        // The count comes from scannedItems, so entries in list that are not scanned videos are
        // not counted. For example, 24 scanned videos show 24 even if list holds extra rows.
        binding.captionText.text = getString(
            R.string.items_size_format,
            scannedItems?.size,
            FileUtils.formatFileSize(context, totalSize)
        )
        // The same count and size are saved in GCMPreferences in the form "count | size".
        gcmPreferences.setVideoSize(
            "${scannedItems?.size} | ${FileUtils.formatFileSize(context, totalSize)}"
        )
    }


    private fun recoverItems(share: Boolean, onRecovered: (Int, Boolean) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val recoveryFolder = File(
                Environment.getExternalStorageDirectory(),
                "All File Recovery/Videos"
            )
            if (!recoveryFolder.exists()) {
                recoveryFolder.mkdirs()
            }
            var recoveredCount = 0
            val items = allItems
            val context = context
            if (items != null && context != null) {
                adapter?.requireSelectedSet()?.forEach { index ->
                    val path = index?.let { items.getOrNull(it) }?.mediaPath ?: return@forEach
                    val file = File(path)
                    val newFile = context.copyToFile(
                        file.absolutePath,
                        File(
                            recoveryFolder,
                            "Recovered_${System.currentTimeMillis()}.${file.extension}"
                        )
                    )
                    // Only copies that returned a file are counted. The callback runs on the main
                    // thread while the screen lasts, even when nothing was selected.
                    if (newFile != null) recoveredCount++
                }
            }
            withContext(Dispatchers.Main) {
                onRecovered(recoveredCount, share)
            }
        }
    }

    //================================= Utilities ==================================================//

    private fun showDeleteDialog() {
        // Not cancelable, so only Delete or Cancel closes it. A rectangle banner for "VIDEOS_PAGE"
        // is added to its ad container.
        val popDialog = Dialog(requireContext(), StyleIds.dialogTheme)
        popDialog.setContentView(LayoutIds.deleteDialog)
        popDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val btnDelete = popDialog.findViewById<AppCompatButton>(ViewIds.deleteButton)
        val btnCancel = popDialog.findViewById<AppCompatButton>(ViewIds.cancelButton)
        val title = popDialog.findViewById<TextView>(ViewIds.titleText)
        val description = popDialog.findViewById<TextView>(ViewIds.messageText)
        val adContainer = popDialog.findViewById<LinearLayout>(ViewIds.adsContainer)
        adContainer.addView(AHandler.getInstance().getBannerRectangle(activity, "VIDEOS_PAGE"))
        title.text = getString(R.string.delete_files_title)
        description.text = getString(R.string.delete_files_message)

        btnDelete.setOnClickListener { view -> onConfirmDeleteClick(popDialog, view) }
        btnCancel.setOnClickListener { view -> onCancelDeleteClick(popDialog, view) }

        popDialog.setCancelable(false)
        popDialog.show()
    }

    internal fun showRecoverDialog() {
        // Cancelable, unlike the delete dialog. Save and Share both start recovery of the
        // selection and differ only in the share flag and the follow-up passed along.
        val popDialog = Dialog(requireContext(), StyleIds.dialogTheme)
        popDialog.setContentView(LayoutIds.recoverDialog)
        popDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val btnCancel = popDialog.findViewById<AppCompatButton>(ViewIds.cancelButton)
        val btnSave = popDialog.findViewById<ConstraintLayout>(ViewIds.saveLayout)
        val btnShare = popDialog.findViewById<ConstraintLayout>(ViewIds.shareLayout)
        val adContainer = popDialog.findViewById<LinearLayout>(ViewIds.adsContainer)
        adContainer.addView(AHandler.getInstance().getBannerRectangle(activity, "VIDEO_PAGE"))
        btnSave.setOnClickListener { view -> onSaveRecoverClick(popDialog, view) }
        btnShare.setOnClickListener { view -> onShareRecoverClick(popDialog, view) }
        btnCancel.setOnClickListener { view -> onCancelRecoverClick(popDialog, view) }

        popDialog.setCancelable(true)
        popDialog.show()
    }

    companion object
}
