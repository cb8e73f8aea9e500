package ru.evtatia.sdk.kassa.payments.secure

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.File
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import ru.evtatia.sdk.kassa.payments.di.module.IvLoader
import ru.evtatia.sdk.kassa.payments.di.module.KeyGenerator2
import ru.evtatia.sdk.kassa.payments.di.module.KeyLoader
import ru.evtatia.sdk.kassa.payments.di.module.Options

/**
 * The key store file `bc.keystore` in the app's files, opened with [password]; a new store when the
 * file isn't there yet.
 */
class KeyStorage(@JvmField val context: Context, @JvmField val password: CharArray?) {
    val keyStore: KeyStore by lazy {
        KeyStore.getInstance("BKS").apply {
            val file = File(context.filesDir, "bc.keystore")
            if (file.exists()) file.inputStream().use { load(it, password) } else load(null, password)
        }
    }
}

/** The cipher IV, kept Base64-encoded under `cipherIv` in [preferences]. */
class IvStorage(@JvmField val preferences: SharedPreferences) {
    /** The stored IV; a new random one is stored first when there is none. */
    fun getOrCreate(): ByteArray {
        if (!preferences.contains("cipherIv")) {
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            preferences.edit().putString("cipherIv", Base64.encodeToString(iv, Base64.DEFAULT)).commit()
        }
        return IvLoader(this).invoke()
    }
}

/** AES/CBC over the key and IV its loaders give when it runs; [mode] is a Cipher mode. */
class Encryptor(
    private val mode: Int,
    private val keyLoader: () -> Key,
    private val ivLoader: () -> ByteArray
) : (ByteArray) -> ByteArray {
    override fun invoke(input: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(mode, keyLoader(), IvParameterSpec(ivLoader())) }
            .doFinal(input)
}

/** The SDK's preferences, where the IV and the encrypted values are kept. */
class SecureStorage(@JvmField val preferences: SharedPreferences) {
    val ivStorage = IvStorage(preferences)
}

/** The key store that holds the cipher key. */
class KeyProvider(@JvmField val keyStorage: KeyStorage)

/** Encrypts with the stored key and IV, making them on first use. */
class SecureCipher(private val storage: SecureStorage, private val keys: KeyProvider) {
    fun encrypt(value: String): String {
        val encryptor = Encryptor(Cipher.ENCRYPT_MODE, KeyGenerator2(keys.keyStorage), storage.ivStorage::getOrCreate)
        return Base64.encodeToString(encryptor(value.toByteArray()), Base64.NO_WRAP)
    }
}

/** Decrypts what [SecureCipher] made; it fails when the key or the IV is missing. */
class SecureVerifier(private val storage: SecureStorage, private val keys: KeyProvider) {
    fun decrypt(value: String): String {
        val encryptor = Encryptor(Cipher.DECRYPT_MODE, KeyLoader(keys.keyStorage), IvLoader(storage.ivStorage))
        return String(encryptor(Base64.decode(value, Base64.NO_WRAP)))
    }
}

/** The tokens the API calls carry. */
interface TokensStorage {
    val userAuthToken: String?
    var paymentAuthToken: String?
}

/** Keeps the tokens in [preferences], encrypted by [cipher] and read back by [verifier]. */
class SecureSession(
    private val options: Options,
    private val preferences: SharedPreferences,
    private val cipher: SecureCipher,
    private val verifier: SecureVerifier
) : TokensStorage {

    override var userAuthToken: String?
        get() = read("userAuthToken")
        set(value) = write("userAuthToken", value)

    override var paymentAuthToken: String?
        get() = read("paymentAuthToken")
        set(value) = write("paymentAuthToken", value)

    private fun read(name: String): String? = preferences.getString(name, null)?.let(verifier::decrypt)

    private fun write(name: String, value: String?) {
        preferences.edit().putString(name, value?.let(cipher::encrypt)).apply()
    }
}
