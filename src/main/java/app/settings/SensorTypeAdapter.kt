/*
 * Labels each azimuth sensor choice in a spinner. Both the closed view and the drop-down rows go
 * through label, which sets a string resource on the TextView that the base ArrayAdapter inflated
 * or reused.
 */
package app.settings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.map.model.AzimuthSensorType
import ru.obtavia.app.R

/**
 * The azimuth sensor spinner's items; [resource] is a layout whose root is a TextView.
 */
class SensorTypeAdapter(
    context: Context,
    resource: Int,
    items: List<AzimuthSensorType>,
) : ArrayAdapter<AzimuthSensorType>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    /**
     * The cast throws ClassCastException if the layout's root is not a TextView.
     */
    private fun label(view: View, position: Int): View {
        (view as TextView).setText(
            when (getItem(position)) {
                // Every value other than ACCELEROMETER_MAGNETIC_FIELD, including a null item,
                // shows the rotation vector label.
                AzimuthSensorType.ACCELEROMETER_MAGNETIC_FIELD -> R.string.settings_sensor_accelerometer_magnetic
                else -> R.string.settings_sensor_rotation_vector
            }
        )
        return view
    }
}
