/*
 * Keeps a repository of SleepingApp records in step with package install and full-removal
 * broadcasts. onReceive pulls out the package name, drops repeated broadcasts using
 * companion-level last-seen names, and then queries the repository on a background AsyncTask. The
 * result handler runs on the main thread. It either records an installed app with its name,
 * version, size, install date and saved icon, or marks an uninstalled one as sleeping, notifies
 * the user and saves it. The context and repository fields are set at the start of each onReceive,
 * and those later callbacks read them.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import app.recovery.AppInfoHelper
import app.recovery.NotificationHelper
import app.calbevan.SleepingApp
import app.calbevan.CalbeVanRepository

class PackageChangeReceiver : BroadcastReceiver() {

    private var context: Context? = null

    private var repository: CalbeVanRepository? = null

    /**
     * Builds a not-sleeping SleepingApp from the package's current info and inserts it; a null
     * name returns at once.
     */
    private fun addInstalledPackage(context: Context, packageName: String?) {
        if (packageName == null) return
        var app: SleepingApp? = null
        val icon = AppInfoHelper.getAppIcon(context, packageName)
        val iconPath = if (icon != null) AppInfoHelper.saveIconToFile(icon, context) else null
        // app stays null when the icon couldn't be loaded or saved
        if (iconPath != null) {
            AppInfoHelper.run {
                app = SleepingApp(
                    packageName, getAppName(context, packageName),
                    getAppVersion(context, packageName), getApkSize(context, packageName),
                    getInstallDate(context, packageName), iconPath, false
                )
            }
        }
        app?.let { repository?.insertApp(it) }
    }


    /**
     * Inserts the package when the repository has no record of it, or re-adds it when its stored
     * record is sleeping; an existing awake record is left alone.
     */
    fun onPackageInstalled(packageName: String?) {
        if (packageName == null) return
        object : AsyncTask<List<SleepingApp>, Void, List<SleepingApp>?>() {

            override fun doInBackground(vararg params: List<SleepingApp>): List<SleepingApp>? =
                repository?.getAppByPkg(packageName)

            override fun onPostExecute(apps: List<SleepingApp>?) {
                if (apps != null && apps.isNotEmpty()) {
                    // Only the first matching record decides.
                    if (apps[0].sleeping) {
                        addInstalledPackage(context!!, packageName)
                    }
                } else {
                    addInstalledPackage(context!!, packageName)
                }
                super.onPostExecute(apps)
            }

        }.execute()
    }


    /**
     * For a package that has a record, marks the first record as sleeping, notifies the user and
     * saves the change; unknown packages are ignored.
     */
    fun onPackageUninstalled(packageName: String?) {
        if (packageName == null) return
        object : AsyncTask<List<SleepingApp>, Void, List<SleepingApp>?>() {

            override fun doInBackground(vararg params: List<SleepingApp>): List<SleepingApp>? {
                return repository?.getAppByPkg(packageName)
            }

            override fun onPostExecute(apps: List<SleepingApp>?) {
                if (apps != null && apps.isNotEmpty()) {
                    val app = apps[0]
                    app.sleeping = true
                    NotificationHelper.showNotification(
                        context!!,
                        "You just uninstalled ${app.appName} from your phone",
                        "would you like to install it again?"
                    )
                    repository?.updateApp(app)
                }
                super.onPostExecute(apps)
            }

        }.execute()
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        repository = CalbeVanRepository(context)
        this.context = context
        if (intent == null) return
        // The data string has the form "package:<name>"
        val parts = intent.dataString?.let { Regex(":").split(it, 0) }?.toTypedArray()
        if (parts == null || parts.isEmpty()) return
        // For example, "package:com.example" splits into ["package", "com.example"], so index 1
        // holds the name.
        val packageName = parts[1]
        if (intent.action == null) return
        if (intent.action == Intent.ACTION_PACKAGE_INSTALL || intent.action == Intent.ACTION_PACKAGE_ADDED) {
            // A repeat of the last handled install is dropped; clearing lastRemovedPackage lets
            // the next removal of any package, this one included, go through.
            if (packageName == lastAddedPackage) return
            lastAddedPackage = packageName
            lastRemovedPackage = ""
            onPackageInstalled(packageName)
        } else if (intent.action == Intent.ACTION_PACKAGE_FULLY_REMOVED) {
            // Mirrors the install branch, so install and removal of the same package can
            // alternate.
            if (packageName == lastRemovedPackage) return
            lastRemovedPackage = packageName
            lastAddedPackage = ""
            onPackageUninstalled(packageName)
        }
    }

    /**
     * These live in the companion, so the duplicate check carries across receiver instances within
     * the process.
     */
    companion object {
        private var lastAddedPackage: String = ""
        private var lastRemovedPackage: String = ""
    }

}
