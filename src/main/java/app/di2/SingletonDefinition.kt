package app.di2

import app.map.model.SavedMapParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingletonDefinition : (Scope, ParametersHolder) -> SavedMapParams {
    /**
     * Each call returns a new SavedMapParams with its defaults; sharing depends on registration.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SavedMapParams =
        SavedMapParams()
}
