/*
 * Decides how to attach a suppressed exception. When the Android SDK level can't be read, or is 19
 * or higher, it calls addSuppressed on the cause directly; otherwise it hands the pair to the base
 * ThrowableReporter.
 */
package app.compat

import platform.ThrowableReporter

/**
 * Adds suppressed exceptions directly, unless the SDK level is known to be below 19.
 */
internal open class SuppressedExceptionReporter : ThrowableReporter() {
    private object SdkVersion {
        /**
         * Read once, when the object is first used. A reflection failure, a non-Int field or a
         * non-positive value all give null, and null takes the direct addSuppressed path.
         */
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull().takeIf { it != null && it > 0 }
    }

    final override fun reportSuppressed(cause: Throwable, exception: Throwable) {
        val sdk = SdkVersion.sdkInt
        if (sdk == null || sdk >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.reportSuppressed(cause, exception)
        }
    }
}
