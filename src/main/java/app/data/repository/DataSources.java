package app.data.repository;

import app.data.settings.AccountSettings;
import app.data.settings.ServerSettings;
import app.data.settings.SyncStatus;
import app.data.settings.UserSettings;
import kotlinx.coroutines.flow.Flow;

public final class DataSources {

    public final AccountSettings accountSettings;
    public final UserSettings store;
    public final Flow<SyncStatus> status;

    public DataSources(final AccountSettings accountSettings,
                       final UserSettings userSettings,
                       final ServerSettings settings) {
        this.accountSettings = accountSettings;
        this.store = userSettings;
        // Only the sync status flow is taken from ServerSettings. The ServerSettings object itself
        // is not kept.
        this.status = settings.getSyncStatus();
    }

}
