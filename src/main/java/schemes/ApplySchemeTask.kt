package schemes

import app.map.model.Outcome
import app.map.model.StoreScheme
import app.obroro.ObroRoViewModel
import kotlinx.coroutines.CoroutineScope
import logging.AppLog
import java.io.File

/**
 * Updates a downloaded store scheme: its current data comes from the server, and the new file is
 * downloaded over the old one as an update. Progress goes to the repository's download state.
 */
class ApplySchemeTask(
    private val viewModel: ObroRoViewModel,
    private val scheme: StoreScheme
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = viewModel.schemeParser.getAccessToken()
        when (val result = viewModel.userSettings.getSchemeInfo(token, scheme.id)) {
            is Outcome.Success ->
                viewModel.userSettings.startDownloadScheme(token, result.value, File(scheme.pathToFile), true)
            is Outcome.ErrorWithCode -> AppLog.error(result.message)
            is Outcome.Failure -> AppLog.error(result.exception)
        }
    }
}
