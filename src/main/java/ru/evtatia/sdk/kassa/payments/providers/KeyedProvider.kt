package ru.evtatia.sdk.kassa.payments.providers

import javax.inject.Provider

/** [provider] under [key] in a component's map of providers. */
class KeyedProvider(
    @JvmField val provider: Provider<*>,
    @JvmField val key: Int
) : Provider<Any?> {
    override fun get(): Any? = provider.get()
}
