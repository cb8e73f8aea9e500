/*
 * Holds one flag, which the constructor sets to false whatever int it receives.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

public final class Options {
    public final boolean enabled;

    public Options(int i) {
        this.enabled = false;
    }
}
