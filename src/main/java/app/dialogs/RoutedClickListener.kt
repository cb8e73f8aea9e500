/*
 * Dispatches a view click by integer route to one of eleven actions, each casting the single
 * target to the type that route needs. Route 2 clamps the converter dialog's coordinates to valid
 * ranges, returns them as a fragment result and leaves the dialog. Routes 5 to 10 forward the
 * target and the clicked view to static methods of the fragment or adapter class named in each
 * branch.
 */
package app.dialogs

import android.view.View
import app.actions.RoutedRunnable
import app.map.model.Coordinates
import app.text.FragmentNavigation
import app.support.utils.CompatUtils
import compat.bundleOf
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssueFragment
import ru.evtatia.sdk.auth.email.select.EmailSelectFragment
import ru.evtatia.sdk.auth.nickname.NicknameFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment
import ru.evtatia.sdk.auth.select.adapter.SelectAccountAdapter
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmationFragment
import ui.navigateUp

internal class RoutedClickListener(
    private val target: Any,
    private val route: Int,
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        when (route) {
            0 -> (target as SchemeActionBottomSheetDialog).onRetry()
            1 -> {
                val binding = (target as PointFragment).binding
                // The add-image button shrinks to zero scale, and RoutedRunnable runs with route 2
                // only when that animation ends.
                binding.btnPointImageAdd.animate().scaleY(0.0f).scaleX(0.0f).withEndAction(RoutedRunnable(binding, 2))
            }
            2 -> {
                val d = target as CoordinatesConverterDialog
                val coordinates = d.readCoordinates()
                // Out-of-range values (NaN included) fall back to the lower bound unless they exceed the upper one.
                val latitude = when {
                    coordinates.latitude in -90.0..90.0 -> coordinates.latitude
                    // For example, a latitude of 95.0 becomes 90.0 and a longitude of -200.0
                    // becomes -180.0.
                    coordinates.latitude > 90.0 -> 90.0
                    else -> -90.0
                }
                val longitude = when {
                    coordinates.longitude in -180.0..180.0 -> coordinates.longitude
                    coordinates.longitude > 180.0 -> 180.0
                    else -> -180.0
                }
                // The receiver must listen on this request key and read the Coordinates under the
                // same bundle key.
                CompatUtils.setFragmentResult(d, "coordinates_converted_request", bundleOf(
                    "converted_coordinates_key" to Coordinates(latitude, longitude)
                ))
                d.navigateUp()
            }
            3 -> (target as PointsFragment).viewModel.select(null)
            4 -> FragmentNavigation.findNavController(target as AboutFragment).popBackStack()
            5 -> AuxTokenIssueFragment.c(target as AuxTokenIssueFragment, clicked)
            6 -> EmailSelectFragment.b(target as EmailSelectFragment, clicked)
            7 -> NicknameFragment.b(target as NicknameFragment, clicked)
            8 -> PhoneEnterFragment.e(target as PhoneEnterFragment, clicked)
            9 -> SelectAccountAdapter.c(target as SelectAccountAdapter, clicked)
            else -> WaitConfirmationFragment.c(target as WaitConfirmationFragment, clicked)
        }
    }

}
