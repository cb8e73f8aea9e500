package app.obroro

import kotlinx.coroutines.CoroutineScope
import java.io.InputStream

/**
 * Stores a picked .mbtiles file as a user scheme through the view model.
 */
class LoadUserSchemeCoroutine(
    private val viewModel: ObroRoViewModel,
    private val fileName: String,
    private val fileStream: InputStream
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadUserScheme(fileName, fileStream)
}
