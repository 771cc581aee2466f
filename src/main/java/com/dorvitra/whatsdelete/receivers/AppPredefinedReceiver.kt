/*
 * Keeps the PredefinedApps table in step with package broadcasts: an install stores a record built
 * from AppInfoHelper lookups, and a full removal deletes the stored record for that package.
 * Repeat broadcasts for the same package are dropped through two process-wide fields in the
 * companion object. Each onReceive replaces the repository, context and pending list this instance
 * holds, and removal runs in a nested AsyncTask that reads the repository through the receiver.
 */
package com.dorvitra.whatsdelete.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import app.repository.PredefinedAppsRepository
import app.recovery.AppInfoHelper
import app.status.Preferences
import com.dorvitra.whatsdelete.model.PredefinedApps

class AppPredefinedReceiver : BroadcastReceiver() {

    /**
     * Shared by all receiver instances for the life of the process; each branch clears the other
     * field, so an install after a removal of the same package, or the reverse, is not dropped.
     */
    companion object{
        private var lastInstalledPackage:String = ""
        private var lastRemovedPackage = ""
    }
    private var repository:PredefinedAppsRepository?=null
    private var context:Context?=null
    private var pendingApps: ArrayList<String>?=null
    override fun onReceive(ctx: Context?, intent: Intent?) {
        repository = PredefinedAppsRepository(ctx)
        context = ctx
        pendingApps = ArrayList()
        pendingApps!!.addAll(Preferences.getPendingPackages())
        var packageName: String? = null
        intent?.let {
            val dataStr = it.dataString
            // Package broadcasts carry data such as "package:com.example.app"; splitting on ":"
            // gives ["package", "com.example.app"], and index 1 is the package name.
            val data: Array<String>? = if (dataStr != null) {
                Regex(":").split(dataStr, 0).toTypedArray()
            } else null
            data?.let { d ->
                if (d.isNotEmpty()) {
                    packageName = d[1]
                }
            }
        }
        if (packageName != null && intent?.action != null) {
            if (intent.action == Intent.ACTION_PACKAGE_INSTALL
                || intent.action == Intent.ACTION_PACKAGE_ADDED
            ) {
                // Only a repeat of the package seen just before is skipped; any other package in
                // between, or a removal of this one, resets the check.
                if (packageName == lastInstalledPackage) return
                lastInstalledPackage = packageName!!
                lastRemovedPackage = ""
                // The record is flagged pending when Preferences lists the package, and it is
                // built here on the main thread, icon file write included.
                savePredefinedApp(ctx!!,packageName,pendingApps?.contains(packageName));
            } else if (intent.action == Intent.ACTION_PACKAGE_FULLY_REMOVED) {
                if (packageName == lastRemovedPackage) return
                lastRemovedPackage = packageName!!
                lastInstalledPackage = ""
                startPredefinedLoad(packageName)
            }
        }
    }

    private fun savePredefinedApp(context:Context,pkgName: String?, isPending: Boolean?) {
        pkgName?.let {  packageName->

            // Save the icon file
            val iconPath = AppInfoHelper.saveIconToFile(AppInfoHelper.getAppIcon(context, packageName)!!, context)
            // Get the app name from the package
            val appName = AppInfoHelper.getAppName(context, packageName)
            // Get the app version from the package
            val appVersion =  AppInfoHelper.getAppVersion(context, packageName)
            // Get the app file size from the package
            val fileSize =  AppInfoHelper.getApkSize(context, packageName)
            // Get the app installation date from the package
            val installationDate =  AppInfoHelper.getInstallDate(context, packageName)
            // Installation time is left empty
            val installationTime : String = ""
            // Create a PredefinedApps object with the extracted information
            val app = PredefinedApps(
                packageName,
                appName,
                appVersion,
                fileSize,
                installationDate,
                installationTime,
                iconPath,
                isPending
            )
            // Insert the app in the repository
            this.repository?.insertApp(app)

        }
    }
    /**
     * getCalbeVan runs on a background thread, and the delete happens back on the main thread in
     * onPostExecute.
     */
    private fun startPredefinedLoad(packageName: String?) {
        packageName?.let {
            PredefinedAppLoadTask(it, this).execute()
        }
    }

    class PredefinedAppLoadTask internal constructor(
        private val packageName: String,
        private val receiver: AppPredefinedReceiver
    ) : AsyncTask<List<*>?, Void?, List<*>?>() {

        override fun doInBackground(vararg pkg: List<*>?): List<*>? {
            return repository(receiver.repository,packageName)
        }

        private fun repository(repository: PredefinedAppsRepository?,pkg: String): List<*>? {
            return repository?.getCalbeVan(pkg)
        }

        override fun onPostExecute(result: List<*>?) {
            deliverResult(result)
        }

        /**
         * Only the first matching record is deleted; a null or empty result deletes nothing.
         */
        private fun deliverResult(result: List<*>?) {
            if (result != null && !result.isEmpty()) {
                val app = result[0] as PredefinedApps
                receiver.repository?.deleteApp(app)
            }
            super.onPostExecute(result)
        }
    }
}
