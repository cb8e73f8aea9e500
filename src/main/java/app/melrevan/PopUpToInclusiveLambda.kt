package app.melrevan

import I1.Y_2

// Marks the pop-up-to destination as inclusive.
object PopUpToInclusiveLambda : (Y_2) -> Unit {
  /**
   * Shared stateless instance, passed by NavOptionsLambda for schemesStoreFragment.
   */
  override fun invoke(builder: Y_2) {
    builder.a = true
  }
}
