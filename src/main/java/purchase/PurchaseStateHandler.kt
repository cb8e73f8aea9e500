/*
 * Reacts to payment status changes on the purchase screen. Ordinals 1 and 2 show a pending toast
 * and send a true result; ordinal 0 opens a confirmation dialog with two callbacks, one clearing
 * the status and one clearing it and re-checking the invoice; null and any other ordinal do
 * nothing.
 */
package purchase

import android.content.Context
import payment.PaymentStatus
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.purchase.PurchaseFragment
import ui.makeToast
import ui.showConfirmDialog

class PurchaseStateHandler(private val fragment: PurchaseFragment) : (PaymentStatus?) -> Unit {
    override fun invoke(status: PaymentStatus?) {
        // Branches follow the declaration order of PaymentStatus.
        when (status?.ordinal) {
            1, 2 -> {
                fragment.makeToast(fragment.getString(R.string.payment_pending))
                PurchaseFragment.sendResult(fragment, true)
            }

            0 -> {
                val context: Context = fragment.requireContext()
                showConfirmDialog(
                    context,
                    2132017606,
                    2132017607,
                    ResetSchemeAction(fragment),
                    ResetAndReloadAction(fragment)
                )
            }

            else -> {}
        }
    }
}
