/*
 * Forwards a spinner selection to the settings repository reached through the fragment's view
 * model, storing the chosen AzimuthSensorType; clearing the selection stores nothing.
 */
package app.settings

import android.view.View
import android.widget.AdapterView
import app.map.model.AzimuthSensorType

/**
 * Passes the selected azimuth sensor type to the view model.
 */
class SensorTypeSelectedListener(
    private val fragment: SettingsFragment,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // A null item view skips the write; otherwise the adapter item is cast, so the adapter
        // must hold only AzimuthSensorType values.
        view?.let {
            with(fragment) {
                viewModel.settingsRepository.setAzimuthSensorType(
                    azimuthSensorType = parent.getItemAtPosition(position) as AzimuthSensorType,
                )
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
