package app.points2

import I1.Y_2

/**
 * One shared lambda so every caller applies the same setting.
 */
val PopUpToInclusive: (Y_2) -> Unit = { it.a = true }
