/*
 * Routes a click to one of ten handlers chosen by a fixed action code. Each handler casts the
 * stored target to one specific screen or delegate type and calls into it. The first five
 * navigate, close a delegate, set a longitude, start settings work or save a track. The rest
 * forward the clicked view to a class-level method of the target's class.
 */
package app.ui.listeners

import android.view.View
import app.clicks.MapDelegate
import app.text.FragmentNavigation
import app.navigation.NavigationUtils
import coordinateconverter.LongitudeDirection
import app.settings.SettingsActionCoroutine
import app.settings.SettingsFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.ui.fragments.obroro.ObroRoFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import ru.evtatia.sdk.auth.support.TechnicalSupportFragment
import tracks.TrackTitleAction

// One listener class shared by several screens; action selects the handler.
class FragmentClickListener (val target: Any?, val action: Int) : View.OnClickListener {
    /**
     * action must match the runtime type of target, or the cast in the handler throws
     * ClassCastException on click. Any action outside 1..9 goes to technicalSupportClick.
     */
    override fun onClick(v: View?) {
        when (action) {
            1 -> openLocalScheme()
            2 -> closeMapDelegate()
            3 -> selectEastDirection()
            4 -> launchSettingsAction()
            5 -> runTrackAction()
            // Actions 6 to 9 and the fallback pass both the cast target and the clicked view,
            // which may be null, to a class-level method of that screen.
            6 -> loginEnterClick(v)
            7 -> emailConfirmClick(v)
            8 -> phoneConfirmClick(v)
            9 -> qrAuthInfoClick(v)
            else -> technicalSupportClick(v)
        }
    }

    private fun openLocalScheme() {
        // target is declared Any?, yet every cast in this class is to a non-null type, so a null
        // target throws on click just like a mismatched one.
        val fragment = target as ObroRoFragment
        NavigationUtils.navigateFrom(FragmentNavigation.findNavController(fragment), 2131362530, 2131362510)
    }

    private fun closeMapDelegate() = (target as MapDelegate).close()

    /**
     * East here and West in ToggleClickListener action 2 let two buttons drive the same view model
     * setter.
     */
    private fun selectEastDirection() =
        (target as CoordinatesConverterDialog).viewModel.setLongitudeDirection(LongitudeDirection.E)

    private fun launchSettingsAction() {
        val fragment = target as SettingsFragment
        val viewModel = fragment.viewModel
        // The work runs on Dispatchers.IO inside viewModelScope, so the click returns at once and
        // the job is cancelled with the view model rather than with the fragment.
        viewModel.viewModelScope.launch(Dispatchers.IO) { SettingsActionCoroutine(viewModel).run() }
    }

    private fun runTrackAction() {
        val fragment = target as TrackFragment
        // The title action is bound to the same fragment that saves the track.
        fragment.saveTrack(TrackTitleAction(fragment))
    }

    private fun loginEnterClick(v: View?) = LoginEnterFragment.c(target as LoginEnterFragment, v)

    private fun emailConfirmClick(v: View?) = EmailConfirmFragment.e(target as EmailConfirmFragment, v)

    private fun phoneConfirmClick(v: View?) = PhoneConfirmFragment.c(target as PhoneConfirmFragment, v)

    private fun qrAuthInfoClick(v: View?) = QrAuthInfoFragment.c(target as QrAuthInfoFragment, v)

    private fun technicalSupportClick(v: View?) = TechnicalSupportFragment.b(target as TechnicalSupportFragment, v)
}
