package app.di2

import b8.J_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call wraps the J_2.h value in a fresh ResourceProvider.
 */
object ChangeDefinition : Function2<Scope, ParametersHolder, ResourceProvider> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ResourceProvider =
        ResourceProvider(J_2.h(scope))
}
