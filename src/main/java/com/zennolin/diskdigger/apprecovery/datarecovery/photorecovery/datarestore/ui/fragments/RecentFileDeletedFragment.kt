/*
 * Shows files from the app's "All Files Recovery" external files folder as images, videos and
 * audios, plus a list of apps from CalbeVanRepository, each in its own RecyclerView with a count
 * label. On every resume the folder is read on an IO coroutine and the lists are refilled on the
 * main thread, while an AppLoadTask scan calls back onLoadFinished, which starts observing the
 * repository's app LiveData. Tapping an item stores it in selectedData and opens a viewer through
 * recoverLauncher. The returned result either copies the file into a public recovery folder,
 * media-scans it and deletes the source, or only deletes it, then removes the entry from its list.
 * Section taps open the matching recovery screen or the app recovery activity.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import app.listener.LoadListener
import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.ListScreenBinding
import app.melbenex.audioExtensions
import app.melbenex.copyToFile
import app.melbenex.imageExtensions
import app.melbenex.videoExtensions
import app.recovery.AppLoadTask
import app.recovery.ui.RecentFilesAdapter
import app.calbevan.CalbeVanRepository
import app.calbevan.SleepingApp
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.MediaType
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.RecentFileDeletedData
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ListenAudioActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewImageActivity
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.activities.ViewVideoActivity
import com.tools.apprecovery.activity.AppRecoveryActivity
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences
import app.res.StringIds
import app.res.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Acts as the LoadListener for the AppLoadTask it starts. The four lists below belong to this
 * fragment and are cleared and refilled in place, with notifyDataSetChanged called on the adapter
 * built from each.
 */
class RecentFileDeletedFragment : BaseFragment(), LoadListener {
    private var recoveryRepo: CalbeVanRepository?= null
    private var recoveryBinding: ListScreenBinding?= null
    private var scanTask: AppLoadTask?= null
    /**
     * Item last tapped, set before a viewer is launched. The copy, delete and list-removal
     * coroutines read it when they run, not when they are launched.
     */
    private var selectedData: RecentFileDeletedData?=null
    private var prefs: GCMPreferences? = null
    /**
     * Becomes non-null once onLoadFinished attaches the observer. It doubles as the guard against
     * observing twice and is what onDestroy detaches.
     */
    private var appsLive: LiveData<List<SleepingApp>>? = null

    private val images = mutableListOf<RecentFileDeletedData>()
    private val videos = mutableListOf<RecentFileDeletedData>()
    private val audios = mutableListOf<RecentFileDeletedData>()
    private val apps = mutableListOf<RecentFileDeletedData>()

