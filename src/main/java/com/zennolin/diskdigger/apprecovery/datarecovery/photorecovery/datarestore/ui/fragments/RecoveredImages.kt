/*
 * Shows the recovered images as a three-column grid and lets the user open, select, share and
 * delete them. initViews first wires the buttons, the back handler and a result launcher, then
 * builds the grid and starts watching the image list in the shared RecoveryViewModel. Each time
 * that list arrives, showRecoveredList reverses it, feeds it to the adapter through setupAdapter
 * and shows the total size. Selection lives in the adapter's selectedPositions and is copied onto
 * each model's isSelected flag as cells bind, which share and delete then read. Deletions shrink
 * list, subtract from totalFileSize and redraw the header or the empty state.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecoveredModel
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewImageActivity
import com.squareup.picasso.Picasso
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import app.binding.CheckBoxItemBinding
import app.binding.DetailScreenBinding
import app.recovery.ui.RecoveredFilesAdapter
import app.melbenex.FileUtils
import app.melbenex.RoundedTransformation
import app.melbenex.deleteItem
import app.melbenex.hideView
import app.melbenex.showView
import app.melbenex.shareFiles
import media.scan.RecoveryViewModel
import selection.SelectionTouchListener
import selection.SelectionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class RecoveredImages : BaseFragment() {
    /**
     * Set by selectAllItems and by onSelectionChanged when every item is chosen; the select-all
     * button passes its negation, so the button alternates between selecting and clearing
     * everything.
     */
    private var allSelected = false
    /**
     * Adapter position of the image last opened in the viewer, or -1 for none; the viewer result
     * deletes only when this is not -1, and deleteCurrentFile puts it back to -1.
     */
    private var selectedPosition = -1
    private var selectedCount: Int = 0
    /**
     * Total bytes shown in the header; loaded from imageBytes and reduced by each deleted file's
     * length, so a 3 MB total less a deleted 1 MB file shows 2 MB.
     */
    private var totalFileSize: Long = 0
    private var selectionTouchListener: SelectionTouchListener? = null
    private var selectionTracker: SelectionTracker? = null
    /**
     * Receives the viewer's result; RESULT_OK removes the image at selectedPosition.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var recoveryViewModel: RecoveryViewModel
    lateinit var binding: DetailScreenBinding
    /**
     * Holds the same ArrayList object that imageData delivered, so reordering or removing here
     * changes that object as well.
     */
    lateinit var list: ArrayList<RecoveredModel>
    private lateinit var mainAdapter: RecoveredFilesAdapter
    lateinit var preferences:GCMPreferences
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater and no parent, so the root is returned without
        // being attached to container.
        binding = DetailScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Resets the size, count and viewer position to their starting values.
     */
    override fun onDestroy() {
        super.onDestroy()
        totalFileSize = 0
        selectedCount = 0
        selectedPosition = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        preferences= GCMPreferences(context)

        // Opening this screen takes the image count out of the total and zeroes it, so a total of
        // 10 with 4 images becomes a total of 6 and 0 images.
        var totalRecoverd=preferences.getTotalRecoveredCount(0)

        var imageRecoveredCount=preferences.getImagesRecoveredCount(0)

        preferences.setTotalRecoveredCount(totalRecoverd-imageRecoveredCount.toInt())
        preferences.setImagesRecoveredCount(0)

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )
        binding.adsbanner.addView(createAdView("RECOVERED_IMAGE"))
        // Scoped to the activity, so this is the same instance any other fragment of that activity
        // gets the same way.
        recoveryViewModel = ViewModelProvider(requireActivity())[RecoveryViewModel::class.java]
        list = arrayListOf()
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (selectedPosition != -1) {
                        deleteCurrentFile()
                    }
                }
            }
        // Stays visible until the first imageData value reaches the observer.
        showView(binding.progressBar)
        // Must come before observeRecoveredImages, because the observer path reaches setupAdapter,
        // which uses the lateinit mainAdapter created here.
        setupRecyclerView()
        observeRecoveredImages()
        binding.toolbar.setNavigationOnClickListener {
            logGAEvents(this, "REC_IMG_BACK")
            handleBack()
        }
        binding.button.setOnClickListener {
            logGAEvents(this, "REC_IMG_DELETE")
            // Opens the confirmation dialog only when at least one item is chosen; otherwise a
            // toast explains why nothing happened.
            if (mainAdapter.getSelectedCount() > 0) {
                showDeleteDialog()
            } else {
                showToast(getString(R.string.msg_no_images_selected_recovery))
            }
        }
        binding.button2.setOnClickListener {
            logGAEvents(this, "REC_IMG_SHARE")
            AppOpenAdsHandler.fromActivity = false
            shareSelectedImages()
        }
        binding.select.setOnClickListener {
            logGAEvents(this, "REC_IMG_SELECT")
            // Turning selection on shows a zero count in the title, and the full redraw lets every
            // cell show its checkbox.
            if (!mainAdapter.isSelectionEnabled) {
                binding.toolbar.title = getString(R.string.label_selected, 0)
                showSelectionToolbar()
                mainAdapter.isSelectionEnabled = true
                mainAdapter.notifyDataSetChanged()
            }

        }
        binding.selectAll.setOnClickListener {
            logGAEvents(this, "REC_IMG_SELECT_ALL")
            selectAllItems(!allSelected)
        }
    }

    /**
     * Outside selection mode back leaves the screen; inside it, back only ends selection mode and
     * restores the normal toolbar and header.
     */
    private fun handleBack() {
        if (!mainAdapter.isSelectionEnabled) {
            // After a successful recovery, back pops to the home screen and keeps it on the stack.
            // Otherwise it goes up one level.
            if (arguments?.getBoolean("rec_img_success") == true) {
                findNavController().popBackStack(R.id.mainFragment, false)
            } else {
                findNavController().navigateUp()
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                mainAdapter.isSelectionEnabled = false
                mainAdapter.clearSelectionAsync()
                withContext(Dispatchers.Main) {
                    // Also resets allSelected, the select-all label and the title count.
                    selectAllItems(false)
                    setupDefaultToolbar()
                    binding.textA.text = getString(
                        R.string.label_number_of_files_recovered,
                        mainAdapter.itemCount,
                        FileUtils.formatFileSize(context, totalFileSize)
                    )
                }
            }
        }
    }

    /**
     * Applies select-all or clear to the adapter and keeps allSelected, the button label,
     * selectedCount and the title in step; with 8 items, true gives a title count of 8 and false
     * gives 0.
     */
    private fun selectAllItems(newAllSelected: Boolean) {
        if (newAllSelected) {
            allSelected = true
            selectAllInAdapter()
            binding.textB.text = getString(R.string.label_unselect_all)
            selectedCount = mainAdapter.itemCount
            binding.toolbar.title = getString(R.string.label_selected, mainAdapter.itemCount)
        } else {
            allSelected = false
            clearSelectionAdapter()
            binding.textB.text = getString(R.string.label_select_all)
            selectedCount = 0
            binding.toolbar.title = getString(R.string.label_selected, 0)

        }
    }

    private fun setupDefaultToolbar() {
        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources, R.drawable.back_arrow_new, null
        )
        binding.toolbar.title = context?.getString(R.string.title_recovered_images)
        hideView(binding.select)
        hideView(binding.selectAll)
        hideView(binding.viewBottom)
    }

    /**
     * Builds the grid and routes drag and tap selection from SelectionTracker into the adapter's
     * selectedPositions.
     */
    private fun setupRecyclerView() {
        // The grid has 3 vertical spans.
        binding.list.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mainAdapter = RecoveredFilesAdapter()
        mainAdapter.viewBinding = { parent, _ ->
            CheckBoxItemBinding.inflate(LayoutInflater.from(context), parent, false)
        }

        selectionTracker = SelectionTracker(object : SelectionTracker.Callbacks {
            override fun updateSelection(start: Int, end: Int, selected: Boolean, fromDragGesture: Boolean) {
                // A drag across cells reports a start and end position, and the whole range is set
                // to the same selected state.
                mainAdapter.setRangeSelected(start, end, selected)
            }

            override fun isSelected(position: Int): Boolean {
                return mainAdapter.selectedPositions.contains(position)
            }

            override fun getSelection(): HashSet<Int> {
                // Hands back the adapter's own set, so the tracker sees changes made elsewhere in
                // the adapter.
                return mainAdapter.selectedPositions
            }
        }).withMode(SelectionTracker.Mode.ToggleAndUndo)

        // The tracker was assigned just above, so it is non-null here.
        selectionTouchListener = SelectionTouchListener().withSelectListener(selectionTracker!!)
        selectionTouchListener?.let { binding.list.addOnItemTouchListener(it) }
    }

    /**
     * The observer is always registered, but a new load starts only after a successful recovery or
     * when coming from the gallery; otherwise the grid shows only what imageData emits without a
     * new load.
     */
    private fun observeRecoveredImages() {
        val recSuccess = arguments?.getBoolean("rec_img_success") ?: false
        val isFromGallery = arguments?.getBoolean("is_from_gallery") ?: false
        list = ArrayList()
        // The observer is tied to this view and ends with it; the context check stays as a guard.
        recoveryViewModel.imageData.observe(viewLifecycleOwner) { files ->
            hideView(binding.progressBar)
            if (context != null) {
                showRecoveredList(files)
            }

        }
        if (recSuccess || isFromGallery) loadRecoveredImages()
    }

    private fun loadRecoveredImages() {
        // This scope is not tied to the fragment, so the load keeps running after the screen is
        // left.
        CoroutineScope(Dispatchers.IO).launch {
            recoveryViewModel.loadImages()
        }
    }

    /**
     * A non-empty list swaps the small banner for the rectangle ad and fills the grid; an empty
     * one keeps the banner and shows the no-items view.
     */
    private fun showRecoveredList(recoveredFiles: ArrayList<RecoveredModel>) {
        list = recoveredFiles
        totalFileSize = recoveryViewModel.imageBytes
        if (list.isNotEmpty()) {
            hideView(binding.adsbanner)
            showView(binding.adsBannerRectangle)
            binding.adsBannerRectangle.removeAllViews()
            binding.adsBannerRectangle.addView(createAdView("RECOVERED_IMAGE"))

            // Newest first: the folder lists the oldest first.
            list.reverse()
            setupAdapter()
        } else {
            showView(binding.adsbanner)
            hideView(binding.adsBannerRectangle)
            binding.adsbanner.removeAllViews()
            binding.adsbanner.addView(createAdView("RECOVERED_IMAGE"))

            hideView(binding.select)
            showView(binding.noItems)
            hideView(binding.showItems)
        }
    }

    /**
     * Shows the grid, sets the count and size header, and installs the per-cell and
     * selection-change callbacks before attaching the adapter.
     */
    private fun setupAdapter() {
        hideView(binding.noItems)
        showView(binding.showItems)
        mainAdapter.items = list
        binding.textA.text = getString(
            R.string.label_number_of_files_recovered,
            mainAdapter.itemCount,
            FileUtils.formatFileSize(context, totalFileSize)
        )

        // Runs with each cell's model, position and binding; a tap opens the viewer outside
        // selection mode and toggles the item inside it.
        mainAdapter.onCreateCallBack = { model, position, viewBinding ->
            val item = (viewBinding as CheckBoxItemBinding)
            if (mainAdapter.isSelectionEnabled) {
                showView(item.selection)
                showView(binding.viewBottom)
            } else {
                hideView(item.selection)
                hideView(binding.viewBottom)

            }
            val adapterItem = mainAdapter.items?.get(position)
            adapterItem?.isSelected = mainAdapter.selectedPositions.contains(position)
            item.selection.isChecked = adapterItem?.isSelected ?: false

            Picasso.get().load(File(model.filePath)).placeholder(R.drawable.img_place_holder).fit()
                .centerCrop().transform(RoundedTransformation(15, 0)).into(item.iconView)

            item.cardView.setOnClickListener {
                if (!mainAdapter.isSelectionEnabled) {
                    openImageViewer(model.filePath, position)
                } else {
                    mainAdapter.toggleSelection(position)
                }
            }

            item.cardView.setOnLongClickListener {
                // A long press turns selection mode on if needed and then starts a drag selection
                // from this cell.
                if (!mainAdapter.isSelectionEnabled) {
                    mainAdapter.isSelectionEnabled = true
                    mainAdapter.notifyDataSetChanged()
                    showSelectionToolbar()
                }
                selectionTouchListener?.startDragSelection(position)
                // Returning true consumes the long press, so no normal click follows it.
                true
            }
        }

        // With 5 items, a count of 5 switches the button to unselect all; any smaller count shows
        // select all again.
        mainAdapter.onSelectionChanged = { count, _ ->
            if (count == mainAdapter.itemCount) {
                allSelected = true
                binding.textB.text = getString(R.string.label_unselect_all)
            } else {

                binding.textB.text = getString(R.string.label_select_all)
            }
            binding.toolbar.title = getString(R.string.label_selected, count)
        }

        binding.list.adapter = mainAdapter
    }

    private fun openImageViewer(filePath: String, position: Int) {
        logGAEvents(this, "REC_IMG_VIEW_ITEM")
        // Remembered so the viewer's RESULT_OK can remove this exact cell.
        selectedPosition = position
        val intent = Intent(activity, ViewImageActivity::class.java)
        intent.putExtra("filepath_for_View", filePath)
        intent.putExtra("is_from_gallery", true)
        activityResultLauncher.launch(intent)
        showFullScreenAd("RECOVERED_IMAGE", "default")

    }

    private fun shareSelectedImages() {
        CoroutineScope(Dispatchers.IO).launch {
            val selectedPaths = ArrayList<String>()
            for (item in list) {
                if (item.isSelected) {
                    selectedPaths.add(item.filePath)
                }
            }
            withContext(Dispatchers.Main) {
                if (selectedPaths.isEmpty()) showToast(getString(R.string.msg_no_images_selected_recovery))
                else context?.shareFiles(selectedPaths, "image/*")
            }
        }
    }

    private fun showDeleteDialog() {
        val dialog = Dialog(requireContext(), R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_delete)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val yesButton = dialog.findViewById<AppCompatButton>(R.id.dialog_yes)
        val noButton = dialog.findViewById<AppCompatButton>(R.id.dialog_no)
        val titleTextView = dialog.findViewById<TextView>(R.id.dialog_title)
        val descriptionTextView = dialog.findViewById<TextView>(R.id.dialog_message)
        titleTextView.text = getString(R.string.msg_delete_selected_title)
        descriptionTextView.text = getString(R.string.msg_delete_selected_recoverd_files)

        yesButton.setOnClickListener {
            logGAEvents(this, "REC_IMG_DELETE")
            deleteSelectedFiles()
            dialog.dismiss()
        }

        noButton.setOnClickListener {
            logGAEvents(this, "REC_IMG_CANCEL_DELETE")
            dialog.dismiss()
        }
        // Not cancelable, so only the yes and no buttons close the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Removes every flagged item from list and passes its file to deleteItem, then resets
     * selection mode and redraws the header or the empty state.
     */
    private fun deleteSelectedFiles() {
        showView(binding.progressBarDelete)
        // The grid shows a copy while the list shrinks off the main thread.
        mainAdapter.items = ArrayList(list)
        lifecycleScope.launch(Dispatchers.IO) {
            // An iterator is used so items can be removed while the loop walks the list.
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.isSelected) {
                    val file = File(item.filePath)
                    // The length is read before deleteItem runs, while the file is still there to
                    // measure.
                    totalFileSize -= file.length()
                    iterator.remove()
                    deleteItem(file)
                }
            }

            mainAdapter.clearSelectionAsync()

            withContext(Dispatchers.Main) {
                // The adapter goes back to the shrunken list only after the loop has finished.
                mainAdapter.items = list
                hideView(binding.progressBarDelete)
                setupDefaultToolbar()
                selectedCount = 0
                allSelected = false
                mainAdapter.isSelectionEnabled = false
                // Replaces the title that setupDefaultToolbar set just above.
                binding.toolbar.title = context?.getString(R.string.title_recovered)
                if (mainAdapter.itemCount != 0) {
                    binding.textA.text = getString(
                        R.string.label_number_of_files_recovered,
                        mainAdapter.itemCount,
                        FileUtils.formatFileSize(context, totalFileSize)
                    )

                    showView(binding.select)
                    showView(binding.adsBannerRectangle)
                    binding.adsBannerRectangle.removeAllViews()
                    binding.adsBannerRectangle.addView(createAdView("RECOVERED_IMAGE"))
                } else {
                    hideView(binding.showItems)
                    showView(binding.noItems)
                    hideView(binding.select)
                    binding.textA.text = getString(
                        R.string.label_number_of_file_recovered,
                        0,
                        FileUtils.formatFileSize(context, 0)
                    )
                    hideView(binding.adsBannerRectangle)
                    showView(binding.adsbanner)
                    binding.adsbanner.removeAllViews()
                    binding.adsbanner.addView(createAdView("RECOVERED_IMAGE"))
                }
                // A full redraw hides the checkboxes now that selection mode is off.
                mainAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Removes the cell at selectedPosition after the viewer reports success, updates the header or
     * empty state, and only after that passes the file to deleteItem.
     */
    private fun deleteCurrentFile() {
        CoroutineScope(Dispatchers.IO).launch {
            val file = mainAdapter.items?.get(selectedPosition)?.filePath
            val f = File(file ?: "")
            // Subtracted before the file is deleted, while its length can still be read.
            totalFileSize -= f.length()
            withContext(Dispatchers.Main) {
                mainAdapter.items?.remove(mainAdapter.items?.get(selectedPosition))
                // Removing position 2 from 6 items leaves 5, so the range below covers positions 2
                // to 4.
                mainAdapter.notifyItemRemoved(selectedPosition)
                // The items below move up a place and are bound again with their new positions.
                mainAdapter.notifyItemRangeChanged(selectedPosition, mainAdapter.itemCount - selectedPosition)
                selectedPosition = -1
                selectedCount = 0

                if (mainAdapter.itemCount > 0) {
                    binding.textA.text = getString(
                        R.string.label_number_of_files_recovered,
                        mainAdapter.itemCount,
                        FileUtils.formatFileSize(context, totalFileSize)
                    )
                    showView(binding.adsBannerRectangle)
                    binding.adsBannerRectangle.removeAllViews()
                    binding.adsBannerRectangle.addView(createAdView("RECOVERED_IMAGE"))
                } else {
                    hideView(binding.showItems)
                    showView(binding.noItems)
                    hideView(binding.select)
                    binding.textA.text = getString(
                        R.string.label_number_of_file_recovered,
                        0,
                        FileUtils.formatFileSize(context, 0)
                    )
                    hideView(binding.adsBannerRectangle)
                    showView(binding.adsbanner)
                    binding.adsbanner.removeAllViews()
                    binding.adsbanner.addView(createAdView("RECOVERED_IMAGE"))
                }
            }

            if (file != null) {
                deleteItem(File(file))
            }
        }
    }

    private fun selectAllInAdapter() {
        mainAdapter.selectAll()
    }

    private fun clearSelectionAdapter() {
        mainAdapter.clearSelection()
    }

    /**
     * Always enabled, so every system back press goes through handleBack while the view exists.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    /**
     * The close icon replaces the back arrow while selecting; the select button is hidden and the
     * select-all and bottom bar are shown.
     */
    private fun showSelectionToolbar() {
        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources, R.drawable.ic_close_24, null
        )
        hideView(binding.select)
        showView(binding.selectAll)
        showView(binding.viewBottom)
    }
}
