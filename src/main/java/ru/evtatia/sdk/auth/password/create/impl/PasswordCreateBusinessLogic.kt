/*
 * Reduces each action against the one Content state into a new Content plus commands, all built by
 * build through a Transition.Builder. Typing and generation update firstPassword. Submit sets
 * isLoading and adds two separate commands: one shows the loading state, the other sends the
 * password. Every result action clears isLoading and adds one command that runs its effect handler
 * before a state handler.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.password.create.PasswordCreate.Action
import ru.evtatia.sdk.auth.password.create.PasswordCreate.Effect
import ru.evtatia.sdk.auth.password.create.PasswordCreate.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.Transition

/** The password creation logic: a typed or generated password is sent; the server may refuse it. */
class PasswordCreateBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: PasswordCreateInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // The cast always holds, because Content is the only State.
        val content = state as State.Content
        // idle keeps the typed password and clears isLoading; every result action starts from it.
        val idle = content.copy(isLoading = false)
        return when (action) {
            is Action.PasswordChanged -> build(content.copy(firstPassword = action.password)) {
                it.commands.add { ShowProgressContentStateHandler(this, it)() }
            }
            // Generate leaves the state unchanged; the generated password comes back later as
            // SetGeneratedPassword.
            Action.Generate -> build(content) { it.commands.add { GeneratePasswordHandler(this)() } }
            is Action.SetGeneratedPassword -> build(content.copy(firstPassword = action.password)) {
                it.commands.add { ShowGeneratedPasswordEffectHandler(this, action)(); ShowProgressContentStateHandler(this, it)() }
            }
            is Action.Submit -> build(content.copy(isLoading = true)) {
                // The two add calls make two commands, so showing the loading state and sending
                // the password are separate inputs.
                it.commands.add { ShowProgressContentStateSecondHandler(this, it)() }
                // The handler gets content from before isLoading was set. Since Submit has no
                // password, firstPassword here is the only source of the password to send, for
                // example "abc".
                it.commands.add { SubmitPasswordHandler(this, action, content)() }
            }
            is Action.SetPasswordSuccess -> build(idle) {
                it.commands.add { ShowNextStepEffectHandler(this, action)(); ShowProgressContentStateThirdHandler(this, it)() }
            }
            is Action.RegistrationSetPasswordSuccess -> build(idle) {
                it.commands.add { ShowRegistrationNextStepEffectHandler(this, action)(); ShowProgressContentStateFourthHandler(this, it)() }
            }
            is Action.SetPasswordFail -> build(idle) {
                it.commands.add { ShowErrorEffectHandler(this, action)(); ShowProgressContentStateHandler(this, it)() }
            }
            is Action.PasswordCreateFailure -> build(idle) {
                it.commands.add { ShowFailureEffectHandler(this, action)(); ShowProgressContentStateHandler(this, it)() }
            }
            Action.Expired -> build(idle) {
                it.commands.add { ShowResetProcessEffectHandler(this)(); ShowProgressContentStateHandler(this, it)() }
            }
        }
    }

    /**
     * The block may add any number of commands; the Transition is built from the builder's own
     * commands and state.
     */
    private fun build(state: State.Content, block: (Transition.Builder<State.Content, Action>) -> Unit): Out<State, Action> {
        val builder = Transition.Builder<State.Content, Action>(state)
        block(builder)
        return Transition(builder.commands, builder.state)
    }
}
