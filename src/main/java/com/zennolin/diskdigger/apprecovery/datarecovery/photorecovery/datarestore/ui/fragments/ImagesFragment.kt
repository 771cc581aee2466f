/*
 * Scans storage for images, shows them in a three-column grid, and lets the user select, delete,
 * copy into a recovery folder or share them. Opening the view runs refreshList, which either
 * reuses the lists already built or starts a scan together with an 8-second timer. FileScannerImpl
 * reports back through onScanResult, and the grid is filled only when both the scan has finished
 * and the timer has fired, by whichever of the two comes second. Selection lives in three places
 * that must stay in step: the adapter's set of selected positions, each MediaData.isSelected flag,
 * and selectedCount. Deletions and recoveries read those flags, then clear all three and redraw on
 * the main thread.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.fragment.app.Fragment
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
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaData
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewImageActivity
import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Slave
import h0.DrawableIds
import h0.LayoutIds
import h0.StringIds
import h0.StyleIds
import h0.ViewIds
import scan.ScanListener
import scan.FileScanner
import app.binding.RadioGroupBinding
import app.binding.SecondaryLayoutBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l0.RecoveryType
import selection.SelectionTouchListener
import selection.SelectionTracker
import listener.MediaItemListener
import scanner.FileScannerImpl
import app.recovery.ui.MediaAdapter
import v0.ImagesFragmentArgs
import app.melbenex.MediaUtils
import app.melbenex.copyToFile
import app.melbenex.deleteItem
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.recoveredFile
import app.melbenex.shareFiles
import app.melbenex.showView
import storage.StorageUtils

/**
 * As ScanListener it receives the scanner's results; as MediaItemListener it receives taps and
 * long presses from MediaAdapter.
 */
class ImagesFragment : BaseFragment(), ScanListener, MediaItemListener {

    private val navArgs by navArgs<ImagesFragmentArgs>()
    /**
     * Copied from the navigation arguments in onCreate; the value "fetch_recover" makes both load
     * methods scan the app's "All Files Recovery" folder instead of the device storage roots.
     */
    internal var fromScreen: String? = null

    /**
     * Set to null in onDestroy, so every access goes through a safe call and does nothing once the
     * view is gone.
     */
    internal var binding: SecondaryLayoutBinding? = null
    internal var prefs: GCMPreferences? = null
    /**
     * Holds the selection mode and the set of selected positions that requireSelectedSet returns.
     */
    internal var adapter: MediaAdapter? = null
    /**
     * Registered in setupFragment; its callback decides whether the image opened in the viewer is
     * recovered or deleted.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private var scanner: FileScanner? = null

    // every image found by the scan
    internal var allItems: ArrayList<MediaData>? = null
    // the images currently shown in the list
    internal var selectedItems: ArrayList<MediaData>? = null

    /**
     * Byte total reported by the scan, lowered by each deletion; for example, a scan total of
     * 5,000,000 less a deleted 1,200,000-byte file leaves 3,800,000.
     */
    internal var totalSize = 0L

    /**
     * Set by openViewer and reset to null and -1 once the viewer's result has been handled.
     */
    internal var viewedImage: MediaData? = null
    internal var viewedPosition = -1
    /**
     * Together with scanFinished, this decides when the list may appear: each flag's setter checks
     * the other and shows the list only if both are true.
     */
    internal var timerExpired = false
    private var scanFinished = false
    /**
     * Mirrors the size of the adapter's selected set; the delete, recover and back handlers act
     * only when it is above zero.
     */
    internal var selectedCount = 0

    /**
     * 0 means all images and 1 means recovered images; it also picks which radio button the filter
     * popup checks and is the position handed to loadImagesFlow.
     */
    private var filterMode = 0

    /**
     * The tracker applies range selections from drags; the touch listener feeds it the drag
     * gestures from the grid.
     */
    private var selectionTouchListener: SelectionTouchListener? = null
    private var selectionTracker: SelectionTracker? = null

    companion object {

    }

