/*
 * Wires the four screen interactors of one activity to a single TwoFaApi built from the server
 * URL.
 */
package ru.evtatia.sdk.two_fa.di

import ru.evtatia.sdk.two_fa.api.TwoFaApi
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor

/** The interactors of one two-factor activity, all calling the server at [serverUrl]. */
internal class TwoFaActivityComponent(serverUrl: String) {
    /**
     * There is one client per component and every interactor below shares it, so each new
     * component means a new client.
     */
    private val api = TwoFaApi(serverUrl)
    val entryPointInteractor = EntryPointInteractor(api)
    val smsConfirmInteractor = SmsConfirmInteractor(api)
    val phoneCallInteractor = PhoneCallInteractor(api)
    val emailConfirmInteractor = EmailConfirmInteractor(api)
}