    /**
     * Lazy, so each adapter is built on first use in setupRecyclerViews. By then itemClickListener
     * and typeClickListener, which are declared further down, have been initialized; an eager
     * initializer here would run before them.
     */
    private val imagesAdapter by lazy { RecentFilesAdapter(images, itemClickListener, typeClickListener) }
    private val videosAdapter by lazy { RecentFilesAdapter(videos, itemClickListener, typeClickListener) }
    private val audiosAdapter by lazy { RecentFilesAdapter(audios, itemClickListener, typeClickListener) }
    private val appsAdapter by lazy { RecentFilesAdapter(apps, itemClickListener, typeClickListener) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created only on the first view creation; a recreated view keeps the existing instance.
        if (prefs == null) {
            prefs = GCMPreferences(context)
        }
        recoveryBinding = ListScreenBinding.inflate(inflater, container, false)
        return recoveryBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        // Both banners use the same page key and are added on each onViewCreated, into the views
        // of the binding that was just inflated.
        recoveryBinding?.headerRow?.addView(
            AHandler.getInstance().getBannerRectangle(
                activity, "RECENT_FILE_DELETED_PAGE"
            )
        )
        recoveryBinding?.filterRow?.addView(
            AHandler.getInstance().getBannerHeader(
                activity, "RECENT_FILE_DELETED_PAGE"
            )
        )
        recoveryBinding?.toolbar?.setNavigationOnClickListener { view:View ->  onBackClick(view)  }
    }
    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onLoadFinished(reload: Boolean) {
        // Observed once, with the fragment as owner; Room emits again when a later scan changes
        // the table, and each emission replaces the whole app list.
        if (appsLive != null) return
        appsLive = recoveryRepo?.allAppsLive
        // The owner is the fragment rather than its view, so the observer stays attached until
        // onDestroy removes it.
        appsLive?.observe(this) { allPackages ->
            apps.clear()
            if (!allPackages.isNullOrEmpty()) {
                for (packageData in allPackages) {
                    // App entries carry only the icon path and the APP type.
                    apps.add(RecentFileDeletedData(packageData?.iconPath, mediaType = MediaType.APP))
                }
                appsAdapter.notifyDataSetChanged()
                recoveryBinding?.titleLabel?.setColoredCount(
                    apps.size,
                    getString(StringIds.appsLabel)
                )
            } else {
                // An empty or null emission leaves apps cleared, so the label shows 0.
                appsAdapter.notifyDataSetChanged()
                recoveryBinding?.titleLabel?.setColoredCount(
                    apps.size,
                    getString(StringIds.appsLabel)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // All three steps run on every resume: the folder is read again, a new repository and scan
        // task are created, and the header listeners are set again, replacing the earlier ones.
        loadRecentFiles()
        startFileScan()
        setupClickListeners()
    }

    /**
     * Only RESULT_OK acts; a cancelled or other result leaves the file and the lists untouched.
     */
    private fun onRecoverResult(result: ActivityResult) {
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            // A missing Intent or extra counts as false, which leads to a plain delete without
            // copying.
            val isRecovered = result.data?.getBooleanExtra("RECOVER", false) ?: false
            if (isRecovered) {
                copyAndScanRecovered()
            } else {
                deleteSelectedFile()
            }
        }
    }

    override fun onDestroy() {
        // cancel(true) asks the running task to interrupt; the lifecycleScope coroutines end with
        // the fragment's lifecycle.
        scanTask?.cancel(true)
        appsLive?.removeObservers(this)  // Clean observer
        super.onDestroy()
    }

    /*DATA RECOVERY FUNCTIONALITIES*/

    private fun loadRecentFiles() {
        lifecycleScope.launch(Dispatchers.IO) {
            // A null from either call leaves all three lists empty after the clear below.
            val externalMelbeNexFiles = activity?.getExternalFilesDir("All Files Recovery")?.listFiles()

            // Adapters, the lists they show and labels must be touched on the main thread.
            withContext(Dispatchers.Main) {
                images.clear()
                videos.clear()
                audios.clear()
                // Extensions are checked for image, then video, then audio, so a file lands in at
                // most one list, and a file matching none of the sets is skipped. The lists follow
                // listFiles order reversed, and both path fields get the absolute path.
                externalMelbeNexFiles?.reversed()?.forEach {
                    if (imageExtensions.contains(it.extension)) {
                        images.add(RecentFileDeletedData( it.absolutePath,  it.absolutePath, MediaType.IMAGE))
                    } else if (videoExtensions.contains(it.extension)) {
                        videos.add(RecentFileDeletedData( it.absolutePath,  it.absolutePath, MediaType.VIDEO))
                    } else if (audioExtensions.contains(it.extension)) {
                        audios.add(RecentFileDeletedData( it.absolutePath,  it.absolutePath, MediaType.AUDIO))
                    }
                }
                imagesAdapter.notifyDataSetChanged()
                videosAdapter.notifyDataSetChanged()
                audiosAdapter.notifyDataSetChanged()

                recoveryBinding?.sectionLabel?.setColoredCount(
                    images.size,
                    getString(StringIds.imagesLabel)
                )
                recoveryBinding?.footerLabel?.setColoredCount(
                    videos.size,
                    getString(StringIds.videosLabel)
                )
                recoveryBinding?.emptyLabel?.setColoredCount(
                    audios.size,
                    getString(StringIds.audiosLabel)
                )

            }
        }
    }
    private fun copyAndScanRecovered() {
        lifecycleScope.launch(Dispatchers.IO) {
            // A null selection or an APP entry falls back to the top "All File Recovery" folder.
            val folderPath = when (selectedData?.mediaType) {
                MediaType.IMAGE -> "All File Recovery/Images"
                MediaType.VIDEO -> "All File Recovery/Videos"
                MediaType.AUDIO -> "All File Recovery/Audios"
                else -> "All File Recovery"
            }
            val recoveryFolder = File(Environment.getExternalStorageDirectory(), folderPath)
            if (!recoveryFolder.exists()) {
                recoveryFolder.mkdirs()
            }
            // Stops here without copying if nothing is selected or the fragment is detached; the
            // folder may already have been created above.
            val deletedFile = File(selectedData?.filePath ?: return@launch)
            val ctx = context ?: return@launch
            // The copy is named from the current time in milliseconds plus the source extension,
            // so clip.mp4 becomes Recovered_ plus the millis plus .mp4. A source without an
            // extension gives a name ending in a dot.
            val recoveredFile = ctx.copyToFile(
                deletedFile.absolutePath,
                File(recoveryFolder, "Recovered_${System.currentTimeMillis()}.${deletedFile.extension}")
            )
            // Only a non-empty returned path counts as success; a null result skips both the media
            // scan and the deletion of the source.
            if (recoveredFile?.absolutePath.orEmpty().isNotEmpty()) {
                // The scanner gets only the new path, with no MIME types, and its completion
                // callback is ignored.
                ctx.let { context ->
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(recoveredFile?.absolutePath),
                        null
                    ) { _, _ -> }
                }
                // The source is removed only after a successful copy; deleteSelectedFile launches
                // its own IO coroutine.
                deleteSelectedFile()
            }
        }
    }

    private fun deleteSelectedFile() {
        lifecycleScope.launch(Dispatchers.IO) {
            val filePath = selectedData?.filePath ?: return@launch
            val file = File(filePath)
            // List entries are removed only when the file existed and was actually deleted. An APP
            // selection can delete its file but touches no list.
            if (file.exists() && file.delete()) {
                if (selectedData?.mediaType == MediaType.IMAGE) {
                    removeImageItem()
                }
                if (selectedData?.mediaType == MediaType.VIDEO) {
                    removeVideoItem()
                }
                if (selectedData?.mediaType == MediaType.AUDIO) {
                    removeAudioItem()
                }
            }
        }
    }

    private fun startFileScan() {
        // A new repository is made on every resume, but onLoadFinished keeps the LiveData it took
        // the first time.
        recoveryRepo = CalbeVanRepository(context)
        // onLoadFinished reads recoveryRepo, so the repository is created before the task is
        // started.
        scanTask = AppLoadTask(requireActivity(), this, true) {}
        // The task reports back through this fragment's onLoadFinished, and onDestroy cancels it.
        scanTask?.execute()
    }

    private fun setupRecyclerViews() {
        // Lists map to sections as listThree images, listFour videos, listTwo audios and listOne
        // apps. Their count labels are sectionLabel, footerLabel, emptyLabel and titleLabel.
        recoveryBinding?.listThree?.adapter = imagesAdapter
        recoveryBinding?.listFour?.adapter = videosAdapter
        recoveryBinding?.listTwo?.adapter = audiosAdapter
        recoveryBinding?.listOne?.adapter = appsAdapter
    }

    private fun setupClickListeners() {
        // Header rows map rowFour to images, rowFive to videos, rowThree to audios and rowTwo to
        // apps.
        recoveryBinding?.rowFour?.setOnClickListener { view:View ->  onImagesHeaderClick(view)  }
        recoveryBinding?.rowFive?.setOnClickListener { view:View ->  onVideosHeaderClick(view)  }
        recoveryBinding?.rowThree?.setOnClickListener { view:View ->  onAudiosHeaderClick(view)  }
        recoveryBinding?.rowTwo?.setOnClickListener { view:View ->  onAppsHeaderClick(view)  }
    }

    private fun removeImageItem() {
        // Removal relies on selectedData being equal to an entry in the list; the removal and the
        // adapter update are posted to Main because this runs from an IO coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            // remove drops only the first equal entry, if there is one.
            selectedData?.let { images.remove(it) }
            imagesAdapter.notifyDataSetChanged()
            recoveryBinding?.sectionLabel?.setColoredCount(
                images.size,
                getString(StringIds.imagesLabel)
            )
        }
    }
    /**
     * Same steps as removeImageItem, for the videos list and footerLabel; removeAudioItem below
     * does the same with audios and emptyLabel.
     */
    private fun removeVideoItem() {
        lifecycleScope.launch(Dispatchers.Main) {
            selectedData?.let { videos.remove(it) }
            videosAdapter.notifyDataSetChanged()
            recoveryBinding?.footerLabel?.setColoredCount(
                videos.size,
                getString(StringIds.videosLabel)
            )
        }
    }
    private fun removeAudioItem() {
        lifecycleScope.launch(Dispatchers.Main) {
            selectedData?.let { audios.remove(it) }
            audiosAdapter.notifyDataSetChanged()
            recoveryBinding?.emptyLabel?.setColoredCount(
                audios.size,
                getString(StringIds.audiosLabel)
            )
        }
    }

