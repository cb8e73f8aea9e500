/*
 * Reacts to the result of requesting a phone call in the login dialog. Initiated switches the
 * dialog to code entry, starts observing code results through CodeResultObserver and rebinds the
 * submit and resend buttons. Failure shows the message under the phone field. Initial shows an
 * authentication-failed toast. The loading flag is cleared for every result.
 */
package app.ui.login

import android.view.View
import app.di2.AuthState
import app.dialog.TaggedClickListener
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import ui.focusAndShowKeyboard
import ui.makeToast
import login.LogInViewModel

class PhoneCallResultObserver
    (
    private val viewModel : LogInViewModel,

    private val dialog : LogInDialog,
) : (AuthState) -> Unit
{
    override fun invoke(phoneCallResult : AuthState) {
        val viewModel = viewModel

        val dialog = dialog

        // This runs before any branch, so loading stops even for a state that matches no branch
        // below.
        viewModel.mutableIsLoading.postValue(false)

        if (phoneCallResult is AuthState.Initiated) {
            val dialog = dialog

            // Code results are observed only after a call was initiated, tied to the view's
            // lifecycle owner; a resent call replaces the observer instead of adding a second one,
            // which would handle one result twice (two navigateUp calls).
            dialog.viewModel.codeResult.removeObservers(dialog.viewLifecycleOwner)
            dialog.viewModel.codeResult.observe(
                dialog.viewLifecycleOwner,
                CodeResultObserver(dialog.viewModel, dialog)
            )

            val binding = dialog.binding!! as DialogPhoneAuthBinding

            // Focus goes to the code field with the keyboard shown, so the user can type the
            // received code at once.
            binding.codeInput.focusAndShowKeyboard()

            dialog.showRequestCodeScreen(binding)

            // After this pair of calls only the code section is visible.
            binding.requestCode.visibility = View.VISIBLE

            binding.requestPhone.visibility = View.GONE

            // The submit button is rebound to a TaggedClickListener with tag 1 and this binding.
            binding.submitPhoneButton.setOnClickListener(
                TaggedClickListener(1, binding, dialog)
            )

            // Resend reuses the number carried by the Initiated state, so a new request goes out
            // without reading the phone field again.
            binding.resendButton.setOnClickListener(
                PhoneSubmitClickListener(
                    phoneCallResult.phone, dialog, binding
                )
            )

            // The binding is read from the dialog again, and the phone hint is hidden because the
            // number was accepted.
            val binding2 = dialog.binding!! as DialogPhoneAuthBinding

            dialog.showPhoneHint(
                binding2,
                false,
                ""
            )
        } else if (phoneCallResult is AuthState.Failure) {
            // Failure keeps the phone screen and shows the returned message under the phone field.
            val binding = dialog.binding!! as DialogPhoneAuthBinding

            dialog.showPhoneHint(
                binding,
                true,
                phoneCallResult.message
            )
        } else if (phoneCallResult is AuthState.Initial) {
            // An Initial result reaching this observer is reported to the user as failed
            // authentication.
            dialog.makeToast(
                dialog.viewCtx.getString(R.string.authentication_failed)
            )
        }
    }
}
