/*
 * Stores sensor device rows in one SQLite table through Room and reads them back, either as full
 * SensorDeviceEntity rows or as CareSensAirSensor objects built from a subset of columns. Writes
 * go through one reusable insert-or-replace adapter and two shared delete statements, and each
 * write runs in its own transaction. Reads bind their argument into a pooled query, map the cursor
 * field by field with null checks, then close the cursor and release the query in finally blocks.
 * Rows whose is_current_connected_sensor equals 1 count as connected, and one query exposes such a
 * row as LiveData that Room re-runs when the table changes. Every method except
 * getConnectedDeviceLive first asserts that no suspending transaction is active.
 */
package app.cgm.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.SensorDeviceEntity;

import com.albemex.airsdk.interfaces.CareSensAirSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceDao over a single RoomDatabase. An instance holds only statement helpers bound
 * to that database, so one instance can serve repeated calls. The shared statements reuse their
 * compiled statement whenever it is not already in use.
 */
public final class DeviceDaoImpl implements DeviceDao {
  /**
   * Database that every query and transaction runs against. The adapter and the shared statements
   * are built on this same instance in the constructor, so all reads and writes share its
   * connection handling and its invalidation tracker.
   */
  public final RoomDatabase __db;

  /**
   * Writes one SensorDeviceEntity using the 49-column insert-or-replace statement. Its bind method
   * fills placeholders 1 to 49 in exactly the order of the column list returned by createQuery.
   */
  public final EntityInsertionAdapter<SensorDeviceEntity> __insertionAdapterOfSensorDeviceEntity;

