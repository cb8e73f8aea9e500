/*
 * OkHttp calls authenticate after an authentication challenge such as a 401. The authenticator
 * blocks on a coroutine that asks TokenStorage for a fresh token and retries the request with it.
 * Returning null tells OkHttp to stop and hand back the failed response.
 */
package app.di3

import app.domain.repository.TokenStorage
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.scope.Scope

class TokenAuthenticator(private val singleScope: Scope) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // runBlocking bridges to the suspend refresh because the Authenticator interface is
        // synchronous.
        return runBlocking {
            refreshTokenInterceptor(singleScope, response)
        }
    }
}

private suspend fun refreshTokenInterceptor(singleScope: Scope, response: Response): Request? {
    val tokenStorage: TokenStorage = singleScope.get()

    // The refresh call itself was rejected: drop the stored tokens and give up.
    if (response.request.url.encodedPathSegments.last() == "refresh-token") {
        tokenStorage.clearTokens()
        return null
    }

    // A null from refreshTokens ends the retry; otherwise the original request is copied, with its
    // Authorization header replaced.
    return tokenStorage.refreshTokens()?.let {
        response.request.newBuilder()
            .header("Authorization", "Bearer $it")
            .build()
    }
}
