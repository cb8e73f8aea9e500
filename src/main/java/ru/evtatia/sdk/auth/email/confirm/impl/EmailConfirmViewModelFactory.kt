/*
 * Creates the RuntimeViewModel of the e-mail code screen whatever class is asked for. It starts in
 * an empty Invalid state and builds its logic around the given interactor.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel

/** [ViewModelProvider.Factory] of the e-mail confirmation screen; it opens with no code typed. */
internal class EmailConfirmViewModelFactory(private val interactor: EmailConfirmInteractor) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>(
            "EmailConfirm",
            {
                // The opening state is Invalid with an empty code and the default length of 6.
                val builder = F_2.a_2<EmailConfirm.State.Invalid, EmailConfirm.Action>(EmailConfirm.State.Invalid())
                StoreActionHandler(this)(builder)
                F_2(builder.b, builder.a)
            },
            { EmailConfirmBusinessLogic(a, b, c, interactor) }
        ) as T
}
