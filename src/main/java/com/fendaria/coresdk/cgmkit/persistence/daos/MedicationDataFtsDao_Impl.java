/*
 * Runs a full-text search over medication records through Room and returns each match as an entity
 * paired with its raw match-info bytes. search passes the query string and a coroutine
 * continuation to searchImpl, which binds the string as the only SQL argument and hands a Callable
 * to CoroutinesRoom.execute. The Callable resolves the column indices once, reads the cursor row
 * by row into entities, and releases the cursor and statement when it finishes. Calls between
 * these methods carry an integer selector reduced modulo a value from SeedProvider, and the
 * private entry points only do their work when that remainder matches the case they expect.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.cgmkit.persistence.MedicationDataRoomConverters;
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity;
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataMatchInfo;
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import app.loader.CharCursor;
import app.loader.CipherHelper;
import app.loader.CodeUnitScheme;
import app.loader.CryptoUtils;
import app.loader.KeyTable;
import app.loader.MersenneRandom;
import app.loader.RandomSource;
import app.loader.RandomSource2;
import app.loader.ReflectLoader;
import app.loader.ReflectiveHelper;
import app.loader.SeedGenerator;
import app.loader.SeedProvider;
import app.loader.SeedTable;
import app.loader.SensorDataUtils;

public final class MedicationDataFtsDao_Impl implements MedicationDataFtsDao {
  /**
   * Database used both to run the query and to schedule it on a coroutine; dispatchStatic case 1
   * also returns it.
   */
  public final RoomDatabase __db;

  /**
   * One converter per DAO instance, used to turn the stored type string into a
   * MedicationDeliveryType.
   */
  public final MedicationDataRoomConverters __medicationDataRoomConverters = new MedicationDataRoomConverters();

  public MedicationDataFtsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * row[0] must be the query String and row[1] the continuation. The method returns null unless
   * the selector remainder is 4421; otherwise it returns whatever CoroutinesRoom.execute returns
   * for that continuation.
   */
  private Object searchImpl(final int arg0, final Object... row) {
    if (arg0 % (SeedProvider.value() ^ 1464386444) != 4421) return null;
    final String _param0 = (String)row[0];
    final Continuation<? super List<MedicationDataMatchInfo>> _continuation = (Continuation)row[1];
    final String _sql = ReflectLoader.decodeString("", (short)(SeedTable.value() ^ 29721), (short)(SeedTable.value() ^ 27866));
    final int _argCount = 1;
    // The statement comes from Room's pool and takes exactly one argument, so it must be released
    // after use, which the finally block in callImpl does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null query is bound as SQL NULL instead of being passed to bindString.
    if (_param0 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _param0);
    }
    // The cancellation signal lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MedicationDataMatchInfo>>() {
      @Override
      @NonNull
      public List<MedicationDataMatchInfo> call() throws Exception {
        // Room calls call(); it only returns rows when the selector remainder inside callImpl is
        // 1.
        return (List<MedicationDataMatchInfo>)callImpl(158520);
      }

      @NonNull
      public List<MedicationDataMatchInfo> callList() throws Exception {
        return (List<MedicationDataMatchInfo>)callImpl(479753);
      }

      // A remainder of 1 runs the query, 360 goes back through callList, and any other remainder
      // returns null without touching the cursor.
      private Object callImpl(final int arg0, final Object... row) {
        try {
          final int _selector = arg0 % (SeedProvider.value() ^ 1464386444);
          if (_selector != 1) {
            if (_selector != 360) return null;
            return callList();
          }
          // The cursor is used directly rather than copied, and no cancellation signal is passed
          // to this query call.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Each column index is looked up once before the row loop. getColumnIndexOrThrow
            // throws if the result set lacks that column, so a renamed column fails before any row
            // is read.
            final int _cursorIndexOfFirstText = CursorUtil.getColumnIndexOrThrow(_cursor, CipherHelper.decode("", (short)(SeedGenerator.value() ^ 19170), (short)(SeedGenerator.value() ^ 25740)));
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, ReflectLoader.decodeString("", (short)(MersenneRandom.value() ^ 6231), (short)(MersenneRandom.value() ^ 3055)));
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, ReflectiveHelper.decodeWithShift("", (short)~(RandomSource2.value() ^ 5309), (short)~(RandomSource2.value() ^ 18106)));
            final int _cursorIndexOfSecondText = CursorUtil.getColumnIndexOrThrow(_cursor, CryptoUtils.decodeText("", (short)(RandomSource.value() ^ 6015)));
            // Decodes the column name code unit by code unit
            final short _thirdTextShift = (short)(SeedGenerator.value() ^ 8296);
            final short _thirdTextStep = (short)(SeedGenerator.value() ^ 28021);
            // The array has a fixed room for four code units, so the decoded name can be at most
            // four units long.
            final int[] _thirdTextCodes = new int[4];
            final CharCursor _thirdTextCursor = new CharCursor("");
            int _thirdTextLength = 0;
            while (_thirdTextCursor.hasNext()) {
              final int _unit = _thirdTextCursor.next();
              final CodeUnitScheme _scheme = CodeUnitScheme.forUnit(_unit);
              final int _code = _scheme.toCode(_unit);
              final short[] _keys = KeyTable.keys;
              // Keys are taken from KeyTable in turn by position and wrap around its length.
              final short _key = _keys[_thirdTextLength % _keys.length];
              // Each unit is lowered by the key XOR (position × step + shift). For example, at
              // position 2 with step 3 and shift 5, the value subtracted is key ^ 11.
              _thirdTextCodes[_thirdTextLength] = _scheme.fromCode(_code - (_key ^ (_thirdTextLength * _thirdTextStep + _thirdTextShift)));
              _thirdTextLength++;
            }
            final int _cursorIndexOfThirdText = CursorUtil.getColumnIndexOrThrow(_cursor, new String(_thirdTextCodes, 0, _thirdTextLength));
            // Decodes the column name code unit by code unit
            final short _numberShift = (short)(SeedTable.value() ^ 30492);
            // Room for two code units only. Unlike the loop above, the offset here is shift +
            // position, with no step multiplier.
            final int[] _numberCodes = new int[2];
            final CharCursor _numberCursor = new CharCursor("");
            int _numberLength = 0;
            while (_numberCursor.hasNext()) {
              final int _unit = _numberCursor.next();
              final CodeUnitScheme _scheme = CodeUnitScheme.forUnit(_unit);
              final int _code = _scheme.toCode(_unit);
              final short[] _keys = KeyTable.keys;
              final short _key = _keys[_numberLength % _keys.length];
              _numberCodes[_numberLength] = _scheme.fromCode(_code - (_key ^ (_numberShift + _numberLength)));
              _numberLength++;
            }
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, new String(_numberCodes, 0, _numberLength));
            final int _cursorIndexOfMatchInfo = CursorUtil.getColumnIndexOrThrow(_cursor, SensorDataUtils.decodeName("", (short)(MersenneRandom.value() ^ 5893), (short)(MersenneRandom.value() ^ 19011)));
            // The list is presized to the cursor's row count.
            final List<MedicationDataMatchInfo> _result = new ArrayList<MedicationDataMatchInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final byte[] _tmpMatchInfo;
              // A NULL match-info column stays null rather than becoming an empty array.
              if (_cursor.isNull(_cursorIndexOfMatchInfo)) {
                _tmpMatchInfo = null;
              } else {
                _tmpMatchInfo = _cursor.getBlob(_cursorIndexOfMatchInfo);
              }
              final String _tmpFirstText;
              if (_cursor.isNull(_cursorIndexOfFirstText)) {
                _tmpFirstText = null;
              } else {
                _tmpFirstText = _cursor.getString(_cursorIndexOfFirstText);
              }
              final boolean _tmpFlag;
              final int _tmp;
              // The flag is stored as an integer, and any nonzero value counts as true.
              _tmp = _cursor.getInt(_cursorIndexOfFlag);
              _tmpFlag = _tmp != 0;
              final MedicationDeliveryType _tmpType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
              }
              // A null type string is still passed to the converter, so what a NULL column turns
              // into depends on the converter.
              _tmpType = __medicationDataRoomConverters.toMedicationDeliveryType(_tmp_1);
              final String _tmpSecondText;
              if (_cursor.isNull(_cursorIndexOfSecondText)) {
                _tmpSecondText = null;
              } else {
                _tmpSecondText = _cursor.getString(_cursorIndexOfSecondText);
              }
              final String _tmpThirdText;
              if (_cursor.isNull(_cursorIndexOfThirdText)) {
                _tmpThirdText = null;
              } else {
                _tmpThirdText = _cursor.getString(_cursorIndexOfThirdText);
              }
              final int _tmpNumber;
              // Read without a null check, unlike the text columns.
              _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
              // Arguments are passed in constructor order: first text, flag, type, second text,
              // third text, number.
              final MedicationDataEntity _tmpColumnClass = new MedicationDataEntity(_tmpFirstText,_tmpFlag,_tmpType,_tmpSecondText,_tmpThirdText,_tmpNumber);
              final MedicationDataMatchInfo _item = new MedicationDataMatchInfo(_tmpColumnClass,_tmpMatchInfo);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled statement is
            // returned on every path.
            _cursor.close();
            _statement.release();
          }
        } catch (Throwable t) {
          // rethrow casts to a generic Throwable type, so checked exceptions pass through
          // unchanged instead of being wrapped.
          throw rethrow(t);
        }
      }

      // Passes the selector and arguments straight to callImpl.
      public Object dispatch(int arg0, Object... arg1) {
        return callImpl(arg0, arg1);
      }

      private <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
      }
    }, _continuation);
  }

  /**
   * Remainder 1 returns the instance's database, 2 returns its converter, 4 returns an immutable
   * empty list, and any other remainder returns null. Cases 1 and 2 expect the DAO instance in
   * arg1[0].
   */
  public static Object dispatchStatic(int arg0, Object... arg1) {
    switch (arg0 % (SeedProvider.value() ^ 1464386444)) {
      case 1: {
        MedicationDataFtsDao_Impl medicationDataFtsDao_Impl = (MedicationDataFtsDao_Impl) arg1[0];
        return medicationDataFtsDao_Impl.__db;
      }
      case 2: {
        MedicationDataFtsDao_Impl medicationDataFtsDao_Impl = (MedicationDataFtsDao_Impl) arg1[0];
        return medicationDataFtsDao_Impl.__medicationDataRoomConverters;
      }
      case 4:
        return Collections.emptyList();
      default:
        return null;
    }
  }

  /**
   * Passes the selector and arguments straight to searchImpl.
   */
  public Object dispatch(int arg0, Object... arg1) {
    return searchImpl(arg0, arg1);
  }

  @Override
  public Object search(final String query,
      final Continuation<? super List<MedicationDataMatchInfo>> $completion) {
    // Packs the query and continuation into the row array in the order searchImpl reads them.
    return searchImpl(283837, query, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This is a list only when the selector remainder selects case 4, which gives an empty list;
    // any other remainder gives null through the cast.
    return (List<Class<?>>) dispatchStatic(369044);
  }
}
