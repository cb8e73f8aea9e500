/*
 * Implements scheme and user-scheme data access on one RoomDatabase. Most updates and deletes
 * acquire a shared prepared statement, bind their arguments, run it inside a transaction and
 * release it, all within a Callable given to CoroutinesRoom.execute, so the caller suspends until
 * the work ends. One-shot reads build a pooled RoomSQLiteQuery and run it through execute.
 * Observable reads pass a query callable and its table name to createFlow, so the Flow queries
 * again when that table changes. The statement fields are created once and reused by every call.
 */
package app.database;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;
import android.os.CancellationSignal;
import kotlinx.coroutines.flow.Flow;
import entity.Scheme;
import entity.UserScheme;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SchemeDaoImpl implements RemoteSchemesDao {
   /**
    * Every statement and query here runs against this database, and the callables in this package
    * reach it through this public field.
    */
   public final RoomDatabase database;
   /**
    * These insertion adapters are used by InsertSchemeCallable and InsertUserSchemeCallable. The
    * update and delete statements after them each wrap one SQL string and are reused between
    * calls.
    */
   public final InsertSchemeStatement insertSchemeAdapter;
   public final InsertUserSchemeStatement insertUserSchemeAdapter;
   public final SetSchemeDisplayStatement setSchemeDisplayStatement;
   public final SetSchemeFileVersionStatement setSchemeFileVersionStatement;
   public final SetSchemeSortStatement setSchemeSortStatement;
   public final SetSchemeUpdateAvailableStatement setSchemeUpdateAvailableStatement;
   public final DeleteSchemeStatement deleteSchemeStatement;
   public final SetSchemeTransparencyStatement setSchemeTransparencyStatement;
   public final DeleteUserSchemeStatement deleteUserSchemeStatement;
   public final SetUserSchemeDisplayStatement setUserSchemeDisplayStatement;
   public final SetUserSchemeSortStatement setUserSchemeSortStatement;
   public final SetUserSchemeTransparencyStatement setUserSchemeTransparencyStatement;

   /**
    * Every statement is built on the same database, so all of them share its connection and
    * transaction state.
    */
   public SchemeDaoImpl(RoomDatabase database) {
      this.database = database;
      insertSchemeAdapter = new InsertSchemeStatement(database, 1);
      insertUserSchemeAdapter = new InsertUserSchemeStatement(database, 1);
      setSchemeDisplayStatement = new SetSchemeDisplayStatement(database);
      setSchemeFileVersionStatement = new SetSchemeFileVersionStatement(database);
      setSchemeSortStatement = new SetSchemeSortStatement(database);
      setSchemeUpdateAvailableStatement = new SetSchemeUpdateAvailableStatement(database);
      deleteSchemeStatement = new DeleteSchemeStatement(database);
      setSchemeTransparencyStatement = new SetSchemeTransparencyStatement(database);
      deleteUserSchemeStatement = new DeleteUserSchemeStatement(database);
      setUserSchemeDisplayStatement = new SetUserSchemeDisplayStatement(database);
      setUserSchemeSortStatement = new SetUserSchemeSortStatement(database);
      setUserSchemeTransparencyStatement = new SetUserSchemeTransparencyStatement(database);
   }

   @Override
   public Object deleteScheme(String schemeId, Continuation<? super Integer> continuation) {
      // true makes Room run the callable on its transaction path. The Integer result is the number
      // of rows executeUpdateDelete removed, so 0 means no scheme had that id.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
        public Integer call() throws Exception {
          // acquire lends out the shared compiled statement, and the outer finally must return it
          // through release even when the update fails.
          final SupportSQLiteStatement _stmt = deleteSchemeStatement.acquire();
          int _argIndex = 1;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
              // endTransaction rolls the delete back.
              final Integer _result = _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return _result;
            } finally {
              database.endTransaction();
            }
          } finally {
            deleteSchemeStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object deleteUserScheme(long id, Continuation<? super Integer> continuation) {
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
        public Integer call() throws Exception {
          // This is the same acquire, bind, transaction and release sequence as deleteScheme, but
          // the id is bound as a long, the type the user-scheme reader uses.
          final SupportSQLiteStatement _stmt = deleteUserSchemeStatement.acquire();
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, id);
          try {
            database.beginTransaction();
            try {
              final Integer _result = _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return _result;
            } finally {
              database.endTransaction();
            }
          } finally {
            deleteUserSchemeStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Flow queryUserSchemes() {
      // There is no placeholder to bind. The table list below tells createFlow which table's
      // changes should run the query again.
      final String _sql = "SELECT * FROM userSchemes";
      // The first argument to RoomSQLiteQuery.c equals the number of ? placeholders: 0 here, 1 in queryScheme.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final String[] _tableNames = new String[] {"userSchemes"};
      // The statement is not released here, because the Flow may run it again on every change to
      // userSchemes.
      return androidx.room.CoroutinesRoom.createFlow(this.database, false, _tableNames, new UserSchemeListQuery(this, _statement));
   }

   @Override
   public Flow queryAllSchemes() {
      final String _sql = "SELECT * FROM schemes";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final String[] _tableNames = new String[] {"schemes"};
      // false means the Flow's reads run outside a transaction, and ListSchemesCallable maps every
      // column of each row.
      return androidx.room.CoroutinesRoom.createFlow(this.database, false, _tableNames, new ListSchemesCallable(this, _statement));
   }

   @Override
   public Object setUserSchemeSort(String schemeId, int sort,
      Continuation<? super Integer> continuation) {
      // The result is the number of userSchemes rows changed, which is 0 when schemeId matches
      // none.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
        public Integer call() throws Exception {
          final SupportSQLiteStatement _stmt = setUserSchemeSortStatement.acquire();
          int _argIndex = 1;
          // sort fills placeholder 1 and schemeId fills placeholder 2, matching SET sort =? WHERE
          // id =?. Swapping them would write the wrong value or match no row.
          _stmt.bindLong(_argIndex, sort);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              final Integer _result = _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return _result;
            } finally {
              database.endTransaction();
            }
          } finally {
            setUserSchemeSortStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeTransparency(String schemeId, float value,
      Continuation<? super Unit> continuation) {
      // Unlike the Integer-returning writes, the result of l is dropped and Unit.INSTANCE is returned.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
        public Unit call() throws Exception {
          final SupportSQLiteStatement _stmt = setSchemeTransparencyStatement.acquire();
          int _argIndex = 1;
          // The float is widened to double for binding, and schemeId fills the WHERE placeholder.
          _stmt.bindDouble(_argIndex, value);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              database.endTransaction();
            }
          } finally {
            setSchemeTransparencyStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeSort(String schemeId, int number,
      Continuation<? super Integer> continuation) {
      // number becomes the new sort value for the matching schemes row. The result counts affected
      // rows, which is 0 for an unknown id.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
        public Integer call() throws Exception {
          final SupportSQLiteStatement _stmt = setSchemeSortStatement.acquire();
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, number);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              final Integer _result = _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return _result;
            } finally {
              database.endTransaction();
            }
          } finally {
            setSchemeSortStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setUserSchemeTransparency(String schemeId, float value,
      Continuation<? super Unit> continuation) {
      // This writes to userSchemes, not schemes, and returns Unit, so callers cannot tell whether
      // any row matched.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
        public Unit call() throws Exception {
          final SupportSQLiteStatement _stmt = setUserSchemeTransparencyStatement.acquire();
          int _argIndex = 1;
          _stmt.bindDouble(_argIndex, value);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              database.endTransaction();
            }
          } finally {
            setUserSchemeTransparencyStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeUpdateAvailable(String schemeId, boolean value,
      Continuation<? super Unit> continuation) {
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
        public Unit call() throws Exception {
          final SupportSQLiteStatement _stmt = setSchemeUpdateAvailableStatement.acquire();
          int _argIndex = 1;
          long _tmp;
          // The boolean is encoded as 1 or 0, the same form InsertSchemeStatement writes and the
          // list callables decode.
          _tmp = value ? 1L : 0L;
          _stmt.bindLong(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              database.endTransaction();
            }
          } finally {
            setSchemeUpdateAvailableStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object getAllSchemeIds(Continuation<? super List<String>> continuation) {
      final String _sql = "SELECT id FROM schemes";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // false runs this read outside a transaction, and the callable reads the ids into memory
      // once.
      return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<String>>() {
        @Override
        public List<String> call() throws Exception {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _item;
              // Column 0 is id, the only column selected. Each row adds one string, so an empty
              // table gives an empty list.
              _item = _cursor.getString(0);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
            // Unlike the Flow queries, this statement is used only once, so it is released right
            // after the cursor closes.
            _statement.release();
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeFileVersion(String schemeId, String version,
      Continuation<? super Integer> continuation) {
      // SetSchemeFileVersionCallable takes version before schemeId, the reverse of this method's
      // parameters, so keep that order when editing the call.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new SetSchemeFileVersionCallable(this, version, schemeId), continuation);
   }

   @Override
   public Object setSchemeDisplay(String schemeId, boolean value,
      Continuation<? super Integer> continuation) {
      // The result is the number of schemes rows whose display flag was written, which is 0 when
      // schemeId matches nothing.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
        public Integer call() throws Exception {
          final SupportSQLiteStatement _stmt = setSchemeDisplayStatement.acquire();
          int _argIndex = 1;
          long _tmp;
          _tmp = value ? 1L : 0L;
          // value becomes 1 or 0 at placeholder 1, and the id fills placeholder 2.
          _stmt.bindLong(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              final Integer _result = _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return _result;
            } finally {
              database.endTransaction();
            }
          } finally {
            setSchemeDisplayStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object insertUserScheme(final UserScheme userScheme,
      Continuation<? super Unit> continuation) {
      // The callable opens and commits its own transaction inside this execute call, and the
      // suspend call completes with Unit.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new InsertUserSchemeCallable(this, userScheme), continuation);
   }

   @Override
   public Object getMaxSchemeSort(Continuation<? super Integer> continuation) {
      // ifnull turns the NULL that MAX gives on an empty table into 0. With sorts 2 and 9 the
      // query yields 9, and with no rows it yields 0.
      final String _sql = "SELECT ifnull(MAX(sort), 0) FROM schemes";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The prepared statement goes to FirstIntQuery, which getMaxUserSchemeSort also uses with
      // its own query.
      return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FirstIntQuery(this, _statement), continuation);
   }

   @Override
   public Flow queryAllSchemeIds() {
      final String _sql = "SELECT id FROM schemes";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Room tracks whole tables, so this Flow runs again on any change to schemes, not only when
      // ids are added or removed.
      final String[] _tableNames = new String[] {"schemes"};
      // Same SQL as getAllSchemeIds, but returned as a Flow instead of being read once with p right
      // after.
      return androidx.room.CoroutinesRoom.createFlow(this.database, false, _tableNames, new StringListQuery(this, _statement));
   }

   @Override
   public Flow queryDisplayedUserSchemes() {
      // display=1 matches only rows stored as exactly 1. The writes in this class only ever store
      // 1 or 0 there.
      final String _sql = "SELECT * FROM userSchemes WHERE display=1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final String[] _tableNames = new String[] {"userSchemes"};
      return androidx.room.CoroutinesRoom.createFlow(this.database, false, _tableNames, new ListVisibleUserSchemesCallable(this, _statement));
   }

   @Override
   public Flow queryDisplayedSchemes() {
      // This is the schemes counterpart of the query above. ListVisibleSchemesCallable builds
      // Scheme objects from the filtered rows.
      final String _sql = "SELECT * FROM schemes WHERE display=1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final String[] _tableNames = new String[] {"schemes"};
      return androidx.room.CoroutinesRoom.createFlow(this.database, false, _tableNames, new ListVisibleSchemesCallable(this, _statement));
   }

   @Override
   public Object queryScheme(String schemeId, Continuation<? super Scheme> continuation) {
      final String _sql = "SELECT * FROM schemes WHERE id =?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // schemeId is bound before execute, so the query carries its argument into SchemeLoadQuery.
      // Placeholder indices start at 1.
      _statement.bindString(_argIndex, schemeId);
      return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SchemeLoadQuery(this, _statement), continuation);
   }

   @Override
   public Object getMaxUserSchemeSort(Continuation<? super Integer> continuation) {
      // The same 0-for-empty rule as getMaxSchemeSort applies here to the userSchemes table.
      final String _sql = "SELECT ifnull(MAX(sort), 0) FROM userSchemes";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FirstIntQuery(this, _statement), continuation);
   }

   @Override
   public Object setUserSchemeDisplay(String schemeId, boolean value,
      Continuation<? super Integer> continuation) {
      // The result is the number of userSchemes rows whose display flag was written.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
        public Integer call() throws Exception {
          final SupportSQLiteStatement _stmt = setUserSchemeDisplayStatement.acquire();
          int _argIndex = 1;
          long _tmp;
          _tmp = value ? 1L : 0L;
          // Like setSchemeDisplay, true is stored as 1 and false as 0.
          _stmt.bindLong(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.bindString(_argIndex, schemeId);
          try {
            database.beginTransaction();
            try {
              final Integer _result = _stmt.executeUpdateDelete();
              database.setTransactionSuccessful();
              return _result;
            } finally {
              database.endTransaction();
            }
          } finally {
            setUserSchemeDisplayStatement.release(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object insertScheme(Scheme scheme, Continuation<? super Long> continuation) {
      // The call completes with the id that insertAndReturnId reports for the inserted or
      // replacing row.
      return androidx.room.CoroutinesRoom.execute(this.database, true, new InsertSchemeCallable(this, scheme), continuation);
   }
}
