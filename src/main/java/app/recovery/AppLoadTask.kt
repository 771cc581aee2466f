/*
 * Scans installed packages off the main thread, stores a record in CalbeVanRepository for each
 * user-installed or updated system app, then marks stored apps whose packages are gone as
 * sleeping. When showLoading is set, onPreExecute and onPostExecute run on the main thread and
 * call the loader callback with true and then false; the listener gets onLoadFinished(true) after
 * both passes. The activity is held weakly, but it has to remain reachable while the background
 * work runs.
 */
package app.recovery

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.AsyncTask
import app.listener.LoadListener
import app.calbevan.SleepingApp
import app.calbevan.CalbeVanRepository
import java.lang.ref.WeakReference

class AppLoadTask(
    activity: Activity,
    private val listener: LoadListener?,
    private val showLoading: Boolean,
    private val callBackLoader: (Boolean) -> Unit,
) : AsyncTask<Void, Void, Void>() {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val repository: CalbeVanRepository = CalbeVanRepository(activity)
    private val TAG = "LoadApplicationRecovery"

    override fun doInBackground(vararg voids: Void): Void? {
        val activity = activityRef.get()!!
        val packageManager = activity.packageManager
        if (packageManager == null) {
            return null
        }
        val applications =
            packageManager.getInstalledApplications(0)
        // Updated system apps also carry FLAG_SYSTEM, so only the first branch catches them; plain
        // system apps match neither branch and are skipped.
        for (applicationInfo in applications) {
            when {
                (applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 -> applicationInfo.packageName?.let {
                    saveAppInfo(
                        it
                    )
                }

                (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 -> applicationInfo.packageName?.let {
                    saveAppInfo(
                        it
                    )
                }
            }
        }
        markUninstalledApps()
        return null
    }


    /**
     * Any failure here, including the !! when a package has no icon, is caught, so it skips only
     * that package's record and the scan goes on. New records are stored with sleeping set to
     * false.
     */
    private fun saveAppInfo(packageName: String) {
        try {
            // Save the icon file
            val context = activityRef.get()!!
            val icon = AppInfoHelper.getAppIcon(context, packageName)!!
            val iconPath = AppInfoHelper.saveIconToFile(icon, context)
            // Get the app name from the package
            val appName = AppInfoHelper.getAppName(context, packageName)
            // Get the app version from the package
            val appVersion = AppInfoHelper.getAppVersion(context, packageName)
            // Get the app file size from the package
            val fileSize = AppInfoHelper.getApkSize(context, packageName)
            // Get the app installation date from the package
            val installationDate = AppInfoHelper.getInstallDate(context, packageName)
            // Create a SleepingApp object with the extracted information
            val app = SleepingApp(
                packageName,
                appName,
                appVersion,
                fileSize,
                installationDate,
                iconPath,
                false
            )
            repository.insertApp(app)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        if (listener != null) listener.onLoadFinished(true)
        if (showLoading) callBackLoader.invoke(false)
    }

    /**
     * Runs after the insert pass; each stored app whose package lookup fails gets sleeping = true
     * and is written back synchronously on this background thread. A null or empty list ends the
     * pass at once.
     */
    private fun markUninstalledApps() {
        val storedApps = repository.getAllApps()
        if (storedApps == null || storedApps.size == 0) return
        for (app in storedApps) {
            if (!activityRef.get()
                    ?.let { context -> AppInfoHelper.isAppInstalled(context, app.pkgName) }!!
            ) {
                app.sleeping = true
                repository.updateAppSync(app)
            }
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
        if (showLoading) {
            callBackLoader.invoke(true)
        }
    }
}
