/*
 * Koin definition that returns the display whose id is DEFAULT_DISPLAY, taken from the
 * DisplayManager system service. It is registered as a factory, so the lookup is repeated on each
 * resolution.
 */
package app.di2

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DisplayFactory : Function2<Scope, ParametersHolder, Display> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Display {
        val displayManager: DisplayManager = scope.androidContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // `first` throws NoSuchElementException if no display in the list has the default id.
        return displayManager.getDisplays().first { it.displayId == Display.DEFAULT_DISPLAY }
    }
}
