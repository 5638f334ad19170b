/*
 * Backs SyncCgmDao with Room for SyncCgmEntity rows: batch inserts, batch deletes by id, a
 * newest-first page and a row count. The constructor builds one insertion adapter and one deletion
 * adapter, and both writes reuse them inside an explicit transaction run through
 * CoroutinesRoom.execute. Each read acquires a RoomSQLiteQuery, runs it under a cancellation
 * signal and releases it in a finally after closing the cursor. Nullable members, meaning
 * sequenceNo, rawData and debugInfo, are written as SQL NULL and read back as null, so they
 * survive a round trip through the table.
 */
package com.meldano.foundation.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldano.foundation.database.entity.SyncCgmEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncCgmDao_Impl implements SyncCgmDao {
  // Every adapter, transaction and query in this class runs against this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncCgmEntity> __insertionAdapterOfSyncCgmEntity;

  private final EntityDeletionOrUpdateAdapter<SyncCgmEntity> __deletionAdapterOfSyncCgmEntity;

  public SyncCgmDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncCgmEntity = new EntityInsertionAdapter<SyncCgmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // As in the other insert adapters, nullif turns an id of 0 into NULL so that the database
        // supplies the id. OR REPLACE overwrites a conflicting existing row instead of failing.
        return "INSERT OR REPLACE INTO `SyncCgmEntity` (`id`,`sensorId`,`glucoseValue`,`trendType`,`measuredAt`,`sequenceNo`,`calibrationStage`,`rawData`,`debugInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncCgmEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSensorId());
        // glucoseValue is bound as a double but read back with getFloat, so only float precision
        // comes back.
        statement.bindDouble(3, entity.getGlucoseValue());
        statement.bindLong(4, entity.getTrendType());
        statement.bindLong(5, entity.getMeasuredAt());
        // sequenceNo is nullable, so null is bound as SQL NULL rather than being unboxed, which
        // would throw.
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
    this.__deletionAdapterOfSyncCgmEntity = new EntityDeletionOrUpdateAdapter<SyncCgmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on id alone. An entity whose id matches no row deletes nothing.
        return "DELETE FROM `SyncCgmEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncCgmEntity entity) {
        // Only the id is bound, so the other fields of the entity passed in do not affect which
        // row is removed.
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object insertCgmDataList(final List<SyncCgmEntity> cgmDataList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction. If any row fails, none of the batch is
          // kept, and an empty list commits nothing.
          __insertionAdapterOfSyncCgmEntity.insert(cgmDataList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCgmList(final List<SyncCgmEntity> cgmList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once for each entity in the list. The surrounding
          // transaction makes the whole batch commit or roll back together.
          __deletionAdapterOfSyncCgmEntity.handleMultiple(cgmList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCgmList(final int numCgm,
      final Continuation<? super List<SyncCgmEntity>> $completion) {
    // Newest measuredAt comes first, and rows with equal measuredAt have no defined order between
    // them. For example, numCgm 3 over 10 rows returns the 3 latest rows, and numCgm 0 returns an
    // empty list.
    final String _sql = "SELECT * FROM SyncCgmEntity ORDER BY measuredAt DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, numCgm);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SyncCgmEntity>>() {
      @Override
      @NonNull
      public List<SyncCgmEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column throws before
          // any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfTrendType = CursorUtil.getColumnIndexOrThrow(_cursor, "trendType");
          final int _cursorIndexOfMeasuredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredAt");
          final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceNo");
          final int _cursorIndexOfCalibrationStage = CursorUtil.getColumnIndexOrThrow(_cursor, "calibrationStage");
          final int _cursorIndexOfRawData = CursorUtil.getColumnIndexOrThrow(_cursor, "rawData");
          final int _cursorIndexOfDebugInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "debugInfo");
          final List<SyncCgmEntity> _result = new ArrayList<SyncCgmEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSensorId = _cursor.getString(_cursorIndexOfSensorId);
            final float _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            final int _tmpTrendType = _cursor.getInt(_cursorIndexOfTrendType);
            final long _tmpMeasuredAt = _cursor.getLong(_cursorIndexOfMeasuredAt);
            // For the nullable columns, isNull is checked first so that a SQL NULL becomes null
            // instead of getInt's or getString's fallback value.
            final Integer _tmpSequenceNo = _cursor.isNull(_cursorIndexOfSequenceNo) ? null : _cursor.getInt(_cursorIndexOfSequenceNo);
            final int _tmpCalibrationStage = _cursor.getInt(_cursorIndexOfCalibrationStage);
            final String _tmpRawData = _cursor.isNull(_cursorIndexOfRawData) ? null : _cursor.getString(_cursorIndexOfRawData);
            final String _tmpDebugInfo = _cursor.isNull(_cursorIndexOfDebugInfo) ? null : _cursor.getString(_cursorIndexOfDebugInfo);
            _result.add(new SyncCgmEntity(_tmpId,_tmpSensorId,_tmpGlucoseValue,_tmpTrendType,_tmpMeasuredAt,_tmpSequenceNo,_tmpCalibrationStage,_tmpRawData,_tmpDebugInfo));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCgmListCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM SyncCgmEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) always yields one row. The fallback to 0 only covers a cursor that returns no
          // row at all.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity needs no type converters, so Room gets an empty list.
    return Collections.emptyList();
  }
}
