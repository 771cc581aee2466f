/*
 * Shows the app's recovered videos in a three-column grid where the user can open, multi-select,
 * share and delete them. setupViews first builds the adapter and the drag-selection tracker, then
 * observes the shared RecoveryViewModel's videoData. Each emission replaces the list, reverses it
 * and binds it through setupAdapter. Selection lives in the adapter's selectedPositions set and in
 * each item's isSelected flag, while this fragment keeps allSelected and totalFileSize in step
 * with it. File removal runs on the IO dispatcher and the view updates run on Main.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.recovery.ui.RecoveredFilesAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecoveredModel
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewVideoActivity
import com.bumptech.glide.Glide
import app.binding.CheckableCardBinding
import app.binding.ScreenMainBinding
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.StyleIds
import res.ViewIds
import selection.SelectionTouchListener
import selection.SelectionTracker
import app.melbenex.deleteItem
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.shareFiles
import app.melbenex.showView
import media.scan.RecoveryViewModel
import java.io.File

class RecoveredVideos : BaseFragment() {

    private lateinit var tbinding: ScreenMainBinding
    private lateinit var mainAdapter: RecoveredFilesAdapter
    /**
     * After setupAdapter this is the same object as mainAdapter.items, so removing entries here
     * also removes them from the adapter.
     */
    private lateinit var list: ArrayList<RecoveredModel>
    private lateinit var registerActivityForResult: ActivityResultLauncher<Intent>
    private lateinit var recoveryViewModel: RecoveryViewModel
    lateinit var preferences: GCMPreferences

    /**
     * Decides whether the Select all button selects every item or clears the selection, and flips
     * with the button's label.
     */
    private var allSelected = false
    private var selectedCount = 0
    /**
     * Byte total shown in the status line. It is taken from recoveryViewModel.videoBytes on each
     * emission and lowered by each file's length when a file is deleted.
     */
    private var totalFileSize = 0L
    private var selectionHelper: SelectionTouchListener? = null
    private lateinit var selectionTracker: SelectionTracker

    /**
     * Adapter position of the video opened in the viewer. -1 means none, and the activity result
     * is ignored in that case.
     */
    private var selectedPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tbinding = ScreenMainBinding.inflate(layoutInflater)
        return tbinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counters go back to their start values so a new view begins with no selection and no
        // opened position.
        totalFileSize = 0L
        selectedCount = 0
        selectedPosition = -1
    }

    private fun setupViews() {

        preferences = GCMPreferences(context)
        // Subtracts the video count from the stored total and zeroes the video count. For example,
        // a total of 10 with 3 videos becomes 7 and 0.
        var recoveredCount = preferences.getTotalRecoveredCount(0)
        val videos = preferences.getVideosRecoveredCount(0)
        recoveredCount -= videos.toInt()
        preferences.setTotalRecoveredCount(recoveredCount)
        preferences.setVideosRecoveredCount(0)

        // The callback is bound to the view's lifecycle, so system back goes through handleBack
        // only while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        tbinding.adsbanner.addView(bannerHeaderView("RECOVERED_VIDEO"))

        //Initialization
        recoveryViewModel = ViewModelProvider(requireActivity())[RecoveryViewModel::class.java]
        list = ArrayList()

        // The launcher only acts when the viewer returns RESULT_OK after viewVideo has recorded a
        // position, and it then removes that one video.
        registerActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && selectedPosition != -1) {
                    deleteCurrentFile()
                }
            }

        showView(tbinding.progressBar)

        // Must run before observeVideos, because the first emission reaches setupAdapter, which
        // uses mainAdapter.
        setupRecyclerView()

        observeVideos()

        tbinding.toolbar.setNavigationOnClickListener {
            logGAEvents(
                this@RecoveredVideos, "REC_VID_BACK"
            )
            handleBack()
        }

        tbinding.actionButton.setOnClickListener {
            logGAEvents(
                this@RecoveredVideos, "REC_VID_DELETE"
            )
            // The confirmation dialog opens only when the adapter holds at least one selected
            // item.
            if (mainAdapter.getSelectedCount() > 0) {
                showDeleteDialog()
            } else {
                showToast(getString(StringIds.noItemSelected))
            }
        }

        tbinding.secondaryButton.setOnClickListener {
            logGAEvents(
                this@RecoveredVideos, "REC_VID_SHARE"
            )
            AppOpenAdsHandler.fromActivity = false
            shareSelected()
        }

        tbinding.select.setOnClickListener {

            logGAEvents(
                this@RecoveredVideos, "REC_VID_SELECT"
            )

            // Entering selection mode starts the title at 0. notifyDataSetChanged rebinds every
            // card so each one swaps its video icon for a checkbox.
            if (!mainAdapter.isSelectionEnabled) {
                tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, 0)
                showSelectToolbar()
                mainAdapter.isSelectionEnabled = true
                mainAdapter.notifyDataSetChanged()
            }

        }

        tbinding.selectAll.setOnClickListener {

            logGAEvents(
                this@RecoveredVideos, "REC_VID_SELECT_ALL"
            )

            if (!allSelected) {
                selectAll(true)
            } else {
                selectAll(false)
            }
        }
    }

    private fun setupRecyclerView() {
        // Three columns that scroll vertically.
        val gridLayout = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        tbinding.recyclerView.layoutManager = gridLayout

        mainAdapter = RecoveredFilesAdapter()
        // Every row uses a CheckableCardBinding, and the second lambda argument is ignored.
        mainAdapter.viewBinding = { parent, _ ->
            CheckableCardBinding.inflate(LayoutInflater.from(context), parent, false)
        }

        // The tracker reads and writes the adapter's selectedPositions through these callbacks, so
        // a drag and a tap change the same selection state.
        selectionTracker = SelectionTracker(object : SelectionTracker.Callbacks {
            override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                mainAdapter.setRangeSelected(start = start, end = end, selected = isSelected)
            }

            override fun isSelected(position: Int): Boolean {
                return mainAdapter.selectedPositions.contains(position)
            }

            override fun getSelection(): HashSet<Int> {
                return mainAdapter.selectedPositions
            }

        }).withMode(SelectionTracker.Mode.ToggleAndUndo)

        // The listener watches touches on the list. A drag only begins when a long-press calls
        // startDragSelection.
        selectionHelper = SelectionTouchListener().withSelectListener(selectionTracker)
        selectionHelper?.let { tbinding.recyclerView.addOnItemTouchListener(it) }
    }

    /**
     * Outside selection mode, back leaves the screen: it goes to the success exit destination when
     * the "rec_img_success" argument is true, otherwise it goes up. Inside selection mode, back
     * only leaves the mode: it clears the selection on IO, then restores the toolbar, labels and
     * status line on Main.
     */
    private fun handleBack() {
        if (!mainAdapter.isSelectionEnabled) {
            if (arguments?.getBoolean("rec_img_success") == true) {
                findNavController().navigate(ViewIds.successExitDestination)
            } else {
                findNavController().navigateUp()
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                mainAdapter.isSelectionEnabled = false
                mainAdapter.clearSelectionAsync()

                withContext(Dispatchers.Main) {
                    selectAll(false)
                    setDefaultToolbar()
                    tbinding.statusText.text = getString(
                        StringIds.recoveredSummary,
                        mainAdapter.itemCount,
                        formatFileSize(context, totalFileSize)
                    )
                }
            }
        }
    }

    fun observeVideos() {
        // A missing argument counts as false.
        val imgSuccess = arguments?.getBoolean("rec_img_success") ?: false
        val isFromGallery = arguments?.getBoolean("is_from_gallery") ?: false
        list = ArrayList()
        // The observer is tied to this view and ends with it; the context check stays as a guard.
        recoveryViewModel.videoData.observe(viewLifecycleOwner) {
            if (context != null) {
                updateVideoList(it)
            }
        }
        // A load is started only for these two entry paths. Otherwise the screen shows whatever
        // videoData already holds.
        if (imgSuccess || isFromGallery) {
            loadRecoveredVideos()
        }
    }

    private fun loadRecoveredVideos() {
        // The scope is not tied to the fragment, and the results come back through the videoData
        // observer.
        CoroutineScope(Dispatchers.IO).launch {
            recoveryViewModel.loadVideos()
        }
    }

    /**
     * A non-empty list shows the grid with the rectangle banner. An empty list shows the header
     * banner and the empty-state view, and hides Select.
     */
    private fun updateVideoList(videos: ArrayList<RecoveredModel>) {
        list = videos
        totalFileSize = recoveryViewModel.videoBytes

        hideView(tbinding.progressBar)

        if (list.size != 0) {
            hideView(tbinding.adsbanner)
            showView(tbinding.adsBannerRectangle)
            tbinding.adsBannerRectangle.removeAllViews()
            tbinding.adsBannerRectangle.addView(bannerRectangleView(adPlace = "RECOVERED_VIDEO"))
            // Newest first: the folder lists the oldest first.
            list.reverse()
            setupAdapter()
        } else {
            showView(tbinding.adsbanner)
            hideView(tbinding.adsBannerRectangle)
            tbinding.adsbanner.removeAllViews()
            tbinding.adsbanner.addView(bannerHeaderView(adPlace = "RECOVERED_VIDEO"))
            hideView(tbinding.select)
            showView(tbinding.noItems)
            hideView(tbinding.showItems)
        }
    }

    /**
     * Binds the current list to the adapter and sets the callbacks used for each card and for each
     * change in the selection.
     */
    private fun setupAdapter() {
        showView(tbinding.select)
        hideView(tbinding.noItems)
        showView(tbinding.showItems)

        mainAdapter.items = list

        tbinding.statusText.text =
            getString(StringIds.recoveredSummary, mainAdapter.itemCount, formatFileSize(context, totalFileSize))
        // On each bind, the card shows a checkbox or a video icon depending on selection mode. The
        // item's isSelected flag is also set from selectedPositions, and shareSelected and
        // deleteSelectedFiles read that flag.
        mainAdapter.onCreateCallBack = { item, position, vb ->
            val binding = vb as CheckableCardBinding

            if (mainAdapter.isSelectionEnabled) {
                hideView(binding.videoIcon)
                showView(binding.selection)
                showView(this@RecoveredVideos.tbinding.viewBottom)
            } else {
                showView(binding.videoIcon)
                hideView(binding.selection)
                hideView(this@RecoveredVideos.tbinding.viewBottom)
            }

            mainAdapter.items?.get(position)?.isSelected = mainAdapter.selectedPositions.contains(position)

            binding.selection.isChecked = mainAdapter.items?.get(position)?.isSelected ?: false

            Glide.with(requireContext()).load(item.filePath).placeholder(DrawableIds.videoPlaceholder)
                .override(Int.MIN_VALUE, binding.iconView.maxHeight).transform(RoundedCorners(15)).skipMemoryCache(false).into(binding.iconView)

            binding.cardView.setOnClickListener {
                // A tap opens the viewer outside selection mode and toggles the item inside it.
                if (!mainAdapter.isSelectionEnabled) {
                    viewVideo(item.filePath, position)
                } else {
                    mainAdapter.toggleSelection(position)
                }
            }

            binding.cardView.setOnLongClickListener {
                // A long-press enters selection mode if needed, then starts a drag selection from
                // this card. Returning true consumes the press so no click follows.
                if (!mainAdapter.isSelectionEnabled) {
                    mainAdapter.isSelectionEnabled = true
                    mainAdapter.notifyDataSetChanged()
                    showSelectToolbar()
                }

                selectionHelper?.startDragSelection(position)
                return@setOnLongClickListener true
            }
        }

        // The label reads unselect all only when every item is selected. For example, 5 of 5 sets
        // allSelected to true, while 4 of 5 sets it to false.
        mainAdapter.onSelectionChanged = { selectedCount, _ ->
            tbinding.textTwo.text = if (selectedCount == mainAdapter.itemCount) {
                allSelected = true
                getString(StringIds.unselectAll)
            } else {
                allSelected = false
                getString(StringIds.selectAll)
            }

            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, selectedCount)
        }

        tbinding.recyclerView.adapter = mainAdapter
    }

    private fun selectAllItems() {
        mainAdapter.selectAll()
    }

    /**
     * Sets the adapter and the labels directly, without waiting for onSelectionChanged.
     */
    private fun selectAll(isSelect: Boolean) {
        if (isSelect) {
            allSelected = true
            selectAllItems()

            tbinding.textTwo.text = getString(StringIds.unselectAll)
            selectedCount = mainAdapter.itemCount
            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, mainAdapter.itemCount)

        } else {
            allSelected = false
            clearAdapterSelection()

            tbinding.textTwo.text = getString(StringIds.selectAll)
            selectedCount = 0
            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, 0)
        }
    }

    private fun clearAdapterSelection() {
        mainAdapter.clearSelection()
    }

    private fun shareSelected() {
        CoroutineScope(Dispatchers.IO).launch {
            val selectedPaths = ArrayList<String>()
            list.forEach {
                if (it.isSelected) {
                    selectedPaths.add(it.filePath)
                }
            }
            withContext(Dispatchers.Main) {
                if (selectedPaths.isEmpty()) showToast(getString(StringIds.noItemSelected))
                else context?.shareFiles(selectedPaths, "video/*")
            }
        }
    }

    /**
     * Removes every flagged item from the list and deletes its file, then leaves selection mode
     * and shows either the grid or the empty state. The final notifyDataSetChanged rebinds the
     * grid after the removals.
     */
    private fun deleteSelectedFiles() {
        showView(tbinding.progressBarDelete)

        CoroutineScope(Dispatchers.IO).launch {

            val iterator = list.iterator()

            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.isSelected) {
                    val f = File(item.filePath)
                    // The length is read before the file is deleted. For example, a total of 30 MB
                    // drops to 20 MB when a 10 MB file goes.
                    totalFileSize -= f.length()
                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    iterator.remove()

                    deleteItem(f)

                }

            }
            mainAdapter.clearSelectionAsync()

            withContext(Dispatchers.Main) {
                hideView(tbinding.progressBarDelete)
                setDefaultToolbar()
                selectedCount = 0
                allSelected = false
                mainAdapter.isSelectionEnabled = false
                tbinding.toolbar.title = context?.getString(StringIds.recoveredVideosTitle)

                tbinding.statusText.text = getString(
                    StringIds.recoveredSummary,
                    mainAdapter.itemCount,
                    formatFileSize(context, totalFileSize)
                )
                if (mainAdapter.itemCount != 0) {
                    showView(tbinding.select)
                    showView(tbinding.adsBannerRectangle)
                    tbinding.adsBannerRectangle.removeAllViews()
                    tbinding.adsBannerRectangle.addView(bannerRectangleView(adPlace = "RECOVERED_IMAGE"))
                } else {
                    hideView(tbinding.showItems)
                    showView(tbinding.noItems)
                    hideView(tbinding.select)

                    tbinding.statusText.text =
                        getString(StringIds.recoveredSummary, 0, formatFileSize(context, 0L))
                    hideView(tbinding.adsBannerRectangle)
                    showView(tbinding.adsbanner)
                    tbinding.adsbanner.removeAllViews()
                    tbinding.adsbanner.addView(bannerHeaderView(adPlace = "RECOVERED_IMAGE"))
                }
                mainAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Records the position so the viewer's result can find the item, passes the path with
     * is_from_gallery set to true, then requests a full-screen ad.
     */
    private fun viewVideo(filePath: String, itemPos: Int) {
        logGAEvents(
            this@RecoveredVideos, "REC_VID_VIEW_ITEM"
        )
        selectedPosition = itemPos
        val intent = Intent(activity, ViewVideoActivity::class.java)
        intent.putExtra("filepath_for_View", filePath)
        intent.putExtra("is_from_gallery", true)
        registerActivityForResult.launch(intent)
        showFullScreenAd(
            adPlace = "RECOVERED_VIDEO", action = "default"
        )
    }

    /**
     * The dialog cannot be cancelled, so only Yes or Cancel close it. Yes starts the asynchronous
     * deletion and closes the dialog at once.
     */
    private fun showDeleteDialog() {
        val dialog = Dialog(requireContext(), StyleIds.dialogStyle)
        dialog.setContentView(LayoutIds.dialogDelete)

        val window: Window? = dialog.window
        window?.setLayout(
            WRAP_CONTENT, WRAP_CONTENT
        )

        val btnYes: AppCompatButton = dialog.findViewById(ViewIds.btnYes)
        val btnCancel: AppCompatButton = dialog.findViewById(ViewIds.btnCancel)
        val tvTitle: TextView = dialog.findViewById(ViewIds.tvTitle)
        val tvDescription: TextView = dialog.findViewById(ViewIds.tvDescription)

        tvTitle.text = getString(StringIds.deleteDialogTitle)
        tvDescription.text = getString(StringIds.deleteDialogMessage)

        btnYes.setOnClickListener {

            logGAEvents(
                this@RecoveredVideos, "REC_VID_DELETE"
            )

            deleteSelectedFiles()
            dialog.dismiss()
        }
        btnCancel.setOnClickListener {
            logGAEvents(
                this@RecoveredVideos, "REC_VID_CANCEL_DELETE"
            )

            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Runs after the viewer returns RESULT_OK. The file's length is subtracted on IO, the row is
     * removed on Main, and the file is deleted only after that Main block finishes, because
     * withContext suspends until then.
     */
    private fun deleteCurrentFile() {
        CoroutineScope(Dispatchers.IO).launch {
            val path = mainAdapter.items?.get(selectedPosition)?.filePath

            val f = File(path ?: "")
            totalFileSize -= f.length()

            withContext(Dispatchers.Main) {
                val item = mainAdapter.items?.get(selectedPosition)

                mainAdapter.items?.remove(item)
                mainAdapter.notifyItemRemoved(selectedPosition)
                // The rows below move up a place and are bound again with their new positions.
                mainAdapter.notifyItemRangeChanged(selectedPosition, mainAdapter.itemCount - selectedPosition)
                // Clearing the position means a later result cannot remove a second item.
                selectedPosition = -1
                selectedCount = 0

                if (mainAdapter.itemCount > 0) {
                    tbinding.statusText.text = getString(
                        StringIds.recoveredSummary,
                        mainAdapter.itemCount,
                        formatFileSize(context, totalFileSize)
                    )

                    showView(tbinding.adsBannerRectangle)
                    tbinding.adsBannerRectangle.removeAllViews()
                    tbinding.adsBannerRectangle.addView(bannerRectangleView(adPlace = "RECOVERED_IMAGE"))

                } else {
                    hideView(tbinding.showItems)
                    showView(tbinding.noItems)
                    hideView(tbinding.select)

                    tbinding.statusText.text =
                        getString(StringIds.recoveredSummary, 0, formatFileSize(context, 0L))
                    hideView(tbinding.adsBannerRectangle)
                    showView(tbinding.adsbanner)
                    tbinding.adsbanner.removeAllViews()
                    tbinding.adsbanner.addView(bannerHeaderView(adPlace = "RECOVERED_IMAGE"))
                }
            }

            // Nothing is deleted when the item had no path.
            path?.let { deleteItem(File(it)) }
        }
    }

    /**
     * Selection mode shows a close icon and the Select all and bottom action views, and hides
     * Select.
     */
    private fun showSelectToolbar() {
        tbinding.toolbar.setNavigationIcon(
            ResourcesCompat.getDrawable(resources, DrawableIds.icClose, null)
        )

        hideView(tbinding.select)
        showView(tbinding.selectAll)
        showView(tbinding.viewBottom)
    }

    /**
     * Undoes showSelectToolbar and restores the screen title.
     */
    private fun setDefaultToolbar() {
        tbinding.toolbar.setNavigationIcon(
            ResourcesCompat.getDrawable(
                resources, DrawableIds.icBack, null
            )
        )

        tbinding.toolbar.title = context?.getString(StringIds.recoveredVideosTitle)
        showView(tbinding.select)
        hideView(tbinding.selectAll)
        hideView(tbinding.viewBottom)

    }

    /**
     * Enabled from construction, so while the view is alive it receives every back press, and
     * handleBack decides what happens.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

}
