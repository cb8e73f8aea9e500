package ru.evtatia.sdk.kassa.payments.di.component;

import app.typeface.AutoMigrationSpec;

import providers.KeyedProvider;

import okhttp3.OkHttpClient;

import ru.evtatia.sdk.kassa.payments.di.module.PaymentsModule;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfirmationProvider;
import ru.evtatia.sdk.kassa.payments.di.module.SbpConfirmationProvider;
import ru.evtatia.sdk.kassa.payments.metrics.PaymentMetrics;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListDependencies;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractorProvider;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractor;

/**
 * Builds the SBP bank-list providers from providers already held by kassaComponent, so that
 * component must be fully constructed first.
 */
public final class BankListComponent {

    public final u6.a_2<BankListInteractor> bankListInteractorProvider;
    public final KassaComponent kassaComponent;
    public final t6.c_2 sbpConfirmationFactory;
    public final t6.c_2 interactorProviderFactory;

    /**
     * A null kassaComponent throws NullPointerException at the first provider read below.
     */
    public BankListComponent(KassaComponent kassaComponent, PaymentsModule paymentsModule, AutoMigrationSpec autoMigrationSpec) {
        this.kassaComponent = kassaComponent;

        u6.a_2<ru.evtatia.sdk.kassa.payments.api.ApiClient> apiClient = kassaComponent.apiClientProvider;

        u6.a_2 sbpConfirmation = t6.a_2.a(new SbpConfirmationProvider(autoMigrationSpec, apiClient));

        u6.a_2 confirmation = t6.a_2.a(new ConfirmationProvider(autoMigrationSpec, sbpConfirmation, 0));

        // The holder below is built from this, so sbpConfirmation and confirmation must be built
        // first.
        KeyedProvider keyedProvider = new KeyedProvider(confirmation, 4);

        this.sbpConfirmationFactory = t6.c_2.a(new ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationHolder(keyedProvider));

        u6.a_2<ru.evtatia.sdk.kassa.payments.http.HttpInteractor> httpInteractor = kassaComponent.httpInteractorProvider;

        u6.a_2<OkHttpClient> httpClient = kassaComponent.apiHttpClientProvider;

        u6.a_2<ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper> failureMapper = kassaComponent.apiFailureMapperProvider;
        // The chain runs bankApi, then repository, then interactor, and each takes the one before
        // it, so this order is fixed.
        u6.a_2 bankApi = t6.a_2.a(new BankModule(paymentsModule, httpInteractor, httpClient, failureMapper, 1));

        // This is the same field as apiClient above, so both paths share one ApiClient provider
        // object.
        u6.a_2<ru.evtatia.sdk.kassa.payments.api.ApiClient> repositoryApiClient = kassaComponent.apiClientProvider;

        u6.a_2 repository = t6.a_2.a(new ReporterModule(paymentsModule, bankApi, repositoryApiClient, 1));

        t6.c_2 context = kassaComponent.contextProvider;

        u6.a_2<BankListInteractor> interactor = t6.a_2.a(new BankListModule(paymentsModule, context, repository, 1));
        this.bankListInteractorProvider = interactor;

        u6.a_2<PaymentMetrics> paymentMetrics = kassaComponent.paymentMetricsProvider;
        // This wraps the same interactor provider that bankListInteractorProvider exposes, not a
        // second one.
        this.interactorProviderFactory = t6.c_2.a(new BankListInteractorProvider(new BankListDependencies(paymentMetrics, interactor)));
    }
}
