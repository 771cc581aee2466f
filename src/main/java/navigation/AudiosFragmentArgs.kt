package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The scan screen's navigation argument: the caller sends it as "type" (fetch_* or fetch_recover). */
data class AudiosFragmentArgs(val source: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudiosFragmentArgs = AudiosFragmentArgs(bundle.getString("type"))
    }
}
