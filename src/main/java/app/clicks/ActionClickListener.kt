/*
 * Routes a single View click to one of several screens, choosing the branch by kind and casting
 * target to the type that branch expects. Kind and target are fixed at construction, so each
 * instance always performs the same action, and a target of the wrong type makes onClick throw
 * ClassCastException. Kinds 0 to 7 have their own branches, and any other value, including a
 * negative one, falls to the last branch.
 */
package app.clicks

import android.view.View
import app.map.MapDialogAction
import app.text.FragmentNavigation
import tracks.ReloadTracksAction
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import ru.obtavia.app.ui.fragments.water.WaterFragment
import ru.evtatia.sdk.auth.passport.PassportProfileFragment
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFragment
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfoFragment
import ui.openUrl

class ActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Listeners are bound first, and then the settings-dialog action is written into
                // mapEvents for its observers.
                val t = target as MapDelegate
                t.bindListeners()
                t.viewModel.mapEvents.value = MapDialogAction.ShowMapSettingsDialog
            }
            1 -> {
                val t = target as PointFragment
                t.toggleFolders()
            }
            2 -> {
                val t = target as PointsFragment
                t.viewModel.setDateFilter(null)
            }
            3 -> {
                val t = target as AboutFragment
                t.openUrl(t.getString(R.string.v_kanal))
            }
            4 -> {
                val t = target as TrackFragment
                t.saveTrack(ReloadTracksAction(t))
            }
            5 -> {
                val t = target as WaterFragment
                FragmentNavigation.findNavController(t).popBackStack()
            }
            6 -> {
                PassportProfileFragment.b(target as PassportProfileFragment, view)
            }
            7 -> {
                PhoneConfirmFragment.b(target as PhoneConfirmFragment, view)
            }
            else -> {
                // Every kind outside 0 to 7 lands here, so any unexpected kind value needs a
                // QrAuthInfoFragment as its target.
                QrAuthInfoFragment.d(target as QrAuthInfoFragment, view)
            }
        }
    }
}