    // Shows the count in the accent color, followed by the label
    private fun AppCompatTextView.setColoredCount(count: Int, label: String) {
        val builder = SpannableStringBuilder()
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended afterwards, the space and the label,
        // from taking the color. With count 12, only the two digits are colored.
        builder.append(count.toString(), ForegroundColorSpan(Color.parseColor("#137DC2")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" $label")
        text = builder
    }



    /*ADAPTER CALLBACK LISTENERS*/
    private val itemClickListener: ((RecentFileDeletedData) -> Unit) = { fileDeleteData ->
        selectedData = fileDeleteData
        val activityIntent = when (fileDeleteData.mediaType) {
            // selectedData was assigned just above, before this choice, so the result handler
            // works on the tapped item. The viewer receives the path under the "filepath_for_View"
            // extra.
            MediaType.IMAGE -> {
                Intent(context, ViewImageActivity::class.java)
            }
            MediaType.VIDEO -> {
                Intent(context, ViewVideoActivity::class.java)
            }
            MediaType.AUDIO -> {
                Intent(context, ListenAudioActivity::class.java)
            }
            MediaType.APP -> {
                // APP items also go through recoverLauncher, so a result from AppRecoveryActivity
                // reaches onRecoverResult with the app entry as selectedData.
                Intent(context, AppRecoveryActivity::class.java)
            }
            else -> {
                Intent()
            }
        }
        activityIntent.putExtra("filepath_for_View", fileDeleteData.filePath)
        recoverLauncher.launch(activityIntent)
        trackEvent("RECENT_FILE_DELETED_PAGE", "")
    }

    /**
     * Section type taps pass the "fetch_recover" type to the chosen recovery destination. APP
     * opens AppRecoveryActivity without waiting for a result, and a null or any other type does
     * nothing.
     */
    private val typeClickListener: ((MediaType?) -> Unit) = { mediaType ->
        when (mediaType) {
            MediaType.IMAGE -> {
                val bundle = Bundle().apply {
                    putString("type", "fetch_recover")
                }
                findNavController().navigate(ViewIds.imagesRecovery, bundle)
                trackEvent("RECENT_FILE_DELETED_PAGE", "")
            }
            MediaType.VIDEO -> {
                val bundle = Bundle().apply {
                    putString("type", "fetch_recover")
                }
                findNavController().navigate(ViewIds.videosRecovery, bundle)
                trackEvent("RECENT_FILE_DELETED_PAGE", "")
            }
            MediaType.AUDIO -> {
                val bundle = Bundle().apply {
                    putString("type", "fetch_recover")
                }
                findNavController().navigate(ViewIds.audiosRecovery, bundle)
                trackEvent("RECENT_FILE_DELETED_PAGE", "")
            }
            MediaType.APP -> {
                val activityIntent = Intent(context, AppRecoveryActivity::class.java)
                startActivity(activityIntent)
                trackEvent("RECENT_FILE_DELETED_PAGE", "")
            }
            else -> {

            }
        }
    }
    /*ADAPTER CALLBACK LISTENERS END*/

    /*HANDLE CLICKS*/
    private fun onImagesHeaderClick(view: View) {
        // The header navigates only when its section is empty; when it has entries, the tap does
        // nothing here. The video and audio headers follow the same rule.
        if (images.size == 0){
            val bundle = Bundle().apply {
                putString("type", "fetch_recover")
            }
            findNavController().navigate(ViewIds.imagesRecovery, bundle)
        }
    }

    private fun onVideosHeaderClick(view: View) {
        if (videos.size == 0){
            val bundle = Bundle().apply {
                putString("type", "fetch_recover")
            }
            findNavController().navigate(ViewIds.videosRecovery, bundle)
        }
    }

    private fun onAudiosHeaderClick(view: View) {
        if (audios.size == 0){
            val bundle = Bundle().apply {
                putString("type", "fetch_recover")
            }
            findNavController().navigate(ViewIds.audiosRecovery, bundle)
        }
    }

    /**
     * Apps follow the same empty-only rule but open AppRecoveryActivity directly instead of
     * navigating.
     */
    private fun onAppsHeaderClick(view: View) {
        if (apps.size == 0){
            val activityIntent = Intent(context, AppRecoveryActivity::class.java)
            startActivity(activityIntent)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. Every item tap
     * reuses this launcher.
     */
    private val recoverLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) {
        onRecoverResult(it)
    }
}
