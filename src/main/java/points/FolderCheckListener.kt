/*
 * Forwards every checkbox change to the adapter's onFolderCheck callback with the row's point; the
 * new checked state is not passed on.
 */
package points

import app.map.model.PointWithFolderName

import android.widget.CompoundButton

class FolderCheckListener(private val adapter: PointsAdapter, private val item: PointWithFolderName)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter.onFolderCheck.invoke(item.point)
    }
}
