/*
 * Reads details of an installed package through PackageManager and turns them into display values:
 * APK size, version, label, icon, and a date taken from the APK file's modification time. Each
 * lookup catches only NameNotFoundException and then returns an empty string or null, so an
 * unknown package yields blank fields. saveIconToFile renders an icon into a bitmap, writes it
 * under the app's private "Images" directory and returns that file's absolute path. The helpers
 * share no state and may be called in any order.
 */
package app.recovery

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import engine.app.openads.AppOpenAdsHandler
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.log10
import kotlin.math.pow

@SuppressLint("SimpleDateFormat")
object AppInfoHelper {

    /**
     * Clears AppOpenAdsHandler.fromActivity, then opens the package's store details URL with
     * ACTION_VIEW; no new-task flag is added, so the context should be able to start activities
     * directly.
     */
    fun openPlayStore(context: Context, appPackageName: String?) {
        AppOpenAdsHandler.fromActivity = false
        val playUrl = "https://play.google.com/store/apps/details?id=$appPackageName"
        val playIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(playUrl)
        }
        context.startActivity(playIntent)
    }

    /**
     * Measures only the file at publicSourceDir, the base APK, and formats it through
     * formatFileSize.
     */
    fun getApkSize(context: Context, packageName: String): String {
        var apkSize = ""
        try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            apkSize = formatFileSize(File(applicationInfo.publicSourceDir).length())
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return apkSize
    }

    fun getAppVersion(context: Context, packageName: String): String {
        var appVersion = ""
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            appVersion = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appVersion
    }

    fun getAppIcon(context: Context, packageName: String): Drawable? {
        var appIcon: Drawable? = null
        try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            appIcon = packageManager.getApplicationIcon(applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appIcon
    }

    /**
     * The date is the APK's last-modified time, printed as day/month/four-digit year in the
     * default time zone, so replacing the APK on update moves it.
     */
    fun getInstallDate(context: Context, packageName: String): String {
        var installDate = ""
        try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            installDate = SimpleDateFormat("dd/MM/yyyy").format(Date(File(applicationInfo.sourceDir).lastModified()))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return installDate
    }


    fun getAppName(context: Context, packageName: String): String {
        var appName = ""
        try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            appName = packageManager.getApplicationLabel(applicationInfo) as String
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appName
    }


    /**
     * Reuses the bitmap a BitmapDrawable already holds; anything else is drawn onto a new
     * ARGB_8888 canvas at its intrinsic size. A drawable with no intrinsic size, such as a
     * ColorDrawable reporting -1, gets a 1x1 bitmap so createBitmap never receives zero or
     * negative dimensions.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap 1x1
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The unit comes from the base-1024 logarithm: 1536 bytes gives a ratio of 1.058, so group 1,
     * and 1536/1024 = 1.5 prints as "1.5 KB"; 500 bytes stays in group 0 as "500 B". Zero or
     * negative sizes return "0" with no unit.
     */
    private fun formatFileSize(bytes: Long): String {
        if (bytes <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
        val formattedSize = DecimalFormat("#,##0.#")
        return formattedSize.format(bytes / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }


    /**
     * A successful getApplicationInfo means installed and NameNotFoundException means not; the
     * name must be non-null because of the !!.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        val pm: PackageManager = context.packageManager
        return try {
            pm.getApplicationInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun saveIconToFile(drawable: Drawable, context: Context?): String{
        var savedPath = ""
        try {
            // From Android O, icons may be adaptive rather than BitmapDrawables, so they are
            // rendered; below O the cast expects a BitmapDrawable, and any other type lands in the
            // outer catch, which returns an empty string.
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                drawableToBitmap(drawable)
            }else{
                (drawable as BitmapDrawable).bitmap
            }
            // Private app directory named "Images"
            val directory = ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE)
            // File name made unique by the current time
            val currentTimeMillis = System.currentTimeMillis()
            val path = File(directory, "UniqueFileName$currentTimeMillis.jpg")
            var savedImageURI: Uri? = null
            var fos: OutputStream
            try {
                // If opening or writing fails, savedImageURI stays null and the result is an empty
                // string; on success the absolute path comes back unchanged, since parsing a plain
                // path and printing it again yields the same text.
                fos = FileOutputStream(path)
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
                savedImageURI = Uri.parse(path.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (savedImageURI != null) {
                savedPath = savedImageURI.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return savedPath
    }



}
