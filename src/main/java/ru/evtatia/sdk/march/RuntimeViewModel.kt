package ru.evtatia.sdk.march

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * Runs one feature as a state machine. [initial] gives the first [Out]; its sources run at once,
 * the first to return an action wins (the others are cancelled), [logic] turns the current state
 * and that action into the next [Out], and so on until an [Out] has no sources.
 * The UI reads [states] and [effects] and sends its actions through [handleAction].
 */
class RuntimeViewModel<S, A, E>(
    featureName: String,
    initial: H_2<S, A, E>.() -> Out<S, A>,
    logic: H_2<S, A, E>.() -> (S, A) -> Out<S, A>,
) : ViewModel() {

    private val actions = Channel<A>(Channel.UNLIMITED)
    private val shownStates = MutableSharedFlow<S>(replay = 1)
    private val shownEffects = Channel<E>(Channel.UNLIMITED)

    /** The last state the feature showed. */
    val states: SharedFlow<S> = shownStates

    /** One-off effects, each delivered once. */
    val effects: Flow<E> = shownEffects.receiveAsFlow()

    init {
        val dependencies = H_2<S, A, E>(
            showState = { state -> shownStates.emit(state); actions.receive() },
            showEffect = { effect -> shownEffects.send(effect) },
            source = { actions.receive() },
        )
        val reduce = dependencies.logic()
        viewModelScope.launch(CoroutineName(featureName)) {
            var out = dependencies.initial()
            while (out.sources.isNotEmpty()) {
                val action = coroutineScope {
                    val running = out.sources.map { source -> async { source() } }
                    select<A> { running.forEach { job -> job.onAwait { it } } }
                        .also { running.forEach { it.cancel() } }
                }
                out = reduce(out.state, action)
            }
        }
    }

    /** An action from the UI; the feature's next waiting source receives it. */
    fun handleAction(action: A) {
        actions.trySend(action)
    }
}
