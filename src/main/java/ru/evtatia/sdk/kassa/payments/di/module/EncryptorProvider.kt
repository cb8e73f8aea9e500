/*
 * Dagger factory that builds an Encryptor from stored key material: KeyLoader and IvLoader are
 * passed in as functions, and each throws IllegalStateException if its key or IV is missing when
 * called.
 */
package ru.evtatia.sdk.kassa.payments.di.module


import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.secure.Encryptor
import ru.evtatia.sdk.kassa.payments.secure.IvStorage
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage

class EncryptorProvider(
	@JvmField val module: DataModule,
	@JvmField val ivStorageProvider: Provider<IvStorage>,
	@JvmField val keyStorageProvider: Provider<KeyStorage>
) : Factory<Encryptor> {
	override fun get(): Encryptor {
		val ivStorage = ivStorageProvider.get()
		val keyStorage = keyStorageProvider.get()
		return Encryptor(2, KeyLoader(keyStorage), IvLoader(ivStorage))
	}
}
