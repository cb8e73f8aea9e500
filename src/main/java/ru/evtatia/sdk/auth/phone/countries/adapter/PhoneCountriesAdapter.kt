package ru.evtatia.sdk.auth.phone.countries.adapter

import android.view.View
import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** The calling-code list of the phone entry; a tapped row's code goes to the screen's callback. */
class PhoneCountriesAdapter(private val onCountryClick: (CountryCallingCode) -> Unit) {

    companion object {
        /** A row's click. */
        fun a(adapter: PhoneCountriesAdapter, country: CountryCallingCode, view: View?) = adapter.onCountryClick(country)
    }
}
