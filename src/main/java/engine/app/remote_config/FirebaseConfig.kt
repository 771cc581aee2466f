/*
 * Wraps the Firebase Remote Config client in a lazily created singleton that, when built, sets a
 * six-hour minimum fetch interval and registers a default for the dashboard view type key. Callers
 * get it through instance, call init to fetch and activate server values, then read
 * getDashBoardType, which queries the client on each call.
 */
package engine.app.remote_config

import android.content.Context

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FirebaseConfig private constructor() {
    private val TAG = "FirebaseConfig"
    var configSettings: FirebaseRemoteConfigSettings
    /**
     * 3600 * 6 = 21600 seconds; fetches within that window reuse cached values instead of
     * contacting the server.
     */
    val cacheExpiration: Long = 3600 * 6 //cache will expire in 6 hours

    /**
     * Reassigned by fetchData and by getDashBoardType before it is returned, so this starting
     * value never reaches callers of getDashBoardType.
     */
    private var mDashBoardViewType: String? = "2"
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig

    init {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpiration)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(
            configSettings
        )


        mFirebaseRemoteConfig.setDefaultsAsync(
            mapOf<String, String?>(
                FirebaseConfigConstant.DASHBOARD_VIEW_TYPE to FirebaseConfigConstant.DASHBOARD_VIEW_TYPE_VALUE,
            )
        )

    }

    companion object {
        private var firebaseConfig: FirebaseConfig? = null

        // Lazily created singleton with double-checked locking
        @JvmStatic
        val instance: FirebaseConfig?
            get() {
                if (firebaseConfig == null) {
                    synchronized(FirebaseConfig::class.java) {
                        if (firebaseConfig == null) {
                            firebaseConfig = FirebaseConfig()
                        }
                    }
                }

                return firebaseConfig
            }
    }

    fun fetchData() {
        mDashBoardViewType =
            mFirebaseRemoteConfig.getString(FirebaseConfigConstant.DASHBOARD_VIEW_TYPE)
    }

    fun init(context: Context?) {
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The task result is true only when activation changed the active values, so
                    // fetchData runs just then.
                    val updated: Boolean = task.result!!
                    if (updated) {
                        fetchData()
                    }
                }
            }
    }

    fun getDashBoardType(): String {
        mDashBoardViewType =
            mFirebaseRemoteConfig.getString(FirebaseConfigConstant.DASHBOARD_VIEW_TYPE)
        return mDashBoardViewType!!
    }


}
