/*
 * Bundles three dependencies: account settings, a location data source held as store, and a GPS
 * state Flow. That Flow is fetched from ServerSettings once, in the constructor, so every reader
 * of status shares the one instance.
 */
package app.data.repository;

import app.data.settings.AccountSettings;
import app.data.settings.ServerSettings;
import domain.GpsState;
import app.data.settings.LocationDataSource;
import kotlinx.coroutines.flow.Flow;

public final class DataSources {

    public final AccountSettings accountSettings;
    public final LocationDataSource store;
    public final Flow<GpsState> status;

    public DataSources(final AccountSettings accountSettings,
                       final LocationDataSource userSettings,
                       final ServerSettings settings) {
        this.accountSettings = accountSettings;
        this.store = userSettings;
        this.status = settings.gpsState();
    }

}
