package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.ui.fragments

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.recovery.AppInfoHelper
import com.dorvitra.whatsdelete.service.ChatService
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningService
import engine.app.adshandler.AHandler
import engine.app.analytics.logGAEvents

/**
 * Base of the app's screens: storage access, the chat app's state, the capture service's state,
 * a confirm dialog, toasts, and the ad and analytics calls (answered by the engine's stand-ins).
 */
open class BaseFragment : Fragment() {

    interface DialogCallback {
        fun onNegativeClick(di: DialogInterface?)
        fun onPositiveClick(di: DialogInterface?)
    }

    fun hasStoragePermission(): Boolean = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }

    /** All-files access from R on, the two storage permissions below it. */
    fun hasAllFilesAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
        else hasStoragePermission()

    fun isWhatsAppInstalled(): Boolean = AppInfoHelper.isAppInstalled(requireContext(), "com.whatsapp")

    fun isWhatsAppPermissionGranted(): Boolean = ChatService.isNotificationListenerEnabled(requireContext())

    /** Used and total internal storage, e.g. "12 GB / 64 GB". */
    fun storageInfo(): String? {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        val used = total - stat.availableBytes
        return "${Formatter.formatFileSize(context, used)} / ${Formatter.formatFileSize(context, total)}"
    }

    fun isFileServiceRunning(): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == FileListeningService::class.java.name }
    }

    fun showConfirmDialog(title: String, message: String, positive: String, callback: DialogCallback) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { dialog, _ -> callback.onPositiveClick(dialog) }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> callback.onNegativeClick(dialog) }
            .show()
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun createAdView(place: String): View = AHandler.getInstance().getBannerHeader(activity, place)

    fun trackEvent(category: String, action: String) {
        logGAEvents(context, "${category}_$action")
    }

    /** The screens' full-screen ad call (the ad stand-in shows none). */
    fun showFullScreenAd(adPlace: String, action: String) {
        AHandler.getInstance().showFullAds(activity, adPlace, action, false)
    }

    fun bannerHeaderView(adPlace: String): View = createAdView(adPlace)

    fun bannerRectangleView(adPlace: String): View = AHandler.getInstance().getBannerRectangle(activity, adPlace)
}
