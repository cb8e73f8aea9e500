/*
 * Returns the key stored under "cipherKey". If there is none, it generates an AES key, adds it to
 * the key store and saves the store to the private file bc.keystore.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import java.security.Key
import javax.crypto.KeyGenerator
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage

class KeyGenerator2(@JvmField val keyStorage: KeyStorage) : () -> Key {
    override fun invoke(): Key {
        val keyStore = keyStorage.keyStore

        // The also block binds to generateKey(), so the store is written only when a new key is
        // made.
        val key = keyStore.getKey("cipherKey", null) ?: KeyGenerator.getInstance("AES").generateKey()
            .also {
                keyStore.setKeyEntry("cipherKey", it, null, null)
                keyStorage.context.openFileOutput("bc.keystore", Context.MODE_PRIVATE).use { stream ->
                    keyStore.store(stream, keyStorage.password)
                }
            }

        return key
    }

}
