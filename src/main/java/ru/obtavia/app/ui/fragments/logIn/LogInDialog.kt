/*
 * Runs a two-step phone sign-in screen: the user types a phone number, requests a code, then types
 * a four-digit code. Input listeners on the two masked fields set the shared phone value, change
 * field and button styling, and start the code check. Requests go through a view model owned by
 * the activity, and their results come back through an observer that is handed this dialog. A
 * loading flag in the same view model shows or dismisses a progress dialog. A one-minute countdown
 * runs once the code screen opens and is cancelled when the view is destroyed.
 */
package ru.obtavia.app.ui.fragments.logIn

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.obtavia.app.obroro.ProgressDialogFragment
import ru.obtavia.app.ui.base.BaseBindingFragment
import login.LogInViewModel
import app.ui.login.PhoneCallResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.obtavia.app.R
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import androidx.core.text.HtmlCompat
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ui.applyFocusedStroke

class LogInDialog : BaseBindingFragment<DialogPhoneAuthBinding>(
    DialogPhoneAuthBinding::inflate,
) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    var loadingDialog : ProgressDialogFragment? = null

    /**
     * Scoped to the activity, so this view model and its loading and call-result data outlive this
     * fragment's view and are shared with other users of the same activity.
     */
    val viewModel: LogInViewModel by viewModel(ownerProducer = ::requireActivity)

    /**
     * Holds the full number in the form used for both requests; it stays at its last complete
     * value if the user later edits the field back to incomplete.
     */
    var phone: String = ""

    /**
     * Goes through the view binding, so it can be read only while the view exists.
     */
    val viewCtx: Context
        get() = binding!!.root.context

    /**
     * Sixty seconds in one-second ticks; integer division shows, for example, 45800 ms left as 45.
     */
    val codeTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val binding = binding!!
            binding.timer.setText(viewCtx.getString(R.string.new_code_in_x_sec, millisUntilFinished / 1000))
        }

        // Changes the labels so the timer text becomes a bold request-code prompt in the primary
        // colour.
        override fun onFinish() {
            val binding = binding!!
            binding.apply {
                title.setText(viewCtx.getString(R.string.didnt_receive_code))
                subtitle.setText(HtmlCompat.fromHtml(viewCtx.getString(R.string.with_an_edu_acc_you_can_get_code_in_the_app), HtmlCompat.FROM_HTML_MODE_LEGACY))
                timer.apply {
                    setTextColor(ContextCompat.getColor(viewCtx, R.color.primary))
                    setText(viewCtx.getString(R.string.request_code))
                    setTypeface(null, Typeface.BOLD)
                }
            }
        }
    }

    val phoneWatcher = object : MaskedTextChangedListener.ValueListener {
        // Any edit first clears the phone error and restores focus to the field.
        override fun onTextChanged(isComplete: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String) {
            val binding = binding!!
            val input = binding.phoneInput
            input.post { input.requestFocus() }
            showPhoneHint(binding, false, "")
            val button = binding.button
            // Маска заполнена полностью
            if (isComplete) {
                input.apply {
                    setCursorVisible(false)
                    setBackgroundResource(R.drawable.bg_input_filled)
                }

                button.apply {
                    setEnabled(true)
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.on_primary))
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
                }
                // The mask extracts only its ten bracketed digits, so 9991234567 is stored as
                // 79991234567.
                phone = "7$extractedValue"
            } else {
                input.apply {
                    applyFocusedStroke(false, context)
                    setCursorVisible(true)
                    setBackgroundResource(R.drawable.bg_input_simple)
                }

                button.apply {
                    setEnabled(false)
                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                    setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.surface_variant))
                }
            }
        }
    }

    val codeWatcher = object : MaskedTextChangedListener.ValueListener {
        // The dots image shows only while no digit has been typed.
        override fun onTextChanged(isComplete: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String) {
            val binding = binding!!
            showCodeHint(binding, false, "")
            binding.ivDots.isVisible = extractedValue.isEmpty()
            val input = binding.codeInput
            // Only a full four-digit entry starts a check; shorter input just keeps the cursor
            // visible.
            if (extractedValue.isNotEmpty() && extractedValue.length == 4) {
                input.setCursorVisible(false)
                // Copies the number now, so the check uses the value at the moment the fourth
                // digit was typed.
                val phone = phone
                viewModel.apply {
                    // Set before the call starts, so the loading observer shows the progress
                    // dialog at once.
                    mutableIsLoading.value = true
                    viewModelScope.launch {
                        verifyPhoneCode(phone = phone, code = extractedValue)
                    }
                }
            } else {
                input.setCursorVisible(true)
            }
        }
    }

    /**
     * Shows the error only when asked and the request-code view is gone; a blank message falls
     * back to the generic invalid-format text.
     */
    fun showPhoneHint(binding: DialogPhoneAuthBinding, show: Boolean, msg: String) {
        val phoneError = binding.phoneError
        val input = binding.phoneInput
        if (show && binding.requestCode.isGone) {
            input.apply {
                applyFocusedStroke(true, viewCtx)
            }
            phoneError.apply {
                isVisible = true
                text = msg.ifBlank { viewCtx.getString(R.string.invalid_phone_format) }
            }
        } else {
            phoneError.isVisible = false
        }
    }

    /**
     * The field outline follows the show flag every time, but the text error appears only while
     * the request-phone view is gone.
     */
    fun showCodeHint(binding: DialogPhoneAuthBinding, show: Boolean, msg: String) {
        val inputLayout = binding.codeInputLayout
        val codeError = binding.codeError
        inputLayout.applyFocusedStroke(show, viewCtx)
        if (show && binding.requestPhone.isGone) {
            codeError.apply {
                isVisible = true
                text = msg.ifBlank { viewCtx.getString(R.string.invalid_code) }
            }
        } else {
            codeError.isVisible = false
        }
    }

    /**
     * Starts the countdown that later switches the screen to the request-code prompt.
     */
    fun showRequestCodeScreen(binding: DialogPhoneAuthBinding) {
        binding.apply {
            title.setText(viewCtx.getString(R.string.enter_code_from_sms))
            subtitle.setText(viewCtx.getString(R.string.code_has_been_sent))
            timer.apply {
                setTextColor(ContextCompat.getColor(viewCtx, R.color.text_primary))
                setTypeface(null, Typeface.NORMAL)
            }
        }
        codeTimer.start()
    }

    override fun onDestroyView() {
        // Stops the timer so no tick or finish callback touches a view that no longer exists.
        codeTimer.cancel()
        // Drops only the reference; a dialog that is still shown can later be found again through
        // the fragment manager.
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // The phone mask fixes the +7 prefix, and the code mask takes exactly four digits.
        MaskedTextChangedListener.installOn(binding.phoneInput,"+7 [000] [000]-[00]-[00]", phoneWatcher)
        MaskedTextChangedListener.installOn(binding.codeInput,"[0000]", codeWatcher)

        viewModel.apply {
            phoneCallResult.observe(viewLifecycleOwner, PhoneCallResultObserver(viewModel = viewModel, dialog = this@LogInDialog))
        }

        // The button is enabled only while the phone mask is complete.
        binding.button.setOnClickListener {
            viewModel.apply {
                viewModelScope.launch {
                    requestPhoneCall(phone = phone)
                }
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner,{ isLoading ->
            val shownDialog = loadingDialog ?: ProgressDialogFragment.shownIn(parentFragmentManager)
            if (isLoading) {
                // A true value shows a dialog only when none is shown yet, tagged with the
                // LoadingDialog class name.
                loadingDialog = shownDialog ?: ProgressDialogFragment().apply { show(this@LogInDialog.parentFragmentManager, this::class.java.name) }
            } else {
                // Dismisses whichever dialog was found and clears the reference.
                shownDialog?.dismiss()
                loadingDialog = null
            }
        })
    }

}
