/*
 * Builds a CoordinatesConverterViewModel with no constructor arguments, so it reads nothing from
 * the scope or from the passed parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obtavia.app.ui.fragments.point.coordinatesconverter.CoordinatesConverterViewModel

object CoordinatesConverterViewModelDefinition : (Scope, ParametersHolder) -> CoordinatesConverterViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoordinatesConverterViewModel =
        CoordinatesConverterViewModel()
}
