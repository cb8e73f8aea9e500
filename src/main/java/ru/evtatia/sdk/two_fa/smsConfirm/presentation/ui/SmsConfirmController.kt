/*
 * Composes the SMS code screen from the state machine. The view model's states decide what
 * CodeScreen shows, taps become Actions sent through handleAction, and effects become the help
 * callback, a failure text or finishing the activity. The typed code and the failure text live in
 * this composable rather than in State, so they are cleared here: the code when the state becomes
 * Init or Error, and the failure on each keystroke.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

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
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Action
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Effect
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.State
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModelFactory
import ru.evtatia.sdk.two_fa.ui.CodeScreen
import ru.evtatia.sdk.two_fa.ui.finishConfirmed
import ru.evtatia.sdk.two_fa.utils.ResourceMapper
import ru.obtavia.app.R

/** The SMS code screen, driven by its state machine. */
@Composable
internal fun SmsConfirmController(
    config: Config,
    interactor: SmsConfirmInteractor,
    mapper: ResourceMapper,
    logger: SmsConfirmAnalyticsLogger?,
    onBack: () -> Unit,
    onChangeNumber: () -> Unit,
    onHelp: (SessionType) -> Unit
) {
    // viewModel keeps one instance per ViewModelStoreOwner, so the factory runs only on the first
    // composition and the machine survives recomposition and configuration changes.
    val viewModel = viewModel { SmsConfirmViewModelFactory(config, interactor).create() }
    // Init is shown until the first state arrives, which keeps the loading line on from the start.
    val state by viewModel.states.collectAsState(State.Init)
    var code by remember { mutableStateOf("") }
    var failure by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Keyed on the view model, so effects are collected for as long as the screen is composed and
    // collection does not restart on each new state.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                // Help is handled by the caller, with SMS as the session type.
                Effect.ShowHelp -> onHelp(SessionType.SMS)
                is Effect.ShowFailure -> failure = mapper.failureMessage(effect.failure)
                // Finishes the hosting activity with RESULT_OK.
                Effect.Confirmed -> context.finishConfirmed()
            }
        }
    }
    // Runs again each time state changes to a value that is not equal to the last one, so each
    // such change is logged once.
    LaunchedEffect(state) {
        logger?.onState(state)
        // Clearing on Init and Error empties the cells when a new session starts or a wrong code
        // comes back, so the next digit begins a fresh code.
        if (state is State.Init || state is State.Error) code = ""
    }
    // Only these three states carry a session. For Init and InitialError it is null, which hides
    // the code cells and sets codeLength to 0.
    val session = when (val s = state) {
        is State.Content -> s.session
        is State.Error -> s.session
        is State.Confirm -> s.session
        else -> null
    }
    CodeScreen(
        title = stringResource(R.string.twofa_sms_title),
        onBack = onBack,
        loading = state is State.Init || state is State.Confirm,
        description = when {
            // InitialError is checked first because it has no session to describe.
            state is State.InitialError -> stringResource(R.string.twofa_session_error)
            session != null -> stringResource(R.string.twofa_sms_description, session.phone)
            else -> null
        },
        code = if (session != null) code else null,
        codeLength = session?.codeLength ?: 0,
        inputActive = state is State.Content || state is State.Error,
        onCodeChange = { code = it; failure = null; viewModel.handleAction(Action.CodeChanged(it)) },
        error = (state as? State.Error)?.session?.attemptsLeft?.let { wrongCodeText(it) },
        failure = failure,
        actions = if (state is State.InitialError) {
            // After a failed start, retry is the only button; it sends the same Resend as the
            // resend button.
            listOf(stringResource(R.string.twofa_retry) to { viewModel.handleAction(Action.Resend) })
        } else {
            // Help goes through the logic, which emits ShowHelp; changing the number calls the
            // caller directly.
            listOf(
                stringResource(R.string.twofa_resend) to { viewModel.handleAction(Action.Resend) },
                stringResource(R.string.twofa_help) to { viewModel.handleAction(Action.Help) },
                stringResource(R.string.twofa_other_way) to onChangeNumber
            )
        }
    )
}

/** The error line the logic's Error state shows: the attempts left, or that none are. */
@Composable
internal fun wrongCodeText(attemptsLeft: Int): String =
    if (attemptsLeft > 0) stringResource(R.string.twofa_wrong_code, attemptsLeft)
    else stringResource(R.string.twofa_no_attempts)
