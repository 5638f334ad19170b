/*
 * Backs StepCounterDao with Room for the StepCounterEntity table: single inserts, two delete
 * forms, two list reads, a latest-row read and a live stream of all rows. The constructor builds
 * one insertion adapter and two shared delete statements, and every call after that reuses them.
 * Each write runs through CoroutinesRoom.execute inside an explicit begin, mark-successful and end
 * transaction. Each one-shot read acquires its own RoomSQLiteQuery, binds arguments, maps the
 * cursor through readList and releases the query when the callable finishes. The flow read keeps
 * its query for the life of its callable, because the same query reruns on every table change.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldano.foundation.database.entity.StepCounterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StepCounterDao_Impl implements StepCounterDao {
  // Every adapter, shared statement, transaction and query in this class runs against this one
  // database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StepCounterEntity> __insertionAdapterOfStepCounterEntity;

  // Each shared statement lends out its compiled statement through acquire and must get it back
  // through release, which delete and clearAll do in an outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public StepCounterDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepCounterEntity = new EntityInsertionAdapter<StepCounterEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so the database supplies the id instead of storing 0.
        // Any other id, such as 7, is stored as given, and OR REPLACE replaces an existing row
        // that conflicts with it.
        return "INSERT OR REPLACE INTO `StepCounterEntity` (`id`,`steps`,`startedAt`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StepCounterEntity entity) {
        // Parameter positions follow the column list in the query: 1 is id, 2 is steps, 3 is
        // startedAt.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSteps());
        // startedAt is bound and stored as text, so the cutoff and range queries below compare it
        // as text, not as a number.
        statement.bindString(3, entity.getStartedAt());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The cutoff is inclusive, and the comparison is textual. It removes rows in time order
        // only when every startedAt uses a format whose text order matches time order.
        final String _query = "DELETE FROM StepCounterEntity WHERE startedAt <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM StepCounterEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insertStepCounter(final StepCounterEntity stepCounterEntity,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a write in Room's transaction context. The explicit begin
    // and end inside it make the insert commit or roll back as one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStepCounterEntity.insert(stepCounterEntity);
          // If insert throws, this line is skipped and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final String from, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The argument is bound before the transaction begins. The outer finally releases the
        // statement whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, from);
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // There is nothing to bind: the statement deletes every row, and on an empty table it
        // changes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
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
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getStepCounterList(final String from, final String to,
      final Continuation<? super List<StepCounterEntity>> $completion) {
    // BETWEEN includes both ends. If from sorts after to as text, no row matches and the list is
    // empty.
    final String _sql = "SELECT * FROM StepCounterEntity WHERE startedAt BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, from);
    _argIndex = 2;
    _statement.bindString(_argIndex, to);
    return queryList(_statement, $completion);
  }

  @Override
  public Object getStepCounterList(final long cursorId,
      final Continuation<? super List<StepCounterEntity>> $completion) {
    // The bound is inclusive, so cursorId 5 returns the row with id 5 as well. With no ORDER BY,
    // the query sets no row order.
    final String _sql = "SELECT * FROM StepCounterEntity WHERE id >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cursorId);
    return queryList(_statement, $completion);
  }

  @Override
  public Flow<List<StepCounterEntity>> getStepCounterListFlow() {
    final String _sql = "SELECT * FROM StepCounterEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the named table and reruns the callable after each write to it, emitting a
    // fresh list each time. The false flag runs the query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"StepCounterEntity"}, new Callable<List<StepCounterEntity>>() {
      @Override
      @NonNull
      public List<StepCounterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readList(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is reused on every rerun, so it is released only when the callable itself is
        // finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getLastStepCounter(final Continuation<? super StepCounterEntity> $completion) {
    // The highest id is taken as the latest row. An empty table yields no row, and the callable
    // returns null.
    final String _sql = "SELECT * FROM StepCounterEntity ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the calling coroutine abort the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StepCounterEntity>() {
      @Override
      @Nullable
      public StepCounterEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<StepCounterEntity> _rows = readList(_cursor);
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a bound list query once and returns all mapped rows. The query is released afterwards, so
  // each statement passed in must be used only for this one call.
  private Object queryList(final RoomSQLiteQuery _statement,
      final Continuation<? super List<StepCounterEntity>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StepCounterEntity>>() {
      @Override
      @NonNull
      public List<StepCounterEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readList(_cursor);
        } finally {
          _cursor.close();
          // The cursor is closed before the query is released. Both happen even when mapping
          // throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up column positions by name once, then reads each row into a StepCounterEntity in cursor
  // order. A missing column throws before any row is read, and an empty cursor yields an empty
  // list.
  private static List<StepCounterEntity> readList(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
    final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
    // The list is sized to the cursor's row count, so it does not grow while filling.
    final List<StepCounterEntity> _result = new ArrayList<StepCounterEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final long _tmpSteps = _cursor.getLong(_cursorIndexOfSteps);
      final String _tmpStartedAt = _cursor.getString(_cursorIndexOfStartedAt);
      _result.add(new StepCounterEntity(_tmpId,_tmpSteps,_tmpStartedAt));
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The entity needs no type converters, so Room gets an empty list.
    return Collections.emptyList();
  }
}
