package app.point

import android.view.View
import app.melrevan.SchemesAdapter
import app.dialog.ConfirmDialog
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.domain.models.Point
import app.map.model.Scheme
import ru.evtatia.sdk.gui.widgetV2.dialog.d_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.B_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.D0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.Z_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.x0_2

/**
 * One listener serves several click targets. id picks the branch and fixes the types t1 and t2
 * must have, or the casts throw ClassCastException.
 */
class DispatchClickListener(val id: Int, val t1: Any, val t2: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val frm = t1 as PointFragment
                val point = t2 as Point
                // Nothing is deleted here. The delete is handed to the dialog as its action.
                ConfirmDialog.BuilderFactory.create(frm.requireContext(), frm.lifecycle)
                    .apply {
                        title = frm.getString(R.string.delete_point)
                        setBoldText(R.string.delete_point_bold, point.name)
                        message = frm.getString(R.string.delete_point_text)
                        action = DeletePointLambda(frm, point)
                    }
                    .build()
                    .show()
            }

            1 -> {
                val adapter = t1 as SchemesAdapter
                val scheme = t2 as Scheme
                adapter.onItemClick(scheme.id)
            }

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
