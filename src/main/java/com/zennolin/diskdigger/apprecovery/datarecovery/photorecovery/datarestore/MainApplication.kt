/*
 * Sets up the process before any screen runs: installs MultiDex, creates a silent notification
 * channel, registers two receivers for package install, replace and remove broadcasts, records the
 * screen size, and reapplies the saved language. attachBaseContext runs before onCreate, so
 * MultiDex is in place before anything else is loaded. The companion fields are written in
 * onCreate and read from elsewhere through the class. Reading the lateinit ones before onCreate
 * has run throws UninitializedPropertyAccessException.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build

import androidx.core.os.LocaleListCompat
import androidx.multidex.MultiDex

import app.receiver.PackageChangeReceiver
import app.util.getLanguageItems
import com.application.appsrc.activity.LanguageActivity
import com.dorvitra.whatsdelete.receivers.AppPredefinedReceiver

import engine.app.EngineAppApplication
import engine.app.fcm.GCMPreferences

class MainApplication : EngineAppApplication() {

    companion object {
        lateinit var instance: MainApplication
        lateinit var packageReceiver: PackageChangeReceiver
        /**
         * Both sizes stay 0 until onCreate copies the display metrics, in pixels.
         */
        var screenWidth = 0
        var screenHeight = 0
    }


    /// Note:  Create notification channel in application class for the android notification

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26, so on older devices no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationChannel = NotificationChannel(
                "ApplicationChannel",
                packageName,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "No sound"
                // Passing null turns the sound off; once the system has created the channel, later
                // changes to its sound or importance are ignored.
                setSound(null, null)
                enableLights(false)
                lightColor = Color.BLUE
                enableVibration(false)
            }


            // getSystemService can return null, so the channel is created only when the manager is
            // available.
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
        }


    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run here, before onCreate, so that classes in secondary dex files can be found.
        MultiDex.install(this)
    }


    private fun registerPackageReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_INSTALL)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
            // Package broadcasts carry a "package:" data URI, and without this scheme the filter
            // would match none of them.
            addDataScheme("package")
        }
        packageReceiver = PackageChangeReceiver()
        // The same filter goes to both receivers, so each broadcast reaches each of them.
        registerReceiver(packageReceiver, intentFilter)
        // The chat part's app records, kept by the same package broadcasts.
        registerReceiver(AppPredefinedReceiver(), intentFilter)
    }

    /* Note
     :- creates the notification channel, registers the package receiver and stores the screen size
    */

    override fun onCreate() {
        super.onCreate()
        instance = this
        createNotificationChannel()
        registerPackageReceiver()
        /// screen size
        val displayMetrics = resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
        // The language chosen on the language screen, kept for every later start.
        val prefs = GCMPreferences(this)
        if (prefs.hasLanguage()) {
            // prefs.language is used as an index into the list from getLanguageItems(), so it must
            // lie within that list's range.
            LanguageActivity.applyLocale(this, LocaleListCompat.forLanguageTags(getLanguageItems()[prefs.language].code))
        }

    }
}
