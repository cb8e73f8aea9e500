package ru.evtatia.sdk.kassa.payments.di.component;

import app.typeface.AutoMigrationSpec;

import app.text.FragmentNavigation;

import device.DeviceSource;

import network.NetworkModule;

import compose.ComposablesKt;

import failures.FailureMapperFactory;

import android.content.Context;

import com.google.android.gms.internal.measurement.d0_2;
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
import ru.evtatia.sdk.kassa.payments.di.module.AuthRepositoryProvider;
import ru.evtatia.sdk.kassa.payments.di.module.OptionListFactory;
import ru.evtatia.sdk.kassa.payments.di.module.PreferencesProvider;
import ru.evtatia.sdk.kassa.payments.di.module.HttpClientProvider;
import ru.evtatia.sdk.kassa.payments.di.module.SecureStorageFactory;
import ru.evtatia.sdk.kassa.payments.di.module.SecureModule;
import ru.evtatia.sdk.kassa.payments.di.module.AnalyticsModule;
import ru.evtatia.sdk.kassa.payments.di.module.TmxProviderFactory;
import ru.evtatia.sdk.kassa.payments.di.module.TokenModule;
import ru.evtatia.sdk.kassa.payments.di.module.AppModule;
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
import ru.evtatia.sdk.kassa.payments.metrics.PaymentMetrics;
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

/**
 * Root provider graph. Every field is assigned once in the constructor, and other components such
 * as BankListComponent read these fields afterwards.
 */
public final class KassaComponent {
    public final Context context;
    public final TestParameters testParameters;

    public final AppModule appModule;
    public final t6.c_2 contextProvider;
    public final u6.a_2<IReporter> reporterProvider;
    public final u6.a_2<Metrics> metricsProvider;
    public final t6.c_2 testParametersProvider;
    public final u6.a_2<ru.evtatia.sdk.kassa.payments.navigation.Navigator> navigatorProvider;
    public final u6.a_2<PaymentOptionsHolder> paymentOptionsHolderProvider;

    public final u6.a_2<PaymentOptionsReader> paymentOptionsReaderProvider;
    public final u6.a_2<ErrorFormatter> errorFormatterProvider;
    public final u6.a_2<PaymentOptions> paymentOptionsProvider;
    public final u6.a_2<PaymentMetrics> paymentMetricsProvider;
    public final PreferencesProvider preferencesProvider;
    public final u6.a_2<SecureStorage> secureStorageProvider;
    public final u6.a_2<YandexMetrics> yandexMetricsProvider;
    public final u6.a_2<KeyProvider> keyProvider;
    public final u6.a_2<SecureCipher> secureCipherProvider;
    public final u6.a_2<SecureVerifier> secureVerifierProvider;
    public final u6.a_2<SecureSession> secureSessionProvider;
    public final u6.a_2<PaymentFlow> paymentFlowProvider;
    public final u6.a_2<SessionMetrics> sessionMetricsProvider;
    public final u6.a_2<OkHttpClient> configHttpClientProvider;
    public final u6.a_2<ApiFailureMapper> apiFailureMapperProvider;
    public final u6.a_2<ConfigProvider> configProvider;
    public final u6.a_2<HttpInteractor> httpInteractorProvider;

    public final t6.c_2 stringProvider;
    public final u6.a_2<OkHttpClient> apiHttpClientProvider;
    public final u6.a_2<ApiClient> apiClientProvider;
    public final u6.a_2<PaymentOptionsWriter> paymentOptionsWriterProvider;
    public final u6.a_2<PaymentOptionList> paymentOptionListProvider;
    public final u6.a_2<ru.evtatia.sdk.kassa.payments.tmx.TmxProvider> tmxProvider;
    public final u6.a_2<YooProfiler> profilerProvider;
    public final u6.a_2<OkHttpClient> profilerHttpClientProvider;

