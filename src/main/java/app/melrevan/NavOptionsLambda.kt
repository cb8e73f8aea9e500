package app.melrevan

import I1.O_2
import ru.obtavia.app.R

object NavOptionsLambda : (O_2) -> Unit {
  override fun invoke(builder: O_2) {
    // schemesStoreFragment is the pop-up-to destination, made inclusive by PopUpToInclusiveLambda.
    builder.a(R.id.schemesStoreFragment, PopUpToInclusiveLambda)
  }
}
