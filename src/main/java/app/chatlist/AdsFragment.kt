/*
 * Wraps ad calls to the AHandler singleton and reaches into the host activity for permissions and
 * window styling. The permission helpers cast the activity to BaseActivity and assert it is
 * non-null, so they work only while the fragment is attached to such a host. setActionBarVisible
 * drives setFullscreen: a hidden action bar goes with a translucent status bar, and a shown one
 * goes with that flag cleared.
 */
package app.chatlist

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorvitra.whatsdelete.activities.BaseActivity
import engine.app.adshandler.AHandler
import app.permission.PermissionResultCallback

/**
 * Fragment wrapping common Ad functionality
 *
 */
open class AdsFragment : Fragment() {
    /**
     * Load banner header from AHandler
     *
     * @param adId Id passed to AHandler for the banner
     * @return A view containing a Banner
     */
    fun loadBannerHeader(adId: String?): View {
        return AHandler.getInstance().getBannerHeader(requireActivity(), adId)
    }

    /**
     * Check if the host activity has all permissions
     *
     * @return Returns True if All permission are Grant
     */
    fun isHostReady(): Boolean {
        // Needs an attached BaseActivity host: a null activity fails at the !!, and any other host
        // type fails at the cast.
        return (activity as BaseActivity?)!!.hasAllPermissions()
    }

    /**
     * Asks the host activity to request storage permissions
     *
     * @param resultCallback  Callback handed to the host activity
     * @param requestCode Number handed to the host activity with the callback
     */
    fun notifyHost(resultCallback: PermissionResultCallback?, requestCode: Int) {
        (activity as BaseActivity?)!!.requestStoragePermissions(
            resultCallback,
            requestCode
        )
    }

    /**
     * Shows or hides the support ActionBar and toggles fullscreen accordingly
     *
     * @param visible
     */
    fun setActionBarVisible(visible: Boolean) {
        val myActivity = requireActivity() as AppCompatActivity
        // With no support ActionBar the method returns early, so the status bar flags are left
        // untouched as well.
        val actionBar = myActivity.supportActionBar ?: return

        if (visible) {
            actionBar.show()
            setFullscreen(false)
        } else {
            actionBar.hide()
            setFullscreen(true)
        }
    }

    /**
     * Sets the translucent status bar flag when true, otherwise clears it
     *
     * @param fullScreen True to make the status bar translucent
     */
    fun setFullscreen(fullScreen: Boolean) {
        // Enable transparent status bar
        if (fullScreen) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        } else {
            // Disable transparent status bar
            val winParams = requireActivity().window.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            // Masks out only the translucent-status bit and keeps every other window flag, so
            // flags holding A and that bit end up holding just A.
            winParams.flags = winParams.flags and bits.inv()
            requireActivity().window.attributes = winParams
            // Also clears FLAG_LAYOUT_NO_LIMITS, which the true branch never sets, so leaving
            // fullscreen drops it even if it was set elsewhere.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * Shows a full screen ad through AHandler
     *
     * @param pageId  Page id
     * @param eventId Event id
     */
    fun showInterstitial(pageId: String, eventId: String) {
        AHandler.getInstance().showFullAds(requireActivity(), pageId, eventId, false)
    }

    companion object {
    }
}
