/*
 * Routes three unrelated callbacks through one delegate, which each method casts to its own type.
 * onResult hands the delegate and an activity result to AuthLoadingFragment.b, then reacts to a
 * Remote Config activation task, and evaluate applies a piecewise power/linear curve. Each method
 * works only when delegate has the runtime type that method casts to.
 */
package app.util

import activityresult.ActivityResultData
import activityresult.ResultCallback

import android.util.Log

import com.google.android.gms.tasks.Task

import dispatch.IndexedRunnable

import experiments.ExperimentException

import org.json.JSONException

import remoteconfig.ConfigPublishException
import remoteconfig.RemoteConfigClient

import taskutil.TaskContinuation
import taskutil.TaskResults

import ru.evtatia.sdk.auth.loading.AuthLoadingFragment

/**
 * Library branches R8 merged into DelegatingHandler (the sign-in SDK's loading result, Firebase
 * Remote Config's activation continuation, a colour-space transfer curve): no app call site uses
 * them and they don't compile against the libraries' public API. Moved here unchanged; this file
 * stays out of the build.
 */
class DelegatingHandlerInternals constructor(@JvmField val delegate: Any) : Callback,
    TaskContinuation,
    ResultCallback {

    override fun onResult(value: Any?) {
        AuthLoadingFragment.b(this.delegate as AuthLoadingFragment, value as ActivityResultData)
    }

    override fun then(task: Task<*>): Any? {
        val client = this.delegate as RemoteConfigClient
        val activated: Boolean
        // A failed task skips every side effect and returns false. A successful one returns true
        // even when the container is null or publishing to subscribers throws.
        if (task.isSuccessful) {
            val cache = client.activatedConfigs
            // The cached task is reset under the cache's own lock, and the file is deleted under
            // the storage lock. Each step is therefore serialized only against other blocks
            // synchronized on that same object, not against each other.
            synchronized(cache) {
                cache.cachedTask = TaskResults.of(null)
            }
            val storage = cache.storage
            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }
            val container = task.result as com.google.firebase.remoteconfig.internal.b?
            if (container != null) {
                val experiments = container.d
                val updater = client.experimentsUpdater
                if (updater != null) {
                    // Parse and update failures for experiments are logged and swallowed, so
                    // rollout publishing below still runs.
                    try {
                        updater.replaceAll(RemoteConfigClient.toExperimentList(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val notifier = client.rolloutsNotifier
                try {
                    // One state is built from the container, and the same instance goes to every
                    // subscriber through its own runnable on notifier.executor. A
                    // ConfigPublishException from the factory or from any execute call ends the
                    // loop, so the remaining subscribers are skipped.
                    val state = notifier.stateFactory.create(container)
                    for (subscriber in notifier.subscribers) {
                        notifier.executor.execute(IndexedRunnable(3, subscriber, state))
                    }
                } catch (e: ConfigPublishException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            activated = true
        } else {
            activated = false
        }
        return activated
    }

    override fun evaluate(value: Double): Double {
        val function = this.delegate as ParametricCurve
        val threshold = function.threshold
        val linearScale = function.linearScale
        // The cutoff is threshold*linearScale. For example, threshold 0.1 and linearScale 2 give a
        // cutoff of 0.2. With linearOffset 0, value 0.1 takes the linear branch and gives 0.05.
        // With gamma 2 and powerOffset, offset 0 and scale 1, value 0.81 gives 0.9.
        return if (value >= threshold * linearScale) {
            (Math.pow(value - function.powerOffset, 1.0 / function.gamma) - function.offset) / function.scale
        } else {
            (value - function.linearOffset) / linearScale
        }
    }
}
