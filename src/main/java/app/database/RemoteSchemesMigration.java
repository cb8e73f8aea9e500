/*
 * Migration that creates the remoteSchemes table, keyed by the text id, if it does not exist yet;
 * the start and end versions come from the caller.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RemoteSchemesMigration extends Migration {
   @Override
   public final void migrate(SupportSQLiteDatabase db) {
      // IF NOT EXISTS lets this run on a database that already has the table without failing;
      // billingPurchased is the only column given a default, 0.
      db.execSQL("CREATE TABLE IF NOT EXISTS `remoteSchemes` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `preview` TEXT NOT NULL, `free` INTEGER NOT NULL, `purchased` INTEGER NOT NULL, `billingPurchased` INTEGER NOT NULL DEFAULT 0, `productId` TEXT, `fileSize` INTEGER NOT NULL, `fileVersion` TEXT NOT NULL, `waterName` TEXT NOT NULL, `boundingBoxnorth` REAL, `boundingBoxsouth` REAL, `boundingBoxwest` REAL, `boundingBoxeast` REAL, `centerOfSchemelatitude` REAL, `centerOfSchemelongitude` REAL, `pricesgoogle` INTEGER NOT NULL, `pricesapple` INTEGER NOT NULL, PRIMARY KEY(`id`))");
   }

   public RemoteSchemesMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }
}
