/*
 * Single click listener whose kind picks one of many actions, each casting target to the type it
 * expects, so a mismatched target throws ClassCastException. Kinds 0 to 3 act directly on a dialog
 * or fragment. Kinds 4 and 6 start work in the fragment's view lifecycle scope, so that work is
 * cancelled when the view is destroyed. Kind 5 flips the keep-screen-on setting. Kinds 7 to 10
 * pass the target and the clicked view to a handler on its class. Any other kind switches the
 * target's container to a loading child before sending a request.
 */
package app.dialogs

import android.view.View
import ui.navigateUp
import androidx.lifecycle.lifecycleScope
import app.points2.PickerType
import app.points2.showDatePickerDialog
import kotlinx.coroutines.launch
import app.settings.SettingsFragment
import tracks.ResetAdapterCollector
import ru.obtavia.app.ui.fragments.notifications.NotificationsPermissionFragment
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.tracks.TracksFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment
import ru.evtatia.sdk.auth.passport.ChangeEmailSuccessDialog
import ru.evtatia.sdk.auth.password.enter.PasswordEnterFragment
import ru.evtatia.sdk.kassa.payments.contract.g_2

class ViewClickRouter(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ActionBottomSheetDialog).dismiss()
            1 -> {
                val dialog = target as TrackBottomSheetDialog
                // Delete runs with the dialog's own track before the dialog is dismissed.
                dialog.onDelete(dialog.trackWithPoints)
                dialog.dismiss()
            }
            2 -> (target as NotificationsPermissionFragment).navigateUp()
            3 -> (target as CoordinatesConverterDialog).toggleFormat()
            4 -> {
                val fragment = target as PointsFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.showDatePickerDialog(PickerType.START) }
            }
            5 -> {
                val fragment = target as SettingsFragment
                val viewModel = fragment.viewModel
                // If the setting has no value yet, the click does nothing; otherwise the inverse
                // is saved, so true becomes false.
                val enabled = viewModel.keepScreenOnSettingLiveData.value ?: return
                viewModel.settingsRepository.setKeepScreenOn(!enabled)
            }
            6 -> {
                val fragment = target as TracksFragment
                // Search is hidden before the reset collector runs.
                fragment.setSearchVisible(false)
                fragment.viewLifecycleOwner.lifecycleScope.launch { ResetAdapterCollector(fragment).run() }
            }
            7 -> EmailConfirmFragment.c(target as EmailConfirmFragment, view)
            8 -> AuthFinishingSuccessFragment.c(target as AuthFinishingSuccessFragment, view)
            9 -> ChangeEmailSuccessDialog.c(target as ChangeEmailSuccessDialog, view)
            10 -> PasswordEnterFragment.b(target as PasswordEnterFragment, view)
            else -> {
                val fragment = target as g_2
                val fragmentView = fragment.view
                if (fragmentView != null) {
                    // The keyboard is hidden only when the fragment has a view.
                    ru.evtatia.sdk.kassa.payments.extensions.hideSoftKeyboard(fragmentView)
                }
                val rootContainer = fragment.b().n
                val loadingView = fragment.b().j
                // displayedChild takes an index, so the loading view's position in the container
                // is looked up first.
                rootContainer.displayedChild = rootContainer.indexOfChild(loadingView)
                fragment.f().e(ru.evtatia.sdk.kassa.payments.contract.a_2.h_2(ru.evtatia.sdk.kassa.payments.model.u_2.a))
            }
        }
    }
}
