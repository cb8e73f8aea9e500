package ru.evtatia.sdk.guiCompose.views.topbar

import H.j_2
import x.Z_2

// Empty composable content blocks; each skips its group when nothing changed.
internal object TopBarComposables {

    /**
     * The branch needs changed masked with 0x51 to equal 16, meaning bit 0x10 set and bits 0x01
     * and 0x40 clear. So 0x10 matches but 0x11 and 0x50 do not. composer.t() is called only after
     * the mask matches.
     */
    val blockOne = O.b.c(-1786016578, { scope: Z_2, composer: j_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.y()
        }
    }, false)

    val blockTwo = O.b.c(1753487182, { scope: Z_2, composer: j_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.y()
        }
    }, false)

    val blockThree = O.b.c(942456274, { scope: Z_2, composer: j_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.y()
        }
    }, false)

    init {
        O.b.c(-869042806, { scope: Z_2, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.y()
            }
        }, false)

        O.b.c(1064096906, { scope: Z_2, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.y()
            }
        }, false)

        O.b.c(-1778871930, { scope: Z_2, composer: j_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.y()
            }
        }, false)
    }
}
