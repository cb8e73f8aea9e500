/*
 * Handles clicks for the map measurement, the coordinates sheet, a news reload and several sign-in
 * screens, picking the branch by kind and casting target to match. The measurement branch reads
 * and rewrites mutableMeasureState, taking off one support point and removing its overlay through
 * PointRemovedHandler. Kinds 0 to 4 have their own branches, and any other value goes to the last.
 */
package app.clicks

import android.view.View
import app.dialogs.CoordinatesBottomSheetDialog
import geo.distanceBetween
import app.map.MeasureState
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.news.newsDetails.NewsDetailsFragment
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.evtatia.sdk.auth.api.migration.softMigration.SoftMigrationFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import ui.openUrl

class NavClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val t = target as MapDelegate
                val removeRouteItem = PointRemovedHandler(t)
                val viewModel = t.viewModel
                val routeState = viewModel.mutableMeasureState
                val value = routeState.value
                // Drops the last support point and subtracts its segment from the distance
                if (value is MeasureState.Measuring && value.supportPoints.size > 1) {
                    // At least two points are needed so that a previous point remains to measure
                    // the dropped segment from. With three points, the third is dropped, the
                    // distance shrinks by the gap from the second to the third, and the overlay
                    // support_point3 is removed.
                    val points = value.supportPoints.toMutableList()
                    val last = points.last()
                    points.remove(last)
                    val delta = distanceBetween(points.last(), last)
                    val distance = value.distance - delta
                    removeRouteItem("support_point" + (points.size + 1))
                    routeState.value = MeasureState.Measuring(points, distance)
                }
            }
            1 -> {
                val t = target as CoordinatesBottomSheetDialog
                t.onCopy()
                t.dismiss()
            }
            2 -> {
                val t = target as NewsDetailsFragment
                val viewModel = t.viewModel
                val args = t.args
                val id = args.newsId
                // Loading runs in viewModelScope, so it is cancelled only when the ViewModel is
                // cleared, not when the view goes away.
                viewModel.viewModelScope.launch {
                    viewModel.loadNewsDetails(id)
                }
            }
            3 -> {
                val t = target as AboutFragment
                t.openUrl(t.getString(R.string.v_forum))
            }
            4 -> {
                SoftMigrationFragment.b(target as SoftMigrationFragment, view)
            }
            else -> {
                PhoneEnterFragment.b(target as PhoneEnterFragment, view)
            }
        }
    }
}
