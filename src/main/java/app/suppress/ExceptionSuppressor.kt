/*
 * Adds one throwable to another as suppressed by calling Throwable's method through reflection.
 * newStrategy supplies a DefaultSuppressionStrategy unless a subclass overrides it.
 */
package app.suppress

import app.suppress.strategy.DefaultSuppressionStrategy
import app.suppress.strategy.SuppressionStrategy
import java.lang.reflect.Method

abstract class ExceptionSuppressor {

    /**
     * Does nothing when addSuppressed was not found.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newStrategy(): SuppressionStrategy = DefaultSuppressionStrategy()

    // Throwable's suppression methods, looked up by reflection; null where Throwable lacks them
    object SuppressMethods {

        // Requires a single Throwable parameter, so only the one-argument overload matches.
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
        }

        // Matched by name alone, taking the first public method found.
        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }
}
