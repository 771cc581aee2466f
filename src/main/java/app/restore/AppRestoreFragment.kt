/*
 * Shows saved app records from the repository in a list where the user can search, swipe to
 * delete, multi-select and delete, or tap a row to open a restore dialog after a rewarded prompt.
 * Each resume starts an AppLoadTask with this fragment as its LoadListener; onLoadFinished then
 * observes allAppsLive, and each emission rebuilds appList, a new AppRestoreAdapter and its swipe
 * helper. Selection lives in the adapter's checkedStates array, while the fragment switches the
 * select card, delete card and select bar around it. A package receiver, registered with the view
 * and unregistered in onDestroyView, clears the sleeping flag of an installed or replaced app on a
 * background thread.
 */
package app.restore

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recovery.AppInfoHelper
import app.recovery.AppLoadTask
import app.recovery.SwipeDeleteCallback
import app.restore.adapter.AppRestoreAdapter
import app.calbevan.SleepingApp
import app.calbevan.CalbeVanRepository
import app.listener.LoadListener
import app.restore.listener.ItemClickListener
import app.util.hide
import app.util.show
import com.tools.apprecovery.R
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents
import engine.app.fcm.GCMPreferences
import java.util.concurrent.Executors

class AppRestoreFragment :
    BaseFragment(),
    View.OnClickListener,
    ItemClickListener,
    LoadListener {

    private var loadingLayout: LinearLayout? = null
    /**
     * Set to true on the first emission from allAppsLive; the toolbar back handler reads it to
     * decide whether appsRecoverCount is reset to 0.
     */
    private var dataLoaded: Boolean = false
    private var packageReceiver: PackageChangeReceiver? = null
    private var searchButton: ImageView? = null
    private var clearButton: ImageView? = null
    private var toolbar: MaterialToolbar? = null
    var totalAppsText: TextView? = null
    var selectAllCheckBox: CheckBox? = null
    var emptyLayout: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    private var searchLayout: LinearLayout? = null
    private var searchBarLayout: RelativeLayout? = null
    private var searchEditText: EditText? = null
    private var clearSearchIcon: ImageView? = null
    private var backIcon: ImageView? = null
    private var selectModeCard: CardView? = null
    private var deleteCard: CardView? = null
    private var selectAllText: TextView? = null
    private var selectAllBar: LinearLayout? = null
    private var deleteButton: Button? = null
    private var deleteButtonLayout: LinearLayout? = null
    /**
     * Assigned in onAttach so that registerPackageReceiver and onDestroyView register and
     * unregister the receiver on the same context.
     */
    private lateinit var mContext: Context
    lateinit var gcmPreferences: GCMPreferences
    private var scanTask: AppLoadTask? = null
    /**
     * Replaced by a fresh copy in each displayApps call and handed to the adapter in
     * setupRecyclerView; both delete paths remove from it before deleting from the repository.
     */
    private var appList: ArrayList<SleepingApp>? = null
    private var recoveryManager: CalbeVanRepository? = null
    private var adapter: AppRestoreAdapter? = null
    private var bannerLayout: LinearLayout? = null
    /**
     * Walks adapter positions from the highest down to 0, reading checkedStates at each one, so a
     * removal at position i can only shift positions that were already visited.
     */
    private fun deleteSelectedApps() {
        for (i in adapter?.itemCount!! - 1 downTo 0) {
            val checked = adapter?.checkedStates
            if (checked != null && checked[i]) {
                val appInfo = adapter?.getItem(i)
                if (appInfo != null) appList?.remove(
                    appInfo,
                )
                // Each checked item leaves the on-screen list and is deleted from the repository.
                appInfo?.let { recoveryManager?.deleteApp(it) }
            }
        }

        // After the removals, the select card returns only if rows remain; with 0 left it stays
        // hidden so selection mode cannot be entered on an empty list.
        when (adapter?.itemCount) {
            0 -> selectModeCard?.visibility = View.GONE

            else -> selectModeCard?.visibility = View.VISIBLE
        }
        // Puts the bottom bar back in its normal state: the delete card and select bar are hidden,
        // the delete button layout is shown, and the count reflects what the adapter now holds.
        deleteCard?.visibility = View.GONE
        deleteButtonLayout?.visibility = View.VISIBLE
        selectAllBar?.visibility = View.GONE
        totalAppsText?.text = "Total Apps: " + adapter?.itemCount
        adapter?.exitSelectionMode()
    }

    /**
     * The restore dialog opens only from onFeatureAccess, once the rewarded flow grants access;
     * the position is read when that callback fires, not when the row was tapped, and
     * onCrossAccess does nothing.
     */
    private fun recoverItemAt(position: Int) {
        RewardedUtils(requireActivity()).showRewardedAndContinuePrompt(
            "REWARDED_FEATURE_4",
            R.drawable.ic_app_restore,
            object : RewardedUtils.RewardedContinueCallback {
                override fun onFeatureAccess() {
                    showRecoverDialog(adapter?.getItem(position))
                }

                override fun onCrossAccess() {
                }
            },
        )
    }

    /**
     * A swiped row is removed from appList and from the repository in one step, with no
     * confirmation dialog, unlike the multi-select delete.
     */
    private fun attachSwipeToDelete() {
        val swipeLeft =
            object : SwipeDeleteCallback(context) {
                override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                    val pos = holder.adapterPosition
                    val appInfo = adapter?.getItem(pos)
                    if (appInfo != null) appList?.remove(
                        appInfo,
                    )
                    appInfo?.let { recoveryManager?.deleteApp(it) }
                    totalAppsText?.text = "Total Apps: " + adapter?.itemCount
                    if (adapter?.itemCount == 1) {
                        showNoAppsState()
                    }
                }
            }
        // Runs from setupRecyclerView, so it is attached again each time the list is rebuilt after
        // a load.
        ItemTouchHelper(swipeLeft).attachToRecyclerView(recyclerView)
    }

    /**
     * Each call makes a new AppLoadTask and overwrites scanTask, so onDestroy can cancel only the
     * most recent one; the lambda shows loadingLayout while the task reports it is visible and
     * hides it otherwise.
     */
    private fun scanForBackups() {
        scanTask =
            AppLoadTask(
                requireActivity(),
                this,
                true,
                { isVisible ->
                    loadingLayout?.let { layout ->
                        if (isVisible) {
                            layout.show()
                        } else {
                            layout.hide()
                        }
                    }
                },
            )
        scanTask?.execute()
    }

    /**
     * Besides finding views, this creates appList and recoveryManager, which onLoadFinished and
     * both delete paths use, so it must run before the first scan can finish.
     */
    private fun bindViews(view: View) {
        loadingLayout = view.findViewById(R.id.app_loader_layout)
        bannerLayout = view.findViewById(R.id.banner_layout)
        toolbar = view.findViewById(R.id.app_restore_toolbar)
        searchButton = view.findViewById(R.id.imgRecover)
        clearButton = view.findViewById(R.id.imgClear)
        totalAppsText = view.findViewById(R.id.total_apps)
        selectAllCheckBox = view.findViewById(R.id.select_all)
        emptyLayout = view.findViewById(R.id.area_empty)
        recyclerView = view.findViewById(R.id.list_apps_backup)
        selectModeCard = view.findViewById(R.id.cardSelect)
        selectAllText = view.findViewById(R.id.txtSelect)
        deleteCard = view.findViewById(R.id.cardDelete)
        selectAllBar = view.findViewById(R.id.select_apps_bar)
        searchLayout = view.findViewById(R.id.layoutSearch)
        searchBarLayout = view.findViewById(R.id.layoutSearchBar)
        clearSearchIcon = view.findViewById(R.id.imgSearchClear)
        searchEditText = view.findViewById(R.id.searchEdt)
        backIcon = view.findViewById(R.id.imgBack)
        gcmPreferences = GCMPreferences(requireActivity())
        searchButton?.setOnClickListener(this)
        clearButton?.setOnClickListener(this)
        backIcon?.setOnClickListener(this)
        appList = ArrayList()
        recoveryManager = CalbeVanRepository(context)
        bannerLayout?.addView(getBannerGoogleId("APP_RESTORE_MAIN"))
        // If no data was ever loaded, appsRecoverCount is set to 0 before finishing; otherwise the
        // count stored by displayApps is kept.
        toolbar?.setNavigationOnClickListener {
            logGAEvents(this, "APP_RESTORE_BACK")
            if (dataLoaded) {
                activity?.finish()
            } else {
                gcmPreferences.apply {
                    appsRecoverCount = 0
                }
                activity?.finish()
            }
        }
        val shareIcon: ImageView = view.findViewById(R.id.imgShare)
        // A tap both starts a new scan and shares the share_text string.
        shareIcon.setOnClickListener {
            scanForBackups()
            val shareMessage = context?.resources?.getString(R.string.share_text)
            shareText(shareMessage.toString())
        }
        deleteButtonLayout = view.findViewById(R.id.btnRecover)
        deleteButton = view.findViewById(R.id.btnDelete)
        deleteButton?.setOnClickListener {
            showDeleteDialog()
        }

        selectAllCheckBox?.setOnClickListener {
            if (selectAllCheckBox?.isChecked == true) {
                adapter?.selectAll()
            } else {
                adapter?.unselectAll()
            }
            // The count comes from the check states, since selectedItems fills only as rows rebind.
            selectAllCheckBox?.text = " " + adapter?.checkedStates?.count { it } + " Apps Selected"
        }

        // Enters selection mode only if the adapter is not already in it: the card hides itself,
        // the delete card and select bar appear, and every row is rebound so it picks up the new
        // mode.
        selectModeCard?.setOnClickListener { v ->
            logGAEvents(this, "APP_RESTORE_SELECT")

            if (adapter == null) return@setOnClickListener

            if (!adapter!!.selectionMode) {
                adapter!!.selectionMode = true
                v.visibility = View.GONE
                deleteCard?.visibility = View.VISIBLE
                selectAllBar?.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            }
        }

        deleteCard?.setOnClickListener {
            // The label compared below is set by selectAll in this fragment and by
            // onAllItemsSelected when the adapter reports a change.
            logGAEvents(this, "APP_RESTORE_SELECT_ALL")
            val txt = selectAllText?.text?.toString()
            // The label text is the only record of the toggle state. It must match the exact
            // strings set in selectAll and onAllItemsSelected, or every tap selects all.
            if (txt != "Deselect All") {
                selectAll(true)
            } else {
                selectAll(false)
            }
        }

        // Runs last, after searchEditText and clearSearchIcon have been bound above.
        setupSearch()
    }

    private fun setupSearch() {
        searchEditText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                // Clearing the text does not undo the filter on the current adapter; it starts a
                // new scan, whose load rebuilds appList and the adapter from the repository. Any
                // other text is passed to the adapter's filter.
                override fun afterTextChanged(editable: Editable) {
                    // The outer try also covers the non-null assertion on searchEditText and the
                    // scan start.
                    try {
                        if (searchEditText!!
                                .text
                                .toString()
                                .isEmpty()
                        ) {
                            clearSearchIcon?.visibility = View.VISIBLE
                            scanForBackups()
                        } else {
                            clearSearchIcon?.visibility = View.INVISIBLE
                            try {
                                adapter?.filter?.filter(editable.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgRecover -> {
                showSearchBar()
            }

            // The clear icon is given this fragment as its listener, but its click does nothing.
            R.id.imgClear -> {
            }

            // Setting empty text fires afterTextChanged, so closing the search bar also starts a
            // rescan that restores the full list.
            R.id.imgBack -> {
                hideKeyboard(requireActivity())
                searchEditText?.setText("")
                searchBarLayout?.visibility = View.GONE
                searchLayout?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_restore_apps, container, false)

    /**
     * Clears selectedItems and fills every checkedStates entry with one value; with three rows,
     * true gives [true, true, true] and the label "Deselect All". The label is the value the
     * delete card listener compares, and notifyDataSetChanged rebinds all rows to show the new
     * states.
     */
    private fun selectAll(selectAll: Boolean) {
        adapter?.let { adapterLocal ->
            adapterLocal.selectedItems?.clear()

            if (selectAll) {
                adapterLocal.checkedStates?.fill(true)
                selectAllText?.text = "Deselect All"
            } else {
                adapterLocal.checkedStates?.fill(false)
                selectAllText?.text = "Select All"
            }

            adapterLocal.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the latest scan task, the one held in scanTask.
        scanTask?.cancel(true)
    }

    override fun onDestroyView() {
        // The receiver registered in onViewCreated goes with the view.
        mContext.unregisterReceiver(packageReceiver)
        super.onDestroyView()
    }

    /**
     * Scanning on every resume refreshes the list after the user returns from the restore flow or
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        if (isAdded) {
            scanForBackups()
        }
    }

    /**
     * The keyboard is closed before the rewarded prompt so it does not stay over it.
     */
    override fun onViewClicked(
        view: View?,
        position: Int,
    ) {
        logGAEvents(this, "APP_RESTORE_ITEM_CLICK")
        hideKeyboard(requireActivity())
        recoverItemAt(position)
    }

    /**
     * bindViews runs first so the fields exist before anything reads them; the receiver is
     * registered once for each created view and removed in onDestroyView.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        bindViews(view)
        hideKeyboard(requireActivity())
        registerPackageReceiver()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Only views change here: the selection layout is shown and the select-all box is checked,
     * while the adapter's selection mode and checkedStates are left as they are.
     */
    override fun onViewLongClicked(
        view: View?,
        position: Int,
    ): Boolean {
        deleteButtonLayout?.visibility = View.INVISIBLE
        selectAllBar?.visibility = View.VISIBLE
        selectAllCheckBox?.isChecked = true
        selectModeCard?.visibility = View.GONE
        deleteCard?.visibility = View.VISIBLE
        return false
    }

    /**
     * Keeps the toggle label in step when the adapter reports that every row became checked or
     * unchecked; the delete card listener relies on these exact strings.
     */
    override fun onAllItemsSelected(isSelected: Boolean) {
        if (isSelected) {
            selectAllText?.text = "Deselect All"
        } else {
            selectAllText?.text = "Select All"
        }
    }

    /**
     * The flag argument is not read. Each call adds an observer bound to viewLifecycleOwner, so it
     * stops when the view is destroyed; a null or empty emission shows the empty state, and any
     * other list goes to displayApps.
     */
    override fun onLoadFinished(flag: Boolean) {
        val allApps = recoveryManager?.allAppsLive
        allApps?.observe(
            viewLifecycleOwner,
            Observer { backupApps ->
                dataLoaded = true
                if (backupApps.isNullOrEmpty()) {
                    showNoAppsState()
                } else {
                    displayApps(backupApps as ArrayList<SleepingApp>)
                }
            },
        )
    }

    /**
     * Sorting before the adapter is built makes adapter positions follow name order; a new adapter
     * on each load starts with fresh selection state.
     */
    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        appList?.let { list ->
            list.sortWith(AppNameComparator)
        }
        adapter = AppRestoreAdapter(this, appList!!, this)
        recyclerView?.adapter = adapter
        attachSwipeToDelete()
    }

    /**
     * Copies the emitted list into appList and stores its size; for 5 apps the label reads "Total
     * Apps: 5" and appsRecoverCount becomes 5.
     */
    private fun displayApps(backupApps: ArrayList<SleepingApp>) {
        if (backupApps.size > 0) {
            appList = ArrayList(backupApps)
            emptyLayout?.visibility = View.GONE
            totalAppsText?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            totalAppsText?.text = "Total Apps: " + backupApps.size
            gcmPreferences.appsRecoverCount = backupApps.size
            setupRecyclerView()
            selectModeCard?.visibility = View.VISIBLE
        } else {
            showNoAppsState()
        }
    }

    /**
     * Hides the list, the count and both cards, so neither selection mode nor delete can be
     * started while there is nothing to show.
     */
    private fun showNoAppsState() {
        totalAppsText?.text = "Total Apps: 0"
        emptyLayout?.visibility = View.VISIBLE
        totalAppsText?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        deleteCard?.visibility = View.GONE
        selectModeCard?.visibility = View.GONE
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must pick OK, which
     * deletes every checked row, or Cancel.
     */
    private fun showDeleteDialog() {
        val dialog = Dialog(requireActivity(), R.style.CustomDialog)
        dialog.setContentView(R.layout.dialog_recover_apps)

        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        val deleteButton = dialog.findViewById<AppCompatButton>(R.id.dialog_ok)
        val cancelButton = dialog.findViewById<AppCompatButton>(R.id.dialog_cancel)
        val bannerContainer = dialog.findViewById<LinearLayout>(R.id.banner_layout)
        val adsHandler = AHandler.getInstance()
        bannerContainer.addView(adsHandler.getBannerRectangle(activity, "APP_RESTORE_DELETE"))
        deleteButton.setOnClickListener {
            logGAEvents(this, "APP_RESTORE_DELETE")
            deleteSelectedApps()
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            logGAEvents(this, "APP_RESTORE_CANCEL_DELETE")
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Reuses the delete dialog layout and replaces its header, message, button text and button
     * background; unlike the delete dialog it can be dismissed. The yes button passes the app's
     * package name to AppInfoHelper.openPlayStore.
     */
    private fun showRecoverDialog(appInfo: SleepingApp?) {
        val dialog = Dialog(requireActivity(), R.style.CustomDialog)
        dialog.setContentView(R.layout.dialog_recover_apps)

        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        val appIcon = dialog.findViewById<ImageView>(R.id.app_icon)
        val headerText = dialog.findViewById<TextView>(R.id.txtHead)
        val messageText = dialog.findViewById<TextView>(R.id.txtWant)
        val recoverButton = dialog.findViewById<AppCompatButton>(R.id.dialog_ok)
        val cancelButton = dialog.findViewById<AppCompatButton>(R.id.dialog_cancel)
        val bannerContainer = dialog.findViewById<LinearLayout>(R.id.banner_layout)
        val adsHandler = AHandler.getInstance()
        bannerContainer.addView(adsHandler.getBannerRectangle(activity, "APP_RESTORE_RECOVERY"))
        Glide
            .with(requireContext())
            .load(appInfo?.iconPath)
            .into(appIcon)

        headerText.text = getString(R.string.restore_apps)
        // For an app named Notes this reads the want_to_restore string, a space, then "Notes?".
        messageText.text = getString(R.string.want_to_restore) + " " + appInfo?.appName + "?"

        recoverButton.text = getString(R.string.yes)
        recoverButton.background = resources.getDrawable(R.drawable.yes_button_background, null)

        recoverButton.setOnClickListener {
            logGAEvents(this, "APP_RESTORE_YES")
            AppInfoHelper.openPlayStore(requireActivity(), appInfo?.pkgName)
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            logGAEvents(this, "APP_RESTORE_CANCEL")
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Swaps the search icon row for the input bar, focuses the field and opens the keyboard.
     */
    private fun showSearchBar() {
        searchLayout?.visibility = View.GONE
        searchBarLayout?.visibility = View.VISIBLE
        searchEditText!!.requestFocus()
        showKeyboard()
    }

    /**
     * The "package" data scheme is needed because package broadcasts carry a package: URI in their
     * data, and a filter without a scheme does not match intents that have data.
     */
    private fun registerPackageReceiver() {
        val filter =
            IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                addDataScheme("package")
            }

        packageReceiver = PackageChangeReceiver()
        mContext.registerReceiver(packageReceiver, filter)
    }

    // Marks an app as no longer sleeping once its package is installed or replaced.
    inner class PackageChangeReceiver : BroadcastReceiver() {
        /**
         * Created again from the receiving context on every broadcast, before the background task
         * reads it.
         */
        private var repo: CalbeVanRepository? = null
        /**
         * Holds the package handled last, so a second broadcast for the same package in a row,
         * such as ADDED followed by REPLACED, is ignored.
         */
        private var lastPackage = ""

        override fun onReceive(
            context: Context,
            intent: Intent?,
        ) {
            repo = CalbeVanRepository(context)

            // A data string such as "package:com.example.app" splits on ":" into ["package",
            // "com.example.app"], and index 1 is taken as the package name.
            intent?.dataString
                ?.split(Regex(":"))
                ?.toTypedArray()
                ?.let { data ->
                    if (data.isEmpty()) return
                    val packageName = data[1]

                    when (intent.action) {
                        Intent.ACTION_PACKAGE_REPLACED,
                        Intent.ACTION_PACKAGE_ADDED,
                        -> {
                            if (packageName == lastPackage) return
                            lastPackage = packageName

                            // A new single-thread executor per broadcast keeps the repository
                            // lookup and update off the main thread that runs onReceive.
                            val executor = Executors.newSingleThreadExecutor()
                            executor.execute {
                                recoverPackage(packageName)
                            }
                        }
                    }
                }
        }

        /**
         * Takes the first record stored for the package, clears its sleeping flag and writes it
         * back; an exception, including the case where no record matches, is caught and only
         * printed.
         */
        private fun recoverPackage(packageName: String) {
            try {
                val apps = repo?.getAppByPkg(packageName)

                val appRestore = apps!![0]
                appRestore?.sleeping = false
                repo?.updateApp(appRestore)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares names case-insensitively, so "apple" sorts before "Banana"; a null app or name
     * turns into the text "null" through toString and sorts as that word.
     */
    private object AppNameComparator : Comparator<SleepingApp?> {
        override fun compare(
            app1: SleepingApp?,
            app2: SleepingApp?,
        ): Int {
            val name1 = app1?.appName.toString()
            val name2 = app2?.appName.toString()
            return name1.compareTo(name2, ignoreCase = true)
        }
    }
}
