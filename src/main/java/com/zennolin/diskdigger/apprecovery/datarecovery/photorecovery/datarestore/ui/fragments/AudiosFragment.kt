/*
 * Shows the audio files a background scan finds and lets the user open, delete, save or share
 * them. Scan results arrive through the ScanListener callback. They are shown only after both that
 * callback and an 8-second main-thread timer have fired; the two flags scanFinished and
 * timeoutReached track this. audioList holds the raw results and drives the count and size shown
 * in the subtitle. sourceAudios is the list handed to the adapter, and the adapter's selected
 * indices point into it. Deleting or recovering works either on the many-item selection, started
 * by a long-press, or on the single item opened in ListenAudioActivity, and the count and size
 * summary is written back to GCMPreferences.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ListenAudioActivity

import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler

import app.recovery.ui.MediaAdapter
import app.binding.PrimaryLayoutBinding
import app.binding.RadioGroupBinding
import selection.SelectionTracker
import selection.SelectionTouchListener
import listener.MediaItemListener
import navigation.AudiosFragmentArgs
import l0.RecoveryType
import scan.FileScanner
import scan.ScanListener
import scanner.FileScannerImpl
import storage.StorageUtils
import app.melbenex.FileUtils
import app.melbenex.MediaUtils.ScanType
import app.melbenex.copyToFile
import app.melbenex.deleteItem
import app.melbenex.hideView
import app.melbenex.recoveredFile
import app.melbenex.shareFiles
import app.melbenex.showView
import h0.DrawableIds
import h0.LayoutIds
import h0.StyleIds
import h0.ViewIds
import res.StringIds
import androidx.fragment.app.Fragment

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import engine.app.server.v2.Slave

class AudiosFragment : BaseFragment(), ScanListener, MediaItemListener {
    /**
     * Raw scan results, sorted in place by loadAudios. Null until the first scan result and again
     * after onDestroy; refreshAudioList uses a non-null value to skip rescanning.
     */
    internal var audioList: ArrayList<MediaData>? = null
    /**
     * The list the adapter shows, so selection indices refer to its positions. It can hold entries
     * audioList lacks (see runLoadAudios), which is why delete paths remove items from both lists.
     */
    internal var sourceAudios: ArrayList<MediaData>? = null
    internal lateinit var binding: PrimaryLayoutBinding
    internal var adapter: MediaAdapter? = null
    private var touchListener: SelectionTouchListener? = null
    private var selectionHelper: SelectionTracker? = null
    private var fileScanner: FileScanner? = null

    /**
     * Total bytes reported by the scan; each delete subtracts the deleted file's length.
     */
    internal var totalSize: Long = 0
    /**
     * Mirrors the size of the adapter's selected set, refreshed in updateSelectionJob. Delete and
     * recover buttons refuse to act while it is 0.
     */
    internal var selectedCount = 0

    internal lateinit var gcmPreferences: GCMPreferences

    /**
     * The item opened in ListenAudioActivity, kept so the activity's result can be applied to it.
     */
    internal var viewedMedia: MediaData? = null
    /**
     * -1 means no item is being viewed; handleRecoverResult ignores results while it is -1.
     */
    internal var viewedPosition = -1
    /**
     * 0 sorts by date modified, newest first; 1 sorts by size, largest first (see loadAudios).
     */
    private var sortMode = 0
    /**
     * The value "fetch_recover" makes scans read the app's own "All Files Recovery" folder instead
     * of the device storage roots.
     */
    internal var source: String? = null
    private val args: AudiosFragmentArgs by navArgs()

    private lateinit var registerActivityForResult: ActivityResultLauncher<Intent>

    /**
     * Results are shown at the later of two events: this callback and the 8-second timeout.
     * Whichever event comes second calls loadAudios.
     */
    override fun onScanResult(size: Long, list: ArrayList<MediaData>) {
        // A detached fragment has no context; the result is dropped and nothing is marked
        // finished.
        if (context != null) {
            scanFinished = true
            audioList = list
            totalSize = size
            // The IO launch immediately hops to Main, so timeoutReached and the views are read on
            // the same thread where the timeout handlers run.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    // Results are shown once the scan timeout has also passed
                    if (timeoutReached) {
                        binding.progressBar.hideView()
                        // The current sortMode is used here. If the timer fires after the scan
                        // instead, it loads with the fixed value that timer was posted with.
                        loadAudios(sortMode)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so source is set before onViewCreated can start a scan.
        source = args.source
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment attaches the returned root itself.
        binding = PrimaryLayoutBinding.inflate(layoutInflater)
        setupViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is recreated from the back stack, the retained lists are reused instead of
        // scanning again.
        refreshAudioList()
    }

    override fun onDestroy() {
        val context = context ?: return
        // Local broadcast with the action "Refresh_File_Observer", for any receiver registered
        // under that action.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("Refresh_File_Observer"))
        super.onDestroy()
        audioList = null
    }

    /**
     * Enabled from creation, so every back press goes through handleBack while the view is alive.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBack()
    }

    private fun setupViews() {
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        gcmPreferences = GCMPreferences(requireActivity())
        // The view createAdView returns for the "AUDIOS_PAGE" placement is appended to
        // contentLayout.
        binding.contentLayout.addView(createAdView("AUDIOS_PAGE"))
        registerActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleRecoverResult(result)
            }
        setupList()
        bindClickListeners()
    }

    private fun handleRecoverResult(result: ActivityResult) {
        // Only an OK result for a viewed item acts. A missing RECOVER extra reads as false, so an
        // OK result without it deletes the viewed audio.
        if (result.resultCode == Activity.RESULT_OK && viewedPosition != -1) {
            val isRecover = result.data?.getBooleanExtra(RECOVER_KEY, false)
            if (isRecover == true) recoverViewedAudio() else deleteViewedAudio()
        }
    }

    /**
     * Wires each toolbar or button view to its handler; the names of the views and handlers do not
     * line up one to one.
     */
    private fun bindClickListeners() = with(binding) {
        toolbar.setNavigationOnClickListener { onBackClicked(it) }
        targetPrimary.setOnClickListener { onDeleteSelectedClicked(it) }
        otaWrapper.setOnClickListener { onAddFromGalleryClicked(it) }
        secondaryAction.setOnClickListener { onRecoverDeletedClicked(it) }
        primaryAction.setOnClickListener { onDoneClicked(it) }
        targetSecondary.setOnClickListener { onFilterClicked(it) }
    }

    private fun onBackClicked(v: View?) {
        logGAEvents("AUDIOS_BACK")
        handleBack()
    }

    private fun onDeleteSelectedClicked(v: View?) {
        logGAEvents("AUDIOS_DELETE_SELECTED")
        // Needs a non-empty list and at least one selected item; otherwise a toast asks the user
        // to select a file.
        if (audioList != null && (audioList?.size ?: 0) > 0 && selectedCount > 0) {
            showDeleteConfirmDialog()
        } else {
            activity?.getString(R.string.select_at_least_one_file)?.let { showToast(it) }
        }
    }

    private fun onAddFromGalleryClicked(v: View?) {
        val bundle = Bundle()
        bundle.putBoolean("is_from_gallery", true)
        // Opens the recovered-audios screen with is_from_gallery set to true, then requests a
        // full-screen ad.
        findNavController().navigate(R.id.recoveredAudiosFragment, bundle)
        showFullScreenAd("AUDIOS_PAGE", "default")
    }

    private fun onRecoverDeletedClicked(v: View?) {
        logGAEvents("AUDIOS_RECOVER_DELETED")
        if (audioList != null && (audioList?.size ?: 0) > 0 && selectedCount > 0) {
            val activity = activity ?: return
            // What happens after the rewarded prompt is left to FeatureUnlockCallback, which
            // receives this fragment.
            RewardedUtils(activity)
                .showRewardedAndContinuePrompt("REWARDED_FEATURE_3", DrawableIds.recoverPromptIcon, FeatureUnlockCallback(this))
        } else {
            activity?.getString(R.string.select_at_least_one_file)?.let { showToast(it) }
        }
    }

    private fun onDoneClicked(v: View?) {
        // Resets the stored audio summary to the zero_audio_size string before leaving.
        gcmPreferences.setAudioSize(getString(R.string.zero_audio_size))
        findNavController().navigateUp()
    }

    private fun onFilterClicked(v: View?) {
        showSortPopup()
    }

    private fun handleBack() {
        // Back first leaves selection mode. For example, after a long-press with nothing yet
        // selected, inSelectionMode is true, so back clears the selection instead of navigating.
        val hasSelection = (audioList?.size ?: 0) > 0 && selectedCount > 0
        val inSelectionMode = adapter?.inSelectionMode == true
        if (hasSelection || inSelectionMode) clearSelection() else findNavController().navigateUp()
    }

    internal fun clearSelection() {
        binding.progressBarDelete.showView()
        // Item flags and adapter state are reset off the main thread; only the view updates switch
        // to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val iterator = sourceAudios?.iterator()
            // async followed at once by await simply runs the loop and waits for it inside this
            // coroutine.
            async {
                while (iterator?.hasNext() == true) {
                    iterator.next().isSelected = false
                }
            }.await()
            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.clearSelection()
            withContext(Dispatchers.Main) {
                // Must run on Main because it touches the RecyclerView.
                adapter?.notifyDataSetChanged()
                binding.progressBarDelete.hideView()
                hideToolbarActions()
            }
        }
    }

    private fun refreshAudioList() {
        val audios = sourceAudios
        val list = audioList
        // Both lists exist only when this view is a re-creation; a first visit, or one after
        // onDestroy, scans again.
        if (audios != null && list != null) updateListState(audios) else startAudioScan()
    }

    /**
     * Copies list into sourceAudios, reusing the existing instance when there is one. A null list
     * leaves sourceAudios as it is and returns null.
     */
    private suspend fun prepareAudios(list: ArrayList<MediaData>?): ArrayList<MediaData>? {
        if (list == null) return null
        if (sourceAudios == null) sourceAudios = ArrayList() else sourceAudios?.clear()
        withContext(Dispatchers.Default) {
            sourceAudios?.addAll(list)
        }
        return sourceAudios
    }

    private fun updateListState(list: List<MediaData>?) {
        // Empty or null list: shows the no-items view and stores "0 | " followed by the formatted
        // size of 0 bytes.
        if (list.isNullOrEmpty()) {
            binding.listContainer.hideView()
            binding.noItems.showView()
            gcmPreferences.setAudioSize("0 | " + FileUtils.formatFileSize(context, 0L))
        } else {
            // Only the non-empty branch updates the adapter; the empty branch just hides the list
            // container.
            adapter?.setItems(list)
            binding.listContainer.showView()
            binding.noItems.hideView()
            // The count comes from audioList and the size from totalSize, not from the list passed
            // in, which may contain other entries.
            binding.subtitleText.text =
                getString(R.string.found_audios, audioList?.size, FileUtils.formatFileSize(context, totalSize))
            // Stored as "<count> | <formatted size>", for example 42 files become "42 | " followed
            // by FileUtils' size text.
            gcmPreferences.setAudioSize(
                audioList?.size.toString() + " | " + FileUtils.formatFileSize(context, totalSize)
            )
        }
    }

    internal fun loadAudios(sortType: Int) {
        // A null or empty list skips sorting and shows the empty view directly, without writing
        // GCMPreferences.
        if (audioList != null && audioList?.size != 0) {
            lifecycleScope.launch(Dispatchers.Default) {
                val audios = audioList ?: return@launch
                when (sortType) {
                    // Any sortType other than 0 or 1 leaves the scan order unchanged.
                    0 -> audios.sortByDescending { it.dateModified }
                    1 -> audios.sortByDescending { it.mediaSize }
                }
                loadAudioList()
                // Captured after loadAudioList returns, so the Main block shows whatever
                // sourceAudios holds at that point.
                val prepared = sourceAudios
                withContext(Dispatchers.Main) {
                    binding.progressBar.hideView()
                    updateListState(prepared)
                }
            }
        } else {
            binding.progressBar.hideView()
            binding.listContainer.hideView()
            binding.noItems.showView()
        }
    }

    private fun setupList() {
        // One span, vertical: the staggered grid lays items out as a single column.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)

        // The fragment is passed as the MediaItemListener that receives item clicks and
        // long-clicks.
        adapter = MediaAdapter(this, activity)
        binding.recyclerView.setAdapter(adapter)
        val mode = SelectionTracker.Mode.ToggleAndUndo
        selectionHelper = SelectionTracker(object : SelectionTracker.Callbacks {
            override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                // The range is inclusive at both ends; the adapter marks the items' flags too.
                lifecycleScope.launch(Dispatchers.IO) {
                    updateSelectionJob(this@AudiosFragment, start, end, isSelected)
                }
            }

            // Answers from the adapter's set of selected positions; reports false when there is no
            // adapter.
            override fun isSelected(index: Int): Boolean {
                return adapter?.requireSelectedSet()?.contains(index) ?: false
            }

            override fun getSelection(): Set<Int>? {
                return adapter?.requireSelectedSet()
            }
        }).withMode(mode)
        // The touch listener turns drags into range callbacks on the tracker; onItemLongClick
        // starts each drag.
        touchListener = SelectionTouchListener().withSelectListener(selectionHelper)
        selectionHelper?.withMode(mode)
        touchListener?.let { binding.recyclerView.addOnItemTouchListener(it) }
    }

    private fun showDeleteConfirmDialog() {
        // Delete confirmation dialog, sized to wrap its content and carrying an "AUDIOS_PAGE"
        // rectangle banner.
        val dialog = Dialog(requireContext(), StyleIds.dialogTheme)
        dialog.setContentView(LayoutIds.deleteDialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val positiveButton = dialog.findViewById<AppCompatButton>(ViewIds.deleteButton)
        val negativeButton = dialog.findViewById<AppCompatButton>(ViewIds.cancelButton)
        val title = dialog.findViewById<TextView>(ViewIds.titleText)
        val description = dialog.findViewById<TextView>(ViewIds.messageText)
        val adContainer = dialog.findViewById<LinearLayout>(ViewIds.adsContainer)
        adContainer.addView(
            AHandler.getInstance()
                .getBannerRectangle(activity, "AUDIOS_PAGE")
        )
        title.text = getString(R.string.delete_recover_title)
        description.text = getString(R.string.delete_confirm_desc)
        positiveButton.setOnClickListener { v: View? -> confirmDeleteClicked(dialog, v) }
        negativeButton.setOnClickListener { v: View? -> cancelDeleteClicked(dialog, v) }
        // Not cancelable, so only the delete or cancel button closes it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun confirmDeleteClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIOS_DELETE")
        // The deletion runs in its own IO coroutine, so the dialog closes without waiting for it.
        deleteSelectedFiles()
        dialog.dismiss()
    }

    private fun cancelDeleteClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIOS_CANCEL_DELETE")
        dialog.dismiss()
    }

    /**
     * Offers save, share or cancel for the current selection. Its banner uses the "ALL_IMG_PAGE"
     * placement, and it can be dismissed by back or outside touch.
     */
    internal fun showRecoverOptionsDialog() {
        val dialog = Dialog(requireContext(), StyleIds.dialogTheme)
        dialog.setContentView(LayoutIds.recoverDialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val negativeButton = dialog.findViewById<AppCompatButton>(ViewIds.cancelButton)
        val shareLayout = dialog.findViewById<ConstraintLayout>(ViewIds.shareLayout)
        val saveLayout = dialog.findViewById<ConstraintLayout>(ViewIds.saveLayout)
        val adContainer = dialog.findViewById<LinearLayout>(ViewIds.adsContainer)
        adContainer.addView(
            AHandler.getInstance()
                .getBannerRectangle(activity, "ALL_IMG_PAGE")
        )
        saveLayout.setOnClickListener { v: View? -> onSaveRecoverClicked(dialog, v) }
        shareLayout.setOnClickListener { v: View? -> onShareRecoverClicked(dialog, v) }
        negativeButton.setOnClickListener { v: View? -> onCancelRecoverClicked(dialog, v) }
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun onSaveRecoverClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIOS_SAVE_RECOVER")
        // The helper copies the flagged items, raises the recovered counters and, in
        // fetch_recover, removes the captured copies.
        binding.progressBarDelete.showView()
        CoroutineScope(Dispatchers.IO).launch {
            recoverSelectedCoroutine(this, false) { _, bundle ->
                findNavController().navigate(R.id.recoverSuccessFragment, bundle)
            }
        }
        dialog.dismiss()
    }

    private fun onShareRecoverClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIO_SHARE_RECOVER")
        AppOpenAdsHandler.fromActivity = false
        // The callback runs on Main with content URIs for the copies and sends them all in one
        // ACTION_SEND_MULTIPLE with temporary read permission.
        recoverAudios(true) { _, uris ->
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            shareIntent.type = "audio/*"
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, null))
            // The selection is cleared once the chooser has been started.
            clearSelection()
        }
        dialog.dismiss()
    }

    private fun onCancelRecoverClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIO_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun showSortPopup() {
        val location = IntArray(2)
        // The popup is placed relative to the sort button's position on screen.
        binding.targetSecondary.getLocationOnScreen(location)
        val anchorPoint = Point()
        anchorPoint.x = location[0]
        anchorPoint.y = location[1]
        val popupBinding = RadioGroupBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popupBinding.root
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = width
        popupWindow.height = height
        popupWindow.isFocusable = true
        // A background drawable lets the focusable popup close on outside touches. NO_GRAVITY
        // places it at the anchor's screen position plus 200 px across and 60 px down.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        val popupGravity = Gravity.NO_GRAVITY
        val offsetX = anchorPoint.x + 200
        val offsetY = anchorPoint.y + 60
        popupWindow.showAtLocation(popupBinding.root, popupGravity, offsetX, offsetY)
        // The header shows while the popup is open; onPopupDismissed hides it again.
        binding.headerLayout.showView()
        // Pre-checks the radio button for the current sortMode.
        if (sortMode == 0) popupBinding.radioButton.setChecked(true) else if (sortMode == 1) popupBinding.radioButton2.setChecked(
            true
        )
        // constraintLayout9 selects sortMode 1 and constraintLayout8 selects sortMode 0.
        popupBinding.constraintLayout9.setOnClickListener { v: View? -> onSortOneSelected(popupWindow, v) }
        popupBinding.constraintLayout8.setOnClickListener { v: View? -> onSortZeroSelected(popupWindow, v) }
        popupWindow.setOnDismissListener { onPopupDismissed() }
    }

    /**
     * Picking the current mode only closes the popup. Picking the other mode starts a new scan
     * rather than re-sorting the list already loaded.
     */
    private fun onSortOneSelected(popupWindow: PopupWindow, v: View?) {
        popupWindow.dismiss()
        if (sortMode == 1) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            sortMode = 1
            // startAudioRescan's timer loads with sort 1, matching the new sortMode.
            startAudioRescan()
        }
    }

    private fun onSortZeroSelected(popupWindow: PopupWindow, v: View?) {
        if (sortMode == 0) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            sortMode = 0
            // startAudioScan's timer loads with sort 0, matching the new sortMode.
            startAudioScan()
        }
    }

    private fun onPopupDismissed() {
        // The header is hidden only while the activity still has a window.
        if (activity?.window != null) {
            binding.headerLayout.hideView()
        }
    }

    override fun onItemClick(position: Int, data: MediaData?) {
        // A missing adapter also counts as selection mode, so the tap toggles instead of opening
        // the player.
        val selectionMode = adapter == null || adapter?.inSelectionMode == true
        if (!selectionMode) {
            logGAEvents("AUDIOS_ITEM_VIEW")
            activity?.runOnUiThread {
                // The position and item are recorded before launching, so the result handler knows
                // which audio to recover or delete.
                viewedPosition = position
                viewedMedia = data
                val intent = Intent(context, ListenAudioActivity::class.java)
                intent.putExtra("filepath_for_View", data?.mediaPath)
                registerActivityForResult.launch(intent)
            }

            // The full-screen ad request follows the launch call without waiting for the player.
            showFullScreenAd("AUDIOS_PAGE", "default")
        } else {
            // The item's flag follows the adapter's set, and the title counts the selection.
            lifecycleScope.launch(Dispatchers.IO) { toggleSelection(data, position) }
        }
    }

    /**
     * Set by onScanResult; together with timeoutReached it decides which of the two events shows
     * the results.
     */
    private var scanFinished = false
    internal var timeoutReached = false

    private fun startAudioScan() {
        // Both flags are cleared before the timer is posted, so a new scan waits for fresh events.
        timeoutReached = false
        scanFinished = false

        binding.progressBar.showView()

        // Results never show sooner than 8 seconds after the scan starts.
        val timeoutPeriod = 8000L
        Handler(Looper.getMainLooper()).postDelayed(
            { this.onFirstScanTimeout() },
            timeoutPeriod
        )

        lifecycleScope.launch(Dispatchers.IO) {
            // The scan runs on IO; source decides between the app folder and the storage roots.
            scanAudiosFor(source == "fetch_recover")
        }
    }

    /**
     * If the scan has already finished, results load now with sort 0. Otherwise onScanResult loads
     * them later. For example, a scan ending at 3 s is shown at 8 s, and one ending at 12 s is
     * shown at 12 s.
     */
    private fun onFirstScanTimeout() {
        timeoutReached = true
        if (scanFinished) {
            binding.progressBar.hideView()
            loadAudios(0)
        }
    }

    /**
     * Same sequence as startAudioScan, except that its timer loads with sort 1.
     */
    private fun startAudioRescan() {
        timeoutReached = false
        scanFinished = false

        binding.progressBar.showView()

        val timeoutPeriod = 8000L
        Handler(Looper.getMainLooper()).postDelayed(
            { this.onSecondScanTimeout() },
            timeoutPeriod
        )

        lifecycleScope.launch(Dispatchers.IO) {
            scanAudiosFor(source == "fetch_recover")
        }
    }

    private fun onSecondScanTimeout() {
        timeoutReached = true
        if (scanFinished) {
            binding.progressBar.hideView()
            loadAudios(1)
        }
    }

    private fun scanAudiosFor(fetchRecover: Boolean) {
        // A new scanner is created for each scan, with this fragment as its listener.
        fileScanner = FileScannerImpl(this)
        if (fetchRecover) {
            // Passes only the names of the folder's entries, with the folder itself as the base
            // directory. When the folder is missing, the array is null.
            val files = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()
                ?.map { it.name }?.toTypedArray()

            fileScanner?.scan(
                files,
                ScanType.SCAN_AUDIOS,
                activity?.getExternalFilesDir("All Files Recovery")
            )
        } else {
            // Otherwise scans every path StorageUtils returns, with no base directory.
            fileScanner?.scan(StorageUtils.getStoragePaths(context), ScanType.SCAN_AUDIOS, null)
        }
    }

    /**
     * Progress updates are ignored; the progress bar stays until results are shown.
     */
    override fun onScanProgress(result: String) {
    }

    override fun onItemLongClick(position: Int) {
        // The first long-press enters selection mode, redraws every row and switches the toolbar.
        // Every long-press, including later ones, starts a drag selection at the pressed position.
        if (adapter != null && adapter?.inSelectionMode == false) {
            adapter?.setSelectionMode(true)
            adapter?.notifyDataSetChanged()
            showRecoveredHeader()
        }
        touchListener?.startDragSelection(position)
    }

    private fun showRecoveredHeader() = with(binding) {
        // Shows the selection icon and hides the add and sort buttons; hideToolbarActions undoes
        // all three.
        toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, DrawableIds.selectionNavIcon, null)
        otaWrapper.hideView()
        targetSecondary.hideView()
    }

    internal fun hideToolbarActions() = with(binding) {
        toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, DrawableIds.defaultNavIcon, null)
        targetSecondary.showView()
        otaWrapper.showView()
    }

    /**
     * Selected items are collected by index before any list changes, so deleting cannot shift the
     * positions still to be read. Indices past the end are skipped, as are items without a path.
     */
    private fun deleteSelectedFiles() {
        binding.progressBarDelete.showView()
        CoroutineScope(Dispatchers.IO).launch {
            val toDelete = ArrayList<MediaData>()
            async {
                adapter?.requireSelectedSet()?.forEach { index ->
                    sourceAudios?.getOrNull(index)?.let { toDelete.add(it) }
                }
                toDelete.forEach { media ->
                    val file = File(media.mediaPath ?: return@forEach)
                    // The length is read before deletion because File.length returns 0 for a file
                    // that no longer exists.
                    totalSize -= file.length()
                    deleteItem(file)
                }
            }.await()
            async {
                // Items are removed by equality from both lists, since their positions can differ
                // between them.
                audioList?.removeAll(toDelete.toSet())
                sourceAudios?.removeAll(toDelete.toSet())
                // Emptied so no stale positions point at items that have moved.
                adapter?.requireSelectedSet()?.clear()
            }.await()
            selectedCount = 0
            adapter?.setSelectionMode(false)
            withContext(Dispatchers.Main) {
                adapter?.notifyDataSetChanged()
                binding.progressBarDelete.hideView()
                // If nothing remains, the empty view is shown.
                updateListState(sourceAudios)
                hideToolbarActions()
            }
        }
    }

    /**
     * Removes the viewed item from audioList, subtracts its file size, deletes the file, removes
     * it from sourceAudios, then refreshes the list on Main. The viewed state is reset only after
     * that.
     */
    private fun deleteViewedAudio() {
        binding.progressBarDelete.showView()
        CoroutineScope(Dispatchers.IO).launch {
            if (audioList == null || sourceAudios == null || viewedMedia == null) return@launch
            audioList?.remove(viewedMedia)
            val file = viewedMedia?.mediaPath?.let { File(it) }
            totalSize -= file?.length() ?: 0L
            if (file != null) {
                deleteItem(file)
            }
            async { sourceAudios?.remove(viewedMedia) }.await()
            withContext(Dispatchers.Main) {
                binding.progressBarDelete.hideView()
                updateListState(sourceAudios)
            }
            viewedMedia = null
            viewedPosition = -1
        }
    }

    /**
     * Each selected file is copied into "All File Recovery/Audios" on shared storage as
     * Recovered_<millis>.<extension>, under a name no other copy has. Copies that return null are
     * skipped and not counted. URIs are collected only when sharing.
     */
    private fun recoverAudios(share: Boolean, onRecovered: (Int, ArrayList<Uri>) -> Unit) {
        binding.progressBarDelete.showView()
        CoroutineScope(Dispatchers.IO).launch {
            // The copy folder sits on shared storage and is created on first use.
            val dir = File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios")
            if (!dir.exists()) dir.mkdirs()
            val uris = ArrayList<Uri>()
            var count = 0
            // Reads the selected positions from the adapter and maps each one through
            // sourceAudios.
            adapter?.requireSelectedSet()?.forEach { index ->
                val context = context ?: return@forEach
                val path = sourceAudios?.getOrNull(index)?.mediaPath ?: return@forEach
                val original = File(path)
                val copied = context.copyToFile(original.absolutePath, recoveredFile(dir, original.extension)) ?: return@forEach
                count++
                if (share) {
                    // The FileProvider authority is the package name plus ".provider", which must
                    // match the provider declared for the app.
                    uris.add(FileProvider.getUriForFile(context, context.packageName + ".provider", copied))
                }
            }
            // The count and URIs reach the caller on Main, after the progress bar is hidden.
            withContext(Dispatchers.Main) {
                binding.progressBarDelete.hideView()
                onRecovered(count, uris)
            }
        }
    }

    /**
     * Copies the viewed audio into the recovery folder, registers the copy with the media scanner,
     * and opens the success screen.
     */
    private fun recoverViewedAudio() {
        binding.progressBarDelete.showView()
        CoroutineScope(Dispatchers.IO).launch {
            if (audioList != null && viewedMedia != null) {
                val dir = File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios")
                if (!dir.exists()) dir.mkdirs()
                val original = viewedMedia?.mediaPath?.let { File(it) }
                if (original != null) {
                    val recovered = context?.let {
                        it.copyToFile(original.absolutePath, recoveredFile(dir, original.extension))
                    }
                    // A copy only counts when copyToFile returned a file with a non-empty path;
                    // only then is it scanned.
                    if (recovered?.absolutePath != null && recovered.absolutePath != "") {
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(recovered.absolutePath),
                            null
                        ) { _, _ -> }
                    }
                }
                withContext(Dispatchers.Main) {
                    binding.progressBarDelete.hideView()
                    // The success screen receives a count of 1 from buildResultBundle.
                    findNavController().navigate(R.id.recoverSuccessFragment, buildResultBundle(1))
                }
                viewedMedia = null
                viewedPosition = -1
            }
        }
    }

    /**
     * The list the grid shows: the given audios with an ad placeholder after every 12 of them.
     */
    internal fun runLoadAudios(list: ArrayList<MediaData>?): ArrayList<MediaData>? {
        // A null list returns null and leaves sourceAudios untouched. Otherwise sourceAudios is
        // replaced by a new list, filled by addItemsWithAds from a copy of the input.
        val audios = ArrayList(list ?: return null)
        sourceAudios = ArrayList()
        addItemsWithAds(audios)
        return sourceAudios
    }

    /**
     * A blank entry with mediaType 5 and no path. The delete and recover paths skip entries whose
     * mediaPath is null.
     */
    internal fun createEmptyMedia() = MediaData().apply {
        mediaPath = null
        mediaTitle = null
        mediaSize = 0
        dateModified = 0
        fileUri = null
        mediaType = 5
    }

    /**
     * The success screen reads "recovered_success" as the count and "recovered_type" as the AUDIOS
     * ordinal.
     */
    internal fun buildResultBundle(count: Int) = Bundle().apply {
        putInt("recovered_success", count)
        putInt("recovered_type", RecoveryType.AUDIOS.ordinal)
    }

    companion object {
        /**
         * Boolean extra in ListenAudioActivity's result: true recovers the viewed audio, false or
         * missing deletes it.
         */
        private const val RECOVER_KEY = "RECOVER"
    }


    /**
     * Sorts audioList with DateDescComparator for sortOption 0 and DateAscComparator for any other
     * value, storing the result as a new ArrayList. It then sets sourceAudios and updates the
     * views on Main. Each async is awaited before the next step starts, so the steps run in order.
     */
    private suspend fun CoroutineScope.loadAudiosJob(
        sortOption: Int,
        fragment: AudiosFragment
    ) {
        val job1 = async {
            var filteredList: List<MediaData>? = fragment.audioList

            filteredList = if (sortOption == 0) {
                filteredList?.sortedWith(DateDescComparator())
            } else {
                filteredList?.sortedWith(DateAscComparator())
            }
            fragment.audioList = filteredList?.let { ArrayList(it) }
        }
        job1.await()
        val job2 = async {
            val list: ArrayList<MediaData>? =
                if (Slave.hasPurchased(fragment.context)) {
                    fragment.audioList
                } else {
                    fragment.runLoadAudios(fragment.audioList)
                }

            fragment.sourceAudios = list
        }
        job2.await()
        withContext(Dispatchers.Main) {
            fragment.binding.progressBar.hideView()
            // Scrolls back to the first row before the new items are set.
            fragment.binding.recyclerView.scrollToPosition(0)
            fragment.sourceAudios?.let { allAudios ->
                fragment.adapter?.setItems(allAudios)
            }
            with(fragment) {
                binding.subtitleText.text = activity?.getString(
                    StringIds.audiosFoundSummary,
                    audioList?.size,
                    FileUtils.formatFileSize(context, totalSize)
                )

                binding.listContainer.showView()
                binding.noItems.hideView()
                // Without a context the stored summary is left unchanged
                fragment.gcmPreferences.audioSize =
                    "${
                        fragment.audioList?.size
                    } | ${FileUtils.formatFileSize(context ?: return@withContext, totalSize)}"
            }

        }
    }

    class ShareAudiosAction(private val fragment: AudiosFragment) :
        (ArrayList<MediaData>?, Bundle) -> Unit {
        override fun invoke(
            audios: ArrayList<MediaData>?,
            args: Bundle
        ) {
            if (audios != null) {
                fragment.context?.shareFiles(audios.mapNotNull { it.mediaPath }, mimeType = "audio/*")
            }
        }
    }

    /**
     * Navigates to navAudioDetails with the given bundle; the audio list is ignored.
     */
    class NavigateToBundleAction(private val fragment: AudiosFragment) :
        (ArrayList<MediaData>?, Bundle) -> Unit {
        override fun invoke(
            audios: ArrayList<MediaData>?,
            args: Bundle
        ) {
            fragment.findNavController()
                .navigate(res.ViewIds.navAudioDetails, args)
        }
    }

    /**
     * Supplies the fragment's arguments bundle when invoked.
     */
    class RequireArgumentsSupplier(
        private val fragment: Fragment
    ) : () -> Bundle {
        override fun invoke(): Bundle {
            // This throws an IllegalStateException if arguments are null.
            return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }

    /**
     * Applies the inclusive range to the adapter and recounts selectedCount from the adapter's
     * set, so dragging back over items lowers the count. The toolbar title is then updated on
     * Main.
     */
    private suspend fun updateSelectionJob(fragment: AudiosFragment, start: Int, end: Int, isSelected: Boolean) {
        fragment.adapter?.setRangeSelected(start, end, isSelected)
        fragment.selectedCount = (fragment.adapter?.requireSelectedSet()?.size ?: 0)
        withContext(Dispatchers.Main) {
            fragment.binding.toolbar.title =
                fragment.getString(StringIds.selectedCountTitle, fragment.selectedCount)
        }
    }

    /**
     * Clears isSelected on every item the iterator still yields, consuming it. A null iterator
     * does nothing.
     */
    private fun clearSelectionJob(iterator: Iterator<MediaData>?) {
        while (iterator?.hasNext() == true) {
            val mediaData = iterator.next()
            if (mediaData.isSelected) {
                mediaData.isSelected = false
            }
        }
    }
}
