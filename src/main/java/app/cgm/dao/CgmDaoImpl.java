/*
 * Implements CgmDao on a RoomDatabase for the cgm table of sensor readings. It writes batches of
 * readings, deletes them for one device serial or for all serials, and reads them back in several
 * ways: all rows for a serial, the rows in a measurement-time window, the latest N rows, or a
 * single number (the highest sequence number or the last positive error code). The constructor
 * sets up the insert adapter and the shared delete statements once, and the methods borrow them on
 * each call. Each write runs in its own transaction. Each read runs one query and copies every
 * cursor row into a new CgmEntity field by field. All eight methods first assert that they are not
 * inside a suspending transaction.
 */
package app.cgm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.CgmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method blocks until its statement has run. Reads return only after every row has been
 * copied into a list, so no caller ever holds an open cursor from here.
 */
public final class CgmDaoImpl implements CgmDao {
  /**
   * All statements, transactions and queries here run against this one database. The constructor
   * ties the adapter and the shared statements to it, so they must be used only with this
   * database.
   */
  public final RoomDatabase database;

  /**
   * Turns each CgmEntity into one run of the INSERT OR REPLACE statement. insertCgm is its only
   * user in this class.
   */
  public final EntityInsertionAdapter<CgmEntity> insertionAdapter;

  /**
   * Holds one compiled DELETE that acquire hands out. deleteAllCgm must release it after each use
   * so the next call can acquire it again.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Its single placeholder is bound again at position 1 on every deleteCgmBySerial call before it
   * runs, so a serial from an earlier call never carries over.
   */
  public final SharedSQLiteStatement deleteBySerialStatement;

