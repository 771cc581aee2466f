/*
 * Starts FileListeningService on any broadcast it receives, provided a stored preference flag is
 * set. It asks getAllFiles for the path list and wraps that list in a FileItem under the
 * "parcelable_Extra" key, the key the service reads back.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.melbenex.getAllFiles
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.FileItem
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service.FileListeningService
import engine.app.fcm.GCMPreferences

class BootReceiver : BroadcastReceiver() {

    private fun startListeningService(fileList: ArrayList<String>?, context: Context) {

        // A null or empty list starts nothing, so the service is only launched when there are
        // paths to hand over.
        if (fileList != null && fileList.isNotEmpty()) {
            val fileItem = FileItem(fileList)
            val intentService = Intent(context, FileListeningService::class.java)
            intentService.putExtra("parcelable_Extra", fileItem)
            // From API 26 a background start must use startForegroundService, and the service must
            // then call startForeground, which FileListeningService does in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentService)
            } else {
                context.startService(intentService)
            }
        }
    }

    /**
     * The intent action is never read, so every broadcast delivered here is handled alike.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null) {
            val sharedPreferences = GCMPreferences(context)
            // The flag is read with false passed in, and only a true result leads on to the file
            // lookup.
            val isServiceStarted = sharedPreferences.getAllowedForegroundPer(false)
            if (isServiceStarted) {
                context.getAllFiles { fileList ->

                    startListeningService(fileList, context)
                }
            }
        }
    }

}
