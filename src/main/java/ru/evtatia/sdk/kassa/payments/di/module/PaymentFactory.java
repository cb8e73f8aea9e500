/*
 * Dagger factory that checks its module is not null and then returns a new, empty
 * PaymentOptionsHolder on every get(); KassaComponent caches the result so one holder is shared.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

public final class PaymentFactory implements dagger.internal.Factory {
    public final ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule composables;

    public PaymentFactory(ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule composablesKt) {
        this.composables = composablesKt;
    }

    @Override
    public final Object get() {
        composables.getClass();
        return new ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsHolder();
    }
}
