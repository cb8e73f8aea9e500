/*
 * Dagger factory that builds a new PaymentOptionListState on each get(), starting from data with a
 * null first value and both flags false.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import ru.evtatia.sdk.kassa.payments.model.PaymentOptionListData;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListState;

public final class OptionListFactory implements dagger.internal.Factory {
    public final ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule composables;

    public OptionListFactory(ru.evtatia.sdk.kassa.payments.options.PaymentOptionsModule composablesKt) {
        this.composables = composablesKt;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException when the module is null, before any state is built.
        composables.getClass();
        PaymentOptionListState paymentOptionListState = new PaymentOptionListState();
        paymentOptionListState.data = new PaymentOptionListData(null, false, false);
        return paymentOptionListState;
    }
}
