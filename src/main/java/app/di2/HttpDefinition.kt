/*
 * Provides an OsmTileProvider that takes the Android context and an OkHttpClient taken from the
 * container.
 */
package app.di2

import app.map.tiles.OsmTileProvider
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpDefinition : (Scope, ParametersHolder) -> OsmTileProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OsmTileProvider {
        val context = scope.androidContext()
        // The client is looked up on every call; sharing depends on how OkHttpClient is
        // registered.
        return OsmTileProvider(context, client = scope.get<OkHttpClient>())
    }
}
