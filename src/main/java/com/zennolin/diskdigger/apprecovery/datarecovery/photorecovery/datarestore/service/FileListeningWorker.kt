/*
 * Carries a path list through WorkManager and starts FileListeningService with it when the work
 * runs. enqueueWork stores the list as a string array under "parcelable_Extra" in a one-time
 * request. doWork rebuilds a FileItem from that array and launches the service, returning success
 * only when isAppRunning is false.
 */
package com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.service

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.melbenex.isAppRunning
import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.model.FileItem

class FileListeningWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // The array is null if the key is absent, and the service then receives a null extra.
        val input = inputData.getStringArray("parcelable_Extra")
        // The home screen enqueues this only when the app is not running; otherwise it fails
        // without starting the service.
        return if (!applicationContext.isAppRunning()) {
            // Any exception from building or starting the intent is swallowed, and the work still
            // reports success.
            try {
                val intentService = Intent(applicationContext, FileListeningService::class.java)
                intentService.putExtra("parcelable_Extra", input?.let { FileItem(it.toCollection(ArrayList())) })
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applicationContext.startForegroundService(intentService)
                } else {
                    applicationContext.startService(intentService)
                }
            } catch (e: Exception) {
            }
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {

        fun enqueueWork(
            context: Context, fileItem: ArrayList<String>
        ) {
            // Calls lock on the companion object, so concurrent callers enqueue one at a time.
            // Each call still adds a separate, unnamed request.
            synchronized(this) {
                val myWorkBuilder = OneTimeWorkRequest.Builder(FileListeningWorker::class.java)

                val data = Data.Builder()
                    .putStringArray("parcelable_Extra", fileItem.toTypedArray())
                    .build()

                val myWork =
                    myWorkBuilder.setInputData(data).build() //Create work to pass input data into.

                WorkManager.getInstance(context).enqueue(myWork) //Enqueue work.
            }
        }
    }
}
