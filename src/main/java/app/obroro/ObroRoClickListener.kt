/*
 * A single click listener whose behaviour is chosen by the integer kind, with target and argument
 * cast to the types that kind expects; a mismatched pair throws ClassCastException on click. Kind
 * 0 hands a scheme to a callback, 1 handles the notification-permission button, 2 converts the
 * dialog's decimal coordinates to degrees, minutes and seconds, 3 forwards a point click and 4
 * opens a track menu. Any other kind does nothing.
 */
package app.obroro

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.math.CoordinateMath
import app.map.model.LocalScheme
import app.map.model.Track
import coordinateconverter.FullCoordinatesRenderer
import coordinateconverter.LatitudeDirection
import coordinateconverter.LongitudeDirection
import points.PointsAdapter
import tracks.TrackAdapter
import ui.navigateUp
import ru.obtavia.app.databinding.CoordinatesConverterBinding
import ru.obtavia.app.ui.fragments.notifications.NotificationsPermissionFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesFormat
import ru.obtavia.domain.models.Point

class ObroRoClickListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0: the target is a callback taking a LocalScheme, and the argument is that
            // scheme.
            0 -> { (target as (LocalScheme) -> Unit).invoke(argument as LocalScheme); return }
            1 -> {
                val self = target as NotificationsPermissionFragment
                val requestPermissionLauncher = argument as ActivityResultLauncher<String>
                // shouldShowRequestPermissionRationale returns true after an earlier denial, and
                // in that case the system dialog is not requested again; the app's details
                // settings screen is opened instead, where the permission can be granted by hand.
                if (self.requireActivity().shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // A "package:" URI carrying the app's own package name tells the settings
                        // screen which app's details to show.
                        data = Uri.fromParts("package", self.requireActivity().packageName, null)
                    }
                    self.navigateUp()
                    self.startActivity(intent)
                } else {
                    // Otherwise the system permission prompt is launched, and its result goes to
                    // whatever callback the launcher was registered with.
                    requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
                return
            }
            2 -> {
                val self = target as CoordinatesConverterDialog
                val binding = argument as CoordinatesConverterBinding
                val viewModel = self.viewModel
                val coordinates = self.readCoordinates()
                val renderer = FullCoordinatesRenderer(binding, self)
                val latitude = coordinates.latitude
                // signum is above zero only for strictly positive values, so 0.0 and NaN both map
                // to S; longitude below behaves the same way, with 0.0 giving W.
                if (Math.signum(latitude) > 0.0) {
                    viewModel.setLatitudeDirection(LatitudeDirection.N)
                } else {
                    viewModel.setLatitudeDirection(LatitudeDirection.S)
                }
                val longitude = coordinates.longitude
                if (Math.signum(longitude) > 0.0) {
                    viewModel.setLongitudeDirection(LongitudeDirection.E)
                } else {
                    viewModel.setLongitudeDirection(LongitudeDirection.W)
                }
                // Split decimal degrees into degrees, minutes and seconds
                val latitudeDegrees = CoordinateMath.integerPart(latitude)
                val longitudeDegrees = CoordinateMath.integerPart(longitude)
                val minutesPerDegree = 60.0
                // Example: latitude 55.7558 gives 55 degrees and fraction 0.7558. Minutes are
                // integerPart(45.348) = 45, and seconds are 2720.88 − 2700 = 20.88.
                val latitudeFraction = latitude - latitudeDegrees
                val latitudeMinutes = CoordinateMath.integerPart(latitudeFraction * minutesPerDegree)
                val longitudeFraction = longitude - longitudeDegrees
                // Example: longitude 37.6173 gives fraction 0.6173, and 0.6173 × 60 = 37.038, so
                // 37 minutes.
                val longitudeMinutes = CoordinateMath.integerPart(longitudeFraction * minutesPerDegree)
                val secondsPerDegree = 3600.0
                // The renderer takes its arguments interleaved: latitude and longitude degrees,
                // then both minutes, then both seconds. Seconds are the fraction in seconds minus
                // the whole minutes in seconds, i.e. the remainder below one minute; for the
                // longitude above that is 2222.28 − 2220 = 2.28.
                renderer(
                    latitudeDegrees,
                    longitudeDegrees,
                    latitudeMinutes,
                    longitudeMinutes,
                    latitudeFraction * secondsPerDegree - minutesPerDegree * latitudeMinutes,
                    longitudeFraction * secondsPerDegree - minutesPerDegree * longitudeMinutes,
                )
                // Stores DMS as the current format, matching the values just rendered, before the
                // dialog toggles its format.
                self.viewModel.coordinatesFormat.value = CoordinatesFormat.DMS
                self.toggleFormat()
                return
            }
            // Kinds 3 and 4 forward a point or a track to its adapter's handler.
            3 -> { (target as PointsAdapter).onPointClick(argument as Point); return }
            4 -> { (target as TrackAdapter).onTrackMenu(argument as Track); return }
        }
    }
}
