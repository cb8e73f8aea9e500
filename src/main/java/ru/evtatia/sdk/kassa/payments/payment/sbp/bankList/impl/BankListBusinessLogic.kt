/*
 * Reducer of the bank list screen. invoke handles four events the same way in any state and hands
 * the others to a helper chosen by the current state. Every branch returns through out, and show
 * is out with only the call to effect. Beside the screen state, the mutable bankList is the one
 * thing kept. It is set by the load, rewritten by opened each time a bank is opened, and read by
 * Back to rebuild the short list.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl

import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListAction
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListEvent
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankListState
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.model.BankItem
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input

/**
 * The bank list screen: after the load it shows the user's banks (the short list) or, when there are
 * none, every bank; the full list can be searched. Choosing a bank opens its link and puts it first
 * among the user's banks, which are then saved. [effect] shows a state and waits for the next event.
 */
internal class BankListBusinessLogic(
    val effect: suspend (BankListState) -> BankListEvent,
    private val showEffect: suspend (BankListAction) -> Unit,
    val interactor: BankListInteractor,
    private val bankId: String
) : (BankListState, BankListEvent) -> Out<BankListState, BankListEvent> {

    /** The user's banks, the last opened first. */
    var bankList: List<BankItem> = emptyList()

    /**
     * The first four events are matched before the state is looked at, so they act in every state.
     * SelectBank, for example, sends OpenBank even from an error state.
     */
    override fun invoke(state: BankListState, event: BankListEvent): Out<BankListState, BankListEvent> = when {
        // On the no-app error, Dismiss restores the list state that was showing when the link
        // failed. In any other state it sends the Dismiss action and waits in the same state.
        event is BankListEvent.Dismiss -> if (state is BankListState.ActivityNotFoundError) {
            show(state.previosListState)
        } else {
            out(state) { scope -> scope.input { showEffect(BankListAction.Dismiss); effect(scope.a) } }
        }
        // The current state is stored inside the error so that the Dismiss branch above can bring
        // it back.
        event is BankListEvent.ActivityNotFound -> show(BankListState.ActivityNotFoundError(event.throwable, state))
        // The state stays as it is. After OpenBank is sent, BankOpened becomes the next event, and
        // shortList or fullList then move that bank to the front.
        event is BankListEvent.SelectBank -> out(state) { scope ->
            scope.input { showEffect(BankListAction.OpenBank(event.bank.deeplink)); BankListEvent.BankOpened(event.bank) }
        }
        // A finished save changes nothing on screen, so the same state is shown again.
        event is BankListEvent.BankListSaved -> show(state)
        else -> when (state) {
            is BankListState.Initial -> loaded(state, event)
            is BankListState.Error -> if (event is BankListEvent.Retry) reload() else show(state)
            is BankListState.ShortBankListContent -> shortList(state, event, state.shortBankList, state.fullBankList)
            is BankListState.ShortBankListStatusProgress -> shortList(state, event, state.shortBankList, state.fullBankList)
            is BankListState.FullBankListContent -> fullList(state, event, state.bankList, state.showBackNavigation)
            is BankListState.FullBankListStatusProgress -> fullList(
                BankListState.FullBankListContent(state.fullBankList, state.showBackNavigation), event,
                state.fullBankList, state.showBackNavigation
            )
            else -> show(state)
        }
    }

    private fun loaded(state: BankListState.Initial, event: BankListEvent) = when (event) {
        is BankListEvent.LoadBankListSuccess -> {
            bankList = event.shortBankList
            // Example: saved ids "b,a" that are both found give a two-bank short list and the
            // short-list screen. If no saved id is found, the short list is empty and the full
            // list opens without back navigation.
            if (event.shortBankList.isEmpty()) {
                out(BankListState.FullBankListContent(event.fullBankList, false), ProgressStateLambda(this))
            } else {
                out(BankListState.ShortBankListContent(event.shortBankList, event.fullBankList), ProgressEffectLambda(this))
            }
        }
        is BankListEvent.LoadBankListFailed -> out(BankListState.Error(event.throwable), ProgressTypeLambda(this))
        else -> show(state)
    }

    /**
     * Retry starts over from Initial. errorEffectCoroutine is registered first and the
     * loadBankList call second. The event that call returns is handled by loaded, because the
     * state is Initial.
     */
    private fun reload() = out(BankListState.Initial) { scope ->
        scope.input { errorEffectCoroutine(this, scope) }
        scope.input { interactor.loadBankList(bankId) }
    }

    private fun shortList(
        state: BankListState,
        event: BankListEvent,
        shortBankList: List<BankItem>,
        fullBankList: List<BankItem>
    ) = when (event) {
        is BankListEvent.OpenFullList -> out(BankListState.FullBankListContent(fullBankList, true)) { scope ->
            scope.input { shortListContentCoroutine(this, scope) }
        }
        is BankListEvent.BankOpened -> {
            // The list is rebuilt before the progress state is made, so that state already shows
            // the opened bank first.
            bankList = opened(event.bank)
            out(BankListState.ShortBankListStatusProgress(bankList, fullBankList), ShortListInteractionLambda(this))
        }
        else -> show(state)
    }

    /**
     * Search always filters the full list, not the last result, by the trimmed text, ignoring
     * case. For example, " bank " matches "First Bank", while searchText keeps the spaces. A
     * progress state reaches here as fresh content built from its fields.
     */
    private fun fullList(
        state: BankListState.FullBankListContent,
        event: BankListEvent,
        fullBankList: List<BankItem>,
        showBackNavigation: Boolean
    ) = when (event) {
        is BankListEvent.Back -> if (showBackNavigation && bankList.isNotEmpty()) {
            // Back needs both the flag and saved banks. It uses bankList rather than a kept short
            // list, so banks opened in the full list already come first.
            out(BankListState.ShortBankListContent(bankList, fullBankList), ProgressEffectLambda(this))
        } else {
            show(state)
        }
        is BankListEvent.Search -> out(
            state.copy(
                searchText = event.searchText,
                searchedBanks = fullBankList.filter { it.name.contains(event.searchText.trim(), ignoreCase = true) }
            ),
            ProgressStateLambda(this)
        )
        is BankListEvent.BankOpened -> {
            // Same as the short-list branch, but the progress state keeps the full list and the
            // back-navigation flag.
            bankList = opened(event.bank)
            out<BankListState>(
                BankListState.FullBankListStatusProgress(fullBankList, showBackNavigation),
                FullListInteractionLambda(this)
            )
        }
        else -> show(state)
    }

    /**
     * Example: bankList [A, B, C] and opened B give [B, A, C]. A bank not yet in the list is added
     * at the front. Matching is by memberId, so no bank appears twice.
     */
    private fun opened(bank: BankItem) = listOf(bank) + bankList.filter { it.memberId != bank.memberId }

    /**
     * Keeps the state and registers only the call to effect, passing the builder's a.
     */
    private fun show(state: BankListState) = out(state) { scope -> scope.input { effect(scope.a) } }

    private fun <S : BankListState> out(
        state: S,
        block: (F_2.a_2<S, BankListEvent>) -> Unit
    ): Out<BankListState, BankListEvent> {
        // The block registers its work on a builder made from the new state, and the builder's b
        // and a then form the result.
        val builder = F_2.a_2<S, BankListEvent>(state).also(block)
        return F_2(builder.b, builder.a)
    }
}
