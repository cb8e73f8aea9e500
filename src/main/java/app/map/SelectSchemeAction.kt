package app.map

import app.map.model.Scheme

internal class SelectSchemeAction(
    private val owner: RouteFragment
) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        // Marks the scheme as selected through the view model's selection.
        owner.mapViewModel.selectScheme(scheme, false)
    }
}
