package ru.evtatia.sdk.kassa.payments.api.failures

import retrofit2.Response

/** Turns an unsuccessful response of the payment API into the exception its call fails with. */
fun interface ApiFailureMapper {
    fun map(response: Response<Any>): Exception
}
