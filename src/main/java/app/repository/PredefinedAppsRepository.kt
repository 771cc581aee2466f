/*
 * Gives access to a Room database of predefined apps, built once per process by the first
 * repository constructed. Each write (insert, update or delete) runs on a newly created
 * single-thread executor, and any exception is printed and swallowed, so callers get no completion
 * or failure signal. Reads go straight to the DAO: allApps returns LiveData that Room refreshes
 * after writes, while getCalbeVan queries on the calling thread.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.dorvitra.whatsdelete.db.PredefinedAppsDB
import com.dorvitra.whatsdelete.model.PredefinedApps
import java.util.concurrent.Executors

class PredefinedAppsRepository(context: Context?) {
    companion object {
        /** One database per process, so a write through any repository refreshes every observer. */
        private var database: PredefinedAppsDB? = null
    }
    private val dbName = "db_predefined_apps"
    private fun deleteAppSync(apps: PredefinedApps?) {
        try {
            database?.daoAccess()?.deleteTask(apps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun insertAppSync(apps: PredefinedApps?) {
        try {
            database?.daoAccess()?.insertTask(apps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateAppSync(apps: PredefinedApps?) {
        try {
            database?.daoAccess()?.updateTask(apps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteApp(apps: PredefinedApps?) {
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute { deleteAppSync(apps) }
    }

    val allApps: LiveData<List<PredefinedApps?>?>?
        get() = database?.daoAccess()?.fetchAllPredefinedApps()

    fun getCalbeVan(pkg: String): List<PredefinedApps?>? {
        return database?.daoAccess()?.getSleepingAppFromPkg(pkg)
    }

    fun insertApp(apps: PredefinedApps?) {
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute { insertAppSync(apps) }
    }

    fun updateApp(apps: PredefinedApps?) {
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute { updateAppSync(apps) }
    }

    init {
        // Locking on the database class means that repositories constructed at the same time build
        // only one instance; context must be non-null here or the !! throws.
        synchronized(PredefinedAppsDB::class.java) {
            if (database == null) {
                // fallbackToDestructiveMigration drops and recreates the tables when no migration
                // covers a schema version change, losing the stored apps.
                database =
                    Room.databaseBuilder(
                        context!!.applicationContext,
                        PredefinedAppsDB::class.java,
                        dbName
                    ).fallbackToDestructiveMigration()
                        .build()
            }
        }
    }
}
