package schemes

import app.map.model.LocalScheme
import app.map.model.StoreScheme
import app.obroro.ObroRoViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Shows or hides one of my schemes on the map: a store scheme's display flag goes to the schemes
 * table, any other scheme's to the user schemes table.
 */
class SetSchemeEnabledTask(
    private val scheme: LocalScheme,
    private val viewModel: ObroRoViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (scheme is StoreScheme) {
            viewModel.schemeRepository.setSessionFlag(scheme.id, enabled)
        } else {
            viewModel.schemeRepository.setRouteFlag(scheme.id, enabled)
        }
    }
}
