/*
 * Builds the payment SDK's dependency components and keeps them in nullable static fields. initSdk
 * first settles the payment parameters. It then registers the color scheme and the ruble sign with
 * the SDK. Next it builds a KassaComponent and stores it in mainComponent. Last, it builds either
 * the bank list component or the payment component on top of it. MapType.toMapTypeId gives each
 * map type a numeric id.
 */
package ui

import android.content.Context
import android.text.SpannableStringBuilder
import app.map.model.MapType
// The module names below are the components' own modules under the names this file passes them by.
import ru.evtatia.sdk.kassa.payments.di.module.UserModule as AuthModule
import ru.evtatia.sdk.kassa.payments.di.module.FlowModule as d0_2
import ru.evtatia.sdk.kassa.payments.di.module.StorageModule
import gateway.GatewayModule
import ru.evtatia.sdk.kassa.payments.di.module.AndroidModule as CommonModule
import ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule as ApiModule
import ru.evtatia.sdk.kassa.payments.di.module.DataModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentsComponent as RepositoryModule
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule as RouterModule
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.ui.color.InMemoryColorSchemeRepository
import scheduling.SchedulerModule

/**
 * The payment SDK's setup: [initSdk] builds its components for the checkout screen that starts.
 */
class PaymentSdkSetup {

    /**
     * JvmField exposes these as plain static fields to Java callers, and all of them stay null
     * until initSdk assigns them.
     */
    companion object {
        @JvmField
        var mainComponent: ru.evtatia.sdk.kassa.payments.di.component.KassaComponent? = null
        @JvmField
        var secondaryComponent: ru.evtatia.sdk.kassa.payments.di.component.a_2? = null
        @JvmField
        var walletComponent: ru.evtatia.sdk.kassa.payments.di.component.BankListComponent? = null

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
            val options = ru.evtatia.sdk.kassa.payments.di.module.Options(0)

            // The client key decides the parameters. If the key is null or empty, a non-null
            // paymentParameters with an empty paymentMethodTypes set is copied to allow every
            // PaymentMethodType, and a non-empty set is kept as given. A non-empty key such as
            // "abc" yields null.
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

            // If the chosen parameters carry a custom return URL, it is handed to the SDK before
            // the components are built. With null parameters this step is skipped.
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
            // For the client key argument, an explicit clientApplicationKey wins even when it is
            // empty. Only when it is null does the code fall back to the key in paymentParameters,
            // and then to an empty string.
            val component = ru.evtatia.sdk.kassa.payments.di.component.KassaComponent(
                ru.evtatia.sdk.kassa.payments.di.module.AppModule(),
                CommonModule(),
                ApiModule(),
                CommonModule(),
                router,
                d0_2(0),
                ru.evtatia.sdk.kassa.payments.di.module.ProviderModule(),
                ru.evtatia.sdk.kassa.payments.config.ConfigModule(),
                DataModule(),
                options,
                StorageModule(),
                d0_2(0),
                context.applicationContext,
                testParameters,
                clientApplicationKey ?: paymentParameters?.clientApplicationKey.orEmpty()
            )
            // This is assigned before the branch, so every call replaces mainComponent but only
            // one of walletComponent and secondaryComponent. The other keeps whatever an earlier
            // call left in it.
            mainComponent = component

            // The bank-list branch builds its component from the main component alone and does not
            // read paymentParameters.
            if (bankListCheckout) {
                walletComponent = ru.evtatia.sdk.kassa.payments.di.component.BankListComponent(
                    component,
                    ru.evtatia.sdk.kassa.payments.di.module.PaymentsModule(),
                    CommonModule()
                )
            } else {
                // This branch requires paymentParameters to be non-null. A non-empty client key
                // makes parameters null, so the code falls back to paymentParameters, and if that
                // is null as well the !! throws NullPointerException.
                secondaryComponent = ru.evtatia.sdk.kassa.payments.di.component.a_2(
                    component,
                    CommonModule(),
                    RepositoryModule(),
                    GatewayModule(),
                    StorageModule(),
                    RepositoryModule(),
                    authModule,
                    SchedulerModule(),
                    ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule(),
                    d0_2(0),
                    SchedulerModule(),
                    (parameters ?: paymentParameters)!!,
                    uiParameters
                )
            }
        }

        /**
         * Maps each map type to its integer id (0..4).
         */
        fun MapType.toMapTypeId(): Int = when (ordinal) {
            // Each ordinal maps to the same number, so the id follows the enum's declaration
            // order. An ordinal of 5 or more throws NoWhenBranchMatchedException.
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
