/*
 * Maps failures and session types to string resources through the given context.
 */
package ru.evtatia.sdk.two_fa.utils

import android.content.Context
import ru.evtatia.sdk.two_fa.api.TwoFaApiException
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.obtavia.app.R

/** Turns failures and session types into the texts the screens show. */
class ResourceMapper(private val context: Context) {

    fun failureMessage(failure: Throwable): String = context.getString(
        when {
            // The 429 check must come before the general api case, or every api error would show
            // the server text.
            failure is TwoFaApiException && failure.code == 429 -> R.string.twofa_error_too_early
            failure is TwoFaApiException -> R.string.twofa_error_server
            else -> R.string.twofa_error_network
        }
    )

    /**
     * PHONE_CALL and EMAIL have their own help text; any other type, SMS included, gets the SMS
     * help.
     */
    fun helpText(type: SessionType): String = context.getString(
        when (type) {
            SessionType.PHONE_CALL -> R.string.twofa_help_call
            SessionType.EMAIL -> R.string.twofa_help_email
            else -> R.string.twofa_help_sms
        }
    )
}
