/*
 * One click listener whose behaviour is chosen by kind, with first and second cast to
 * kind-specific types on each click. Kind 0 runs a no-argument function and then dismisses a
 * ConfirmDialog. Kind 1 switches a phone-auth binding back to the phone step through a
 * LogInDialog. Any other kind calls into objects reached from first and second. If kind and
 * arguments are paired wrongly, the click fails with a ClassCastException.
 */
package app.dialog

import android.view.View
import ru.obtavia.app.databinding.DialogPhoneAuthBinding
import ru.obtavia.app.ui.fragments.logIn.LogInDialog
import ru.evtatia.sdk.kassa.payments.paymentOptionList.B_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.D0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.Z_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.x0_2

class TaggedClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (first as Function0<Unit>).invoke()
                (second as ConfirmDialog).dismiss()
            }
            1 -> {
                first as DialogPhoneAuthBinding
                second as LogInDialog
                // Go back from the code step to the phone step
                first.requestCode.visibility = View.GONE
                first.requestPhone.visibility = View.VISIBLE
                first.codeInput.text?.clear()
                second.showCodeHint(first, false, "")
                second.codeTimer.cancel()
            }
            else -> {
                ((first as D0_2).a as Z_2).f()
                    .e(
                        B_2.m_2(
                            (second as x0_2).b,
                            second.a
                        )
                    )
            }
        }
    }
}
