/*
 * Pops the back stack up to and including the schemes store destination during a navigation.
 */
package app.melrevan

import androidx.navigation.NavOptionsBuilder
import ru.obtavia.app.R

object NavOptionsLambda : (NavOptionsBuilder) -> Unit {
  override fun invoke(builder: NavOptionsBuilder) {
    builder.popUpTo(R.id.schemesStoreFragment, PopUpToInclusiveLambda)
  }
}
