package listeners

// Moved unchanged from CheckedChangeListener.kt (kind 0): the material Chip's internal checkable-group
// delegate (Chip.j / ChipDelegate.group). It is library internals with no app call site and does not
// compile against material's public API, so it stays out of the build (listed in left-out.txt).

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import checkables.ChipDelegate

internal fun chipCheckedChanged(host: Any, compoundButton: CompoundButton, checked: Boolean) {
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
