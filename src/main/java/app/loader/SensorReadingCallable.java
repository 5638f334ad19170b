/*
 * Runs one prepared query against the DAO's database and maps the first row into a
 * SensorReadingEntity, returning null when the query yields no rows. call() first resolves an
 * index for each expected column, building each column name at runtime just before its lookup. It
 * then reads the row, checking isNull on the nullable columns, and hands glucose and
 * algorithm-state values to dao.converter. The cursor is closed and the statement released in a
 * finally block, so both are freed whether mapping succeeds or throws.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl;
import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity;
import com.fendaria.coresdk.transmitter.G6AlgorithmState;

import java.util.concurrent.Callable;

public class SensorReadingCallable implements Callable<SensorReadingEntity> {
    /**
     * Supplied by the caller and released by call(), so this object takes over its lifetime.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Source of both the database handle (__db) and the converter that turns raw column values
     * into domain types.
     */
    public final TxCommRecordDao_Impl dao;

    public SensorReadingCallable(final TxCommRecordDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @Nullable
    public SensorReadingEntity call() throws Exception {
        // maybeCopy is false and no cancellation signal is given, so the live cursor is returned
        // and the query cannot be cancelled through this call.
        final Cursor c = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Each column name is decoded at runtime right before its lookup.
            final short startRecordIdKey = (short) (RandomSource.next() ^ 0x70da);
            // Each character value has the key plus its position subtracted and the step added;
            // the 17-slot array caps the name length, and a longer name would overflow it.
            final short startRecordIdStep = (short) (RandomSource.next() ^ 0x6589);
            final int[] startRecordIdChars = new int[17];
            final CharIterator startRecordIdIterator = new CharIterator("");
            int startRecordIdLength = 0;
            while (startRecordIdIterator.hasNext()) {
                final int ch = startRecordIdIterator.next();
                final CharCodec codec = CharCodec.of(ch);
                startRecordIdChars[startRecordIdLength] = codec.toChar(codec.toValue(ch) - (startRecordIdKey + startRecordIdLength) + startRecordIdStep);
                startRecordIdLength++;
            }
            // getColumnIndexOrThrow throws when the name is absent from the result, so a
            // mismatched name fails the call before any row is read, while the finally block still
            // frees the cursor and statement.
            final int _cursorIndexOfStartRecordId0 = CursorUtil.getColumnIndexOrThrow(c, new String(startRecordIdChars, 0, startRecordIdLength));
            final int _cursorIndexOfIdentifier1 = CursorUtil.getColumnIndexOrThrow(c, StringDecoder.decode("", (short) (MersenneRandom.next() ^ 0x4098)));
            final int _cursorIndexOfDataTimestamp2 = CursorUtil.getColumnIndexOrThrow(c, CipherHelper.apply("", (short) (SeedGenerator.next() ^ 0xa17), (short) (SeedGenerator.next() ^ 0x65e5)));
            // The short cast drops the high bits of the XOR result; only its low 16 bits form the
            // key.
            final short backFilledKey = (short) (SeedSource.next() ^ 0xffffb4a0);
            final int[] backFilledChars = new int[14];
            final CharIterator backFilledIterator = new CharIterator("");
            int backFilledLength = 0;
            while (backFilledIterator.hasNext()) {
                final int ch = backFilledIterator.next();
                final CharCodec codec = CharCodec.of(ch);
                // The mask cycles through KeyTable.keys by position; with three keys, position 4
                // uses keys[1].
                final short mask = KeyTable.keys[backFilledLength % KeyTable.keys.length];
                backFilledChars[backFilledLength] = codec.toChar(codec.toValue(ch) - (mask ^ (backFilledKey + backFilledLength)));
                backFilledLength++;
            }
            final int _cursorIndexOfIsBackFilled3 = CursorUtil.getColumnIndexOrThrow(c, new String(backFilledChars, 0, backFilledLength));
            final int _cursorIndexOfUnfilteredGlucose4 = CursorUtil.getColumnIndexOrThrow(c, SensorDataUtils.convert("", (short) (SeedGenerator.next() ^ 0x2f2f), (short) (SeedGenerator.next() ^ 0x49f7)));
            final int _cursorIndexOfFilteredGlucose5 = CursorUtil.getColumnIndexOrThrow(c, PackageInfoReader.read("", (short) (SeedProvider.next() ^ ~0x6dc8)));
            final int _cursorIndexOfG6AlgorithmState6 = CursorUtil.getColumnIndexOrThrow(c, TextDecoder.decode("", (short) (SeedTable.next() ^ 0x7bca)));
            final int _cursorIndexOfPredictedAlgorithmState7 = CursorUtil.getColumnIndexOrThrow(c, KeyTable.decode("", (short) (RandomSource.next() ^ 0x6ea6)));
            final short wallClockKey = (short) (RandomSource.next() ^ 0x3385);
            final int[] wallClockChars = new int[7];
            final CharIterator wallClockIterator = new CharIterator("");
            int wallClockLength = 0;
            while (wallClockIterator.hasNext()) {
                final int ch = wallClockIterator.next();
                final CharCodec codec = CharCodec.of(ch);
                // Three times the key plus the position is subtracted from each character value.
                wallClockChars[wallClockLength] = codec.toChar(codec.toValue(ch) - (wallClockKey + wallClockKey + wallClockKey + wallClockLength));
                wallClockLength++;
            }
            final int _cursorIndexOfWallClockTimeAsMillis8 = CursorUtil.getColumnIndexOrThrow(c, new String(wallClockChars, 0, wallClockLength));
            final short trendArrowKey = (short) (LongTable.next() ^ 0x8d2);
            final short trendArrowStep = (short) (LongTable.next() ^ 0x731a);
            final int[] trendArrowChars = new int[4];
            final CharIterator trendArrowIterator = new CharIterator("");
            int trendArrowLength = 0;
            while (trendArrowIterator.hasNext()) {
                final int ch = trendArrowIterator.next();
                final CharCodec codec = CharCodec.of(ch);
                // Addition binds tighter than XOR, so the mask is keys[i] XOR (2 * key + i *
                // step); unlike the loops above, this mask is added to the character value.
                final int mask = KeyTable.keys[trendArrowLength % KeyTable.keys.length] ^ trendArrowKey + trendArrowKey + trendArrowLength * trendArrowStep;
                trendArrowChars[trendArrowLength] = codec.toChar(mask + codec.toValue(ch));
                trendArrowLength++;
            }
            final int _cursorIndexOfTrendArrow9 = CursorUtil.getColumnIndexOrThrow(c, new String(trendArrowChars, 0, trendArrowLength));
            final short statusReasonKey = (short) (MersenneRandom.next() ^ 0x3e6);
            final int[] statusReasonChars = new int[5];
            final CharIterator statusReasonIterator = new CharIterator("");
            int statusReasonLength = 0;
            while (statusReasonIterator.hasNext()) {
                final int ch = statusReasonIterator.next();
                final CharCodec codec = CharCodec.of(ch);
                // Twice the key plus the position is added to each character value.
                statusReasonChars[statusReasonLength] = codec.toChar(statusReasonKey + statusReasonKey + statusReasonLength + codec.toValue(ch));
                statusReasonLength++;
            }
            final int _cursorIndexOfAlgorithmStatusReason10 = CursorUtil.getColumnIndexOrThrow(c, new String(statusReasonChars, 0, statusReasonLength));
            final int _cursorIndexOfIsValid11 = CursorUtil.getColumnIndexOrThrow(c, TextCipher.decode("", (short) (SeedGenerator.next() ^ 0x76a7), (short) (SeedGenerator.next() ^ 0x36e8)));
            final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(c, RuntimeUtil.decodeString("", (short) (SeedGenerator.next() ^ 0x36b9)));
            final SensorReadingEntity _result;
            // Only the first row is mapped; any further rows are ignored, and an empty result
            // gives null.
            if(c.moveToFirst()) {
                final long _tmpStartRecordId;
                _tmpStartRecordId = c.getLong(_cursorIndexOfStartRecordId0);
                final String _tmpIdentifier;
                // Identifier, both glucose values, algorithm state, predicted state and status
                // reason are treated as nullable and checked before reading; the other columns are
                // read directly.
                if (c.isNull(_cursorIndexOfIdentifier1)) {
                    _tmpIdentifier = null;
                } else {
                    _tmpIdentifier = c.getString(_cursorIndexOfIdentifier1);
                }
                final long _tmpDataTimestamp;
                _tmpDataTimestamp = c.getLong(_cursorIndexOfDataTimestamp2);
                final boolean _tmpIsBackFilled;
                final int _tmp;
                _tmp = c.getInt(_cursorIndexOfIsBackFilled3);
                // The flag is stored as an integer; any nonzero value means true.
                _tmpIsBackFilled = _tmp != 0;
                final Mgdl _tmpUnfilteredGlucose;
                final Integer _tmp_1;
                // A NULL column stays a null Integer, which is passed unchanged to the converter.
                if (c.isNull(_cursorIndexOfUnfilteredGlucose4)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = c.getInt(_cursorIndexOfUnfilteredGlucose4);
                }
                _tmpUnfilteredGlucose = dao.converter.toMgdl(_tmp_1);
                final Mgdl _tmpFilteredGlucose;
                final Integer _tmp_2;
                if (c.isNull(_cursorIndexOfFilteredGlucose5)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = c.getInt(_cursorIndexOfFilteredGlucose5);
                }
                _tmpFilteredGlucose = dao.converter.toMgdl(_tmp_2);
                final G6AlgorithmState _tmpG6AlgorithmState;
                final Byte _tmp_3;
                if (c.isNull(_cursorIndexOfG6AlgorithmState6)) {
                    _tmp_3 = null;
                } else {
                    // The value is read as a short and narrowed to a byte, keeping only its low 8
                    // bits; a stored 300 becomes 44.
                    _tmp_3 = (byte) c.getShort(_cursorIndexOfG6AlgorithmState6);
                }
                _tmpG6AlgorithmState = dao.converter.toCgmAlgorithmState(_tmp_3);
                final Long _tmpPredictedAlgorithmState;
                if (c.isNull(_cursorIndexOfPredictedAlgorithmState7)) {
                    _tmpPredictedAlgorithmState = null;
                } else {
                    // Unlike the algorithm state, the predicted state goes to the entity as a raw
                    // Long with no converter.
                    _tmpPredictedAlgorithmState = c.getLong(_cursorIndexOfPredictedAlgorithmState7);
                }
                final long _tmpWallClockTimeAsMillis;
                _tmpWallClockTimeAsMillis = c.getLong(_cursorIndexOfWallClockTimeAsMillis8);
                final int _tmpTrendArrow;
                _tmpTrendArrow = c.getInt(_cursorIndexOfTrendArrow9);
                final String _tmpAlgorithmStatusReason;
                if (c.isNull(_cursorIndexOfAlgorithmStatusReason10)) {
                    _tmpAlgorithmStatusReason = null;
                } else {
                    _tmpAlgorithmStatusReason = c.getString(_cursorIndexOfAlgorithmStatusReason10);
                }
                final boolean _tmpIsValid;
                final int _tmp_4;
                _tmp_4 = c.getInt(_cursorIndexOfIsValid11);
                // Same integer-to-boolean rule as the back-filled flag.
                _tmpIsValid = _tmp_4 != 0;
                _result = new SensorReadingEntity(_tmpStartRecordId,_tmpIdentifier,_tmpDataTimestamp,_tmpIsBackFilled,_tmpUnfilteredGlucose,_tmpFilteredGlucose,_tmpG6AlgorithmState,_tmpPredictedAlgorithmState,_tmpWallClockTimeAsMillis,_tmpTrendArrow,_tmpAlgorithmStatusReason,_tmpIsValid);
                // The record id is not a constructor argument, so it is set after construction
                // from its own column.
                _result.setRecordId(c.getLong(_cursorIndexOfRecordId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on both the normal and the
            // exception path.
            c.close();
            statement.release();
        }
    }
}