    /**
     * Enabled from creation and added with viewLifecycleOwner, so it is removed when the view is
     * destroyed and every system back press goes to handleBack while the view exists.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, before any scan can start.
        fromScreen = navArgs.fromScreen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is held in a field so click handlers and coroutines can reach the views
        // later.
        binding = SecondaryLayoutBinding.inflate(layoutInflater)
        // Runs before the view is returned, so the adapter, result launcher and click listeners
        // exist by the time onViewCreated calls refreshList.
        setupFragment()
        return binding?.root
    }

    private fun setupFragment() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        prefs = GCMPreferences(requireActivity())
        binding?.adsLayout?.addView(createAdView("ALL_IMG_PAGE"))
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && viewedImage != null) {
                val isRecover = result.data?.getBooleanExtra("RECOVER", false)
                // Only an explicit RECOVER=true recovers; an OK result without that extra reads as
                // false and deletes the viewed image.
                if (isRecover == true) {
                    recoverViewedImage()
                } else {
                    deleteViewedImage()
                }
            }
        }
        setupRecyclerView()
        initClickListeners()
    }

    private fun initClickListeners() {
        binding?.let { binder ->
            binder.toolbar.setNavigationOnClickListener { onBackClick(it) }
            binder.deleteButton.setOnClickListener { onSelectClick(it) }
            binder.recoverButton.setOnClickListener { onRecoverDeleteClick(it) }
            binder.recoveredItems.setOnClickListener { onGalleryClick(it) }
            binder.doneButton.setOnClickListener { onDoneClick(it) }
            binder.filter.setOnClickListener { onFilterClick(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is created again with both lists still held, refreshList shows them
        // without rescanning.
        refreshList()
    }

    private fun onBackClick(view: View) {
        logGAEvents("IMAGES_BACK")
        handleBack()
    }

    private fun onSelectClick(view: View) {
        val items = allItems
        // Needs both scanned images and at least one selection; otherwise only a toast appears.
        if (items != null && items.size > 0 && selectedCount > 0) {
            showDeleteDialog()
        } else {
            activity?.getString(StringIds.noItemSelected)?.let { message ->
                showToast(message)
            }
        }
    }

    private fun onRecoverDeleteClick(view: View) {
        logGAEvents("IMAGES_RECOVER_DELETE")
        val items = allItems
        val hasImages = items != null && items.size > 0
        val hasSelectedItems = selectedCount > 0

        if (hasImages && hasSelectedItems) {
            // Stops quietly when the fragment is detached, since RewardedUtils needs an activity.
            val activity = activity ?: return
            val rewardedUtils = RewardedUtils(activity)
            // Recovery continues through the FeatureAccessCallback object, which is given this
            // fragment.
            rewardedUtils.showRewardedAndContinuePrompt(
                "REWARDED_FEATURE_1",
                DrawableIds.recoverPromptIcon,
                FeatureAccessCallback(this)
            )
        } else {
            activity?.getString(StringIds.noItemSelected)?.let { message -> showToast(message) }
        }
    }

    private fun onGalleryClick(view: View) {
        // The destination receives is_from_gallery=true in its arguments.
        val bundle = Bundle().apply { putBoolean("is_from_gallery", true) }
        findNavController().navigate(ViewIds.recoveredItemsDestination, bundle)
        showFullScreenAd("ALL_IMG_PAGE", "default")
    }

    private fun onDoneClick(view: View) {
        // Resets the stored images size to the default string resource before leaving the screen.
        prefs?.setImagesSize(getString(StringIds.defaultImagesSize))
        findNavController().navigateUp()
    }

    private fun onFilterClick(view: View) {
        showFilterPopup()
    }

    override fun onItemClick(position: Int, data: MediaData?) {
        // When the adapter is null the comparison is false, so the else branch runs, and with no
        // selection set it changes nothing.
        if (adapter?.inSelectionMode == false) {
            logGAEvents("IMAGES_ITEM_VIEW")
            activity?.runOnUiThread {
                openViewer(position, data)
            }
            showFullScreenAd("ALL_IMG_PAGE", "default")
        } else {
            // toggles the tapped item while the list is in selection mode
            lifecycleScope.launch(Dispatchers.IO) {
                // Toggles one position: if position 4 is already in the set it is removed and its
                // flag cleared; otherwise it is added and flagged. selectedCount then moves by
                // one.
                val selection = adapter?.requireSelectedSet()
                if (selection != null) {
                    if (selection.contains(position)) {
                        selection.remove(position)
                        data?.isSelected = false
                    } else {
                        selection.add(position)
                        data?.isSelected = true
                    }
                    // Taken from the set size, so tapping the same item twice cannot count it
                    // twice.
                    selectedCount = selection.size
                }
                // Redrawing the row and the toolbar has to happen on the main thread.
                withContext(Dispatchers.Main) {
                    adapter?.notifyItemChanged(position)
                    updateToolbarTitleCoroutine()
                }
            }
        }
    }

    private fun openViewer(position: Int, data: MediaData?) {
        viewedPosition = position
        viewedImage = data
        val intent = Intent(context, ViewImageActivity::class.java).apply {
            // The viewer receives the image path under the key filepath_for_View; its answer comes
            // back to the callback registered in setupFragment.
            putExtra("filepath_for_View", data?.mediaPath)
        }
        resultLauncher?.launch(intent)
    }

    private fun showDeleteDialog() {
        val dialog = Dialog(requireContext(), StyleIds.dialogTheme)
        dialog.setContentView(LayoutIds.deleteDialog)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val confirm: AppCompatButton = dialog.findViewById(ViewIds.deleteButton)
        val cancel: AppCompatButton = dialog.findViewById(ViewIds.cancelButton)
        val title: TextView = dialog.findViewById(ViewIds.titleText)
        val message: TextView = dialog.findViewById(ViewIds.messageText)

        val lLayout: LinearLayout = dialog.findViewById(ViewIds.adsContainer)
        // The banner may be null; it is placed in the dialog's ad container.
        val adView: View? =
            AHandler.getInstance().getBannerRectangle(activity, "ALL_IMG_PAGE")
        lLayout.addView(adView)

        title.text = getString(StringIds.deleteImagesTitle)
        message.text = getString(StringIds.deleteImagesMessage)

        // The dialog closes only after deleteSelected has started its background work.
        confirm.setOnClickListener {
            onConfirmDeleteClick(dialog, it)
        }
        cancel.setOnClickListener {
            onCancelDeleteClick(dialog, it)
        }

        // Back or an outside tap dismisses the dialog without deleting anything.
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun onCancelDeleteClick(dialog: Dialog, view: View) {
        logGAEvents("IMAGES_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun onConfirmDeleteClick(dialog: Dialog, view: View) {
        logGAEvents("IMAGES_DELETE_SELECTED")
        deleteSelected()
        dialog.dismiss()
    }

    /**
     * Offers three choices for the current selection: save copies, share copies, or cancel.
     */
    internal fun showRecoverDialog() {
        val popupDialog = Dialog(requireContext(), StyleIds.dialogTheme)
        popupDialog.setContentView(LayoutIds.recoverDialog)

        popupDialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val cancel: AppCompatButton = popupDialog.findViewById(ViewIds.cancelButton)
        val saveRecovered: ConstraintLayout = popupDialog.findViewById(ViewIds.saveLayout)
        val shareRecovered: ConstraintLayout = popupDialog.findViewById(ViewIds.shareLayout)

        val lLayout: LinearLayout = popupDialog.findViewById(ViewIds.adsContainer)
        val adView: View? =
            AHandler.getInstance().getBannerRectangle(activity, "ALL_IMG_PAGE")
        lLayout.addView(adView)

        saveRecovered.setOnClickListener {
            onSaveRecoverClick(popupDialog, it)
        }
        shareRecovered.setOnClickListener {
            onShareRecoverClick(popupDialog, it)
        }
        cancel.setOnClickListener {
            onCancelRecoverClick(popupDialog, it)
        }

        popupDialog.setCancelable(true)
        popupDialog.show()
    }

