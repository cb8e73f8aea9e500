package ru.evtatia.sdk.auth.api.login

import android.os.Bundle

/** Whether a screen's argument [key] is in the [bundle], read with the classes of [owner]. */
object ArgumentChecker {
    @JvmStatic
    fun hasArgument(owner: Class<*>, bundle: Bundle, key: String): Boolean {
        bundle.classLoader = owner.classLoader
        return bundle.containsKey(key)
    }
}
