/*
 * Each method does one piece of outside work and returns its outcome as the next PhoneEnter
 * action, which the logic handles like any other input.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

/** What the phone entry logic asks of the outside. */
interface BasePhoneEnterInteractor {
    suspend fun checkExpiration(action: PhoneEnter.Action.CheckExpiration): PhoneEnter.Action
    suspend fun setPhone(action: PhoneEnter.Action.SetPhone, country: CountryCallingCode): PhoneEnter.Action
    suspend fun registrationConfirmPhone(processId: String): PhoneEnter.Action
}
