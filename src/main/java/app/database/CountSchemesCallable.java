package app.database;

import V1.D_2;
import V1.x_2;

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

        final D_2     _stmtPool  = dao.statementPool;
        final x_2  _db        = dao.database;
        // The statement taken here is handed back to the pool in the outer finally, even when
        // execution fails.
        final a2.f_2 _stmt  = _stmtPool.a();

        try {
            _db.c();

            try {
                // If l() throws, _db.n() is skipped but _db.j() still runs.
                final Integer _result = _stmt.l();

                // _db.n() is reached only after l() has returned.
                _db.n();
                return _result;

            } finally {

                // Runs on every path, whether or not n() was reached.
                _db.j();
            }

        } finally {
            _stmtPool.c(_stmt);
        }
    }
}
