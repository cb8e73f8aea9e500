package app.di2

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call wraps the application context in a fresh ResourceProvider.
 */
object ChangeDefinition : Function2<Scope, ParametersHolder, ResourceProvider> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ResourceProvider =
        ResourceProvider(scope.androidContext())
}
