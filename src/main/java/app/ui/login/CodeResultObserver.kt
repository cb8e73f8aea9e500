/*
 * Handles the outcome of verifying the login code in the phone dialog. Every result first clears
 * the loading flag. Success hides the code hint, sends true under the authenticated request key
 * and closes the dialog. Failure shows the message in the code hint and keeps the dialog open.
 * Error shows a toast, sends false and closes the dialog.
 */
package app.ui.login

import app.di2.OperationResult
import compat.bundleOf
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import androidx.fragment.app.setFragmentResult
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import ui.makeToast
import ui.navigateUp
import login.LogInViewModel

class CodeResultObserver
    (
    private val viewModel : LogInViewModel,

    private val dialog : LogInDialog,
) : (OperationResult) -> Unit
{
    override fun invoke(codeResult : OperationResult) {
        val viewModel = viewModel

        val dialog = dialog

        viewModel.mutableIsLoading.postValue(false)

        if (codeResult is OperationResult.Success) {
            // The cast assumes the dialog is showing the phone-auth layout, and the !! throws if
            // the binding is already gone.
            val binding = dialog.binding!! as DialogPhoneAuthBinding

            dialog.showCodeHint(
                binding, false, ""
            )

            // Whoever listens on this request key learns the login outcome before the dialog is
            // popped.
            dialog.setFragmentResult(
                "user_authenticated_request_key",
                bundleOf("user_authenticated_id" to true)
            )

            dialog.navigateUp()
        } else if (codeResult is OperationResult.Failure) {
            val binding = dialog.binding!! as DialogPhoneAuthBinding

            dialog.showCodeHint(
                binding, true, codeResult.message
            )
        } else if (codeResult is OperationResult.Error) {
            dialog.makeToast(
                dialog.getString(R.string.something_went_wrong)
            )

            // Sending false tells the listener that login ended unsuccessfully, even though the
            // dialog is closing anyway.
            dialog.setFragmentResult(
                "user_authenticated_request_key",
                bundleOf("user_authenticated_id" to false)
            )

            dialog.navigateUp()
        }
    }
}
