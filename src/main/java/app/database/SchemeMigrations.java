/*
 * Holds the two schema steps for the schemes table, version 1 to 2 and version 2 to 3, as shared
 * static Migration instances.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemeMigrations {
   public static final Migration1To2 migration1To2 = new Migration1To2();
   public static final Migration2To3 migration2To3 = new Migration2To3();

   static final class Migration1To2 extends Migration {
      public Migration1To2() {
         super(1, 2);
      }

      @Override
      public final void migrate(SupportSQLiteDatabase db) {
         // SQLite only allows a NOT NULL column to be added when it has a non-null default, and
         // that default also fills the column for existing rows.
         db.execSQL("ALTER TABLE schemes ADD COLUMN fileVersion TEXT NOT NULL DEFAULT '01.06.2021'");
      }
   }

   static final class Migration2To3 extends Migration {
      public Migration2To3() {
         super(2, 3);
      }

      @Override
      public final void migrate(SupportSQLiteDatabase db) {
         // Each bound starts at 0.0 for existing rows; the four statements run in order within one
         // migrate call.
         db.execSQL("ALTER TABLE schemes ADD COLUMN north REAL NOT NULL DEFAULT 0.0");
         db.execSQL("ALTER TABLE schemes ADD COLUMN south REAL NOT NULL DEFAULT 0.0");
         db.execSQL("ALTER TABLE schemes ADD COLUMN west REAL NOT NULL DEFAULT 0.0");
         db.execSQL("ALTER TABLE schemes ADD COLUMN east REAL NOT NULL DEFAULT 0.0");
      }
   }
}
