package app.dialogs

import android.view.View
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationUtils
import ru.obtavia.app.ui.fragments.point.PointFragment
import ru.obtavia.app.ui.fragments.storeschemes.SchemesStoreFragment
import ru.evtatia.sdk.auth.password.enter.PasswordEnterFragment
import ru.evtatia.sdk.auth.phone.select.PhoneSelectFragment
import ru.evtatia.sdk.auth.yandexAcquire.registration.YandexAcquireRegistrationFragment
import app.settings.SettingsFragment
import ui.navigateUp

/**
 * Click listener that performs one of several actions on the given target,
 * chosen by [id]
 */
class ScreenClickListener(private val any: Any, private val id: Int) : View.OnClickListener {

    /**
     * The id picks both the action and the cast type of the target. A mismatched pair throws
     * ClassCastException on click. Every id above 7 goes to contractClick.
     */
    override fun onClick(v: View) {
        when (id) {
            0 -> actionDialogClick()
            1 -> trackDialogClick()
            2 -> pointFragmentOnNavigateUp()
            3 -> settingsFragmentNavigate()
            4 -> schemesStoreFragmentMenu()
            5 -> PasswordEnterFragment.c(any as PasswordEnterFragment, v)
            6 -> PhoneSelectFragment.c(any as PhoneSelectFragment, v)
            7 -> YandexAcquireRegistrationFragment.d(any as YandexAcquireRegistrationFragment, v)
            else -> contractClick()
        }

    }

    /**
     * Handles click on the action dialog button
     */
    private fun actionDialogClick() = (any as ActionBottomSheetDialog).run {
        // Confirmation runs before the dialog is dismissed.
        onConfirm()
        dismiss()
    }

    /**
     * Handles click on the track dialog button
     */
    private fun trackDialogClick() = (any as TrackBottomSheetDialog).run {
        // Same order as the sheet's own edit button: callback first, then dismiss.
        onEdit(trackWithPoints)
        dismiss()
    }

    /**
     * Navigates up from the point fragment
     */
    private fun pointFragmentOnNavigateUp() = (any as PointFragment).run {
        this.navigateUp()
    }

    /**
     * Navigates from the settings screen
     */
    private fun settingsFragmentNavigate() = (any as SettingsFragment).run {
        NavigationUtils.navigateFrom(findNavController(), 2131362533, 2131362523)
    }

    /**
     * Handles the click on the schemes store screen
     */
    private fun schemesStoreFragmentMenu() = (any as SchemesStoreFragment).run {
        findNavController().popBackStack()
    }

    /**
     * Hides the keyboard and submits an empty value
     */
    private fun contractClick() = (any as ru.evtatia.sdk.kassa.payments.contract.g_2).run {
        view?.let { ru.evtatia.sdk.kassa.payments.extensions.hideSoftKeyboard(it) }
        // null is submitted without reading or validating any entered text.
        f().e(ru.evtatia.sdk.kassa.payments.contract.a_2.h_2(null))
    }

}
