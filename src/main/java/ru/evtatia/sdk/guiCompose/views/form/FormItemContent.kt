/*
 * Holds the arguments of one ConfirmCodeCharacter call so the composition runtime can run it again
 * later with a new Composer. The changedKey argument passed to invoke is ignored; the stored
 * values are used instead.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts a single code character cell on recomposition
class FormItemContent(
    private val index: Int,
    private val label: String,
    private val modifier: Modifier,
    private val changed: Int,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedKey: Int) {
        // The lowest bit is set on the stored changed value before updateChangedFlags, so the
        // restarted cell recomposes instead of being skipped.
        ConfirmCodeCharacter(
            index = index,
            label = label,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            flags = flags
        )
    }
}
