/*
 * Marks one throwable as suppressed by another. It uses Throwable.addSuppressed at API level 19 or
 * above and falls back to ExceptionSuppressor's version otherwise. Sdk reads the level once, when
 * it is first used.
 */
package platform

import app.suppress.ExceptionSuppressor

abstract class SuppressionStrategy : ExceptionSuppressor() {
    
    // SDK_INT is read reflectively so the lookup also works outside Android
    object Sdk {
        /**
         * A missing field, a failed read or a non-positive value all become null.
         */
        @JvmField
        val sdkInt: Int? = kotlin.runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
    
    /**
     * A null level makes the check apiLevel >= apiLevel, which is true. So off-device,
     * isAtLeast(19) is true, while on a level-16 device it is false.
     */
    fun isAtLeast(apiLevel: Int): Boolean = (Sdk.sdkInt ?: apiLevel) >= apiLevel
    
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