    private fun onSaveRecoverClick(alertDialog: Dialog, view: View) {
        logGAEvents("IMAGES_SAVE_RECOVER")
        binding?.progressLayout?.showView()
        // Recovery runs on an IO coroutine; its callback navigates to the result screen with the
        // bundle it is given. The dialog is dismissed at once, without waiting for the copy.
        CoroutineScope(Dispatchers.IO).launch {
            recoverSelected(false) { _, bundle ->
                findNavController().navigate(ViewIds.resultFragment, bundle)
            }
        }
        alertDialog.dismiss()
    }

    private fun onShareRecoverClick(alertDialog: Dialog, view: View) {
        logGAEvents("IMAGES_SHARE_RECOVER")
        // Set to false before the share flow starts.
        AppOpenAdsHandler.fromActivity = false
        // Copies the selection and opens the share sheet; the completion callback ignores both
        // arguments.
        recoverItems(true) { _, _ -> }
        alertDialog.dismiss()
    }

    private fun onCancelRecoverClick(alertDialog: Dialog, view: View) {
        logGAEvents("IMAGES_CANCEL_DELETE")
        alertDialog.dismiss()
    }

    private fun showFilterPopup() {
        val location = IntArray(2)
        // Screen coordinates of the filter button's top-left corner; they stay 0,0 if the binding
        // is null.
        binding?.filter?.getLocationOnScreen(location)
        val point = Point()
        point.x = location[0]
        point.y = location[1]

        val popupBinding = RadioGroupBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = popupBinding.root
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable with a background set, so back and outside touches dismiss the popup, which
        // runs onPopupDismiss.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable())

        // Pixel offsets from the button's corner: a button at (800, 100) puts the popup at (1000,
        // 160).
        val offsetX = 200
        val offsetY = 60
        popupWindow.showAtLocation(
            popupBinding.root, Gravity.NO_GRAVITY,
            point.x + offsetX, point.y + offsetY
        )
        // A dimming overlay behind the popup, hidden again by onPopupDismiss.
        binding?.popupOverlay?.showView()

        when (filterMode) {
            0 -> popupBinding.radioButton.isChecked = true
            1 -> popupBinding.radioButton2.isChecked = true
        }

        // constraintLayout9 is the recovered-images choice and constraintLayout8 the all-images
        // choice.
        popupBinding.constraintLayout9.setOnClickListener {
            onSelectRecoveredFilter(popupWindow, it)
        }
        popupBinding.constraintLayout8.setOnClickListener {
            onSelectAllFilter(popupWindow, it)
        }
        popupWindow.setOnDismissListener {
            onPopupDismiss()
        }
    }

