/*
 * Static helpers for Android UI and Room: they size a dialog's window, read the status bar height,
 * resolve theme attributes, convert dp to pixels, forward Fragment Result API calls to a
 * fragment's parent FragmentManager, and lazily build coroutine dispatchers for a RoomDatabase.
 * The dispatcher helpers keep their only shared state in the database's backingFieldMap, where
 * each dispatcher is stored on first request and reused afterwards.
 */
package app.support.utils

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The app's helpers of this merged class. The library internals that were joined with them
 * (Compose, kotlin-reflect, Room, payment-SDK, Firebase copies no app caller uses) are in
 * CompatUtilsInternals.kt, which the build leaves out.
 */
class CompatUtils {

    companion object {
        @JvmStatic
        fun setupDialogLayout(dialog: Dialog, rootView: ConstraintLayout) {
            // Uses the system density, not the dialog's context; at a density of 2.0 this gives 32
            // px, which becomes the left and right inset.
            val radius = dpToPx(16).toInt()
            dialog.setCancelable(false)
            dialog.setContentView(rootView)
            // A transparent (color 0) background inset horizontally, so with the MATCH_PARENT
            // width below the content spans the screen minus both insets.
            dialog.window?.setBackgroundDrawable(
                InsetDrawable(ColorDrawable(0), radius, 0, radius, 0)
            )
            dialog.window?.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            val resId = context.resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            // getIdentifier returns 0 when no such dimension exists, so the height falls back to 0
            // px.
            return if (resId > 0) {
                context.resources.getDimensionPixelSize(resId)
            } else {
                0
            }
        }

        @JvmStatic
        fun getDisplayMetricsOf(context: Context): DisplayMetrics {
            val metrics = context.resources.displayMetrics
            return metrics
        }

        @JvmStatic
        fun clearFragmentResultListener(
            resultKey: Fragment,
            fragmentManagerKey: String
        ) {
            resultKey.parentFragmentManager.clearFragmentResultListener(fragmentManagerKey)
        }

        @JvmStatic
        fun setFragmentResult(
            requestKey: Fragment,
            fragmentResult: String,
            result: Bundle
        ) {
            requestKey.parentFragmentManager.setFragmentResult(fragmentResult, result)
        }

        @JvmStatic
        fun setFragmentResultListener(
            resultKey: Fragment,
            requestKey: String,
            fragmentManager: (String, Bundle) -> Unit
        ) {
            // Adapts the Kotlin lambda to the FragmentResultListener interface the FragmentManager
            // expects.
            val listenerWrapper = FragmentResultListener { key, bundle -> fragmentManager(key, bundle) }
            // Passing the fragment as lifecycle owner ties delivery to its lifecycle, and a later
            // call with the same requestKey replaces this listener.
            resultKey.parentFragmentManager.setFragmentResultListener(requestKey, resultKey, listenerWrapper)
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, attr: Int): Int {
            val typedValue = TypedValue()
            // With resolveRefs set to true, references are followed to the final value; if the
            // attribute can't be resolved, data keeps its unset default.
            context.theme.resolveAttribute(attr, typedValue, true)
            return typedValue.data
        }

        @JvmStatic
        fun dpToPx(dp: Int): Float {
            val metrics = Resources.getSystem().displayMetrics
            return dp.toFloat() * metrics.density
        }

        @JvmStatic
        fun getTransactionDispatcher(builder: RoomDatabase): CoroutineDispatcher {
            val backingFieldMap = builder.backingFieldMap
            var dispatcher = backingFieldMap.get("TransactionDispatcher")
            // Only the first call wraps transactionExecutor; storing it under this key makes later
            // calls return the same dispatcher instead of a new one.
            if (dispatcher == null) {
                dispatcher = builder.transactionExecutor.asCoroutineDispatcher()
                backingFieldMap.put("TransactionDispatcher", dispatcher)
            }
            return dispatcher as CoroutineDispatcher
        }

        @JvmStatic
        fun getQueryDispatcher(builder: RoomDatabase): CoroutineDispatcher {
            val backingFieldMap = builder.backingFieldMap
            var dispatcher = backingFieldMap.get("QueryDispatcher")
            // Same caching as the transaction dispatcher, but built from queryExecutor under its
            // own key, so the two dispatchers never overwrite each other.
            if (dispatcher == null) {
                dispatcher = builder.queryExecutor.asCoroutineDispatcher()
                backingFieldMap.put("QueryDispatcher", dispatcher)
            }
            return dispatcher as CoroutineDispatcher
        }
    }
}
