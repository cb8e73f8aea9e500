package ru.evtatia.sdk.kassa.payments.extensions

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The currency sign the SDK writes after sums (PaymentSdkSetup.initSdk stores the ruble sign), held as
 * a delegated property the way the setup reaches it: [b_3] is the delegate, [a] the property.
 */
object a_2 {
    @JvmField
    val b_3: ReadWriteProperty<Any?, CharSequence> = Delegates.notNull()

    var currencySign: CharSequence by b_3

    @JvmField
    val a: Array<KProperty<*>> = arrayOf(a_2::currencySign)
}
