/*
 * Stores and reads calibration rows in the calibration table through Room's low-level statement
 * API. The constructor builds one insertion adapter and two shared delete statements over the
 * given database. Each write method runs its statement inside a Room transaction, and the two
 * deletes hand their statement back in a finally block. The three read methods bind their
 * arguments to a pooled RoomSQLiteQuery, walk the cursor once, and map the same eight columns onto
 * a fresh CalibrationEntity per row, keeping SQL NULL as a Java null. Each DAO method is blocking
 * and calls assertNotSuspendingTransaction, Room's guard against blocking work inside a suspending
 * transaction.
 */
package app.cgm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.CalibrationEntity;

import java.util.ArrayList;
import java.util.List;

public final class CalibrationDaoImpl implements CalibrationDao {

    /**
     * Every statement is compiled against this database and every transaction is opened on it, so
     * the adapter and both shared statements must belong to the same instance.
     */
    public final RoomDatabase database;
    /**
     * Reusable insert that binds one entity at a time into the INSERT OR REPLACE statement
     * returned by createQuery.
     */
    public final EntityInsertionAdapter<CalibrationEntity> insertionAdapter;
    /**
     * Shared statements are compiled once and reused across calls, so each acquire must be matched
     * by a release or the shared instance stays marked as in use.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteBySerialStatement;

    public CalibrationDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter<CalibrationEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CalibrationEntity entity) {
                final CalibrationEntity cal = entity;

                // Parameter indexes 1 to 8 must follow the column order in createQuery below, or
                // values are written silently into the wrong columns. A null boxed field is bound
                // as SQL NULL instead of being unboxed, which would throw a NullPointerException.
                if (cal.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, cal.id.intValue());
                }

                if (cal.glucoseValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, cal.glucoseValue);
                }

                if (cal.glucoseValueMmol == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, cal.glucoseValueMmol);
                }

                if (cal.deviceSerial == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, cal.deviceSerial);
                }

                if (cal.timeOffset == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, cal.timeOffset.intValue());
                }

                if (cal.measurementTimeSec == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, cal.measurementTimeSec.intValue());
                }

                if (cal.flagApplied == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, cal.flagApplied.intValue());
                }

                if (cal.unit == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, cal.unit.intValue());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a primary-key or
                // unique constraint replaces it instead of failing the insert, so re-inserting an
                // entity with an idx already stored overwrites that calibration.
                return "INSERT OR REPLACE INTO `calibration` (`idx`,`glucose_value`,`glucose_value_mmol`,`device_serial`,`time_offset`,`measurement_time_sec`,`flag_applied`,`unit`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };

        deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM calibration";
            }
        };

        deleteBySerialStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM calibration WHERE device_serial = ?";
            }
        };
    }

    @Override
    public void insertAll(List<CalibrationEntity> entities) {
        database.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
        // call. An empty list opens and commits a transaction with no writes.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed on both success and
            // failure.
            database.endTransaction();
        }
    }

    @Override
    public void deleteBySerial(String serial) {
        database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. It is released in the finally block below so the
        // next call can reuse it.
        SupportSQLiteStatement statement = deleteBySerialStatement.acquire();
        // A null serial binds SQL NULL. Because device_serial = NULL is never true in SQL, passing
        // null deletes no rows, and rows with a NULL serial are removed only by deleteAll.
        if (serial == null) statement.bindNull(1);
        else statement.bindString(1, serial);

        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes after endTransaction, so the statement is returned whether or not the
            // delete succeeded.
            deleteBySerialStatement.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Removes every calibration row for all devices, using the same acquire, transaction and
        // release pattern as deleteBySerial.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<CalibrationEntity> getCalibrationList(String serial) {
        // The query has no ORDER BY, so row order is whatever SQLite returns. A null serial
        // matches nothing, as in deleteBySerial, and yields an empty list.
        final String sql = "SELECT * FROM calibration WHERE device_serial=?";
        // The second argument is the number of ? placeholders. The query object comes from a pool
        // and goes back to it through release in the finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (serial == null) query.bindNull(1);
        else query.bindString(1, serial);

        database.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the cursor is read directly
        // and the query cannot be cancelled midway.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if any of the eight names is missing from SELECT *.
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "idx");
            int indexGlucose = CursorUtil.getColumnIndexOrThrow(cursor, "glucose_value");
            int indexGlucoseMmol = CursorUtil.getColumnIndexOrThrow(cursor, "glucose_value_mmol");
            int indexDeviceSerial = CursorUtil.getColumnIndexOrThrow(cursor, "device_serial");
            int indexTimeOffset = CursorUtil.getColumnIndexOrThrow(cursor, "time_offset");
            int indexMeasTime = CursorUtil.getColumnIndexOrThrow(cursor, "measurement_time_sec");
            int indexFlag = CursorUtil.getColumnIndexOrThrow(cursor, "flag_applied");
            int indexUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");

            // The list is sized to the row count up front. A query with no matches still returns
            // an empty, non-null list.
            List<CalibrationEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CalibrationEntity item = new CalibrationEntity();

                // isNull is checked before each getter because getInt and getDouble return 0 for
                // NULL, which would make a missing value look like a real zero.
                if (cursor.isNull(indexId)) {
                    item.id = null;
                } else {
                    item.id = cursor.getInt(indexId);
                }

                if (cursor.isNull(indexGlucose)) {
                    item.glucoseValue = null;
                } else {
                    item.glucoseValue = cursor.getDouble(indexGlucose);
                }

                if (cursor.isNull(indexGlucoseMmol)) {
                    item.glucoseValueMmol = null;
                } else {
                    item.glucoseValueMmol = cursor.getDouble(indexGlucoseMmol);
                }

                if (cursor.isNull(indexDeviceSerial)) {
                    item.deviceSerial = null;
                } else {
                    item.deviceSerial = cursor.getString(indexDeviceSerial);
                }

                if (cursor.isNull(indexTimeOffset)) {
                    item.timeOffset = null;
                } else {
                    item.timeOffset = cursor.getInt(indexTimeOffset);
                }

                if (cursor.isNull(indexMeasTime)) {
                    item.measurementTimeSec = null;
                } else {
                    item.measurementTimeSec = cursor.getInt(indexMeasTime);
                }

                if (cursor.isNull(indexFlag)) {
                    item.flagApplied = null;
                } else {
                    item.flagApplied = cursor.getInt(indexFlag);
                }

                if (cursor.isNull(indexUnit)) {
                    item.unit = null;
                } else {
                    item.unit = cursor.getInt(indexUnit);
                }

                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<CalibrationEntity> getCalibrationListByTime(int start, int end) {
        // The range is half-open and covers all devices. With start 1000 and end 2000, a row at
        // 1000 is returned and one at 2000 is not; start >= end gives an empty list.
        final String sql =
                "SELECT * FROM calibration WHERE measurement_time_sec >= ? AND measurement_time_sec < ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        query.bindLong(1, start);
        query.bindLong(2, end);

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "idx");
            int indexGlucose = CursorUtil.getColumnIndexOrThrow(cursor, "glucose_value");
            int indexGlucoseMmol = CursorUtil.getColumnIndexOrThrow(cursor, "glucose_value_mmol");
            int indexDeviceSerial = CursorUtil.getColumnIndexOrThrow(cursor, "device_serial");
            int indexTimeOffset = CursorUtil.getColumnIndexOrThrow(cursor, "time_offset");
            int indexMeasTime = CursorUtil.getColumnIndexOrThrow(cursor, "measurement_time_sec");
            int indexFlag = CursorUtil.getColumnIndexOrThrow(cursor, "flag_applied");
            int indexUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");

            // The mapping below repeats getCalibrationList column for column, so a column change
            // must be made in all three read methods.
            List<CalibrationEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CalibrationEntity item = new CalibrationEntity();

                if (cursor.isNull(indexId)) {
                    item.id = null;
                } else {
                    item.id = cursor.getInt(indexId);
                }

                if (cursor.isNull(indexGlucose)) {
                    item.glucoseValue = null;
                } else {
                    item.glucoseValue = cursor.getDouble(indexGlucose);
                }

                if (cursor.isNull(indexGlucoseMmol)) {
                    item.glucoseValueMmol = null;
                } else {
                    item.glucoseValueMmol = cursor.getDouble(indexGlucoseMmol);
                }

                if (cursor.isNull(indexDeviceSerial)) {
                    item.deviceSerial = null;
                } else {
                    item.deviceSerial = cursor.getString(indexDeviceSerial);
                }

                if (cursor.isNull(indexTimeOffset)) {
                    item.timeOffset = null;
                } else {
                    item.timeOffset = cursor.getInt(indexTimeOffset);
                }

                if (cursor.isNull(indexMeasTime)) {
                    item.measurementTimeSec = null;
                } else {
                    item.measurementTimeSec = cursor.getInt(indexMeasTime);
                }

                if (cursor.isNull(indexFlag)) {
                    item.flagApplied = null;
                } else {
                    item.flagApplied = cursor.getInt(indexFlag);
                }

                if (cursor.isNull(indexUnit)) {
                    item.unit = null;
                } else {
                    item.unit = cursor.getInt(indexUnit);
                }

                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<CalibrationEntity> getRecentCalibrations(String serial, int timeSec) {
        // Returns at most the 50 newest unapplied calibrations for one device at or before
        // timeSec. Rows with a NULL flag_applied are excluded because NULL == 0 is not true, and
        // ties on time put the higher idx first. Example: with timeSec 5000, rows at 5000 and 4900
        // qualify, a row at 5001 does not, and the 5000 row comes first.
        final String sql =
                "SELECT * FROM calibration "
                        + "WHERE device_serial=? AND measurement_time_sec <= ? "
                        + "AND flag_applied == 0 "
                        + "ORDER BY measurement_time_sec DESC, idx DESC LIMIT 50";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        // As in the other serial filters, a null serial matches no row and the result is an empty
        // list.
        if (serial == null) query.bindNull(1);
        else query.bindString(1, serial);
        query.bindLong(2, timeSec);

        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "idx");
            int indexGlucose = CursorUtil.getColumnIndexOrThrow(cursor, "glucose_value");
            int indexGlucoseMmol = CursorUtil.getColumnIndexOrThrow(cursor, "glucose_value_mmol");
            int indexDeviceSerial = CursorUtil.getColumnIndexOrThrow(cursor, "device_serial");
            int indexTimeOffset = CursorUtil.getColumnIndexOrThrow(cursor, "time_offset");
            int indexMeasTime = CursorUtil.getColumnIndexOrThrow(cursor, "measurement_time_sec");
            int indexFlag = CursorUtil.getColumnIndexOrThrow(cursor, "flag_applied");
            int indexUnit = CursorUtil.getColumnIndexOrThrow(cursor, "unit");

            List<CalibrationEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CalibrationEntity item = new CalibrationEntity();

                if (cursor.isNull(indexId)) {
                    item.id = null;
                } else {
                    item.id = cursor.getInt(indexId);
                }

                if (cursor.isNull(indexGlucose)) {
                    item.glucoseValue = null;
                } else {
                    item.glucoseValue = cursor.getDouble(indexGlucose);
                }

                if (cursor.isNull(indexGlucoseMmol)) {
                    item.glucoseValueMmol = null;
                } else {
                    item.glucoseValueMmol = cursor.getDouble(indexGlucoseMmol);
                }

                if (cursor.isNull(indexDeviceSerial)) {
                    item.deviceSerial = null;
                } else {
                    item.deviceSerial = cursor.getString(indexDeviceSerial);
                }

                if (cursor.isNull(indexTimeOffset)) {
                    item.timeOffset = null;
                } else {
                    item.timeOffset = cursor.getInt(indexTimeOffset);
                }

                if (cursor.isNull(indexMeasTime)) {
                    item.measurementTimeSec = null;
                } else {
                    item.measurementTimeSec = cursor.getInt(indexMeasTime);
                }

                if (cursor.isNull(indexFlag)) {
                    item.flagApplied = null;
                } else {
                    item.flagApplied = cursor.getInt(indexFlag);
                }

                if (cursor.isNull(indexUnit)) {
                    item.unit = null;
                } else {
                    item.unit = cursor.getInt(indexUnit);
                }

                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
