package app.database;

import V1.B_2;
import V1.x_2;
import a2.f_2;
import android.database.Cursor;
import android.os.CancellationSignal;
import e8.J_2;
import entity.Scheme;
import entity.UserScheme;
import updates.FileVersionContinuation;
import v6.w_2;
import z6.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every write below follows one pattern. Arguments are bound in the order of the statement's ?
 * placeholders. Then c, l and n run inside a try whose finally runs j. That sits inside an outer
 * try whose finally passes the statement back through c on its holder. n is reached only when l
 * returns normally.
 */
public final class SchemeDaoImpl implements RemoteSchemesDao {
   public final x_2 database;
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
    * Each statement holder is built once here and shared by every call on this instance. Each
    * write takes a statement with a() and returns it in a finally.
    */
   public SchemeDaoImpl(x_2 database) {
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
   public Object deleteScheme(String schemeId, d_2<? super Integer> continuation) {
      // The Integer from l is passed back to the caller unchanged.
      return V1.g_2.b(this.database, new Callable<Integer>() {
        public Integer call() throws Exception {
          final f_2 _stmt = deleteSchemeStatement.a();
          int _argIndex = 1;
          // Index 1 is the only placeholder in DELETE FROM schemes WHERE id=?.
          _stmt.j(_argIndex, schemeId);
          try {
            // c sits inside the outer try, so the statement is still handed back if c throws. The
            // inner finally runs j whether or not l throws.
            database.c();
            try {
              final Integer _result = _stmt.l();
              database.n();
              return _result;
            } finally {
              database.j();
            }
          } finally {
            deleteSchemeStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object deleteUserScheme(long id, d_2<? super Integer> continuation) {
      // Same as deleteScheme, except the id is a long bound with w. userSchemes ids are read back
      // with getLong.
      return V1.g_2.b(this.database, new Callable<Integer>() {
        public Integer call() throws Exception {
          final f_2 _stmt = deleteUserSchemeStatement.a();
          int _argIndex = 1;
          _stmt.w(_argIndex, id);
          try {
            database.c();
            try {
              final Integer _result = _stmt.l();
              database.n();
              return _result;
            } finally {
              database.j();
            }
          } finally {
            deleteUserSchemeStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public J_2 queryUserSchemes() {
      final String _sql = "SELECT * FROM userSchemes";
      // The first argument to B_2.c equals the number of ? placeholders: 0 here, 1 in queryScheme.
      final B_2 _statement = B_2.c(0, _sql);
      // Lists exactly the tables in the FROM clause; keep the two in step when the SQL changes.
      final String[] _tableNames = new String[] {"userSchemes"};
      // The statement is handed to the callable and is not released in this method.
      return V1.g_2.a(this.database, false, _tableNames, new ListUserSchemesCallable(this, _statement));
   }

   @Override
   public J_2 queryAllSchemes() {
      final String _sql = "SELECT * FROM schemes";
      final B_2 _statement = B_2.c(0, _sql);
      final String[] _tableNames = new String[] {"schemes"};
      return V1.g_2.a(this.database, false, _tableNames, new ListSchemesCallable(this, _statement));
   }

   @Override
   public Object setUserSchemeSort(String schemeId, int sort,
      d_2<? super Integer> continuation) {
      return V1.g_2.b(this.database, new Callable<Integer>() {
        public Integer call() throws Exception {
          final f_2 _stmt = setUserSchemeSortStatement.a();
          int _argIndex = 1;
          // Sort goes to placeholder 1 and the id to 2, matching UPDATE userSchemes SET sort =?
          // WHERE id =?.
          _stmt.w(_argIndex, sort);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              final Integer _result = _stmt.l();
              database.n();
              return _result;
            } finally {
              database.j();
            }
          } finally {
            setUserSchemeSortStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeTransparency(String schemeId, float value,
      d_2<? super w_2> continuation) {
      // Unlike the Integer-returning writes, the result of l is dropped and w_2.a is returned.
      return V1.g_2.b(this.database, new Callable<w_2>() {
        public w_2 call() throws Exception {
          final f_2 _stmt = setSchemeTransparencyStatement.a();
          int _argIndex = 1;
          // Value goes to placeholder 1 and the id to 2, matching SET transparency =? WHERE id =?.
          _stmt.o(_argIndex, value);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              _stmt.l();
              database.n();
              return w_2.a;
            } finally {
              database.j();
            }
          } finally {
            setSchemeTransparencyStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeSort(String schemeId, int number,
      d_2<? super Integer> continuation) {
      return V1.g_2.b(this.database, new Callable<Integer>() {
        public Integer call() throws Exception {
          final f_2 _stmt = setSchemeSortStatement.a();
          int _argIndex = 1;
          // The new sort number goes to placeholder 1 and the scheme id to 2.
          _stmt.w(_argIndex, number);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              final Integer _result = _stmt.l();
              database.n();
              return _result;
            } finally {
              database.j();
            }
          } finally {
            setSchemeSortStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setUserSchemeTransparency(String schemeId, float value,
      d_2<? super w_2> continuation) {
      return V1.g_2.b(this.database, new Callable<w_2>() {
        public w_2 call() throws Exception {
          final f_2 _stmt = setUserSchemeTransparencyStatement.a();
          int _argIndex = 1;
          _stmt.o(_argIndex, value);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              _stmt.l();
              database.n();
              return w_2.a;
            } finally {
              database.j();
            }
          } finally {
            setUserSchemeTransparencyStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeUpdateAvailable(String schemeId, boolean value,
      d_2<? super w_2> continuation) {
      return V1.g_2.b(this.database, new Callable<w_2>() {
        public w_2 call() throws Exception {
          final f_2 _stmt = setSchemeUpdateAvailableStatement.a();
          int _argIndex = 1;
          long _tmp;
          // Stored as 1 or 0 so the flag reads back as a boolean through getInt(...) != 0.
          _tmp = value ? 1L : 0L;
          _stmt.w(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              _stmt.l();
              database.n();
              return w_2.a;
            } finally {
              database.j();
            }
          } finally {
            setSchemeUpdateAvailableStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object getAllSchemeIds(d_2<? super List<String>> continuation) {
      final String _sql = "SELECT id FROM schemes";
      final B_2 _statement = B_2.c(0, _sql);
      // This is a one-shot read: p runs in the finally, right after the single pass over the
      // cursor.
      return V1.g_2.c(this.database, false, new CancellationSignal(), new Callable<List<String>>() {
        @Override
        public List<String> call() throws Exception {
          final Cursor _cursor = X1.b.b(database, _statement, false);
          try {
            // The list is presized from getCount; an empty table gives an empty list, never null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _item;
              // Column 0 is id, the only column selected.
              _item = _cursor.getString(0);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
            _statement.p();
          }
        }
      }, continuation);
   }

   @Override
   public Object setSchemeFileVersion(String schemeId, String version,
      FileVersionContinuation continuation) {
      // The callable takes the version before schemeId, the reverse of this method's parameter
      // order.
      return V1.g_2.b(this.database, new SetSchemeFileVersionCallable(this, version, schemeId), continuation);
   }

   @Override
   public Object setSchemeDisplay(String schemeId, boolean value,
      d_2<? super Integer> continuation) {
      return V1.g_2.b(this.database, new Callable<Integer>() {
        public Integer call() throws Exception {
          final f_2 _stmt = setSchemeDisplayStatement.a();
          int _argIndex = 1;
          long _tmp;
          // display must be stored as exactly 1, or queryDisplayedSchemes, which filters on
          // display=1, will not return the row.
          _tmp = value ? 1L : 0L;
          _stmt.w(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              final Integer _result = _stmt.l();
              database.n();
              return _result;
            } finally {
              database.j();
            }
          } finally {
            setSchemeDisplayStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object insertUserScheme(final UserScheme userScheme,
      InsertUserSchemeContinuation continuation) {
      return V1.g_2.b(this.database, new InsertUserSchemeCallable(this, userScheme), continuation);
   }

   @Override
   public Object getMaxSchemeSort(MaxSortContinuation continuation) {
      // ifnull turns the NULL that MAX gives on an empty table into 0. With sorts 3 and 7 the
      // result is 7.
      final String _sql = "SELECT ifnull(MAX(sort), 0) FROM schemes";
      final B_2 _statement = B_2.c(0, _sql);
      return V1.g_2.c(this.database, false, new CancellationSignal(), new MaxSchemeSortCallable(this, _statement), continuation);
   }

   @Override
   public J_2 queryAllSchemeIds() {
      final String _sql = "SELECT id FROM schemes";
      final B_2 _statement = B_2.c(0, _sql);
      final String[] _tableNames = new String[] {"schemes"};
      // Same SQL as getAllSchemeIds, but returned as a J_2 instead of being read once with p right
      // after.
      return V1.g_2.a(this.database, false, _tableNames, new ListSchemeIdsCallable(this, _statement));
   }

   @Override
   public J_2 queryDisplayedUserSchemes() {
      // Only rows with display exactly 1 match. setUserSchemeDisplay and the insert write 1 or 0.
      final String _sql = "SELECT * FROM userSchemes WHERE display=1";
      final B_2 _statement = B_2.c(0, _sql);
      final String[] _tableNames = new String[] {"userSchemes"};
      return V1.g_2.a(this.database, false, _tableNames, new ListVisibleUserSchemesCallable(this, _statement));
   }

   @Override
   public J_2 queryDisplayedSchemes() {
      final String _sql = "SELECT * FROM schemes WHERE display=1";
      final B_2 _statement = B_2.c(0, _sql);
      final String[] _tableNames = new String[] {"schemes"};
      return V1.g_2.a(this.database, false, _tableNames, new ListVisibleSchemesCallable(this, _statement));
   }

   @Override
   public Object queryScheme(String schemeId, SchemeByIdContinuation continuation) {
      final String _sql = "SELECT * FROM schemes WHERE id =?";
      // One placeholder, so the count is 1, and the id is bound at index 1 before the statement is
      // handed on.
      final B_2 _statement = B_2.c(1, _sql);
      int _argIndex = 1;
      _statement.j(_argIndex, schemeId);
      return V1.g_2.c(this.database, false, new CancellationSignal(), new SchemeByIdCallable(this, _statement), continuation);
   }

   @Override
   public Object getMaxUserSchemeSort(MaxSortContinuation continuation) {
      final String _sql = "SELECT ifnull(MAX(sort), 0) FROM userSchemes";
      final B_2 _statement = B_2.c(0, _sql);
      return V1.g_2.c(this.database, false, new CancellationSignal(), new MaxUserSchemeSortCallable(this, _statement), continuation);
   }

   @Override
   public Object setUserSchemeDisplay(String schemeId, boolean value,
      d_2<? super Integer> continuation) {
      return V1.g_2.b(this.database, new Callable<Integer>() {
        public Integer call() throws Exception {
          final f_2 _stmt = setUserSchemeDisplayStatement.a();
          int _argIndex = 1;
          long _tmp;
          _tmp = value ? 1L : 0L;
          // Written as 1 or 0 so that queryDisplayedUserSchemes, which filters on display=1, picks
          // up true values.
          _stmt.w(_argIndex, _tmp);
          _argIndex = 2;
          _stmt.j(_argIndex, schemeId);
          try {
            database.c();
            try {
              final Integer _result = _stmt.l();
              database.n();
              return _result;
            } finally {
              database.j();
            }
          } finally {
            setUserSchemeDisplayStatement.c(_stmt);
          }
        }
      }, continuation);
   }

   @Override
   public Object insertScheme(Scheme scheme, InsertSchemeContinuation continuation) {
      return V1.g_2.b(this.database, new InsertSchemeCallable(this, scheme), continuation);
   }
}
