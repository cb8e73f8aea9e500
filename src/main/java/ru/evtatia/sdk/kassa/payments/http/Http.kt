package ru.evtatia.sdk.kassa.payments.http

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import ru.evtatia.sdk.kassa.payments.checkoutParameters.HostParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.secure.TokensStorage

/** Where the payment API calls go. */
interface HttpInteractor {
    val host: String
}

/** The payment API host of [hostParameters]; [configRepository] holds the SDK's remote config. */
class ConfigHttpClient(
    @JvmField val configRepository: ConfigRepository,
    private val hostParameters: HostParameters
) : HttpInteractor {
    override val host: String get() = hostParameters.host
}

object OkHttpClientFactory {
    /**
     * A client builder with the SDK's timeouts. With [showLogs] it logs each call, with bodies on a
     * development host ([isDevHost]).
     */
    @JvmStatic
    fun createBuilder(context: Context, showLogs: Boolean, isDevHost: Boolean): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .apply {
                if (showLogs) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(
                        if (isDevHost) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
                    ))
                }
            }
}

/** Sends the merchant's client application key with each request, when one is given. */
class ClientApplicationKeyInterceptor(private val clientApplicationKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (clientApplicationKey.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Client-Application-Key", clientApplicationKey).build())
    }
}

/** Sends the stored user and payment tokens with each request. */
class TokensInterceptor(private val tokensStorage: TokensStorage) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        tokensStorage.userAuthToken?.let { builder.header("Authorization", "Bearer $it") }
        tokensStorage.paymentAuthToken?.let { builder.header("Payment-Authorization", it) }
        return chain.proceed(builder.build())
    }
}
