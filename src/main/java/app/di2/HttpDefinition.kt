package app.di2

import b8.J_2
import app.map.tiles.OsmTileProvider
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpDefinition : (Scope, ParametersHolder) -> OsmTileProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OsmTileProvider {
        // The tile provider uses whatever OkHttpClient instance the scope supplies.
        val context = J_2.h(scope)
        return OsmTileProvider(context, client = scope.get<OkHttpClient>())
    }
}
