/*
 * Displays the recovered audio files from an activity-scoped RecoveryViewModel in a single-column
 * list where the user can play, share or delete them, with ad rows mixed in unless a purchase is
 * recorded. Data arrives through the audioData observer. loadAudios orders it and builds
 * listWithAds, and setupList hands that list to RecoveredFilesAdapter and wires the row callbacks.
 * Two lists are kept in step: list holds audio rows only and drives counts and titles, while
 * listWithAds is what the adapter shows. Every deletion must update both lists and totalSize.
 * Selection state lives in the adapter's selectedPositions, which SelectionTracker, the row
 * binders and the toolbar handlers all read.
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
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ListenAudioActivity
import app.binding.CheckboxRowBinding
import app.binding.HomeScreenBinding
import app.binding.ToggleRowBinding
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.Slave
import app.melbenex.deleteItem
import app.melbenex.formatFileSize
import app.melbenex.hideView
import app.melbenex.shareFiles
import app.melbenex.showDuration
import app.melbenex.showView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.DrawableIds
import resources.LayoutIds
import resources.StringIds
import resources.StyleIds
import resources.ViewIds
import selection.SelectionTouchListener
import selection.SelectionTracker
import media.scan.RecoveryViewModel
import java.io.File

class RecoveredAudios : BaseFragment() {
    private lateinit var tbinding: HomeScreenBinding
    private lateinit var mainAdapter: RecoveredFilesAdapter
    /**
     * Audio rows only, with no ad placeholders. Its size is the count shown in titles and the
     * summary, and it is compared with the adapter's selected count.
     */
    private lateinit var list: ArrayList<RecoveredModel>
    /**
     * The adapter's item list, null until the first load. When a purchase is recorded it is the
     * same object as list; otherwise it is a separate list with ad placeholders inserted.
     */
    private var listWithAds:ArrayList<RecoveredModel>?=null
    private lateinit var registerActivityForResult: ActivityResultLauncher<Intent>
    private lateinit var recoveryViewModel: RecoveryViewModel
    private lateinit var preferences: GCMPreferences
    /**
     * Whether the select-all button currently means "deselect all"; flipped by onSelectAllClick
     * and reset whenever selection mode ends.
     */
    private var allSelected = false
    /**
     * Adapter position of the row last opened in the player, or -1 when none. The activity result
     * deletes only while this is not -1. Because it is an adapter position, it counts ad rows too.
     */
    private var selectedPosition = -1
    private var selectedCount = 0
    /**
     * Total bytes of the listed audios. It starts from recoveryViewModel.audioBytes and drops by
     * each deleted file's length, for the summary text.
     */
    private var totalSize = 0L
    private var touchListener: SelectionTouchListener? = null
    private var selectionHelper: SelectionTracker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tbinding = HomeScreenBinding.inflate(layoutInflater)
        return tbinding.root
    }

    /**
     * Only the counters are reset here; the lists and the adapter are rebuilt by the next view
     * creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        totalSize = 0L
        selectedCount=0
        selectedPosition=-1
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // initViews must come first, because the observer path ends in setupList, which uses the
        // mainAdapter created in setupRecycler.
        setupObservers()
    }

    private fun initViews() {
        // Removes this screen's audio count from the total recovered count and zeroes the audio
        // count, so a total of 10 with 3 audios becomes 7 and 0.
        preferences = GCMPreferences(context)
        val totalRecycle=preferences.getTotalRecoveredCount(0)
        val audiosCount=preferences.getAudiosRecoveredCount(0)
        preferences.setTotalRecoveredCount(totalRecycle-audiosCount)
        preferences.setAudiosRecoveredCount(0)
        // Bound to the view lifecycle, so the callback goes away with the view and system back is
        // routed to handleBack only while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // Scoped to the activity, so this fragment shares the same instance and audioData with the
        // activity's other fragments.
        recoveryViewModel = ViewModelProvider(requireActivity())[RecoveryViewModel::class.java]
        list = ArrayList<RecoveredModel>()
        registerActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result->
                if (result.resultCode== Activity.RESULT_OK && selectedPosition != -1){
                    deleteSingle()
                }
            }

        setupRecycler()

        tbinding.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }
        tbinding.deleteButton.setOnClickListener {
            onDeleteClick(it)
        }
        tbinding.shareButton.setOnClickListener {
            onShareClick(it)
        }
        tbinding.select.setOnClickListener {
            onSelectClick(it)
        }
        tbinding.selectAll.setOnClickListener {
            onSelectAllClick(it)
        }
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    private fun setupRecycler() {
        // A staggered grid with one span is a plain vertical single-column list.
        val layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        tbinding.recyclerView.layoutManager=layoutManager

        mainAdapter = RecoveredFilesAdapter()

        // View type 0 is an audio row, any other type is an ad row
        mainAdapter.viewBinding = { viewGroup, viewType ->
            if (viewType == 0){
                ToggleRowBinding.inflate(LayoutInflater.from(context), viewGroup, false)
            }else{
                CheckboxRowBinding.inflate(LayoutInflater.from(context), viewGroup, false)
            }
        }

        // The tracker keeps no selection of its own. Range changes go to the adapter, and the
        // isSelected and getSelection queries read the adapter's selectedPositions.
        selectionHelper = SelectionTracker(object : SelectionTracker.Callbacks {

            override fun updateSelection(fromPosition: Int, toPosition: Int, isSelected: Boolean, fromStart: Boolean) {

                mainAdapter.setRangeSelected(fromPosition, toPosition, isSelected)
            }

            override fun isSelected(position: Int): Boolean = mainAdapter.selectedPositions.contains(position)
            override fun getSelection(): HashSet<Int> = mainAdapter.selectedPositions
        })
            .withMode(SelectionTracker.Mode.ToggleAndUndo)

        // Turns touch drags over the list into range selections through selectionHelper. A drag
        // starts only when a row's long-click handler calls startDragSelection.
        touchListener = SelectionTouchListener().withSelectListener(selectionHelper)

        touchListener?.let { tbinding.recyclerView.addOnItemTouchListener(it) }
    }

    private fun setupObservers() {
        tbinding.progressBar.showView()
        // Either flag triggers a fresh load below. Without them, the screen waits for whatever
        // audioData already holds or posts later.
        val isRecoverySuccess = arguments?.getBoolean("rec_img_success") ?: false
        val isGallery =
            arguments?.getBoolean("is_from_gallery") ?: false
        // Starts empty so counts read zero until the observer delivers data.
        list = ArrayList()

        recoveryViewModel.audioData.observe(viewLifecycleOwner) { data ->
            tbinding.progressBar.hideView()
            // Skips the work once the fragment is detached, since loading calls getString and
            // checks purchase state with context.
            if(context!=null){
                loadAudios(data)
            }
        }

        if (isRecoverySuccess || isGallery) {
            refreshRecoveryData()
        }
    }

    private fun refreshRecoveryData() {
        // Runs in a standalone scope not tied to the fragment's lifecycle. Results come back only
        // through the audioData observer.
        CoroutineScope(Dispatchers.Default).launch {
            recoveryViewModel.loadAudios()
        }
    }

    private fun clearAdapterSelection() {
        mainAdapter.clearSelection()
    }

    private fun onSelectAllClick(view: View) {
        logGAEvents(this, "REC_AUD_SELECT_ALL")
        // The button is only visible in selection mode, where showSelectionToolbar reveals it, so
        // this flip always happens with selection enabled.
        allSelected = !allSelected
        selectAll(allSelected)
    }

    private fun onSelectClick(view: View) {
        logGAEvents(this, "REC_AUD_SELECT")
        if (!mainAdapter.isSelectionEnabled) {
            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, 0)
            showSelectionToolbar()
            // Rebinding every row lets the bind callback in setupList show each row's checkbox now
            // that selection mode is on.
            mainAdapter.isSelectionEnabled = true
            mainAdapter.notifyDataSetChanged()
        }
    }

    private fun onShareClick(view: View) {
        logGAEvents(this, "REC_AUD_SHARE")
        AppOpenAdsHandler.fromActivity = false
        shareSelected()
    }

    private fun onDeleteClick(view: View) {
        logGAEvents(this, "REC_AUD_DELETE")
        // The dialog opens only when the adapter holds a selection, so confirmDelete always starts
        // with something selected.
        if (mainAdapter.getSelectedCount() > 0) {
            showDeleteDialog()
        } else {
            showToast(getString(StringIds.nothingSelected))
        }
    }

    private fun onBackClick(view: View) {
        logGAEvents(this, "REC_AUD_BACK")
        handleBack()
    }

    private fun showDeleteDialog() {
        val dialog = Dialog(requireContext(), StyleIds.dialogTheme)
        dialog.setContentView(LayoutIds.deleteDialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val btnDelete = dialog.findViewById<AppCompatButton>(ViewIds.confirmButton)
        val btnCancel = dialog.findViewById<AppCompatButton>(ViewIds.cancelButton)
        val tvTitle = dialog.findViewById<TextView>(ViewIds.dialogTitle)
        val tvMessage = dialog.findViewById<TextView>(ViewIds.dialogMessage)

        tvTitle.text = getString(StringIds.deleteDialogTitle)
        tvMessage.text = getString(StringIds.deleteDialogMessage)

        btnDelete.setOnClickListener { confirmDelete(dialog, it) }
        btnCancel.setOnClickListener { cancelDelete(dialog, it) }
        // Not cancelable, so the dialog closes only through its confirm and cancel buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun cancelDelete(dialog: Dialog, view: View) {
        logGAEvents(this, "REC_AUD_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun confirmDelete(dialog: Dialog, view: View) {
        logGAEvents(this, "REC_AUD_DELETE")
        // The deletion runs in the background; progressBarDelete stays visible until it finishes,
        // so the dialog can close at once.
        deleteSelected()
        dialog.dismiss()
    }

    private fun selectAll(enabled: Boolean) {
        if (enabled) {
            allSelected = true
            selectAllInAdapter()
            tbinding.selectAllText.text = getString(StringIds.deselectAllLabel)
            // Counts come from list.size, so ad rows are not counted: 30 audios with 2 ad rows
            // give a title of 30.
            selectedCount = list.size
            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, list.size)
        } else {
            allSelected = false
            clearAdapterSelection()
            tbinding.selectAllText.text = getString(StringIds.selectAllLabel)
            selectedCount = 0
            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, 0)
        }
    }

    private fun showNormalToolbar() {
        tbinding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(resources, DrawableIds.normalNavIcon, null)
        tbinding.toolbar.title = context?.getString(StringIds.recoveredAudiosTitle)

        tbinding.select.showView()
        tbinding.selectAll.hideView()
        tbinding.viewBottom.hideView()
    }

    private fun showSelectionToolbar() {
        tbinding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(resources, DrawableIds.selectionNavIcon, null)

        tbinding.select.hideView()
        tbinding.selectAll.showView()
        tbinding.viewBottom.showView()
    }

    /**
     * Outside selection mode, back leaves the screen: it goes to the success destination after a
     * recovery, otherwise up. Inside selection mode, back only leaves selection mode.
     */
    private fun handleBack() {
        if (!mainAdapter.isSelectionEnabled) {
            val isRecoverySuccess = arguments?.getBoolean("rec_img_success") ?: false
            if (isRecoverySuccess) {
                findNavController().navigate(ViewIds.successDestination)
            } else {
                findNavController().navigateUp()
            }
        } else {
            // Clearing the adapter's selection runs off the main thread; the views are updated
            // only after switching back to Main.
            lifecycleScope.launch(Dispatchers.Default) {
                mainAdapter.isSelectionEnabled = false
                mainAdapter.clearSelectionAsync()
                withContext(Dispatchers.Main) {
                    selectAll(false)
                    showNormalToolbar()
                    // Rebuilt from list.size and totalSize, which are the same values setupList
                    // uses.
                    tbinding.summaryText.text = getString(StringIds.recoveredSummary, list.size, formatFileSize(context,totalSize))
                }
            }
        }
    }

    private fun selectAllInAdapter() {
        mainAdapter.selectAll()
    }

    private fun deleteSelected() {
        tbinding.progressBarDelete.showView()
        // The list shows a copy while the lists below shrink off the main thread.
        mainAdapter.items = listWithAds?.let { ArrayList(it) }
        lifecycleScope.launch(Dispatchers.Default) {
            // Removal goes through the iterator, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            val iterator = listWithAds?.iterator()
            iterator?.let { iter ->
                while (iter.hasNext()) {
                    val item = iter.next()
                    if (item.isSelected) {
                        val file = File(item.filePath)
                        // The length is read before deleteItem, because File.length returns 0 for
                        // a missing file and the size would then not drop.
                        totalSize -= file.length()
                        iter.remove()
                        // When a purchase is recorded, list and listWithAds are one object, so
                        // iter.remove has already taken the item out and this call finds nothing.
                        list.remove(item)
                        deleteItem(file)
                    }
                }
            }
            // Rebuilding places ad rows again after every 12th remaining audio. When ads are
            // shown, this clears and refills the same listWithAds object while the adapter still
            // shows the copy.
            listWithAds = if (Slave.hasPurchased(context)){
                list
            }else{
                buildListWithAds(list)
            }
            mainAdapter.clearSelectionAsync()
            withContext(Dispatchers.Main) {
                tbinding.progressBarDelete.hideView()
                // Switches the adapter from the copy back to the rebuilt list once the background
                // changes are complete.
                mainAdapter.items = listWithAds
                showNormalToolbar()
                selectedCount = 0
                allSelected = false
                mainAdapter.isSelectionEnabled = false
                tbinding.toolbar.title = context?.getString(StringIds.recoveredAudiosTitle)
                // Once the last audio is gone, the empty view replaces the list and the select
                // button is hidden.
                if (list.size > 0) {
                    tbinding.summaryText.text = getString(StringIds.recoveredSummary, list.size, formatFileSize(context,totalSize))
                    tbinding.select.showView()
                } else {
                    tbinding.showItems.hideView()
                    tbinding.noItems.showView()
                    tbinding.select.hideView()
                    tbinding.summaryText.text = getString(StringIds.recoveredSummary, 0, formatFileSize(context,0L))
                }
                mainAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Deletes the one file the player asked to remove. The size is read in the background, the
     * rows are removed on Main, and the file itself is deleted last.
     */
    private fun deleteSingle() {
        CoroutineScope(Dispatchers.Default).launch {
            // selectedPosition indexes mainAdapter.items, which includes ad rows, not list.
            val filePath = mainAdapter.items?.get(selectedPosition)?.filePath
            // A missing path becomes File(""), whose length is 0, so totalSize stays unchanged.
            val file = File(filePath?:"")
            totalSize -= file.length()
            withContext(Dispatchers.Main){
                val item = mainAdapter.items?.get(selectedPosition)
                // Removal is by object, so the same item is dropped from both lists even though
                // its index differs between them.
                mainAdapter.items?.remove(item)
                list.remove(item)
                mainAdapter.notifyItemRemoved(selectedPosition)
                // The rows below move up a place and are bound again with their new positions.
                mainAdapter.notifyItemRangeChanged(selectedPosition, mainAdapter.itemCount - selectedPosition)
                // Reset so a later player result cannot delete a second item at the same position.
                selectedPosition = -1
                selectedCount = 0
                if (list.size > 0) {
                    tbinding.summaryText.text = getString(StringIds.recoveredSummary, list.size, formatFileSize(context,totalSize))
                } else {
                    tbinding.showItems.hideView()
                    tbinding.noItems.showView()
                    tbinding.select.hideView()
                    tbinding.summaryText.text = getString(StringIds.recoveredSummary, 0, formatFileSize(context,0L))
                }
            }
            if (filePath != null) {
                deleteItem(File(filePath))
            }
        }
    }

    /**
     * Shows the list view, hands listWithAds to the adapter and installs the bind callbacks. The
     * adapter is attached at the end, after all callbacks are set.
     */
    private fun setupList() {
        tbinding.noItems.hideView()
        tbinding.showItems.showView()
        mainAdapter.items = listWithAds
        tbinding.summaryText.text =
            getString(StringIds.recoveredSummary, list.size, formatFileSize(context,totalSize))

        mainAdapter.onCreateCallBack = { model, position, viewBinding ->
            val itemBinding = viewBinding as ToggleRowBinding
            itemBinding.fileName.text = File(model.filePath).name
            itemBinding.duration.showDuration(model.filePath)
            if (mainAdapter.isSelectionEnabled) {
                itemBinding.selection.showView()
                // The bottom bar is shown or hidden from every bind, so it follows the selection
                // mode of the last bound row.
                tbinding.viewBottom.showView()
            } else {
                itemBinding.selection.hideView()
                tbinding.viewBottom.hideView()
            }
            val item = mainAdapter.items?.get(position)
            if (item != null) {
                // Copies the adapter's selection into the model flag on each bind. shareSelected
                // and deleteSelected read this flag, not selectedPositions.
                item.isSelected = mainAdapter.selectedPositions.contains(position)
            }
            itemBinding.selection.isChecked = item?.isSelected ?: false
            itemBinding.itemLayout.setOnClickListener {
                if (!mainAdapter.isSelectionEnabled) {
                    openAudio(model.filePath, position)
                } else {
                    mainAdapter.toggleSelection(position)
                }
            }
            itemBinding.itemLayout.setOnLongClickListener {
                if (!mainAdapter.isSelectionEnabled) {
                    mainAdapter.isSelectionEnabled = true
                    mainAdapter.notifyDataSetChanged()
                    showSelectionToolbar()
                }
                touchListener?.startDragSelection(position)
                true
            }
        }
        // Clears the recycled container before adding a new banner, so a reused row never holds
        // two banners.
        mainAdapter.onCreateAdsCallBack = { position, viewBinding ->
            val child = viewBinding as CheckboxRowBinding
            child.rowLayout.removeAllViews()
            val view =  bannerRectangleView("ITEM_VIEW_ADS_AUD")
            child.rowLayout.addView(view)
        }

        // count is the selected count. It is compared with list.size, which holds audio rows only,
        // so equality means every audio is selected. This only ever sets allSelected to true.
        mainAdapter.onSelectionChanged = { count, _ ->
            tbinding.selectAllText.text = getString(
                if (count == list.size) StringIds.deselectAllLabel else StringIds.selectAllLabel
            )

            if (count == list.size){
                allSelected = true
            }

            tbinding.toolbar.title = getString(StringIds.selectedItemsTitle, count)
        }

        tbinding.recyclerView.adapter=mainAdapter
    }

    private fun openAudio(filePath:String, position: Int){
        logGAEvents(this, "REC_AUD_VIEW_ITEM")
        // Kept so the result callback knows which row to remove if the player returns RESULT_OK.
        selectedPosition = position
        val intent = Intent(activity, ListenAudioActivity::class.java)
        intent.putExtra("filepath_for_View",filePath)
        intent.putExtra("is_from_gallery",true)
        registerActivityForResult.launch(intent)
        // The full-screen ad is requested after the player launch is queued.
        showFullScreenAd("RECOVERED_AUDIO", "default")
    }

    private fun shareSelected() {
        CoroutineScope(Dispatchers.Default).launch {
            val selectedItems = ArrayList<String>()
            listWithAds?.let {
                for (item in it) {
                    if (item.isSelected && !item.isTypeAds)
                        selectedItems.add(item.filePath)
                }
            }
            withContext(Dispatchers.Main){
                if (selectedItems.isEmpty()) showToast(getString(StringIds.nothingSelected))
                else context?.shareFiles(selectedItems, "audio/*")
            }

        }
    }

    private fun loadAudios(audioList: ArrayList<RecoveredModel>) {
        lifecycleScope.launch(Dispatchers.Default) {
            // list takes the very ArrayList from audioData, so the reverse below reorders that
            // object in place.
            list = audioList
            async {
                // Newest first (the folder lists the oldest first), then the ad rows after every
                // 12th audio.
                list.reverse()
                listWithAds = if (Slave.hasPurchased(context)){
                    list
                }else{
                    buildListWithAds(list)
                }
            }.await()
            // Size comes from the ViewModel's total, not from summing the files here.
            totalSize = recoveryViewModel.audioBytes
            // Ad rows are only added after audio rows, so listWithAds is empty exactly when there
            // are no audios.
            if (listWithAds==null || listWithAds?.size == 0) {
                withContext(Dispatchers.Main) {
                    tbinding.select.hideView()
                    tbinding.noItems.showView()
                    tbinding.showItems.hideView()
                }
            } else {
                withContext(Dispatchers.Main) {
                    tbinding.progressBar.hideView()
                    setupList()
                }
            }
        }
    }
    /**
     * Returns null for a null input. Otherwise it clears and refills the existing listWithAds
     * object and returns it, so callers receive that same field object.
     */
    private suspend fun buildListWithAds(list: ArrayList<RecoveredModel>?): ArrayList<RecoveredModel>?{
        list?: return null
        if (listWithAds == null) {
            listWithAds = ArrayList()
        } else {
            listWithAds?.clear()
        }

        // An ad placeholder follows every 12th item
        withContext(Dispatchers.IO) {
            val arraySize = list.size
            // With 25 audios, i = 11 and i = 23 give (i + 1) % 12 == 0, so placeholders follow the
            // 12th and 24th audio, giving 27 rows.
            for (i in 0 until arraySize) {
                listWithAds?.add(list[i])

                if (i != 0 && (i + 1) % 12 == 0) {
                    listWithAds?.add(
                        RecoveredModel(
                            "",
                            false,
                            true
                        )
                    )
                }
            }
        }
        // Ends with the audio rows' own ordering kept, with only placeholder rows added between
        // them.
        return listWithAds
    }

}
