/*
 * Handles clicks for map rotation, track sharing, coordinate conversion, list scrolling, a help
 * link and several sign-in and payment views, with kind choosing the branch and target cast to its
 * type. A target of the wrong type for its kind throws ClassCastException. Kinds 0 to 8 have their
 * own branches, and any other value falls through to the last, which expects a BankCardView.
 */
package app.clicks

import android.view.View
import coordinateconverter.LatitudeDirection
import app.dialogs.TrackBottomSheetDialog
import app.map.RotationMode
import app.points.Position
import app.settings.SettingsFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.passport.ChangePhoneSuccessDialog
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureFragment
import ru.evtatia.sdk.kassa.payments.contract.a_2
import ru.evtatia.sdk.kassa.payments.contract.g_2
import ru.evtatia.sdk.kassa.payments.model.w_2
import ru.evtatia.sdk.kassa.payments.ui.view.BankCardView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.openUrl

class ScreenClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as MapDelegate
                val value = t.viewModel
                val rotationMode = value.rotationModeState.value
                // Switches between compass-driven and north-up map rotation
                value.rotationModeState.setValue(
                    when (rotationMode) {
                        // The when must cover every RotationMode plus null, so COURSE goes to
                        // COMPASS and FREE goes to FIXED_NORTH, and any new mode would need a case
                        // here. A null state is treated like FIXED_NORTH.
                        null, RotationMode.FIXED_NORTH -> RotationMode.COMPASS
                        RotationMode.COMPASS -> RotationMode.FIXED_NORTH
                        RotationMode.COURSE -> RotationMode.COMPASS
                        RotationMode.FREE -> RotationMode.FIXED_NORTH
                    }
                )
            }
            1 -> {
                val t = target as TrackBottomSheetDialog
                t.onShare(t.trackWithPoints)
                t.dismiss()
            }
            2 -> {
                val t = target as CoordinatesConverterDialog
                t.viewModel.setLatitudeDirection(LatitudeDirection.N)
            }
            3 -> {
                val t = target as PointsFragment
                val position = Position.END
                // The scroll is launched in the view lifecycle scope, so it is cancelled once the
                // fragment's view is destroyed.
                t.viewLifecycleOwner.lifecycleScope.launch {
                    t.scrollTo(position)
                }
            }
            4 -> {
                val t = target as SettingsFragment
                t.openUrl("https://app.example/faq")
            }
            5 -> {
                AuthFinishingSuccessFragment.b(target as AuthFinishingSuccessFragment, view)
            }
            6 -> {
                ChangePhoneSuccessDialog.c(target as ChangePhoneSuccessDialog, view)
            }
            7 -> {
                QrAuthFailureFragment.b(target as QrAuthFailureFragment, view)
            }
            8 -> {
                val t = target as g_2
                t.f().e(a_2.h_2(w_2.a))
            }
            else -> {
                BankCardView.b(target as BankCardView, view)
            }
        }
    }
}
