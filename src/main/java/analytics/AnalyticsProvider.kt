/*
 * Lazily builds one FirebaseAnalytics instance from the default FirebaseApp's context on the first
 * call, then returns that same instance on every later call.
 */
package analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {

    private val lock = Any()

    @Volatile
    private var instance: FirebaseAnalytics? = null

    fun getAnalytics(): FirebaseAnalytics {
        if (instance == null) {
            synchronized(lock) {
                // Checked again under the lock so that two callers racing on the first call create
                // only one instance.
                if (instance == null) {
                    val firebaseApp = FirebaseApp.getInstance()
                    instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
                }
            }
        }
        return instance!!
    }
}
