/*
 * Builds the settings screen's view model for Koin: each of its five dependencies is resolved by
 * type from the scope, and parameters passed at injection are ignored.
 */
package app.di2

import app.settings.BaseSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** AppModules' definition of the settings screen's view model. */
object ConnectedCallback : Function2<Scope, ParametersHolder, BaseSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseSettingsViewModel =
        BaseSettingsViewModel(
            authRepository = scope.get(),
            userRepository = scope.get(),
            settingsRepository = scope.get(),
            dataCleaner = scope.get(),
            newsRepository = scope.get(),
        )
}
