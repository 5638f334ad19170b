/*
 * Stores and reads smart caps, their mounting records, the injections and logging errors kept for
 * a later sync, and a drug catalogue, all as SQLite rows through Room. Each suspend method hands a
 * Callable to CoroutinesRoom.execute: reads run outside a transaction, and writes run inside one
 * with beginTransaction, setTransactionSuccessful and endTransaction. Writes that take a whole
 * entity go through an upsertion adapter. Parameterised UPDATE and DELETE statements go through
 * SharedSQLiteStatement objects built once in the constructor and shared by every call. Most
 * queries on SmartCapEntity match only rows with registered = 1, so unregistering a cap hides it
 * from them without deleting the row. One method returns a Flow that queries the table again
 * whenever SmartCapEntity changes.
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

import com.meldano.foundation.database.entity.SmartCapDrugEntity;
import com.meldano.foundation.database.entity.SmartCapEntity;
import com.meldano.foundation.database.entity.SmartCapInjectionEntity;
import com.meldano.foundation.database.entity.SmartCapLoggingErrorEntity;
import com.meldano.foundation.database.entity.SmartCapMountingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and set once in the constructor. The database instance is shared by all
 * statements and adapters, so one DAO object serves all callers through the transaction and query
 * handling of that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SmartCapDao_Impl implements SmartCapDao {
  // Owner of every statement and adapter below. Transactions opened by the write methods are begun
  // and ended on this instance.
  private final RoomDatabase __db;

  // Each shared statement compiles its SQL once and hands out the compiled statement through
  // acquire. Every acquire in this class is paired with a release in a finally block, so the next
  // caller can reuse the compiled form.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDefaultDrug;

  private final SharedSQLiteStatement __preparedStmtOfUnregisterSmartCap;

  private final SharedSQLiteStatement __preparedStmtOfUnregisterAllSmartCap;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastSyncTimeMillis;

  // This statement and the next have no WHERE clause, so executing either one clears its whole
  // table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSyncFailedInjections;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSyncFailedLoggingErrors;

  // Each upsertion adapter pairs an insert adapter with an update adapter for one entity type.
  // Upsert tries the INSERT first and runs the UPDATE only when the insert fails on a uniqueness
  // conflict.
  private final EntityUpsertionAdapter<SmartCapEntity> __upsertionAdapterOfSmartCapEntity;

  private final EntityUpsertionAdapter<SmartCapMountingEntity> __upsertionAdapterOfSmartCapMountingEntity;

  private final EntityUpsertionAdapter<SmartCapInjectionEntity> __upsertionAdapterOfSmartCapInjectionEntity;

  private final EntityUpsertionAdapter<SmartCapLoggingErrorEntity> __upsertionAdapterOfSmartCapLoggingErrorEntity;

  private final EntityUpsertionAdapter<SmartCapDrugEntity> __upsertionAdapterOfSmartCapDrugEntity;

  // Builds all eleven statement and adapter objects against the same database. Each one only
  // supplies SQL text and a bind routine, and the SQL is compiled when a statement is acquired.
  public SmartCapDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateDefaultDrug = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter order is defaultDrugId first and smartCapId second, which updateDefaultDrug
        // follows by binding drugId at index 1 and smartCapId at index 2.
        final String _query = "UPDATE SmartCapEntity SET defaultDrugId=? WHERE smartCapId = ? AND registered = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUnregisterSmartCap = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are flagged, not deleted, so getSmartCapEntityId, getName and the other
        // registered-only reads stop returning this cap while getRowCount still counts it.
        final String _query = "UPDATE SmartCapEntity SET registered = 0 WHERE smartCapId = ? AND registered = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUnregisterAllSmartCap = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the registered flag on every registered row in one statement and binds no
        // parameters.
        final String _query = "UPDATE SmartCapEntity SET registered = 0 WHERE registered = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastSyncTimeMillis = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The timestamp goes at index 1 and smartCapId at index 2, matching
        // updateLastSyncTimeMillis. An unregistered cap is left unchanged and causes no error.
        final String _query = "UPDATE SmartCapEntity SET lastSyncTimeMillis = ? WHERE smartCapId = ? AND registered = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSyncFailedInjections = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes all injection rows, whatever cap or mounting they belong to.
        final String _query = "DELETE FROM SmartCapInjectionEntity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSyncFailedLoggingErrors = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes all logging error rows, whatever cap they belong to.
        final String _query = "DELETE FROM SmartCapLoggingErrorEntity";
        return _query;
      }
    };
    // Upsert pair for SmartCapEntity: the insert relies on the id column, and the update locates
    // the row by that same id.
    this.__upsertionAdapterOfSmartCapEntity = new EntityUpsertionAdapter<SmartCapEntity>(new EntityInsertionAdapter<SmartCapEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 does not
        // insert the literal value 0 into the id column.
        return "INSERT INTO `SmartCapEntity` (`smartCapId`,`smartCapType`,`smartCapName`,`defaultDrugId`,`lastSyncTimeMillis`,`registered`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapEntity entity) {
        statement.bindString(1, entity.getSmartCapId());
        statement.bindString(2, entity.getSmartCapType());
        statement.bindString(3, entity.getSmartCapName());
        statement.bindLong(4, entity.getDefaultDrugId());
        statement.bindLong(5, entity.getLastSyncTimeMillis());
        // SQLite has no boolean type, so registered is stored as 1 for true and 0 for false. The
        // read path treats any non-zero value as true.
        final int _tmp = entity.getRegistered() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // The id is bound last because it fills the seventh placeholder, the one wrapped in
        // nullif.
        statement.bindLong(7, entity.getId());
      }
    }, new EntityDeletionOrUpdateAdapter<SmartCapEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id appears both in SET and in WHERE. The row is found by its current id and the same
        // value is written back, so the key does not change.
        return "UPDATE `SmartCapEntity` SET `smartCapId` = ?,`smartCapType` = ?,`smartCapName` = ?,`defaultDrugId` = ?,`lastSyncTimeMillis` = ?,`registered` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapEntity entity) {
        statement.bindString(1, entity.getSmartCapId());
        statement.bindString(2, entity.getSmartCapType());
        statement.bindString(3, entity.getSmartCapName());
        statement.bindLong(4, entity.getDefaultDrugId());
        statement.bindLong(5, entity.getLastSyncTimeMillis());
        final int _tmp = entity.getRegistered() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getId());
        // Index 8 repeats the id for the WHERE clause. If the two ids differed, the update would
        // match the wrong row or none.
        statement.bindLong(8, entity.getId());
      }
    });
    this.__upsertionAdapterOfSmartCapMountingEntity = new EntityUpsertionAdapter<SmartCapMountingEntity>(new EntityInsertionAdapter<SmartCapMountingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No id column is generated here. Every inserted value comes from the entity, and no
        // nullif mapping is applied.
        return "INSERT INTO `SmartCapMountingEntity` (`smartCapEntityId`,`mountingId`,`duid`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapMountingEntity entity) {
        statement.bindLong(1, entity.getSmartCapEntityId());
        statement.bindLong(2, entity.getMountingId());
        statement.bindLong(3, entity.getDuid());
      }
    }, new EntityDeletionOrUpdateAdapter<SmartCapMountingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are identified by the pair of smartCapEntityId and mountingId. An upsert with the
        // same pair but a new duid replaces only the duid.
        return "UPDATE `SmartCapMountingEntity` SET `smartCapEntityId` = ?,`mountingId` = ?,`duid` = ? WHERE `smartCapEntityId` = ? AND `mountingId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapMountingEntity entity) {
        statement.bindLong(1, entity.getSmartCapEntityId());
        statement.bindLong(2, entity.getMountingId());
        statement.bindLong(3, entity.getDuid());
        // Indexes 4 and 5 bind the key pair again for the WHERE clause, in the same order as in
        // SET.
        statement.bindLong(4, entity.getSmartCapEntityId());
        statement.bindLong(5, entity.getMountingId());
      }
    });
    this.__upsertionAdapterOfSmartCapInjectionEntity = new EntityUpsertionAdapter<SmartCapInjectionEntity>(new EntityInsertionAdapter<SmartCapInjectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // All ten columns are supplied, and there is no id column in this table's insert.
        return "INSERT INTO `SmartCapInjectionEntity` (`smartCapId`,`sourceType`,`duid`,`smartCapMountingId`,`insulinPenId`,`dose`,`injectedAt`,`isPriming`,`isInjectionCompleted`,`isDrugDefined`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapInjectionEntity entity) {
        statement.bindString(1, entity.getSmartCapId());
        statement.bindString(2, entity.getSourceType());
        statement.bindLong(3, entity.getDuid());
        statement.bindLong(4, entity.getSmartCapMountingId());
        statement.bindLong(5, entity.getInsulinPenId());
        statement.bindDouble(6, entity.getDose());
        statement.bindLong(7, entity.getInjectedAt());
        final int _tmp = entity.isPriming() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isInjectionCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.isDrugDefined() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    }, new EntityDeletionOrUpdateAdapter<SmartCapInjectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The update matches on four columns: smartCapId, smartCapMountingId, duid and injectedAt.
        // For example, the same cap, mounting and duid with a different injectedAt inserts a new
        // row instead of updating the old one.
        return "UPDATE `SmartCapInjectionEntity` SET `smartCapId` = ?,`sourceType` = ?,`duid` = ?,`smartCapMountingId` = ?,`insulinPenId` = ?,`dose` = ?,`injectedAt` = ?,`isPriming` = ?,`isInjectionCompleted` = ?,`isDrugDefined` = ? WHERE `smartCapId` = ? AND `smartCapMountingId` = ? AND `duid` = ? AND `injectedAt` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapInjectionEntity entity) {
        statement.bindString(1, entity.getSmartCapId());
        statement.bindString(2, entity.getSourceType());
        statement.bindLong(3, entity.getDuid());
        statement.bindLong(4, entity.getSmartCapMountingId());
        statement.bindLong(5, entity.getInsulinPenId());
        statement.bindDouble(6, entity.getDose());
        statement.bindLong(7, entity.getInjectedAt());
        final int _tmp = entity.isPriming() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isInjectionCompleted() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.isDrugDefined() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        // Indexes 11 to 14 repeat the four key values in the order the WHERE clause lists them.
        statement.bindString(11, entity.getSmartCapId());
        statement.bindLong(12, entity.getSmartCapMountingId());
        statement.bindLong(13, entity.getDuid());
        statement.bindLong(14, entity.getInjectedAt());
      }
    });
    this.__upsertionAdapterOfSmartCapLoggingErrorEntity = new EntityUpsertionAdapter<SmartCapLoggingErrorEntity>(new EntityInsertionAdapter<SmartCapLoggingErrorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same nullif mapping on id as SmartCapEntity: an error entity whose id is 0 is inserted
        // with a NULL id.
        return "INSERT INTO `SmartCapLoggingErrorEntity` (`smartCapId`,`errorType`,`errorCode`,`deviceInstanceId`,`duid`,`mountingId`,`occurredAt`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapLoggingErrorEntity entity) {
        statement.bindString(1, entity.getSmartCapId());
        statement.bindString(2, entity.getErrorType());
        statement.bindString(3, entity.getErrorCode());
        statement.bindLong(4, entity.getDeviceInstanceId());
        // duid is nullable here, so NULL is bound explicitly, because bindLong cannot take a null
        // Long.
        if (entity.getDuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDuid());
        }
        // mountingId is nullable too and gets the same explicit NULL binding.
        if (entity.getMountingId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMountingId());
        }
        statement.bindString(7, entity.getOccurredAt());
        // The raw id, including 0, is bound to the nullif placeholder.
        statement.bindLong(8, entity.getId());
      }
    }, new EntityDeletionOrUpdateAdapter<SmartCapLoggingErrorEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The update matches on id alone. Index 9 repeats the id for the WHERE clause after the
        // eight SET values.
        return "UPDATE `SmartCapLoggingErrorEntity` SET `smartCapId` = ?,`errorType` = ?,`errorCode` = ?,`deviceInstanceId` = ?,`duid` = ?,`mountingId` = ?,`occurredAt` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapLoggingErrorEntity entity) {
        statement.bindString(1, entity.getSmartCapId());
        statement.bindString(2, entity.getErrorType());
        statement.bindString(3, entity.getErrorCode());
        statement.bindLong(4, entity.getDeviceInstanceId());
        if (entity.getDuid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getDuid());
        }
        if (entity.getMountingId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMountingId());
        }
        statement.bindString(7, entity.getOccurredAt());
        statement.bindLong(8, entity.getId());
        statement.bindLong(9, entity.getId());
      }
    });
    this.__upsertionAdapterOfSmartCapDrugEntity = new EntityUpsertionAdapter<SmartCapDrugEntity>(new EntityInsertionAdapter<SmartCapDrugEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The drug id is inserted as given, with no nullif, so an id of 0 is stored as 0. A second
        // drug with the same id triggers the update path.
        return "INSERT INTO `SmartCapDrugEntity` (`id`,`fullName`,`simpleName`,`drugLaboratory`,`drugType`,`drugUnit`,`imgUrl`,`ratioDosePerIncrement`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapDrugEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getFullName());
        statement.bindString(3, entity.getSimpleName());
        statement.bindLong(4, entity.getDrugLaboratory());
        statement.bindString(5, entity.getDrugType());
        statement.bindString(6, entity.getDrugUnit());
        statement.bindString(7, entity.getImgUrl());
        // The ratio is bound as a double but read back with getFloat, so it round-trips with float
        // precision.
        statement.bindDouble(8, entity.getRatioDosePerIncrement());
      }
    }, new EntityDeletionOrUpdateAdapter<SmartCapDrugEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A drug upsert with an existing id overwrites every column of that row, including imgUrl
        // and the ratio.
        return "UPDATE `SmartCapDrugEntity` SET `id` = ?,`fullName` = ?,`simpleName` = ?,`drugLaboratory` = ?,`drugType` = ?,`drugUnit` = ?,`imgUrl` = ?,`ratioDosePerIncrement` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SmartCapDrugEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getFullName());
        statement.bindString(3, entity.getSimpleName());
        statement.bindLong(4, entity.getDrugLaboratory());
        statement.bindString(5, entity.getDrugType());
        statement.bindString(6, entity.getDrugUnit());
        statement.bindString(7, entity.getImgUrl());
        statement.bindDouble(8, entity.getRatioDosePerIncrement());
        statement.bindLong(9, entity.getId());
      }
    });
  }

  // Reads the whole drug table in table order. An empty table yields an empty list, never null.
  @Override
  public Object getSmartCapDrugs(
      final Continuation<? super List<SmartCapDrugEntity>> $completion) {
    final String _sql = "SELECT * FROM SmartCapDrugEntity";
    // Pooled query object with zero arguments. It must be released after the cursor is used, which
    // the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs this read without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SmartCapDrugEntity>>() {
      @Override
      @NonNull
      public List<SmartCapDrugEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once before the loop, and a missing column throws instead
          // of returning -1.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfSimpleName = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleName");
          final int _cursorIndexOfDrugLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "drugLaboratory");
          final int _cursorIndexOfDrugType = CursorUtil.getColumnIndexOrThrow(_cursor, "drugType");
          final int _cursorIndexOfDrugUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "drugUnit");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfRatioDosePerIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioDosePerIncrement");
          // Presizes the list with the row count, so it does not grow while the loop fills it.
          final List<SmartCapDrugEntity> _result = new ArrayList<SmartCapDrugEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SmartCapDrugEntity _item;
            final int _item_id;
            _item_id = _cursor.getInt(_cursorIndexOfId);
            final String _item_fullName;
            _item_fullName = _cursor.getString(_cursorIndexOfFullName);
            final String _item_simpleName;
            _item_simpleName = _cursor.getString(_cursorIndexOfSimpleName);
            final int _item_drugLaboratory;
            _item_drugLaboratory = _cursor.getInt(_cursorIndexOfDrugLaboratory);
            final String _item_drugType;
            _item_drugType = _cursor.getString(_cursorIndexOfDrugType);
            final String _item_drugUnit;
            _item_drugUnit = _cursor.getString(_cursorIndexOfDrugUnit);
            final String _item_imgUrl;
            _item_imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            final float _item_ratioDosePerIncrement;
            _item_ratioDosePerIncrement = _cursor.getFloat(_cursorIndexOfRatioDosePerIncrement);
            // Each row becomes a new entity built from the eight values, in the constructor's
            // parameter order.
            _item = new SmartCapDrugEntity(_item_id,_item_fullName,_item_simpleName,_item_drugLaboratory,_item_drugType,_item_drugUnit,_item_imgUrl,_item_ratioDosePerIncrement);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the query object goes back to the pool, and both steps run
          // even when mapping a row throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row id of the registered cap with this smartCapId, or 0 when no registered row
  // matches. The result is never null.
  @Override
  public Object getSmartCapEntityId(final String smartCapId,
      final Continuation<? super Long> $completion) {
    final String _sql = "SELECT id FROM SmartCapEntity WHERE smartCapId = ? AND registered = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, smartCapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Only the first matching row is read. If two registered rows shared a smartCapId, the
          // one SQLite returns first wins.
          if (_cursor.moveToFirst()) {
            final long _tmp;
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            // 0 stands for "not found", so callers cannot tell it apart from a real id of 0.
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empties the injection table inside a write transaction and returns Unit when done.
  @Override
  public Object deleteSyncFailedInjections(final Continuation<? super Unit> $completion) {
    // The true argument runs the callable inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released only after it ends,
        // so it is never returned to the pool while still executing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSyncFailedInjections.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // Without this call, endTransaction would roll the delete back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteSyncFailedInjections.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the logging error table the same way deleteSyncFailedInjections empties the injection
  // table.
  @Override
  public Object deleteSyncFailedLoggingErrors(
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSyncFailedLoggingErrors.acquire();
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
          __preparedStmtOfDeleteSyncFailedLoggingErrors.release(_stmt);
        }
      }
    }, $completion);
  }

  // Counts rows of the given type, registered or not, because the query has no registered filter.
  @Override
  public Object getRowCount(final String smartCapType, final Continuation<? super Integer> $completion) {
    // COUNT always returns exactly one row, so the zero branch below applies only if the cursor
    // were empty.
    final String _sql = "SELECT COUNT(smartCapId) FROM SmartCapEntity WHERE smartCapType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, smartCapType);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the name of the registered cap with this id. It returns null both when no registered
  // row matches and when the stored name is NULL.
  @Override
  public Object getName(final String smartCapId, final Continuation<? super String> $completion) {
    final String _sql = "SELECT smartCapName FROM SmartCapEntity WHERE smartCapId = ?  AND registered = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, smartCapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // isNull is checked after moveToFirst succeeds, so a NULL name maps to null instead of
          // being read as a string.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the last sync time of a registered cap, or null when there is no such cap or the
  // column holds NULL. Unlike getSmartCapEntityId, "absent" is null here, not 0.
  @Override
  public Object getLastSyncTimeMillis(final String smartCapId,
      final Continuation<? super Long> $completion) {
    final String _sql = "SELECT lastSyncTimeMillis FROM SmartCapEntity WHERE smartCapId = ?  AND registered = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, smartCapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // A stored NULL maps to a null Long, because getLong alone would turn NULL into 0.
            if (!_cursor.isNull(0)) {
              _tmp = _cursor.getLong(0);
            } else {
              _tmp = null;
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Adds a cap or replaces the one with the same id, inside a write transaction. An exception from
  // the upsert leaves the transaction unmarked, so endTransaction rolls it back.
  @Override
  public Object insertSmartCap(final SmartCapEntity smartCapEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Upsert keeps one row per id: a new entity is inserted, and a conflicting id turns into
          // the id-keyed update.
          __upsertionAdapterOfSmartCapEntity.upsert(smartCapEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Records one mounting row for a cap, replacing any row with the same smartCapEntityId and
  // mountingId pair.
  @Override
  public Object insertLastSyncMountingInfo(final SmartCapMountingEntity smartCapMountingEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfSmartCapMountingEntity.upsert(smartCapMountingEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores a batch of injections in a single transaction.
  @Override
  public Object insertSyncFailedInjections(
      final List<SmartCapInjectionEntity> injections,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is upserted item by item. If one item throws an error other than a uniqueness
          // conflict, the whole batch is rolled back. An empty list commits without writing
          // anything.
          __upsertionAdapterOfSmartCapInjectionEntity.upsert(injections);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Adds a drug or overwrites the drug row with the same id.
  @Override
  public Object insertSmartCapDrug(final SmartCapDrugEntity smartCapDrugEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfSmartCapDrugEntity.upsert(smartCapDrugEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores a batch of logging errors in one transaction. Items whose id is 0 are inserted as NULL
  // ids through nullif.
  @Override
  public Object insertSyncFailedLoggingErrors(
      final List<SmartCapLoggingErrorEntity> errors, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfSmartCapLoggingErrorEntity.upsert(errors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Clears the registered flag on every registered cap. Rows and their ids remain, so mounting
  // rows that point at them are not touched.
  @Override
  public Object unregisterAllSmartCap(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same acquire, transaction and release nesting as the delete methods, with no parameters
        // to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnregisterAllSmartCap.acquire();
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
          __preparedStmtOfUnregisterAllSmartCap.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets the default drug of a registered cap. Nothing checks that drugId exists in the drug
  // table, so getDefaultDrug returns null for an id with no drug row.
  @Override
  public Object updateDefaultDrug(final String smartCapId, final int drugId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDefaultDrug.acquire();
        int _argIndex = 1;
        // Arguments are bound on the acquired statement before the transaction opens. The indexes
        // follow the placeholder order of the shared query: drugId first, then smartCapId.
        _stmt.bindLong(_argIndex, drugId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, smartCapId);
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
          __preparedStmtOfUpdateDefaultDrug.release(_stmt);
        }
      }
    }, $completion);
  }

  // Flags one cap as unregistered. Calling it for an already unregistered or unknown id changes no
  // rows and raises no error.
  @Override
  public Object unregisterSmartCap(final String smartCapId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnregisterSmartCap.acquire();
        int _argIndex = 1;
        // The only placeholder is the smartCapId in the WHERE clause.
        _stmt.bindString(_argIndex, smartCapId);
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
          __preparedStmtOfUnregisterSmartCap.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores a new sync time for a registered cap, leaving unregistered rows unchanged.
  @Override
  public Object updateLastSyncTimeMillis(final String smartCapId, final long lastSyncTimeMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastSyncTimeMillis.acquire();
        int _argIndex = 1;
        // The timestamp fills index 1 and the id fills index 2, as the shared query text requires.
        _stmt.bindLong(_argIndex, lastSyncTimeMillis);
        _argIndex = 2;
        _stmt.bindString(_argIndex, smartCapId);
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
          __preparedStmtOfUpdateLastSyncTimeMillis.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow of the distinct types of registered caps. It is not a suspend function, and the
  // query runs only when the Flow is collected.
  @Override
  public Flow<List<String>> getAllRegisteredSmartCapTypesStream() {
    final String _sql = "SELECT DISTINCT smartCapType FROM SmartCapEntity WHERE registered = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the SmartCapEntity table, runs the callable again after each change to it and
    // emits the new list, so register, unregister and upsert calls all trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"SmartCapEntity"}, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Duplicate types are already removed by DISTINCT, so the list has one entry per type.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same query object must survive for the
          // next run after a table change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is released only when the callable is finalized, since each
        // emission reuses it.
        _statement.release();
      }
    });
  }

  // Returns all registered caps as entities, with an empty list when none are registered.
  @Override
  public Object getAllRegisteredSmartCaps(
      final Continuation<? super List<SmartCapEntity>> $completion) {
    final String _sql = "SELECT * FROM SmartCapEntity WHERE registered = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SmartCapEntity>>() {
      @Override
      @NonNull
      public List<SmartCapEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSmartCapId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapId");
          final int _cursorIndexOfSmartCapType = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapType");
          final int _cursorIndexOfSmartCapName = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapName");
          final int _cursorIndexOfDefaultDrugId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultDrugId");
          final int _cursorIndexOfLastSyncTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTimeMillis");
          final int _cursorIndexOfRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "registered");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<SmartCapEntity> _result = new ArrayList<SmartCapEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SmartCapEntity _item;
            final String _tmpSmartCapId;
            _tmpSmartCapId = _cursor.getString(_cursorIndexOfSmartCapId);
            final String _tmpSmartCapType;
            _tmpSmartCapType = _cursor.getString(_cursorIndexOfSmartCapType);
            final String _tmpSmartCapName;
            _tmpSmartCapName = _cursor.getString(_cursorIndexOfSmartCapName);
            final int _tmpDefaultDrugId;
            _tmpDefaultDrugId = _cursor.getInt(_cursorIndexOfDefaultDrugId);
            final long _tmpLastSyncTimeMillis;
            _tmpLastSyncTimeMillis = _cursor.getLong(_cursorIndexOfLastSyncTimeMillis);
            final boolean _tmpRegistered;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRegistered);
            // Any non-zero stored value reads as true. The WHERE clause already limits the rows to
            // registered = 1.
            _tmpRegistered = _tmp != 0;
            _item = new SmartCapEntity(_tmpSmartCapId,_tmpSmartCapType,_tmpSmartCapName,_tmpDefaultDrugId,_tmpLastSyncTimeMillis,_tmpRegistered);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The id is not a constructor parameter, so it is set after the entity is built.
            // Without this call, every returned entity would keep the id the constructor gives it.
            _item.setId(_tmpId);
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

  // Looks up the drug whose id equals the default drug id of a registered cap, returning null when
  // either lookup finds nothing.
  @Override
  public Object getDefaultDrug(final String smartCapId,
      final Continuation<? super SmartCapDrugEntity> $completion) {
    // For example, if cap "A" is registered with defaultDrugId 7, the subquery yields 7 and the
    // drug row with id 7 is returned. If "A" is unregistered, the subquery yields NULL, NULL = id
    // is never true, and the result is empty.
    final String _sql = "SELECT * FROM SmartCapDrugEntity WHERE (SELECT defaultDrugId FROM SmartCapEntity WHERE SmartCapEntity.smartCapId = ? AND registered = 1) = SmartCapDrugEntity.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, smartCapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SmartCapDrugEntity>() {
      @Override
      @Nullable
      public SmartCapDrugEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfSimpleName = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleName");
          final int _cursorIndexOfDrugLaboratory = CursorUtil.getColumnIndexOrThrow(_cursor, "drugLaboratory");
          final int _cursorIndexOfDrugType = CursorUtil.getColumnIndexOrThrow(_cursor, "drugType");
          final int _cursorIndexOfDrugUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "drugUnit");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfRatioDosePerIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "ratioDosePerIncrement");
          final SmartCapDrugEntity _result;
          // Only the first matching row is mapped. Drug ids match on the update key, so at most
          // one row is expected.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpFullName;
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            final String _tmpSimpleName;
            _tmpSimpleName = _cursor.getString(_cursorIndexOfSimpleName);
            final int _tmpDrugLaboratory;
            _tmpDrugLaboratory = _cursor.getInt(_cursorIndexOfDrugLaboratory);
            final String _tmpDrugType;
            _tmpDrugType = _cursor.getString(_cursorIndexOfDrugType);
            final String _tmpDrugUnit;
            _tmpDrugUnit = _cursor.getString(_cursorIndexOfDrugUnit);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            final float _tmpRatioDosePerIncrement;
            _tmpRatioDosePerIncrement = _cursor.getFloat(_cursorIndexOfRatioDosePerIncrement);
            _result = new SmartCapDrugEntity(_tmpId,_tmpFullName,_tmpSimpleName,_tmpDrugLaboratory,_tmpDrugType,_tmpDrugUnit,_tmpImgUrl,_tmpRatioDosePerIncrement);
          } else {
            // Both an unknown or unregistered cap and a missing drug row end here.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the mounting rows whose smartCapEntityId is the row id of the registered cap with this
  // smartCapId. An unknown or unregistered cap gives an empty list.
  @Override
  public Object getLastSyncMountingInfo(final String smartCapId,
      final Continuation<? super List<SmartCapMountingEntity>> $completion) {
    // The subquery resolves the external smartCapId string to the numeric row id that mounting
    // rows store.
    final String _sql = "SELECT * FROM SmartCapMountingEntity WHERE smartCapEntityId = (SELECT id FROM SmartCapEntity WHERE smartCapId = ? AND  registered = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, smartCapId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SmartCapMountingEntity>>() {
      @Override
      @NonNull
      public List<SmartCapMountingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSmartCapEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapEntityId");
          final int _cursorIndexOfMountingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mountingId");
          final int _cursorIndexOfDuid = CursorUtil.getColumnIndexOrThrow(_cursor, "duid");
          final List<SmartCapMountingEntity> _result = new ArrayList<SmartCapMountingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SmartCapMountingEntity _item;
            final long _tmpSmartCapEntityId;
            _tmpSmartCapEntityId = _cursor.getLong(_cursorIndexOfSmartCapEntityId);
            final int _tmpMountingId;
            _tmpMountingId = _cursor.getInt(_cursorIndexOfMountingId);
            final long _tmpDuid;
            _tmpDuid = _cursor.getLong(_cursorIndexOfDuid);
            // Each row is built from its three stored columns. The entity type has no separate id.
            _item = new SmartCapMountingEntity(_tmpSmartCapEntityId,_tmpMountingId,_tmpDuid);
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

  // Returns every stored injection, whatever cap it belongs to, with an empty list when the table
  // is empty.
  @Override
  public Object getSyncFailedInjections(
      final Continuation<? super List<SmartCapInjectionEntity>> $completion) {
    final String _sql = "SELECT * FROM SmartCapInjectionEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SmartCapInjectionEntity>>() {
      @Override
      @NonNull
      public List<SmartCapInjectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSmartCapId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfDuid = CursorUtil.getColumnIndexOrThrow(_cursor, "duid");
          final int _cursorIndexOfSmartCapMountingId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapMountingId");
          final int _cursorIndexOfInsulinPenId = CursorUtil.getColumnIndexOrThrow(_cursor, "insulinPenId");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfInjectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "injectedAt");
          final int _cursorIndexOfIsPriming = CursorUtil.getColumnIndexOrThrow(_cursor, "isPriming");
          final int _cursorIndexOfIsInjectionCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isInjectionCompleted");
          final int _cursorIndexOfIsDrugDefined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrugDefined");
          final List<SmartCapInjectionEntity> _result = new ArrayList<SmartCapInjectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SmartCapInjectionEntity _item;
            final String _tmpSmartCapId;
            _tmpSmartCapId = _cursor.getString(_cursorIndexOfSmartCapId);
            final String _tmpSourceType;
            _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            final long _tmpDuid;
            _tmpDuid = _cursor.getLong(_cursorIndexOfDuid);
            final int _tmpSmartCapMountingId;
            // Both mounting and pen ids are read as int, while duid and injectedAt are read as
            // long, matching the binds in the adapters above.
            _tmpSmartCapMountingId = _cursor.getInt(_cursorIndexOfSmartCapMountingId);
            final int _tmpInsulinPenId;
            _tmpInsulinPenId = _cursor.getInt(_cursorIndexOfInsulinPenId);
            final float _tmpDose;
            // Dose was written with bindDouble and is read back as a float.
            _tmpDose = _cursor.getFloat(_cursorIndexOfDose);
            final long _tmpInjectedAt;
            _tmpInjectedAt = _cursor.getLong(_cursorIndexOfInjectedAt);
            // The three boolean flags are decoded the same way: each stored int is compared
            // against 0.
            final boolean _tmpIsPriming;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPriming);
            _tmpIsPriming = _tmp != 0;
            final boolean _tmpIsInjectionCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInjectionCompleted);
            _tmpIsInjectionCompleted = _tmp_1 != 0;
            final boolean _tmpIsDrugDefined;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDrugDefined);
            _tmpIsDrugDefined = _tmp_2 != 0;
            _item = new SmartCapInjectionEntity(_tmpSmartCapId,_tmpSourceType,_tmpDuid,_tmpSmartCapMountingId,_tmpInsulinPenId,_tmpDose,_tmpInjectedAt,_tmpIsPriming,_tmpIsInjectionCompleted,_tmpIsDrugDefined);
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

  // Returns every stored logging error, with its row id set, in table order.
  @Override
  public Object getSyncFailedLoggingErrors(
      final Continuation<? super List<SmartCapLoggingErrorEntity>> $completion) {
    final String _sql = "SELECT * FROM SmartCapLoggingErrorEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SmartCapLoggingErrorEntity>>() {
      @Override
      @NonNull
      public List<SmartCapLoggingErrorEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSmartCapId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartCapId");
          final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfDeviceInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInstanceId");
          final int _cursorIndexOfDuid = CursorUtil.getColumnIndexOrThrow(_cursor, "duid");
          final int _cursorIndexOfMountingId = CursorUtil.getColumnIndexOrThrow(_cursor, "mountingId");
          final int _cursorIndexOfOccurredAt = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAt");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<SmartCapLoggingErrorEntity> _result = new ArrayList<SmartCapLoggingErrorEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SmartCapLoggingErrorEntity _item;
            final String _tmpSmartCapId;
            _tmpSmartCapId = _cursor.getString(_cursorIndexOfSmartCapId);
            final String _tmpErrorType;
            _tmpErrorType = _cursor.getString(_cursorIndexOfErrorType);
            final String _tmpErrorCode;
            _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            final long _tmpDeviceInstanceId;
            _tmpDeviceInstanceId = _cursor.getLong(_cursorIndexOfDeviceInstanceId);
            final Long _tmpDuid;
            // Nullable columns are checked with isNull first, so a stored NULL maps back to a null
            // Long or Integer instead of 0.
            if (_cursor.isNull(_cursorIndexOfDuid)) {
              _tmpDuid = null;
            } else {
              _tmpDuid = _cursor.getLong(_cursorIndexOfDuid);
            }
            final Integer _tmpMountingId;
            if (_cursor.isNull(_cursorIndexOfMountingId)) {
              _tmpMountingId = null;
            } else {
              _tmpMountingId = _cursor.getInt(_cursorIndexOfMountingId);
            }
            final String _tmpOccurredAt;
            _tmpOccurredAt = _cursor.getString(_cursorIndexOfOccurredAt);
            _item = new SmartCapLoggingErrorEntity(_tmpSmartCapId,_tmpErrorType,_tmpErrorCode,_tmpDeviceInstanceId,_tmpDuid,_tmpMountingId,_tmpOccurredAt);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // As with SmartCapEntity, the id is assigned after construction because the
            // constructor does not take it.
            _item.setId(_tmpId);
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

  // Returns an empty list, so none of the column types used here need a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
