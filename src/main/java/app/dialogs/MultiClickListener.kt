/*
 * One click listener shared by several screens. The action code picks a branch, and that branch
 * casts target, first and second to the types it expects, so a mismatched pairing throws
 * ClassCastException only when clicked.
 */
package app.dialogs

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import app.melrevan.SchemesAdapter
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.points.FoldersAdapter
import app.map.model.Folder
import app.map.model.Scheme
import ru.evtatia.sdk.kassa.payments.contract.a_2
import ru.evtatia.sdk.kassa.payments.contract.g_2
import ru.evtatia.sdk.kassa.payments.model.O_2
import ui.copyToClipboard
import ui.showToast

class MultiClickListener(
    private val target: Any,
    private val first: Any,
    private val second: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Here first is the coordinates text and second is the Context used for the clipboard
            // label and the toast.
            0 -> {
                (target as PointBottomSheetDialog).apply {
                    copyToClipboard(context, first as String, (second as Context).getString(R.string.coordinates))
                    showToast(second, second.getString(R.string.coordinates_copied))
                }
            }

            1 -> {
                (target as PopupWindow).apply {
                    // The popup closes before the export request for the folder's id goes to the
                    // adapter.
                    dismiss()
                    val adapter = first as FoldersAdapter
                    (second as Folder).apply {
                        adapter.onExportRequested(id)
                    }
                }
            }

            2 -> {
                (target as SchemesAdapter.SchemeViewHolder)
                    .apply { showDownloadingState() }
                (first as SchemesAdapter).apply {
                    onDownloadClick(second as Scheme)
                }
            }

            else -> {
                (target as g_2).apply {
                    // Every code above 2 reaches this branch, including the 3 that the secondary
                    // constructor fixes.
                    f().e(a_2.j_2(second as O_2, first as String))
                }
            }
        }
    }

    /**
     * The argument order differs from the primary constructor: cvc goes to first and the card goes
     * to second.
     */
    constructor(
        contract: g_2,
        instrumentBankCard: O_2,
        cvc: String
    ) : this(contract, cvc, instrumentBankCard, 3)
}
