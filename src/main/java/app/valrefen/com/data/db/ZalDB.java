/*
 * Declares the Room database as an abstract class with one DAO accessor, and holds the migrations
 * that bring older database files up to newer schemas. Each migration runs raw SQL, and the tables
 * and columns it leaves must match what the concrete subclass's schema validation expects.
 */
package app.valrefen.com.data.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ZalDB extends RoomDatabase {

    public abstract ContentDao getZalDao();

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `LastUpdate` ( `num` INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `img` TEXT, `type` TEXT, `category` TEXT, `container` TEXT, `url` TEXT, `date` TEXT)");
        }
    };
    public static final Migration migration2To3LastUpdate = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite accepts a new NOT NULL column only when it has a non-null default, so
            // existing rows get favorite = 0; the same holds for the three columns added below.
            database.execSQL("ALTER TABLE LastUpdate add COLUMN favorite INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration migration2To3Media = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE movies add COLUMN playerTime INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE series add COLUMN selectedEpisod INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE episode add COLUMN playerTime INTEGER NOT NULL DEFAULT 0");
        }
    };

}
