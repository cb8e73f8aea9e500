/*
 * Builds the object graph for the SBP bank list screen on top of a KassaComponent, reusing its API
 * client, HTTP interactor, OkHttpClient, failure mapper, context and payment logger providers. The
 * constructor wires two chains: a confirmation chain ending in an SbpConfirmationHolder built
 * once, and a bank chain running from BankModule through ReporterModule to the BankListModule
 * interactor. Each link is wrapped in DoubleCheck, so it yields one cached object per component,
 * and each link must be created before the next one that takes it.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import ru.evtatia.sdk.kassa.payments.di.module.AndroidModule;

import ru.evtatia.sdk.kassa.payments.providers.KeyedProvider;

import android.content.Context;
import okhttp3.OkHttpClient;

import ru.evtatia.sdk.kassa.payments.di.module.PaymentsModule;
import ru.evtatia.sdk.kassa.payments.di.module.ReporterModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfirmationProvider;
import ru.evtatia.sdk.kassa.payments.di.module.SbpConfirmationProvider;
import ru.evtatia.sdk.kassa.payments.logging.PaymentLogger;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListDependencies;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractorProvider;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListInteractor;

public final class BankListComponent {

    /**
     * Shared with the dependencies inside interactorProviderFactory, so both resolve to the same
     * cached interactor.
     */
    public final Provider<BankListInteractor> bankListInteractorProvider;
    public final KassaComponent kassaComponent;
    public final Factory<ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationHolder> sbpConfirmationFactory;
    public final Factory<BankListInteractorProvider> interactorProviderFactory;

    public BankListComponent(KassaComponent kassaComponent, PaymentsModule paymentsModule, AndroidModule autoMigrationSpec) {
        this.kassaComponent = kassaComponent;

        Provider<ru.evtatia.sdk.kassa.payments.api.ApiClient> apiClient = kassaComponent.apiClientProvider;

        // Cached so that ConfirmationProvider, which receives this provider, sees the same SBP
        // confirmation object on every get().
        Provider sbpConfirmation = DoubleCheck.provider((Provider) new SbpConfirmationProvider(autoMigrationSpec, apiClient));

        Provider confirmation = DoubleCheck.provider((Provider) new ConfirmationProvider(autoMigrationSpec, sbpConfirmation, 0));

        KeyedProvider keyedProvider = new KeyedProvider(confirmation, 4);

        // The holder is created here, when the component is constructed, not on first use; the
        // factory then hands back that one object on every get().
        this.sbpConfirmationFactory = InstanceFactory.create(new ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationHolder(keyedProvider));

        Provider<ru.evtatia.sdk.kassa.payments.http.HttpInteractor> httpInteractor = kassaComponent.httpInteractorProvider;

        Provider<OkHttpClient> httpClient = kassaComponent.apiHttpClientProvider;

        Provider<ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper> failureMapper = kassaComponent.apiFailureMapperProvider;
        Provider bankApi = DoubleCheck.provider((Provider) new BankModule(paymentsModule, httpInteractor, httpClient, failureMapper, 1));

        // This is the same provider object as apiClient above, so the repository and the SBP
        // confirmation chain share one cached ApiClient.
        Provider<ru.evtatia.sdk.kassa.payments.api.ApiClient> repositoryApiClient = kassaComponent.apiClientProvider;

        // Fed with the cached bankApi and the API client; its result feeds only BankListModule
        // below.
        Provider repository = DoubleCheck.provider((Provider) new ReporterModule(paymentsModule, bankApi, repositoryApiClient, 1));

        Factory<Context> context = kassaComponent.contextProvider;

        Provider<BankListInteractor> interactor = DoubleCheck.provider((Provider) new BankListModule(paymentsModule, context, repository, 1));
        this.bankListInteractorProvider = interactor;

        Provider<PaymentLogger> paymentMetrics = kassaComponent.paymentMetricsProvider;
        // Wraps one dependency bundle built now, pairing the logger from KassaComponent with this
        // component's cached interactor provider.
        this.interactorProviderFactory = InstanceFactory.create(new BankListInteractorProvider(new BankListDependencies(paymentMetrics, interactor)));
    }
}
