/*
 * Implements the abstract AppDatabase on top of Room for six tables: device, calibration, cgm,
 * arguments, debug_data and csLog. createOpenHelper builds a RoomOpenHelper delegate for schema
 * version 7. The delegate creates the schema, drops it on destructive migration, checks each table
 * in turn against what is on disk, and forwards create, open and destructive-migration events to
 * the registered callbacks. createInvalidationTracker names the same six tables, and onOpen starts
 * that tracker once a connection exists. clearAllTables empties every table in one transaction,
 * and the six DAO getters each build their implementation at most once, passing this database
 * object to it.
 */
package com.albemex.airsdk.data.db;

import app.cgm.dao.CsLogDao;
import app.cgm.dao.CsLogDaoImpl;
import app.cgm.dao.ArgumentDao;
import app.cgm.dao.ArgumentDaoImpl;
import app.cgm.dao.CalibrationDao;
import app.cgm.dao.CalibrationDaoImpl;
import app.cgm.dao.CgmDao;
import app.cgm.dao.CgmDaoImpl;
import app.cgm.dao.DebugDataDao;
import app.cgm.dao.DebugDataDaoImpl;
import app.cgm.dao.DeviceDao;
import app.cgm.dao.DeviceDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the concrete RoomDatabase hooks and the six abstract DAO getters of AppDatabase. The
 * table names used in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables
 * and onValidateSchema must be kept in step, because a table missing from one list is silently
 * skipped by that operation.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is set once, on the first call of its getter. It is volatile so that a thread
     * reading a non-null reference also sees the finished instance.
     */
    public volatile DeviceDao deviceDao;
    public volatile CalibrationDao calibrationDao;
    public volatile CgmDao cgmDao;
    public volatile CsLogDao csLogDao;
    public volatile DebugDataDao debugDataDao;
    public volatile ArgumentDao argumentDao;

    /**
     * Removes every row from the six tables but keeps the tables, their indices and the
     * room_master_table row. Afterwards it checkpoints the write-ahead log and compacts the file.
     * The six DELETE statements run inside one transaction, so a failure in any of them leaves all
     * tables as they were.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless the configuration allows
        // main-thread queries, because the deletes and VACUUM below can take a long time.
        assertNotMainThread();
        // The writable handle is taken before the transaction starts so that the finally block can
        // still use it for the checkpoint and VACUUM after endTransaction.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Goes through RoomDatabase rather than db directly, so Room's own transaction
            // bookkeeping and the invalidation tracker see the change and notify observers of the
            // six tables once the transaction ends.
            beginTransaction();
            // DELETE without a WHERE clause clears the table but, in SQLite, does not reset the
            // AUTOINCREMENT counter kept in sqlite_sequence. If the highest idx was 120, the next
            // inserted device row still gets 121, not 1.
            db.execSQL("DELETE FROM `device`");
            db.execSQL("DELETE FROM `calibration`");
            db.execSQL("DELETE FROM `cgm`");
            db.execSQL("DELETE FROM `arguments`");
            db.execSQL("DELETE FROM `debug_data`");
            db.execSQL("DELETE FROM `csLog`");
            // Marks the transaction for commit; if any DELETE above throws, this line is skipped
            // and endTransaction rolls all six deletes back.
            setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE failed, so the transaction is always closed on this thread;
            // a failure still propagates after the finally block finishes.
            endTransaction();
            // A FULL checkpoint copies the committed pages from the write-ahead log into the main
            // database file. Only that side effect is needed, so the returned cursor is closed at
            // once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If a caller had already opened an outer
            // transaction on this thread, the one ended above was only nested, and VACUUM is
            // skipped.
            if (!db.inTransaction()) {
                // Rebuilds the database file so the pages freed by the deletes are returned and
                // the file shrinks.
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the tracker that maps table names to observers. The schema has no FTS shadow tables
     * and no views, so both maps are empty and only the six named tables are tracked. A table left
     * out of this list would never notify observers when it changes.
     */
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Empty with capacity 0, because no table here is backed by an FTS shadow table.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        // Empty because the schema declares no views; otherwise this map would link each view to
        // the tables it reads from.
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "device", "calibration", "cgm", "arguments", "debug_data", "csLog");
    }

    /**
     * Wraps the schema logic in a RoomOpenHelper and hands it, as the callback, to the SQLite
     * helper factory taken from the configuration. The returned helper is what getOpenHelper gives
     * back, for example in clearAllTables.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 7 is the schema version. RoomOpenHelper compares it with the version stored in the
        // file and, on a difference, runs the configured migrations or, if allowed, dropAllTables
        // followed by createAllTables.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Creates the device table. The column types, NOT NULL flags and DEFAULT texts
                // must match the device TableInfo in onValidateSchema exactly, or validation fails
                // on open. For example, an INSERT that omits sensor_status stores -1, and one that
                // omits cgm_interval stores 300.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `serial` TEXT NOT NULL, `name` TEXT, `bluetooth_address` TEXT, `fw_revision` TEXT, `hw_revision` TEXT, `sw_revision` TEXT, `pinCode` TEXT, `model_number` TEXT, `manufacturer` TEXT, `connected_start_time` INTEGER NOT NULL, `is_current_connected_sensor` INTEGER, `sensor_start_time` INTEGER, `sensor_expire_time` INTEGER, `is_received_all` INTEGER DEFAULT 0, `is_sensor_stabilized` INTEGER NOT NULL DEFAULT 0, `is_initial_calibration_complete` INTEGER NOT NULL DEFAULT 0, `adc_interval` INTEGER, `data_count_per_set` INTEGER, `eapp` REAL, `vref` REAL, `elapsed_time_sec` INTEGER, `last_connection_time` INTEGER, `mean_dc_5days` REAL NOT NULL DEFAULT 0, `y_cept` REAL DEFAULT 0, `slope100` REAL DEFAULT 0, `slope` REAL DEFAULT 0, `r2` REAL DEFAULT 0, `t90` REAL DEFAULT 0, `slope_ratio` REAL DEFAULT 0, `barcode_sensor_input` TEXT DEFAULT '', `cgm_interval` INTEGER DEFAULT 300, `advertize_interval` INTEGER DEFAULT 300, `advertize_duration` INTEGER DEFAULT 10, `sensor_status` INTEGER DEFAULT -1, `expiration_date` TEXT, `sensor_lot` TEXT, `sensor_id` TEXT, `sensor_stable_Interval` INTEGER, `sensor_stable_time` INTEGER, `age` INTEGER, `allowed_list` INTEGER, `sensor_info` BLOB, `sensor_info_string` TEXT, `minimum_value` REAL DEFAULT 40, `maximum_value` REAL DEFAULT 500, `c_library_version` INTEGER DEFAULT 1, `algorithm_version` TEXT DEFAULT 'sw:1,cv:1,pv:1', `error_count` INTEGER DEFAULT 0)");
                // The unique index allows at most one device row per serial value; a second insert
                // with the same serial hits a uniqueness conflict that the calling DAO statement
                // has to resolve.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_serial` ON `device` (`serial`)");
                // The calibration table has no index and no foreign key. Its device_serial is
                // nullable, so rows are not tied to an existing device row by the schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `calibration` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `glucose_value` REAL, `glucose_value_mmol` REAL, `device_serial` TEXT, `time_offset` INTEGER, `measurement_time_sec` INTEGER NOT NULL, `flag_applied` INTEGER, `unit` INTEGER)");
                // The cgm table has no index, so neither seq_number nor device_serial is unique
                // here. Several rows may share the same seq_number for the same device, and
                // lookups by device_serial scan the table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cgm` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `device_serial` TEXT, `seq_number` INTEGER NOT NULL, `debug_info` TEXT, `voltage_raw` INTEGER DEFAULT 0.0, `voltage` REAL DEFAULT 0.0, `temperature` REAL, `workout_raw` TEXT, `initial_value` REAL, `rapid_change_type` INTEGER DEFAULT 0, `measurement_time_sec` INTEGER NOT NULL, `measurement_time_str` TEXT NOT NULL, `timezone_min` INTEGER, `create_time_sec` INTEGER NOT NULL, `create_time_str` TEXT NOT NULL, `connect_time_sec` INTEGER NOT NULL, `connect_time_str` TEXT NOT NULL, `adc_count` INTEGER, `reset_count` INTEGER, `trend_rate` REAL NOT NULL DEFAULT 100, `stage` INTEGER NOT NULL DEFAULT 0, `value` REAL, `error_code` INTEGER DEFAULT 0, `flag_cal_available` INTEGER DEFAULT 0, `flag_min_max` INTEGER DEFAULT 0, `seq_number_final` INTEGER, `data_type` INTEGER)");
                // The arguments table stores one BLOB per device_serial; the column is NOT NULL,
                // unlike device_serial in calibration and cgm.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `arguments` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `device_serial` TEXT NOT NULL, `data` BLOB)");
                // Unique index on device_serial, so the arguments table holds at most one row per
                // serial.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_arguments_device_serial` ON `arguments` (`device_serial`)");
                // Apart from the idx key and the NOT NULL device_serial, every debug_data column
                // is nullable TEXT, so any numbers kept there are stored as text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `debug_data` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT, `device_serial` TEXT NOT NULL, `seq_number` TEXT, `current` TEXT, `outlier_removed_current` TEXT, `loess_current` TEXT, `mov_median_current` TEXT, `sg_current` TEXT, `filtered_current1_min` TEXT, `filtered_current_avg` TEXT, `iir_current` TEXT, `current_intercept` TEXT, `alpha` TEXT, `e_isf` TEXT, `e_plasma` TEXT, `e_v` TEXT, `result_e_bg` TEXT, `error_code1` TEXT, `error_code2` TEXT, `error_code34` TEXT, `error_code5` TEXT, `error_code6` TEXT, `mean_y` TEXT, `mean_bg` TEXT, `alpha_in_arr` TEXT, `trendrate` TEXT, `smooth_seq` TEXT, `smooth_e_bg` TEXT, `smooth_f_rep` TEXT, `err1_i_sse_d_mean` TEXT, `err1_is_contact_bad` TEXT, `err1_current_avg_diff` TEXT, `err1_th_sse_d_mean1` TEXT, `err1_th_sse_d_mean2` TEXT, `err1_th_sse_d_mean` TEXT, `err1_th_diff1` TEXT, `err1_th_diff2` TEXT, `err1_th_diff` TEXT, `err1_n` TEXT, `err1_is_first0` TEXT, `err1_is_first1` TEXT, `err1_is_first2` TEXT, `err2_cummax` TEXT, `err2_crt_current` TEXT, `err2_crt_glu` TEXT, `err2_crt_alpha` TEXT, `err2_crt_cv` TEXT, `err2_condi` TEXT, `err345_min` TEXT, `err345_min_diff` TEXT, `err345_range` TEXT, `err345_condi` TEXT, `err6_cgm_prct` TEXT, `err6_cgm_max` TEXT, `err6_cgm_slp` TEXT, `err6_cal_g1` TEXT, `err6_cal_g2` TEXT, `err6_cgm_poly2` TEXT, `err6_condi` TEXT)");
                // The primary key column is named index, which is an SQL keyword, so it must stay
                // in backticks in every statement that names it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `csLog` (`index` INTEGER PRIMARY KEY AUTOINCREMENT, `log_type` TEXT, `event_at` INTEGER, `title` TEXT, `body` TEXT)");
                // Room's bookkeeping table with a single row, which holds the identity hash of the
                // schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on id 42 keeps a single row. The hash written here must equal
                // the first hash passed to RoomOpenHelper below, or Room refuses to open the
                // database. Any schema change must change both together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a97e1316bf4dd1e2c222e9b226f520d5')");
            }

            // Called by RoomOpenHelper for a destructive migration, before createAllTables
            // rebuilds the schema. It drops only the six entity tables, because room_master_table
            // is simply overwritten later by the INSERT OR REPLACE.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `device`");
                _db.execSQL("DROP TABLE IF EXISTS `calibration`");
                _db.execSQL("DROP TABLE IF EXISTS `cgm`");
                _db.execSQL("DROP TABLE IF EXISTS `arguments`");
                _db.execSQL("DROP TABLE IF EXISTS `debug_data`");
                _db.execSQL("DROP TABLE IF EXISTS `csLog`");
                // The null check guards a database built without callbacks. Each callback is
                // notified in list order, after all six tables are already gone.
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            // RoomOpenHelper runs createAllTables first and then this method, so the registered
            // callbacks see a fully created, empty schema when a new database file is made.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            // Runs each time a connection is opened, after any creation, migration or validation
            // has succeeded.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker is initialised and before callbacks
                // run, since both may use this database object to issue statements.
                AppDatabase_Impl.this.mDatabase = _db;
                // Sets up the invalidation tracker's bookkeeping on this connection, which lets
                // changes to the tracked tables reach observers from now on.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // Callbacks are notified last, so they see a database that is validated and
                // already tracked.
                List<? extends RoomDatabase.Callback> callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(_db);
                    }
                }
            }

            // Runs before migrations and removes any FTS content-sync triggers Room may have
            // installed, so that migrations can alter tables freely.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because, with no FTS tables in this schema, there are no sync triggers to
            // recreate after migrating.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table and compares it with the one
            // TableInfo.read finds in the file, in the order device, calibration, cgm, arguments,
            // debug_data, csLog. It returns at the first mismatch, naming that table and entity
            // class and printing both forms. RoomOpenHelper then fails the open with that message.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Initial capacity 49 matches the number of device columns. Each Column takes
                // name, type, NOT NULL flag, primary-key position (0 when not part of the key),
                // default text and a source marker. For example, idx is nullable INTEGER at key
                // position 1, while serial is TEXT NOT NULL with no default.
                HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<>(49);
                _columnsDevice.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1, null, 1));
                _columnsDevice.put("serial", new TableInfo.Column("serial", "TEXT", true, 0, null, 1));
                _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsDevice.put("bluetooth_address", new TableInfo.Column("bluetooth_address", "TEXT", false, 0, null, 1));
                _columnsDevice.put("fw_revision", new TableInfo.Column("fw_revision", "TEXT", false, 0, null, 1));
                _columnsDevice.put("hw_revision", new TableInfo.Column("hw_revision", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sw_revision", new TableInfo.Column("sw_revision", "TEXT", false, 0, null, 1));
                _columnsDevice.put("pinCode", new TableInfo.Column("pinCode", "TEXT", false, 0, null, 1));
                _columnsDevice.put("model_number", new TableInfo.Column("model_number", "TEXT", false, 0, null, 1));
                _columnsDevice.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, 1));
                _columnsDevice.put("connected_start_time", new TableInfo.Column("connected_start_time", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("is_current_connected_sensor", new TableInfo.Column("is_current_connected_sensor", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("sensor_start_time", new TableInfo.Column("sensor_start_time", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("sensor_expire_time", new TableInfo.Column("sensor_expire_time", "INTEGER", false, 0, null, 1));
                // The default is compared as SQL text, so "0" here must match the DEFAULT 0
                // written in the CREATE statement.
                _columnsDevice.put("is_received_all", new TableInfo.Column("is_received_all", "INTEGER", false, 0, "0", 1));
                _columnsDevice.put("is_sensor_stabilized", new TableInfo.Column("is_sensor_stabilized", "INTEGER", true, 0, "0", 1));
                _columnsDevice.put("is_initial_calibration_complete", new TableInfo.Column("is_initial_calibration_complete", "INTEGER", true, 0, "0", 1));
                _columnsDevice.put("adc_interval", new TableInfo.Column("adc_interval", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("data_count_per_set", new TableInfo.Column("data_count_per_set", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("eapp", new TableInfo.Column("eapp", "REAL", false, 0, null, 1));
                _columnsDevice.put("vref", new TableInfo.Column("vref", "REAL", false, 0, null, 1));
                _columnsDevice.put("elapsed_time_sec", new TableInfo.Column("elapsed_time_sec", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("last_connection_time", new TableInfo.Column("last_connection_time", "INTEGER", false, 0, null, 1));
                // The column is NOT NULL with default 0, so an insert that omits it still succeeds
                // and reads back as 0.
                _columnsDevice.put("mean_dc_5days", new TableInfo.Column("mean_dc_5days", "REAL", true, 0, "0", 1));
                _columnsDevice.put("y_cept", new TableInfo.Column("y_cept", "REAL", false, 0, "0", 1));
                _columnsDevice.put("slope100", new TableInfo.Column("slope100", "REAL", false, 0, "0", 1));
                _columnsDevice.put("slope", new TableInfo.Column("slope", "REAL", false, 0, "0", 1));
                _columnsDevice.put("r2", new TableInfo.Column("r2", "REAL", false, 0, "0", 1));
                _columnsDevice.put("t90", new TableInfo.Column("t90", "REAL", false, 0, "0", 1));
                _columnsDevice.put("slope_ratio", new TableInfo.Column("slope_ratio", "REAL", false, 0, "0", 1));
                _columnsDevice.put("barcode_sensor_input", new TableInfo.Column("barcode_sensor_input", "TEXT", false, 0, "''", 1));
                _columnsDevice.put("cgm_interval", new TableInfo.Column("cgm_interval", "INTEGER", false, 0, "300", 1));
                _columnsDevice.put("advertize_interval", new TableInfo.Column("advertize_interval", "INTEGER", false, 0, "300", 1));
                _columnsDevice.put("advertize_duration", new TableInfo.Column("advertize_duration", "INTEGER", false, 0, "10", 1));
                _columnsDevice.put("sensor_status", new TableInfo.Column("sensor_status", "INTEGER", false, 0, "-1", 1));
                _columnsDevice.put("expiration_date", new TableInfo.Column("expiration_date", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sensor_lot", new TableInfo.Column("sensor_lot", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sensor_id", new TableInfo.Column("sensor_id", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sensor_stable_Interval", new TableInfo.Column("sensor_stable_Interval", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("sensor_stable_time", new TableInfo.Column("sensor_stable_time", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("allowed_list", new TableInfo.Column("allowed_list", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("sensor_info", new TableInfo.Column("sensor_info", "BLOB", false, 0, null, 1));
                _columnsDevice.put("sensor_info_string", new TableInfo.Column("sensor_info_string", "TEXT", false, 0, null, 1));
                _columnsDevice.put("minimum_value", new TableInfo.Column("minimum_value", "REAL", false, 0, "40", 1));
                _columnsDevice.put("maximum_value", new TableInfo.Column("maximum_value", "REAL", false, 0, "500", 1));
                _columnsDevice.put("c_library_version", new TableInfo.Column("c_library_version", "INTEGER", false, 0, "1", 1));
                // The default includes its SQL quotes, exactly as it appears in the CREATE
                // statement, because the comparison is on text.
                _columnsDevice.put("algorithm_version", new TableInfo.Column("algorithm_version", "TEXT", false, 0, "'sw:1,cv:1,pv:1'", 1));
                _columnsDevice.put("error_count", new TableInfo.Column("error_count", "INTEGER", false, 0, "0", 1));
                // An empty set, because the device table declares no foreign keys.
                HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDevice = new HashSet<>(1);
                // Expected unique index on serial, matching the CREATE UNIQUE INDEX statement
                // above; if the index is missing or not unique on disk, validation fails.
                _indicesDevice.add(new TableInfo.Index("index_device_serial", true, Arrays.asList("serial")));
                TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                // Reads the actual columns, foreign keys and indices of the device table from the
                // open file.
                TableInfo _existingDevice = TableInfo.read(_db, "device");
                // TableInfo equality covers the table name, every column's type, NOT NULL flag,
                // key position and default, plus foreign keys and indices. One column that differs
                // in any of these is enough to fail.
                if (!_infoDevice.equals(_existingDevice)) {
                    // The message names the table with its entity class, then prints the expected
                    // and the found layouts, which makes the differing column easy to spot.
                    return new RoomOpenHelper.ValidationResult(false, "device(com.albemex.airsdk.data.model.Device).\n Expected:\n" + _infoDevice + "\n Found:\n" + _existingDevice);
                }
                // Eight columns are expected, with measurement_time_sec as the only NOT NULL
                // column besides the key.
                HashMap<String, TableInfo.Column> _columnsCalibration = new HashMap<>(8);
                _columnsCalibration.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1, null, 1));
                _columnsCalibration.put("glucose_value", new TableInfo.Column("glucose_value", "REAL", false, 0, null, 1));
                _columnsCalibration.put("glucose_value_mmol", new TableInfo.Column("glucose_value_mmol", "REAL", false, 0, null, 1));
                _columnsCalibration.put("device_serial", new TableInfo.Column("device_serial", "TEXT", false, 0, null, 1));
                _columnsCalibration.put("time_offset", new TableInfo.Column("time_offset", "INTEGER", false, 0, null, 1));
                _columnsCalibration.put("measurement_time_sec", new TableInfo.Column("measurement_time_sec", "INTEGER", true, 0, null, 1));
                _columnsCalibration.put("flag_applied", new TableInfo.Column("flag_applied", "INTEGER", false, 0, null, 1));
                _columnsCalibration.put("unit", new TableInfo.Column("unit", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCalibration = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCalibration = new HashSet<>(0);
                TableInfo _infoCalibration = new TableInfo("calibration", _columnsCalibration, _foreignKeysCalibration, _indicesCalibration);
                TableInfo _existingCalibration = TableInfo.read(_db, "calibration");
                if (!_infoCalibration.equals(_existingCalibration)) {
                    return new RoomOpenHelper.ValidationResult(false, "calibration(com.albemex.airsdk.data.model.Calibration).\n Expected:\n" + _infoCalibration + "\n Found:\n" + _existingCalibration);
                }
                // Expects 27 columns, with no indices or foreign keys, matching the cgm CREATE
                // statement.
                HashMap<String, TableInfo.Column> _columnsCgm = new HashMap<>(27);
                _columnsCgm.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1, null, 1));
                _columnsCgm.put("device_serial", new TableInfo.Column("device_serial", "TEXT", false, 0, null, 1));
                _columnsCgm.put("seq_number", new TableInfo.Column("seq_number", "INTEGER", true, 0, null, 1));
                _columnsCgm.put("debug_info", new TableInfo.Column("debug_info", "TEXT", false, 0, null, 1));
                // The expected default text "0.0" must match the DEFAULT literal in the CREATE
                // statement character for character.
                _columnsCgm.put("voltage_raw", new TableInfo.Column("voltage_raw", "INTEGER", false, 0, "0.0", 1));
                _columnsCgm.put("voltage", new TableInfo.Column("voltage", "REAL", false, 0, "0.0", 1));
                _columnsCgm.put("temperature", new TableInfo.Column("temperature", "REAL", false, 0, null, 1));
                _columnsCgm.put("workout_raw", new TableInfo.Column("workout_raw", "TEXT", false, 0, null, 1));
                _columnsCgm.put("initial_value", new TableInfo.Column("initial_value", "REAL", false, 0, null, 1));
                _columnsCgm.put("rapid_change_type", new TableInfo.Column("rapid_change_type", "INTEGER", false, 0, "0", 1));
                _columnsCgm.put("measurement_time_sec", new TableInfo.Column("measurement_time_sec", "INTEGER", true, 0, null, 1));
                _columnsCgm.put("measurement_time_str", new TableInfo.Column("measurement_time_str", "TEXT", true, 0, null, 1));
                _columnsCgm.put("timezone_min", new TableInfo.Column("timezone_min", "INTEGER", false, 0, null, 1));
                _columnsCgm.put("create_time_sec", new TableInfo.Column("create_time_sec", "INTEGER", true, 0, null, 1));
                _columnsCgm.put("create_time_str", new TableInfo.Column("create_time_str", "TEXT", true, 0, null, 1));
                _columnsCgm.put("connect_time_sec", new TableInfo.Column("connect_time_sec", "INTEGER", true, 0, null, 1));
                _columnsCgm.put("connect_time_str", new TableInfo.Column("connect_time_str", "TEXT", true, 0, null, 1));
                _columnsCgm.put("adc_count", new TableInfo.Column("adc_count", "INTEGER", false, 0, null, 1));
                _columnsCgm.put("reset_count", new TableInfo.Column("reset_count", "INTEGER", false, 0, null, 1));
                // The column is NOT NULL with default 100, so it must stay in step with trend_rate
                // REAL NOT NULL DEFAULT 100 in createAllTables.
                _columnsCgm.put("trend_rate", new TableInfo.Column("trend_rate", "REAL", true, 0, "100", 1));
                _columnsCgm.put("stage", new TableInfo.Column("stage", "INTEGER", true, 0, "0", 1));
                _columnsCgm.put("value", new TableInfo.Column("value", "REAL", false, 0, null, 1));
                _columnsCgm.put("error_code", new TableInfo.Column("error_code", "INTEGER", false, 0, "0", 1));
                _columnsCgm.put("flag_cal_available", new TableInfo.Column("flag_cal_available", "INTEGER", false, 0, "0", 1));
                _columnsCgm.put("flag_min_max", new TableInfo.Column("flag_min_max", "INTEGER", false, 0, "0", 1));
                _columnsCgm.put("seq_number_final", new TableInfo.Column("seq_number_final", "INTEGER", false, 0, null, 1));
                _columnsCgm.put("data_type", new TableInfo.Column("data_type", "INTEGER", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCgm = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCgm = new HashSet<>(0);
                TableInfo _infoCgm = new TableInfo("cgm", _columnsCgm, _foreignKeysCgm, _indicesCgm);
                TableInfo _existingCgm = TableInfo.read(_db, "cgm");
                if (!_infoCgm.equals(_existingCgm)) {
                    return new RoomOpenHelper.ValidationResult(false, "cgm(com.albemex.airsdk.data.model.Cgm).\n Expected:\n" + _infoCgm + "\n Found:\n" + _existingCgm);
                }
                // Expects three columns, with device_serial NOT NULL and data as a nullable BLOB.
                HashMap<String, TableInfo.Column> _columnsArguments = new HashMap<>(3);
                _columnsArguments.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1, null, 1));
                _columnsArguments.put("device_serial", new TableInfo.Column("device_serial", "TEXT", true, 0, null, 1));
                _columnsArguments.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysArguments = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesArguments = new HashSet<>(1);
                // Expected unique index, matching index_arguments_device_serial in
                // createAllTables.
                _indicesArguments.add(new TableInfo.Index("index_arguments_device_serial", true, Arrays.asList("device_serial")));
                TableInfo _infoArguments = new TableInfo("arguments", _columnsArguments, _foreignKeysArguments, _indicesArguments);
                TableInfo _existingArguments = TableInfo.read(_db, "arguments");
                if (!_infoArguments.equals(_existingArguments)) {
                    return new RoomOpenHelper.ValidationResult(false, "arguments(com.albemex.airsdk.data.model.Arguments).\n Expected:\n" + _infoArguments + "\n Found:\n" + _existingArguments);
                }
                // Expects 59 columns, almost all nullable TEXT, to match the debug_data CREATE
                // statement.
                HashMap<String, TableInfo.Column> _columnsDebugData = new HashMap<>(59);
                _columnsDebugData.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1, null, 1));
                _columnsDebugData.put("device_serial", new TableInfo.Column("device_serial", "TEXT", true, 0, null, 1));
                _columnsDebugData.put("seq_number", new TableInfo.Column("seq_number", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("current", new TableInfo.Column("current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("outlier_removed_current", new TableInfo.Column("outlier_removed_current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("loess_current", new TableInfo.Column("loess_current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("mov_median_current", new TableInfo.Column("mov_median_current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("sg_current", new TableInfo.Column("sg_current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("filtered_current1_min", new TableInfo.Column("filtered_current1_min", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("filtered_current_avg", new TableInfo.Column("filtered_current_avg", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("iir_current", new TableInfo.Column("iir_current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("current_intercept", new TableInfo.Column("current_intercept", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("alpha", new TableInfo.Column("alpha", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("e_isf", new TableInfo.Column("e_isf", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("e_plasma", new TableInfo.Column("e_plasma", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("e_v", new TableInfo.Column("e_v", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("result_e_bg", new TableInfo.Column("result_e_bg", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("error_code1", new TableInfo.Column("error_code1", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("error_code2", new TableInfo.Column("error_code2", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("error_code34", new TableInfo.Column("error_code34", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("error_code5", new TableInfo.Column("error_code5", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("error_code6", new TableInfo.Column("error_code6", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("mean_y", new TableInfo.Column("mean_y", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("mean_bg", new TableInfo.Column("mean_bg", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("alpha_in_arr", new TableInfo.Column("alpha_in_arr", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("trendrate", new TableInfo.Column("trendrate", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("smooth_seq", new TableInfo.Column("smooth_seq", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("smooth_e_bg", new TableInfo.Column("smooth_e_bg", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("smooth_f_rep", new TableInfo.Column("smooth_f_rep", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_i_sse_d_mean", new TableInfo.Column("err1_i_sse_d_mean", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_is_contact_bad", new TableInfo.Column("err1_is_contact_bad", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_current_avg_diff", new TableInfo.Column("err1_current_avg_diff", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_th_sse_d_mean1", new TableInfo.Column("err1_th_sse_d_mean1", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_th_sse_d_mean2", new TableInfo.Column("err1_th_sse_d_mean2", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_th_sse_d_mean", new TableInfo.Column("err1_th_sse_d_mean", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_th_diff1", new TableInfo.Column("err1_th_diff1", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_th_diff2", new TableInfo.Column("err1_th_diff2", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_th_diff", new TableInfo.Column("err1_th_diff", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_n", new TableInfo.Column("err1_n", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_is_first0", new TableInfo.Column("err1_is_first0", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_is_first1", new TableInfo.Column("err1_is_first1", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err1_is_first2", new TableInfo.Column("err1_is_first2", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err2_cummax", new TableInfo.Column("err2_cummax", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err2_crt_current", new TableInfo.Column("err2_crt_current", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err2_crt_glu", new TableInfo.Column("err2_crt_glu", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err2_crt_alpha", new TableInfo.Column("err2_crt_alpha", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err2_crt_cv", new TableInfo.Column("err2_crt_cv", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err2_condi", new TableInfo.Column("err2_condi", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err345_min", new TableInfo.Column("err345_min", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err345_min_diff", new TableInfo.Column("err345_min_diff", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err345_range", new TableInfo.Column("err345_range", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err345_condi", new TableInfo.Column("err345_condi", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_cgm_prct", new TableInfo.Column("err6_cgm_prct", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_cgm_max", new TableInfo.Column("err6_cgm_max", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_cgm_slp", new TableInfo.Column("err6_cgm_slp", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_cal_g1", new TableInfo.Column("err6_cal_g1", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_cal_g2", new TableInfo.Column("err6_cal_g2", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_cgm_poly2", new TableInfo.Column("err6_cgm_poly2", "TEXT", false, 0, null, 1));
                _columnsDebugData.put("err6_condi", new TableInfo.Column("err6_condi", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysDebugData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDebugData = new HashSet<>(0);
                TableInfo _infoDebugData = new TableInfo("debug_data", _columnsDebugData, _foreignKeysDebugData, _indicesDebugData);
                TableInfo _existingDebugData = TableInfo.read(_db, "debug_data");
                if (!_infoDebugData.equals(_existingDebugData)) {
                    return new RoomOpenHelper.ValidationResult(false, "debug_data(com.albemex.airsdk.data.model.DebugData).\n Expected:\n" + _infoDebugData + "\n Found:\n" + _existingDebugData);
                }
                // The key column here is named index, not idx as in the other five tables.
                HashMap<String, TableInfo.Column> _columnsCsLog = new HashMap<>(5);
                _columnsCsLog.put("index", new TableInfo.Column("index", "INTEGER", false, 1, null, 1));
                _columnsCsLog.put("log_type", new TableInfo.Column("log_type", "TEXT", false, 0, null, 1));
                _columnsCsLog.put("event_at", new TableInfo.Column("event_at", "INTEGER", false, 0, null, 1));
                _columnsCsLog.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsCsLog.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysCsLog = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCsLog = new HashSet<>(0);
                TableInfo _infoCsLog = new TableInfo("csLog", _columnsCsLog, _foreignKeysCsLog, _indicesCsLog);
                TableInfo _existingCsLog = TableInfo.read(_db, "csLog");
                if (!_infoCsLog.equals(_existingCsLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "csLog(com.albemex.airsdk.data.model.CSLog).\n Expected:\n" + _infoCsLog + "\n Found:\n" + _existingCsLog);
                }
                // Reached only when all six tables matched; a valid result with no message lets
                // the open go on to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a97e1316bf4dd1e2c222e9b226f520d5", "497267537219a13fbe70094eef784926");
        // Registers the RoomOpenHelper as the callback, so SQLite's create, upgrade, downgrade and
        // open events reach the delegate above. The name comes from the configuration.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        // The configured factory decides which SQLite helper implementation actually opens the
        // file.
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Lists, for each DAO, the type converters it needs. Every list is empty, so none of these
     * DAOs needs a converter from the builder.
     */
    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
        _typeConvertersMap.put(CalibrationDao.class, Collections.emptyList());
        _typeConvertersMap.put(CgmDao.class, Collections.emptyList());
        _typeConvertersMap.put(CsLogDao.class, Collections.emptyList());
        _typeConvertersMap.put(DebugDataDao.class, Collections.emptyList());
        _typeConvertersMap.put(ArgumentDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Returns the CsLogDao held in the field csLogDao, built as CsLogDaoImpl. Uses
     * double-checked locking, so at most one instance exists per database object.
     */
    @Override // com.albemex.airsdk.data.db.AppDatabase
    public CsLogDao csLogDao() {
        CsLogDao _result;
        // Fast path: once the field is set, the volatile read returns it without taking the lock.
        if (this.csLogDao != null) {
            return this.csLogDao;
        }
        // Locks this database object, the same monitor every DAO getter uses, so first calls to
        // different getters also wait for each other.
        synchronized (this) {
            // Checked again under the lock, because another thread may have created the DAO
            // between the first check and acquiring the lock.
            if (this.csLogDao == null) {
                this.csLogDao = new CsLogDaoImpl(this);
            }
            // The value is copied while still holding the lock, so the method returns the instance
            // stored under that lock.
            _result = this.csLogDao;
        }
        return _result;
    }

    /**
     * Returns the CgmDao held in the field cgmDao, built as CgmDaoImpl. The locking is the
     * same as in csLogDao.
     */
    @Override // com.albemex.airsdk.data.db.AppDatabase
    public CgmDao cgmDao() {
        CgmDao _result;
        // Lock-free fast path once the DAO exists.
        if (this.cgmDao != null) {
            return this.cgmDao;
        }
        synchronized (this) {
            // Second check under the lock, so concurrent first calls end up sharing one
            // CgmDaoImpl.
            if (this.cgmDao == null) {
                this.cgmDao = new CgmDaoImpl(this);
            }
            _result = this.cgmDao;
        }
        return _result;
    }

    /**
     * Returns the ArgumentDao held in the field argumentDao, built as ArgumentDaoImpl. The locking is the
     * same as in csLogDao.
     */
    @Override // com.albemex.airsdk.data.db.AppDatabase
    public ArgumentDao argumentDao() {
        ArgumentDao _result;
        // Lock-free fast path once the DAO exists.
        if (this.argumentDao != null) {
            return this.argumentDao;
        }
        synchronized (this) {
            // Second check under the lock, so concurrent first calls end up sharing one
            // ArgumentDaoImpl.
            if (this.argumentDao == null) {
                this.argumentDao = new ArgumentDaoImpl(this);
            }
            _result = this.argumentDao;
        }
        return _result;
    }

    /**
     * Returns the DebugDataDao held in the field debugDataDao, built as DebugDataDaoImpl. The locking
     * is the same as in csLogDao.
     */
    @Override // com.albemex.airsdk.data.db.AppDatabase
    public DebugDataDao debugDataDao() {
        DebugDataDao _result;
        // Lock-free fast path once the DAO exists.
        if (this.debugDataDao != null) {
            return this.debugDataDao;
        }
        synchronized (this) {
            // Second check under the lock, so concurrent first calls end up sharing one
            // DebugDataDaoImpl.
            if (this.debugDataDao == null) {
                this.debugDataDao = new DebugDataDaoImpl(this);
            }
            _result = this.debugDataDao;
        }
        return _result;
    }

    /**
     * Returns the DeviceDao held in the field deviceDao, creating a DeviceDaoImpl on the first
     * call. It uses the same double-checked locking on this object as csLogDao, so at most one
     * instance exists per database object.
     */
    @Override // com.albemex.airsdk.data.db.AppDatabase
    public DeviceDao deviceDao() {
        DeviceDao _result;
        // Lock-free fast path once the DAO exists.
        if (this.deviceDao != null) {
            return this.deviceDao;
        }
        synchronized (this) {
            // Second check under the lock, so concurrent first calls end up sharing one
            // DeviceDaoImpl.
            if (this.deviceDao == null) {
                this.deviceDao = new DeviceDaoImpl(this);
            }
            _result = this.deviceDao;
        }
        return _result;
    }

    /**
     * Returns the CalibrationDao held in the field calibrationDao, built as CalibrationDaoImpl.
     * The locking is the same as in csLogDao.
     */
    @Override // com.albemex.airsdk.data.db.AppDatabase
    public CalibrationDao calibrationDao() {
        CalibrationDao _result;
        // Lock-free fast path once the DAO exists.
        if (this.calibrationDao != null) {
            return this.calibrationDao;
        }
        synchronized (this) {
            // Second check under the lock, so concurrent first calls end up sharing one
            // CalibrationDaoImpl.
            if (this.calibrationDao == null) {
                this.calibrationDao = new CalibrationDaoImpl(this);
            }
            _result = this.calibrationDao;
        }
        return _result;
    }
}
