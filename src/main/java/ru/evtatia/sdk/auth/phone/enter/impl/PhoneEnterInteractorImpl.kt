/*
 * Does the phone entry's outside work and turns each outcome into a PhoneEnter action. Expiry is
 * judged against the server's clock, and repository results are folded into success or failure
 * actions.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.process.ProcessRepository
import ru.evtatia.sdk.auth.api.serverTime.ServerTimeRepository
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

/** Phone entry through the sign-in server; the number is sent with the country's calling code. */
class PhoneEnterInteractorImpl(
    private val serverTimeRepository: ServerTimeRepository,
    private val processRepository: ProcessRepository,
) : BasePhoneEnterInteractor {

    /**
     * A null expireAt never expires, and a deadline equal to the server time still counts as
     * alive, since only isBefore is tested.
     */
    override suspend fun checkExpiration(action: PhoneEnter.Action.CheckExpiration): PhoneEnter.Action =
        if (action.expireAt?.isBefore(serverTimeRepository.getCurrentDateTime()) == true) {
            PhoneEnter.Action.Expired
        } else {
            PhoneEnter.Action.SetPhone(action.processId, action.phone)
        }

    /**
     * The calling code is prefixed as text: code "+12" and phone "3456" send "+123456".
     */
    override suspend fun setPhone(action: PhoneEnter.Action.SetPhone, country: CountryCallingCode): PhoneEnter.Action =
        processRepository.setPhone(action.processId, country.code + action.phone).fold(
            onSuccess = { PhoneEnter.Action.SetPhoneSuccess(it) },
            onFailure = { PhoneEnter.Action.SetPhoneFailure(it as Failure) },
        )

    /**
     * Registration confirmation reuses the SetPhone success and failure actions.
     */
    override suspend fun registrationConfirmPhone(processId: String): PhoneEnter.Action =
        processRepository.registrationConfirmPhone(processId).fold(
            onSuccess = { PhoneEnter.Action.SetPhoneSuccess(it) },
            onFailure = { PhoneEnter.Action.SetPhoneFailure(it as Failure) },
        )
}
