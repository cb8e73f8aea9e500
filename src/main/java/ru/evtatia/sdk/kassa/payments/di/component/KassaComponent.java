/*
 * Wires the SDK's root dependency graph by hand in one constructor: it wraps the given context,
 * test parameters and string as instance factories, then builds every other provider from modules
 * and from providers made earlier. Most providers pass through DoubleCheck, so each yields one
 * cached object per component on its first get(). The graph splits into a metrics side built on
 * the reporter, a secure chain running from preferences through storage, keys, cipher and verifier
 * to the session, and a network chain running from the config client and config to the HTTP
 * interactor and API client. Other components, such as BankListComponent, read these public fields
 * directly.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;





import ru.evtatia.sdk.kassa.payments.failures.FailureMapperFactory;

import android.content.Context;

import com.yandex.metrica.IReporter;

import okhttp3.OkHttpClient;

import ru.evtatia.sdk.kassa.payments.api.ApiClient;
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigFactory;
import ru.evtatia.sdk.kassa.payments.config.ConfigModule;
import ru.evtatia.sdk.kassa.payments.config.ConfigProvider;
import ru.evtatia.sdk.kassa.payments.di.module.ApiModule;
import ru.evtatia.sdk.kassa.payments.di.module.CipherFactory;
import ru.evtatia.sdk.kassa.payments.di.module.ErrorFormatterProvider;
import ru.evtatia.sdk.kassa.payments.di.module.LoggerProvider;
import ru.evtatia.sdk.kassa.payments.di.module.Options;
import ru.evtatia.sdk.kassa.payments.di.module.ProfilerModule;
import ru.evtatia.sdk.kassa.payments.di.module.ProviderModule;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterModule;
import ru.evtatia.sdk.kassa.payments.di.module.SwitchingProvider;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentFactory;
import ru.evtatia.sdk.kassa.payments.di.module.RepositoryProvider;
import ru.evtatia.sdk.kassa.payments.di.module.OptionListFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PreferencesProvider;
import ru.evtatia.sdk.kassa.payments.di.module.HttpClientProvider;
import ru.evtatia.sdk.kassa.payments.di.module.SecureStorageFactory;
import ru.evtatia.sdk.kassa.payments.di.module.SecureModule;
import ru.evtatia.sdk.kassa.payments.di.module.AnalyticsModule;
import ru.evtatia.sdk.kassa.payments.di.module.TmxProviderFactory;
import ru.evtatia.sdk.kassa.payments.di.module.TokenModule;
import ru.evtatia.sdk.kassa.payments.di.module.AndroidModule;
import ru.evtatia.sdk.kassa.payments.di.module.AppModule;
import ru.evtatia.sdk.kassa.payments.di.module.DataModule;
import ru.evtatia.sdk.kassa.payments.di.module.FlowModule;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.di.module.StorageModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentFlowModule;
import ru.evtatia.sdk.kassa.payments.di.module.DeviceModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentOptionsModule;
import ru.evtatia.sdk.kassa.payments.di.module.MetricsModule;
import ru.evtatia.sdk.kassa.payments.di.module.VerifierFactory;
import ru.evtatia.sdk.kassa.payments.errorFormatter.ErrorFormatter;
import ru.evtatia.sdk.kassa.payments.http.HttpInteractor;
import ru.evtatia.sdk.kassa.payments.metrics.Metrics;
import ru.evtatia.sdk.kassa.payments.metrics.SessionMetrics;
import ru.evtatia.sdk.kassa.payments.metrics.YandexMetrics;
import ru.evtatia.sdk.kassa.payments.metrics.PaymentOptions;
import ru.evtatia.sdk.kassa.payments.logging.PaymentLogger;
import ru.evtatia.sdk.kassa.payments.payment.PaymentFlow;
import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsHolder;
import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsReader;
import ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsWriter;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionList;
import ru.evtatia.sdk.kassa.payments.secure.KeyProvider;
import ru.evtatia.sdk.kassa.payments.secure.SecureVerifier;
import ru.evtatia.sdk.kassa.payments.secure.SecureCipher;
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage;
import ru.evtatia.sdk.kassa.payments.secure.SecureSession;
import ru.evtatia.sdk.yooprofiler.YooProfiler;

public final class KassaComponent {
    /**
     * Kept as plain values beside their wrappers, contextProvider and testParametersProvider,
     * which are what the factories receive.
     */
    public final Context context;
    public final TestParameters testParameters;

    public final AppModule appModule;
    public final Factory<Context> contextProvider;
    public final Provider<IReporter> reporterProvider;
    public final Provider<Metrics> metricsProvider;
    public final Factory<TestParameters> testParametersProvider;
    public final Provider<ru.evtatia.sdk.kassa.payments.navigation.Navigator> navigatorProvider;
    public final Provider<PaymentOptionsHolder> paymentOptionsHolderProvider;

    public final Provider<PaymentOptionsReader> paymentOptionsReaderProvider;
    public final Provider<ErrorFormatter> errorFormatterProvider;
    public final Provider<PaymentOptions> paymentOptionsProvider;
    public final Provider<PaymentLogger> paymentMetricsProvider;
    /**
     * Unlike most fields this is not wrapped in DoubleCheck, so each get() on it goes straight to
     * PreferencesProvider; secure storage, the session and the payment flow all take it.
     */
    public final PreferencesProvider preferencesProvider;
    public final Provider<SecureStorage> secureStorageProvider;
    public final Provider<YandexMetrics> yandexMetricsProvider;
    public final Provider<KeyProvider> keyProvider;
    public final Provider<SecureCipher> secureCipherProvider;
    public final Provider<SecureVerifier> secureVerifierProvider;
    public final Provider<SecureSession> secureSessionProvider;
    public final Provider<PaymentFlow> paymentFlowProvider;
    public final Provider<SessionMetrics> sessionMetricsProvider;
    /**
     * One of three OkHttpClient providers built from networkModule; this one feeds only
     * ConfigFactory, while apiHttpClientProvider feeds the API client.
     */
    public final Provider<OkHttpClient> configHttpClientProvider;
    public final Provider<ApiFailureMapper> apiFailureMapperProvider;
    public final Provider<ConfigProvider> configProvider;
    public final Provider<HttpInteractor> httpInteractorProvider;

    /**
     * Wraps the constructor's str; both the API and profiler HTTP clients receive it.
     */
    public final Factory<String> stringProvider;
    public final Provider<OkHttpClient> apiHttpClientProvider;
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<PaymentOptionsWriter> paymentOptionsWriterProvider;
    public final Provider<PaymentOptionList> paymentOptionListProvider;
    public final Provider<ru.evtatia.sdk.kassa.payments.tmx.TmxProvider> tmxProvider;
    public final Provider<YooProfiler> profilerProvider;
    public final Provider<OkHttpClient> profilerHttpClientProvider;

    /**
     * There are two AndroidModule and two FlowModule parameters. Swapping either pair at the call
     * site still compiles, so keep the argument order matched.
     */
    public KassaComponent(AppModule appModule, AndroidModule autoMigrationSpec, ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule composablesKt,
                          AndroidModule metricsMigrationSpec, NetworkModule networkModule, FlowModule analytics, ProviderModule providerModule, ConfigModule configModule,
                          DataModule fragmentNavigation, Options options, StorageModule deviceSource, FlowModule flowAnalytics,
                          Context context, TestParameters testParameters, String str) {
        this.context = context;
        this.testParameters = testParameters;
        this.appModule = appModule;
        // Built first because most factories below take the context through this wrapper.
        this.contextProvider = InstanceFactory.create(context);

        // The reporter is the root of the metrics side: metrics, paymentOptions, paymentMetrics,
        // yandexMetrics and sessionMetrics all take this provider, so they share one cached
        // IReporter.
        Provider<IReporter> reporter = DoubleCheck.provider((Provider) new DeviceModule(deviceSource, this.contextProvider));
        this.reporterProvider = reporter;

        // ErrorFormatterProvider yields Metrics here and ErrorFormatter below, told apart by the
        // module and the trailing integer passed; SwitchingProvider, AnalyticsModule and
        // ReporterModule are used the same way.
        Provider<Metrics> metrics = DoubleCheck.provider((Provider) new ErrorFormatterProvider(metricsMigrationSpec, reporter, 1));
        this.metricsProvider = metrics;

        this.testParametersProvider = InstanceFactory.create(testParameters);

        // The navigator needs both wrapped instances, so contextProvider and
        // testParametersProvider must be set before this line.
        Provider<ru.evtatia.sdk.kassa.payments.navigation.Navigator> navigator = DoubleCheck.provider((Provider) new SecureModule(providerModule, this.contextProvider, this.testParametersProvider));
        this.navigatorProvider = navigator;

        // PaymentFactory makes a new holder on each get(), so this cache is what lets the reader,
        // the writer and everything else built from this provider share one holder.
        Provider<PaymentOptionsHolder> holder = DoubleCheck.provider((Provider) new PaymentFactory(composablesKt));
        this.paymentOptionsHolderProvider = holder;
        Provider<PaymentOptionsReader> reader = DoubleCheck.provider((Provider) new RepositoryProvider(composablesKt, this.paymentOptionsHolderProvider, 0));
        this.paymentOptionsReaderProvider = reader;

        Provider<ErrorFormatter> errorFormatter = DoubleCheck.provider((Provider) new ErrorFormatterProvider(providerModule, this.contextProvider, 0));
        this.errorFormatterProvider = errorFormatter;

        Provider<PaymentOptions> paymentOptions = DoubleCheck.provider((Provider) new MetricsModule(metricsMigrationSpec, this.reporterProvider));
        this.paymentOptionsProvider = paymentOptions;

        Provider<PaymentLogger> paymentMetrics = DoubleCheck.provider((Provider) new LoggerProvider(metricsMigrationSpec, this.reporterProvider, this.testParametersProvider, this.contextProvider));
        this.paymentMetricsProvider = paymentMetrics;

        // This is the only use of autoMigrationSpec, the first AndroidModule; the second,
        // metricsMigrationSpec, feeds the metrics-side providers.
        this.preferencesProvider = new PreferencesProvider(autoMigrationSpec, this.contextProvider, this.testParametersProvider, 0);

        // Storage is shared by the cipher and verifier below, and both also need keys, so storage
        // and keys must exist before them.
        Provider<SecureStorage> secureStorage = DoubleCheck.provider((Provider) new SecureStorageFactory(fragmentNavigation, this.preferencesProvider));
        this.secureStorageProvider = secureStorage;

        Provider<YandexMetrics> yandexMetrics = DoubleCheck.provider((Provider) new AnalyticsModule(metricsMigrationSpec, this.reporterProvider, 1));
        this.yandexMetricsProvider = yandexMetrics;

        // ReporterModule with the DataModule and 0 yields the KeyProvider; it takes yandexMetrics,
        // so it must come after that provider.
        Provider<KeyProvider> keys = DoubleCheck.provider((Provider) new ReporterModule(fragmentNavigation, this.contextProvider, yandexMetrics, 0));
        this.keyProvider = keys;

        Provider<SecureCipher> cipher = DoubleCheck.provider((Provider) new CipherFactory(fragmentNavigation, secureStorage, keys, 0));
        this.secureCipherProvider = cipher;

        Provider<SecureVerifier> verifier = DoubleCheck.provider((Provider) new VerifierFactory(fragmentNavigation, secureStorage, keys));
        this.secureVerifierProvider = verifier;

        // The session combines options, the uncached preferences provider, the cipher and the
        // verifier; it in turn feeds the payment flow and both the API and profiler HTTP clients.
        Provider<SecureSession> session = DoubleCheck.provider((Provider) new TokenModule(options, this.preferencesProvider, cipher, verifier));
        this.secureSessionProvider = session;

        // Uses flowAnalytics, the second FlowModule; the first, analytics, builds the HTTP
        // interactor below.
        Provider<PaymentFlow> paymentFlow = DoubleCheck.provider((Provider) new PaymentFlowModule(flowAnalytics, session, this.preferencesProvider, this.testParametersProvider));
        this.paymentFlowProvider = paymentFlow;

        Provider<SessionMetrics> sessionMetrics = DoubleCheck.provider((Provider) new PaymentOptionsModule(metricsMigrationSpec, this.testParametersProvider, this.contextProvider, this.reporterProvider));
        this.sessionMetricsProvider = sessionMetrics;

        // SwitchingProvider with networkModule and 1 gives the config OkHttpClient; with analytics
        // and 0 it gives the HttpInteractor below.
        Provider<OkHttpClient> configHttpClient = DoubleCheck.provider((Provider) new SwitchingProvider(networkModule, this.contextProvider, this.testParametersProvider, 1));
        this.configHttpClientProvider = configHttpClient;

        // The factory is kept in a local before wrapping; only the DoubleCheck wrapper is stored
        // and shared by the config and the API client.
        FailureMapperFactory failureMapperFactory = new FailureMapperFactory(providerModule, 1);
        Provider<ApiFailureMapper> failureMapper = DoubleCheck.provider((Provider) failureMapperFactory);
        this.apiFailureMapperProvider = failureMapper;

        // Config loading needs the session metrics, the config client and the failure mapper, so
        // those three are built above; the HTTP interactor then reads the config through this
        // provider.
        Provider<ConfigProvider> config = DoubleCheck.provider((Provider) new ConfigFactory(configModule, this.contextProvider, this.sessionMetricsProvider, this.testParametersProvider, configHttpClient, failureMapper));
        this.configProvider = config;

        Provider<HttpInteractor> httpInteractor = DoubleCheck.provider((Provider) new SwitchingProvider(analytics, this.testParametersProvider, this.configProvider, 0));
        this.httpInteractorProvider = httpInteractor;

        this.stringProvider = InstanceFactory.create(str);

        // Takes the session provider, so the secure chain above must already be built.
        Provider<OkHttpClient> apiHttpClient = DoubleCheck.provider((Provider) new HttpClientProvider(networkModule, this.contextProvider, this.testParametersProvider, this.stringProvider, this.secureSessionProvider));
        this.apiHttpClientProvider = apiHttpClient;

        // The ApiClient combines the HTTP interactor, this OkHttpClient and the cached failure
        // mapper; BankListComponent reads it through apiClientProvider.
        Provider<ApiClient> apiClient = DoubleCheck.provider((Provider) new ApiModule(providerModule, httpInteractor, apiHttpClient, this.apiFailureMapperProvider, 0));
        this.apiClientProvider = apiClient;

        // Id 0 of RepositoryProvider hands on the holder just as id 0 of AuthRepositoryProvider does (that
        // file waits for the sign-in SDK), so the writer is the same holder as the reader.
        Provider<PaymentOptionsWriter> writer = DoubleCheck.provider((Provider) new RepositoryProvider(composablesKt, this.paymentOptionsHolderProvider, 0));
        this.paymentOptionsWriterProvider = writer;

        // OptionListFactory makes a fresh state on each get(); this cache keeps one list state for
        // the whole component.
        Provider<PaymentOptionList> optionList = DoubleCheck.provider((Provider) new OptionListFactory(composablesKt));
        this.paymentOptionListProvider = optionList;

        Provider<ru.evtatia.sdk.kassa.payments.tmx.TmxProvider> tmx = DoubleCheck.provider((Provider) new TmxProviderFactory(providerModule));
        this.tmxProvider = tmx;

        // AnalyticsModule with providerModule and 0 yields the YooProfiler, unlike the
        // YandexMetrics built from it with 1 above.
        Provider<YooProfiler> profiler = DoubleCheck.provider((Provider) new AnalyticsModule(providerModule, this.contextProvider, 0));
        this.profilerProvider = profiler;

        // The profiler's HTTP client takes the same inputs as apiHttpClient but is built by
        // ProfilerModule and is kept only in this field.
        this.profilerHttpClientProvider = DoubleCheck.provider((Provider) new ProfilerModule(networkModule, this.contextProvider, this.testParametersProvider, this.stringProvider, this.secureSessionProvider));
    }
}
