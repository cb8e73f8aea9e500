/*
 * Runs the nickname step. Edits of the field send NicknameChanged, and Next sends Submit with the
 * process's access token. The single Content state draws the name, and enables Next only while
 * nothing is loading and the name is not blank. Success moves the current process to the SUCCESS
 * step; a failure is shown.
 */
package ru.evtatia.sdk.auth.nickname

import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.Button
import android.widget.EditText
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.Process
import ru.evtatia.sdk.auth.base.AuthFragment
import ru.evtatia.sdk.auth.nickname.impl.NicknameInteractorImpl
import ru.evtatia.sdk.auth.nickname.impl.NicknameViewModelFactory

/** The nickname screen: the name the new account shows; then the sign-in finishes. */
class NicknameFragment : AuthFragment<Nickname.State, Nickname.Action, Nickname.Effect>() {

    private lateinit var nickname: EditText
    private lateinit var submit: Button

    override val title = R.string.auth_nickname_title

    override fun factory(): ViewModelProvider.Factory = NicknameViewModelFactory(NicknameInteractorImpl(component.account), null)

    override fun views(): List<View> {
        nickname = field(R.id.auth_input, R.string.auth_nickname_hint) { send(Nickname.Action.NicknameChanged(it)) }
        submit = button(R.id.auth_action, R.string.auth_next) { send(Nickname.Action.Submit(process.accessToken.orEmpty())) }
        return listOf(nickname, submit)
    }

    override fun render(state: Nickname.State) {
        // Content is the only State subclass, so this cast holds for every state.
        val content = state as Nickname.State.Content
        nickname.show(content.nickname)
        // For example, a name of only spaces, or any name while a request runs, leaves Next
        // disabled.
        submit.isEnabled = !content.isLoading && content.nickname.isNotBlank()
    }

    override fun onEffect(effect: Nickname.Effect) {
        when (effect) {
            is Nickname.Effect.ShowSuccess -> router.navigate(process.copy(step = Process.Step.SUCCESS))
            is Nickname.Effect.ShowFailure -> showFailure(effect.failure)
        }
    }

    companion object {
        /** Next: saves the nickname. */
        fun b(fragment: NicknameFragment, view: View?) = fragment.send(Nickname.Action.Submit(fragment.process.accessToken.orEmpty()))
    }
}
