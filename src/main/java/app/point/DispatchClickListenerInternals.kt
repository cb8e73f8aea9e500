package app.point

import android.view.View
import ru.evtatia.sdk.gui.widgetV2.dialog.d_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.B_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.D0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.Z_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.x0_2

/**
 * The SDK branches (kinds 2 and up: the GUI kit's list dialog, the payment options list) that R8
 * merged into DispatchClickListener; moved here unchanged: no app call site builds these kinds and
 * they don't compile against the SDKs' public API.
 */
class DispatchClickListenerInternals(val id: Int, val t1: Any, val t2: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            2 -> {
                val frg = t1 as d_2
                val item = t2 as d_2.c_2.c_3

                frg.a.itemClick(item.a)
                frg.dismiss()
            }

            else -> {
                val adapter: D0_2 = t1 as D0_2
                val paymentOption: x0_2 = t2 as x0_2
                val router = (adapter.a as Z_2).f()
                router.e(B_2.m_2(paymentOption.b, paymentOption.a))
            }
        }
    }
}
