@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

/**
 * Decorate `collector` by wrapping its `emit` method using the [withContextUndispatched] function
 * and the coroutine [context].
 */
internal class FlowEmitter(collector: FlowCollector<Any?>, val context: CoroutineContext) : FlowCollector<Any?> {

  // thread context state of [context], computed once
  val value: Any = threadContextElements(context)
  /**
   * Built once so that every emit reuses the same block instead of allocating a new lambda.
   */
  val collectBlock: suspend (Any?) -> Unit = { value -> collector.emit(value) }

  /**
   * Runs the wrapped collector's emit in [context] on the current thread, with no dispatch.
   */
  override suspend fun emit(value: Any?) = withContextUndispatched(context, value, this.value, collectBlock)
}
