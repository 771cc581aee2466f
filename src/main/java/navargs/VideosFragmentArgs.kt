package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The scan screen's navigation argument: the caller sends it as "type" (fetch_* or fetch_recover). */
data class VideosFragmentArgs(val fromScreen: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideosFragmentArgs = VideosFragmentArgs(bundle.getString("type"))
    }
}
