/*
 * Selects the given scheme in the map view model, passing true.
 */
package app.map

import app.map.model.Scheme

internal class OpenSchemeAction(
    private val owner: RouteFragment
) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        owner.mapViewModel.selectScheme(scheme, true)
    }
}
