package app.di2

import b8.J_2
import app.data.gpx.GpxFileProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GpxFileProcessor receives only the J_2.h value; no other dependency is resolved.
 */
object ContextDefinition : (Scope, ParametersHolder) -> GpxFileProcessor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GpxFileProcessor(J_2.h(scope))
}
