package ru.evtatia.sdk.kassa.payments

import android.content.Context
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigModule
import ru.evtatia.sdk.kassa.payments.di.component.KassaComponent
import ru.evtatia.sdk.kassa.payments.di.module.AndroidModule
import ru.evtatia.sdk.kassa.payments.di.module.AppModule
import ru.evtatia.sdk.kassa.payments.di.module.DataModule
import ru.evtatia.sdk.kassa.payments.di.module.FlowModule
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule
import ru.evtatia.sdk.kassa.payments.di.module.Options
import ru.evtatia.sdk.kassa.payments.di.module.ProviderModule
import ru.evtatia.sdk.kassa.payments.di.module.StorageModule
import ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule

/** The SDK's main component as PaymentSdkSetup.initSdk builds it, talking to [host]. */
fun kassaComponent(context: Context, host: String) = KassaComponent(
    AppModule(),
    AndroidModule(),
    PaymentOptionsModule(),
    AndroidModule(),
    NetworkModule(),
    FlowModule(0),
    ProviderModule(),
    ConfigModule(),
    DataModule(),
    Options(0),
    StorageModule(),
    FlowModule(0),
    context.applicationContext,
    TestParameters(hostParameters = HostParameters(host = host, configHost = host.trimEnd('/'))),
    ""
)
