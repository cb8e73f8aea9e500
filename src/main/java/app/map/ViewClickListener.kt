/*
 * Dispatches a click by adapterPosition, and each position casts the held fragment to one screen
 * type and runs that screen's action: quick actions on the route map, navigating back, opening the
 * photo picker, clearing a points date filter, or calling the static helpers of the auth
 * fragments. The position must match the fragment's real type, or the cast throws
 * ClassCastException.
 */
package app.map

import android.content.ActivityNotFoundException
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.text.FragmentNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.news.newsList.NewsFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssueFragment
import ru.evtatia.sdk.auth.password.create.PasswordCreateFragment
import ru.evtatia.sdk.auth.yandexAcquire.login.YandexAcquireLoginFragment
import ui.makeToast

class ViewClickListener(private val fragment: Fragment, private val adapterPosition: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (adapterPosition) {
            0 -> {
                val fragment = fragment as RouteFragment
                // The quick action's enum ordinal is shifted by one, so ordinal 1 selects case 2;
                // a null quick action maps to -1 and nothing happens.
                when (fragment.mapViewModel.quickActionTypeLiveData.value?.ordinal?.plus(1) ?: -1) {
                    1 -> FragmentNavigation.findNavController(fragment).navigate(R.id.action_global_pointsFragment)
                    2 -> {
                        val point = fragment.getInitialPoint()
                        val viewModel = fragment.mapViewModel
                        // Saves on a new IO scope not bound to the fragment's lifecycle; a null
                        // initial point saves nothing.
                        point?.let { CoroutineScope(Dispatchers.IO).launch { savePointJob(viewModel, it) } }
                    }
                    // Both sheet actions are skipped when no point sheet exists.
                    3 -> fragment.getPointSheet()?.toggleTrackService()
                    4 -> fragment.getPointSheet()?.setMapControlsVisible(false)
                }
            }
            1 -> {
                val fragment = fragment as NewsFragment
                FragmentNavigation.findNavController(fragment).navigateUp()
            }
            2 -> {
                val fragment = fragment as PointFragment
                try {
                    fragment.galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } catch (e: ActivityNotFoundException) {
                    fragment.makeToast(fragment.getString(R.string.gallery_not_available))
                }
            }
            3 -> {
                val fragment = fragment as PointsFragment
                // Clears only the date filter; the other filters stay.
                fragment.viewModel.setDateFilter(null)
            }
            4 -> {
                val fragment = fragment as SchemesStoreFragment
                FragmentNavigation.findNavController(fragment).popBackStack()
            }
            5 -> {
                AuxTokenIssueFragment.b(fragment as AuxTokenIssueFragment, view)
            }
            6 -> {
                PasswordCreateFragment.c(fragment as PasswordCreateFragment, view)
            }
            else -> {
                // Every position other than 0 to 6, negatives included, lands here.
                YandexAcquireLoginFragment.b(fragment as YandexAcquireLoginFragment, view)
            }
        }
    }
}
