package app.di2

import org.koin.android.ext.koin.androidContext
import app.data.gpx.GpxFileProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GpxFileProcessor receives only the Android context; no other dependency is resolved.
 */
object ContextDefinition : (Scope, ParametersHolder) -> GpxFileProcessor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GpxFileProcessor(scope.androidContext())
}
