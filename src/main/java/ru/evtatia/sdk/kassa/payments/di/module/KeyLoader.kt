package ru.evtatia.sdk.kassa.payments.di.module

import java.security.Key
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage

// Reads the existing cipher key and fails if none was stored
class KeyLoader(@JvmField val keyStorage: KeyStorage) : () -> Key {
    override fun invoke(): Key {
        // Never creates a key; KeyGenerator2 must have stored one first.
        return checkNotNull(keyStorage.keyStore.getKey("cipherKey", null))
    }
}
