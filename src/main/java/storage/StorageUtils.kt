package storage

import android.content.Context
import android.os.Environment
import java.io.File

object StorageUtils {
    /**
     * The absolute paths of the storage volumes: the primary external storage, and the root of
     * each other volume that holds an app folder (its path cut before "/Android/").
     */
    @JvmStatic
    fun getStoragePaths(context: Context?): Array<String> {
        val roots = LinkedHashSet<String>()
        roots.add(Environment.getExternalStorageDirectory().absolutePath)
        context?.getExternalFilesDirs(null)?.filterNotNull()?.forEach { dir ->
            val path = dir.absolutePath
            val cut = path.indexOf("/Android/")
            roots.add(if (cut > 0) path.substring(0, cut) else path)
        }
        // A root inside another one would be walked twice.
        return roots.filter { root -> File(root).exists() && roots.none { root.startsWith("$it/") } }
            .toTypedArray()
    }
}