    /**
     * There are two AutoMigrationSpec and two d0_2 parameters. Swapping either pair at the call
     * site still compiles, so keep the argument order matched.
     */
    public KassaComponent(AppModule appModule, AutoMigrationSpec autoMigrationSpec, ComposablesKt composablesKt,
                          AutoMigrationSpec metricsMigrationSpec, NetworkModule networkModule, d0_2 analytics, ProviderModule providerModule, ConfigModule configModule,
                          FragmentNavigation fragmentNavigation, Options options, DeviceSource deviceSource, d0_2 flowAnalytics,
                          Context context, TestParameters testParameters, String str) {
        this.context = context;
        this.testParameters = testParameters;
        this.appModule = appModule;
        // Built first because most providers below take it. Each step uses only values built above
        // it, and the fields are final, so moving a step above its inputs will not compile.
        this.contextProvider = t6.c_2.a(context);

        u6.a_2<IReporter> reporter = t6.a_2.a(new DeviceModule(deviceSource, this.contextProvider));
        this.reporterProvider = reporter;

        // ErrorFormatterProvider also builds errorFormatter below with other arguments. The two
        // differ only by their arguments, so keep each set intact.
        u6.a_2<Metrics> metrics = t6.a_2.a(new ErrorFormatterProvider(metricsMigrationSpec, reporter, 1));
        this.metricsProvider = metrics;

        this.testParametersProvider = t6.c_2.a(testParameters);

        u6.a_2<ru.evtatia.sdk.kassa.payments.navigation.Navigator> navigator = t6.a_2.a(new SecureModule(providerModule, this.contextProvider, this.testParametersProvider));
        this.navigatorProvider = navigator;

        u6.a_2<PaymentOptionsHolder> holder = t6.a_2.a(new PaymentFactory(composablesKt));
        this.paymentOptionsHolderProvider = holder;
        // The reader and the writer receive the same holder provider object.
        u6.a_2<PaymentOptionsReader> reader = t6.a_2.a(new RepositoryProvider(composablesKt, this.paymentOptionsHolderProvider, 0));
        this.paymentOptionsReaderProvider = reader;

        u6.a_2<ErrorFormatter> errorFormatter = t6.a_2.a(new ErrorFormatterProvider(providerModule, this.contextProvider, 0));
        this.errorFormatterProvider = errorFormatter;

        u6.a_2<PaymentOptions> paymentOptions = t6.a_2.a(new MetricsModule(metricsMigrationSpec, this.reporterProvider));
        this.paymentOptionsProvider = paymentOptions;

        u6.a_2<PaymentMetrics> paymentMetrics = t6.a_2.a(new LoggerProvider(metricsMigrationSpec, this.reporterProvider, this.testParametersProvider, this.contextProvider));
        this.paymentMetricsProvider = paymentMetrics;

        // Kept unwrapped, unlike the others. Storage, session and flow all receive this one
        // instance.
        this.preferencesProvider = new PreferencesProvider(autoMigrationSpec, this.contextProvider, this.testParametersProvider, 0);

        u6.a_2<SecureStorage> secureStorage = t6.a_2.a(new SecureStorageFactory(fragmentNavigation, this.preferencesProvider));
        this.secureStorageProvider = secureStorage;

        u6.a_2<YandexMetrics> yandexMetrics = t6.a_2.a(new AnalyticsModule(metricsMigrationSpec, this.reporterProvider, 1));
        this.yandexMetricsProvider = yandexMetrics;

        u6.a_2<KeyProvider> keys = t6.a_2.a(new ReporterModule(fragmentNavigation, this.contextProvider, yandexMetrics, 0));
        this.keyProvider = keys;

        // The cipher and the verifier both take secureStorage and keys, so those two must be built
        // first.
        u6.a_2<SecureCipher> cipher = t6.a_2.a(new CipherFactory(fragmentNavigation, secureStorage, keys, 0));
        this.secureCipherProvider = cipher;

        u6.a_2<SecureVerifier> verifier = t6.a_2.a(new VerifierFactory(fragmentNavigation, secureStorage, keys));
        this.secureVerifierProvider = verifier;

        // The session needs the cipher and the verifier. The API and profiler HTTP clients both
        // take the session, so it must come before them.
        u6.a_2<SecureSession> session = t6.a_2.a(new TokenModule(options, this.preferencesProvider, cipher, verifier));
        this.secureSessionProvider = session;

        u6.a_2<PaymentFlow> paymentFlow = t6.a_2.a(new PaymentFlowModule(flowAnalytics, session, this.preferencesProvider, this.testParametersProvider));
        this.paymentFlowProvider = paymentFlow;

        u6.a_2<SessionMetrics> sessionMetrics = t6.a_2.a(new PaymentOptionsModule(metricsMigrationSpec, this.testParametersProvider, this.contextProvider, this.reporterProvider));
        this.sessionMetricsProvider = sessionMetrics;

        // The config client does not take the session, so config can be built before it.
        u6.a_2<OkHttpClient> configHttpClient = t6.a_2.a(new SwitchingProvider(networkModule, this.contextProvider, this.testParametersProvider, 1));
        this.configHttpClientProvider = configHttpClient;

        FailureMapperFactory failureMapperFactory = new FailureMapperFactory(providerModule, 1);
        u6.a_2<ApiFailureMapper> failureMapper = t6.a_2.a(failureMapperFactory);
        this.apiFailureMapperProvider = failureMapper;

        // Config depends on sessionMetrics, the config client and the failure mapper.
        // httpInteractor below depends on config.
        u6.a_2<ConfigProvider> config = t6.a_2.a(new ConfigFactory(configModule, this.contextProvider, this.sessionMetricsProvider, this.testParametersProvider, configHttpClient, failureMapper));
        this.configProvider = config;

        u6.a_2<HttpInteractor> httpInteractor = t6.a_2.a(new SwitchingProvider(analytics, this.testParametersProvider, this.configProvider, 0));
        this.httpInteractorProvider = httpInteractor;

        // str is passed unchanged to both the API and the profiler HTTP clients.
        this.stringProvider = t6.c_2.a(str);

        u6.a_2<OkHttpClient> apiHttpClient = t6.a_2.a(new HttpClientProvider(networkModule, this.contextProvider, this.testParametersProvider, this.stringProvider, this.secureSessionProvider));
        this.apiHttpClientProvider = apiHttpClient;

        // Combines httpInteractor, the session-aware API client and the failure mapper.
        // BankListComponent reads this field twice.
        u6.a_2<ApiClient> apiClient = t6.a_2.a(new ApiModule(providerModule, httpInteractor, apiHttpClient, this.apiFailureMapperProvider, 0));
        this.apiClientProvider = apiClient;

        u6.a_2<PaymentOptionsWriter> writer = t6.a_2.a(new AuthRepositoryProvider(composablesKt, this.paymentOptionsHolderProvider, 0));
        this.paymentOptionsWriterProvider = writer;

        u6.a_2<PaymentOptionList> optionList = t6.a_2.a(new OptionListFactory(composablesKt));
        this.paymentOptionListProvider = optionList;

        u6.a_2<ru.evtatia.sdk.kassa.payments.tmx.TmxProvider> tmx = t6.a_2.a(new TmxProviderFactory(providerModule));
        this.tmxProvider = tmx;

        // AnalyticsModule also builds yandexMetrics above with other arguments, so keep each
        // argument set intact.
        u6.a_2<YooProfiler> profiler = t6.a_2.a(new AnalyticsModule(providerModule, this.contextProvider, 0));
        this.profilerProvider = profiler;

        // Not kept in a local because nothing else in this constructor uses it.
        this.profilerHttpClientProvider = t6.a_2.a(new ProfilerModule(networkModule, this.contextProvider, this.testParametersProvider, this.stringProvider, this.secureSessionProvider));
    }
}
