package app.points2

import I1.O_2
import ru.obtavia.app.R

/**
 * Passes R.id.pointsFragment together with PopUpToInclusive.
 */
val NavOptionsPopUp: (O_2) -> Unit = { it.a(R.id.pointsFragment, PopUpToInclusive) }
