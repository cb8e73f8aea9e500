/*
 * Resends the call request for a stored phone number. A non-blank number triggers requestCall,
 * clears any entered code, hides the code hint and shows the code screen again.
 */
package app.ui.login

import android.view.View
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import ru.obtavia.app.ui.fragments.logIn.LogInDialog

class PhoneSubmitClickListener
    (
    private val phone : String,

    private val dialog : LogInDialog,

    private val binding : DialogPhoneAuthBinding,
) : View.OnClickListener
{
    override fun onClick(view : View) {
        val phone = phone

        val dialog = dialog

        val binding = binding

        // Blank covers empty and whitespace-only numbers, and both leave the dialog unchanged.
        if (!phone.isBlank()) {
            dialog.viewModel.requestCall(phone)

            binding.codeInput.text?.clear()

            dialog.showCodeHint(
                binding, false, ""
            )

            dialog.showRequestCodeScreen(binding)
        }
    }
}
