package q5

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Type of e.a, which holds a c_2 built on the main looper.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class d_2 : MainCoroutineDispatcher(), Delay
