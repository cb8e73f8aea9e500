package listeners

import android.widget.CompoundButton
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment

/**
 * host must match kind: a MapSettingsFragment for 1, an EmailConfirmFragment otherwise (kind 0,
 * a Chip's, is in CheckedChangeListenerInternals.kt).
 */
class CheckedChangeListener(
    val host: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        when (kind) {
            // Kind 0 (a material Chip's internal group delegate) is library internals with no app
            // call site: moved to CheckedChangeListenerInternals.kt.
            0 -> Unit
            1 -> {
                val fragment = host as MapSettingsFragment
                fragment.viewModel.mapSettingsRepository.setGestureRotationEnabled(checked)
            }
            else ->  {
                EmailConfirmFragment.f(host as EmailConfirmFragment, compoundButton, checked)
            }
        }
    }
}
