/*
 * Registers the HTTP client, Retrofit instance and API service as shared singletons, plus a
 * lenient JSON parser.
 */
package app.di3

import kotlinx.serialization.json.Json
import org.koin.dsl.module

val networkModule =
    module {
        single { okHttpClientDefinition }
        single { retrofitApiServiceDefinition }
        single { apiServiceDefinition }
    }

/**
 * Response fields with no matching property are skipped instead of failing decoding.
 */
val json = Json { ignoreUnknownKeys = true }
