/*
 * Serves many screens with one View.OnClickListener: the constructor pairs a target with an
 * integer kind, and onClick casts target to the type that kind expects and runs its action. A
 * target that does not match its kind fails with ClassCastException on click, and any kind outside
 * 1 to 10 falls to the last branch, which treats target as a one-argument function.
 */
package app.ui.listeners2

import android.view.View
import app.clicks.MapDelegate
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.text.FragmentNavigation
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.news.newsDetails.NewsDetailsFragment
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.obtavia.app.ui.fragments.tracks.shareTrack
import ru.obtavia.app.ui.fragments.tracks.TrackFragment
import ru.evtatia.sdk.auth.api.migration.hardMigration.HardMigrationFragment
import ru.evtatia.sdk.auth.email.enter.EmailEnterFragment
import ru.evtatia.sdk.auth.passport.PassportProfileFragment
import ru.evtatia.sdk.auth.qrAuth.success.QrAuthSuccessFragment
import ru.evtatia.sdk.gui.widget.state_screen.EmptyStateLargeView
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar
import ui.openUrl

// Shared click listener; kind selects the action run on target.
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as MapDelegate).setMapControlsVisible(false)
            // Pops the top destination of the fragment's nav controller, leaving the news details
            // screen.
            2 -> FragmentNavigation.findNavController(target as NewsDetailsFragment).popBackStack()
            // Kinds 3 and 5 start the work in the view model's scope instead of doing it inside
            // the click handler (kind 3's view model launches it itself).
            3 -> {
                (target as PointFragment).viewModel.detachPointImage()
            }

            4 -> {
                // The URL is read from string resources at click time and opened through the
                // openUrl extension.
                val string = (target as AboutFragment).getString(R.string.about_open_feedback_chat_telegram_url)
                target.openUrl(string)
            }

            5 -> {
                val viewModel = (target as TrackFragment).viewModel
                // viewModelScope ties the share job to the view model, so the job is cancelled
                // when the view model is cleared, and Dispatchers.IO keeps it off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.shareTrack() }
            }

            // Kinds 6 to 10 pass both the target and the clicked view to helpers on those classes.
            6 -> HardMigrationFragment.b(target as HardMigrationFragment, view)
            7 -> EmailEnterFragment.b(target as EmailEnterFragment, view)
            8 -> PassportProfileFragment.f(target as PassportProfileFragment, view)
            9 -> QrAuthSuccessFragment.b(target as QrAuthSuccessFragment, view)
            10 -> EmptyStateLargeView.b(target as EmptyStateLargeView, view)
            else -> DialogTopBar.a(target as Function1<*, *>, view)
        }
    }
}
