package app.di3

import app.network.ApiService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Where the backend is. The first commit names no URL: it is read once from the system property
 * "obtavia.api.url", else it is the stand-in server (stubs/backend) on this machine. A test or a
 * start may assign [baseUrl] before Koin first builds the Retrofit single. ApiService's paths
 * start at the host root, so the URL ends with '/'.
 */
object ApiSettings {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
    var baseUrl: String = System.getProperty("obtavia.api.url") ?: DEFAULT_BASE_URL
}

/** The network module's definitions, read inside `single { }` on the Koin scope. */
val Scope.okHttpClientDefinition: OkHttpClient
    get() = OkHttpClient.Builder().authenticator(TokenAuthenticator(this)).build()

val Scope.retrofitApiServiceDefinition: Retrofit
    get() = Retrofit.Builder()
        .baseUrl(ApiSettings.baseUrl)
        .client(get<OkHttpClient>())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

val Scope.apiServiceDefinition: ApiService
    get() = get<Retrofit>().create(ApiService::class.java)
