/*
 * Decrypts AES-GCM data with a 128-bit tag, and if tag verification fails it retries once on the
 * same input with its last byte dropped. Exceptions from setup, and any failure on the retry,
 * reach the caller.
 */
package app.di2

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stateless object: each decrypt call creates its own Cipher, so calls share no cipher state.
 */
object AesGcmDecryptor {
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(bytes: ByteArray, secret: SecretKeySpec, iv: ByteArray): ByteArray {
        val tagLengthBits = 128
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        var decryptedBytes: ByteArray
        // In GCM decrypt mode the tag is checked inside doFinal, so a wrong key, IV or altered
        // data fails there as AEADBadTagException.
        cipher.init(Cipher.DECRYPT_MODE, secret, GCMParameterSpec(tagLengthBits, iv))

        try {
            decryptedBytes = cipher.doFinal(bytes)
        } catch (e: AEADBadTagException) {
            timber.log.Timber.w(e, "Не удалось расшифровать тайл, пробуем расшифровать как текст...")
            // The cipher is set up again with the same key and IV before the retry, so the second
            // doFinal starts from a clean state.
            cipher.init(Cipher.DECRYPT_MODE, secret, GCMParameterSpec(tagLengthBits, iv))
            // Only the length changes: with a 100-byte input the retry reads 99 bytes and treats
            // the last 16 of those as the tag.
            decryptedBytes = cipher.doFinal(bytes, 0, bytes.size - 1)
        }
        return decryptedBytes
    }
}
