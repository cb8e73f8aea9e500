/*
 * Loads the remote config through its own Retrofit on the config host, with ConfigErrorMapper
 * placed in front of the shared failure mapper, and keeps the last successful load in config.
 * ConfigFactory builds a new ConfigProvider on every get. Each instance therefore has its own
 * config, which stays null until that instance's loadConfig succeeds.
 */
package ru.evtatia.sdk.kassa.payments.config

import android.content.Context
import javax.inject.Provider
import dagger.internal.Factory
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.api.apiObjectMapper
import ru.evtatia.sdk.kassa.payments.api.apiRetrofit
import ru.evtatia.sdk.kassa.payments.api.config.ConfigApi
import ru.evtatia.sdk.kassa.payments.api.config.ConfigErrorMapper
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.api.model.config.GetConfigResponse
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.metrics.SessionMetrics

/** The SDK's remote config: [config] is the last one loaded. */
interface ConfigRepository {
    val config: GetConfigResponse?
    suspend fun loadConfig(): Result<GetConfigResponse>
}

/**
 * Loads the config from the payment server over [httpClient] in the device's language. An error
 * body that names illegal parameters or headers fails the load with that error; other failures go
 * to [failureMapper].
 */
class ConfigProvider(
    private val context: Context,
    private val sessionMetrics: SessionMetrics,
    testParameters: TestParameters,
    httpClient: OkHttpClient,
    failureMapper: ApiFailureMapper
) : ConfigRepository {

    /**
     * apiRetrofit trims any trailing slash and adds one back. The slash appended here therefore
     * still leaves the base URL ending in exactly one slash, whether or not configHost already has
     * one.
     */
    private val api = apiRetrofit(
        testParameters.hostParameters.configHost + "/",
        httpClient,
        ConfigErrorMapper(apiObjectMapper, failureMapper)
    ).create(ConfigApi::class.java)

    override var config: GetConfigResponse? = null
        private set

    /**
     * Sends the first locale's language tag, for example ru-RU. A failed load leaves the
     * previously stored config unchanged.
     */
    override suspend fun loadConfig(): Result<GetConfigResponse> =
        api.getConfig(context.resources.configuration.locales[0].toLanguageTag())
            .onSuccess { config = it }
}

class ConfigFactory(
    @JvmField val module: ConfigModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val sessionMetricsProvider: Provider<SessionMetrics>,
    @JvmField val testParametersProvider: Provider<TestParameters>,
    @JvmField val httpClientProvider: Provider<OkHttpClient>,
    @JvmField val failureMapperProvider: Provider<ApiFailureMapper>
) : Factory<ConfigProvider> {
    /**
     * Builds a fresh provider on every call; any scoping depends on what wraps this factory.
     */
    override fun get(): ConfigProvider = ConfigProvider(
        contextProvider.get(),
        sessionMetricsProvider.get(),
        testParametersProvider.get(),
        httpClientProvider.get(),
        failureMapperProvider.get()
    )
}
