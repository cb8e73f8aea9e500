package app.di2

import org.koin.android.ext.koin.androidContext
import app.domain.repository.PointRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.gpx.PointGpxFileProcessor

/**
 * Both the context and the repository are resolved on every invocation; nothing is cached
 * here.
 */
object ConverterDefinition : (Scope, ParametersHolder) -> PointGpxFileProcessor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        PointGpxFileProcessor(
            context = scope.androidContext(),
            sink = scope.get<PointRepository>()
        )
}
