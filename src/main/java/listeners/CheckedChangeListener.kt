package listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import checkables.ChipDelegate
import ru.obtavia.app.ui.fragments.map.dialogs.MapSettingsFragment
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmFragment

/**
 * host must match kind: a Chip for 0, a MapSettingsFragment for 1, an EmailConfirmFragment
 * otherwise.
 */
class CheckedChangeListener(
    val host: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> {
                val chip = host as Chip
                val delegate = chip.j
                if (delegate != null) {
                    val behavior = (delegate as ChipDelegate).group
                    val checkedStateChanged = if (checked) behavior.check(chip) else behavior.uncheck(chip, behavior.state)
                    // Commits only when check or uncheck reports a change.
                    if (checkedStateChanged) {
                        behavior.commit()
                    }
                }

                // Forwarded even when the chip has no delegate.
                chip.i?.onCheckedChanged(compoundButton, checked)
            }
            1 -> {
                val fragment = host as MapSettingsFragment
                fragment.getViewModel().settings.setChecked(checked)
            }
            else ->  {
                EmailConfirmFragment.f(host as EmailConfirmFragment, compoundButton, checked)
            }
        }
    }
}
