/*
 * Maps an Android Room database onto ten SQLite tables. The tables hold step counts, CGM and
 * synced CGM readings, smart cap devices, drugs, mountings, injections and error logs, and BGM
 * devices and readings. createOpenHelper hands the platform helper a RoomOpenHelper delegate,
 * which creates the tables, drops them, fires callbacks and checks the schema at version 3. When
 * the database opens, onOpen stores the connection and starts the invalidation tracker, which
 * watches the same ten table names. Each DAO getter lazily builds one implementation that shares
 * this database. clearAllTables empties every table in one transaction, then checkpoints and
 * vacuums the file.
 */
package com.meldano.foundation.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meldano.foundation.database.dao.CgmDao;
import com.meldano.foundation.database.dao.CgmDao_Impl;
import com.meldano.foundation.database.dao.SmartBgmDao;
import com.meldano.foundation.database.dao.SmartBgmDao_Impl;
import com.meldano.foundation.database.dao.SmartCapDao;
import com.meldano.foundation.database.dao.SmartCapDao_Impl;
import com.meldano.foundation.database.dao.StepCounterDao;
import com.meldano.foundation.database.dao.StepCounterDao_Impl;
import com.meldano.foundation.database.dao.SyncCgmDao;
import com.meldano.foundation.database.dao.SyncCgmDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDatabase: every table name below must stay the same across
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * or one of those steps silently misses a table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The DAO caches are volatile so that a thread seeing a non-null reference on the unlocked fast
  // path in a getter also sees the fully constructed DAO object; each starts null and is set at
  // most once.
  private volatile StepCounterDao _stepCounterDao;

  private volatile CgmDao _cgmDao;

  private volatile SyncCgmDao _syncCgmDao;

  // Filled by smartCapDrugDao(), not by a getter named after SmartCapDao, so search for that
  // method when tracing this field.
  private volatile SmartCapDao _smartCapDao;

  private volatile SmartBgmDao _smartBgmDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 3 passed to the delegate is the schema version; RoomOpenHelper compares it with the
    // version stored in the file, and either calls createAllTables on a fresh file or runs
    // migrations. The two hash strings after this anonymous delegate are the identity hash and the
    // legacy hash it checks against room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file has no schema yet, or after dropAllTables during a destructive
        // migration; IF NOT EXISTS keeps a repeated call from failing on tables already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepCounterEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `steps` INTEGER NOT NULL, `startedAt` TEXT NOT NULL)");
        // sequenceNo, rawData and debugInfo are the only columns without NOT NULL, which matches
        // the notNull=false entries in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CgmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorId` TEXT NOT NULL, `glucoseValue` REAL NOT NULL, `trendType` INTEGER NOT NULL, `measuredAt` INTEGER NOT NULL, `sequenceNo` INTEGER, `calibrationStage` INTEGER NOT NULL, `rawData` TEXT, `debugInfo` TEXT)");
        // The unique index allows at most one CgmEntity row per measuredAt value. A second row
        // with the same timestamp violates the constraint; what happens then depends on the DAO's
        // conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CgmEntity_measuredAt` ON `CgmEntity` (`measuredAt`)");
        // Same columns and the same unique measuredAt rule as CgmEntity, but a separate table, so
        // a reading can exist in one table and not the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncCgmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensorId` TEXT NOT NULL, `glucoseValue` REAL NOT NULL, `trendType` INTEGER NOT NULL, `measuredAt` INTEGER NOT NULL, `sequenceNo` INTEGER, `calibrationStage` INTEGER NOT NULL, `rawData` TEXT, `debugInfo` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SyncCgmEntity_measuredAt` ON `SyncCgmEntity` (`measuredAt`)");
        // smartCapId is not a key and has no index, so several rows may share one smartCapId; only
        // the autoincrement id, declared last, identifies a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmartCapEntity` (`smartCapId` TEXT NOT NULL, `smartCapType` TEXT NOT NULL, `smartCapName` TEXT NOT NULL, `defaultDrugId` INTEGER NOT NULL, `lastSyncTimeMillis` INTEGER NOT NULL, `registered` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // id is a plain INTEGER primary key without AUTOINCREMENT, so the caller supplies it, and
        // inserting an existing id hits the primary-key constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmartCapDrugEntity` (`id` INTEGER NOT NULL, `fullName` TEXT NOT NULL, `simpleName` TEXT NOT NULL, `drugLaboratory` INTEGER NOT NULL, `drugType` TEXT NOT NULL, `drugUnit` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `ratioDosePerIncrement` REAL NOT NULL, PRIMARY KEY(`id`))");
        // The composite key allows one row per (smartCapEntityId, mountingId) pair; duid is not
        // part of it and can repeat.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmartCapMountingEntity` (`smartCapEntityId` INTEGER NOT NULL, `mountingId` INTEGER NOT NULL, `duid` INTEGER NOT NULL, PRIMARY KEY(`smartCapEntityId`, `mountingId`))");
        // An injection is identified by four columns together, in this order: smartCapId,
        // smartCapMountingId, duid, injectedAt. The same cap, mounting and duid at two different
        // injectedAt values gives two rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmartCapInjectionEntity` (`smartCapId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `duid` INTEGER NOT NULL, `smartCapMountingId` INTEGER NOT NULL, `insulinPenId` INTEGER NOT NULL, `dose` REAL NOT NULL, `injectedAt` INTEGER NOT NULL, `isPriming` INTEGER NOT NULL, `isInjectionCompleted` INTEGER NOT NULL, `isDrugDefined` INTEGER NOT NULL, PRIMARY KEY(`smartCapId`, `smartCapMountingId`, `duid`, `injectedAt`))");
        // duid and mountingId may be null here, unlike in the mounting and injection tables, so an
        // error can be logged before a mounting is known.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmartCapLoggingErrorEntity` (`smartCapId` TEXT NOT NULL, `errorType` TEXT NOT NULL, `errorCode` TEXT NOT NULL, `deviceInstanceId` INTEGER NOT NULL, `duid` INTEGER, `mountingId` INTEGER, `occurredAt` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Like SmartCapDrugEntity, id is supplied by the caller rather than generated.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SmartBgmEntity` (`id` INTEGER NOT NULL, `serialNumber` TEXT NOT NULL, `model` TEXT NOT NULL, `pairedAt` TEXT NOT NULL, `lastSyncedSequence` INTEGER NOT NULL, `bleAddress` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // measuredAt is declared first, but the key order is (serialNumber, measuredAt). One
        // device can store many readings, but only one per timestamp; for example, serial A at
        // 1000 and serial B at 1000 both fit.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BgmReadingEntity` (`measuredAt` INTEGER NOT NULL, `glucoseValue` REAL NOT NULL, `serialNumber` TEXT NOT NULL, `model` TEXT NOT NULL, PRIMARY KEY(`serialNumber`, `measuredAt`))");
        // Bookkeeping table that RoomOpenHelper reads on every open to compare the stored identity
        // hash with the one it expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE against the fixed primary key keeps exactly one row, so recreating
        // tables overwrites the hash instead of adding a second row. This value must equal the
        // identity hash passed to RoomOpenHelper, or the next open fails the integrity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9aeccd7a5f0794661e326c859c8ec6fa')");
      }

      // Used for destructive migration: drops the ten entity tables but not room_master_table,
      // whose hash row createAllTables later replaces. A table missing from this list would
      // survive and clash with the fresh schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `StepCounterEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CgmEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SyncCgmEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SmartCapEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SmartCapDrugEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SmartCapMountingEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SmartCapInjectionEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SmartCapLoggingErrorEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SmartBgmEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BgmReadingEntity`");
        // Reads mCallbacks once into a local so the null check and the loop see the same list; it
        // is null when no callbacks were added on the builder.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a brand-new file only, so callbacks here see empty tables,
      // not an opened or migrated database.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration and after schema validation has passed.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised and before user callbacks run,
        // since both may go through this connection.
        mDatabase = db;
        // Prepares the invalidation tracker's bookkeeping on this connection; without it,
        // observers of the ten tables would not be notified of writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes FTS content-sync triggers before migrations run, so a migration that alters or
      // drops tables is not blocked by leftover triggers.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Intentionally empty: no trigger, view or index has to be rebuilt after a migration
      // finishes.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected shape of each table, reads the actual shape from the file with
      // TableInfo.read and compares them one table at a time. The first mismatch returns a failure
      // whose message lists Expected and Found, and RoomOpenHelper turns that into an error on
      // open. Tables after the mismatch are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity argument is just the expected column count; HashMap ordering does not
        // matter, because TableInfo compares columns by name.
        final HashMap<String, TableInfo.Column> _columnsStepCounterEntity = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are: name, type affinity, notNull, position in the primary key
        // (1-based, 0 meaning not in the key), default value, and where the definition came from.
        // Here id is key position 1.
        _columnsStepCounterEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCounterEntity.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCounterEntity.put("startedAt", new TableInfo.Column("startedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets still take part in the comparison: a foreign key or index present in the file
        // but not listed here makes equals return false.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepCounterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepCounterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepCounterEntity = new TableInfo("StepCounterEntity", _columnsStepCounterEntity, _foreignKeysStepCounterEntity, _indicesStepCounterEntity);
        // If the table is missing from the file, the read result has no columns, so the equality
        // check below fails and validation reports the table.
        final TableInfo _existingStepCounterEntity = TableInfo.read(db, "StepCounterEntity");
        if (!_infoStepCounterEntity.equals(_existingStepCounterEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StepCounterEntity(com.meldano.foundation.database.entity.StepCounterEntity).\n"
                  + " Expected:\n" + _infoStepCounterEntity + "\n"
                  + " Found:\n" + _existingStepCounterEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsCgmEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsCgmEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("sensorId", new TableInfo.Column("sensorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("glucoseValue", new TableInfo.Column("glucoseValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("trendType", new TableInfo.Column("trendType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("measuredAt", new TableInfo.Column("measuredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false must match the nullable sequenceNo column from createAllTables; flipping
        // either side alone breaks validation.
        _columnsCgmEntity.put("sequenceNo", new TableInfo.Column("sequenceNo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("calibrationStage", new TableInfo.Column("calibrationStage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("rawData", new TableInfo.Column("rawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCgmEntity.put("debugInfo", new TableInfo.Column("debugInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCgmEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCgmEntity = new HashSet<TableInfo.Index>(1);
        // Expected index: unique, on measuredAt, ascending. It must match the CREATE UNIQUE INDEX
        // statement, including its name, or the comparison fails.
        _indicesCgmEntity.add(new TableInfo.Index("index_CgmEntity_measuredAt", true, Arrays.asList("measuredAt"), Arrays.asList("ASC")));
        final TableInfo _infoCgmEntity = new TableInfo("CgmEntity", _columnsCgmEntity, _foreignKeysCgmEntity, _indicesCgmEntity);
        final TableInfo _existingCgmEntity = TableInfo.read(db, "CgmEntity");
        if (!_infoCgmEntity.equals(_existingCgmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CgmEntity(com.meldano.foundation.database.entity.CgmEntity).\n"
                  + " Expected:\n" + _infoCgmEntity + "\n"
                  + " Found:\n" + _existingCgmEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSyncCgmEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsSyncCgmEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("sensorId", new TableInfo.Column("sensorId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("glucoseValue", new TableInfo.Column("glucoseValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("trendType", new TableInfo.Column("trendType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("measuredAt", new TableInfo.Column("measuredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("sequenceNo", new TableInfo.Column("sequenceNo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("calibrationStage", new TableInfo.Column("calibrationStage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("rawData", new TableInfo.Column("rawData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncCgmEntity.put("debugInfo", new TableInfo.Column("debugInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncCgmEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncCgmEntity = new HashSet<TableInfo.Index>(1);
        // Same index rule as CgmEntity, under this table's own index name.
        _indicesSyncCgmEntity.add(new TableInfo.Index("index_SyncCgmEntity_measuredAt", true, Arrays.asList("measuredAt"), Arrays.asList("ASC")));
        final TableInfo _infoSyncCgmEntity = new TableInfo("SyncCgmEntity", _columnsSyncCgmEntity, _foreignKeysSyncCgmEntity, _indicesSyncCgmEntity);
        final TableInfo _existingSyncCgmEntity = TableInfo.read(db, "SyncCgmEntity");
        if (!_infoSyncCgmEntity.equals(_existingSyncCgmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncCgmEntity(com.meldano.foundation.database.entity.SyncCgmEntity).\n"
                  + " Expected:\n" + _infoSyncCgmEntity + "\n"
                  + " Found:\n" + _existingSyncCgmEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmartCapEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsSmartCapEntity.put("smartCapId", new TableInfo.Column("smartCapId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapEntity.put("smartCapType", new TableInfo.Column("smartCapType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapEntity.put("smartCapName", new TableInfo.Column("smartCapName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapEntity.put("defaultDrugId", new TableInfo.Column("defaultDrugId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapEntity.put("lastSyncTimeMillis", new TableInfo.Column("lastSyncTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapEntity.put("registered", new TableInfo.Column("registered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 marks id as the sole key column even though it is declared last; key
        // position, not column order, is what is compared.
        _columnsSmartCapEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartCapEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartCapEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartCapEntity = new TableInfo("SmartCapEntity", _columnsSmartCapEntity, _foreignKeysSmartCapEntity, _indicesSmartCapEntity);
        final TableInfo _existingSmartCapEntity = TableInfo.read(db, "SmartCapEntity");
        if (!_infoSmartCapEntity.equals(_existingSmartCapEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmartCapEntity(com.meldano.foundation.database.entity.SmartCapEntity).\n"
                  + " Expected:\n" + _infoSmartCapEntity + "\n"
                  + " Found:\n" + _existingSmartCapEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmartCapDrugEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSmartCapDrugEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("fullName", new TableInfo.Column("fullName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("simpleName", new TableInfo.Column("simpleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("drugLaboratory", new TableInfo.Column("drugLaboratory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("drugType", new TableInfo.Column("drugType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("drugUnit", new TableInfo.Column("drugUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapDrugEntity.put("ratioDosePerIncrement", new TableInfo.Column("ratioDosePerIncrement", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartCapDrugEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartCapDrugEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartCapDrugEntity = new TableInfo("SmartCapDrugEntity", _columnsSmartCapDrugEntity, _foreignKeysSmartCapDrugEntity, _indicesSmartCapDrugEntity);
        final TableInfo _existingSmartCapDrugEntity = TableInfo.read(db, "SmartCapDrugEntity");
        if (!_infoSmartCapDrugEntity.equals(_existingSmartCapDrugEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmartCapDrugEntity(com.meldano.foundation.database.entity.SmartCapDrugEntity).\n"
                  + " Expected:\n" + _infoSmartCapDrugEntity + "\n"
                  + " Found:\n" + _existingSmartCapDrugEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmartCapMountingEntity = new HashMap<String, TableInfo.Column>(3);
        // smartCapEntityId is key position 1 and mountingId is position 2, matching PRIMARY
        // KEY(smartCapEntityId, mountingId).
        _columnsSmartCapMountingEntity.put("smartCapEntityId", new TableInfo.Column("smartCapEntityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapMountingEntity.put("mountingId", new TableInfo.Column("mountingId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapMountingEntity.put("duid", new TableInfo.Column("duid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartCapMountingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartCapMountingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartCapMountingEntity = new TableInfo("SmartCapMountingEntity", _columnsSmartCapMountingEntity, _foreignKeysSmartCapMountingEntity, _indicesSmartCapMountingEntity);
        final TableInfo _existingSmartCapMountingEntity = TableInfo.read(db, "SmartCapMountingEntity");
        if (!_infoSmartCapMountingEntity.equals(_existingSmartCapMountingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmartCapMountingEntity(com.meldano.foundation.database.entity.SmartCapMountingEntity).\n"
                  + " Expected:\n" + _infoSmartCapMountingEntity + "\n"
                  + " Found:\n" + _existingSmartCapMountingEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmartCapInjectionEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsSmartCapInjectionEntity.put("smartCapId", new TableInfo.Column("smartCapId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions in this table run smartCapId 1, smartCapMountingId 2, duid 3, injectedAt
        // 4, exactly as listed in the PRIMARY KEY clause; swapping two numbers would fail
        // validation even with identical columns.
        _columnsSmartCapInjectionEntity.put("duid", new TableInfo.Column("duid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("smartCapMountingId", new TableInfo.Column("smartCapMountingId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("insulinPenId", new TableInfo.Column("insulinPenId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("dose", new TableInfo.Column("dose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("injectedAt", new TableInfo.Column("injectedAt", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("isPriming", new TableInfo.Column("isPriming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("isInjectionCompleted", new TableInfo.Column("isInjectionCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapInjectionEntity.put("isDrugDefined", new TableInfo.Column("isDrugDefined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartCapInjectionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartCapInjectionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartCapInjectionEntity = new TableInfo("SmartCapInjectionEntity", _columnsSmartCapInjectionEntity, _foreignKeysSmartCapInjectionEntity, _indicesSmartCapInjectionEntity);
        final TableInfo _existingSmartCapInjectionEntity = TableInfo.read(db, "SmartCapInjectionEntity");
        if (!_infoSmartCapInjectionEntity.equals(_existingSmartCapInjectionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmartCapInjectionEntity(com.meldano.foundation.database.entity.SmartCapInjectionEntity).\n"
                  + " Expected:\n" + _infoSmartCapInjectionEntity + "\n"
                  + " Found:\n" + _existingSmartCapInjectionEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmartCapLoggingErrorEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSmartCapLoggingErrorEntity.put("smartCapId", new TableInfo.Column("smartCapId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapLoggingErrorEntity.put("errorType", new TableInfo.Column("errorType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapLoggingErrorEntity.put("errorCode", new TableInfo.Column("errorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapLoggingErrorEntity.put("deviceInstanceId", new TableInfo.Column("deviceInstanceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duid and mountingId are expected nullable here, matching the CREATE TABLE statement for
        // this table.
        _columnsSmartCapLoggingErrorEntity.put("duid", new TableInfo.Column("duid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapLoggingErrorEntity.put("mountingId", new TableInfo.Column("mountingId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapLoggingErrorEntity.put("occurredAt", new TableInfo.Column("occurredAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartCapLoggingErrorEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartCapLoggingErrorEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartCapLoggingErrorEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartCapLoggingErrorEntity = new TableInfo("SmartCapLoggingErrorEntity", _columnsSmartCapLoggingErrorEntity, _foreignKeysSmartCapLoggingErrorEntity, _indicesSmartCapLoggingErrorEntity);
        final TableInfo _existingSmartCapLoggingErrorEntity = TableInfo.read(db, "SmartCapLoggingErrorEntity");
        if (!_infoSmartCapLoggingErrorEntity.equals(_existingSmartCapLoggingErrorEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmartCapLoggingErrorEntity(com.meldano.foundation.database.entity.SmartCapLoggingErrorEntity).\n"
                  + " Expected:\n" + _infoSmartCapLoggingErrorEntity + "\n"
                  + " Found:\n" + _existingSmartCapLoggingErrorEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSmartBgmEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSmartBgmEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartBgmEntity.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartBgmEntity.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartBgmEntity.put("pairedAt", new TableInfo.Column("pairedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartBgmEntity.put("lastSyncedSequence", new TableInfo.Column("lastSyncedSequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSmartBgmEntity.put("bleAddress", new TableInfo.Column("bleAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSmartBgmEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSmartBgmEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSmartBgmEntity = new TableInfo("SmartBgmEntity", _columnsSmartBgmEntity, _foreignKeysSmartBgmEntity, _indicesSmartBgmEntity);
        final TableInfo _existingSmartBgmEntity = TableInfo.read(db, "SmartBgmEntity");
        if (!_infoSmartBgmEntity.equals(_existingSmartBgmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SmartBgmEntity(com.meldano.foundation.database.entity.SmartBgmEntity).\n"
                  + " Expected:\n" + _infoSmartBgmEntity + "\n"
                  + " Found:\n" + _existingSmartBgmEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBgmReadingEntity = new HashMap<String, TableInfo.Column>(4);
        // measuredAt is key position 2 and serialNumber is position 1, following PRIMARY
        // KEY(serialNumber, measuredAt) rather than the order the columns are declared.
        _columnsBgmReadingEntity.put("measuredAt", new TableInfo.Column("measuredAt", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgmReadingEntity.put("glucoseValue", new TableInfo.Column("glucoseValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgmReadingEntity.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBgmReadingEntity.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBgmReadingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBgmReadingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBgmReadingEntity = new TableInfo("BgmReadingEntity", _columnsBgmReadingEntity, _foreignKeysBgmReadingEntity, _indicesBgmReadingEntity);
        final TableInfo _existingBgmReadingEntity = TableInfo.read(db, "BgmReadingEntity");
        if (!_infoBgmReadingEntity.equals(_existingBgmReadingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BgmReadingEntity(com.meldano.foundation.database.entity.BgmReadingEntity).\n"
                  + " Expected:\n" + _infoBgmReadingEntity + "\n"
                  + " Found:\n" + _existingBgmReadingEntity);
        }
        // Reached only when all ten tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9aeccd7a5f0794661e326c859c8ec6fa", "851cd93c315e940e54cb69a9b258c697");
    // Uses the name from the Room configuration; with a null name the helper opens an in-memory
    // database that disappears when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there and this class only supplies the callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the ten tables for change tracking, with no FTS shadow tables and no views. Queries
  // observing a table not named here would never be re-run after writes to it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StepCounterEntity","CgmEntity","SyncCgmEntity","SmartCapEntity","SmartCapDrugEntity","SmartCapMountingEntity","SmartCapInjectionEntity","SmartCapLoggingErrorEntity","SmartBgmEntity","BgmReadingEntity");
  }

  // Deletes every row, but keeps the tables and the schema. Because DELETE does not reset
  // AUTOINCREMENT counters, a StepCounterEntity table whose last id was 57 hands out 58 next.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All ten DELETEs run in one transaction. If any throws, setTransactionSuccessful is skipped
    // and endTransaction rolls everything back, leaving no table half-cleared.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StepCounterEntity`");
      _db.execSQL("DELETE FROM `CgmEntity`");
      _db.execSQL("DELETE FROM `SyncCgmEntity`");
      _db.execSQL("DELETE FROM `SmartCapEntity`");
      _db.execSQL("DELETE FROM `SmartCapDrugEntity`");
      _db.execSQL("DELETE FROM `SmartCapMountingEntity`");
      _db.execSQL("DELETE FROM `SmartCapInjectionEntity`");
      _db.execSQL("DELETE FROM `SmartCapLoggingErrorEntity`");
      _db.execSQL("DELETE FROM `SmartBgmEntity`");
      _db.execSQL("DELETE FROM `BgmReadingEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file before VACUUM; the
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller wrapped this call in an outer
      // transaction, endTransaction above ended only the inner one, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. Room reads this
  // when the database is built, to resolve the converter instances every DAO needs.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(StepCounterDao.class, StepCounterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CgmDao.class, CgmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncCgmDao.class, SyncCgmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SmartCapDao.class, SmartCapDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SmartBgmDao.class, SmartBgmDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs exist, so any version change has to be covered by migrations added on
  // the builder, or by a destructive fallback.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list: no automatic migrations are registered for any version step.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the fast path returns without locking once the DAO exists. If two
  // threads both see null, the second null check inside the lock makes the later thread reuse the
  // instance the first one created.
  @Override
  public StepCounterDao stepCounterDao() {
    if (_stepCounterDao != null) {
      return _stepCounterDao;
    } else {
      // All DAO getters lock on this same database object, so first-time creation of different
      // DAOs is serialised, though later calls never lock.
      synchronized(this) {
        if(_stepCounterDao == null) {
          _stepCounterDao = new StepCounterDao_Impl(this);
        }
        return _stepCounterDao;
      }
    }
  }

  @Override
  public CgmDao cgmDao() {
    if (_cgmDao != null) {
      return _cgmDao;
    } else {
      synchronized(this) {
        if(_cgmDao == null) {
          _cgmDao = new CgmDao_Impl(this);
        }
        return _cgmDao;
      }
    }
  }

  @Override
  public SyncCgmDao syncCgmDao() {
    if (_syncCgmDao != null) {
      return _syncCgmDao;
    } else {
      synchronized(this) {
        if(_syncCgmDao == null) {
          _syncCgmDao = new SyncCgmDao_Impl(this);
        }
        return _syncCgmDao;
      }
    }
  }

  // Despite its name, this returns the SmartCapDao, which serves every smart cap table, through
  // the same lazy single-instance pattern.
  @Override
  public SmartCapDao smartCapDrugDao() {
    if (_smartCapDao != null) {
      return _smartCapDao;
    } else {
      synchronized(this) {
        if(_smartCapDao == null) {
          _smartCapDao = new SmartCapDao_Impl(this);
        }
        return _smartCapDao;
      }
    }
  }

  // Same lazy pattern; the BGM DAO is created on first call and then reused for the life of this
  // database object.
  @Override
  public SmartBgmDao smartBgmDao() {
    if (_smartBgmDao != null) {
      return _smartBgmDao;
    } else {
      synchronized(this) {
        if(_smartBgmDao == null) {
          _smartBgmDao = new SmartBgmDao_Impl(this);
        }
        return _smartBgmDao;
      }
    }
  }
}
