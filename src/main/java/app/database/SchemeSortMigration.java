package app.database;

import room.migration.Migration;
import sqlite.db.SupportSqliteDatabase;

/**
 * The caller passes the version range it covers.
 */
public final class SchemeSortMigration extends Migration {
   @Override
   public final void migrate(SupportSqliteDatabase db) {
      // Existing rows get sort 0, transparency 0.0 and isUpdateAvailable false. A default is
      // required because the columns are NOT NULL.
      db.execSql("ALTER TABLE `schemes` ADD COLUMN `sort` INTEGER NOT NULL DEFAULT 0");
      db.execSql("ALTER TABLE `schemes` ADD COLUMN `transparency` REAL NOT NULL DEFAULT 0.0");
      db.execSql("ALTER TABLE `schemes` ADD COLUMN `isUpdateAvailable` INTEGER NOT NULL DEFAULT 0");
      // IF NOT EXISTS leaves a table that already exists untouched.
      db.execSql("CREATE TABLE IF NOT EXISTS `userSchemes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `display` INTEGER NOT NULL, `pathToFile` TEXT NOT NULL, `sort` INTEGER NOT NULL DEFAULT 0, `transparency` REAL NOT NULL DEFAULT 0.0)");
   }

   public SchemeSortMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }
}
