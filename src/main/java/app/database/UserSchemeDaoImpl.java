/*
 * Implements the remoteSchemes DAO on Room's low-level parts: a REPLACE insertion adapter and
 * three shared statements, all built once in the constructor. Each write goes through
 * CoroutinesRoom.execute, so the suspend call completes through the continuation, and opens its
 * own transaction. The two reads return Flows that rerun a loader whenever remoteSchemes is
 * invalidated. refreshSchemes wraps its work in withTransaction, so transactions opened inside it
 * nest in that outer one.
 */
package app.database;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SchemeDto;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the table remoteSchemes, written in the shape of the other hand-made Room DAOs of this
 * database (SchemeDaoImpl). The loaders (AllSchemesLoader, SingleSchemeLoader) map its rows.
 */
public final class UserSchemeDaoImpl implements UserSchemeDao {
   public final RoomDatabase database;
   /**
    * A row that collides with an existing one on a unique or primary key is replaced rather than
    * rejected.
    */
   public final EntityInsertionAdapter<SchemeDto> insertAdapter;
   /** Clears the purchased flag of every row; run by CountSchemesCallable. */
   public final SharedSQLiteStatement statementPool;
   public final SharedSQLiteStatement setPurchasedStatement;
   public final SharedSQLiteStatement deleteAllStatement;

   public UserSchemeDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<SchemeDto>(database) {
         @Override
         protected String createQuery() {
            // The 18 placeholders follow the bind order below: the bounding box and scheme centre
            // are flattened into the boundingBox and centerOfScheme columns, and prices into
            // pricesgoogle and pricesapple.
            return "INSERT OR REPLACE INTO `remoteSchemes` (`id`,`name`,`preview`,`free`,`purchased`,`billingPurchased`,`productId`,`fileSize`,`fileVersion`,`waterName`,`boundingBoxnorth`,`boundingBoxsouth`,`boundingBoxwest`,`boundingBoxeast`,`centerOfSchemelatitude`,`centerOfSchemelongitude`,`pricesgoogle`,`pricesapple`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SupportSQLiteStatement statement, SchemeDto scheme) {
            statement.bindString(1, scheme.getId());
            statement.bindString(2, scheme.getName());
            statement.bindString(3, scheme.getPreview());
            // Booleans are stored as SQLite integers, 1 for true and 0 for false.
            statement.bindLong(4, scheme.getFree() ? 1L : 0L);
            statement.bindLong(5, scheme.getPurchased() ? 1L : 0L);
            statement.bindLong(6, scheme.getBillingPurchased() ? 1L : 0L);
            // productId is the one string column that may be written as NULL.
            if (scheme.getProductId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, scheme.getProductId());
            }
            statement.bindLong(8, scheme.getFileSize());
            statement.bindString(9, scheme.getFileVersion());
            statement.bindString(10, scheme.getWaterName());
            // A missing bounding box writes NULL into all four columns 11 to 14; a present one
            // fills them in north, south, west, east order.
            if (scheme.getBoundingBox() == null) {
               for (int i = 11; i <= 14; i++) {
                  statement.bindNull(i);
               }
            } else {
               statement.bindDouble(11, scheme.getBoundingBox().getNorth());
               statement.bindDouble(12, scheme.getBoundingBox().getSouth());
               statement.bindDouble(13, scheme.getBoundingBox().getWest());
               statement.bindDouble(14, scheme.getBoundingBox().getEast());
            }
            // The centre is all or nothing too: both coordinates are NULL, or both are set.
            if (scheme.getCenterOfScheme() == null) {
               statement.bindNull(15);
               statement.bindNull(16);
            } else {
               statement.bindDouble(15, scheme.getCenterOfScheme().getLatitude());
               statement.bindDouble(16, scheme.getCenterOfScheme().getLongitude());
            }
            // Prices are bound with no null check, so getPrices() has to return an object for
            // every scheme saved.
            statement.bindLong(17, scheme.getPrices().getGoogle());
            statement.bindLong(18, scheme.getPrices().getApple());
         }
      };
      this.statementPool = new SharedSQLiteStatement(database) {
         @Override
         protected String createQuery() {
            return "UPDATE remoteSchemes SET purchased = 0";
         }
      };
      this.setPurchasedStatement = new SharedSQLiteStatement(database) {
         @Override
         protected String createQuery() {
            return "UPDATE remoteSchemes SET purchased = 1 WHERE id = ?";
         }
      };
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         protected String createQuery() {
            return "DELETE FROM remoteSchemes";
         }
      };
   }

   @Override
   public Object saveSchemes(List<SchemeDto> schemes, Continuation<? super Unit> continuation) {
      // The true flag has CoroutinesRoom dispatch this on Room's transaction dispatcher; the
      // callable still opens its own transaction.
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();
            try {
               // All rows go in inside one transaction: if any insert throws,
               // setTransactionSuccessful is skipped and endTransaction rolls every row of the
               // batch back.
               insertAdapter.insert(schemes);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object setPurchasedStatusForScheme(String id, Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
         @Override
         public Integer call() {
            // The statement comes from the shared statement and goes back in the outer finally,
            // even when the update throws, so the next call can acquire it again.
            final SupportSQLiteStatement stmt = setPurchasedStatement.acquire();
            stmt.bindString(1, id);
            try {
               database.beginTransaction();
               try {
                  // The count of changed rows is returned to the caller; it is 0 when no row has
                  // that id.
                  final Integer result = stmt.executeUpdateDelete();
                  database.setTransactionSuccessful();
                  return result;
               } finally {
                  database.endTransaction();
               }
            } finally {
               setPurchasedStatement.release(stmt);
            }
         }
      }, continuation);
   }

   @Override
   public Object clearPurchasedStatusForAllSchemes(Continuation<? super Integer> continuation) {
      return CoroutinesRoom.execute(database, true, new CountSchemesCallable(this), continuation);
   }

   @Override
   public Flow<SchemeDto> getSavedSchemeFlow(String id) {
      // The id is bound before the Flow exists; the table list makes Room rerun the loader with
      // this statement whenever remoteSchemes changes.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM remoteSchemes WHERE id = ?", 1);
      statement.bindString(1, id);
      return CoroutinesRoom.createFlow(database, false, new String[] {"remoteSchemes"}, new SingleSchemeLoader(this, statement));
   }

   @Override
   public Flow getAllSchemes() {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM remoteSchemes", 0);
      return CoroutinesRoom.createFlow(database, false, new String[] {"remoteSchemes"}, new AllSchemesLoader(this, statement));
   }

   @Override
   public Object deleteAllSchemes(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
            try {
               database.beginTransaction();
               try {
                  // The deleted-row count is dropped; the caller learns only that the call
                  // finished.
                  stmt.executeUpdateDelete();
                  database.setTransactionSuccessful();
                  return Unit.INSTANCE;
               } finally {
                  database.endTransaction();
               }
            } finally {
               deleteAllStatement.release(stmt);
            }
         }
      }, continuation);
   }

   /**
    * Deleting the old list and saving the new one run in one transaction, so observers never see
    * the table empty.
    */
   @Override
   public Object refreshSchemes(List<SchemeDto> schemes, Continuation<? super Unit> continuation) {
      // A transaction opened inside RefreshSchemesFunction nests in this outer one, so a failure
      // in it rolls the whole refresh back.
      return RoomDatabaseKt.withTransaction(database, new RefreshSchemesFunction(this, schemes), continuation);
   }
}
