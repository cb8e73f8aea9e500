package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Empty composable content blocks; each skips its group when nothing changed.
internal object TopBarComposables {

    /**
     * The branch needs changed masked with 0x51 to equal 16, meaning bit 0x10 set and bits 0x01
     * and 0x40 clear. So 0x10 matches but 0x11 and 0x50 do not. composer.skipping is called only after
     * the mask matches.
     */
    val blockOne = composableLambdaInstance(-1786016578, false, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    })

    val blockTwo = composableLambdaInstance(1753487182, false, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    })

    val blockThree = composableLambdaInstance(942456274, false, { scope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    })

    init {
        composableLambdaInstance(-869042806, false, { scope: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        })

        composableLambdaInstance(1064096906, false, { scope: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        })

        composableLambdaInstance(-1778871930, false, { scope: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        })
    }
}
