package ru.evtatia.sdk.kassa.payments.failures

import dagger.internal.Factory
import retrofit2.HttpException
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.di.module.ProviderModule

/** Id 1: the general failure mapper, which fails a call with the response's HttpException. */
class FailureMapperFactory(
    @JvmField val module: ProviderModule,
    @JvmField val switchId: Int
) : Factory<ApiFailureMapper> {
    override fun get(): ApiFailureMapper = when (switchId) {
        1 -> ApiFailureMapper { response -> HttpException(response) }
        else -> throw AssertionError(switchId)
    }
}
