package schemes

import app.map.model.LocalScheme
import app.map.model.StoreScheme
import app.obroro.ObroRoViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the sort of each moved scheme in the table of its kind, then calls onUpdateOrder.
 */
class UpdateSchemesOrderTask(
    private val schemes: List<LocalScheme>,
    private val onUpdateOrder: () -> Unit,
    private val viewModel: ObroRoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        schemes.forEach { scheme ->
            if (scheme is StoreScheme) {
                viewModel.schemeRepository.insertRoute(scheme.id, scheme.sort)
            } else {
                viewModel.schemeRepository.countRouteSegments(scheme.id, scheme.sort)
            }
        }
        onUpdateOrder()
    }
}
