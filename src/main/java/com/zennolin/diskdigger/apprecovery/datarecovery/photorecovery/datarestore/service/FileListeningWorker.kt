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

class FileListeningWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val input = inputData.getString("parcelable_Extra")
        // Fails without starting the service when the app is not running.
        return if (applicationContext.isAppRunning()) {
            try {
                val intentService = Intent(applicationContext, FileListeningService::class.java)
                intentService.putExtra("parcelable_Extra", input)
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
            // Holding the companion's lock serializes concurrent enqueue calls. Each call enqueues
            // its own one-time request, so nothing is deduplicated.
            synchronized(this) {
                val myWorkBuilder = OneTimeWorkRequest.Builder(FileListeningWorker::class.java)

                val data = Data.Builder()
                    .putAll(mutableMapOf("parcelable_Extra" to fileItem))
                    .build()

                val myWork =
                    myWorkBuilder.setInputData(data).build() //Create work to pass input data into.

                WorkManager.getInstance(context).enqueue(myWork) //Enqueue work.
            }
        }
    }
}
