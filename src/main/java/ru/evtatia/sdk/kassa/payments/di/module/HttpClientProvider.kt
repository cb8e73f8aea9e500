/*
 * Dagger factory that assembles a new OkHttpClient on every get() call. It fetches the context,
 * test parameters, client application key and token storage from its providers.
 * OkHttpClientFactory shapes the builder from the showLogs and isDevHost flags, and then the key
 * and token interceptors are added.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.http.ClientApplicationKeyInterceptor
import ru.evtatia.sdk.kassa.payments.http.OkHttpClientFactory
import ru.evtatia.sdk.kassa.payments.http.TokensInterceptor
import ru.evtatia.sdk.kassa.payments.secure.TokensStorage
import dagger.internal.Preconditions

class HttpClientProvider(
	@JvmField val module: NetworkModule,
	@JvmField val contextProvider: Factory<Context>,
	@JvmField val testParametersProvider: Factory<TestParameters>,
	@JvmField val clientApplicationKeyProvider: Factory<String>,
	@JvmField val tokensStorageProvider: Provider<out TokensStorage>
) : Factory<OkHttpClient> {
	override fun get(): OkHttpClient {
		val context = contextProvider.get()
		val testParameters = testParametersProvider.get()
		val clientApplicationKey = clientApplicationKeyProvider.get()
		val tokensStorage = tokensStorageProvider.get()
		// OkHttp runs interceptors in the order they were added, so
		// ClientApplicationKeyInterceptor sees each request before TokensInterceptor does.
		val client = OkHttpClientFactory.createBuilder(
			context,
			testParameters.showLogs,
			testParameters.hostParameters.isDevHost
		)
			.addInterceptor(ClientApplicationKeyInterceptor(clientApplicationKey))
			.addInterceptor(TokensInterceptor(tokensStorage))
			.build()
		// Throws NullPointerException for a null client, keeping Dagger's rule that provided
		// values are non-null.
		Preconditions.checkNotNullFromProvides(client)
		return client
	}
}
