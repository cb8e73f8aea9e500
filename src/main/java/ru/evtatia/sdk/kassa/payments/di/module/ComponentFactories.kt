/*
 * Dagger factories whose get builds a new object from its providers on every call; any caching
 * comes from whatever wraps them. They form chains. The reporter feeds PaymentOptions, key metrics
 * and SessionMetrics. The Context feeds the key provider, which, together with the secure storage,
 * feeds the cipher and verifier, then SecureSession, then PaymentFlow. The interactor's host,
 * client and failure mapper feed the API client and the bank list API, which in turn feed the bank
 * list repository and its interactor.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import android.content.SharedPreferences
import com.yandex.metrica.IReporter
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import payments.ReporterStandIn
import ru.evtatia.sdk.kassa.payments.api.ApiClient
import ru.evtatia.sdk.kassa.payments.api.apiRetrofit
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.http.HttpInteractor
import ru.evtatia.sdk.kassa.payments.metrics.PaymentOptions
import ru.evtatia.sdk.kassa.payments.metrics.SessionMetrics
import ru.evtatia.sdk.kassa.payments.metrics.YandexMetrics
import ru.evtatia.sdk.kassa.payments.navigation.Navigator
import ru.evtatia.sdk.kassa.payments.payment.PaymentFlow
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListApi
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractor
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListRepository
import ru.evtatia.sdk.kassa.payments.secure.KeyProvider
import ru.evtatia.sdk.kassa.payments.secure.KeyStorage
import ru.evtatia.sdk.kassa.payments.secure.SecureCipher
import ru.evtatia.sdk.kassa.payments.secure.SecureSession
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage
import ru.evtatia.sdk.kassa.payments.secure.SecureVerifier
import ru.evtatia.sdk.yooprofiler.YooProfiler

/*
 * The factories KassaComponent and BankListComponent wrap, in the shapes they are built with. Those
 * with a switch id build what that id stands for; the module is only checked to be there.
 */

/** The metrics reporter. The SDK's metrics account can't be had, so its stand-in reports nowhere. */
class DeviceModule(
	@JvmField val module: StorageModule,
	@JvmField val contextProvider: Provider<Context>
) : Factory<IReporter> {
	override fun get(): IReporter = ReporterStandIn.reporter(contextProvider.get())
}

class SecureModule(
	@JvmField val module: ProviderModule,
	@JvmField val contextProvider: Provider<Context>,
	@JvmField val testParametersProvider: Provider<TestParameters>
) : Factory<Navigator> {
	override fun get(): Navigator = Navigator(contextProvider.get())
}

class MetricsModule(
	@JvmField val module: AndroidModule,
	@JvmField val reporterProvider: Provider<IReporter>
) : Factory<PaymentOptions> {
	/**
	 * Each PaymentOptions wraps whatever reporter the provider hands out at the moment of that
	 * call.
	 */
	override fun get(): PaymentOptions = PaymentOptions(reporterProvider.get())
}

