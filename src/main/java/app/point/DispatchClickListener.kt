package app.point

import android.view.View
import app.melrevan.SchemesAdapter
import app.dialog.ConfirmDialog
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.domain.models.Point
import app.map.model.Scheme

/**
 * One listener serves several click targets (kinds 2 and up, the SDK's own, are in
 * DispatchClickListenerInternals). id picks the branch and fixes the types t1 and t2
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
                adapter.onItemClick(scheme)
            }
        }
    }
}