  /**
   * Each statement's SQL comes from a createQuery callback. So the SQL is compiled when the
   * statement is first used, not while this constructor runs.
   */
  public CgmDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CgmEntity>(__db) {
      @Override
      public String createQuery() {
        // The 27 columns are listed in the exact order in which bind fills positions 1 to 27.
        // Adding, removing or reordering a column means changing this list and every bind index
        // together. OR REPLACE makes a new row that clashes with an existing row on a primary or
        // unique key delete the old row and take its place, instead of failing.
        return "INSERT OR REPLACE INTO `cgm` (`idx`,`device_serial`,`seq_number`,`debug_info`,`voltage_raw`,`voltage`,`temperature`,`workout_raw`,`initial_value`,`rapid_change_type`,`measurement_time_sec`,`measurement_time_str`,`timezone_min`,`create_time_sec`,`create_time_str`,`connect_time_sec`,`connect_time_str`,`adc_count`,`reset_count`,`trend_rate`,`stage`,`value`,`error_code`,`flag_cal_available`,`flag_min_max`,`seq_number_final`,`data_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CgmEntity entity) {
        // A null id is bound as SQL NULL rather than skipped, so idx always gets a value. What
        // NULL then means for that column follows the table's own column definition.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.deviceSerial == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.deviceSerial);
        }
        // The field bleIndex is stored in the column seq_number. getMaxSeqNumber reads the maximum
        // of this column back, so this mapping links the two.
        if (entity.bleIndex == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.bleIndex);
        }
        if (entity.debugInfo == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.debugInfo);
        }
        if (entity.voltageRaw == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.voltageRaw);
        }
        // Five columns are bound as doubles and read back with getDouble: voltage, temperature,
        // initial_value, trend_rate and value. The other numeric columns go through bindLong on
        // the way in and getInt on the way out.
        if (entity.voltage == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.voltage);
        }
        if (entity.temperature == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.temperature);
        }
        // The field rawData is written to the column workout_raw as text, the same way debug_info
        // and the three time strings are stored.
        if (entity.rawData == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.rawData);
        }
        if (entity.initialValue == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.initialValue);
        }
        // The field trend maps to rapid_change_type. It is not trend_rate, which holds the
        // separate double field trendRate at position 20.
        if (entity.trend == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.trend);
        }
        // measurement_time_sec sets the order of every list query and the window in getCgmByTime.
        // A row saved with a null time still inserts, but it never falls inside a time window,
        // because NULL >= ? is never true.
        if (entity.measurementTimeSec == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.measurementTimeSec);
        }
        if (entity.measurementTimeStr == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.measurementTimeStr);
        }
        if (entity.timezoneMin == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.timezoneMin);
        }
        if (entity.createTimeSec == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.createTimeSec);
        }
        if (entity.createTimeStr == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.createTimeStr);
        }
        if (entity.connectTimeSec == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.connectTimeSec);
        }
        if (entity.connectTimeStr == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.connectTimeStr);
        }
        if (entity.adcCount == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.adcCount);
        }
        if (entity.resetCount == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.resetCount);
        }
        if (entity.trendRate == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.trendRate);
        }
        if (entity.stage == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.stage);
        }
        if (entity.value == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.value);
        }
        if (entity.errorCode == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.errorCode);
        }
        if (entity.flagCalAvailable == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.flagCalAvailable);
        }
        // The field minMaxFlag maps to the column flag_min_max, which puts the same words in the
        // opposite order.
        if (entity.minMaxFlag == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.minMaxFlag);
        }
        if (entity.seqNumberFinal == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.seqNumberFinal);
        }
        // data_type is the last value bound. getRecentCgm leaves out rows where it equals 2. It
        // also leaves out rows where it is NULL, because NULL != 2 is not true in SQL.
        if (entity.dataType == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.dataType);
        }
      }
    };
    // Built but never kept; no update method uses it.
    new EntityDeletionOrUpdateAdapter<CgmEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its own change when a constraint is
        // broken, unlike the OR REPLACE of the insert. Its 28 placeholders are the 27 SET columns,
        // in the same order as the insert, followed by the idx in the WHERE clause.
        return "UPDATE OR ABORT `cgm` SET `idx` = ?,`device_serial` = ?,`seq_number` = ?,`debug_info` = ?,`voltage_raw` = ?,`voltage` = ?,`temperature` = ?,`workout_raw` = ?,`initial_value` = ?,`rapid_change_type` = ?,`measurement_time_sec` = ?,`measurement_time_str` = ?,`timezone_min` = ?,`create_time_sec` = ?,`create_time_str` = ?,`connect_time_sec` = ?,`connect_time_str` = ?,`adc_count` = ?,`reset_count` = ?,`trend_rate` = ?,`stage` = ?,`value` = ?,`error_code` = ?,`flag_cal_available` = ?,`flag_min_max` = ?,`seq_number_final` = ?,`data_type` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CgmEntity entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.deviceSerial == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.deviceSerial);
        }
        if (entity.bleIndex == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.bleIndex);
        }
        if (entity.debugInfo == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.debugInfo);
        }
        if (entity.voltageRaw == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.voltageRaw);
        }
        if (entity.voltage == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.voltage);
        }
        if (entity.temperature == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.temperature);
        }
        if (entity.rawData == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.rawData);
        }
        if (entity.initialValue == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.initialValue);
        }
        if (entity.trend == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.trend);
        }
        if (entity.measurementTimeSec == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.measurementTimeSec);
        }
        if (entity.measurementTimeStr == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.measurementTimeStr);
        }
        if (entity.timezoneMin == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.timezoneMin);
        }
        if (entity.createTimeSec == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.createTimeSec);
        }
        if (entity.createTimeStr == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.createTimeStr);
        }
        if (entity.connectTimeSec == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.connectTimeSec);
        }
        if (entity.connectTimeStr == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.connectTimeStr);
        }
        if (entity.adcCount == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.adcCount);
        }
        if (entity.resetCount == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.resetCount);
        }
        if (entity.trendRate == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.trendRate);
        }
        if (entity.stage == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, entity.stage);
        }
        if (entity.value == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.value);
        }
        if (entity.errorCode == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.errorCode);
        }
        if (entity.flagCalAvailable == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.flagCalAvailable);
        }
        if (entity.minMaxFlag == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.minMaxFlag);
        }
        if (entity.seqNumberFinal == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.seqNumberFinal);
        }
        if (entity.dataType == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, entity.dataType);
        }
        // Position 28 is the WHERE idx = ? key. It is bound from the same id as position 1, so a
        // row is matched and rewritten under its own key. A null id here matches no row, because
        // idx = NULL is never true.
        if (entity.id == null) {
          statement.bindNull(28);
        } else {
          statement.bindLong(28, entity.id);
        }
      }
    };
    // Built but never kept; deletion by serial goes through deleteBySerialStatement.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so Cgm and cgm in the statements of this class
        // name the same table.
        final String _query = "DELETE FROM Cgm WHERE device_serial = ?";
        return _query;
      }
    };
    // This shared statement has no placeholders, so acquire can hand out the same compiled DELETE
    // every time without binding anything.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cgm";
        return _query;
      }
    };
    // Targets the same table as the statement above, with the serial filled in by
    // deleteCgmBySerial on each call.
    this.deleteBySerialStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cgm WHERE device_serial = ?";
        return _query;
      }
    };
  }

  /**
   * Writes the given readings as one batch. The list must not be null, because the adapter
   * iterates over it.
   */
  @Override
  public void insertCgm(final List<CgmEntity> cgm) {
    // Room's check that this blocking call is not made from within a suspending transaction. It
    // throws before any work starts.
    database.assertNotSuspendingTransaction();
    // The whole batch runs in one transaction. Either every entity in the list is written, or, if
    // any single insert throws, none of them is.
    database.beginTransaction();
    try {
      // Binds and runs the statement once per entity, in list order. An empty list inserts
      // nothing, and the empty transaction still commits. Within one batch, a later entity that
      // clashes with an earlier one replaces it because of OR REPLACE.
      insertionAdapter.insert(cgm);
      // Marking the transaction successful before endTransaction is what makes it commit. An
      // exception from insert skips this line, so endTransaction rolls the batch back.
      database.setTransactionSuccessful();
    } finally {
      // Always runs, so the transaction is closed whether it commits or rolls back, and a failed
      // batch never leaves it open.
      database.endTransaction();
    }
  }

  /**
   * Removes every stored reading for one device serial in a single transaction.
   */
  @Override
  public void deleteCgmBySerial(final String serial) {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It is bound before the transaction opens and released
    // only after the transaction ends.
    final SupportSQLiteStatement _stmt = deleteBySerialStatement.acquire();
    int _argIndex = 1;
    // A null serial binds SQL NULL. Because device_serial = NULL is never true, the delete then
    // removes no rows, not even rows whose serial is NULL.
    if (serial == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serial);
    }
    database.beginTransaction();
    try {
      // The row count that executeUpdateDelete returns is dropped here, so callers cannot tell
      // whether the serial matched anything.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in the finally block after endTransaction, so the statement goes back for reuse
      // even when the delete throws.
      deleteBySerialStatement.release(_stmt);
    }
  }

  /**
   * Empties the table for all serials at once. On an empty table the delete removes nothing and
   * the transaction still commits.
   */
  @Override
  public void deleteAllCgm() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in the finally block after the transaction ends, as in deleteCgmBySerial.
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns every stored reading for one serial, oldest first.
   */
  @Override
  public List<CgmEntity> getCgmListBySerial(final String serial) {
    // Sorted by measurement time, oldest first. Rows with equal times come back in no guaranteed
    // order. Rows with a NULL time come first, since SQLite sorts NULL before any value in
    // ascending order.
    final String _sql = "SELECT * FROM Cgm WHERE device_serial = ? ORDER BY measurement_time_sec ASC";
    // The query object is taken from Room's shared pool for one argument. It must go back through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the delete, a null serial matches no rows and gives an empty list, not an exception.
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query on the database without a transaction. The returned cursor is read to the end
    // before the method returns.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not once per row.
      // getColumnIndexOrThrow throws if a column is missing, so renaming a table column without
      // changing these names fails when rows are read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDeviceSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serial");
      final int _cursorIndexOfBleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_info");
      final int _cursorIndexOfVoltageRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage_raw");
      final int _cursorIndexOfVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_raw");
      final int _cursorIndexOfInitialValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_value");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "rapid_change_type");
      final int _cursorIndexOfMeasurementTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_time_sec");
      final int _cursorIndexOfMeasurementTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_time_str");
      final int _cursorIndexOfTimezoneMin = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_min");
      final int _cursorIndexOfCreateTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_sec");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConnectTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time_sec");
      final int _cursorIndexOfConnectTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time_str");
      final int _cursorIndexOfAdcCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adc_count");
      final int _cursorIndexOfResetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_count");
      final int _cursorIndexOfTrendRate = CursorUtil.getColumnIndexOrThrow(_cursor, "trend_rate");
      final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfFlagCalAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_cal_available");
      final int _cursorIndexOfMinMaxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_min_max");
      final int _cursorIndexOfSeqNumberFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number_final");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
      // The list is sized from the cursor's row count so it does not grow while filling. A query
      // with no rows gives an empty list, never null.
      final List<CgmEntity> _result = new ArrayList<CgmEntity>(_cursor.getCount());
      // Each row becomes a new CgmEntity. Every column is checked with isNull first, so a stored
      // NULL stays null in the boxed field instead of turning into 0 or 0.0.
      while(_cursor.moveToNext()) {
        final CgmEntity _item;
        _item = new CgmEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          // id is read with getInt, like every other integer column in this class, so it is held
          // as a 32-bit value.
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceSerial)) {
          _item.deviceSerial = null;
        } else {
          _item.deviceSerial = _cursor.getString(_cursorIndexOfDeviceSerial);
        }
        if (_cursor.isNull(_cursorIndexOfBleIndex)) {
          _item.bleIndex = null;
        } else {
          _item.bleIndex = _cursor.getInt(_cursorIndexOfBleIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDebugInfo)) {
          _item.debugInfo = null;
        } else {
          _item.debugInfo = _cursor.getString(_cursorIndexOfDebugInfo);
        }
        if (_cursor.isNull(_cursorIndexOfVoltageRaw)) {
          _item.voltageRaw = null;
        } else {
          _item.voltageRaw = _cursor.getInt(_cursorIndexOfVoltageRaw);
        }
        if (_cursor.isNull(_cursorIndexOfVoltage)) {
          _item.voltage = null;
        } else {
          _item.voltage = _cursor.getDouble(_cursorIndexOfVoltage);
        }
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _item.temperature = null;
        } else {
          _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        }
        if (_cursor.isNull(_cursorIndexOfRawData)) {
          _item.rawData = null;
        } else {
          _item.rawData = _cursor.getString(_cursorIndexOfRawData);
        }
        if (_cursor.isNull(_cursorIndexOfInitialValue)) {
          _item.initialValue = null;
        } else {
          _item.initialValue = _cursor.getDouble(_cursorIndexOfInitialValue);
        }
        if (_cursor.isNull(_cursorIndexOfTrend)) {
          _item.trend = null;
        } else {
          _item.trend = _cursor.getInt(_cursorIndexOfTrend);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTimeSec)) {
          _item.measurementTimeSec = null;
        } else {
          _item.measurementTimeSec = _cursor.getInt(_cursorIndexOfMeasurementTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTimeStr)) {
          _item.measurementTimeStr = null;
        } else {
          _item.measurementTimeStr = _cursor.getString(_cursorIndexOfMeasurementTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfTimezoneMin)) {
          _item.timezoneMin = null;
        } else {
          _item.timezoneMin = _cursor.getInt(_cursorIndexOfTimezoneMin);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTimeSec)) {
          _item.createTimeSec = null;
        } else {
          _item.createTimeSec = _cursor.getInt(_cursorIndexOfCreateTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
          _item.createTimeStr = null;
        } else {
          _item.createTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfConnectTimeSec)) {
          _item.connectTimeSec = null;
        } else {
          _item.connectTimeSec = _cursor.getInt(_cursorIndexOfConnectTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfConnectTimeStr)) {
          _item.connectTimeStr = null;
        } else {
          _item.connectTimeStr = _cursor.getString(_cursorIndexOfConnectTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfAdcCount)) {
          _item.adcCount = null;
        } else {
          _item.adcCount = _cursor.getInt(_cursorIndexOfAdcCount);
        }
        if (_cursor.isNull(_cursorIndexOfResetCount)) {
          _item.resetCount = null;
        } else {
          _item.resetCount = _cursor.getInt(_cursorIndexOfResetCount);
        }
        if (_cursor.isNull(_cursorIndexOfTrendRate)) {
          _item.trendRate = null;
        } else {
          _item.trendRate = _cursor.getDouble(_cursorIndexOfTrendRate);
        }
        if (_cursor.isNull(_cursorIndexOfStage)) {
          _item.stage = null;
        } else {
          _item.stage = _cursor.getInt(_cursorIndexOfStage);
        }
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item.value = null;
        } else {
          _item.value = _cursor.getDouble(_cursorIndexOfValue);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.errorCode = null;
        } else {
          _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfFlagCalAvailable)) {
          _item.flagCalAvailable = null;
        } else {
          _item.flagCalAvailable = _cursor.getInt(_cursorIndexOfFlagCalAvailable);
        }
        if (_cursor.isNull(_cursorIndexOfMinMaxFlag)) {
          _item.minMaxFlag = null;
        } else {
          _item.minMaxFlag = _cursor.getInt(_cursorIndexOfMinMaxFlag);
        }
        if (_cursor.isNull(_cursorIndexOfSeqNumberFinal)) {
          _item.seqNumberFinal = null;
        } else {
          _item.seqNumberFinal = _cursor.getInt(_cursorIndexOfSeqNumberFinal);
        }
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _item.dataType = null;
        } else {
          _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws. The cursor is closed first, then the query object goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the readings of every device whose measurement time falls in the given window, newest
   * first.
   */
  @Override
  public List<CgmEntity> getCgmByTime(final int startTimeInSecond, final int endTimeInSecond) {
    // The window is half-open: a row at exactly startTimeInSecond is included and a row at
    // endTimeInSecond is not. With start 1000 and end 1300, rows at 1000 and 1299 are returned and
    // a row at 1300 is not, so back-to-back windows never return the same row twice. No serial is
    // bound, so rows from all devices are mixed together.
    final String _sql = "SELECT * FROM Cgm WHERE measurement_time_sec >= ? AND measurement_time_sec < ? ORDER BY measurement_time_sec DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both bounds are ints bound with bindLong. If start is not below end, no row can meet both
    // conditions and the list is empty.
    _statement.bindLong(_argIndex, startTimeInSecond);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeInSecond);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDeviceSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serial");
      final int _cursorIndexOfBleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_info");
      final int _cursorIndexOfVoltageRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage_raw");
      final int _cursorIndexOfVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_raw");
      final int _cursorIndexOfInitialValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_value");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "rapid_change_type");
      final int _cursorIndexOfMeasurementTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_time_sec");
      final int _cursorIndexOfMeasurementTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_time_str");
      final int _cursorIndexOfTimezoneMin = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_min");
      final int _cursorIndexOfCreateTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_sec");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConnectTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time_sec");
      final int _cursorIndexOfConnectTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time_str");
      final int _cursorIndexOfAdcCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adc_count");
      final int _cursorIndexOfResetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_count");
      final int _cursorIndexOfTrendRate = CursorUtil.getColumnIndexOrThrow(_cursor, "trend_rate");
      final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfFlagCalAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_cal_available");
      final int _cursorIndexOfMinMaxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_min_max");
      final int _cursorIndexOfSeqNumberFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number_final");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
      // The mapping below matches getCgmListBySerial column for column. A change to one column
      // mapping must be made in all three list queries.
      final List<CgmEntity> _result = new ArrayList<CgmEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgmEntity _item;
        _item = new CgmEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceSerial)) {
          _item.deviceSerial = null;
        } else {
          _item.deviceSerial = _cursor.getString(_cursorIndexOfDeviceSerial);
        }
        if (_cursor.isNull(_cursorIndexOfBleIndex)) {
          _item.bleIndex = null;
        } else {
          _item.bleIndex = _cursor.getInt(_cursorIndexOfBleIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDebugInfo)) {
          _item.debugInfo = null;
        } else {
          _item.debugInfo = _cursor.getString(_cursorIndexOfDebugInfo);
        }
        if (_cursor.isNull(_cursorIndexOfVoltageRaw)) {
          _item.voltageRaw = null;
        } else {
          _item.voltageRaw = _cursor.getInt(_cursorIndexOfVoltageRaw);
        }
        if (_cursor.isNull(_cursorIndexOfVoltage)) {
          _item.voltage = null;
        } else {
          _item.voltage = _cursor.getDouble(_cursorIndexOfVoltage);
        }
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _item.temperature = null;
        } else {
          _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        }
        if (_cursor.isNull(_cursorIndexOfRawData)) {
          _item.rawData = null;
        } else {
          _item.rawData = _cursor.getString(_cursorIndexOfRawData);
        }
        if (_cursor.isNull(_cursorIndexOfInitialValue)) {
          _item.initialValue = null;
        } else {
          _item.initialValue = _cursor.getDouble(_cursorIndexOfInitialValue);
        }
        if (_cursor.isNull(_cursorIndexOfTrend)) {
          _item.trend = null;
        } else {
          _item.trend = _cursor.getInt(_cursorIndexOfTrend);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTimeSec)) {
          _item.measurementTimeSec = null;
        } else {
          _item.measurementTimeSec = _cursor.getInt(_cursorIndexOfMeasurementTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTimeStr)) {
          _item.measurementTimeStr = null;
        } else {
          _item.measurementTimeStr = _cursor.getString(_cursorIndexOfMeasurementTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfTimezoneMin)) {
          _item.timezoneMin = null;
        } else {
          _item.timezoneMin = _cursor.getInt(_cursorIndexOfTimezoneMin);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTimeSec)) {
          _item.createTimeSec = null;
        } else {
          _item.createTimeSec = _cursor.getInt(_cursorIndexOfCreateTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
          _item.createTimeStr = null;
        } else {
          _item.createTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfConnectTimeSec)) {
          _item.connectTimeSec = null;
        } else {
          _item.connectTimeSec = _cursor.getInt(_cursorIndexOfConnectTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfConnectTimeStr)) {
          _item.connectTimeStr = null;
        } else {
          _item.connectTimeStr = _cursor.getString(_cursorIndexOfConnectTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfAdcCount)) {
          _item.adcCount = null;
        } else {
          _item.adcCount = _cursor.getInt(_cursorIndexOfAdcCount);
        }
        if (_cursor.isNull(_cursorIndexOfResetCount)) {
          _item.resetCount = null;
        } else {
          _item.resetCount = _cursor.getInt(_cursorIndexOfResetCount);
        }
        if (_cursor.isNull(_cursorIndexOfTrendRate)) {
          _item.trendRate = null;
        } else {
          _item.trendRate = _cursor.getDouble(_cursorIndexOfTrendRate);
        }
        if (_cursor.isNull(_cursorIndexOfStage)) {
          _item.stage = null;
        } else {
          _item.stage = _cursor.getInt(_cursorIndexOfStage);
        }
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item.value = null;
        } else {
          _item.value = _cursor.getDouble(_cursorIndexOfValue);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.errorCode = null;
        } else {
          _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfFlagCalAvailable)) {
          _item.flagCalAvailable = null;
        } else {
          _item.flagCalAvailable = _cursor.getInt(_cursorIndexOfFlagCalAvailable);
        }
        if (_cursor.isNull(_cursorIndexOfMinMaxFlag)) {
          _item.minMaxFlag = null;
        } else {
          _item.minMaxFlag = _cursor.getInt(_cursorIndexOfMinMaxFlag);
        }
        if (_cursor.isNull(_cursorIndexOfSeqNumberFinal)) {
          _item.seqNumberFinal = null;
        } else {
          _item.seqNumberFinal = _cursor.getInt(_cursorIndexOfSeqNumberFinal);
        }
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _item.dataType = null;
        } else {
          _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to nbr of the newest readings for one serial, leaving out data_type 2.
   */
  @Override
  public List<CgmEntity> getRecentCgm(final String serial, final int nbr) {
    // The limit is applied after sorting. With nbr 3, the three latest rows that qualify come
    // back, newest first, even if older rows were inserted later.
    final String _sql = "SELECT * FROM Cgm WHERE device_serial = ? AND data_type != 2 ORDER BY measurement_time_sec DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    _argIndex = 2;
    // nbr fills the LIMIT. A value of 0 gives an empty list. SQLite treats a negative limit as no
    // limit, so -1 returns every row that qualifies.
    _statement.bindLong(_argIndex, nbr);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDeviceSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "device_serial");
      final int _cursorIndexOfBleIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_info");
      final int _cursorIndexOfVoltageRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage_raw");
      final int _cursorIndexOfVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "voltage");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_raw");
      final int _cursorIndexOfInitialValue = CursorUtil.getColumnIndexOrThrow(_cursor, "initial_value");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "rapid_change_type");
      final int _cursorIndexOfMeasurementTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_time_sec");
      final int _cursorIndexOfMeasurementTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "measurement_time_str");
      final int _cursorIndexOfTimezoneMin = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_min");
      final int _cursorIndexOfCreateTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_sec");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_str");
      final int _cursorIndexOfConnectTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time_sec");
      final int _cursorIndexOfConnectTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "connect_time_str");
      final int _cursorIndexOfAdcCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adc_count");
      final int _cursorIndexOfResetCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_count");
      final int _cursorIndexOfTrendRate = CursorUtil.getColumnIndexOrThrow(_cursor, "trend_rate");
      final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfFlagCalAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_cal_available");
      final int _cursorIndexOfMinMaxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_min_max");
      final int _cursorIndexOfSeqNumberFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number_final");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
      // Rows are mapped the same way as in the other two list queries, so the returned entities
      // carry all 27 columns.
      final List<CgmEntity> _result = new ArrayList<CgmEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CgmEntity _item;
        _item = new CgmEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceSerial)) {
          _item.deviceSerial = null;
        } else {
          _item.deviceSerial = _cursor.getString(_cursorIndexOfDeviceSerial);
        }
        if (_cursor.isNull(_cursorIndexOfBleIndex)) {
          _item.bleIndex = null;
        } else {
          _item.bleIndex = _cursor.getInt(_cursorIndexOfBleIndex);
        }
        if (_cursor.isNull(_cursorIndexOfDebugInfo)) {
          _item.debugInfo = null;
        } else {
          _item.debugInfo = _cursor.getString(_cursorIndexOfDebugInfo);
        }
        if (_cursor.isNull(_cursorIndexOfVoltageRaw)) {
          _item.voltageRaw = null;
        } else {
          _item.voltageRaw = _cursor.getInt(_cursorIndexOfVoltageRaw);
        }
        if (_cursor.isNull(_cursorIndexOfVoltage)) {
          _item.voltage = null;
        } else {
          _item.voltage = _cursor.getDouble(_cursorIndexOfVoltage);
        }
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _item.temperature = null;
        } else {
          _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        }
        if (_cursor.isNull(_cursorIndexOfRawData)) {
          _item.rawData = null;
        } else {
          _item.rawData = _cursor.getString(_cursorIndexOfRawData);
        }
        if (_cursor.isNull(_cursorIndexOfInitialValue)) {
          _item.initialValue = null;
        } else {
          _item.initialValue = _cursor.getDouble(_cursorIndexOfInitialValue);
        }
        if (_cursor.isNull(_cursorIndexOfTrend)) {
          _item.trend = null;
        } else {
          _item.trend = _cursor.getInt(_cursorIndexOfTrend);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTimeSec)) {
          _item.measurementTimeSec = null;
        } else {
          _item.measurementTimeSec = _cursor.getInt(_cursorIndexOfMeasurementTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfMeasurementTimeStr)) {
          _item.measurementTimeStr = null;
        } else {
          _item.measurementTimeStr = _cursor.getString(_cursorIndexOfMeasurementTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfTimezoneMin)) {
          _item.timezoneMin = null;
        } else {
          _item.timezoneMin = _cursor.getInt(_cursorIndexOfTimezoneMin);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTimeSec)) {
          _item.createTimeSec = null;
        } else {
          _item.createTimeSec = _cursor.getInt(_cursorIndexOfCreateTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTimeStr)) {
          _item.createTimeStr = null;
        } else {
          _item.createTimeStr = _cursor.getString(_cursorIndexOfCreateTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfConnectTimeSec)) {
          _item.connectTimeSec = null;
        } else {
          _item.connectTimeSec = _cursor.getInt(_cursorIndexOfConnectTimeSec);
        }
        if (_cursor.isNull(_cursorIndexOfConnectTimeStr)) {
          _item.connectTimeStr = null;
        } else {
          _item.connectTimeStr = _cursor.getString(_cursorIndexOfConnectTimeStr);
        }
        if (_cursor.isNull(_cursorIndexOfAdcCount)) {
          _item.adcCount = null;
        } else {
          _item.adcCount = _cursor.getInt(_cursorIndexOfAdcCount);
        }
        if (_cursor.isNull(_cursorIndexOfResetCount)) {
          _item.resetCount = null;
        } else {
          _item.resetCount = _cursor.getInt(_cursorIndexOfResetCount);
        }
        if (_cursor.isNull(_cursorIndexOfTrendRate)) {
          _item.trendRate = null;
        } else {
          _item.trendRate = _cursor.getDouble(_cursorIndexOfTrendRate);
        }
        if (_cursor.isNull(_cursorIndexOfStage)) {
          _item.stage = null;
        } else {
          _item.stage = _cursor.getInt(_cursorIndexOfStage);
        }
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item.value = null;
        } else {
          _item.value = _cursor.getDouble(_cursorIndexOfValue);
        }
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _item.errorCode = null;
        } else {
          _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        if (_cursor.isNull(_cursorIndexOfFlagCalAvailable)) {
          _item.flagCalAvailable = null;
        } else {
          _item.flagCalAvailable = _cursor.getInt(_cursorIndexOfFlagCalAvailable);
        }
        if (_cursor.isNull(_cursorIndexOfMinMaxFlag)) {
          _item.minMaxFlag = null;
        } else {
          _item.minMaxFlag = _cursor.getInt(_cursorIndexOfMinMaxFlag);
        }
        if (_cursor.isNull(_cursorIndexOfSeqNumberFinal)) {
          _item.seqNumberFinal = null;
        } else {
          _item.seqNumberFinal = _cursor.getInt(_cursorIndexOfSeqNumberFinal);
        }
        if (_cursor.isNull(_cursorIndexOfDataType)) {
          _item.dataType = null;
        } else {
          _item.dataType = _cursor.getInt(_cursorIndexOfDataType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest seq_number stored for one serial, which is the largest bleIndex written
   * through insertCgm.
   */
  @Override
  public int getMaxSeqNumber(final String serial) {
    // max() is an aggregate, so the query returns exactly one row even when the serial has no
    // rows. In that case the row holds NULL.
    final String _sql = "SELECT max(seq_number) as seq_number FROM Cgm WHERE device_serial = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // Because the aggregate always yields a row, moveToFirst succeeds here. The else branch that
      // returns 0 is reached only if the cursor comes back with no row at all.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column, the maximum aliased as seq_number.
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
   * Returns the most recent positive error code recorded for one serial.
   */
  @Override
  public int getLastErrorCode(final String serial) {
    // Rows whose error_code is 0, negative or NULL are skipped, so a later reading without an
    // error does not hide an earlier one. For rows at times 100 with code 5, 200 with code 0 and
    // 300 with code 7, the result is 7. Remove the row at 300 and the result becomes 5.
    final String _sql = "SELECT error_code FROM cgm WHERE device_serial = ? AND error_code > 0 ORDER BY measurement_time_sec DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // With no row above zero the cursor is empty and the method returns 0. Callers cannot tell
      // that apart from a serial that has no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query object released whether reading the row
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
