// Stand-in for kotlinx-coroutines-android 1.8.1's HandlerContext: the library's class is internal and
// its base sealed, so it can't be a q5.HandlerDispatcher. Called members only: the constructor taking
// a Handler, with the members HandlerDispatcher leaves abstract. Blocks and delayed resumes are posted
// to the Handler.
@file:OptIn(InternalCoroutinesApi::class)

package q5

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class HandlerContext(private val handler: Handler, private val invokeImmediately: Boolean = false) : HandlerDispatcher() {

    override val immediate: HandlerContext = if (invokeImmediately) this else HandlerContext(handler, true)

    // The immediate form runs a block in place when already on the handler's thread.
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val resume = Runnable { continuation.resume(Unit) }
        handler.postDelayed(resume, timeMillis)
        continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
    }
}
