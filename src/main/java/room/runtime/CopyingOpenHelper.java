package room.runtime;

import java.io.File;

/**
 * Open helper that prepares the database once before handing out a writable database.
 */
public final class CopyingOpenHelper implements a2.c_2, SupportOpenHelperProvider {

    /**
     * The database configuration.
     */
    public DatabaseConfig mDatabaseConfiguration;
    /**
     * Whether the database has already been prepared.
     */
    public boolean mVerified;

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final a2.c_2 getOpenHelper() {
        // There is no wrapped helper; callers always get null.
        return null;
    }

    @Override
    public final a2.b E() {
        // The flag is set only after prepareDatabase returns, so a failed prepare runs again on
        // the next call.
        if (!mVerified) {
            prepareDatabase(true);
            mVerified = true;
        }
        throw null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    /**
     * Fails because no copy source is set.
     *
     * @param databaseFile The database file.
     */
    public final void copyFromFile(File databaseFile) {
        // Always throws, whatever the file, because no copy source is set.
        throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream"
                + " are all null!");
    }

    public final void prepareDatabase(boolean writable) {
        throw null;
    }
}
