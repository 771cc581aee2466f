package app.calbevan

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tools.apprecovery.room.CalbeVanDB
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Installed apps, database reads and waits shared by the app recovery tests. */
object AppRecoveryTestSupport {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Installs a package the way a device lists it: label, version, a 2 KB base APK and an icon. */
    fun installApp(pkg: String, label: String, flags: Int = 0): File {
        val apk = File(context.cacheDir, "$pkg.apk").apply { writeBytes(ByteArray(2048)) }
        val info = PackageInfo().apply {
            packageName = pkg
            versionName = "1.2"
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                this.flags = flags
                nonLocalizedLabel = label
                sourceDir = apk.path
                publicSourceDir = apk.path
            }
        }
        shadowOf(context.packageManager).installPackage(info)
        shadowOf(context.packageManager).setApplicationIcon(pkg, ColorDrawable(Color.RED))
        return apk
    }

    fun uninstallApp(pkg: String) = shadowOf(context.packageManager).removePackage(pkg)

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    fun <T> onDb(block: (CalbeVanRepository) -> T): T =
        Executors.newSingleThreadExecutor().submit(Callable { block(CalbeVanRepository(context)) }).get()

    fun rows(): List<SleepingApp> = onDb { it.getAllApps()!! }

    fun row(pkg: String): SleepingApp? = rows().firstOrNull { it.pkgName == pkg }

    fun store(pkg: String, name: String, sleeping: Boolean, iconPath: String = "") = onDb {
        it.database().daoAccess().insert(SleepingApp(pkg, name, "1.0", "3 MB", "01/02/2023", iconPath, sleeping))
    }

    /** Runs the main looper until the background work the app started shows [done]. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** For work that should change nothing: gives the background threads time, then runs the main looper. */
    fun settle() = repeat(15) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun databaseField() = CalbeVanRepository::class.java.getDeclaredField("database").apply { isAccessible = true }

    private fun CalbeVanRepository.database(): CalbeVanDB = databaseField().get(null) as CalbeVanDB

    /** The database is shared per process; each test gets a fresh application and so a fresh one. */
    fun closeDatabase() {
        (databaseField().get(null) as CalbeVanDB?)?.close()
        databaseField().set(null, null)
    }
}
