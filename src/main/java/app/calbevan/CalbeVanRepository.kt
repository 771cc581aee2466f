/*
 * Keeps one Room database of SleepingApp rows for the whole process and passes each call through
 * to its DAO. Every instance shares the companion's database field, so the init block must run
 * before any method is used. Insert, update and delete each run on a new single-thread executor,
 * so they return before the row changes and print any exception instead of throwing it.
 * updateAppSync and the reads run on the caller's thread.
 */
package app.calbevan

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.tools.apprecovery.room.CalbeVanDB
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CalbeVanRepository(context: Context?) {

    val dbName = "db_sleeping_apps"

    /**
     * A null context throws at the !! below and no repository is built. The database is built once
     * per process and shared, so a write through one repository refreshes every observer.
     */
    init {
        synchronized(CalbeVanDB::class.java) {
            if (database == null) {
                // The application context keeps the shared database from holding the caller's
                // context. fallbackToDestructiveMigration drops and recreates the tables when the
                // schema version changes and no migration is given.
                database = Room.databaseBuilder(context!!.applicationContext, CalbeVanDB::class.java, dbName)
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }

    fun insertApp(app: SleepingApp) {
        // Each call gets its own executor, so two writes made in a row have no guaranteed order
        // between them.
        val executorService: Executor = Executors.newSingleThreadExecutor()
        executorService.execute {
            try {
                database?.daoAccess()?.insert(app)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the calling thread. Room rejects such queries on the main thread unless the builder
     * allows them, and this builder does not.
     */
    fun updateAppSync(app: SleepingApp) {
        database?.daoAccess()?.update(app)
    }

    fun updateApp(app: SleepingApp) {
        val executorService: Executor = Executors.newSingleThreadExecutor()
        executorService.execute {
            try {
                database?.daoAccess()?.update(app)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun deleteApp(app: SleepingApp) {
        val executorService: Executor = Executors.newSingleThreadExecutor()
        executorService.execute {
            try {
                database?.daoAccess()?.delete(app)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Null only if the database was never built.
     */
    val allAppsLive: LiveData<List<SleepingApp>>?
        get() = database?.daoAccess()?.getAllAppsLive()

    /**
     * A blocking read on the caller's thread, under the same main-thread rule as updateAppSync.
     */
    fun getAllApps(): List<SleepingApp>? {
        return database?.daoAccess()?.getAllApps()
    }

    fun getAppByPkg(pkg: String): List<SleepingApp>? {
        return database?.daoAccess()?.getSleepingAppFromPkg(pkg)
    }

    companion object {
        /**
         * Set once under the lock on CalbeVanDB's class object, then reused by every repository.
         */
        private var database: CalbeVanDB? = null
    }
}
