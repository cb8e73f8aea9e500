/*
 * Navigation options that pop the back stack up to and including the points destination.
 */
package app.points2

import androidx.navigation.NavOptionsBuilder
import ru.obtavia.app.R

val NavOptionsPopUp: (NavOptionsBuilder) -> Unit = { it.popUpTo(R.id.pointsFragment, PopUpToInclusive) }
