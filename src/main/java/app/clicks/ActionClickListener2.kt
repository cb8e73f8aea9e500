/*
 * Routes clicks from several screens through one View.OnClickListener: the integer kind picks a
 * branch, and that branch casts target to the type it expects and acts on it. A kind paired with a
 * target of another type throws ClassCastException only when the click happens. Any kind outside 0
 * to 7 falls to the PhoneEnterFragment branch.
 */
package app.clicks

import android.view.View
import app.dialogs.CoordinatesBottomSheetDialog
import app.map2.SchemeState
import ru.obtavia.app.R
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterDialog
import ru.obtavia.app.ui.fragments.points.PointsFragment
import ru.obtavia.app.ui.fragments.settings.AboutFragment
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssueFragment
import ru.evtatia.sdk.auth.email.select.EmailSelectFragment
import ru.evtatia.sdk.auth.passport.SocialAccountBindingDialog
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment
import ui.navigateUp
import ui.openUrl

/**
 * The target and kind pair is fixed at construction; every click reads both again.
 */
class ActionClickListener2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> with(target as MapDelegate) {
                // Flip the state and publish the new value as an event
                val enabled = !viewModel.toggleState.value
                // If toggleState holds false, it becomes true here and the event carries true.
                viewModel.toggleState.value = enabled
                viewModel.snackbarEvents.value = SchemeState.ToggleEvent(enabled)
            }
            1 -> with(target as CoordinatesBottomSheetDialog) {
                // The dialog's second callback (onOpen) runs before the dialog is dismissed.
                onOpen.invoke()
                dismiss()
            }
            2 -> {
                val dialog = target as CoordinatesConverterDialog
                dialog.navigateUp()
            }
            // This only shows the fragment's own sort dialog.
            3 -> (target as PointsFragment).sortDialog.show()
            4 -> {
                val fragment = target as AboutFragment
                // The address is read from a string resource through the fragment's context.
                fragment.openUrl(fragment.getString(R.string.fragment_major_tablet))
            }
            // Kinds 5 to 7 and the else branch pass both the target and the clicked view to a
            // static member of the target's class.
            5 -> AuxTokenIssueFragment.d((target as AuxTokenIssueFragment), view)
            6 -> EmailSelectFragment.c((target as EmailSelectFragment), view)
            7 -> SocialAccountBindingDialog.c((target as SocialAccountBindingDialog), view)
            else -> PhoneEnterFragment.c((target as PhoneEnterFragment), view)
        }
    }
}
