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
import dragselect.SelectionHelper
import dragselect.TouchListener
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments.SelectionListener
import navigation.AudiosFragmentArgs
import recovery.RecoveryType
import scan.FileScanner
import scan.ScanListener
import scanning.DefaultFileScanner
import storage.StorageUtils
import utils.FileSizeFormatter
import utils.ScanConfig.ScanType
import utils.copyMediaFile
import utils.deleteMediaFile
import utils.gone
import utils.visible

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudiosFragment : BaseFragment(), ScanListener, SelectionListener {
    private var audioList: ArrayList<MediaData>? = null
    private var sourceAudios: ArrayList<MediaData>? = null
    private lateinit var binding: PrimaryLayoutBinding
    private var adapter: MediaAdapter? = null
    private var touchListener: TouchListener? = null
    private var selectionHelper: SelectionHelper? = null
    private var fileScanner: FileScanner? = null

    private var totalSize: Long = 0
    private var selectedCount = 0

    private lateinit var gcmPreferences: GCMPreferences

    private var viewedMedia: MediaData? = null
    /**
     * -1 means no item is open in the player.
     */
    private var viewedPosition = -1
    private var sortMode = 0
    private var source: String? = null
    private val args: AudiosFragmentArgs by navArgs()

    private lateinit var registerActivityForResult: ActivityResultLauncher<Intent>

    /**
     * Results are shown at the later of two events: this callback and the 8-second timeout.
     * Despite its name, scanInProgress marks that results have arrived. Whichever event comes
     * second calls loadAudios.
     */
    override fun onScanResult(size: Long, list: ArrayList<MediaData>) {
        if (context != null) {
            scanInProgress = true
            audioList = list
            totalSize = size
            lifecycleScope.launch(Dispatchers.IO) {
                // The timeout flag is checked on the main thread, where the Handler timeout also
                // runs, so only one of the two paths finds both flags set.
                withContext(Dispatchers.Main) {
                    // Results are shown once the scan timeout has also passed
                    if (timeoutReached) {
                        binding.o.gone()
                        loadAudios(0)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = args.source
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrimaryLayoutBinding.inflate(layoutInflater)
        setupViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshAudioList()
    }

    override fun onDestroy() {
        val context = context ?: return
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("Refresh_File_Observer"))
        super.onDestroy()
        audioList = null
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBack()
    }

    private fun setupViews() {
        // Tied to the view lifecycle, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        gcmPreferences = GCMPreferences(requireActivity())
        binding.c.addView(bannerHeaderView("AUDIOS_PAGE"))
        // Result launchers must be registered before the fragment reaches STARTED, and
        // onCreateView runs before that.
        registerActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleRecoverResult(result)
            }
        setupList()
        bindClickListeners()
    }

    private fun handleRecoverResult(result: ActivityResult) {
        // This only acts when an item was opened from this list. On RESULT_OK, an absent or false
        // RECOVER extra leads to deletion of the viewed file, not recovery.
        if (result.resultCode == Activity.RESULT_OK && viewedPosition != -1) {
            val isRecover = result.data?.getBooleanExtra(RECOVER_KEY, false)
            if (isRecover == true) recoverViewedAudio() else deleteViewedAudio()
        }
    }

    private fun bindClickListeners() = with(binding) {
        v.setNavigationOnClickListener { onBackClicked(it) }
        j.setOnClickListener { onDeleteSelectedClicked(it) }
        s.setOnClickListener { onAddFromGalleryClicked(it) }
        r.setOnClickListener { onRecoverDeletedClicked(it) }
        i.setOnClickListener { onDoneClicked(it) }
        k.setOnClickListener { onFilterClicked(it) }
    }

    private fun onBackClicked(v: View?) {
        logGAEvents("AUDIOS_BACK")
        handleBack()
    }

    private fun onDeleteSelectedClicked(v: View?) {
        logGAEvents("AUDIOS_DELETE_SELECTED")
        // Deletion needs a non-empty list and at least one selected item; otherwise a toast asks
        // for a selection.
        if (audioList != null && (audioList?.size ?: 0) > 0 && selectedCount > 0) {
            showDeleteConfirmDialog()
        } else {
            activity?.getString(R.string.select_at_least_one_file)?.let { showToast(it) }
        }
    }

    private fun onAddFromGalleryClicked(v: View?) {
        val bundle = Bundle()
        bundle.putBoolean("is_from_gallery", true)
        findNavController().navigate(R.id.recoveredFilesFragment, bundle)
        showInterstitial("AUDIOS_PAGE", "default")
    }

    private fun onRecoverDeletedClicked(v: View?) {
        logGAEvents("AUDIOS_RECOVER_DELETED")
        if (audioList != null && (audioList?.size ?: 0) > 0 && selectedCount > 0) {
            val activity = activity ?: return
            // The recover options dialog opens only from the rewarded prompt's continue callback.
            RewardedUtils(activity)
                .showRewardedAndContinuePrompt("REWARDED_FEATURE_3", R.drawable.ic_recover) {
                    showRecoverOptionsDialog()
                }
        } else {
            activity?.getString(R.string.select_at_least_one_file)?.let { showToast(it) }
        }
    }

    private fun onDoneClicked(v: View?) {
        // Done stores the zero audio-size string in place of the last count and size summary.
        gcmPreferences.setAudioSize(getString(R.string.zero_audio_size))
        findNavController().navigateUp()
    }

    private fun onFilterClicked(v: View?) {
        showSortPopup()
    }

    /**
     * The first back press leaves selection mode or clears the selection. Only when neither
     * applies does it navigate up.
     */
    private fun handleBack() {
        val hasSelection = (audioList?.size ?: 0) > 0 && selectedCount > 0
        val inSelectionMode = adapter?.isInSelectionMode == true
        if (hasSelection || inSelectionMode) clearSelection() else findNavController().navigateUp()
    }

    /**
     * This clears the isSelected flags on every item in sourceAudios, then resets the count and
     * leaves selection mode.
     */
    private fun clearSelection() {
        binding.p.visible()
        lifecycleScope.launch(Dispatchers.Default) {
            val iterator = sourceAudios?.iterator()
            async {
                while (iterator?.hasNext() == true) {
                    iterator.next().isSelected = false
                }
            }.await()
            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.reloadItems()
            withContext(Dispatchers.Main) {
                binding.p.gone()
                hideToolbarActions()
            }
        }
    }

    /**
     * Cached data is reused only when both lists exist, for example when the view is recreated
     * from the back stack. Otherwise a full scan runs.
     */
    private fun refreshAudioList() {
        val audios = sourceAudios
        val list = audioList
        if (audios != null && list != null) updateListState(audios) else startAudioScan()
    }

    /**
     * sourceAudios keeps the same instance across loads; it is cleared and refilled rather than
     * replaced. A null input returns null and leaves sourceAudios unchanged.
     */
    private suspend fun prepareAudios(list: ArrayList<MediaData>?): ArrayList<MediaData>? {
        if (list == null) return null
        if (sourceAudios == null) sourceAudios = ArrayList() else sourceAudios?.clear()
        withContext(Dispatchers.Default) {
            sourceAudios?.addAll(list)
        }
        return sourceAudios
    }

    /**
     * A null or empty list shows the empty state and stores "0 | " plus the formatted zero size.
     * Otherwise the header count comes from audioList, not from the list passed in. The stored
     * summary is "<count> | <size>"; for example, 12 files give "12 | " followed by the formatted
     * totalSize.
     */
    private fun updateListState(list: List<MediaData>?) {
        if (list.isNullOrEmpty()) {
            binding.m.gone()
            binding.n.visible()
            gcmPreferences.setAudioSize("0 | " + FileSizeFormatter.formatSize(context, 0L))
        } else {
            adapter?.setItems(list)
            binding.m.visible()
            binding.n.gone()
            binding.x.text =
                getString(R.string.found_audios, audioList?.size, FileSizeFormatter.formatSize(context, totalSize))
            gcmPreferences.setAudioSize(
                audioList?.size.toString() + " | " + FileSizeFormatter.formatSize(context, totalSize)
            )
        }
    }

    /**
     * Sorts audioList in place: 0 puts the newest modification date first, 1 puts the largest
     * first, and any other value keeps scan order. A null or empty list shows the empty state and
     * leaves sourceAudios untouched.
     */
    private fun loadAudios(sortType: Int) {
        if (audioList != null && audioList?.size != 0) {
            lifecycleScope.launch(Dispatchers.Default) {
                val audios = audioList ?: return@launch
                when (sortType) {
                    0 -> audios.sortByDescending { it.dateModified }
                    1 -> audios.sortByDescending { it.mediaSize }
                }
                val prepared = prepareAudios(audios)
                withContext(Dispatchers.Main) {
                    binding.o.gone()
                    updateListState(prepared)
                }
            }
        } else {
            binding.o.gone()
            binding.m.gone()
            binding.n.visible()
        }
    }

    private fun setupList() {
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.t.setLayoutManager(layoutManager)

        adapter = MediaAdapter(this, activity)
        binding.t.setAdapter(adapter)
        val mode = SelectionHelper.Mode.ToggleAndUndo
        selectionHelper = SelectionHelper(object : SelectionHelper.SelectionCallback {
            override fun onSelectionRange(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val selection = adapter?.selectedSet ?: return@launch
                    // The range is inclusive at both ends, so start 3 and end 5 change three rows,
                    // matching the count end - start + 1 passed below.
                    for (index in start..end) {
                        if (isSelected) selection.add(index) else selection.remove(index)
                    }
                    selectedCount = selection.size
                    withContext(Dispatchers.Main) {
                        adapter?.notifyItemRangeChanged(start, end - start + 1)
                    }
                }
            }

            override fun isSelected(index: Int): Boolean {
                return adapter?.selectedSet?.contains(index) ?: false
            }

            override fun getSelection(): HashSet<Int>? {
                return adapter?.selectedSet
            }
        }).withMode(mode)
        touchListener = TouchListener().withSelectListener(selectionHelper)
        selectionHelper?.withMode(mode)
        touchListener?.let { binding.t.addOnItemTouchListener(it) }
    }

    private fun showDeleteConfirmDialog() {
        val dialog = Dialog(requireContext(), R.style.CustomDialogTheme)
        dialog.setContentView(R.layout.custom_recover_delete)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val positiveButton = dialog.findViewById<AppCompatButton>(R.id.positiveButton)
        val negativeButton = dialog.findViewById<AppCompatButton>(R.id.negativeButton)
        val title = dialog.findViewById<TextView>(R.id.title)
        val description = dialog.findViewById<TextView>(R.id.description)
        val adContainer = dialog.findViewById<LinearLayout>(R.id.ad_place_holder)
        adContainer.addView(
            AHandler.getInstance()
                .getBannerRectangle(activity, "AUDIOS_PAGE")
        )
        title.text = getString(R.string.delete_recover_title)
        description.text = getString(R.string.delete_confirm_desc)
        positiveButton.setOnClickListener { v: View? -> confirmDeleteClicked(dialog, v) }
        negativeButton.setOnClickListener { v: View? -> cancelDeleteClicked(dialog, v) }
        // Not cancelable: the dialog closes only through one of its buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun confirmDeleteClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIOS_DELETE")
        deleteSelectedFiles()
        dialog.dismiss()
    }

    private fun cancelDeleteClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIOS_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun showRecoverOptionsDialog() {
        val dialog = Dialog(requireContext(), R.style.CustomDialogTheme)
        dialog.setContentView(R.layout.all_recover_option)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val negativeButton = dialog.findViewById<AppCompatButton>(R.id.negativeButton)
        val shareEt = dialog.findViewById<ConstraintLayout>(R.id.shareEt)
        val saveEt = dialog.findViewById<ConstraintLayout>(R.id.saveEt)
        val adContainer = dialog.findViewById<LinearLayout>(R.id.ad_place_holder)
        adContainer.addView(
            AHandler.getInstance()
                .getBannerRectangle(activity, "ALL_IMG_PAGE")
        )
        shareEt.setOnClickListener { v: View? -> onSaveRecoverClicked(dialog, v) }
        saveEt.setOnClickListener { v: View? -> onShareRecoverClicked(dialog, v) }
        negativeButton.setOnClickListener { v: View? -> onCancelRecoverClicked(dialog, v) }
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun onSaveRecoverClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIOS_SAVE_RECOVER")
        recoverAudios(false) { count, _ ->
            findNavController().navigate(R.id.recoverSuccessFragment, buildResultBundle(count))
        }
        dialog.dismiss()
    }

    private fun onShareRecoverClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIO_SHARE_RECOVER")
        AppOpenAdsHandler.fromActivity = false
        recoverAudios(true) { _, uris ->
            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            shareIntent.type = "audio/*"
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, null))
        }
        dialog.dismiss()
    }

    private fun onCancelRecoverClicked(dialog: Dialog, v: View?) {
        logGAEvents("AUDIO_CANCEL_DELETE")
        dialog.dismiss()
    }

    private fun showSortPopup() {
        val location = IntArray(2)
        binding.k.getLocationOnScreen(location)
        val anchorPoint = Point()
        anchorPoint.x = location[0]
        anchorPoint.y = location[1]
        val inflater = RadioGroupBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = inflater.root
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = width
        popupWindow.height = height
        popupWindow.isFocusable = true
        // A background drawable lets the focusable popup close on outside touches. Gravity 0
        // places it at the anchor's screen position plus 200 px across and 60 px down.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        val popupGravity = 0
        val offsetX = anchorPoint.x + 200
        val offsetY = anchorPoint.y + 60
        popupWindow.showAtLocation(inflater.root, popupGravity, offsetX, offsetY)
        // The overlay shown here is hidden again in onPopupDismissed.
        binding.g.visible()
        if (sortMode == 0) inflater.c.setChecked(true) else if (sortMode == 1) inflater.e.setChecked(
            true
        )
        inflater.f.setOnClickListener { v: View? -> onSortOneSelected(popupWindow, v) }
        inflater.d.setOnClickListener { v: View? -> onSortZeroSelected(popupWindow, v) }
        popupWindow.setOnDismissListener { onPopupDismissed() }
    }

    /**
     * Choosing the sort that is already active only dismisses the popup.
     */
    private fun onSortOneSelected(popupWindow: PopupWindow, v: View?) {
        popupWindow.dismiss()
        if (sortMode == 1) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            sortMode = 1
            startAudioRescan()
        }
    }

    private fun onSortZeroSelected(popupWindow: PopupWindow, v: View?) {
        if (sortMode == 0) {
            popupWindow.dismiss()
        } else {
            popupWindow.dismiss()
            sortMode = 0
            startAudioScan()
        }
    }

    private fun onPopupDismissed() {
        if (activity?.window != null) {
            binding.g.gone()
        }
    }

    /**
     * With no adapter, or in selection mode, a tap toggles the item. Otherwise it opens the player
     * and remembers the item for the result handler.
     */
    override fun onAudioItemClick(position: Int, data: MediaData?) {
        val selectionMode = adapter == null || adapter?.isInSelectionMode == true
        if (!selectionMode) {
            logGAEvents("AUDIOS_ITEM_VIEW")
            activity?.runOnUiThread {
                viewedPosition = position
                viewedMedia = data
                val intent = Intent(context, ListenAudioActivity::class.java)
                intent.putExtra("filepath_for_View", data?.mediaPath)
                registerActivityForResult.launch(intent)
            }

            showInterstitial("AUDIOS_PAGE", "default")
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                val selection = adapter?.selectedSet ?: return@launch
                // remove returns false when the position was absent, so this toggles the position
                // in or out of the selection.
                if (!selection.remove(position)) selection.add(position)
                selectedCount = selection.size
                withContext(Dispatchers.Main) {
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    private var scanInProgress = false
    private var timeoutReached = false

    /**
     * This resets both flags and arms the 8000 ms gate. For example, a scan that finishes at 3 s
     * shows its list at 8 s, and one that finishes at 12 s shows it at 12 s.
     */
    private fun startAudioScan() {
        timeoutReached = false
        scanInProgress = false

        binding.o.visible()

        val timeoutPeriod = 8000L
        Handler(Looper.getMainLooper()).postDelayed(
            { this.onFirstScanTimeout() },
            timeoutPeriod
        )

        lifecycleScope.launch(Dispatchers.IO) {
            scanAudiosFor(source == "fetch_recover")
        }
    }

    private fun onFirstScanTimeout() {
        timeoutReached = true
        if (scanInProgress) {
            binding.o.gone()
            loadAudios(0)
        }
    }

    /**
     * Same gate as startAudioScan, but when the timeout comes second it loads sorted by size (type
     * 1) instead of by date.
     */
    private fun startAudioRescan() {
        timeoutReached = false
        scanInProgress = false

        binding.o.visible()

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
        if (scanInProgress) {
            binding.o.gone()
            loadAudios(1)
        }
    }

    /**
     * Each call creates a new scanner that reports back to this fragment. With fetchRecover, only
     * the file names in the app's "All Files Recovery" folder are scanned against that folder; if
     * the folder is absent, the name array is null.
     */
    private fun scanAudiosFor(fetchRecover: Boolean) {
        fileScanner = DefaultFileScanner(this)
        if (fetchRecover) {
            val files = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()
                ?.map { it.name }?.toTypedArray()

            fileScanner?.startScan(
                files,
                ScanType.SCAN_AUDIOS,
                activity?.getExternalFilesDir("All Files Recovery")
            )
        } else {
            fileScanner?.startScan(StorageUtils.getStoragePaths(context), ScanType.SCAN_AUDIOS, null)
        }
    }

    override fun onScanProgress(result: String) {
    }

    /**
     * Selection mode and the close-style header are entered only once. Every call then starts a
     * drag selection from the given position.
     */
    override fun onSelectionChanged(position: Int) {
        if (adapter != null && adapter?.isInSelectionMode == false) {
            adapter?.setSelectionMode(true)
            adapter?.notifyDataSetChanged()
            showRecoveredHeader()
        }
        touchListener?.startDragSelection(position)
    }

    private fun showRecoveredHeader() = with(binding) {
        v.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_cross, null)
        s.gone()
        k.gone()
    }

    private fun hideToolbarActions() = with(binding) {
        v.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.back_arrow, null)
        k.visible()
        s.visible()
    }

    /**
     * Indices in selectedSet point into sourceAudios, so every target item is collected before
     * anything is removed; removing first would shift later indices onto the wrong items. Indices
     * past the end are skipped by getOrNull.
     */
    private fun deleteSelectedFiles() {
        binding.p.visible()
        CoroutineScope(Dispatchers.IO).launch {
            val toDelete = ArrayList<MediaData>()
            async {
                adapter?.selectedSet?.forEach { index ->
                    sourceAudios?.getOrNull(index)?.let { toDelete.add(it) }
                }
                toDelete.forEach { media ->
                    val file = File(media.mediaPath ?: return@forEach)
                    // The length is read before deleting because File.length() returns 0 once the
                    // file is gone. Items with a null path are not deleted but are still removed
                    // from both lists below.
                    totalSize -= file.length()
                    deleteMediaFile(file)
                }
            }.await()
            async {
                audioList?.removeAll(toDelete.toSet())
                sourceAudios?.removeAll(toDelete.toSet())
                adapter?.selectedSet?.clear()
            }.await()
            selectedCount = 0
            adapter?.setSelectionMode(false)
            adapter?.reloadItems()
            withContext(Dispatchers.Main) {
                binding.p.gone()
                updateListState(sourceAudios)
                hideToolbarActions()
            }
        }
    }

    /**
     * This needs both lists and a viewed item. The size is reduced before the file is removed.
     */
    private fun deleteViewedAudio() {
        binding.p.visible()
        CoroutineScope(Dispatchers.IO).launch {
            if (audioList == null || sourceAudios == null || viewedMedia == null) return@launch
            audioList?.remove(viewedMedia)
            val file = viewedMedia?.mediaPath?.let { File(it) }
            totalSize -= file?.length() ?: 0L
            if (file != null) {
                deleteMediaFile(file)
            }
            async { sourceAudios?.remove(viewedMedia) }.await()
            withContext(Dispatchers.Main) {
                binding.p.gone()
                updateListState(sourceAudios)
            }
            viewedMedia = null
            viewedPosition = -1
        }
    }

    /**
     * Each selected file is copied into "All File Recovery/Audios" on shared storage as
     * Recovered_<millis>.<extension>. Copies that return null are skipped and not counted. URIs
     * are collected only when sharing.
     */
    private fun recoverAudios(share: Boolean, onRecovered: (Int, ArrayList<Uri>) -> Unit) {
        binding.p.visible()
        CoroutineScope(Dispatchers.IO).launch {
            // mkdirs runs only when the folder is missing, so existing recovered files stay in
            // place.
            val dir = File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios")
            if (!dir.exists()) dir.mkdirs()
            val uris = ArrayList<Uri>()
            var count = 0
            adapter?.selectedSet?.forEach { index ->
                val context = context ?: return@forEach
                val path = sourceAudios?.getOrNull(index)?.mediaPath ?: return@forEach
                val original = File(path)
                val copied = copyMediaFile(
                    context,
                    original.absolutePath,
                    File(dir, "Recovered_" + System.currentTimeMillis() + "." + original.extension)
                ) ?: return@forEach
                count++
                if (share) {
                    // The authority is the package name plus ".provider" and has to match the
                    // FileProvider declared for this app.
                    uris.add(FileProvider.getUriForFile(context, context.packageName + ".provider", copied))
                }
            }
            withContext(Dispatchers.Main) {
                binding.p.gone()
                onRecovered(count, uris)
            }
        }
    }

    private fun recoverViewedAudio() {
        binding.p.visible()
        CoroutineScope(Dispatchers.IO).launch {
            if (audioList != null && viewedMedia != null) {
                val dir = File(Environment.getExternalStorageDirectory(), "All File Recovery/Audios")
                if (!dir.exists()) dir.mkdirs()
                val original = viewedMedia?.mediaPath?.let { File(it) }
                if (original != null) {
                    val recovered = context?.let {
                        copyMediaFile(
                            it,
                            original.absolutePath,
                            File(dir, "Recovered_" + System.currentTimeMillis() + "." + original.extension)
                        )
                    }
                    if (recovered?.absolutePath != null && recovered.absolutePath != "") {
                        // Registers the new copy with the media store so it shows up in media
                        // apps.
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(recovered.absolutePath),
                            null
                        ) { _, _ -> }
                    }
                }
                withContext(Dispatchers.Main) {
                    binding.p.gone()
                    findNavController().navigate(R.id.recoverSuccessFragment, buildResultBundle(1))
                }
                viewedMedia = null
                viewedPosition = -1
            }
        }
    }

    private fun createEmptyMedia() = MediaData().apply {
        mediaPath = null
        mediaTitle = null
        mediaSize = 0
        dateModified = 0
        fileUri = null
        mediaType = 5
    }

    /**
     * The receiver maps the ordinal back to RecoveryType, so the enum order has to stay fixed.
     */
    private fun buildResultBundle(count: Int) = Bundle().apply {
        putInt("recovered_success", count)
        putInt("recovered_type", RecoveryType.AUDIOS.ordinal)
    }

    companion object {
        /**
         * Boolean extra in the player's result: true means recover, and anything else means
         * delete.
         */
        private const val RECOVER_KEY = "RECOVER"
    }
}
