/*
 * Declares an empty, stateless module type that is passed to the bank list factories.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

public final class PaymentsModule {}
