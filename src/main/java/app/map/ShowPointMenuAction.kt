/*
 * Shows a removal confirmation for one point, with the point's name inserted into bold text, and
 * hands it a DeletePointAction as its action. The dialog is bound to the view's lifecycle.
 */
package app.map

import app.dialog.ConfirmDialog
import ru.obtavia.app.R

import ru.obtavia.domain.models.Point

class ShowPointMenuAction(private val fragment: BaseMapFragment) : (Point) -> Unit {
    override fun invoke(point: Point) {
        val builder = ConfirmDialog.BuilderFactory.create(
            fragment.requireContext(),
            fragment.viewLifecycleOwner.lifecycle,
        ).apply {
            title = fragment.getString(R.string.title_remove)
            // point.name fills the format argument of delete_point_description.
            setBoldText(R.string.delete_point_description, point.name)
            message = fragment.getString(R.string.delete_large_description)
            action = DeletePointAction(fragment, point)
        }

        val dialog = builder.build()
        dialog.show()
    }
}
