/*
 * Draws the call screen from the view model's state and keeps the typed code in local UI state.
 * Effects become opening another session, a failure message or finishing the activity. Help is
 * opened directly through onHelp, while resend and the other-way request go to the logic.
 */
package ru.evtatia.sdk.two_fa.phoneCall.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.Action
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.Effect
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.State
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModelFactory
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.wrongCodeText
import ru.evtatia.sdk.two_fa.ui.CodeScreen
import ru.evtatia.sdk.two_fa.ui.finishConfirmed
import ru.evtatia.sdk.two_fa.utils.ResourceMapper
import ru.obtavia.app.R

/** The phone-call code screen; it can open the next session type the process offers. */
@Composable
internal fun PhoneCallController(
    config: Config,
    interactor: PhoneCallInteractor,
    mapper: ResourceMapper,
    onBack: () -> Unit,
    onOpenSession: (SessionType?) -> Unit,
    onHelp: (SessionType) -> Unit
) {
    // Created once per view model owner, so the state survives recomposition.
    val viewModel = viewModel { PhoneCallViewModelFactory(config, interactor).create() }
    val state by viewModel.states.collectAsState(State.Init)
    // The code lives here because the phone-call states before Confirm do not hold it.
    var code by remember { mutableStateOf("") }
    var failure by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Keyed on the view model, so one collector runs for its whole life rather than one per state.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is Effect.OpenNextAvailableSession -> onOpenSession(effect.type)
                is Effect.ShowFailure -> failure = mapper.failureMessage(effect.failure)
                Effect.Confirmed -> context.finishConfirmed()
            }
        }
    }
    // Clears the field when a session restarts or a code was wrong. Content and Confirm keep it,
    // so the code is still there after a technical failure.
    LaunchedEffect(state) { if (state is State.Init || state is State.Error) code = "" }
    // The next session type comes only from states with a session, so the other-way button is
    // hidden in Init and InitialError.
    val (session, next) = when (val s = state) {
        is State.Content -> s.session to s.nextSessionType
        is State.Error -> s.session to s.nextSessionType
        is State.Confirm -> s.session to s.nextSessionType
        else -> null to null
    }
    // The first action always sends Resend; only its label changes, to retry in InitialError.
    val actions = mutableListOf(
        stringResource(if (state is State.InitialError) R.string.twofa_retry else R.string.twofa_resend) to
            { viewModel.handleAction(Action.Resend) }
    )
    if (session != null) actions += stringResource(R.string.twofa_help) to { onHelp(SessionType.PHONE_CALL) }
    // Shown only if another session type with a screen was found when the call started.
    if (next != null) actions += stringResource(R.string.twofa_other_way) to { viewModel.handleAction(Action.NextSession) }
    CodeScreen(
        title = stringResource(R.string.twofa_call_title),
        onBack = onBack,
        loading = state is State.Init || state is State.Confirm,
        description = when {
            state is State.InitialError -> stringResource(R.string.twofa_session_error)
            session != null -> stringResource(R.string.twofa_call_description, session.phone)
            else -> null
        },
        code = if (session != null) code else null,
        codeLength = session?.codeLength ?: 0,
        inputActive = state is State.Content || state is State.Error,
        onCodeChange = { code = it; failure = null; viewModel.handleAction(Action.CodeChanged(it)) },
        error = (state as? State.Error)?.session?.attemptsLeft?.let { wrongCodeText(it) },
        failure = failure,
        actions = actions
    )
}
