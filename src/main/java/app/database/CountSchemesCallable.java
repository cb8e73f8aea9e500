package app.database;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;

/**
 * Executes the DAO's shared statement and returns its {@link Integer} result.
 */
public final class CountSchemesCallable implements Callable<Integer> {

    public final UserSchemeDaoImpl dao;

    public CountSchemesCallable(final UserSchemeDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Integer call() {

        final SharedSQLiteStatement     _stmtPool  = dao.statementPool;
        final RoomDatabase  _db        = dao.database;
        // The statement taken here is handed back to the pool in the outer finally, even when
        // execution fails.
        final SupportSQLiteStatement _stmt  = _stmtPool.acquire();

        try {
            _db.beginTransaction();

            try {
                // If l() throws, _db.setTransactionSuccessful() is skipped but _db.endTransaction() still runs.
                final Integer _result = _stmt.executeUpdateDelete();

                // _db.setTransactionSuccessful() is reached only after l() has returned.
                _db.setTransactionSuccessful();
                return _result;

            } finally {

                // Runs on every path, whether or not n() was reached.
                _db.endTransaction();
            }

        } finally {
            _stmtPool.release(_stmt);
        }
    }
}
