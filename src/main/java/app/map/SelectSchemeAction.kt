package app.map

import app.map.model.Scheme

internal class SelectSchemeAction(
    private val owner: RouteFragment
) : (Scheme) -> Unit {
    override fun invoke(scheme: Scheme) {
        // Downloads the scheme (not as an update), as the store's download handler does.
        owner.mapViewModel.downloadUseCase.download(scheme, false)
    }
}
