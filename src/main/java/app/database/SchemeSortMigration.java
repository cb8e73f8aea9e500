/*
 * Migration that adds sort, transparency and isUpdateAvailable to schemes, each defaulting to
 * zero, and creates the userSchemes table; the versions come from the caller.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemeSortMigration extends Migration {
   @Override
   public final void migrate(SupportSQLiteDatabase db) {
      // ADD COLUMN fails if the column already exists, so unlike the CREATE TABLE IF NOT EXISTS
      // below, these steps can only succeed once.
      db.execSQL("ALTER TABLE `schemes` ADD COLUMN `sort` INTEGER NOT NULL DEFAULT 0");
      db.execSQL("ALTER TABLE `schemes` ADD COLUMN `transparency` REAL NOT NULL DEFAULT 0.0");
      db.execSQL("ALTER TABLE `schemes` ADD COLUMN `isUpdateAvailable` INTEGER NOT NULL DEFAULT 0");
      db.execSQL("CREATE TABLE IF NOT EXISTS `userSchemes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `display` INTEGER NOT NULL, `pathToFile` TEXT NOT NULL, `sort` INTEGER NOT NULL DEFAULT 0, `transparency` REAL NOT NULL DEFAULT 0.0)");
   }

   public SchemeSortMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }
}
