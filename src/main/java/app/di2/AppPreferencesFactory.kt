/*
 * Koin definition that wraps the Android Application from the scope in a new AppPreferences. It
 * throws if Koin has no Android context.
 */
package app.di2

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppPreferencesFactory : Function2<Scope, ParametersHolder, AppPreferences> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppPreferences {
        return AppPreferences(scope.androidApplication())
    }
}
