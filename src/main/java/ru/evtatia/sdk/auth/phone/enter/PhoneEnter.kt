/*
 * Defines the phone entry feature's states, actions and effects. The fragment sends UI actions to
 * PhoneEnterBusinessLogic, which answers with a new state and one-shot effects.
 * PhoneEnterInteractorImpl returns its results as further actions, such as SetPhone, Expired or
 * SetPhoneSuccess. The fragment turns the effects into navigation and dialogs.
 */
package ru.evtatia.sdk.auth.phone.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.Failure

/** Phone entry: the user picks a country and types the phone number the process sends a code to. */
object PhoneEnter {
    /**
     * PreLoad holds no country yet; only Load leaves it.
     */
    sealed class State {
        object PreLoad : State()
        data class Content(val selectedCountry: CountryCallingCode, val phone: String = "") : State()
        /**
         * Loading keeps the country and phone so that a result or a failure can restore the same
         * Content.
         */
        data class Loading(val selectedCountry: CountryCallingCode, val phone: String) : State()
        data class Dialog(val selectedCountry: CountryCallingCode, val phone: String) : State()
    }

    sealed class Action {
        data class Load(val country: CountryCallingCode) : Action()
        object SelectCountry : Action()
        data class CountrySelected(val country: CountryCallingCode) : Action()
        data class PhoneChanged(val phone: String) : Action()
        data class CheckExpiration(val processId: String, val phone: String, val expireAt: OffsetDateTime?) : Action()
        object Expired : Action()
        data class SetPhone(val processId: String, val phone: String) : Action()
        data class ConfirmPhone(val processId: String) : Action()
        data class SetPhoneSuccess(val process: Process) : Action()
        data class SetPhoneFailure(val failure: Failure) : Action()
        object CloseDialog : Action()
    }

    sealed class Effect {
        data class ShowCountries(val country: CountryCallingCode) : Effect()
        data class ShowNextStep(val process: Process) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        object ResetProcess : Effect()
    }
}
