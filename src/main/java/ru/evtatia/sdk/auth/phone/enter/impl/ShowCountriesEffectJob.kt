/*
 * Emits a ShowCountries effect carrying the selected country. Unlike the state jobs, it returns no
 * action.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

internal suspend fun showCountriesEffectJob(
    logic: PhoneEnterBusinessLogic,
    content: PhoneEnter.State.Content
) {
    logic.showEffect(PhoneEnter.Effect.ShowCountries(content.selectedCountry))
}
