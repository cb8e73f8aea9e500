/*
 * Loads the session types for the configured process and passes them to the caller. Until then it
 * shows a loading screen, and on failure it shows the message with a retry button.
 */
package ru.evtatia.sdk.two_fa.entryPoint.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.ui.CodeScreen
import ru.evtatia.sdk.two_fa.utils.ResourceMapper
import ru.obtavia.app.R

/** Loads the process's session options and hands them on; a failure can be retried. */
@Composable
internal fun EntryPointController(
    config: Config,
    interactor: EntryPointInteractor,
    mapper: ResourceMapper,
    onSessionOptionsLoaded: (List<SessionType>) -> Unit,
    onBack: () -> Unit
) {
    // Bumping attempt changes the effect key below, so the load runs again.
    var attempt by remember { mutableIntStateOf(0) }
    var failure by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(attempt) {
        // Cleared first so the screen returns to loading while the retry runs.
        failure = null
        interactor.loadSessionOptions(config.processId)
            .onSuccess(onSessionOptionsLoaded)
            .onFailure { failure = mapper.failureMessage(it) }
    }
    // loading is true whenever there is no failure, including after success; leaving the screen is
    // up to onSessionOptionsLoaded.
    CodeScreen(
        title = stringResource(R.string.twofa_entry_title),
        onBack = onBack,
        loading = failure == null,
        description = null,
        code = null,
        codeLength = 0,
        inputActive = false,
        onCodeChange = {},
        error = null,
        failure = failure,
        actions = if (failure != null) listOf(stringResource(R.string.twofa_retry) to { attempt++ }) else emptyList()
    )
}
