package app.listener

/**
 * Told on the main thread when the installed-apps scan has finished.
 */
interface LoadListener {
    fun onLoadFinished(flag: Boolean)
}
