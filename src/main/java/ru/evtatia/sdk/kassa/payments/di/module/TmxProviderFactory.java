/*
 * Dagger factory that checks its module is not null and then returns a new TmxProvider on each
 * get().
 */
package ru.evtatia.sdk.kassa.payments.di.module;

public final class TmxProviderFactory implements dagger.internal.Factory {
    public final ProviderModule module;

    public TmxProviderFactory(ProviderModule providerModule) {
        this.module = providerModule;
    }

    @Override
    public final Object get() {
        module.getClass();
        return new ru.evtatia.sdk.kassa.payments.tmx.TmxProvider();
    }
}
