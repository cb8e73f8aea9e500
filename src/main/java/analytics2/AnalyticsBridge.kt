package analytics2

import measurement.AnalyticsHost
import measurement.AnalyticsManager
import measurement.EventListener
import measurement.EventTask
import graph.Callbacks
import resolution.ClassResolver
import descriptors.ClassDescriptor
import javaclasses.ClassId
import encoding.ByteEncoder

import android.os.Bundle
import android.text.TextUtils

/**
 * Each entry point casts target to a different type: a ClassResolver for handle, an AnalyticsHost
 * for logEvent, a ByteEncoder for toBytes. A mismatched target throws ClassCastException.
 */
class AnalyticsBridge constructor(
    val target: Any
) : EventListener, Callbacks.Handler {

    /**
     * Only toBytes builds a bridge this way.
     */
    constructor() : this(ByteEncoder(-1, null, true))

    override fun handle(typeDescriptor: Any?): Iterable<ClassId?> {
        val ti = target as ClassResolver
        val descriptor = typeDescriptor as ClassDescriptor
        // Supertypes whose declaration is not a class, or whose class resolves to null, are
        // dropped from the result.
        return descriptor.typeConstructor.supertypes.mapNotNull { superType ->
            (superType.constructor.declarationDescriptor as? ClassDescriptor)
                ?.let { ti.resolveClass(it) }
        }
    }

    /**
     * Logs a warning when no origin is given, otherwise hands the event to the host's executor.
     *
     * @param origin The origin of the event.
     * @param name Name of the event.
     * @param params Optional parameters for the event. Can be null.
     */
    override fun logEvent(origin: String?, name: String?, params: Bundle?) {
        // A null or empty origin never queues a task. The warning is only logged when the host has
        // a manager.
        if (TextUtils.isEmpty(origin)) {
            val manager = (target as AnalyticsHost).manager
            if (manager != null) {
                val logger = manager.logger
                AnalyticsManager.throwIfNotInitialized(logger)
                logger.warning.log(name, "AppId not known when logging event")
            }
        } else {
            (target as AnalyticsHost).executor().execute(EventTask(this, origin, name, params))
        }
    }

    companion object {
        /**
         * Encodes [text] with a default [ByteEncoder].
         *
         * @param text Text to encode.
         *
         * @return The encoded bytes.
         */
        @JvmStatic
        fun toBytes(text: String?): ByteArray? {
            // Every call creates a new bridge and encoder; nothing is shared between calls.
            return (AnalyticsBridge().target as ByteEncoder).encode(text)
        }
    }
}
