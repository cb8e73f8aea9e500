// Stand-in for Firebase Crashlytics (not served by the registry): only the members the app calls.
// It sends nothing anywhere; a recorded exception goes to the Android log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    /** Custom keys attached to later reports (kept here, sent nowhere). */
    val customKeys = HashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        Log.w("FirebaseCrashlytics", "recordException", throwable)
    }

    /** A breadcrumb for later reports; it goes to the Android log. */
    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