  /**
   * Reusable statement that empties the table. It is acquired and released around each
   * deleteAllDevices call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement that deletes rows by serial. Its single placeholder is bound again on every
   * deleteDeviceBySerial call before it runs.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySerial;

  /**
   * Only creates the statement helpers and stores the database reference. Room calls createQuery
   * on a helper when it first compiles that helper's statement, so constructing the DAO runs no
   * SQL.
   */
  public DeviceDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter. createQuery supplies the SQL text, and bind copies one entity into the
    // compiled statement each time insert is called.
    this.__insertionAdapterOfSensorDeviceEntity = new EntityInsertionAdapter<SensorDeviceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE means that if the new row would break a uniqueness constraint, the
        // existing row is deleted and the new one written in its place. Inserting a device whose
        // key already exists therefore overwrites every column, including columns the new entity
        // leaves null. The table is named device here but Device in the other queries; SQLite
        // matches table names regardless of case, so both refer to the same table.
        return "INSERT OR REPLACE INTO `device` (`idx`,`serial`,`name`,`bluetooth_address`,`fw_revision`,`hw_revision`,`sw_revision`,`pinCode`,`model_number`,`manufacturer`,`connected_start_time`,`is_current_connected_sensor`,`sensor_start_time`,`sensor_expire_time`,`is_received_all`,`is_sensor_stabilized`,`is_initial_calibration_complete`,`adc_interval`,`data_count_per_set`,`eapp`,`vref`,`elapsed_time_sec`,`last_connection_time`,`mean_dc_5days`,`y_cept`,`slope100`,`slope`,`r2`,`t90`,`slope_ratio`,`barcode_sensor_input`,`cgm_interval`,`advertize_interval`,`advertize_duration`,`sensor_status`,`expiration_date`,`sensor_lot`,`sensor_id`,`sensor_stable_Interval`,`sensor_stable_time`,`age`,`allowed_list`,`sensor_info`,`sensor_info_string`,`minimum_value`,`maximum_value`,`c_library_version`,`algorithm_version`,`error_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each field follows one pattern. A null Java value binds SQL NULL. Otherwise the unboxed
      // value is bound by type: bindString for text, bindLong for Integer fields widened to long,
      // bindDouble for Double fields and bindBlob for the byte array. The index argument is the
      // 1-based position of the column in createQuery, so reordering either side shifts values
      // into the wrong columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, SensorDeviceEntity value) {
        // Position 1 is idx. getConnectedDevice and getConnectedDeviceLive sort on this column in
        // descending order, so the value written here decides which connected row they return.
        if (value.idx == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.idx);
        }
        // serial is the column that every by-serial method filters on. A row stored with a NULL
        // serial cannot be reached by those methods, because an SQL comparison with NULL is never
        // true.
        if (value.serial == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serial);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        // bluetooth_address is the column countByAddress matches against, together with the
        // connected flag.
        if (value.bluetoothAddress == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bluetoothAddress);
        }
        // The three revision fields are text. Each of them is returned both in the full entity and
        // in the CareSensAirSensor mapping.
        if (value.fwRevision == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fwRevision);
        }
        if (value.hwRevision == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.hwRevision);
        }
        if (value.swRevision == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.swRevision);
        }
        // pinCode is text. Every row-returning read in this class includes it, in both the
        // full-entity mapping and the CareSensAirSensor mapping.
        if (value.pinCode == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.pinCode);
        }
        if (value.modelNumber == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.modelNumber);
        }
        if (value.manufacturer == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.manufacturer);
        }
        // Several time and count fields start here, and they are Integer. bindLong widens each one
        // to long. The read paths bring them back with getInt, which returns the original value
        // unchanged because each one came from an Integer.
        if (value.connectedStartTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.connectedStartTime);
        }
        // is_current_connected_sensor is stored as a plain integer. The connected-device queries
        // test it for equality with 1, so only the value 1 marks a row as connected; 0, any other
        // number and NULL all leave the row out.
        if (value.isCurrentConnectedSensor == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.isCurrentConnectedSensor);
        }
        // Start and expire times are Integer fields. A null value leaves the column NULL rather
        // than 0, and the read paths turn NULL back into null.
        if (value.sensorStartTime == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.sensorStartTime);
        }
        if (value.sensorExpireTime == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.sensorExpireTime);
        }
        // Positions 15 to 17 are flag-like Integer fields. This class never interprets them; it
        // only copies them in and out.
        if (value.isReceivedAll == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.isReceivedAll);
        }
        if (value.isSensorStabilized == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.isSensorStabilized);
        }
        if (value.isInitialCalibrationComplete == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isInitialCalibrationComplete);
        }
        // adc_interval and data_count_per_set are integers that only the full-entity reads return.
        // The CareSensAirSensor queries do not select them.
        if (value.adcInterval == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.adcInterval);
        }
        if (value.dataCountPerSet == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.dataCountPerSet);
        }
        // eapp and vref are the first Double fields. bindDouble writes them as floating-point
        // values, and the read paths read them back with getDouble.
        if (value.eapp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.eapp);
        }
        if (value.vref == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.vref);
        }
        // elapsed_time_sec is an Integer bound with bindLong. Neither CareSensAirSensor query
        // selects it.
        if (value.elapsedTimeSec == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.elapsedTimeSec);
        }
        // last_connection_time is one of the values that getConnectedSensor and getSensorList also
        // copy into CareSensAirSensor.
        if (value.lastConnectionTime == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.lastConnectionTime);
        }
        // Positions 24 to 30 are Double fields bound in column order: mean_dc_5days, y_cept,
        // slope100, slope, r2, t90 and slope_ratio. The CareSensAirSensor queries select none of
        // them, so these values reach callers only through the full-entity reads.
        if (value.meanDc5days == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindDouble(24, value.meanDc5days);
        }
        if (value.yCept == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.yCept);
        }
        if (value.slope100 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.slope100);
        }
        if (value.slope == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.slope);
        }
        if (value.r2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.r2);
        }
        if (value.t90 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindDouble(29, value.t90);
        }
        if (value.slopeRatio == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.slopeRatio);
        }
        // barcode_sensor_input is text. Like the Double group above, it is kept only in the full
        // entity.
        if (value.barcodeSensorInput == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.barcodeSensorInput);
        }
        // Positions 32 to 35 are Integer values. All four (cgm_interval, advertize_interval,
        // advertize_duration and sensor_status) are also part of the column subset that the
        // CareSensAirSensor queries select.
        if (value.cgmInterval == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.cgmInterval);
        }
        if (value.advertizeInterval == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.advertizeInterval);
        }
        if (value.advertizeDuration == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.advertizeDuration);
        }
        if (value.sensorStatus == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.sensorStatus);
        }
        // expiration_date is stored as text, unlike the integer sensor_expire_time. It is written
        // and read back as whatever string the entity holds.
        if (value.expirationDate == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.expirationDate);
        }
        if (value.sensorLot == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.sensorLot);
        }
        // sensor_lot and sensor_id are text, and both appear in the CareSensAirSensor column list.
        if (value.sensorId == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.sensorId);
        }
        // The column for this field is spelled sensor_stable_Interval, with an upper-case I. Every
        // read path looks it up under that same spelling.
        if (value.sensorStableInterval == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.sensorStableInterval);
        }
        if (value.sensorStableTime == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.sensorStableTime);
        }
        // age and the two sensor-stable fields are also copied into CareSensAirSensor by the
        // sensor queries.
        if (value.age == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.age);
        }
        if (value.allowedList == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.allowedList);
        }
        // sensor_info is the only blob column in the table. Only the full-entity reads return it,
        // through getBlob.
        if (value.sensorInfo == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindBlob(43, value.sensorInfo);
        }
        // sensor_info_string is a separate text column. The CareSensAirSensor queries carry this
        // column, not the blob.
        if (value.sensorInfoString == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.sensorInfoString);
        }
        // minimum_value and maximum_value are Double fields that the CareSensAirSensor mapping
        // shares.
        if (value.minimumValue == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindDouble(45, value.minimumValue);
        }
        if (value.maximumValue == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindDouble(46, value.maximumValue);
        }
        // c_library_version is bound as an integer, while algorithm_version at position 48 is
        // text. Only algorithm_version appears in the CareSensAirSensor queries.
        if (value.cLibraryVersion == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, value.cLibraryVersion);
        }
        if (value.algorithmVersion == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.algorithmVersion);
        }
        // error_count fills the last of the 49 placeholders. Adding a column means extending the
        // column list, the VALUES tuple and this method together, at the same position in all
        // three.
        if (value.errorCount == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindLong(49, value.errorCount);
        }
      }
    };
    // Shared statement that deletes every row. Its SQL has no placeholders, so it runs without
    // binding anything.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A DELETE without WHERE removes every row of the table. On a table that is already empty
        // it succeeds and changes nothing.
        final String _query = "DELETE FROM Device";
        return _query;
      }
    };
    // Shared statement that deletes rows by serial. Its single placeholder is bound afresh on each
    // use.
    this.__preparedStmtOfDeleteBySerial = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every row whose serial equals the bound value is removed, so all duplicates of one
        // serial go at once.
        final String _query = "DELETE FROM Device WHERE serial = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one entity inside its own transaction. If insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back, so no partial row remains. Because the
   * statement is INSERT OR REPLACE, calling this again for an existing key overwrites that row
   * instead of failing. Room's invalidation tracker sees the change to the table, and that is what
   * makes getConnectedDeviceLive run its query again.
   */
  @Override
  public void insertDevice(final SensorDeviceEntity sensorDevice) {
    // Room rejects a blocking database call made while a suspending transaction is active, and
    // throws here in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSensorDeviceEntity.insert(sensorDevice);
      // Marks the transaction for commit. It must stay after insert, so that an exception thrown
      // by insert leaves the transaction unmarked.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked and rolls back otherwise. Running in finally means
      // the transaction is closed on every path.
      __db.endTransaction();
    }
  }

  /**
   * Empties the table inside a transaction, using the shared clear statement. The statement is
   * acquired before the transaction starts and released only after it ends, so no other caller
   * receives this compiled statement while it is in use.
   */
  @Override
  public void deleteAllDevices() {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free, or compiles a new one when
    // it is not. Every acquire must be paired with the release in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the result is discarded. A
      // caller therefore cannot tell whether the table was empty or full.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is handed back even when the delete
      // throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Removes the rows that match serial, in one transaction. A null serial is bound as SQL NULL,
   * and serial = NULL is never true, so a null argument deletes nothing. It does not delete rows
   * whose serial is NULL.
   */
  @Override
  public void deleteDeviceBySerial(final String serial) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySerial.acquire();
    // Placeholders are numbered from 1. This query has only one, so the index stays 1.
    int _argIndex = 1;
    if (serial == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serial);
    }
    // Binding happens before the transaction begins; only the execution and the commit run inside
    // it.
    __db.beginTransaction();
    try {
      // For example, with rows whose serials are A, A and B, binding A removes two rows and leaves
      // B.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySerial.release(_stmt);
    }
  }

  /**
   * Returns the full entity for a serial, or null when no row matches. The query object comes from
   * Room's pool, and the cursor is mapped column by column. If several rows share the serial, only
   * the first row the cursor yields is mapped; with no ORDER BY, SQLite does not fix which row
   * that is.
   */
  @Override
  public SensorDeviceEntity getDeviceBySerial(final String serial) {
    final String _sql = "SELECT * FROM Device WHERE serial = ?";
    // The second argument is the number of placeholders. It must equal the number of ? in the SQL,
    // which is 1 here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serial binds SQL NULL, which no row can equal, so the method then returns null.
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false and no cancellation signal is passed. The cursor is read directly, and
    // nothing outside this call can cancel the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is missing. Because this runs before moveToFirst, a table that lacks
      // any of these columns fails even when no row matches.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_address");
      final int _cursorIndexOfFwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_revision");
      final int _cursorIndexOfHwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_revision");
      final int _cursorIndexOfSwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_revision");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfConnectedStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_start_time");
      final int _cursorIndexOfIsCurrentConnectedSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_connected_sensor");
      final int _cursorIndexOfSensorStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_start_time");
      final int _cursorIndexOfSensorExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_expire_time");
      final int _cursorIndexOfIsReceivedAll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_received_all");
      final int _cursorIndexOfIsSensorStabilized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sensor_stabilized");
      final int _cursorIndexOfIsInitialCalibrationComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_calibration_complete");
      final int _cursorIndexOfAdcInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "adc_interval");
      final int _cursorIndexOfDataCountPerSet = CursorUtil.getColumnIndexOrThrow(_cursor, "data_count_per_set");
      final int _cursorIndexOfEapp = CursorUtil.getColumnIndexOrThrow(_cursor, "eapp");
      final int _cursorIndexOfVref = CursorUtil.getColumnIndexOrThrow(_cursor, "vref");
      final int _cursorIndexOfElapsedTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_time_sec");
      final int _cursorIndexOfLastConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connection_time");
      final int _cursorIndexOfMeanDc5days = CursorUtil.getColumnIndexOrThrow(_cursor, "mean_dc_5days");
      final int _cursorIndexOfYIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "y_cept");
      final int _cursorIndexOfSlope100 = CursorUtil.getColumnIndexOrThrow(_cursor, "slope100");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "r2");
      final int _cursorIndexOfT90 = CursorUtil.getColumnIndexOrThrow(_cursor, "t90");
      final int _cursorIndexOfSlopeRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_ratio");
      final int _cursorIndexOfBarcodeSensorInput = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_sensor_input");
      final int _cursorIndexOfCgmInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "cgm_interval");
      final int _cursorIndexOfAdvertizeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_interval");
      final int _cursorIndexOfAdvertizeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_duration");
      final int _cursorIndexOfSensorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_status");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfSensorLot = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_lot");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_id");
      final int _cursorIndexOfSensorStableInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_Interval");
      final int _cursorIndexOfSensorStableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_time");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfAllowedList = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_list");
      final int _cursorIndexOfSensorInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info");
      final int _cursorIndexOfSensorInfoString = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info_string");
      final int _cursorIndexOfMinimumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_value");
      final int _cursorIndexOfMaximumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_value");
      final int _cursorIndexOfCLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "c_library_version");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm_version");
      final int _cursorIndexOfErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "error_count");
      final SensorDeviceEntity _result;
      // moveToFirst returns false for an empty result, which leads to the null return in the else
      // branch. When it returns true, every field of the new entity is set explicitly, and NULL
      // columns are set to null.
      if(_cursor.moveToFirst()) {
        _result = new SensorDeviceEntity();
        // Every column follows the same pattern: isNull chooses between null and the typed getter.
        // A NULL column therefore becomes a null field rather than whatever number the getter
        // would produce for NULL.
        if (_cursor.isNull(_cursorIndexOfIdx)) {
          _result.idx = null;
        } else {
          _result.idx = _cursor.getInt(_cursorIndexOfIdx);
        }
        // The serial read back always equals the bound argument, because only matching rows pass
        // the WHERE clause.
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _result.serial = null;
        } else {
          _result.serial = _cursor.getString(_cursorIndexOfSerial);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
          _result.bluetoothAddress = null;
        } else {
          _result.bluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFwRevision)) {
          _result.fwRevision = null;
        } else {
          _result.fwRevision = _cursor.getString(_cursorIndexOfFwRevision);
        }
        if (_cursor.isNull(_cursorIndexOfHwRevision)) {
          _result.hwRevision = null;
        } else {
          _result.hwRevision = _cursor.getString(_cursorIndexOfHwRevision);
        }
        if (_cursor.isNull(_cursorIndexOfSwRevision)) {
          _result.swRevision = null;
        } else {
          _result.swRevision = _cursor.getString(_cursorIndexOfSwRevision);
        }
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _result.pinCode = null;
        } else {
          _result.pinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _result.modelNumber = null;
        } else {
          _result.modelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        }
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _result.manufacturer = null;
        } else {
          _result.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        // Integer columns are read with getInt. They were written from Integer fields, so every
        // stored value fits in an int.
        if (_cursor.isNull(_cursorIndexOfConnectedStartTime)) {
          _result.connectedStartTime = null;
        } else {
          _result.connectedStartTime = _cursor.getInt(_cursorIndexOfConnectedStartTime);
        }
        if (_cursor.isNull(_cursorIndexOfIsCurrentConnectedSensor)) {
          _result.isCurrentConnectedSensor = null;
        } else {
          _result.isCurrentConnectedSensor = _cursor.getInt(_cursorIndexOfIsCurrentConnectedSensor);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStartTime)) {
          _result.sensorStartTime = null;
        } else {
          _result.sensorStartTime = _cursor.getInt(_cursorIndexOfSensorStartTime);
        }
        if (_cursor.isNull(_cursorIndexOfSensorExpireTime)) {
          _result.sensorExpireTime = null;
        } else {
          _result.sensorExpireTime = _cursor.getInt(_cursorIndexOfSensorExpireTime);
        }
        if (_cursor.isNull(_cursorIndexOfIsReceivedAll)) {
          _result.isReceivedAll = null;
        } else {
          _result.isReceivedAll = _cursor.getInt(_cursorIndexOfIsReceivedAll);
        }
        if (_cursor.isNull(_cursorIndexOfIsSensorStabilized)) {
          _result.isSensorStabilized = null;
        } else {
          _result.isSensorStabilized = _cursor.getInt(_cursorIndexOfIsSensorStabilized);
        }
        if (_cursor.isNull(_cursorIndexOfIsInitialCalibrationComplete)) {
          _result.isInitialCalibrationComplete = null;
        } else {
          _result.isInitialCalibrationComplete = _cursor.getInt(_cursorIndexOfIsInitialCalibrationComplete);
        }
        if (_cursor.isNull(_cursorIndexOfAdcInterval)) {
          _result.adcInterval = null;
        } else {
          _result.adcInterval = _cursor.getInt(_cursorIndexOfAdcInterval);
        }
        if (_cursor.isNull(_cursorIndexOfDataCountPerSet)) {
          _result.dataCountPerSet = null;
        } else {
          _result.dataCountPerSet = _cursor.getInt(_cursorIndexOfDataCountPerSet);
        }
        // Double columns use getDouble, which matches the bindDouble calls in the insert adapter.
        if (_cursor.isNull(_cursorIndexOfEapp)) {
          _result.eapp = null;
        } else {
          _result.eapp = _cursor.getDouble(_cursorIndexOfEapp);
        }
        if (_cursor.isNull(_cursorIndexOfVref)) {
          _result.vref = null;
        } else {
          _result.vref = _cursor.getDouble(_cursorIndexOfVref);
        }
        if (_cursor.isNull(_cursorIndexOfElapsedTimeSec)) {
          _result.elapsedTimeSec = null;
        } else {
          _result.elapsedTimeSec = _cursor.getInt(_cursorIndexOfElapsedTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfLastConnectionTime)) {
          _result.lastConnectionTime = null;
        } else {
          _result.lastConnectionTime = _cursor.getInt(_cursorIndexOfLastConnectionTime);
        }
        if (_cursor.isNull(_cursorIndexOfMeanDc5days)) {
          _result.meanDc5days = null;
        } else {
          _result.meanDc5days = _cursor.getDouble(_cursorIndexOfMeanDc5days);
        }
        if (_cursor.isNull(_cursorIndexOfYIntercept)) {
          _result.yCept = null;
        } else {
          _result.yCept = _cursor.getDouble(_cursorIndexOfYIntercept);
        }
        if (_cursor.isNull(_cursorIndexOfSlope100)) {
          _result.slope100 = null;
        } else {
          _result.slope100 = _cursor.getDouble(_cursorIndexOfSlope100);
        }
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _result.slope = null;
        } else {
          _result.slope = _cursor.getDouble(_cursorIndexOfSlope);
        }
        if (_cursor.isNull(_cursorIndexOfR2)) {
          _result.r2 = null;
        } else {
          _result.r2 = _cursor.getDouble(_cursorIndexOfR2);
        }
        if (_cursor.isNull(_cursorIndexOfT90)) {
          _result.t90 = null;
        } else {
          _result.t90 = _cursor.getDouble(_cursorIndexOfT90);
        }
        if (_cursor.isNull(_cursorIndexOfSlopeRatio)) {
          _result.slopeRatio = null;
        } else {
          _result.slopeRatio = _cursor.getDouble(_cursorIndexOfSlopeRatio);
        }
        if (_cursor.isNull(_cursorIndexOfBarcodeSensorInput)) {
          _result.barcodeSensorInput = null;
        } else {
          _result.barcodeSensorInput = _cursor.getString(_cursorIndexOfBarcodeSensorInput);
        }
        if (_cursor.isNull(_cursorIndexOfCgmInterval)) {
          _result.cgmInterval = null;
        } else {
          _result.cgmInterval = _cursor.getInt(_cursorIndexOfCgmInterval);
        }
        if (_cursor.isNull(_cursorIndexOfAdvertizeInterval)) {
          _result.advertizeInterval = null;
        } else {
          _result.advertizeInterval = _cursor.getInt(_cursorIndexOfAdvertizeInterval);
        }
        if (_cursor.isNull(_cursorIndexOfAdvertizeDuration)) {
          _result.advertizeDuration = null;
        } else {
          _result.advertizeDuration = _cursor.getInt(_cursorIndexOfAdvertizeDuration);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStatus)) {
          _result.sensorStatus = null;
        } else {
          _result.sensorStatus = _cursor.getInt(_cursorIndexOfSensorStatus);
        }
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _result.expirationDate = null;
        } else {
          _result.expirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        if (_cursor.isNull(_cursorIndexOfSensorLot)) {
          _result.sensorLot = null;
        } else {
          _result.sensorLot = _cursor.getString(_cursorIndexOfSensorLot);
        }
        if (_cursor.isNull(_cursorIndexOfSensorId)) {
          _result.sensorId = null;
        } else {
          _result.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStableInterval)) {
          _result.sensorStableInterval = null;
        } else {
          _result.sensorStableInterval = _cursor.getInt(_cursorIndexOfSensorStableInterval);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStableTime)) {
          _result.sensorStableTime = null;
        } else {
          _result.sensorStableTime = _cursor.getInt(_cursorIndexOfSensorStableTime);
        }
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _result.age = null;
        } else {
          _result.age = _cursor.getInt(_cursorIndexOfAge);
        }
        if (_cursor.isNull(_cursorIndexOfAllowedList)) {
          _result.allowedList = null;
        } else {
          _result.allowedList = _cursor.getInt(_cursorIndexOfAllowedList);
        }
        // The blob column is read with getBlob, which returns a byte array for it.
        if (_cursor.isNull(_cursorIndexOfSensorInfo)) {
          _result.sensorInfo = null;
        } else {
          _result.sensorInfo = _cursor.getBlob(_cursorIndexOfSensorInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSensorInfoString)) {
          _result.sensorInfoString = null;
        } else {
          _result.sensorInfoString = _cursor.getString(_cursorIndexOfSensorInfoString);
        }
        if (_cursor.isNull(_cursorIndexOfMinimumValue)) {
          _result.minimumValue = null;
        } else {
          _result.minimumValue = _cursor.getDouble(_cursorIndexOfMinimumValue);
        }
        if (_cursor.isNull(_cursorIndexOfMaximumValue)) {
          _result.maximumValue = null;
        } else {
          _result.maximumValue = _cursor.getDouble(_cursorIndexOfMaximumValue);
        }
        if (_cursor.isNull(_cursorIndexOfCLibraryVersion)) {
          _result.cLibraryVersion = null;
        } else {
          _result.cLibraryVersion = _cursor.getInt(_cursorIndexOfCLibraryVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAlgorithmVersion)) {
          _result.algorithmVersion = null;
        } else {
          _result.algorithmVersion = _cursor.getString(_cursorIndexOfAlgorithmVersion);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCount)) {
          _result.errorCount = null;
        } else {
          _result.errorCount = _cursor.getInt(_cursorIndexOfErrorCount);
        }
      } else {
        // When no row matches, the result is null, not an empty entity, so callers must check for
        // it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both happen even if a
      // column lookup throws. release returns the query object to Room's pool for reuse, so
      // nothing may touch it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows that have the given serial. A null serial binds NULL and produces 0. For
   * example, rows with serials A, A and B give 2 for A and 0 for C.
   */
  @Override
  public int countBySerial(final String serial) {
    final String _sql = "SELECT count(*) as count FROM Device WHERE serial = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the count alias. Reading it by position works because the query selects a
        // single column. count(*) always yields exactly one row, so the else branch returning 0 is
        // only a fallback.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the connected row with the highest idx, or null when no row has the flag set. For
   * example, rows idx 3 and 7 both flagged 1, plus idx 9 flagged 0, give idx 7. SQLite sorts NULL
   * lowest, so under DESC a flagged row with a NULL idx comes last and is returned only when it is
   * the only flagged row.
   */
  @Override
  public SensorDeviceEntity getConnectedDevice() {
    final String _sql = "SELECT * FROM Device WHERE " +
            "is_current_connected_sensor = 1 ORDER BY idx DESC LIMIT 1";
    // The SQL has no placeholders, so the argument count is 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The SELECT * must yield every column looked up below, or the lookup throws before any row
      // is read.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_address");
      final int _cursorIndexOfFwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_revision");
      final int _cursorIndexOfHwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_revision");
      final int _cursorIndexOfSwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_revision");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfConnectedStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_start_time");
      final int _cursorIndexOfIsCurrentConnectedSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_connected_sensor");
      final int _cursorIndexOfSensorStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_start_time");
      final int _cursorIndexOfSensorExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_expire_time");
      final int _cursorIndexOfIsReceivedAll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_received_all");
      final int _cursorIndexOfIsSensorStabilized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sensor_stabilized");
      final int _cursorIndexOfIsInitialCalibrationComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_calibration_complete");
      final int _cursorIndexOfAdcInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "adc_interval");
      final int _cursorIndexOfDataCountPerSet = CursorUtil.getColumnIndexOrThrow(_cursor, "data_count_per_set");
      final int _cursorIndexOfEapp = CursorUtil.getColumnIndexOrThrow(_cursor, "eapp");
      final int _cursorIndexOfVref = CursorUtil.getColumnIndexOrThrow(_cursor, "vref");
      final int _cursorIndexOfElapsedTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_time_sec");
      final int _cursorIndexOfLastConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connection_time");
      final int _cursorIndexOfMeanDc5days = CursorUtil.getColumnIndexOrThrow(_cursor, "mean_dc_5days");
      final int _cursorIndexOfYIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "y_cept");
      final int _cursorIndexOfSlope100 = CursorUtil.getColumnIndexOrThrow(_cursor, "slope100");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "r2");
      final int _cursorIndexOfT90 = CursorUtil.getColumnIndexOrThrow(_cursor, "t90");
      final int _cursorIndexOfSlopeRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_ratio");
      final int _cursorIndexOfBarcodeSensorInput = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_sensor_input");
      final int _cursorIndexOfCgmInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "cgm_interval");
      final int _cursorIndexOfAdvertizeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_interval");
      final int _cursorIndexOfAdvertizeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_duration");
      final int _cursorIndexOfSensorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_status");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfSensorLot = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_lot");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_id");
      final int _cursorIndexOfSensorStableInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_Interval");
      final int _cursorIndexOfSensorStableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_time");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfAllowedList = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_list");
      final int _cursorIndexOfSensorInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info");
      final int _cursorIndexOfSensorInfoString = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info_string");
      final int _cursorIndexOfMinimumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_value");
      final int _cursorIndexOfMaximumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_value");
      final int _cursorIndexOfCLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "c_library_version");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm_version");
      final int _cursorIndexOfErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "error_count");
      final SensorDeviceEntity _result;
      // LIMIT 1 allows at most one row, so moveToFirst is the only cursor move needed.
      if(_cursor.moveToFirst()) {
        _result = new SensorDeviceEntity();
        // The idx read here is the largest among the flagged rows, because of the descending ORDER
        // BY.
        if (_cursor.isNull(_cursorIndexOfIdx)) {
          _result.idx = null;
        } else {
          _result.idx = _cursor.getInt(_cursorIndexOfIdx);
        }
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _result.serial = null;
        } else {
          _result.serial = _cursor.getString(_cursorIndexOfSerial);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
          _result.bluetoothAddress = null;
        } else {
          _result.bluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
        }
        if (_cursor.isNull(_cursorIndexOfFwRevision)) {
          _result.fwRevision = null;
        } else {
          _result.fwRevision = _cursor.getString(_cursorIndexOfFwRevision);
        }
        if (_cursor.isNull(_cursorIndexOfHwRevision)) {
          _result.hwRevision = null;
        } else {
          _result.hwRevision = _cursor.getString(_cursorIndexOfHwRevision);
        }
        if (_cursor.isNull(_cursorIndexOfSwRevision)) {
          _result.swRevision = null;
        } else {
          _result.swRevision = _cursor.getString(_cursorIndexOfSwRevision);
        }
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _result.pinCode = null;
        } else {
          _result.pinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _result.modelNumber = null;
        } else {
          _result.modelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        }
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _result.manufacturer = null;
        } else {
          _result.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfConnectedStartTime)) {
          _result.connectedStartTime = null;
        } else {
          _result.connectedStartTime = _cursor.getInt(_cursorIndexOfConnectedStartTime);
        }
        // For the returned row this field always reads back as 1, because the WHERE clause keeps
        // only rows flagged 1.
        if (_cursor.isNull(_cursorIndexOfIsCurrentConnectedSensor)) {
          _result.isCurrentConnectedSensor = null;
        } else {
          _result.isCurrentConnectedSensor = _cursor.getInt(_cursorIndexOfIsCurrentConnectedSensor);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStartTime)) {
          _result.sensorStartTime = null;
        } else {
          _result.sensorStartTime = _cursor.getInt(_cursorIndexOfSensorStartTime);
        }
        if (_cursor.isNull(_cursorIndexOfSensorExpireTime)) {
          _result.sensorExpireTime = null;
        } else {
          _result.sensorExpireTime = _cursor.getInt(_cursorIndexOfSensorExpireTime);
        }
        if (_cursor.isNull(_cursorIndexOfIsReceivedAll)) {
          _result.isReceivedAll = null;
        } else {
          _result.isReceivedAll = _cursor.getInt(_cursorIndexOfIsReceivedAll);
        }
        if (_cursor.isNull(_cursorIndexOfIsSensorStabilized)) {
          _result.isSensorStabilized = null;
        } else {
          _result.isSensorStabilized = _cursor.getInt(_cursorIndexOfIsSensorStabilized);
        }
        if (_cursor.isNull(_cursorIndexOfIsInitialCalibrationComplete)) {
          _result.isInitialCalibrationComplete = null;
        } else {
          _result.isInitialCalibrationComplete = _cursor.getInt(_cursorIndexOfIsInitialCalibrationComplete);
        }
        if (_cursor.isNull(_cursorIndexOfAdcInterval)) {
          _result.adcInterval = null;
        } else {
          _result.adcInterval = _cursor.getInt(_cursorIndexOfAdcInterval);
        }
        if (_cursor.isNull(_cursorIndexOfDataCountPerSet)) {
          _result.dataCountPerSet = null;
        } else {
          _result.dataCountPerSet = _cursor.getInt(_cursorIndexOfDataCountPerSet);
        }
        if (_cursor.isNull(_cursorIndexOfEapp)) {
          _result.eapp = null;
        } else {
          _result.eapp = _cursor.getDouble(_cursorIndexOfEapp);
        }
        if (_cursor.isNull(_cursorIndexOfVref)) {
          _result.vref = null;
        } else {
          _result.vref = _cursor.getDouble(_cursorIndexOfVref);
        }
        if (_cursor.isNull(_cursorIndexOfElapsedTimeSec)) {
          _result.elapsedTimeSec = null;
        } else {
          _result.elapsedTimeSec = _cursor.getInt(_cursorIndexOfElapsedTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfLastConnectionTime)) {
          _result.lastConnectionTime = null;
        } else {
          _result.lastConnectionTime = _cursor.getInt(_cursorIndexOfLastConnectionTime);
        }
        if (_cursor.isNull(_cursorIndexOfMeanDc5days)) {
          _result.meanDc5days = null;
        } else {
          _result.meanDc5days = _cursor.getDouble(_cursorIndexOfMeanDc5days);
        }
        if (_cursor.isNull(_cursorIndexOfYIntercept)) {
          _result.yCept = null;
        } else {
          _result.yCept = _cursor.getDouble(_cursorIndexOfYIntercept);
        }
        if (_cursor.isNull(_cursorIndexOfSlope100)) {
          _result.slope100 = null;
        } else {
          _result.slope100 = _cursor.getDouble(_cursorIndexOfSlope100);
        }
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _result.slope = null;
        } else {
          _result.slope = _cursor.getDouble(_cursorIndexOfSlope);
        }
        if (_cursor.isNull(_cursorIndexOfR2)) {
          _result.r2 = null;
        } else {
          _result.r2 = _cursor.getDouble(_cursorIndexOfR2);
        }
        if (_cursor.isNull(_cursorIndexOfT90)) {
          _result.t90 = null;
        } else {
          _result.t90 = _cursor.getDouble(_cursorIndexOfT90);
        }
        if (_cursor.isNull(_cursorIndexOfSlopeRatio)) {
          _result.slopeRatio = null;
        } else {
          _result.slopeRatio = _cursor.getDouble(_cursorIndexOfSlopeRatio);
        }
        if (_cursor.isNull(_cursorIndexOfBarcodeSensorInput)) {
          _result.barcodeSensorInput = null;
        } else {
          _result.barcodeSensorInput = _cursor.getString(_cursorIndexOfBarcodeSensorInput);
        }
        if (_cursor.isNull(_cursorIndexOfCgmInterval)) {
          _result.cgmInterval = null;
        } else {
          _result.cgmInterval = _cursor.getInt(_cursorIndexOfCgmInterval);
        }
        if (_cursor.isNull(_cursorIndexOfAdvertizeInterval)) {
          _result.advertizeInterval = null;
        } else {
          _result.advertizeInterval = _cursor.getInt(_cursorIndexOfAdvertizeInterval);
        }
        if (_cursor.isNull(_cursorIndexOfAdvertizeDuration)) {
          _result.advertizeDuration = null;
        } else {
          _result.advertizeDuration = _cursor.getInt(_cursorIndexOfAdvertizeDuration);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStatus)) {
          _result.sensorStatus = null;
        } else {
          _result.sensorStatus = _cursor.getInt(_cursorIndexOfSensorStatus);
        }
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _result.expirationDate = null;
        } else {
          _result.expirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        if (_cursor.isNull(_cursorIndexOfSensorLot)) {
          _result.sensorLot = null;
        } else {
          _result.sensorLot = _cursor.getString(_cursorIndexOfSensorLot);
        }
        if (_cursor.isNull(_cursorIndexOfSensorId)) {
          _result.sensorId = null;
        } else {
          _result.sensorId = _cursor.getString(_cursorIndexOfSensorId);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStableInterval)) {
          _result.sensorStableInterval = null;
        } else {
          _result.sensorStableInterval = _cursor.getInt(_cursorIndexOfSensorStableInterval);
        }
        if (_cursor.isNull(_cursorIndexOfSensorStableTime)) {
          _result.sensorStableTime = null;
        } else {
          _result.sensorStableTime = _cursor.getInt(_cursorIndexOfSensorStableTime);
        }
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _result.age = null;
        } else {
          _result.age = _cursor.getInt(_cursorIndexOfAge);
        }
        if (_cursor.isNull(_cursorIndexOfAllowedList)) {
          _result.allowedList = null;
        } else {
          _result.allowedList = _cursor.getInt(_cursorIndexOfAllowedList);
        }
        if (_cursor.isNull(_cursorIndexOfSensorInfo)) {
          _result.sensorInfo = null;
        } else {
          _result.sensorInfo = _cursor.getBlob(_cursorIndexOfSensorInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSensorInfoString)) {
          _result.sensorInfoString = null;
        } else {
          _result.sensorInfoString = _cursor.getString(_cursorIndexOfSensorInfoString);
        }
        if (_cursor.isNull(_cursorIndexOfMinimumValue)) {
          _result.minimumValue = null;
        } else {
          _result.minimumValue = _cursor.getDouble(_cursorIndexOfMinimumValue);
        }
        if (_cursor.isNull(_cursorIndexOfMaximumValue)) {
          _result.maximumValue = null;
        } else {
          _result.maximumValue = _cursor.getDouble(_cursorIndexOfMaximumValue);
        }
        if (_cursor.isNull(_cursorIndexOfCLibraryVersion)) {
          _result.cLibraryVersion = null;
        } else {
          _result.cLibraryVersion = _cursor.getInt(_cursorIndexOfCLibraryVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAlgorithmVersion)) {
          _result.algorithmVersion = null;
        } else {
          _result.algorithmVersion = _cursor.getString(_cursorIndexOfAlgorithmVersion);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCount)) {
          _result.errorCount = null;
        } else {
          _result.errorCount = _cursor.getInt(_cursorIndexOfErrorCount);
        }
      } else {
        // The result is null when no row is flagged, for example right after deleteAllDevices.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows that match the Bluetooth address and also carry the connected flag 1. A row with
   * the same address but flag 0 is not counted. For example, address X on two rows, one flagged 1
   * and one flagged 0, gives 1. A null address binds NULL and gives 0.
   */
  @Override
  public int countByAddress(final String bleAddress) {
    final String _sql = "SELECT count(*) as count FROM Device WHERE bluetooth_address = ? AND is_current_connected_sensor = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bleAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // count(*) yields one row, so this branch is the normal path and the value is 0 or more.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData for the same row that getConnectedDevice selects. Room's invalidation tracker
   * runs the callable again whenever a write through this database touches the Device table, and
   * the LiveData then emits the new result, which may be null. The query runs only while the
   * LiveData has active observers, and it runs on Room's query executor rather than on the calling
   * thread.
   */
  @Override
  public LiveData<SensorDeviceEntity> getConnectedDeviceLive() {
    final String _sql = "SELECT * FROM Device WHERE " +
            "is_current_connected_sensor = 1 ORDER BY idx DESC LIMIT 1";
    // The query object is acquired once here and reused for every run of call(), so call() does
    // not release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists the tables to watch. The false argument means the callable runs
    // without a surrounding transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Device"}, false, new Callable<SensorDeviceEntity>() {
      @Override
      public SensorDeviceEntity call() throws Exception {
        // Nothing is bound, because the SQL has no placeholders, so the same statement serves each
        // run unchanged.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved again on every run, because each run opens a new cursor.
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_address");
          final int _cursorIndexOfFwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_revision");
          final int _cursorIndexOfHwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_revision");
          final int _cursorIndexOfSwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_revision");
          final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
          final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfConnectedStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connected_start_time");
          final int _cursorIndexOfIsCurrentConnectedSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_connected_sensor");
          final int _cursorIndexOfSensorStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_start_time");
          final int _cursorIndexOfSensorExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_expire_time");
          final int _cursorIndexOfIsReceivedAll = CursorUtil.getColumnIndexOrThrow(_cursor, "is_received_all");
          final int _cursorIndexOfIsSensorStabilized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sensor_stabilized");
          final int _cursorIndexOfIsInitialCalibrationComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_initial_calibration_complete");
          final int _cursorIndexOfAdcInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "adc_interval");
          final int _cursorIndexOfDataCountPerSet = CursorUtil.getColumnIndexOrThrow(_cursor, "data_count_per_set");
          final int _cursorIndexOfEapp = CursorUtil.getColumnIndexOrThrow(_cursor, "eapp");
          final int _cursorIndexOfVref = CursorUtil.getColumnIndexOrThrow(_cursor, "vref");
          final int _cursorIndexOfElapsedTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "elapsed_time_sec");
          final int _cursorIndexOfLastConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connection_time");
          final int _cursorIndexOfMeanDc5days = CursorUtil.getColumnIndexOrThrow(_cursor, "mean_dc_5days");
          final int _cursorIndexOfYIntercept = CursorUtil.getColumnIndexOrThrow(_cursor, "y_cept");
          final int _cursorIndexOfSlope100 = CursorUtil.getColumnIndexOrThrow(_cursor, "slope100");
          final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
          final int _cursorIndexOfR2 = CursorUtil.getColumnIndexOrThrow(_cursor, "r2");
          final int _cursorIndexOfT90 = CursorUtil.getColumnIndexOrThrow(_cursor, "t90");
          final int _cursorIndexOfSlopeRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_ratio");
          final int _cursorIndexOfBarcodeSensorInput = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_sensor_input");
          final int _cursorIndexOfCgmInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "cgm_interval");
          final int _cursorIndexOfAdvertizeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_interval");
          final int _cursorIndexOfAdvertizeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_duration");
          final int _cursorIndexOfSensorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_status");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
          final int _cursorIndexOfSensorLot = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_lot");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_id");
          final int _cursorIndexOfSensorStableInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_Interval");
          final int _cursorIndexOfSensorStableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_time");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfAllowedList = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_list");
          final int _cursorIndexOfSensorInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info");
          final int _cursorIndexOfSensorInfoString = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info_string");
          final int _cursorIndexOfMinimumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_value");
          final int _cursorIndexOfMaximumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_value");
          final int _cursorIndexOfCLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "c_library_version");
          final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm_version");
          final int _cursorIndexOfErrorCount = CursorUtil.getColumnIndexOrThrow(_cursor, "error_count");
          final SensorDeviceEntity _result;
          // LIMIT 1 allows at most one row. An empty result emits null to observers.
          if(_cursor.moveToFirst()) {
            _result = new SensorDeviceEntity();
            if (_cursor.isNull(_cursorIndexOfIdx)) {
              _result.idx = null;
            } else {
              _result.idx = _cursor.getInt(_cursorIndexOfIdx);
            }
            if (_cursor.isNull(_cursorIndexOfSerial)) {
              _result.serial = null;
            } else {
              _result.serial = _cursor.getString(_cursorIndexOfSerial);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfBluetoothAddress)) {
              _result.bluetoothAddress = null;
            } else {
              _result.bluetoothAddress = _cursor.getString(_cursorIndexOfBluetoothAddress);
            }
            if (_cursor.isNull(_cursorIndexOfFwRevision)) {
              _result.fwRevision = null;
            } else {
              _result.fwRevision = _cursor.getString(_cursorIndexOfFwRevision);
            }
            if (_cursor.isNull(_cursorIndexOfHwRevision)) {
              _result.hwRevision = null;
            } else {
              _result.hwRevision = _cursor.getString(_cursorIndexOfHwRevision);
            }
            if (_cursor.isNull(_cursorIndexOfSwRevision)) {
              _result.swRevision = null;
            } else {
              _result.swRevision = _cursor.getString(_cursorIndexOfSwRevision);
            }
            if (_cursor.isNull(_cursorIndexOfPinCode)) {
              _result.pinCode = null;
            } else {
              _result.pinCode = _cursor.getString(_cursorIndexOfPinCode);
            }
            if (_cursor.isNull(_cursorIndexOfModelNumber)) {
              _result.modelNumber = null;
            } else {
              _result.modelNumber = _cursor.getString(_cursorIndexOfModelNumber);
            }
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _result.manufacturer = null;
            } else {
              _result.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfConnectedStartTime)) {
              _result.connectedStartTime = null;
            } else {
              _result.connectedStartTime = _cursor.getInt(_cursorIndexOfConnectedStartTime);
            }
            // Every emitted entity holds 1 in this field, since observers receive only rows that
            // passed the WHERE clause.
            if (_cursor.isNull(_cursorIndexOfIsCurrentConnectedSensor)) {
              _result.isCurrentConnectedSensor = null;
            } else {
              _result.isCurrentConnectedSensor = _cursor.getInt(_cursorIndexOfIsCurrentConnectedSensor);
            }
            if (_cursor.isNull(_cursorIndexOfSensorStartTime)) {
              _result.sensorStartTime = null;
            } else {
              _result.sensorStartTime = _cursor.getInt(_cursorIndexOfSensorStartTime);
            }
            if (_cursor.isNull(_cursorIndexOfSensorExpireTime)) {
              _result.sensorExpireTime = null;
            } else {
              _result.sensorExpireTime = _cursor.getInt(_cursorIndexOfSensorExpireTime);
            }
            if (_cursor.isNull(_cursorIndexOfIsReceivedAll)) {
              _result.isReceivedAll = null;
            } else {
              _result.isReceivedAll = _cursor.getInt(_cursorIndexOfIsReceivedAll);
            }
            if (_cursor.isNull(_cursorIndexOfIsSensorStabilized)) {
              _result.isSensorStabilized = null;
            } else {
              _result.isSensorStabilized = _cursor.getInt(_cursorIndexOfIsSensorStabilized);
            }
            if (_cursor.isNull(_cursorIndexOfIsInitialCalibrationComplete)) {
              _result.isInitialCalibrationComplete = null;
            } else {
              _result.isInitialCalibrationComplete = _cursor.getInt(_cursorIndexOfIsInitialCalibrationComplete);
            }
            if (_cursor.isNull(_cursorIndexOfAdcInterval)) {
              _result.adcInterval = null;
            } else {
              _result.adcInterval = _cursor.getInt(_cursorIndexOfAdcInterval);
            }
            if (_cursor.isNull(_cursorIndexOfDataCountPerSet)) {
              _result.dataCountPerSet = null;
            } else {
              _result.dataCountPerSet = _cursor.getInt(_cursorIndexOfDataCountPerSet);
            }
            if (_cursor.isNull(_cursorIndexOfEapp)) {
              _result.eapp = null;
            } else {
              _result.eapp = _cursor.getDouble(_cursorIndexOfEapp);
            }
            if (_cursor.isNull(_cursorIndexOfVref)) {
              _result.vref = null;
            } else {
              _result.vref = _cursor.getDouble(_cursorIndexOfVref);
            }
            if (_cursor.isNull(_cursorIndexOfElapsedTimeSec)) {
              _result.elapsedTimeSec = null;
            } else {
              _result.elapsedTimeSec = _cursor.getInt(_cursorIndexOfElapsedTimeSec);
            }
            if (_cursor.isNull(_cursorIndexOfLastConnectionTime)) {
              _result.lastConnectionTime = null;
            } else {
              _result.lastConnectionTime = _cursor.getInt(_cursorIndexOfLastConnectionTime);
            }
            if (_cursor.isNull(_cursorIndexOfMeanDc5days)) {
              _result.meanDc5days = null;
            } else {
              _result.meanDc5days = _cursor.getDouble(_cursorIndexOfMeanDc5days);
            }
            if (_cursor.isNull(_cursorIndexOfYIntercept)) {
              _result.yCept = null;
            } else {
              _result.yCept = _cursor.getDouble(_cursorIndexOfYIntercept);
            }
            if (_cursor.isNull(_cursorIndexOfSlope100)) {
              _result.slope100 = null;
            } else {
              _result.slope100 = _cursor.getDouble(_cursorIndexOfSlope100);
            }
            if (_cursor.isNull(_cursorIndexOfSlope)) {
              _result.slope = null;
            } else {
              _result.slope = _cursor.getDouble(_cursorIndexOfSlope);
            }
            if (_cursor.isNull(_cursorIndexOfR2)) {
              _result.r2 = null;
            } else {
              _result.r2 = _cursor.getDouble(_cursorIndexOfR2);
            }
            if (_cursor.isNull(_cursorIndexOfT90)) {
              _result.t90 = null;
            } else {
              _result.t90 = _cursor.getDouble(_cursorIndexOfT90);
            }
            if (_cursor.isNull(_cursorIndexOfSlopeRatio)) {
              _result.slopeRatio = null;
            } else {
              _result.slopeRatio = _cursor.getDouble(_cursorIndexOfSlopeRatio);
            }
            if (_cursor.isNull(_cursorIndexOfBarcodeSensorInput)) {
              _result.barcodeSensorInput = null;
            } else {
              _result.barcodeSensorInput = _cursor.getString(_cursorIndexOfBarcodeSensorInput);
            }
            if (_cursor.isNull(_cursorIndexOfCgmInterval)) {
              _result.cgmInterval = null;
            } else {
              _result.cgmInterval = _cursor.getInt(_cursorIndexOfCgmInterval);
            }
            if (_cursor.isNull(_cursorIndexOfAdvertizeInterval)) {
              _result.advertizeInterval = null;
            } else {
              _result.advertizeInterval = _cursor.getInt(_cursorIndexOfAdvertizeInterval);
            }
            if (_cursor.isNull(_cursorIndexOfAdvertizeDuration)) {
              _result.advertizeDuration = null;
            } else {
              _result.advertizeDuration = _cursor.getInt(_cursorIndexOfAdvertizeDuration);
            }
            if (_cursor.isNull(_cursorIndexOfSensorStatus)) {
              _result.sensorStatus = null;
            } else {
              _result.sensorStatus = _cursor.getInt(_cursorIndexOfSensorStatus);
            }
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _result.expirationDate = null;
            } else {
              _result.expirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            }
            if (_cursor.isNull(_cursorIndexOfSensorLot)) {
              _result.sensorLot = null;
            } else {
              _result.sensorLot = _cursor.getString(_cursorIndexOfSensorLot);
            }
            if (_cursor.isNull(_cursorIndexOfSensorId)) {
              _result.sensorId = null;
            } else {
              _result.sensorId = _cursor.getString(_cursorIndexOfSensorId);
            }
            if (_cursor.isNull(_cursorIndexOfSensorStableInterval)) {
              _result.sensorStableInterval = null;
            } else {
              _result.sensorStableInterval = _cursor.getInt(_cursorIndexOfSensorStableInterval);
            }
            if (_cursor.isNull(_cursorIndexOfSensorStableTime)) {
              _result.sensorStableTime = null;
            } else {
              _result.sensorStableTime = _cursor.getInt(_cursorIndexOfSensorStableTime);
            }
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _result.age = null;
            } else {
              _result.age = _cursor.getInt(_cursorIndexOfAge);
            }
            if (_cursor.isNull(_cursorIndexOfAllowedList)) {
              _result.allowedList = null;
            } else {
              _result.allowedList = _cursor.getInt(_cursorIndexOfAllowedList);
            }
            if (_cursor.isNull(_cursorIndexOfSensorInfo)) {
              _result.sensorInfo = null;
            } else {
              _result.sensorInfo = _cursor.getBlob(_cursorIndexOfSensorInfo);
            }
            if (_cursor.isNull(_cursorIndexOfSensorInfoString)) {
              _result.sensorInfoString = null;
            } else {
              _result.sensorInfoString = _cursor.getString(_cursorIndexOfSensorInfoString);
            }
            if (_cursor.isNull(_cursorIndexOfMinimumValue)) {
              _result.minimumValue = null;
            } else {
              _result.minimumValue = _cursor.getDouble(_cursorIndexOfMinimumValue);
            }
            if (_cursor.isNull(_cursorIndexOfMaximumValue)) {
              _result.maximumValue = null;
            } else {
              _result.maximumValue = _cursor.getDouble(_cursorIndexOfMaximumValue);
            }
            if (_cursor.isNull(_cursorIndexOfCLibraryVersion)) {
              _result.cLibraryVersion = null;
            } else {
              _result.cLibraryVersion = _cursor.getInt(_cursorIndexOfCLibraryVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAlgorithmVersion)) {
              _result.algorithmVersion = null;
            } else {
              _result.algorithmVersion = _cursor.getString(_cursorIndexOfAlgorithmVersion);
            }
            if (_cursor.isNull(_cursorIndexOfErrorCount)) {
              _result.errorCount = null;
            } else {
              _result.errorCount = _cursor.getInt(_cursorIndexOfErrorCount);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each run closes only its own cursor. The query object stays alive for later runs.
          _cursor.close();
        }
      }

      // finalize runs when the garbage collector reclaims the callable, and that is when the
      // pooled query is finally released. Until then the query object stays out of Room's pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds a CareSensAirSensor from the 24 selected columns of a connected row, or returns null
   * when no row is flagged. Unlike getConnectedDevice, this query has neither ORDER BY nor LIMIT.
   * With several flagged rows it maps whichever row the cursor returns first, which need not be
   * the one with the highest idx.
   */
  @Override
  public CareSensAirSensor getConnectedSensor() {
    // Only these columns are selected, so the blob, the calibration values and idx never reach the
    // result. The column named serial is copied into the field sensorSerial.
    final String _sql = "SELECT serial, pinCode, hw_revision, fw_revision,sw_revision, model_number, manufacturer, sensor_lot, sensor_id,age, cgm_interval, advertize_interval, advertize_duration, sensor_stable_Interval, expiration_date, minimum_value, maximum_value, sensor_info_string, sensor_start_time, last_connection_time,  sensor_stable_time, sensor_expire_time, sensor_status, algorithm_version FROM Device WHERE is_current_connected_sensor = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookups cover exactly the 24 selected columns. Adding a value to the mapping also
      // requires adding its column to the SELECT list; otherwise getColumnIndexOrThrow throws.
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfHwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_revision");
      final int _cursorIndexOfFwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_revision");
      final int _cursorIndexOfSwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_revision");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfSensorLot = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_lot");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_id");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCgmInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "cgm_interval");
      final int _cursorIndexOfAdvertizeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_interval");
      final int _cursorIndexOfAdvertizeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_duration");
      final int _cursorIndexOfSensorStableInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_Interval");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfMinimumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_value");
      final int _cursorIndexOfMaximumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_value");
      final int _cursorIndexOfSensorInfoString = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info_string");
      final int _cursorIndexOfSensorStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_start_time");
      final int _cursorIndexOfLastConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connection_time");
      final int _cursorIndexOfSensorStableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_time");
      final int _cursorIndexOfSensorExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_expire_time");
      final int _cursorIndexOfSensorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_status");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm_version");
      final CareSensAirSensor _result;
      if(_cursor.moveToFirst()) {
        // Each value is first read into a final local and assigned only after the object is
        // created below. A NULL column leaves its local null.
        final String _tmpSensorSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSensorSerial = null;
        } else {
          _tmpSensorSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        final String _tmpPinCode;
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _tmpPinCode = null;
        } else {
          _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        final String _tmpHwRevision;
        if (_cursor.isNull(_cursorIndexOfHwRevision)) {
          _tmpHwRevision = null;
        } else {
          _tmpHwRevision = _cursor.getString(_cursorIndexOfHwRevision);
        }
        final String _tmpFwRevision;
        if (_cursor.isNull(_cursorIndexOfFwRevision)) {
          _tmpFwRevision = null;
        } else {
          _tmpFwRevision = _cursor.getString(_cursorIndexOfFwRevision);
        }
        final String _tmpSwRevision;
        if (_cursor.isNull(_cursorIndexOfSwRevision)) {
          _tmpSwRevision = null;
        } else {
          _tmpSwRevision = _cursor.getString(_cursorIndexOfSwRevision);
        }
        final String _tmpModelNumber;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModelNumber = null;
        } else {
          _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpSensorLot;
        if (_cursor.isNull(_cursorIndexOfSensorLot)) {
          _tmpSensorLot = null;
        } else {
          _tmpSensorLot = _cursor.getString(_cursorIndexOfSensorLot);
        }
        final String _tmpSensorId;
        if (_cursor.isNull(_cursorIndexOfSensorId)) {
          _tmpSensorId = null;
        } else {
          _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        }
        // From age onwards, numeric columns go into Integer or Double locals, so NULL stays null
        // instead of becoming 0.
        final Integer _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        }
        final Integer _tmpCgmInterval;
        if (_cursor.isNull(_cursorIndexOfCgmInterval)) {
          _tmpCgmInterval = null;
        } else {
          _tmpCgmInterval = _cursor.getInt(_cursorIndexOfCgmInterval);
        }
        final Integer _tmpAdvertizeInterval;
        if (_cursor.isNull(_cursorIndexOfAdvertizeInterval)) {
          _tmpAdvertizeInterval = null;
        } else {
          _tmpAdvertizeInterval = _cursor.getInt(_cursorIndexOfAdvertizeInterval);
        }
        final Integer _tmpAdvertizeDuration;
        if (_cursor.isNull(_cursorIndexOfAdvertizeDuration)) {
          _tmpAdvertizeDuration = null;
        } else {
          _tmpAdvertizeDuration = _cursor.getInt(_cursorIndexOfAdvertizeDuration);
        }
        final Integer _tmpSensorStableInterval;
        if (_cursor.isNull(_cursorIndexOfSensorStableInterval)) {
          _tmpSensorStableInterval = null;
        } else {
          _tmpSensorStableInterval = _cursor.getInt(_cursorIndexOfSensorStableInterval);
        }
        // expiration_date is read as a string, while the time columns further down are read as
        // integers.
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        final Double _tmpMinimumValue;
        if (_cursor.isNull(_cursorIndexOfMinimumValue)) {
          _tmpMinimumValue = null;
        } else {
          _tmpMinimumValue = _cursor.getDouble(_cursorIndexOfMinimumValue);
        }
        final Double _tmpMaximumValue;
        if (_cursor.isNull(_cursorIndexOfMaximumValue)) {
          _tmpMaximumValue = null;
        } else {
          _tmpMaximumValue = _cursor.getDouble(_cursorIndexOfMaximumValue);
        }
        final String _tmpSensorInfoString;
        if (_cursor.isNull(_cursorIndexOfSensorInfoString)) {
          _tmpSensorInfoString = null;
        } else {
          _tmpSensorInfoString = _cursor.getString(_cursorIndexOfSensorInfoString);
        }
        final Integer _tmpSensorStartTime;
        if (_cursor.isNull(_cursorIndexOfSensorStartTime)) {
          _tmpSensorStartTime = null;
        } else {
          _tmpSensorStartTime = _cursor.getInt(_cursorIndexOfSensorStartTime);
        }
        final Integer _tmpLastConnectionTime;
        if (_cursor.isNull(_cursorIndexOfLastConnectionTime)) {
          _tmpLastConnectionTime = null;
        } else {
          _tmpLastConnectionTime = _cursor.getInt(_cursorIndexOfLastConnectionTime);
        }
        final Integer _tmpSensorStableTime;
        if (_cursor.isNull(_cursorIndexOfSensorStableTime)) {
          _tmpSensorStableTime = null;
        } else {
          _tmpSensorStableTime = _cursor.getInt(_cursorIndexOfSensorStableTime);
        }
        final Integer _tmpSensorExpireTime;
        if (_cursor.isNull(_cursorIndexOfSensorExpireTime)) {
          _tmpSensorExpireTime = null;
        } else {
          _tmpSensorExpireTime = _cursor.getInt(_cursorIndexOfSensorExpireTime);
        }
        final Integer _tmpSensorStatus;
        if (_cursor.isNull(_cursorIndexOfSensorStatus)) {
          _tmpSensorStatus = null;
        } else {
          _tmpSensorStatus = _cursor.getInt(_cursorIndexOfSensorStatus);
        }
        final String _tmpAlgorithmVersion;
        if (_cursor.isNull(_cursorIndexOfAlgorithmVersion)) {
          _tmpAlgorithmVersion = null;
        } else {
          _tmpAlgorithmVersion = _cursor.getString(_cursorIndexOfAlgorithmVersion);
        }
        // The object is created with its no-argument constructor and then filled field by field.
        // All 24 locals are assigned, in SELECT order.
        _result = new CareSensAirSensor();
        // On this type the serial is stored under the field name sensorSerial.
        _result.sensorSerial = _tmpSensorSerial;
        _result.pinCode = _tmpPinCode;
        _result.hwRevision = _tmpHwRevision;
        _result.fwRevision = _tmpFwRevision;
        _result.swRevision = _tmpSwRevision;
        _result.modelNumber = _tmpModelNumber;
        _result.manufacturer = _tmpManufacturer;
        _result.sensorLot = _tmpSensorLot;
        _result.sensorId = _tmpSensorId;
        _result.age = _tmpAge;
        _result.cgmInterval = _tmpCgmInterval;
        _result.advertizeInterval = _tmpAdvertizeInterval;
        _result.advertizeDuration = _tmpAdvertizeDuration;
        _result.sensorStableInterval = _tmpSensorStableInterval;
        _result.expirationDate = _tmpExpirationDate;
        _result.minimumValue = _tmpMinimumValue;
        _result.maximumValue = _tmpMaximumValue;
        _result.sensorInfoString = _tmpSensorInfoString;
        _result.sensorStartTime = _tmpSensorStartTime;
        _result.lastConnectionTime = _tmpLastConnectionTime;
        _result.sensorStableTime = _tmpSensorStableTime;
        _result.sensorExpireTime = _tmpSensorExpireTime;
        _result.sensorStatus = _tmpSensorStatus;
        _result.algorithmVersion = _tmpAlgorithmVersion;
      } else {
        // The result is null when no row is flagged as connected.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every row of the table into a CareSensAirSensor, whatever its connected flag, using the
   * same 24 columns as getConnectedSensor. An empty table gives an empty list, never null. The
   * query has no ORDER BY, so the list follows whatever order SQLite returns.
   */
  @Override
  public List<CareSensAirSensor> getSensorList() {
    final String _sql = "SELECT serial, pinCode, hw_revision, fw_revision,sw_revision, model_number, manufacturer, sensor_lot, sensor_id,age, cgm_interval, advertize_interval, advertize_duration, sensor_stable_Interval, expiration_date, minimum_value, maximum_value, sensor_info_string, sensor_start_time, last_connection_time,  sensor_stable_time, sensor_expire_time, sensor_status, algorithm_version FROM Device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfHwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_revision");
      final int _cursorIndexOfFwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "fw_revision");
      final int _cursorIndexOfSwRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "sw_revision");
      final int _cursorIndexOfModelNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "model_number");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfSensorLot = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_lot");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_id");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCgmInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "cgm_interval");
      final int _cursorIndexOfAdvertizeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_interval");
      final int _cursorIndexOfAdvertizeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "advertize_duration");
      final int _cursorIndexOfSensorStableInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_Interval");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
      final int _cursorIndexOfMinimumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_value");
      final int _cursorIndexOfMaximumValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_value");
      final int _cursorIndexOfSensorInfoString = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_info_string");
      final int _cursorIndexOfSensorStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_start_time");
      final int _cursorIndexOfLastConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connection_time");
      final int _cursorIndexOfSensorStableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_stable_time");
      final int _cursorIndexOfSensorExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_expire_time");
      final int _cursorIndexOfSensorStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sensor_status");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithm_version");
      // The list is pre-sized with getCount. For an empty result that size is 0, and the loop
      // below never runs.
      final List<CareSensAirSensor> _result = new ArrayList<CareSensAirSensor>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and signals the end.
      // Each pass builds one item.
      while(_cursor.moveToNext()) {
        final CareSensAirSensor _item;
        final String _tmpSensorSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSensorSerial = null;
        } else {
          _tmpSensorSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        final String _tmpPinCode;
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _tmpPinCode = null;
        } else {
          _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        final String _tmpHwRevision;
        if (_cursor.isNull(_cursorIndexOfHwRevision)) {
          _tmpHwRevision = null;
        } else {
          _tmpHwRevision = _cursor.getString(_cursorIndexOfHwRevision);
        }
        final String _tmpFwRevision;
        if (_cursor.isNull(_cursorIndexOfFwRevision)) {
          _tmpFwRevision = null;
        } else {
          _tmpFwRevision = _cursor.getString(_cursorIndexOfFwRevision);
        }
        final String _tmpSwRevision;
        if (_cursor.isNull(_cursorIndexOfSwRevision)) {
          _tmpSwRevision = null;
        } else {
          _tmpSwRevision = _cursor.getString(_cursorIndexOfSwRevision);
        }
        final String _tmpModelNumber;
        if (_cursor.isNull(_cursorIndexOfModelNumber)) {
          _tmpModelNumber = null;
        } else {
          _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        }
        final String _tmpManufacturer;
        if (_cursor.isNull(_cursorIndexOfManufacturer)) {
          _tmpManufacturer = null;
        } else {
          _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        }
        final String _tmpSensorLot;
        if (_cursor.isNull(_cursorIndexOfSensorLot)) {
          _tmpSensorLot = null;
        } else {
          _tmpSensorLot = _cursor.getString(_cursorIndexOfSensorLot);
        }
        final String _tmpSensorId;
        if (_cursor.isNull(_cursorIndexOfSensorId)) {
          _tmpSensorId = null;
        } else {
          _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
        }
        final Integer _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        }
        final Integer _tmpCgmInterval;
        if (_cursor.isNull(_cursorIndexOfCgmInterval)) {
          _tmpCgmInterval = null;
        } else {
          _tmpCgmInterval = _cursor.getInt(_cursorIndexOfCgmInterval);
        }
        final Integer _tmpAdvertizeInterval;
        if (_cursor.isNull(_cursorIndexOfAdvertizeInterval)) {
          _tmpAdvertizeInterval = null;
        } else {
          _tmpAdvertizeInterval = _cursor.getInt(_cursorIndexOfAdvertizeInterval);
        }
        final Integer _tmpAdvertizeDuration;
        if (_cursor.isNull(_cursorIndexOfAdvertizeDuration)) {
          _tmpAdvertizeDuration = null;
        } else {
          _tmpAdvertizeDuration = _cursor.getInt(_cursorIndexOfAdvertizeDuration);
        }
        final Integer _tmpSensorStableInterval;
        if (_cursor.isNull(_cursorIndexOfSensorStableInterval)) {
          _tmpSensorStableInterval = null;
        } else {
          _tmpSensorStableInterval = _cursor.getInt(_cursorIndexOfSensorStableInterval);
        }
        final String _tmpExpirationDate;
        if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
          _tmpExpirationDate = null;
        } else {
          _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        }
        final Double _tmpMinimumValue;
        if (_cursor.isNull(_cursorIndexOfMinimumValue)) {
          _tmpMinimumValue = null;
        } else {
          _tmpMinimumValue = _cursor.getDouble(_cursorIndexOfMinimumValue);
        }
        final Double _tmpMaximumValue;
        if (_cursor.isNull(_cursorIndexOfMaximumValue)) {
          _tmpMaximumValue = null;
        } else {
          _tmpMaximumValue = _cursor.getDouble(_cursorIndexOfMaximumValue);
        }
        final String _tmpSensorInfoString;
        if (_cursor.isNull(_cursorIndexOfSensorInfoString)) {
          _tmpSensorInfoString = null;
        } else {
          _tmpSensorInfoString = _cursor.getString(_cursorIndexOfSensorInfoString);
        }
        final Integer _tmpSensorStartTime;
        if (_cursor.isNull(_cursorIndexOfSensorStartTime)) {
          _tmpSensorStartTime = null;
        } else {
          _tmpSensorStartTime = _cursor.getInt(_cursorIndexOfSensorStartTime);
        }
        final Integer _tmpLastConnectionTime;
        if (_cursor.isNull(_cursorIndexOfLastConnectionTime)) {
          _tmpLastConnectionTime = null;
        } else {
          _tmpLastConnectionTime = _cursor.getInt(_cursorIndexOfLastConnectionTime);
        }
        final Integer _tmpSensorStableTime;
        if (_cursor.isNull(_cursorIndexOfSensorStableTime)) {
          _tmpSensorStableTime = null;
        } else {
          _tmpSensorStableTime = _cursor.getInt(_cursorIndexOfSensorStableTime);
        }
        final Integer _tmpSensorExpireTime;
        if (_cursor.isNull(_cursorIndexOfSensorExpireTime)) {
          _tmpSensorExpireTime = null;
        } else {
          _tmpSensorExpireTime = _cursor.getInt(_cursorIndexOfSensorExpireTime);
        }
        final Integer _tmpSensorStatus;
        if (_cursor.isNull(_cursorIndexOfSensorStatus)) {
          _tmpSensorStatus = null;
        } else {
          _tmpSensorStatus = _cursor.getInt(_cursorIndexOfSensorStatus);
        }
        final String _tmpAlgorithmVersion;
        if (_cursor.isNull(_cursorIndexOfAlgorithmVersion)) {
          _tmpAlgorithmVersion = null;
        } else {
          _tmpAlgorithmVersion = _cursor.getString(_cursorIndexOfAlgorithmVersion);
        }
        // Each row gets a new object, so no two items in the list share state.
        _item = new CareSensAirSensor();
        _item.sensorSerial = _tmpSensorSerial;
        _item.pinCode = _tmpPinCode;
        _item.hwRevision = _tmpHwRevision;
        _item.fwRevision = _tmpFwRevision;
        _item.swRevision = _tmpSwRevision;
        _item.modelNumber = _tmpModelNumber;
        _item.manufacturer = _tmpManufacturer;
        _item.sensorLot = _tmpSensorLot;
        _item.sensorId = _tmpSensorId;
        _item.age = _tmpAge;
        _item.cgmInterval = _tmpCgmInterval;
        _item.advertizeInterval = _tmpAdvertizeInterval;
        _item.advertizeDuration = _tmpAdvertizeDuration;
        _item.sensorStableInterval = _tmpSensorStableInterval;
        _item.expirationDate = _tmpExpirationDate;
        _item.minimumValue = _tmpMinimumValue;
        _item.maximumValue = _tmpMaximumValue;
        _item.sensorInfoString = _tmpSensorInfoString;
        _item.sensorStartTime = _tmpSensorStartTime;
        _item.lastConnectionTime = _tmpLastConnectionTime;
        _item.sensorStableTime = _tmpSensorStableTime;
        _item.sensorExpireTime = _tmpSensorExpireTime;
        _item.sensorStatus = _tmpSensorStatus;
        _item.algorithmVersion = _tmpAlgorithmVersion;
        // Items are appended in cursor order, one per row. Rows with the same serial each produce
        // their own item.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, so an exception while mapping a row still frees the cursor
      // and returns the query to the pool. The partly built list is lost, because the exception
      // propagates to the caller.
      _cursor.close();
      _statement.release();
    }
  }
}
