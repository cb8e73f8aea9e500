/*
 * Builds the ESIA view model. The runtime starts from Empty, lets EsiaStateInitializer fill the
 * starting builder, and feeds each action to EsiaBusinessLogic with this factory's processId and
 * repository.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.api.login.LoginRepository
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.march.F_2
import ru.evtatia.sdk.march.RuntimeViewModel

/** The ESIA sign-in feature for the process [processId]: it starts Empty, shown by [EsiaStateInitializer]. */
internal class EsiaViewModelFactory(
    private val processId: String,
    private val loginRepository: LoginRepository,
) : ViewModelProvider.Factory {

    /**
     * create ignores modelClass and casts a RuntimeViewModel to T, so the result is correct only
     * when the requested class is one that instance satisfies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<Esia.State, Esia.Action, Esia.Effect>(
            FEATURE_NAME,
            {
                val builder = F_2.a_2<Esia.State.Empty, Esia.Action>(Esia.State.Empty)
                EsiaStateInitializer(this)(builder)
                F_2(builder.b, builder.a)
            },
            { EsiaBusinessLogic(a, b, c, processId, loginRepository) },
        ) as T

    companion object {
        private const val FEATURE_NAME = "Esia"
    }
}
