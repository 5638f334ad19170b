/*
 * Writes and reads rows of the CgmEntity table through Room, and runs every database call through
 * CoroutinesRoom so it suspends the caller instead of blocking it. A batch insert goes through one
 * insertion adapter inside an explicit transaction. The three reads share the same
 * cursor-to-CgmEntity mapping: two are suspend calls that return lists, and one is a Flow that
 * runs its query again whenever the CgmEntity table changes. The adapter and every query are bound
 * to the RoomDatabase passed to the constructor.
 */
package com.meldano.foundation.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldano.foundation.database.entity.CgmEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CgmDao_Impl implements CgmDao {
  // Database handle shared by the insertion adapter and every query in this class.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for each batch insert, so its INSERT statement is
  // compiled from createQuery rather than rebuilt on each call.
  private final EntityInsertionAdapter<CgmEntity> __insertionAdapterOfCgmEntity;

  public CgmDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCgmEntity = new EntityInsertionAdapter<CgmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes and rewrites a row whose key already exists instead of
        // failing. nullif(?, 0) stores an id of 0 as NULL, which lets the database pick the key:
        // an entity with id 0 is added as a new row, while one with id 42 overwrites row 42.
        return "INSERT OR REPLACE INTO `CgmEntity` (`id`,`sensorId`,`glucoseValue`,`trendType`,`measuredAt`,`sequenceNo`,`calibrationStage`,`rawData`,`debugInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 9 follow the column order written in createQuery, so a change to one
      // of them needs the same change to the other.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CgmEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSensorId());
        // Bound as a double but read back with getFloat, so values keep only float precision when
        // they are read again.
        statement.bindDouble(3, entity.getGlucoseValue());
        statement.bindLong(4, entity.getTrendType());
        statement.bindLong(5, entity.getMeasuredAt());
        // sequenceNo, rawData and debugInfo are nullable, so a null is bound as SQL NULL; passing
        // a null sequenceNo to bindLong would fail when it is unboxed.
        if (entity.getSequenceNo() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSequenceNo());
        }
        statement.bindLong(7, entity.getCalibrationStage());
        if (entity.getRawData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRawData());
        }
        if (entity.getDebugInfo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDebugInfo());
        }
      }
    };
  }

  // The true flag makes CoroutinesRoom run the callable in a transaction context, and the explicit
  // begin/end inside it makes the whole list commit together or not at all. An empty list commits
  // a transaction with no changes.
  @Override
  public Object insertCgmDataList(final List<CgmEntity> cgmDataList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCgmEntity.insert(cgmDataList);
          // Must come after every row is inserted and before endTransaction. If an insert throws,
          // this line is skipped and endTransaction rolls back all rows of the batch.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs in finally so the transaction is always closed, whether it commits or rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // BETWEEN includes both ends, so from=1000 and to=2000 returns rows with measuredAt 1000 and
  // 2000 as well as those in between. If from is greater than to, the list is empty. There is no
  // ORDER BY, so the order of the rows is not set by the query.
  @Override
  public Object getCgmList(final long from, final long to,
      final Continuation<? super List<CgmEntity>> $completion) {
    final String _sql = "SELECT * FROM CgmEntity WHERE measuredAt BETWEEN ? AND ?";
    // The pooled statement is acquired with two arguments; bind indexes start at 1, so from goes
    // to index 1 and to goes to index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // The signal lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CgmEntity>>() {
      @Override
      @NonNull
      public List<CgmEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if the table lacks a column, for example when the schema and the entity
          // disagree.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfTrendType = CursorUtil.getColumnIndexOrThrow(_cursor, "trendType");
          final int _cursorIndexOfMeasuredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredAt");
          final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNo");
          final int _cursorIndexOfCalibrationStage = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationStage");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "rawData");
          final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debugInfo");
          // The list is sized to the cursor's row count so it does not grow while rows are added.
          final List<CgmEntity> _result = new ArrayList<CgmEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CgmEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            final int _tmpTrendType;
            _tmpTrendType = _cursor.getInt(_cursorIndexOfTrendType);
            final long _tmpMeasuredAt;
            _tmpMeasuredAt = _cursor.getLong(_cursorIndexOfMeasuredAt);
            final Integer _tmpSequenceNo;
            // getInt on a NULL column gives 0, which would look the same as a stored 0, so
            // nullable columns are checked with isNull first.
            if (_cursor.isNull(_cursorIndexOfSequenceNo)) {
              _tmpSequenceNo = null;
            } else {
              _tmpSequenceNo = _cursor.getInt(_cursorIndexOfSequenceNo);
            }
            final int _tmpCalibrationStage;
            _tmpCalibrationStage = _cursor.getInt(_cursorIndexOfCalibrationStage);
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpDebugInfo;
            if (_cursor.isNull(_cursorIndexOfDebugInfo)) {
              _tmpDebugInfo = null;
            } else {
              _tmpDebugInfo = _cursor.getString(_cursorIndexOfDebugInfo);
            }
            // Constructor arguments follow the same order as the columns in the insert statement.
            _item = new CgmEntity(_tmpId,_tmpSensorId,_tmpGlucoseValue,_tmpTrendType,_tmpMeasuredAt,_tmpSequenceNo,_tmpCalibrationStage,_tmpRawData,_tmpDebugInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally frees both even if
          // mapping a row throws; the statement is used only once, so it is released here.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a list holding at most one entity, the row with the largest measuredAt, or an empty
  // list when the table has no rows. If several rows share the largest measuredAt, the query does
  // not say which one is returned.
  @Override
  public Object getLastCgm(final Continuation<? super List<CgmEntity>> $completion) {
    final String _sql = "SELECT * FROM CgmEntity ORDER BY measuredAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CgmEntity>>() {
      @Override
      @NonNull
      public List<CgmEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfTrendType = CursorUtil.getColumnIndexOrThrow(_cursor, "trendType");
          final int _cursorIndexOfMeasuredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredAt");
          final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNo");
          final int _cursorIndexOfCalibrationStage = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationStage");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "rawData");
          final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debugInfo");
          final List<CgmEntity> _result = new ArrayList<CgmEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CgmEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            final int _tmpTrendType;
            _tmpTrendType = _cursor.getInt(_cursorIndexOfTrendType);
            final long _tmpMeasuredAt;
            _tmpMeasuredAt = _cursor.getLong(_cursorIndexOfMeasuredAt);
            final Integer _tmpSequenceNo;
            if (_cursor.isNull(_cursorIndexOfSequenceNo)) {
              _tmpSequenceNo = null;
            } else {
              _tmpSequenceNo = _cursor.getInt(_cursorIndexOfSequenceNo);
            }
            final int _tmpCalibrationStage;
            _tmpCalibrationStage = _cursor.getInt(_cursorIndexOfCalibrationStage);
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpDebugInfo;
            if (_cursor.isNull(_cursorIndexOfDebugInfo)) {
              _tmpDebugInfo = null;
            } else {
              _tmpDebugInfo = _cursor.getString(_cursorIndexOfDebugInfo);
            }
            _item = new CgmEntity(_tmpId,_tmpSensorId,_tmpGlucoseValue,_tmpTrendType,_tmpMeasuredAt,_tmpSequenceNo,_tmpCalibrationStage,_tmpRawData,_tmpDebugInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The Flow emits the newest row by measuredAt and queries again each time Room marks the
  // CgmEntity table as changed. It emits null when the table is empty.
  @Override
  public Flow<CgmEntity> getLastCgmFlow() {
    final String _sql = "SELECT * FROM CgmEntity ORDER BY measuredAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what ties invalidation to this query; a table missing from it would
    // not trigger new emissions.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"CgmEntity"}, new Callable<CgmEntity>() {
      @Override
      @Nullable
      public CgmEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfTrendType = CursorUtil.getColumnIndexOrThrow(_cursor, "trendType");
          final int _cursorIndexOfMeasuredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredAt");
          final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNo");
          final int _cursorIndexOfCalibrationStage = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationStage");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "rawData");
          final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debugInfo");
          final CgmEntity _result;
          // moveToFirst returns false when there are no rows, and that case gives a null result
          // instead of an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSensorId;
            _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            final float _tmpGlucoseValue;
            _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            final int _tmpTrendType;
            _tmpTrendType = _cursor.getInt(_cursorIndexOfTrendType);
            final long _tmpMeasuredAt;
            _tmpMeasuredAt = _cursor.getLong(_cursorIndexOfMeasuredAt);
            final Integer _tmpSequenceNo;
            if (_cursor.isNull(_cursorIndexOfSequenceNo)) {
              _tmpSequenceNo = null;
            } else {
              _tmpSequenceNo = _cursor.getInt(_cursorIndexOfSequenceNo);
            }
            final int _tmpCalibrationStage;
            _tmpCalibrationStage = _cursor.getInt(_cursorIndexOfCalibrationStage);
            final String _tmpRawData;
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null;
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData);
            }
            final String _tmpDebugInfo;
            if (_cursor.isNull(_cursorIndexOfDebugInfo)) {
              _tmpDebugInfo = null;
            } else {
              _tmpDebugInfo = _cursor.getString(_cursorIndexOfDebugInfo);
            }
            _result = new CgmEntity(_tmpId,_tmpSensorId,_tmpGlucoseValue,_tmpTrendType,_tmpMeasuredAt,_tmpSequenceNo,_tmpCalibrationStage,_tmpRawData,_tmpDebugInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same statement is run again on every later
          // emission.
          _cursor.close();
        }
      }

      // The statement outlives any single emission, so it goes back to Room's pool only when this
      // callable is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The entity needs no type converters, so this returns an empty list.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
