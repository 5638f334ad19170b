/*
 * Stores, deletes and lists share-alert event rows through Room, running every operation as a
 * suspend call via CoroutinesRoom.execute. The constructor prepares an insertion adapter and a
 * reusable shared statement, both bound to the same database. Writes and deletes run inside a
 * transaction, and reads run without one under a cancellation signal. Both the insert binding and
 * the row mapping use the converter field to turn SourceStream values to and from text, so both
 * directions go through the same conversion.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream;
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter;
import com.fendaria.coresdk.cgmkit.persistence.entities.ShareAlertEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.loader.CharCursor;
import app.loader.CodeUnitScheme;
import app.loader.DualDecoder;
import app.loader.KeyTable;
import app.loader.MaskDecoder;
import app.loader.PairDecoder;
import app.loader.SeedGenerator;
import app.loader.SeedProvider;
import app.loader.SeedRandom;
import app.loader.SeedSource;
import app.loader.SeedValue;
import app.loader.ShiftDecoder;
import app.loader.StringDecoder;
import app.loader.TextDecoder;
import app.loader.TokenDecoder;

public final class ShareAlertEventDAO_Impl implements ShareAlertEventDAO {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ShareAlertEventEntity> __insertionAdapterOfShareAlertEventEntity;

  /**
   * One converter instance per DAO. It is used by bind() for writing and by readAlertEvents() for
   * reading.
   */
  public final RoomTypeConverter __roomTypeConverter = new RoomTypeConverter();

  /**
   * Acquired and released around each call of deleteAllAlertEvents(), so the compiled statement
   * can be reused instead of recompiled.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllAlertEvents;

  public ShareAlertEventDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShareAlertEventEntity = new EntityInsertionAdapter<ShareAlertEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        final int querySeed = SeedProvider.seed();
        // The key is the bitwise complement of the seed XOR 0x62f1. For example, a seed of 0 gives
        // ~0x62f1, which is 0x9d0e as a short.
        return StringDecoder.decode("", (short) (~querySeed & ~0x62f1 | 0x62f1 & querySeed));
      }

      // Binding positions 1 to 6 must match the order of placeholders in the insertion query.
      // Every nullable field is bound as SQL NULL instead of a string, while the recorded time, a
      // primitive long, is always bound.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final ShareAlertEventEntity value) {
        if (value.getAlertId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAlertId());
        }
        statement.bindLong(2, value.getRecordedTime());
        if (value.getAlertName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAlertName());
        }
        if (value.getAlertState() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAlertState());
        }
        // The SourceStream is turned into text first, so the null check covers the converter's
        // output, not the entity field itself.
        final String _tmp = __roomTypeConverter.fromSourceStream(value.getSourceStream());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (value.getTxSw() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTxSw());
        }
      }
    };
    this.__preparedStmtOfDeleteAllAlertEvents = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // decodes the obfuscated query text character by character
        final int querySeed = SeedGenerator.seed();
        // This is the seed XOR 0x4b1e. For example, a seed of 0x0001 gives 0x4b1f.
        final short key = (short) (~querySeed & 0x4b1e | ~0x4b1e & querySeed);
        // The buffer holds at most 36 code points. A longer input would make the store below
        // throw.
        final int[] codes = new int[36];
        final CharCursor chars = new CharCursor("");
        int index = 0;
        while (chars.hasNext()) {
          final int codePoint = chars.next();
          final CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
          final int unit = scheme.read(codePoint);
          final short[] table = KeyTable.values;
          // The table is indexed modulo its length, so it repeats once the text is longer than the
          // table.
          final short tableKey = table[index % table.length];
          final int offset = key + index;
          // Each unit is lowered by the table entry XOR (key + position). With key 0x4b1f and
          // index 2, the offset is 0x4b21.
          codes[index] = scheme.write(unit - (tableKey ^ offset));
          index++;
        }
        final String _query = new String(codes, 0, index);
        return _query;
      }
    };
  }

  @Override
  public Object writeAlertEvents(final ShareAlertEventEntity alertEventEntity,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable inside a transaction. The explicit begin/commit
    // inside it nests within that.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfShareAlertEventEntity.insert(alertEventEntity);
          // Marks success before endTransaction. If insert throws, this is skipped and
          // endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllAlertEvents(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is released in the outer finally, after the transaction has ended, so it
        // goes back to the shared pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAlertEvents.acquire();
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
          __preparedStmtOfDeleteAllAlertEvents.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAlertEvents(final List<String> alertIdList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is rebuilt on each call because the number of placeholders depends on the list
        // size.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(TextDecoder.decode("", (short) (SeedProvider.seed() ^ 0xffffdd36)));
        final int _inputSize = alertIdList.size();
        // Appends one placeholder per id, so binding below must fill exactly alertIdList.size()
        // positions.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        final int suffixSeed = SeedValue.seed();
        // The first key is the seed XOR 0x41aa. The second is a fresh seed XOR 0x3cff.
        _stringBuilder.append(TokenDecoder.decode("", (short) (~suffixSeed & 0x41aa | ~0x41aa & suffixSeed),
            (short) (SeedValue.seed() ^ 0x3cff)));
        final String _sql = _stringBuilder.toString();
        // Compiled per call and not shared, since its text varies with the list length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // SQLite bind positions are 1-based, so the counter starts at 1 and rises once per list
        // element. A null id is bound as SQL NULL.
        int _argIndex = 1;
        for (String _item : alertIdList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          // Deletes run only after every id is bound, inside a transaction committed by
          // setTransactionSuccessful.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object readAlertEvents(final Continuation<? super List<ShareAlertEventEntity>> continuation) {
    // decodes the obfuscated query text character by character
    final short queryKey = (short) (SeedRandom.seed() ^ 0xffff8c92);
    // At most 38 code points fit. Each unit is raised by the key XOR its position. For example,
    // key 0x0010 at index 3 adds 0x13.
    final int[] queryCodes = new int[38];
    final CharCursor queryChars = new CharCursor("");
    int queryIndex = 0;
    while (queryChars.hasNext()) {
      final int codePoint = queryChars.next();
      final CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
      final int unit = scheme.read(codePoint);
      queryCodes[queryIndex] = scheme.write(unit + (queryKey ^ queryIndex));
      queryIndex++;
    }
    final String _sql = new String(queryCodes, 0, queryIndex);
    // Acquired with zero bind arguments, since the query text has no placeholders. It is released
    // in the finally of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets coroutine cancellation interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ShareAlertEventEntity>>() {
      @Override
      @Nullable
      public List<ShareAlertEventEntity> call() throws Exception {
        // Each column index is resolved once before iterating. getColumnIndexOrThrow throws if the
        // cursor lacks the named column.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int alertIdSeed = SeedRandom.seed();
          final int alertIdSeed2 = SeedRandom.seed();
          final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor,
              PairDecoder.decode("", (short) (~alertIdSeed & ~0x3498 | 0x3498 & alertIdSeed),
                  (short) (~alertIdSeed2 & ~0x6af5 | 0x6af5 & alertIdSeed2)));
          final int recordedTimeSeed = SeedGenerator.seed();
          final int _cursorIndexOfRecordedTime = CursorUtil.getColumnIndexOrThrow(_cursor,
              ShiftDecoder.decode("", (short) ((~recordedTimeSeed | 0xfffff3cd) & (recordedTimeSeed | 0xc32))));
          final int alertNameSeed = SeedGenerator.seed();
          final int alertNameSeed2 = SeedGenerator.seed();
          final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor,
              MaskDecoder.decode("", (short) (~alertNameSeed & 0x247 | ~0x247 & alertNameSeed),
                  (short) ((~alertNameSeed2 | 0xffff87c1) & (alertNameSeed2 | 0x783e))));
          final int alertStateSeed = SeedProvider.seed();
          final int _cursorIndexOfAlertState = CursorUtil.getColumnIndexOrThrow(_cursor,
              DualDecoder.decode("", (short) ((~alertStateSeed | 0x45d0) & (alertStateSeed | 0xffffba2f))));
          // decodes the obfuscated column name character by character
          final short columnKey = (short) (SeedSource.seed() ^ 0xffffedbc);
          final int[] columnCodes = new int[13];
          final CharCursor columnChars = new CharCursor("");
          int columnIndex = 0;
          while (columnChars.hasNext()) {
            final int codePoint = columnChars.next();
            final CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
            final int unit = scheme.read(codePoint);
            // Each unit is lowered by twice the key plus the position. For example, key 5 at index
            // 1 subtracts 11.
            columnCodes[columnIndex] = scheme.write(unit - (columnKey + columnKey + columnIndex));
            columnIndex++;
          }
          final int _cursorIndexOfSourceStream = CursorUtil.getColumnIndexOrThrow(_cursor,
              new String(columnCodes, 0, columnIndex));
          final int txSwSeed = SeedProvider.seed();
          final int _cursorIndexOfTxSw = CursorUtil.getColumnIndexOrThrow(_cursor,
              DualDecoder.decodePair("", (short) (~txSwSeed & ~0x1da1 | 0x1da1 & txSwSeed),
                  (short) (SeedProvider.seed() ^ 0xffff9e3b)));
          // Sized to the row count up front, so adding rows does not trigger growth.
          final List<ShareAlertEventEntity> _result = new ArrayList<ShareAlertEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShareAlertEventEntity _item;
            final String _tmpAlertId;
            if (_cursor.isNull(_cursorIndexOfAlertId)) {
              _tmpAlertId = null;
            } else {
              _tmpAlertId = _cursor.getString(_cursorIndexOfAlertId);
            }
            final long _tmpRecordedTime;
            // Read without a null check because the entity field is a primitive long.
            _tmpRecordedTime = _cursor.getLong(_cursorIndexOfRecordedTime);
            final String _tmpAlertName;
            if (_cursor.isNull(_cursorIndexOfAlertName)) {
              _tmpAlertName = null;
            } else {
              _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
            }
            final String _tmpAlertState;
            if (_cursor.isNull(_cursorIndexOfAlertState)) {
              _tmpAlertState = null;
            } else {
              _tmpAlertState = _cursor.getString(_cursorIndexOfAlertState);
            }
            final SourceStream _tmpSourceStream;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSourceStream)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSourceStream);
            }
            // The converter receives null when the column is NULL, and its result becomes the
            // entity's SourceStream.
            _tmpSourceStream = __roomTypeConverter.toSourceStream(_tmp);
            final String _tmpTxSw;
            if (_cursor.isNull(_cursorIndexOfTxSw)) {
              _tmpTxSw = null;
            } else {
              _tmpTxSw = _cursor.getString(_cursorIndexOfTxSw);
            }
            _item = new ShareAlertEventEntity(_tmpAlertId,_tmpRecordedTime,_tmpAlertName,_tmpAlertState,_tmpSourceStream,_tmpTxSw);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query returns both resources even if mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because the converter is constructed directly in a field rather than supplied from
    // outside.
    return Collections.emptyList();
  }
}
