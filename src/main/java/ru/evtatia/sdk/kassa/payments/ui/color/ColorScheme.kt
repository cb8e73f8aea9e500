package ru.evtatia.sdk.kassa.payments.ui.color

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The colour the SDK's screens are painted with (the Compose kit's primary brand colour by default). */
@Parcelize
data class ColorScheme(val primaryColor: Int = 0xFF3D6FE0.toInt()) : Parcelable

/** The colour scheme of the checkout under way: PaymentSdkSetup.initSdk sets it from the UiParameters. */
object InMemoryColorSchemeRepository {
    var current: ColorScheme = ColorScheme()
        private set

    fun setColorScheme(colorScheme: ColorScheme) {
        current = colorScheme
    }
}
