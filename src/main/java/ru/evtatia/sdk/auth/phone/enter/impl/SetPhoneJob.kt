/*
 * Passes a SetPhone action, together with the country selected in the current Content state, to
 * the interactor and returns its resulting action.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

internal suspend fun setPhoneJob(
    logic: PhoneEnterBusinessLogic,
    setPhone: PhoneEnter.Action,
    content: PhoneEnter.State.Content
): PhoneEnter.Action {
    // Throws ClassCastException for any other action type.
    val action = setPhone as PhoneEnter.Action.SetPhone
    val selectedCountry: CountryCallingCode = content.selectedCountry
    return logic.interactor.setPhone(action, selectedCountry)
}
