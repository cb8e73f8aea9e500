/*
 * Pop-up-to configuration that also removes the target destination itself.
 */
package app.obroro

import androidx.navigation.PopUpToBuilder

object PopUpToConfigurator : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) { builder.inclusive = true }
}