/** Id 0: the profiler (the provider gives the Context); id 1: key metrics (it gives the reporter). */
class AnalyticsModule(
	@JvmField val module: Any,
	@JvmField val provider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {
	/**
	 * The bare casts check the module type and throw ClassCastException, before anything is built,
	 * when the module does not fit the id. The provider's value is cast the same way, so id 0
	 * needs a Context provider and id 1 needs a reporter provider. Any other id throws
	 * AssertionError carrying that id.
	 */
	override fun get(): Any = when (switchId) {
		0 -> {
			module as ProviderModule
			YooProfiler(provider.get() as Context)
		}
		1 -> {
			module as AndroidModule
			YandexMetrics(provider.get() as IReporter)
		}
		else -> throw AssertionError(switchId)
	}
}

/**
 * Id 0: the key store holder (Context, key metrics); id 1: the bank list repository (bank API,
 * payment API client).
 */
class ReporterModule(
	@JvmField val module: Any,
	@JvmField val firstProvider: Provider<*>,
	@JvmField val secondProvider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<Any> {
	/**
	 * Same switch pattern as AnalyticsModule. Id 0 needs a DataModule and a Context from the first
	 * provider. Id 1 needs a PaymentsModule, a BankListApi from the first provider and an
	 * ApiClient from the second. Swapping the providers makes the casts fail.
	 */
	override fun get(): Any = when (switchId) {
		0 -> {
			module as DataModule
			KeyProvider(KeyStorage(firstProvider.get() as Context, null))
		}
		1 -> {
			module as PaymentsModule
			BankListRepository(firstProvider.get() as BankListApi, secondProvider.get() as ApiClient)
		}
		else -> throw AssertionError(switchId)
	}
}

class CipherFactory(
	@JvmField val module: DataModule,
	@JvmField val secureStorageProvider: Provider<SecureStorage>,
	@JvmField val keyProvider: Provider<KeyProvider>,
	@JvmField val switchId: Int
) : Factory<SecureCipher> {
	/**
	 * The cipher and the verifier are built from the same two inputs. Whether they share one
	 * storage and one KeyProvider depends on whether those providers cache.
	 */
	override fun get(): SecureCipher = SecureCipher(secureStorageProvider.get(), keyProvider.get())
}

class VerifierFactory(
	@JvmField val module: DataModule,
	@JvmField val secureStorageProvider: Provider<SecureStorage>,
	@JvmField val keyProvider: Provider<KeyProvider>
) : Factory<SecureVerifier> {
	override fun get(): SecureVerifier = SecureVerifier(secureStorageProvider.get(), keyProvider.get())
}

class TokenModule(
	@JvmField val options: Options,
	@JvmField val preferencesProvider: Provider<*>,
	@JvmField val cipherProvider: Provider<SecureCipher>,
	@JvmField val verifierProvider: Provider<SecureVerifier>
) : Factory<SecureSession> {
	/**
	 * The preferences provider is untyped, and its value is cast here, so it must yield
	 * SharedPreferences or get throws ClassCastException. options is passed on as the held value,
	 * not through a provider.
	 */
	override fun get(): SecureSession = SecureSession(
		options,
		preferencesProvider.get() as SharedPreferences,
		cipherProvider.get(),
		verifierProvider.get()
	)
}

class PaymentFlowModule(
	@JvmField val module: FlowModule,
	@JvmField val sessionProvider: Provider<SecureSession>,
	@JvmField val preferencesProvider: Provider<*>,
	@JvmField val testParametersProvider: Provider<TestParameters>
) : Factory<PaymentFlow> {
	/**
	 * The flow is built on the session this call obtains. A session provider that does not cache
	 * therefore gives each flow its own session.
	 */
	override fun get(): PaymentFlow = PaymentFlow(sessionProvider.get())
}

class PaymentOptionsModule(
	@JvmField val module: AndroidModule,
	@JvmField val testParametersProvider: Provider<TestParameters>,
	@JvmField val contextProvider: Provider<Context>,
	@JvmField val reporterProvider: Provider<IReporter>
) : Factory<SessionMetrics> {
	/**
	 * The flag is true exactly when a MockConfiguration is set. For example, the default
	 * TestParameters() gives false.
	 */
	override fun get(): SessionMetrics =
		SessionMetrics(reporterProvider.get(), testParametersProvider.get().mockConfiguration != null)
}

/** Id 0: the payment API client on the interactor's host. */
class ApiModule(
	@JvmField val module: ProviderModule,
	@JvmField val httpInteractorProvider: Provider<HttpInteractor>,
	@JvmField val httpClientProvider: Provider<OkHttpClient>,
	@JvmField val failureMapperProvider: Provider<ApiFailureMapper>,
	@JvmField val switchId: Int
) : Factory<ApiClient> {
	override fun get(): ApiClient = when (switchId) {
		// The base URL is the interactor's host, which apiRetrofit normalizes to one trailing
		// slash. Each get builds a new Retrofit and therefore a new ApiClient.
		0 -> ApiClient(apiRetrofit(httpInteractorProvider.get().host, httpClientProvider.get(), failureMapperProvider.get()))
		else -> throw AssertionError(switchId)
	}
}

/** Id 1: the SBP bank list API on the interactor's host. */
class BankModule(
	@JvmField val module: PaymentsModule,
	@JvmField val httpInteractorProvider: Provider<HttpInteractor>,
	@JvmField val httpClientProvider: Provider<OkHttpClient>,
	@JvmField val failureMapperProvider: Provider<ApiFailureMapper>,
	@JvmField val switchId: Int
) : Factory<BankListApi> {
	override fun get(): BankListApi = when (switchId) {
		// The bank list API gets its own Retrofit on the same host, client and failure mapper, so
		// its Result-returning calls go through the same failure mapping. This factory accepts
		// only id 1, whereas ApiModule accepts only id 0.
		1 -> apiRetrofit(httpInteractorProvider.get().host, httpClientProvider.get(), failureMapperProvider.get())
			.create(BankListApi::class.java)
		else -> throw AssertionError(switchId)
	}
}

/** Id 1: the bank list interactor, keeping the user's banks in the app's preferences. */
class BankListModule(
	@JvmField val module: PaymentsModule,
	@JvmField val contextProvider: Provider<Context>,
	@JvmField val repositoryProvider: Provider<*>,
	@JvmField val switchId: Int
) : Factory<BankListInteractor> {
	override fun get(): BankListInteractor = when (switchId) {
		// Id 1 casts the untyped repository provider's value to BankListRepository, which is what
		// ReporterModule builds for id 1.
		1 -> BankListInteractor(contextProvider.get(), repositoryProvider.get() as BankListRepository)
		else -> throw AssertionError(switchId)
	}
}

/** The profiler's client: the same key and token interceptors as the API client. */
class ProfilerModule(
	@JvmField val module: NetworkModule,
	@JvmField val contextProvider: Factory<Context>,
	@JvmField val testParametersProvider: Factory<TestParameters>,
	@JvmField val clientApplicationKeyProvider: Factory<String>,
	@JvmField val sessionProvider: Provider<SecureSession>
) : Factory<OkHttpClient> {
	/**
	 * Each get builds a new HttpClientProvider from the same five inputs and returns its result,
	 * so this factory holds no client of its own.
	 */
	override fun get(): OkHttpClient = HttpClientProvider(
		module, contextProvider, testParametersProvider, clientApplicationKeyProvider, sessionProvider
	).get()
}
