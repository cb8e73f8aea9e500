/*
 * Open helper and provider whose getOpenHelper returns null. Every other method, including close
 * on the nested statement class, executes throw null, which raises a NullPointerException.
 */
package room.runtime;

public final class StubSupportDatabase implements a2.c_2, SupportOpenHelperProvider {

    public static final class NoOpStatement implements a2.b {

        @Override
        public final void close() {
            throw null;
        }
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final a2.b E() {
        throw null;
    }

    @Override
    public final a2.c_2 getOpenHelper() {
        return null;
    }

    @Override
    public final void close() {
        throw null;
    }
}
