/*
 * Koin definition that returns the SensorManager system service from the Android context. It is
 * registered as a factory, so the service is looked up on each resolution.
 */
package app.di2

import android.content.Context
import android.hardware.SensorManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SensorManagerFactory : Function2<Scope, ParametersHolder, SensorManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SensorManager {
        val manager = scope.androidContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return manager
    }
}
