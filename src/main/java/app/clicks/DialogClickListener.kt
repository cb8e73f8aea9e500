/*
 * Handles clicks that reset state or open a confirmation, with kind choosing the branch and target
 * cast to that branch's type, so a mismatched pair throws ClassCastException. For kind 4, a
 * ConfirmDialog is built against the fragment's view lifecycle and given a ReloadTracksAction as
 * its action. Kinds 0 to 5 each have a branch, and every other value reaches the last one.
 */
package app.clicks

import android.view.View
import app.dialog.ConfirmDialog
import app.map.MeasureState
import app.map.model.TrackWithPoints
import tracks.ReloadTracksAction
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import ru.evtatia.sdk.auth.api.login.LoginInformationDialog
import ru.evtatia.sdk.auth.passport.PassportProfileFragment
import ui.openUrl

class DialogClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as MapDelegate
                val value = t.viewModel.measureState.value
                if (value is MeasureState.Measuring) {
                    // Map layers drawn while measuring, one per support point
                    val names = mutableListOf("measure_line", "measured_line")
                    // The range is inclusive, so three support points give support_point0 through
                    // support_point3, which makes six names together with the two line layers.
                    for (index in 0..value.supportPoints.size) {
                        names.add("support_point$index")
                    }
                    t.mapDrawer.removeOverlays(names)
                }
                // Disabled is written even when no measurement was running, so this branch always
                // leaves measuring off.
                t.viewModel.mutableMeasureState.value = MeasureState.Disabled
            }
            1 -> {
                val t = target as PointFragment
                t.viewModel.selectedFolder.value = null
                t.toggleFolders()
            }
            2 -> {
                val t = target as PointsFragment
                t.viewModel.setDateFilter(null)
            }
            3 -> {
                val t = target as AboutFragment
                t.openUrl(t.getString(R.string.v_group))
            }
            4 -> {
                val t = target as TrackFragment
                ConfirmDialog.BuilderFactory.create(
                    t.requireContext(),
                    t.viewLifecycleOwner.lifecycle,
                ).run {
                    title = t.getString(R.string.delete_track_title)
                    val name =
                        ((t.viewModel.track.value as TrackWithPoints?)?.track?.name)
                            ?: t.getString(R.string.unknown_name)
                    setBoldText(R.string.delete_track_message_pattern, name)
                    message = t.getString(R.string.delete_track_note)
                    action = ReloadTracksAction(t)
                    // run returns whatever build gives, and show is called on that result.
                    build()
                }.show()
            }
            5 -> {
                LoginInformationDialog.c(target as LoginInformationDialog, view)
            }
            else -> {
                PassportProfileFragment.g(target as PassportProfileFragment, view)
            }
        }
    }
}
