/*
 * Draws the e-mail code screen from the view model's state and turns effects into navigation, a
 * failure message or finishing the activity. User input goes back as actions, and the typed code
 * is read from the Content and Confirm states.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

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
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Effect
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmViewModelFactory
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.wrongCodeText
import ru.evtatia.sdk.two_fa.ui.CodeScreen
import ru.evtatia.sdk.two_fa.ui.finishConfirmed
import ru.evtatia.sdk.two_fa.utils.ResourceMapper
import ru.obtavia.app.R

/** The e-mail code screen; the typed code lives in its Content state. */
@Composable
internal fun EmailConfirmController(
    config: Config,
    interactor: EmailConfirmInteractor,
    mapper: ResourceMapper,
    onBack: () -> Unit,
    onHelp: (SessionType) -> Unit
) {
    // The factory runs only when no view model exists for this owner, so the state machine
    // survives recomposition.
    val viewModel = viewModel { EmailConfirmViewModelFactory(config, interactor).create() }
    val state by viewModel.states.collectAsState(State.Init)
    // A failure message lives only in the UI; typing clears it.
    var failure by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Keyed on the view model, so effects are collected once and the collector is not restarted on
    // each state change.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                Effect.NavigateToHelp -> onHelp(SessionType.EMAIL)
                is Effect.ShowFailure -> failure = mapper.failureMessage(effect.failure)
                Effect.Confirmed -> context.finishConfirmed()
            }
        }
    }
    // Init and InitialError have no session, so no code field is drawn. Error shows an empty field
    // after a wrong code.
    val (session, code) = when (val s = state) {
        is State.Content -> s.session to s.confirmCode
        is State.Error -> s.session to ""
        is State.Confirm -> s.session to s.confirmCode
        else -> null to ""
    }
    CodeScreen(
        title = stringResource(R.string.twofa_email_title),
        onBack = onBack,
        loading = state is State.Init || state is State.Confirm,
        description = when {
            // InitialError wins over the session text because that state holds no session.
            state is State.InitialError -> stringResource(R.string.twofa_session_error)
            session != null -> stringResource(R.string.twofa_email_description, session.email)
            else -> null
        },
        code = if (session != null) code else null,
        codeLength = session?.codeLength ?: 0,
        inputActive = state is State.Content || state is State.Error,
        onCodeChange = { failure = null; viewModel.handleAction(Action.CodeChanged(it)) },
        error = (state as? State.Error)?.session?.attemptsLeft?.let { wrongCodeText(it) },
        failure = failure,
        actions = if (state is State.InitialError) {
            // Without a session only retry is offered. It sends Resend, which InitialError answers
            // by going back to Init and starting over.
            listOf(stringResource(R.string.twofa_retry) to { viewModel.handleAction(Action.Resend) })
        } else {
            // Help goes through the logic, which runs its help handler in Content and Error. In
            // Init and Confirm, Help falls to stay.
            listOf(
                stringResource(R.string.twofa_resend) to { viewModel.handleAction(Action.Resend) },
                stringResource(R.string.twofa_help) to { viewModel.handleAction(Action.Help) }
            )
        }
    )
}
