package ru.evtatia.sdk.kassa.payments.di.module

import android.util.Base64
import ru.evtatia.sdk.kassa.payments.secure.IvStorage

// Reads the stored cipher IV and fails if none was stored
class IvLoader(@JvmField val ivStorage: IvStorage) : () -> ByteArray {
    override fun invoke(): ByteArray {
        // The IV is stored Base64-encoded; a missing entry throws IllegalStateException.
        val iv = ivStorage.preferences.getString("cipherIv", null)?.let { Base64.decode(it, Base64.DEFAULT) }
        return checkNotNull(iv)
    }
}
