/*
 * Dispatches a view click to one of five actions by integer route, casting owner and payload per
 * route. Route 1 shows the dialog's coordinates as signed decimals. Route 2 asks the settings view
 * model for the latest news while disabling the settings buttons and veiling the news layout.
 */
package app.dialogs

import android.view.View
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import ru.obtavia.app.databinding.FragmentSettingsBinding
import app.map.model.Scheme
import app.settings.SettingsFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesFormat
import ru.evtatia.sdk.auth.select.adapter.SelectAccountAdapter
import ru.evtatia.sdk.auth.select.adapter.SelectAccountItem
import tracks.TrackAdapter
import app.map.model.Track

internal class PayloadClickListener(
    private val route: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (route) {
            0 -> (owner as SchemeActionBottomSheetDialog).onCancel(payload as Scheme)
            1 -> {
                val d = owner as CoordinatesConverterDialog
                val binding = payload as CoordinatesConverterBinding
                val coordinates = d.readCoordinates()
                // The raw doubles are written with their sign, e.g. -33.5 becomes "-33.5", so no
                // direction is set.
                binding.latitudeInput.setText(coordinates.latitude.toString())
                binding.longitudeInput.setText(coordinates.longitude.toString())
                d.viewModel.coordinatesFormat.setValue(CoordinatesFormat.SignedDecimal)
                d.toggleFormat()
            }
            2 -> {
                val fragment = owner as SettingsFragment
                val binding = payload as FragmentSettingsBinding
                val viewModel = fragment.viewModel
                viewModel.getLastNews()
                // The fragment's binding must be non-null here or the !! throws; the payload
                // binding is used separately for the veil.
                SettingsFragment.setButtonsEnabled(fragment.binding!!, false)
                // Shows the veil only if it is not shown yet.
                binding.newsLayout.veil()
            }
            3 -> (owner as TrackAdapter).onTrackOpen(payload as Track)
            else -> SelectAccountAdapter.a(owner as SelectAccountAdapter, payload as SelectAccountItem, clicked)
        }
    }

}