    private fun onSelectRecoveredFilter(popupWindow: PopupWindow, view: View) {
        popupWindow.dismiss()
        // Choosing the filter already in force only closes the popup and starts no new scan.
        if (filterMode != 1) {
            filterMode = 1
            scanRecoveredFiles()
        }
    }

    private fun onSelectAllFilter(popupWindow: PopupWindow, view: View) {
        popupWindow.dismiss()
        if (filterMode != 0) {
            filterMode = 0
            scanAllFiles()
        }
    }

    private fun onPopupDismiss() {
        // The overlay is hidden only while the fragment still has an activity with a window.
        if (activity?.window != null) {
            binding?.popupOverlay?.hideView()
        }
    }

    override fun onScanProgress(path: String?) {

    }

    override fun onScanResult(totalSize: Long, items: ArrayList<MediaData>?) {
        // A detached fragment drops the result; scanFinished stays false, so the pending timer
        // shows nothing.
        if (context == null) return

        // If the timer has already fired, the list is shown here; otherwise the timer callback
        // shows it.
        scanFinished = true
        allItems = items
        this.totalSize = totalSize

        // The work switches straight to the main thread, so showListState runs on main with the
        // current filterMode.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (timerExpired) showListState(filterMode)
            }
        }
    }

    override fun onItemLongClick(position: Int) {
        // The first long press turns selection mode on and redraws every row; later long presses
        // only start a drag.
        if (adapter?.inSelectionMode == false) {
            adapter?.setSelectionMode(true)
            adapter?.notifyDataSetChanged()
            showSelectionMode()
        }
        // The drag starts at the pressed position, so sliding the finger selects a range through
        // the tracker.
        selectionTouchListener?.startDragSelection(position)
    }

    private fun refreshList() {
        // selectedItems and allItems are both set after the first scan, which is what lets
        // refreshList skip a rescan.
        val items = selectedItems
        if (items != null && allItems != null) {
            showList(items)
        } else {
            scanAllFiles()
        }
    }

    private fun scanAllFiles() {
        // Both flags are reset so that the new scan again waits for both the scan and its own
        // timer.
        timerExpired = false
        scanFinished = false

        binding?.scanningLayout?.showView()

        // The list appears no sooner than 8 seconds after the scan starts: a scan done at 3 s
        // shows at 8 s, while one done at 12 s shows at 12 s.
        Handler(Looper.getMainLooper()).postDelayed({
            onAllScanTimeout()
        }, 8000L)

        lifecycleScope.launch(Dispatchers.IO) {
            loadImages()
        }
    }

    private fun scanRecoveredFiles() {
        timerExpired = false
        scanFinished = false

        binding?.scanningLayout?.showView()

        Handler(Looper.getMainLooper()).postDelayed({
            onRecoveredScanTimeout()
        }, 8000L)

        lifecycleScope.launch(Dispatchers.IO) {
            loadRecoveredImages()
        }
    }

    /**
     * Shows the list with position 0 once the scan has also finished; onRecoveredScanTimeout does
     * the same with position 1.
     */
    private fun onAllScanTimeout() {
        timerExpired = true
        if (scanFinished) showListState(0)
    }

    private fun onRecoveredScanTimeout() {
        timerExpired = true
        if (scanFinished) showListState(1)
    }

    private fun loadImages() {
        // A new scanner is made on every load, with this fragment as its listener.
        scanner = FileScannerImpl(this)
        if (fromScreen == "fetch_recover") {
            // File.listFiles returns null when the folder is missing or is not a directory; names
            // is then null.
            val names = activity?.getExternalFilesDir("All Files Recovery")
                ?.listFiles()
                ?.map { it.name }
                ?.toTypedArray()
            scanner?.scan(
                names,
                MediaUtils.ScanType.SCAN_IMAGES,
                activity?.getExternalFilesDir("All Files Recovery")
            )
        } else {
            // Outside the fetch_recover case, the scan covers every storage path StorageUtils
            // returns, with no base folder.
            val paths = StorageUtils.getStoragePaths(context)
            scanner?.scan(paths, MediaUtils.ScanType.SCAN_IMAGES, null)
        }
    }

    private fun loadRecoveredImages() {
        scanner = FileScannerImpl(this)
        if (fromScreen == "fetch_recover") {
            val names = activity?.getExternalFilesDir("All Files Recovery")
                ?.listFiles()
                ?.map { it.name }
                ?.toTypedArray()
            scanner?.scan(
                names,
                MediaUtils.ScanType.SCAN_IMAGES,
                activity?.getExternalFilesDir("All Files Recovery")
            )
        } else {
            val paths = StorageUtils.getStoragePaths(context)
            scanner?.scan(paths, MediaUtils.ScanType.SCAN_IMAGES, null)
        }
    }

    /**
     * The same selectedItems list object is cleared and refilled (an ad row after every 12 items)
     * rather than replaced. A null input returns null and leaves selectedItems untouched.
     */
    internal suspend fun getDisplayList(list: ArrayList<MediaData>?): ArrayList<MediaData>? {
        if (list == null) return null
        val current = selectedItems
        if (current == null) {
            selectedItems = ArrayList()
        } else {
            current.clear()
        }
        // The display list is built on the Default dispatcher; the suspend call returns only after
        // it is done.
        withContext(Dispatchers.Default) {
            addImagesWithAdsCoroutine(list)
        }
        return selectedItems
    }

    /**
     * filter is passed on as the position for loadImagesFlow; a null or empty scan result shows
     * the empty state instead.
     */
    private fun showListState(filter: Int) {
        val items = allItems
        if (items != null && items.size != 0) {
            // Sorting and list building run off the main thread; loadImagesFlow moves back to main
            // for the UI update.
            lifecycleScope.launch(Dispatchers.Default) {
                loadImagesFlow(filter)
            }
        } else {
            binding?.scanningLayout?.hideView()
            binding?.listLayout?.hideView()
            binding?.emptyLayout?.showView()
        }
    }

    /**
     * The count text uses allItems.size, not the size of the list passed in, so ad rows in the
     * shown list are not counted: 24 images with 2 ad rows show 24.
     */
    private fun showList(list: List<MediaData>?) {
        if (list.isNullOrEmpty()) {
            binding?.listLayout?.hideView()
            binding?.emptyLayout?.showView()
            // Stored in the form "count | formatted size", the same form as in the non-empty
            // branch.
            prefs?.setImagesSize("0 | " + formatFileSize(context, 0L))
        } else {
            adapter?.setItems(list)
            binding?.listLayout?.showView()
            binding?.emptyLayout?.hideView()
            binding?.countText?.text = getString(
                StringIds.imagesCountSize,
                allItems?.size,
                formatFileSize(context, totalSize)
            )
            prefs?.setImagesSize("${allItems?.size} | ${formatFileSize(context, totalSize)}")
        }
    }

    /**
     * Restores the normal toolbar, undoing showSelectionMode.
     */
    internal fun initViews() {
        binding?.apply {
            toolbar.navigationIcon = ResourcesCompat.getDrawable(
                resources,
                DrawableIds.defaultNavIcon, null
            )
            toolbar.title = getString(StringIds.imagesTitle)
            filter.showView()
            recoveredItems.showView()
            viewBottom.hideView()
        }
    }

    private fun setupRecyclerView() {
        // Three columns scrolling vertically; item heights may differ between columns.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding?.recyclerView?.layoutManager = layoutManager

        adapter = MediaAdapter(this@ImagesFragment, activity)
        binding?.recyclerView?.adapter = adapter

        selectionTracker = SelectionTracker(
            object : SelectionTracker.Callbacks {

                // start and end are inclusive adapter positions, and each index is changed in both
                // the set and the matching selectedItems entry.
                override fun updateSelection(
                    start: Int,
                    end: Int,
                    isSelected: Boolean,
                    calledFromOnStart: Boolean
                ) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val selection = adapter?.requireSelectedSet()
                        if (selection != null) {
                            // A range from 2 to 5 visits four positions and redraws four rows from
                            // 2; if start is greater than end, nothing changes.
                            for (index in start..end) {
                                // Ad rows are never selected, as in the adapter's own range select.
                                if (selectedItems?.getOrNull(index)?.mediaType == 5) continue
                                if (isSelected) selection.add(index) else selection.remove(index)
                                selectedItems?.getOrNull(index)?.isSelected = isSelected
                            }
                            // Recomputed from the set, so positions that were already selected are
                            // not counted twice.
                            selectedCount = selection.size
                        }
                        withContext(Dispatchers.Main) {
                            adapter?.notifyItemRangeChanged(start, end - start + 1)
                            updateToolbarTitleCoroutine()
                        }
                    }
                }

                // Reports false for every index while the adapter is null.
                override fun isSelected(index: Int): Boolean =
                    adapter?.requireSelectedSet()?.contains(index) ?: false

                override fun getSelection(): Set<Int>? = adapter?.requireSelectedSet()

            }
        ).withMode(SelectionTracker.Mode.ToggleAndUndo)

        // Drags on the grid are forwarded to the tracker, which calls updateSelection for each
        // range.
        selectionTouchListener = SelectionTouchListener().withSelectListener(selectionTracker)
        selectionTracker?.withMode(SelectionTracker.Mode.ToggleAndUndo)
        selectionTouchListener?.let {
            binding?.recyclerView?.addOnItemTouchListener(it)
        }
    }

    /**
     * Switches the toolbar icon, shows the bottom action bar, and hides the gallery and filter
     * buttons until initViews restores them.
     */
    private fun showSelectionMode() {
        binding?.let { binder ->
            binder.toolbar.navigationIcon = ResourcesCompat.getDrawable(
                this.resources, DrawableIds.selectionNavIcon,
                null
            )
            binder.viewBottom.showView()
            binder.recoveredItems.hideView()
            binder.filter.hideView()
        }
    }

    /**
     * The screen is left only when nothing is selected and the adapter is not in selection mode;
     * in every other case, back clears the selection and leaves selection mode.
     */
    private fun handleBack() {
        val items = allItems
        if (items == null || items.size <= 0 || selectedCount <= 0) {
            if (adapter?.inSelectionMode != true) {
                findNavController().navigateUp()
                return
            }
        }
        unselectAll()
    }

    private fun unselectAll() {
        // The progress view covers the grid while the flags are cleared in the background.
        binding?.progressLayout?.showView()
        lifecycleScope.launch(Dispatchers.Default) {
            // Clears the flags on the shown list only; allItems entries are touched only through
            // objects shared with it.
            val iterator = selectedItems?.iterator()
            async {
                iterator?.forEach {
                    it.isSelected = false
                }
            }.await()
            // The count and the adapter's set are reset before the main-thread redraw, so the
            // toolbar and rows agree.
            selectedCount = 0
            adapter?.clearSelection()
            withContext(Dispatchers.Main) {
                binding?.progressLayout?.hideView()
                adapter?.setSelectionMode(false)
                adapter?.notifyDataSetChanged()
                initViews()
            }
        }
    }

    private fun deleteSelected() {
        binding?.progressLayout?.showView()
        CoroutineScope(Dispatchers.IO).launch {
            // Phase one deletes the files; phase two removes entries from the lists. Both rely on
            // isSelected, so the flags must stay set until the second phase ends.
            async {
                selectedItems?.filter { it.isSelected }?.forEach { item ->
                    item.mediaPath?.let { path ->
                        val file = File(path)
                        // The length must be read before deleteItem: for a 2,097,152-byte file the
                        // total drops by that amount, while reading it after a deletion would
                        // subtract 0.
                        totalSize -= file.length()
                        deleteItem(file)
                    }
                }
            }.await()
            async {
                // Entries are removed from both lists by their flag, which keeps the count text
                // (from allItems) in line with the grid (from selectedItems).
                allItems?.removeAll { it.isSelected }
                selectedItems?.removeAll { it.isSelected }
            }.await()

            // The selection is reset before the redraw, so the grid comes back out of selection
            // mode.
            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.clearSelection()
            withContext(Dispatchers.Main) {
                binding?.progressLayout?.hideView()
                // showList picks the empty state when every shown item was deleted.
                showList(selectedItems)
                initViews()
            }
        }
    }

    private fun recoverItems(share: Boolean, onRecovered: (Boolean, Int) -> Unit) {
        binding?.progressLayout?.showView()
        CoroutineScope(Dispatchers.IO).launch {
            // Copies go to "All File Recovery/Images" at the root of external storage; mkdirs
            // creates any missing parent folders.
            val recoveryFolder = File(Environment.getExternalStorageDirectory(), "All File Recovery/Images")
            if (!recoveryFolder.exists()) {
                recoveryFolder.mkdirs()
            }
            var recoveredCount = 0
            val recoveredPaths = ArrayList<String>()
            selectedItems?.filter { it.isSelected }?.forEach { item ->
                val path = item.mediaPath ?: return@forEach
                val imageFile = File(path)
                val recoveredImage = context?.let {
                    // The source is copied to a new file made by recoveredFile in the recovery
                    // folder, with the original extension.
                    it.copyToFile(
                        imageFile.absolutePath,
                        recoveredFile(recoveryFolder, imageFile.extension)
                    )
                }
                // Counts only copies that returned a file: with 5 selected and one copy returning
                // null, recoveredCount is 4.
                if (recoveredImage != null) recoveredCount++
                recoveredImage?.let { recoveredPaths.add(it.absolutePath) }
                // Each copied entry is unselected whether or not its copy succeeded.
                item.isSelected = false
            }

            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.clearSelection()
            withContext(Dispatchers.Main) {
                binding?.progressLayout?.hideView()
                initViews()
                // The share sheet opens only when at least one copy exists; the callback runs
                // either way with the share flag and the count.
                if (share && recoveredPaths.isNotEmpty()) context?.shareFiles(recoveredPaths, "image/*")
                onRecovered(share, recoveredCount)
            }
        }
    }

    private fun deleteViewedImage() {
        binding?.progressLayout?.showView()
        CoroutineScope(Dispatchers.IO).launch {
            // Needs both lists and a viewed image.
            if (allItems == null || selectedItems == null || viewedImage == null) return@launch

            val imageFile = viewedImage?.mediaPath?.let { File(it) }
            // As in deleteSelected, the size is subtracted before the file is removed, and a
            // missing path subtracts 0.
            totalSize -= imageFile?.length() ?: 0L
            imageFile?.let { deleteItem(it) }
            // The lists the grid shows change on the main thread, with the redraw.
            withContext(Dispatchers.Main) {
                allItems?.remove(viewedImage)
                selectedItems?.remove(viewedImage)
                binding?.progressLayout?.hideView()
                showList(selectedItems)
            }
            // Cleared after the redraw, so a later viewer result without a viewed image is
            // ignored.
            viewedImage = null
            viewedPosition = -1
        }
    }

    private fun recoverViewedImage() {
        binding?.progressLayout?.showView()
        CoroutineScope(Dispatchers.IO).launch {
            if (allItems != null && viewedImage != null) {
                // Uses the same recovery folder as recoverItems.
                val recoveryFolder = File(Environment.getExternalStorageDirectory(), "All File Recovery/Images")
                if (!recoveryFolder.exists()) {
                    recoveryFolder.mkdirs()
                }
                val imageFile = viewedImage?.mediaPath?.let { File(it) }
                if (imageFile != null) {
                    val recoveredImage = context?.let {
                        it.copyToFile(
                            imageFile.absolutePath,
                            recoveredFile(recoveryFolder, imageFile.extension)
                        )
                    }
                    // Only a copy with a non-empty absolute path is passed to the media scanner.
                    if (recoveredImage?.absolutePath != null && recoveredImage.absolutePath != "") {
                        // Registers the new file with the media store, so other gallery apps can
                        // find it; the completion callback does nothing.
                        MediaScannerConnection.scanFile(
                            context, arrayOf(recoveredImage.absolutePath), null
                        ) { _, _ -> }
                    }
                }
                withContext(Dispatchers.Main) {
                    // The result screen is opened whether or not the copy succeeded.
                    navigateToResult()
                }
                viewedImage = null
                viewedPosition = -1
            }
        }
    }

    override fun onDestroy() {
        val context = context ?: return
        // Tells local receivers listening for Refresh_File_Observer to refresh before the fields
        // are released.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("Refresh_File_Observer"))
        super.onDestroy()
        allItems = null
        prefs = null
        adapter = null
        resultLauncher = null
        scanner = null
        binding = null
    }

    /**
     * The result screen reads the count under recovered_success and the kind of media, as the
     * ordinal of RecoveryType.IMAGES, under recovered_type.
     */
    internal fun createResultBundle(recoveredCount: Int): Bundle {
        return Bundle().apply {
            putInt("recovered_success", recoveredCount)
            putInt("recovered_type", RecoveryType.IMAGES.ordinal)
        }
    }

    /**
     * Builds an entry with no path, no size and mediaType 5, the type that range selection skips
     * as an ad row; with a null path, delete and recover also pass it by.
     */
    internal fun createEmptyMediaData(): MediaData {
        return MediaData().apply {
            this.mediaPath = null
            this.mediaTitle = null
            this.mediaSize = 0L
            this.dateModified = 0L
            this.fileUri = null
            this.mediaType = 5
        }
    }

    /**
     * position is handed to sortItems; sorting and list building run one after the other, and only
     * then is the UI updated on the main thread.
     */
    suspend fun loadImagesFlow(
        position: Int
    ) = coroutineScope {

        // Each await finishes before the next step starts, so loadItems reads the list that
        // sortItems has sorted.
        async {
            sortItems(position)
        }.await()

        async {
            loadItems()
        }.await()
        withContext(Dispatchers.Main){
            updateImagesUi()
        }
    }

    /**
     * Must run on the main thread: it scrolls to the top, gives the adapter the shown list, and
     * takes the count text from allItems.
     */
    private fun updateImagesUi() {

        binding?.scanningLayout?.hideView()
        binding?.recyclerView?.scrollToPosition(0);
        selectedItems?.let { adapter?.setItems(it) }
        binding?.countText?.text =
            activity?.getString(
                StringIds.itemsCountSize,
                allItems?.size,
                formatFileSize(context, totalSize)
            )
        binding?.listLayout?.showView()
        binding?.emptyLayout?.hideView()
        prefs?.let { prefs ->
            val count = allItems?.size
            // Because let is inline, this return leaves updateImagesUi, so a detached fragment
            // stores no size.
            val ctx = context ?: return
            prefs.imagesSize = "" + count + " | " + formatFileSize(ctx, totalSize)
        }
    }





    /**
     * Selects or unselects the inclusive range in the adapter, then sets selectedCount from the
     * set's size and shows that number in the toolbar title.
     */
    suspend fun refreshSelectionCount(start: Int, endInclusive: Int, selectAction: Boolean) = coroutineScope {
        adapter?.setRangeSelected(start, endInclusive, selectAction)
        selectedCount = adapter?.requireSelectedSet()?.size ?: 0
        withContext(Dispatchers.Main) {
            binding?.toolbar?.title = getString(StringIds.selectedCountTitle, selectedCount)
        }
    }

    /**
     * Clears every flag the iterator yields; a null iterator does nothing.
     */
    private fun deselectAllItems(iterator: Iterator<MediaData>?): Unit {
        if (iterator != null) {
            while (iterator.hasNext()) {
                val current = iterator.next();
                if (current.isSelected) current.isSelected = false;
            }
        }
    }

    /**
     * Leaves selection mode and sets the title and count text: an empty allItems shows the empty
     * state with "0"; otherwise the stored count and total size are used.
     */
    private fun resetSelectionUi() {

        binding?.progressLayout?.hideView()
        adapter?.setSelectionMode(false)
        adapter?.notifyDataSetChanged()
        binding?.let { views ->
            initViews()
            views.toolbar.title = getString(StringIds.imagesTitle)
            if (allItems != null && allItems!!.size==0 ) {
                views.listLayout.hideView()
                views.emptyLayout.showView()
                views.countText.text =
                    getString(StringIds.itemsCountSize, 0, formatFileSize(context,0))
                prefs?.imagesSize = "0 | "+ formatFileSize(context,0)
            } else {
                views.countText.text =
                    getString(StringIds.itemsCountSize, allItems?.size, formatFileSize(context, totalSize))
                prefs?.imagesSize = "" + allItems
                    ?.size + " | " + formatFileSize(context,totalSize)
            }
        }
    }


    /**
     * Ignores the image list and opens the preview destination with the given bundle.
     */
    class NavigateWithBundleAction(private val fragment: ImagesFragment) :
        Function2<ArrayList<MediaData>?, Bundle, Unit> {
        override fun invoke(images: ArrayList<MediaData>?, args: Bundle) {
            fragment.findNavController()
                .navigate(ViewIds.previewDestination, args)
        }
    }

    /**
     * Shares the paths of the given images, skipping entries without a path; it ignores the bundle
     * and does nothing for a null list.
     */
    class ShareImagesAction(private val fragment: ImagesFragment) :
        Function2<ArrayList<MediaData>?, Bundle, Unit> {
        override fun invoke(images: ArrayList<MediaData>?, args: Bundle) {
            images?.let { list -> fragment.context?.shareFiles(list.mapNotNull { it.mediaPath }, "image/*") }
        }
    }

    /**
     * Returns the fragment's arguments, or throws IllegalStateException naming the fragment when
     * there are none.
     */
    private class FragmentArgumentsProvider(private val fragment: Fragment) :
        Function0<Bundle> {
        override fun invoke(): Bundle {
            return fragment.getArguments()
                ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        }
    }
}
