package app.di2

import b8.J_2
import domain.PointRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.gpx.PointGpxFileProcessor

/**
 * Both the J_2.h value and the repository are resolved on every invocation; nothing is cached
 * here.
 */
object ConverterDefinition : (Scope, ParametersHolder) -> PointGpxFileProcessor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        PointGpxFileProcessor(
            context = J_2.h(scope),
            pointRepository = scope.get<PointRepository>()
        )
}
