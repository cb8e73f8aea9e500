package ru.evtatia.sdk.kassa.payments.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper

/** The payment API's endpoints (the payment component adds its calls here). */
interface PaymentsApi

/** The payment API over [retrofit]. */
class ApiClient(@JvmField val retrofit: Retrofit) : PaymentsApi

/** The JSON mapper of the payment API: Kotlin classes, unknown fields ignored. */
internal val apiObjectMapper: ObjectMapper = jacksonObjectMapper()
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/**
 * A Retrofit for [host] (with or without the closing slash) over [client]: JSON bodies, suspend calls
 * returning `Result`.
 */
internal fun apiRetrofit(host: String, client: OkHttpClient, failureMapper: ApiFailureMapper): Retrofit =
    Retrofit.Builder()
        .baseUrl(host.trimEnd('/') + "/")
        .client(client)
        .addConverterFactory(JacksonConverterFactory.create(apiObjectMapper))
        .addCallAdapterFactory(ResultCallAdapterFactory(failureMapper))
        .build()
