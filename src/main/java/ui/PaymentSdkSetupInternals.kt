package ui

// Moved unchanged from PaymentSdkSetup.kt, the other half of an R8-merged class: gson's ConstructorConstructor
// lambda (a new ArrayList), a storage manager's initializing constructor (StorageBacked/MyStorageManager, in no
// served library or file of the tree), androidx transition's ViewUtilsBase.setViewFlags, lifecycle-livedata's
// LiveData.asFlow/Flow.asLiveData, coroutines' resume-if-active helpers and a Compose-kit padding modifier (its
// theme dimension `t` matches no field of the kit's Dimens). No app call site uses them (the app calls androidx's
// asLiveData/asFlow and app.coroutines), so they stay out of the build (listed in left-out.txt).

import android.util.Log
import android.view.View
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.google.gson.internal.ObjectConstructor
import core.StorageBacked
import java.lang.reflect.Field
import java.util.ArrayList
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.withContext
import persistence.MyStorageManager
import ru.evtatia.sdk.guiCompose.theme.b
import ru.evtatia.sdk.guiCompose.theme.h_2

/**
 * Every construct() call returns a new, empty ArrayList, so callers never share one instance.
 */
class PaymentSdkSetup : StorageBacked, ObjectConstructor<Any> {

    /**
     * Initializes the storage manager as part of construction; the no-argument constructor skips
     * this.
     */
    constructor(storageManager: MyStorageManager) {
        storageManager.initialize()
    }

    constructor()

    companion object {
        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        var viewFlagsFetched = false

        /**
         * Pads the modifier horizontally and vertically by the theme's `t` dimension.
         */
        @Composable
        fun Modifier.withThemePadding(): Modifier {
            val dimens = h_2.b_3.current as b
            return padding(PaddingValues(horizontal = dimens.t, vertical = (h_2.b_3.current as b).t))
        }

        /**
         * Emits the live data's values as a conflated flow; the observer is attached on the main thread.
         */
        fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
            // The trySend result is ignored. With conflate() a slow collector sees only the latest
            // value.
            val observer = Observer<T> { trySend(it) }
            // observeForever must run on the main thread, which LiveData asserts.
            withContext(Dispatchers.Main.immediate) { observeForever(observer) }
            awaitClose {
                // The close block may run on any thread, so removal is posted to the main thread.
                ArchTaskExecutor.getInstance().executeOnMainThread { removeObserver(observer) }
            }
        }.conflate()

        /**
         * Collects the flow into live data; a [StateFlow]'s current value is published right away.
         */
        fun <T> Flow<T>.asLiveData(): LiveData<T> =
            (liveData(EmptyCoroutineContext, 5000L) {
                this@asLiveData.collect { emit(it) }
            } as MutableLiveData<T>).also { liveData ->
                val flow = this
                // Publishing a StateFlow's value at once lets observers see it before collection
                // starts. setValue works only on the main thread; elsewhere postValue is used.
                if (flow is StateFlow<T>) {
                    if (ArchTaskExecutor.getInstance().isMainThread) {
                        liveData.value = flow.value
                    } else {
                        liveData.postValue(flow.value)
                    }
                }
            }

        // Resumes only while the continuation is active, so an already completed or cancelled
        // continuation is left alone.
        fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
            if (isActive) {
                resume(value)
            }
        }

        fun <T> CancellableContinuation<T>.resumeWithExceptionIfActive(error: Throwable) {
            if (isActive) {
                resumeWithException(error)
            }
        }
    }

    override fun construct(): Any = ArrayList<Any>()

    /**
     * Replaces the visibility bits of the view's private `mViewFlags` field via reflection.
     */
    fun setViewFlags(view: View, viewFlags: Int) {

        // The field is looked up once per process. The flag is set even when the lookup fails, so
        // it is never retried.
        if (!viewFlagsFetched) {
            fetchViewFlagsField()
        }

        val viewFlagsField: Field? = viewFlagsField
        if (viewFlagsField != null) {

            try {
                val oldViewFlags: Int = viewFlagsField.getInt(view)
                // Clears bits 0x0C, then ORs in viewFlags unmasked. For example, old 0x0D with
                // viewFlags 0x04 gives 0x01 | 0x04 = 0x05. On IllegalAccessException the view is
                // left unchanged.
                viewFlagsField.setInt(view, oldViewFlags and 0x0000000C.inv() or viewFlags)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    private fun fetchViewFlagsField() {
        try {
            viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
            // Needed to read and write a private field.
            viewFlagsField?.setAccessible(true)
        } catch (e: NoSuchFieldException) {
            // The field stays null, so setViewFlags does nothing from then on.
            Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
        }
        viewFlagsFetched = true
    }
}
