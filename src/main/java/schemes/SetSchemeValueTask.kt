package schemes

import app.map.model.LocalScheme
import app.map.model.StoreScheme
import app.obroro.ObroRoViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the transparency (0..1) of one of my schemes, in the table of its kind.
 */
class SetSchemeValueTask(
    private val scheme: LocalScheme,
    private val viewModel: ObroRoViewModel,
    private val value: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (scheme is StoreScheme) {
            viewModel.schemeRepository.updateRouteSpeed(scheme.id, value)
        } else {
            viewModel.schemeRepository.updateRouteDistance(scheme.id, value)
        }
    }
}
