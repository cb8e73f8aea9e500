/*
 * Row content that lays out count code-character cells side by side, centered, all sharing one
 * label and each receiving its own index.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class RepeatedFormItems(
    private val count: Int,
    private val flags: Int,
    private val label: String
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {

    override fun invoke(
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int
    ) {
        // When the masked changed bits equal 16 and the composer reports it may skip, the whole
        // group is skipped. The previously composed row then stays as it is.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Indices run from 0 to count minus 1, so a count of 3 yields cells 0, 1 and 2,
                // and a count of zero leaves the row empty.
                repeat(count) { index ->
                    ConfirmCodeCharacter(
                        index = index,
                        label = label,
                        modifier = Modifier,
                        composer = composer,
                        changed = (flags shl 3) and 112 or 384,
                        flags = 0
                    )
                }
            }
        }
    }
}
