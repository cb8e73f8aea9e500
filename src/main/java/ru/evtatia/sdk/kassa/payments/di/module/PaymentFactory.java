package ru.evtatia.sdk.kassa.payments.di.module;

public final class PaymentFactory implements t6.b {
    public final compose.ComposablesKt composables;

    public PaymentFactory(compose.ComposablesKt composablesKt) {
        this.composables = composablesKt;
    }

    @Override
    public final Object get() {
        // Throws NullPointerException on a null module. Each call returns a new holder.
        composables.getClass();
        return new ru.evtatia.sdk.kassa.payments.payment.PaymentOptionsHolder();
    }
}
