/*
 * Tests RuntimeViewModel with a small counter made of a Count state, Tap actions and a Finished
 * effect. The view model gets a name, an initial output and a logic that maps a state and an
 * action to an Out, whose block registers inputs; showState puts a state on states and showEffect
 * puts an effect on effects. The first test follows actions through to states and an effect. The
 * second starts two inputs, one awaiting a deferred load and one showing the state, and checks
 * that a later action cancels the pending load.
 */
package ru.evtatia.sdk.march

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuntimeViewModelTest {

    private data class Count(val value: Int)
    private sealed interface Tap {
        data object Add : Tap
        data object Finish : Tap
        data class Loaded(val value: Int) : Tap
    }
    private data class Finished(val value: Int)

    /**
     * Runs the work queued on the main looper so the view model has handled each step before it is
     * asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun actionsBecomeStatesAndEffectsReachTheUi() {
        val viewModel = RuntimeViewModel<Count, Tap, Finished>(
            "Counter",
            { Out(Count(0)) { input { showState(state) } } },
            {
                { state, action ->
                    when (action) {
                        // this.state is the state of the new Out, not the lambda's parameter, so
                        // Count(0) with Add shows Count(1).
                        Tap.Add -> Out(Count(state.value + 1)) { input { showState(this.state) } }
                        else -> Out(state) { input { showEffect(Finished(state.value)); source() } }
                    }
                }
            }
        )
        idle()
        /**
         * replayCache holds exactly the latest state, which single confirms.
         */
        assertEquals(Count(0), viewModel.states.replayCache.single())

        viewModel.handleAction(Tap.Add)
        idle()
        assertEquals(Count(1), viewModel.states.replayCache.single())

        viewModel.handleAction(Tap.Finish)
        idle()
        /**
         * effects.first() suspends until an effect arrives; Finish carries the current value, 1.
         */
        assertEquals(Finished(1), runBlocking { viewModel.effects.first() })
    }

    @Test
    fun theFirstSourceToAnswerWinsAndTheOthersAreCancelled() {
        // The deferred stays incomplete until after the tap, so the input awaiting it stays
        // suspended.
        val load = CompletableDeferred<Int>()
        val viewModel = RuntimeViewModel<Count, Tap, Finished>(
            "Loader",
            {
                // The initial output is built through a builder with two inputs registered on it,
                // one waiting for the load and one showing the builder's starting state.
                F_2.a_2<Count, Tap>(Count(0)).let { builder ->
                    builder.input { Tap.Loaded(load.await()) }
                    builder.input { showState(builder.a) }
                    F_2(builder.b, builder.a)
                }
            },
            {
                { state, action ->
                    val next = if (action is Tap.Loaded) Count(action.value) else Count(state.value + 1)
                    Out(next) { input { showState(this.state) } }
                }
            }
        )
        idle()
        viewModel.handleAction(Tap.Add)
        idle()
        // Add on Count(0) gives Count(1).
        assertEquals(Count(1), viewModel.states.replayCache.single())
        // the tap cancelled the pending load, so its late result never reaches the logic
        load.complete(42)
        idle()
        // Had the load input still been live, Loaded(42) would have set the state to Count(42).
        assertEquals(Count(1), viewModel.states.replayCache.single())
    }
}
