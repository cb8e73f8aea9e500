package room.runtime;

/**
 * Implementations may return null, as CopyingOpenHelper and StubSupportDatabase do.
 */
public interface SupportOpenHelperProvider {
    /**
     * Returns the open helper.
     *
     * @return openhelper for this open helper provider.
     */
    androidx.sqlite.db.SupportSQLiteOpenHelper getOpenHelper();
}
