// Stand-in for the RuStore SDK's dependency registration (the SDK is not served): registers nothing.
package registry

import android.content.Context
import dependency.Dependency

object Registrar {
    fun register(context: Context, packageName: String, dependency: Dependency) {
    }
}
