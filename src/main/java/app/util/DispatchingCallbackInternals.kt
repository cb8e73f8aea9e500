/*
 * Lets one object serve several callback interfaces. targetFragment picks the branch inside
 * onResult and chain, and callbackSource is cast to whatever that branch needs. onAvailable
 * connects an analytics hub to a crash-reporting proxy, and evaluate is a piecewise power/linear
 * curve; neither of these reads targetFragment. A mismatch between targetFragment and the runtime
 * type of callbackSource surfaces as ClassCastException.
 */
package app.util

import activityresult.ActivityResultData
import activityresult.ResultCallback

import analytics.AnalyticsHub

import android.content.ClipData
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.Toolbar

import bindings.PointsBinding

import breadcrumbs.BreadcrumbCollector
import breadcrumbs.TimedEventLogger

import com.google.android.gms.tasks.Task

import crashanalytics.AnalyticsProxy
import crashanalytics.EventReceiver

import crashlog.CrashLogger

import deferred.DeferredValue
import deferred.ValueProvider

import gestures.DragHelper

import messages.FragmentMessages

import app.text.FragmentNavigation

import observe.ValueObserver

import routes.WaterRoute

import support.AnalyticsEventForwarder
import app.navigation.navigateSafe

import taskutil.ResultContinuation
import taskutil.TaskResults

import topics.TopicRequest
import topics.TopicSync

import java.util.concurrent.TimeUnit

import ru.obtavia.app.ui.fragments.map.GoogleMapFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment
import ru.obtavia.app.ui.fragments.water.WaterFragment
import ru.evtatia.sdk.auth.loading.AuthLoadingFragment
import ru.evtatia.sdk.auth.passport.PassportProfileFragment

/**
 * Library branches R8 merged into DispatchingCallback (the sign-in SDK's activity results, Firebase Messaging topic sync and Remote Config fetch continuations, the Crashlytics
 * analytics connector, a colour-space transfer curve): no app call site uses them and they don't
 * compile against the libraries' public API. Moved here unchanged; this file stays out of the
 * build.
 */
class DispatchingCallbackInternals constructor(
	@JvmField val callbackSource: Any,
	@JvmField val targetFragment: Int
) : Callback,
	DeferredValue.Handler,
	ResultContinuation,
	ResultCallback,
	ValueObserver {

	override fun onResult(value: Any?) {
		// Only 11 selects the loading screen. Every other value, including unexpected ones, goes
		// to the profile screen.
		when (this.targetFragment) {
			11 -> AuthLoadingFragment.c(
				this.callbackSource as AuthLoadingFragment, value as ActivityResultData
			)
			else -> PassportProfileFragment.e(
				this.callbackSource as PassportProfileFragment,
				value as ActivityResultData
			)
		}
	}

	override fun chain(value: Any?): Task<*> {
		return when (this.targetFragment) {
			// Value 4 treats callbackSource as a topic name. The request is scheduled first and
			// its task kept, then syncIfNeeded runs, so the caller receives the scheduled
			// request's task. Any other value wraps callbackSource through TaskResults.of.
			4 -> {
				val topic = this.callbackSource as String
				val sync = value as TopicSync
				val task = sync.schedule(TopicRequest("U", topic))
				sync.syncIfNeeded()
				task
			}
			else -> {
				val fetchResponse = this.callbackSource as com.google.firebase.remoteconfig.internal.c_2.a_2
				TaskResults.of(fetchResponse)
			}
		}
	}

	override fun onAvailable(provider: ValueProvider) {
		val proxy = this.callbackSource as AnalyticsProxy
		val logger = CrashLogger.DEFAULT
		logger.debug("AnalyticsConnector now available.")
		val hub = provider.get() as AnalyticsHub
		val forwarder = AnalyticsEventForwarder(hub)
		val receiver = EventReceiver()
		// Registration is tried under origin "clx" first and falls back to "crash"; a null handle
		// means that origin was refused. The debug message is written only when the tag is
		// loggable at level 3.
		var handle = hub.register("clx", receiver)
		if (handle == null) {
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d(
					"FirebaseCrashlytics",
					"Could not register AnalyticsConnectorListener with Crashlytics origin.",
					null
				)
			}
			handle = hub.register("crash", receiver)
			if (handle != null) {
				Log.w(
					"FirebaseCrashlytics",
					"A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
					null
				)
			}
		}
		// The handle is null only when both origins were refused. That path ends with a warning
		// and leaves the receiver and proxy without a collector or logger.
		if (handle != null) {
			logger.debug("Registered Firebase Analytics listener.")
			val collector = BreadcrumbCollector()
			val eventLogger = TimedEventLogger(forwarder, TimeUnit.MILLISECONDS)
			// The pending handlers are copied and all four fields are set inside one lock on
			// proxy. Code that also synchronizes on proxy therefore sees none or all of them. The
			// receiver and the proxy share the same collector and logger instances.
			synchronized(proxy) {
				for (handler in proxy.pendingHandlers) {
					collector.add(handler)
				}
				receiver.breadcrumbSource = collector
				receiver.eventLogger = eventLogger
				proxy.breadcrumbSource = collector
				proxy.eventLogger = eventLogger
			}
		} else {
			logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
		}
	}

	override fun evaluate(value: Double): Double {
		val function = this.callbackSource as ParametricCurve
		val threshold = function.threshold
		val linearScale = function.linearScale
		// The cutoff is threshold*linearScale. For example, threshold 0.1 and linearScale 2 give a
		// cutoff of 0.2, and value 0.1 becomes 0.05. With gamma 2, offset 0 and scale 1, value
		// 0.81 becomes 0.9. Unlike the other evaluate, no offset is subtracted from value first.
		return if (value >= threshold * linearScale) {
			(Math.pow(value, 1.0 / function.gamma) - function.offset) / function.scale
		} else {
			value / linearScale
		}
	}
}
