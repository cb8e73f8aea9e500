package ui

import android.content.Context
import android.text.SpannableStringBuilder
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
import app.map.model.MapType
import auth.AuthModule
import com.google.android.gms.internal.measurement.d0_2
import com.google.gson.internal.ObjectConstructor
import core.StorageBacked
import datastore.StorageModule
import gateway.GatewayModule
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
import modules.CommonModule
import network.ApiModule
import persistence.MyStorageManager
import repository.DataModule
import repository.RepositoryModule
import routing.RouterModule
import ru.evtatia.sdk.guiCompose.theme.b
import ru.evtatia.sdk.guiCompose.theme.h_2
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.ui.color.InMemoryColorSchemeRepository
import scheduling.SchedulerModule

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
        @JvmField
        var mainComponent: ru.evtatia.sdk.kassa.payments.di.component.c_2? = null
        @JvmField
        var secondaryComponent: ru.evtatia.sdk.kassa.payments.di.component.a_2? = null
        @JvmField
        var walletComponent: ru.evtatia.sdk.kassa.payments.di.component.b? = null

        /**
         * Pads the modifier horizontally and vertically by the theme's `t` dimension.
         */
        @Composable
        fun Modifier.withThemePadding(): Modifier {
            val dimens = h_2.b_3.current as b
            return padding(PaddingValues(horizontal = dimens.t, vertical = (h_2.b_3.current as b).t))
        }

        /**
         * Builds the SDK's main component and, depending on [bankListCheckout],
         * either the bank list component or the payment component.
         */
        fun initSdk(
            bankListCheckout: Boolean,
            context: Context,
            clientApplicationKey: String? = null,
            testParameters: TestParameters,
            uiParameters: UiParameters,
            paymentParameters: PaymentParameters? = null
        ) {
            val router = RouterModule()
            val authModule = AuthModule()
            val options = ru.evtatia.sdk.kassa.payments.di.module.n_2(0)

            // Parameters are kept only when no client key is given. An empty method-type set then
            // widens to every PaymentMethodType. With a client key present, parameters is null.
            val parameters = if (
                paymentParameters != null &&
                paymentParameters.paymentMethodTypes.isEmpty() &&
                clientApplicationKey.isNullOrEmpty()
            ) {
                paymentParameters.copy(paymentMethodTypes = setOf(*PaymentMethodType.values()))
            } else if (
                paymentParameters != null &&
                clientApplicationKey.isNullOrEmpty()
            ) {
                paymentParameters
            } else {
                null
            }

            // The custom return URL is passed on only when parameters is non-null, so it is
            // skipped whenever a client key is given.
            parameters
                ?.customReturnUrl
                ?.let { ru.evtatia.sdk.kassa.payments.utils.b.a(it) }

            InMemoryColorSchemeRepository.setColorScheme(colorScheme = uiParameters.colorScheme)
            // Stores the ruble sign in the SDK's delegated property
            ru.evtatia.sdk.kassa.payments.extensions.a_2.b_3.setValue(
                null,
                ru.evtatia.sdk.kassa.payments.extensions.a_2.a[0],
                SpannableStringBuilder().append('\u20bd')
            )
            // The key is the explicit client key, else the payment parameters' key, else an empty
            // string.
            val component = ru.evtatia.sdk.kassa.payments.di.component.c_2(
                ru.evtatia.sdk.kassa.payments.di.module.r_2(),
                CommonModule(),
                ApiModule(),
                CommonModule(),
                router,
                d0_2(0),
                ru.evtatia.sdk.kassa.payments.di.module.a_2(),
                ru.evtatia.sdk.kassa.payments.config.b(),
                DataModule(),
                options,
                StorageModule(),
                d0_2(0),
                context.applicationContext,
                testParameters,
                clientApplicationKey ?: paymentParameters?.clientApplicationKey.orEmpty()
            )
            // Kept in the companion so later components, built with it as their first argument,
            // share this instance. Each call replaces it.
            mainComponent = component

            // Only one of walletComponent and secondaryComponent is assigned per call; the other
            // keeps whatever an earlier call stored.
            if (bankListCheckout) {
                walletComponent = ru.evtatia.sdk.kassa.payments.di.component.b(
                    component,
                    ru.evtatia.sdk.kassa.payments.di.module.D_2(),
                    CommonModule()
                )
            } else {
                // Requires paymentParameters non-null on this path; a null value throws
                // NullPointerException.
                secondaryComponent = ru.evtatia.sdk.kassa.payments.di.component.a_2(
                    component,
                    CommonModule(),
                    RepositoryModule(),
                    GatewayModule(),
                    StorageModule(),
                    RepositoryModule(),
                    authModule,
                    SchedulerModule(),
                    ru.evtatia.sdk.kassa.payments.paymentAuth.di.f_2(),
                    d0_2(0),
                    SchedulerModule(),
                    paymentParameters!!,
                    uiParameters
                )
            }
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

        /**
         * Maps each map type to its integer id (0..4).
         */
        fun MapType.toMapTypeId(): Int = when (ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NoWhenBranchMatchedException()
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
