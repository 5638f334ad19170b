/*
 * Runs a prepared Room query and maps the first result row, if any, to a PairingStartTimeEntity,
 * returning null when there are no rows. call, queryResult and dispatch all go through one private
 * switch selected by a remainder modulo a SeedProvider-derived value. The statement is released
 * back to Room's pool after one run, so it must not be run again through this instance.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity;

import java.util.concurrent.Callable;

public class PairingStartTimeQuery2 implements Callable {

  public final RoomSQLiteQuery statement;

  public final TxCommRecordDao_Impl dao;

  public PairingStartTimeQuery2(final TxCommRecordDao_Impl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  private Object query(int i, Object... param) {
    try {
      switch (i % (0x5748c38c ^ SeedProvider.next())) {
        case 1:
          // maybeCopy is false, so the live cursor is read directly, and no cancellation signal is
          // passed.
          final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
          try {
            // Every column index is resolved by name before any row is read; getColumnIndexOrThrow
            // throws IllegalArgumentException for a missing column, which ends the query after the
            // finally cleanup.
            final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor,
                PackageInfoReader.decode("", (short) (OffsetSource.next() ^ 0x2603)));

            // the remaining column names are decoded character by character
            short flagShift = (short) (SeedProvider.next() ^ 0xffffb236);
            // The array limits this column name to nine code points; a longer one would overrun
            // it.
            int[] flagChars = new int[9];
            CodePointIterator flagIterator = new CodePointIterator("");
            int flagLength = 0;
            while (flagIterator.hasNext()) {
              int codePoint = flagIterator.next();
              CharCodec codec = CharCodec.forChar(codePoint);
              int code = codec.toCode(codePoint);
              short key = StringDecoder.keys[flagLength % StringDecoder.keys.length];
              flagChars[flagLength] = codec.fromCode((key ^ (flagShift + flagShift + flagLength)) + code);
              flagLength++;
            }
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor,
                new String(flagChars, 0, flagLength));

            int textSeed = SeedRandom.next();
            short textShift = (short) ((~textSeed | 0x2d04) & (textSeed | 0xffffd2fb));
            int[] textChars = new int[4];
            CodePointIterator textIterator = new CodePointIterator("");
            int textLength = 0;
            while (textIterator.hasNext()) {
              int codePoint = textIterator.next();
              CharCodec codec = CharCodec.forChar(codePoint);
              int code = codec.toCode(codePoint);
              // Each code point is shifted back by textShift plus its position, so the offset
              // grows by one per character.
              textChars[textLength] = codec.fromCode(code - (textShift + textLength));
              textLength++;
            }
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor,
                new String(textChars, 0, textLength));

            int idSeed = SeedProvider.next();
            short idShift = (short) (~idSeed & ~0x4d0c | 0x4d0c & idSeed);
            int[] idChars = new int[9];
            CodePointIterator idIterator = new CodePointIterator("");
            int idLength = 0;
            while (idIterator.hasNext()) {
              int codePoint = idIterator.next();
              CharCodec codec = CharCodec.forChar(codePoint);
              int code = codec.toCode(codePoint);
              // Same scheme, with three times idShift as the base offset.
              idChars[idLength] = codec.fromCode(code - (idShift + idShift + idShift + idLength));
              idLength++;
            }
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor,
                new String(idChars, 0, idLength));

            final PairingStartTimeEntity _result;
            // Only the first row is read; any further rows are ignored.
            if(_cursor.moveToFirst()) {
              final long _tmpLongValue;
              _tmpLongValue = _cursor.getLong(_cursorIndexOfLongValue);
              final boolean _tmpFlag;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFlag);
              // SQLite has no boolean type, so any non-zero integer maps to true and 0 to false.
              _tmpFlag = _tmp != 0;
              final String _tmpText;
              // Checked explicitly so that a SQL NULL maps to a null String.
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              _result = new PairingStartTimeEntity(_tmpLongValue,_tmpFlag,_tmpText);
              final long _tmpRecordId;
              // The record id is not a constructor argument, so it is set afterwards through
              // setRecordId.
              _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
              _result.setRecordId(_tmpRecordId);
            } else {
              _result = null;
            }
            return _result;
          } finally {
            // Runs on success and on failure; release returns the statement to Room's shared pool.
            _cursor.close();
            statement.release();
          }

        case 360:
          return queryResult();
        default:
          return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Object dispatch(int i, Object... param) {
    return query(i, param);
  }

  @Nullable
  public PairingStartTimeEntity queryResult() throws Exception {
    return (PairingStartTimeEntity) query(131801, new Object[0]);
  }

  @Override
  @Nullable
  public Object call() throws Exception {
    return query(200696, new Object[0]);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
