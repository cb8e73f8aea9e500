/*
 * Pop-up configuration that also removes the target destination itself from the back stack.
 */
package app.points2

import androidx.navigation.PopUpToBuilder

val PopUpToInclusive: (PopUpToBuilder) -> Unit = { it.inclusive = true }
