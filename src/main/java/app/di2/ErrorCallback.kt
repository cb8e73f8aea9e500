package app.di2

import app.data.settings.AccountSettings
import app.domain.repository.SettingsRepository
import app.location.MagneticAzimuthDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The azimuth source AppModules binds as AccountSettings: a magnetic azimuth source on the default
 * display, reading the sensor type chosen in the settings.
 */
object ErrorCallback : (Scope, ParametersHolder) -> AccountSettings {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountSettings =
        MagneticAzimuthDataSource(
            display = scope.get(),
            sensorManager = scope.get(),
            externalScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
            sensorType = scope.get<SettingsRepository>().getAzimuthSensorType()
        )
}
