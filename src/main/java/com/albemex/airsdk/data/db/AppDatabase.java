/*
 * Defines the app's encrypted Room database: six entity tables at schema version 7, opened once
 * per process through getInstance. getInstance builds the file path, sets up the builder,
 * registers the six migrations 1→2 through 6→7 and sets the SQLCipher factory. Room chains these
 * migrations to bring an older file up to version 7 one step at a time. The DAO accessors then
 * give per-table access on that single shared instance.
 */
package com.albemex.airsdk.data.db;

import app.cache.entity.ArgumentEntity;
import app.cache.entity.CalibrationEntity;
import app.cache.entity.CgmEntity;
import app.cache.entity.CsLogEntity;
import app.cache.entity.DebugDataEntity;
import app.cache.entity.SensorDeviceEntity;
import app.cgm.dao.ArgumentDao;
import app.cgm.dao.CalibrationDao;
import app.cgm.dao.CgmDao;
import app.cgm.dao.CsLogDao;
import app.cgm.dao.DebugDataDao;
import app.cgm.dao.DeviceDao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.database.SupportFactory;

@Database(entities = { SensorDeviceEntity.class, CalibrationEntity.class, CgmEntity.class, ArgumentEntity.class, DebugDataEntity.class, CsLogEntity.class }, version = 7)
public abstract class AppDatabase extends RoomDatabase {

    // A fixed pool of four threads, public and static, so every caller in the process shares the
    // same workers.
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    // Room runs onCreate only when it creates a fresh database file, not when it opens an existing
    // one; here it just calls the superclass.
    public static RoomDatabase.Callback callback = new RoomDatabase.Callback() {
        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
        }
    };

    // Room generates the implementations of these accessors, and each returns the DAO bound to
    // this database instance.
    public abstract CsLogDao csLogDao();
    public abstract DeviceDao deviceDao();
    public abstract ArgumentDao argumentDao();
    public abstract DebugDataDao debugDataDao();
    public abstract CgmDao cgmDao();
    public abstract CalibrationDao calibrationDao();

    // Marked volatile so the double-checked locking below never lets another thread see a
    // half-built instance.
    public static volatile AppDatabase instance = null;
    // Only the first call builds the database; later calls return the cached instance and ignore
    // their context and dbPath. dbPath must be non-null, because its length is read.
    public static AppDatabase getInstance(Context context, String dbPath) {
        if(instance == null) {
            synchronized (AppDatabase.class) {
                if(instance == null) {

                    // A non-empty directory gets the file name appended, so "/data/x" becomes
                    // "/data/x/csair_sdk.db". A bare name lets Room place the file in the app's
                    // default database directory.
                    if(dbPath.length() > 0) {
                        File path = new File(dbPath, "csair_sdk.db");
                        dbPath = path.getAbsolutePath();
                    } else {
                        dbPath = "csair_sdk.db";
                    }

                    // allowMainThreadQueries stops Room from throwing when DAOs are called on the
                    // UI thread. If Room finds no chain of migrations from the stored version up
                    // to 7, it throws when the database opens.
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, dbPath)
                            .addCallback(callback)
                            .allowMainThreadQueries()
                            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                            .addMigrations(migration1To2)
                            .addMigrations(migration2To3)
                            .addMigrations(migration3To4)
                            .addMigrations(migration4To5)
                            .addMigrations(migration5To6)
                            .addMigrations(migration6To7);

                    // set factory for sqlcipher
                    byte[] passphrase = "DB_PASSPHRASE_PLACEHOLDER".getBytes();
                    // With this factory, Room opens the file through SQLCipher, encrypted with
                    // these passphrase bytes, so an existing file opens only with the same bytes.
                    SupportFactory factory = new SupportFactory(passphrase);
                    builder.openHelperFactory(factory);

                    // Room opens the underlying file lazily, on first use, not during build.
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    // DEFAULT 1 fills the new column in device rows that already exist.
    public static final String migration12Sql[] = {
            "ALTER TABLE device ADD COLUMN c_library_version INTEGER DEFAULT 1;"
    };
    // Runs the statements in array order inside Room's migration transaction. Room then checks the
    // result against the entity schema and throws on a mismatch.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            for (String s : migration12Sql) {
                database.execSQL(s);
            }

        }
    };

    public static final String migration23Sql[] = {
            "ALTER TABLE calibration ADD COLUMN unit INTEGER DEFAULT 0;"
    };
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            for (String s : migration23Sql) {
                database.execSQL(s);
            }
        }
    };

    // The column name index is in backticks because it is an SQL keyword. log_type, event_at,
    // title and body match the @ColumnInfo names in CareSensAirCSData.CSLog.
    public static final String migration34Sql[] = {
            "CREATE TABLE IF NOT EXISTS `csLog` (" +
                    "`index` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`log_type` TEXT, " +
                    "`event_at` INTEGER, " +
                    "`title` TEXT, " +
                    "`body` TEXT);"
    };
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            for (String s : migration34Sql) {
                database.execSQL(s);
            }
        }
    };

    // Existing device rows get this default text in the new column.
    public static final String migration45Sql[] = {
            "ALTER TABLE device ADD COLUMN algorithm_version TEXT DEFAULT 'sw:1,cv:1,pv:1';"
    };
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            for (String s : migration45Sql) {
                database.execSQL(s);
            }
        }
    };

    public static final String migration56Sql[] = {
            "ALTER TABLE device ADD COLUMN error_count INTEGER DEFAULT 0;"
    };
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            for (String s : migration56Sql) {
                database.execSQL(s);
            }
        }
    };

    // SQLite adds one column per ALTER TABLE, so two statements are needed; they run in array
    // order.
    public static final String migration67Sql[] = {
            "ALTER TABLE cgm ADD COLUMN seq_number_final INTEGER DEFAULT 0;",
            "ALTER TABLE cgm ADD COLUMN data_type INTEGER DEFAULT 0;"
    };
    public static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            for (String s : migration67Sql) {
                database.execSQL(s);
            }
        }
    };
}
