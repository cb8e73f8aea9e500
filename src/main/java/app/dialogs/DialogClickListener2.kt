package app.dialogs

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import coordinateconverter.LatitudeDirection
import kotlinx.coroutines.launch
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.storeschemes.SignInDialog
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment
import ru.evtatia.sdk.auth.password.finish.PasswordFinishFragment
import app.settings.SettingsFragment

/**
 * Click listener that performs one of several actions on the given target,
 * chosen by [id]
 */
class DialogClickListener2(private val dialog: Any, private val id: Int) : View.OnClickListener {

    /**
     * The id picks both the action and the type that the target is cast to. A mismatched pair
     * throws ClassCastException at click time. Every id above 7 goes to contractConfirmClick.
     */
    override fun onClick(v: View) {
        when (id) {
            0 -> trackBottomDialogClick()
            1 -> coordinatesDialogClick()
            2 -> pointsClick()
            3 -> settingsButtonClick()
            4 -> signInDialogClick()
            5 -> EmailConfirmFragment.d(dialog as EmailConfirmFragment, v)
            6 -> PasswordFinishFragment.b(dialog as PasswordFinishFragment, v)
            7 -> ru.evtatia.sdk.gui.dialog.a_2.c(dialog as ru.evtatia.sdk.gui.dialog.a_2, v)
            else -> contractConfirmClick()
        }

    }

    /**
     * Handles click on the track dialog button
     */
    private fun trackBottomDialogClick() = (dialog as TrackBottomSheetDialog).run {
        // The close callback gets the track before the sheet is dismissed.
        this.onClose(trackWithPoints)
        dismiss()
    }

    /**
     * Handles click on the coordinates dialog button
     */
    private fun coordinatesDialogClick() = (dialog as CoordinatesConverterDialog).run {
        this.viewModel.setLatitudeDirection(LatitudeDirection.S)
    }

    /**
     * Handles click on the points button
     */
    private fun pointsClick() = (dialog as PointsFragment).run {
        // createFile is tied to the fragment's view lifecycle, so it is cancelled if the view is
        // destroyed. The dialog below is dismissed without waiting for it.
        viewLifecycleOwner.lifecycleScope.launch {
            this@run.createFile()
        }
        this.dialog.dismiss()
    }

    /**
     * Handles the click on the settings screen
     */
    private fun settingsButtonClick() = (dialog as SettingsFragment).setupViews()

    /**
     * Handles click on the sign in dialog button
     */
    private fun signInDialogClick() = (dialog as SignInDialog).run {
        findNavController().navigate(
            R.id.signInEvtaTiaDialog,
            null,
            navOptions {
                // inclusive also removes the popUpTo destination itself, so Back does not return
                // to it.
                popUpTo(2131362534) {
                    inclusive = true
                }
            })
    }

    /**
     * Hides the keyboard and submits the entered text if it is valid, otherwise marks the field with an error
     */
    private fun contractConfirmClick() = (dialog as ru.evtatia.sdk.kassa.payments.contract.g_2).run {
        view?.let { ru.evtatia.sdk.kassa.payments.extensions.hideSoftKeyboard(it) }
        val text = b().l.text
        // Null text counts as invalid and takes the error branch.
        if (text != null && ru.evtatia.sdk.kassa.payments.extensions.b.a.a(text)) {
            f().e(
                ru.evtatia.sdk.kassa.payments.contract.a_2.h_2(
                    ru.evtatia.sdk.kassa.payments.model.z_2(text.toString())
                )
            )
        } else {
            // A single-space error puts the field into its error state with a blank message.
            b().l.setError(" ")
        }
    }

}
