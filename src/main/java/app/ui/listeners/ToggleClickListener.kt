/*
 * Maps action codes 1 to 10 to handlers that cast the stored target to the expected screen or
 * delegate and act on it. The handlers select and close a map delegate, set West longitude, clear
 * a points selection or navigate. The others forward the clicked view to class-level methods of
 * the target's class.
 */
package app.ui.listeners

import android.view.View
import app.clicks.MapDelegate
import app.text.FragmentNavigation
import app.navigation.NavigationUtils
import coordinateconverter.LongitudeDirection
import app.settings.SettingsFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.identification.info.IdentificationInfoFragment
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import ui.navigateUp

// One listener class shared by several screens; action selects the handler.
class ToggleClickListener (val target: Any?, val action: Int) : View.OnClickListener {
    /**
     * action must match the runtime type of target, or the cast throws. Action 0 and actions above
     * 10 (the gui kit's own input and widget hooks) are in ToggleClickListenerInternals.kt.
     */
    override fun onClick(v: View?) {
        // There is no else branch, so any code outside 1..10 makes this onClick do nothing.
        when (action) {
            1 -> selectAndCloseMapDelegate()
            2 -> selectWestDirection()
            3 -> clearPointsSelection()
            4 -> openSettingsScreen()
            5 -> closeTrack()
            6 -> loginEnterClick(v)
            7 -> emailConfirmClick(v)
            8 -> identificationInfoClick(v)
            9 -> qrAuthInfoClick(v)
            10 -> dialogClick(v)
        }
    }

    /**
     * Uses the same delegate type as PointClickListener action 3 (select) and
     * FragmentClickListener action 2 (close); this action does both, select first.
     */
    private fun selectAndCloseMapDelegate() {
        val delegate = target as MapDelegate
        delegate.select()
        delegate.close()
    }

    private fun selectWestDirection() =
        (target as CoordinatesConverterDialog).viewModel.setLongitudeDirection(LongitudeDirection.W)

    private fun clearPointsSelection() {
        val fragment = target as PointsFragment
        fragment.viewModel.select(null)
        fragment.dialog.dismiss()
    }

    private fun openSettingsScreen() {
        val fragment = target as SettingsFragment
        // Makes the same navigateFrom call as FragmentClickListener action 1, but starts from a
        // SettingsFragment and passes a different pair of ids.
        NavigationUtils.navigateFrom(FragmentNavigation.findNavController(fragment), 2131362533, 2131362508)
    }

    private fun closeTrack() = (target as TrackFragment).navigateUp()

    /**
     * Screens 6, 7 and 9 share types with FragmentClickListener but call b here instead of c or e
     * there, so each listener reaches a different method of the same screen.
     */
    private fun loginEnterClick(v: View?) = LoginEnterFragment.b(target as LoginEnterFragment, v)

    private fun emailConfirmClick(v: View?) = EmailConfirmFragment.b(target as EmailConfirmFragment, v)

    private fun identificationInfoClick(v: View?) = IdentificationInfoFragment.b(target as IdentificationInfoFragment, v)

    private fun qrAuthInfoClick(v: View?) = QrAuthInfoFragment.b(target as QrAuthInfoFragment, v)

    private fun dialogClick(v: View?) = ru.evtatia.sdk.gui.dialog.a_2.b(target as ru.evtatia.sdk.gui.dialog.a_2, v)
}
