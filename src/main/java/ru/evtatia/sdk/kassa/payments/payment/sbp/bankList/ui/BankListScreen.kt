/*
 * Compose UI of the bank list. It draws whatever state the view model emits and turns taps and
 * typing into events sent through handleAction. A launched effect carries out the actions that
 * need a Context or the caller. Opening a link no app handles comes back as an ActivityNotFound
 * event, and the Dismiss action is passed on to onDismiss.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.views.buttons.TextButton
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarWithDefaults
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankItem
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.obtavia.app.R

/**
 * The SBP bank list: the user's banks or every bank (with search), a bank's link opened on a tap.
 * A link no app can open shows as an error; [onDismiss] closes the screen.
 */
@Composable
fun BankListScreen(
    viewModel: RuntimeViewModel<BankListState, BankListEvent, BankListAction>,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on the view model, so collection restarts only when a different view model is passed,
    // not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { action ->
            when (action) {
                is BankListAction.OpenBank -> try {
                    // startActivity throws ActivityNotFoundException when nothing can handle the
                    // link, and that case is caught below.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.deeplink)))
                } catch (e: ActivityNotFoundException) {
                    // The failure goes back as an event, so the business logic moves to
                    // ActivityNotFoundError and keeps the current state.
                    viewModel.handleAction(BankListEvent.ActivityNotFound(e))
                }
                BankListAction.Dismiss -> onDismiss()
                // The Retry action is turned straight back into the Retry event.
                BankListAction.Retry -> viewModel.handleAction(BankListEvent.Retry)
            }
        }
    }
    // Initial stands in until the first emission, so the screen starts on the progress indicator.
    val state by viewModel.states.collectAsState(BankListState.Initial)
    val send = viewModel::handleAction
    Column(Modifier.fillMaxSize()) {
        TopBarWithDefaults(
            title = stringResource(R.string.bank_list_title_kassa),
            onNavigationClick = { send(BankListEvent.Dismiss) }
        )
        // Any state without a branch here, Initial included, shows the centered progress
        // indicator.
        when (val current = state) {
            is BankListState.ShortBankListContent -> ShortList(current.shortBankList, send)
            is BankListState.ShortBankListStatusProgress -> ShortList(current.shortBankList, send)
            is BankListState.FullBankListContent -> {
                TextInputView(
                    text = current.searchText,
                    onTextChange = { send(BankListEvent.Search(it)) },
                    hint = stringResource(R.string.bank_list_search_kassa)
                )
                // The button appears only when the full list was opened from the short list. The
                // business logic also needs saved banks before Back does anything.
                if (current.showBackNavigation) {
                    TextButton(text = stringResource(R.string.bank_list_back_kassa), onClick = { send(BankListEvent.Back) })
                }
                // While the text is blank the whole list is shown and searchedBanks is not read.
                Banks(if (current.searchText.isBlank()) current.bankList else current.searchedBanks, send)
            }
            is BankListState.FullBankListStatusProgress -> Banks(current.fullBankList, send)
            is BankListState.Error -> Failure(stringResource(R.string.bank_list_error_kassa)) {
                // Retry makes the business logic reload from Initial.
                send(BankListEvent.Retry)
            }
            is BankListState.ActivityNotFoundError -> Failure(stringResource(R.string.bank_list_no_app_kassa)) {
                // On the no-app error, Dismiss returns to the previous list instead of closing the
                // screen.
                send(BankListEvent.Dismiss)
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

/**
 * The user's banks, with a button above them that opens the full list.
 */
@Composable
private fun ShortList(banks: List<BankItem>, send: (BankListEvent) -> Unit) = Column {
    TextButton(text = stringResource(R.string.bank_list_other_kassa), onClick = { send(BankListEvent.OpenFullList) })
    Banks(banks, send)
}

@Composable
private fun Banks(banks: List<BankItem>, send: (BankListEvent) -> Unit) = LazyColumn {
    // Rows are keyed by memberId, so a bank moved to the front keeps its row. A tap only sends
    // SelectBank; the link is opened by the effect handler.
    items(banks, key = { it.memberId }) { bank ->
        Text(
            text = bank.name,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { send(BankListEvent.SelectBank(bank)) }
                .padding(16.dp)
                .testTag("BankList.bank")
        )
    }
}

/**
 * A message with one button whose action the caller chooses; both error states use the retry
 * label.
 */
@Composable
private fun Failure(message: String, onAction: () -> Unit) = Column(Modifier.padding(16.dp)) {
    Text(message)
    TextButton(text = stringResource(R.string.bank_list_retry_kassa), onClick = onAction)
}
