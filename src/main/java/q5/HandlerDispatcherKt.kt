package q5

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerDispatcherKt {
    /**
     * Tries to create a [HandlerContext] on the main looper, or null when that fails.
     */
    @JvmField
    val Main: HandlerDispatcher? = try {
        // Any throwable here leaves Main as null instead of failing initialization of HandlerDispatcherKt.
        HandlerContext(asHandler(Looper.getMainLooper(), true))
    } catch (e : Throwable) {
        null
    }

    @JvmStatic
    fun asHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // From API 28 Handler.createAsync is called by reflection; a lookup failure here
            // throws and does not fall back.
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                return method.invoke(null, looper) as Handler
            }

            // Below API 28 the three-argument constructor is tried; only NoSuchMethodException
            // falls through to the plain handler.
            try {
                val asyncConstructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                //noinspection UnsafeDiscardedCheckedException
                return asyncConstructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // falls back to a plain handler below
            }
        }

        return Handler(looper)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
