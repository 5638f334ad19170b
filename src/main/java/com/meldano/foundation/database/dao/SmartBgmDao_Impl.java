/*
 * Room implementation of SmartBgmDao over two tables: SmartBgmEntity, whose single-row reads and
 * sequence update all use only id 1, and BgmReadingEntity, which holds readings. Writes are
 * suspend calls run through CoroutinesRoom.execute inside an explicit transaction; upserts insert
 * and fall back to an update when the key already exists. One-shot reads acquire a RoomSQLiteQuery
 * and release it once the cursor closes, while the stream keeps its query and re-runs it whenever
 * SmartBgmEntity changes.
 */
package com.meldano.foundation.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldano.foundation.database.entity.BgmReadingEntity;
import com.meldano.foundation.database.entity.SmartBgmEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SmartBgmDao_Impl implements SmartBgmDao {
  // Every statement, adapter and query here is bound to this database, and its transactions wrap
  // each write.
  private final RoomDatabase __db;

  // A shared statement compiles once and is handed out by acquire when free, so each acquire must
  // be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSyncedSequence;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSmartBgm;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBgmReadings;

  // Pairs an insert adapter with an update adapter; upsert runs the insert and switches to the
  // update when the row's key already exists.
  private final EntityUpsertionAdapter<SmartBgmEntity> __upsertionAdapterOfSmartBgmEntity;

  private final EntityUpsertionAdapter<BgmReadingEntity> __upsertionAdapterOfBgmReadingEntity;

  public SmartBgmDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateLastSyncedSequence = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only the row with id 1; when that row is missing the update changes nothing and
        // raises no error.
        final String _query = "UPDATE SmartBgmEntity SET lastSyncedSequence=? WHERE id=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSmartBgm = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row, not only id 1.
        final String _query = "DELETE FROM SmartBgmEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBgmReadings = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BgmReadingEntity";
        return _query;
      }
    };
    this.__upsertionAdapterOfSmartBgmEntity = new EntityUpsertionAdapter<SmartBgmEntity>(new EntityInsertionAdapter<SmartBgmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // All six columns are bound in order, including id, so the stored id is whatever the
        // entity carries.
        return "INSERT INTO `SmartBgmEntity` (`id`,`serialNumber`,`model`,`pairedAt`,`lastSyncedSequence`,`bleAddress`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartBgmEntity entity) {
        statement.bindLong(1, entity.getId());
        // No null check precedes these string binds, so these fields must be non-null.
        statement.bindString(2, entity.getSerialNumber());
        statement.bindString(3, entity.getModel());
        statement.bindString(4, entity.getPairedAt());
        statement.bindLong(5, entity.getLastSyncedSequence());
        statement.bindString(6, entity.getBleAddress());
      }
    }, new EntityDeletionOrUpdateAdapter<SmartBgmEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `SmartBgmEntity` SET `id` = ?,`serialNumber` = ?,`model` = ?,`pairedAt` = ?,`lastSyncedSequence` = ?,`bleAddress` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartBgmEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getSerialNumber());
        statement.bindString(3, entity.getModel());
        statement.bindString(4, entity.getPairedAt());
        statement.bindLong(5, entity.getLastSyncedSequence());
        statement.bindString(6, entity.getBleAddress());
        // The seventh placeholder is the WHERE id, bound from the same entity, so the row with
        // that id is rewritten and its key set to itself.
        statement.bindLong(7, entity.getId());
      }
    });
    this.__upsertionAdapterOfBgmReadingEntity = new EntityUpsertionAdapter<BgmReadingEntity>(new EntityInsertionAdapter<BgmReadingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Readings carry no id column; the update adapter matches on serialNumber plus measuredAt,
        // so those two decide whether an upsert inserts or updates.
        return "INSERT INTO `BgmReadingEntity` (`measuredAt`,`glucoseValue`,`serialNumber`,`model`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BgmReadingEntity entity) {
        statement.bindLong(1, entity.getMeasuredAt());
        // Bound as a double here but read back with getFloat in loadBgmReadings.
        statement.bindDouble(2, entity.getGlucoseValue());
        statement.bindString(3, entity.getSerialNumber());
        statement.bindString(4, entity.getModel());
      }
    }, new EntityDeletionOrUpdateAdapter<BgmReadingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `BgmReadingEntity` SET `measuredAt` = ?,`glucoseValue` = ?,`serialNumber` = ?,`model` = ? WHERE `serialNumber` = ? AND `measuredAt` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BgmReadingEntity entity) {
        statement.bindLong(1, entity.getMeasuredAt());
        statement.bindDouble(2, entity.getGlucoseValue());
        statement.bindString(3, entity.getSerialNumber());
        statement.bindString(4, entity.getModel());
        // Indices 5 and 6 repeat serialNumber and measuredAt for the WHERE clause, so the key
        // columns are rewritten with their own values.
        statement.bindString(5, entity.getSerialNumber());
        statement.bindLong(6, entity.getMeasuredAt());
      }
    });
  }

  @Override
  public Object insertSmartBgm(final SmartBgmEntity smartBgm,
      final Continuation<? super Unit> $completion) {
    // The true flag marks the work as transactional, so Room runs it on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If upsert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfSmartBgmEntity.upsert(smartBgm);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveBgmReadings(final List<BgmReadingEntity> bgmReadings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is upserted in one transaction, so a failure on any reading undoes the
          // earlier ones in the same call; an empty list writes nothing.
          __upsertionAdapterOfBgmReadingEntity.upsert(bgmReadings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLastSyncedSequence(final int sequence,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The outer finally returns the statement to its shared slot whether the update commits or
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSyncedSequence.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sequence);
        try {
          __db.beginTransaction();
          try {
            // The changed-row count is discarded; the caller gets Unit either way.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLastSyncedSequence.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSmartBgm(final Continuation<? super Unit> $completion) {
    // Both deletes share executeDelete and differ only in the shared statement passed in.
    return executeDelete(__preparedStmtOfDeleteSmartBgm, $completion);
  }

  @Override
  public Object deleteBgmReadings(final Continuation<? super Unit> $completion) {
    return executeDelete(__preparedStmtOfDeleteBgmReadings, $completion);
  }

  private Object executeDelete(final SharedSQLiteStatement _shared,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = _shared.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          _shared.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<SmartBgmEntity> loadSmartBgmStream() {
    final String _sql = "SELECT * FROM SmartBgmEntity WHERE id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction; the table array names what to watch, and each change to
    // SmartBgmEntity re-runs the callable and emits its result, which is null while row 1 is
    // absent.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SmartBgmEntity"}, new Callable<SmartBgmEntity>() {
      @Override
      @Nullable
      public SmartBgmEntity call() throws Exception {
        // The same query object serves every re-run, so it is not released after the cursor
        // closes, unlike the one-shot reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readSmartBgm(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, since the flow can re-run the query until
        // then.
        _statement.release();
      }
    });
  }

  @Override
  public Object loadSmartBgm(final Continuation<? super SmartBgmEntity> $completion) {
    final String _sql = "SELECT * FROM SmartBgmEntity WHERE id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SmartBgmEntity>() {
      @Override
      @Nullable
      public SmartBgmEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readSmartBgm(_cursor);
        } finally {
          _cursor.close();
          // One-shot reads release the statement back to Room's pool right after the cursor
          // closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object loadLastSyncedSequence(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT lastSyncedSequence FROM SmartBgmEntity WHERE id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No row, or a NULL cell, gives null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            return _cursor.getInt(0);
          }
          return null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object loadBgmReadings(final Continuation<? super List<BgmReadingEntity>> $completion) {
    final String _sql = "SELECT * FROM BgmReadingEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BgmReadingEntity>>() {
      @Override
      @NonNull
      public List<BgmReadingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfMeasuredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredAt");
          final int _cursorIndexOfGlucoseValue = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseValue");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          // The list is sized from getCount up front; an empty table gives an empty list, never
          // null.
          final List<BgmReadingEntity> _result = new ArrayList<BgmReadingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpMeasuredAt = _cursor.getLong(_cursorIndexOfMeasuredAt);
            // Values written as doubles come back rounded to float precision.
            final float _tmpGlucoseValue = _cursor.getFloat(_cursorIndexOfGlucoseValue);
            final String _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final String _tmpModel = _cursor.getString(_cursorIndexOfModel);
            _result.add(new BgmReadingEntity(_tmpMeasuredAt,_tmpGlucoseValue,_tmpSerialNumber,_tmpModel));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Column indexes are resolved before moveToFirst, so a missing column throws even on an empty
  // result; only the first row is mapped, and null is returned when there is none.
  private static SmartBgmEntity readSmartBgm(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
    final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
    final int _cursorIndexOfPairedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pairedAt");
    final int _cursorIndexOfLastSyncedSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncedSequence");
    final int _cursorIndexOfBleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bleAddress");
    if (!_cursor.moveToFirst()) {
      return null;
    }
    // Each getter reads its column by name-derived index, so the column order of SELECT * does not
    // matter.
    return new SmartBgmEntity(_cursor.getInt(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfSerialNumber),
        _cursor.getString(_cursorIndexOfModel),
        _cursor.getString(_cursorIndexOfPairedAt),
        _cursor.getInt(_cursorIndexOfLastSyncedSequence),
        _cursor.getString(_cursorIndexOfBleAddress));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every column maps to a primitive or a String.
    return Collections.emptyList();
  }
}
