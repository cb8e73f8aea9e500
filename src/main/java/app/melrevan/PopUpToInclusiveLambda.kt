package app.melrevan

import androidx.navigation.PopUpToBuilder

// Marks the pop-up-to destination as inclusive.
object PopUpToInclusiveLambda : (PopUpToBuilder) -> Unit {
  /**
   * Shared stateless instance, passed by NavOptionsLambda for schemesStoreFragment.
   */
  override fun invoke(builder: PopUpToBuilder) {
    builder.inclusive = true
  }
}
