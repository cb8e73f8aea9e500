/*
 * Wires the per-payment providers on top of KassaComponent: the payment parameters as a fixed
 * instance, the payment built from them, and the user sign-in gateway. Both DoubleCheck providers
 * build their object on the first get and return that same object afterwards, so one component
 * yields one payment and one gateway. The casts require KassaComponent's context and
 * test-parameter providers to be InstanceFactory objects. Any other provider type throws
 * ClassCastException while this component is constructed, because the fields are initialized in
 * the constructor.
 */
package ru.evtatia.sdk.kassa.payments.di.component

import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import gateway.GatewayModule
import javax.inject.Provider
import ru.evtatia.sdk.auth.transferData.TransferDataRepository
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.evtatia.sdk.kassa.payments.di.module.AndroidModule
import ru.evtatia.sdk.kassa.payments.di.module.AuthRepositoryProvider
import ru.evtatia.sdk.kassa.payments.di.module.ConnectedCallback
import ru.evtatia.sdk.kassa.payments.di.module.FlowModule
import ru.evtatia.sdk.kassa.payments.di.module.PaymentParametersFactory
import ru.evtatia.sdk.kassa.payments.di.module.PaymentsComponent
import ru.evtatia.sdk.kassa.payments.di.module.StorageModule
import ru.evtatia.sdk.kassa.payments.di.module.UserModule
import ru.evtatia.sdk.kassa.payments.paymentAuth.di.PaymentAuthModule
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthGateway
import scheduling.SchedulerModule

/**
 * The payment component: the tokenization side's providers for one payment, built on
 * [kassaComponent] (PaymentSdkSetup.initSdk passes the modules in this order).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class a_2(
    @JvmField val kassaComponent: KassaComponent,
    androidModule: AndroidModule,
    repositoryModule: PaymentsComponent,
    gatewayModule: GatewayModule,
    storageModule: StorageModule,
    paymentOptionsModule: PaymentsComponent,
    userModule: UserModule,
    schedulerModule: SchedulerModule,
    paymentAuthModule: PaymentAuthModule,
    flowModule: FlowModule,
    tokenSchedulerModule: SchedulerModule,
    paymentParameters: PaymentParameters,
    @JvmField val uiParameters: UiParameters
) {
    /**
     * Wraps the constructor's paymentParameters, so every get returns that same object.
     * PaymentParametersFactory reads the parameters through this provider rather than through the
     * raw value.
     */
    @JvmField
    val paymentParametersProvider: Factory<PaymentParameters> = InstanceFactory.create(paymentParameters)

    /** The payment with its context and the SDK's test parameters. */
    @JvmField
    val paymentProvider: Provider<ConnectedCallback> = DoubleCheck.provider(
        PaymentParametersFactory(
            repositoryModule,
            kassaComponent.contextProvider as InstanceFactory<Context>,
            paymentParametersProvider,
            kassaComponent.testParametersProvider as InstanceFactory<TestParameters>
        ) as Provider<ConnectedCallback>
    )

    /** The user's sign-in as the sign-in SDK hands it over. */
    @JvmField
    val userAuthGatewayProvider: Provider<UserAuthGateway> = DoubleCheck.provider(
        AuthRepositoryProvider(userModule, InstanceFactory.create(TransferDataRepository()), 1) as Provider<UserAuthGateway>
    )
}
