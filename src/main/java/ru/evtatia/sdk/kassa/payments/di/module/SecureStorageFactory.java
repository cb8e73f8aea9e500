/*
 * Dagger factory that wraps the preferences from a PreferencesProvider in a new SecureStorage on
 * each get().
 */
package ru.evtatia.sdk.kassa.payments.di.module;



import android.content.SharedPreferences;

public final class SecureStorageFactory implements dagger.internal.Factory {
    public final DataModule module;
    public final PreferencesProvider preferencesProvider;

    public SecureStorageFactory(DataModule fragmentNavigation, PreferencesProvider preferencesProvider) {
        this.module = fragmentNavigation;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object get() {

        // Fetched before the module null check, so the preferences provider runs even when the
        // module is null; a result that is not SharedPreferences fails this cast.
        SharedPreferences preferences = (SharedPreferences) preferencesProvider.get();
        module.getClass();

        return new ru.evtatia.sdk.kassa.payments.secure.SecureStorage(preferences);
    }
}
