package app.obroro

import android.view.View
import ru.evtatia.sdk.kassa.payments.contract.a_2
import ru.evtatia.sdk.kassa.payments.contract.g_2
import ru.evtatia.sdk.kassa.payments.model.F_2
import ru.evtatia.sdk.kassa.payments.ui.view.BankCardView

/**
 * Payment-SDK internals (a payment option click into the contract view model, a bank card view
 * click) that R8 merged into ObroRoClickListener as kinds 5 and up; moved here unchanged: no app
 * call site uses them and they name the SDK's obfuscated classes.
 */
class ObroRoClickListenerInternals(
    private val kind: Int,
    private val target: Any,
    private val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> { (target as g_2).f().e(a_2.h_2(F_2(argument as String))); return }
            else -> { BankCardView.g(target as BankCardView, argument as () -> Unit, view); return }
        }
    }
}
