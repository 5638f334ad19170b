/*
 * Defines the medication catalogue database at schema version 1: the fda_drugs table, its name
 * index, and the FTS4 table fda_drugs_fts over brand_name and generic_name. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops, migrates and validates this schema. The
 * invalidation tracker, the table clearing and the lazily built DAOs all work on the database that
 * onOpen stores. The FTS table gets its content from fda_drugs through four sync triggers, which
 * are created with the tables, dropped before a migration and created again after it.
 */
package com.fendaria.coresdk.cgmkit.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataDao;
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataDao_Impl;
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataFtsDao;
import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationDataFtsDao_Impl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the medication catalogue (version 1): the fda_drugs table and its FTS4 index
 * fda_drugs_fts, which Room's content-sync triggers keep in step with it. Missing from the first
 * commit; written by hand in the pattern of the checked-in _Impl files.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MedicationRoomDatabase_Impl extends MedicationRoomDatabase {
  // This DAO is built on first request by the getter at the end of the class. The field is
  // volatile so that a thread which skips the lock sees a fully built DAO.
  private volatile MedicationDataDao _medicationDataDao;

  private volatile MedicationDataFtsDao _medicationDataFtsDao;

  // createAllTables and onValidateSchema share this SQL, so the table that is created and the one
  // that is expected are described alike. FtsTableInfo compares the columns and the options it
  // parses from this SQL.
  private static final String FTS_CREATE = "CREATE VIRTUAL TABLE IF NOT EXISTS `fda_drugs_fts` USING FTS4(`brand_name` TEXT NOT NULL, `generic_name` TEXT, tokenize=unicode61, content=`fda_drugs`)";

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // This is version 1 of the schema. The two strings after the delegate are the identity hashes
    // that RoomOpenHelper checks against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is an INTEGER primary key, so it is the rowid that the triggers below use as the FTS
        // docid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fda_drugs` (`brand_name` TEXT NOT NULL, `is_curated` INTEGER NOT NULL, `delivery_type` TEXT, `generic_name` TEXT, `dose` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `name_index` ON `fda_drugs` (`brand_name`, `generic_name`)");
        // This is an external-content FTS4 table: it keeps only the index and reads brand_name and
        // generic_name from fda_drugs by rowid. Only the triggers below fill it.
        db.execSQL(FTS_CREATE);
        // The BEFORE triggers remove a row's index entry while its old values are still in
        // fda_drugs, which an external-content FTS4 delete needs. The AFTER triggers then index
        // the new values. Without these triggers, search results drift away from the table.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_BEFORE_UPDATE BEFORE UPDATE ON `fda_drugs` BEGIN DELETE FROM `fda_drugs_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_BEFORE_DELETE BEFORE DELETE ON `fda_drugs` BEGIN DELETE FROM `fda_drugs_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_AFTER_UPDATE AFTER UPDATE ON `fda_drugs` BEGIN INSERT INTO `fda_drugs_fts`(`docid`, `brand_name`, `generic_name`) VALUES (NEW.`rowid`, NEW.`brand_name`, NEW.`generic_name`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_AFTER_INSERT AFTER INSERT ON `fda_drugs` BEGIN INSERT INTO `fda_drugs_fts`(`docid`, `brand_name`, `generic_name`) VALUES (NEW.`rowid`, NEW.`brand_name`, NEW.`generic_name`); END");
        // Records the schema's identity hash in row 42. A later open that finds a different hash
        // fails rather than use a mismatched schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5d1c2f0a9e3474c8d6e0f1a2b3c4d5e')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Dropping fda_drugs also drops its triggers. The destructive-migration callbacks run only
        // after both tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `fda_drugs`");
        db.execSQL("DROP TABLE IF EXISTS `fda_drugs_fts`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // This runs after createAllTables on a new database, so the callbacks see the empty
        // tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker is set up and before any callback
        // runs, since both use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops the room_fts_content_sync_ triggers so that migration statements which rewrite
        // fda_drugs do not touch the FTS table. onPostMigrate restores them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // The FTS table's content-sync triggers are created again after a migration.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_BEFORE_UPDATE BEFORE UPDATE ON `fda_drugs` BEGIN DELETE FROM `fda_drugs_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_BEFORE_DELETE BEFORE DELETE ON `fda_drugs` BEGIN DELETE FROM `fda_drugs_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_AFTER_UPDATE AFTER UPDATE ON `fda_drugs` BEGIN INSERT INTO `fda_drugs_fts`(`docid`, `brand_name`, `generic_name`) VALUES (NEW.`rowid`, NEW.`brand_name`, NEW.`generic_name`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_fda_drugs_fts_AFTER_INSERT AFTER INSERT ON `fda_drugs` BEGIN INSERT INTO `fda_drugs_fts`(`docid`, `brand_name`, `generic_name`) VALUES (NEW.`rowid`, NEW.`brand_name`, NEW.`generic_name`); END");
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // These are the expected columns of fda_drugs: name, type, not-null flag and primary key
        // position. Only id has position 1.
        final HashMap<String, TableInfo.Column> _columnsFdaDrugs = new HashMap<String, TableInfo.Column>(6);
        _columnsFdaDrugs.put("brand_name", new TableInfo.Column("brand_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFdaDrugs.put("is_curated", new TableInfo.Column("is_curated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFdaDrugs.put("delivery_type", new TableInfo.Column("delivery_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFdaDrugs.put("generic_name", new TableInfo.Column("generic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFdaDrugs.put("dose", new TableInfo.Column("dose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFdaDrugs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFdaDrugs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFdaDrugs = new HashSet<TableInfo.Index>(1);
        // This must match the index created in createAllTables in name, columns and ascending
        // order.
        _indicesFdaDrugs.add(new TableInfo.Index("name_index", false, Arrays.asList("brand_name", "generic_name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFdaDrugs = new TableInfo("fda_drugs", _columnsFdaDrugs, _foreignKeysFdaDrugs, _indicesFdaDrugs);
        // Reads the schema that is actually on disk. Any difference makes the result invalid, and
        // Room then refuses to open the database and reports both descriptions.
        final TableInfo _existingFdaDrugs = TableInfo.read(db, "fda_drugs");
        if (!_infoFdaDrugs.equals(_existingFdaDrugs)) {
          return new RoomOpenHelper.ValidationResult(false, "fda_drugs(com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity).\n"
                  + " Expected:\n" + _infoFdaDrugs + "\n"
                  + " Found:\n" + _existingFdaDrugs);
        }
        final HashSet<String> _columnsFdaDrugsFts = new HashSet<String>(2);
        _columnsFdaDrugsFts.add("brand_name");
        _columnsFdaDrugsFts.add("generic_name");
        final FtsTableInfo _infoFdaDrugsFts = new FtsTableInfo("fda_drugs_fts", _columnsFdaDrugsFts, FTS_CREATE);
        // The FTS table is compared by its column set and its create options, not by TableInfo.
        final FtsTableInfo _existingFdaDrugsFts = FtsTableInfo.read(db, "fda_drugs_fts");
        if (!_infoFdaDrugsFts.equals(_existingFdaDrugsFts)) {
          return new RoomOpenHelper.ValidationResult(false, "fda_drugs_fts(com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntityFts).\n"
                  + " Expected:\n" + _infoFdaDrugsFts + "\n"
                  + " Found:\n" + _existingFdaDrugsFts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5d1c2f0a9e3474c8d6e0f1a2b3c4d5e", "0e9f8a7b6c5d4e3f2a1b0c9d8e7f6a5b");
    // The file name comes from the builder's configuration. The RoomOpenHelper callback runs
    // create, migrate and validate when the file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory the builder was given, so the caller's configuration
    // decides how the file is opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Maps fda_drugs_fts to its content table fda_drugs, so observers of the FTS table are also
    // invalidated by writes to fda_drugs.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("fda_drugs_fts", "fda_drugs");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are tracked, and there are no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fda_drugs","fda_drugs_fts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both tables are emptied in one transaction, which endTransaction closes even when a delete
      // throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fda_drugs`");
      _db.execSQL("DELETE FROM `fda_drugs_fts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves the deletions into the main file. VACUUM then shrinks the
      // file, but only outside a transaction, where SQLite allows it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Lists the type converters each DAO needs, so Room can check that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MedicationDataDao.class, MedicationDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MedicationDataFtsDao.class, MedicationDataFtsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because version 1 has no auto-migrations and no specs for them.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MedicationDataDao getMedicationDataDao() {
    // Double-checked creation: the unlocked read returns an existing DAO, and the second check
    // under the lock stops two threads from each creating one.
    if (_medicationDataDao != null) {
      return _medicationDataDao;
    } else {
      synchronized(this) {
        if(_medicationDataDao == null) {
          _medicationDataDao = new MedicationDataDao_Impl(this);
        }
        return _medicationDataDao;
      }
    }
  }

  @Override
  public MedicationDataFtsDao getMedicationDataFtsDao() {
    // Uses the same double-checked creation as getMedicationDataDao, under the same lock.
    if (_medicationDataFtsDao != null) {
      return _medicationDataFtsDao;
    } else {
      synchronized(this) {
        if(_medicationDataFtsDao == null) {
          _medicationDataFtsDao = new MedicationDataFtsDao_Impl(this);
        }
        return _medicationDataFtsDao;
      }
    }
  }
}
