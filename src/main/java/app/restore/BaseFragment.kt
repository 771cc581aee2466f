/*
 * Shared helpers for the app's fragments: a banner view from the ad handler for a given page, a
 * plain-text share chooser, and calls that hide or show the soft keyboard. Each call reads the
 * host activity at that moment and keeps no state.
 */
package app.restore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import engine.app.adshandler.AHandler

/**
 * The banner, share and keyboard calls the app's fragments share.
 */
open class BaseFragment : Fragment() {

    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    fun getBannerGoogleId(pageId: String): View =
        AHandler.getInstance().getBannerHeader(requireActivity(), pageId)

    fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
    }

    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard() {
        // Without a host activity or a focused view, it does nothing.
        val view = activity?.currentFocus ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
