/*
 * Runs a Room query and maps each cursor row to a SensorReadingEntity, reachable as a Callable or
 * through queryReadings(). Both entry points pass a fixed selector to route(), which reduces it
 * modulo a runtime value: one result runs the query, another delegates, and any other returns
 * null. The query path decodes every column name at runtime, resolves its index, then walks the
 * cursor, turning SQL nulls into Java nulls and passing glucose and state values through the DAO's
 * converter. The cursor is closed and the statement released in a finally block, whether mapping
 * succeeds or throws.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl;
import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity;
import com.fendaria.coresdk.transmitter.G6AlgorithmState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SensorReadingsCallable implements Callable {
    /**
     * The prepared query; it is released after the query runs, once the cursor is closed.
     */
    final public RoomSQLiteQuery statement;
    /**
     * Supplies the database to query and the converter for glucose and algorithm-state values.
     */
    final public TxCommRecordDao_Impl dao;

    public SensorReadingsCallable( TxCommRecordDao_Impl dao,  RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @NonNull
    public Object call() throws Exception {
        // Which operation this selector reaches depends on the value DispatchSeed returns at
        // runtime.
        return route(422120);
    }

    @NonNull
    public List<SensorReadingEntity> queryReadings() throws Exception {
        // The cast is unchecked; a null result from route() comes back as null.
        return (List) route(63265);
    }

    // The operation is picked from a key computed at runtime: 1 runs the query, 360 delegates to queryReadings().
    private Object route(int selector, Object... args) {
        try {
            // A zero divisor throws ArithmeticException, which the outer catch rethrows unchanged.
            int operation = selector % (DispatchSeed.next() ^ 0x5748c38c);
            if (operation == 1) {
                // The false argument asks DBUtil for a plain cursor rather than one copied for
                // window handling; null means no cancellation signal.
                Cursor cursor = DBUtil.query(dao.db, statement, false, null);
                try {
                    // Column names are decoded at runtime.
                    int externalIdMaskSeed = RandomSource2.next();
                    // (~s & ~c) | (c & s) is the XNOR of s and c, bit by bit.
                    short externalIdMask = (short) (~externalIdMaskSeed & ~0x41ff | 0x41ff & externalIdMaskSeed);
                    int externalIdStepSeed = RandomSource2.next();
                    short externalIdStep = (short) ((~externalIdStepSeed | 0x45b7) & (externalIdStepSeed | 0xffffba48));
                    // The decoded name must fit in 17 units; a longer one throws
                    // ArrayIndexOutOfBoundsException, and the finally block still closes the
                    // cursor.
                    int[] externalIdChars = new int[17];
                    CharCursor externalIdCursor = new CharCursor("");
                    int externalIdLength = 0;
                    while (externalIdCursor.hasNext()) {
                        int unit = externalIdCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        // Unit i becomes offset + ((i * step) ^ mask), so the key changes with
                        // position.
                        externalIdChars[externalIdLength] = scheme.encode((externalIdLength * externalIdStep ^ externalIdMask) + scheme.offset(unit));
                        externalIdLength++;
                    }
                    String externalIdColumn = new String(externalIdChars, 0, externalIdLength);
                    // Room's helper throws IllegalArgumentException when the cursor has no column
                    // of this name.
                    final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(cursor, externalIdColumn);

                    int algorithmDataSeed = RandomSource2.next();
                    short algorithmDataMask = (short) ((~algorithmDataSeed | 0x6def) & (algorithmDataSeed | 0xffff9210));
                    int[] algorithmDataChars = new int[5];
                    CharCursor algorithmDataCursor = new CharCursor("");
                    int algorithmDataLength = 0;
                    while (algorithmDataCursor.hasNext()) {
                        int unit = algorithmDataCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        int offset = scheme.offset(unit);
                        int key = algorithmDataMask ^ algorithmDataLength;
                        // (key & offset) + (offset | key) equals key + offset; with key 5 and
                        // offset 3 it gives 1 + 7 = 8.
                        algorithmDataChars[algorithmDataLength] = scheme.encode((key & offset) + (offset | key));
                        // The carry loop adds 1 to the index without the + operator: from 2,
                        // partial 3 and carry 0 end it after one pass.
                        int carry = 1;
                        while (carry != 0) {
                            int partial = algorithmDataLength ^ carry;
                            carry = (algorithmDataLength & carry) << 1;
                            algorithmDataLength = partial;
                        }
                    }
                    String algorithmDataColumn = new String(algorithmDataChars, 0, algorithmDataLength);
                    final int _cursorIndexOfAlgorithmData = CursorUtil.getColumnIndexOrThrow(cursor, algorithmDataColumn);

                    short unixTimestampKey = (short) (MersenneRandom.next() ^ 0x71c9);
                    int unixTimestampSeed = MersenneRandom.next();
                    // Unlike the loops, this name comes from a helper that takes two 16-bit keys.
                    final String unixTimestampColumn = CipherHelper.decode("", unixTimestampKey, (short) ((~ unixTimestampSeed | 0xffffe327) & (unixTimestampSeed | 0x1cd8)));
                    final int _cursorIndexOfUnixTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, unixTimestampColumn);

                    short isSensorReadingShift = (short) (RandomSource.next() ^ 0x979);
                    int isSensorReadingSeed = RandomSource.next();
                    short isSensorReadingMask = (short) ((~isSensorReadingSeed | 0xffffa7f6) & (isSensorReadingSeed | 0x5809));
                    int[] isSensorReadingChars = new int[14];
                    CharCursor isSensorReadingCursor = new CharCursor("");
                    int isSensorReadingLength = 0;
                    while (isSensorReadingCursor.hasNext()) {
                        int unit = isSensorReadingCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        // Unit i becomes offset - (shift + i) - mask.
                        isSensorReadingChars[isSensorReadingLength] = scheme.encode(scheme.offset(unit) - (isSensorReadingShift + isSensorReadingLength) - isSensorReadingMask);
                        isSensorReadingLength++;
                    }
                    String isSensorReadingColumn = new String(isSensorReadingChars, 0, isSensorReadingLength);
                    final int _cursorIndexOfIsSensorReading = CursorUtil.getColumnIndexOrThrow(cursor, isSensorReadingColumn);

                    int sensorGlucoseMaskSeed = SeedGenerator.next();
                    // (~s & c) | (~c & s) is the XOR of s and c.
                    short sensorGlucoseMask = (short) (~sensorGlucoseMaskSeed & 0x1d08 | ~0x1d08 & sensorGlucoseMaskSeed);
                    int sensorGlucoseShiftSeed = SeedGenerator.next();
                    short sensorGlucoseShift = (short) (~sensorGlucoseShiftSeed & 0x16e0 | ~0x16e0 & sensorGlucoseShiftSeed);
                    int[] sensorGlucoseChars = new int[3];
                    CharCursor sensorGlucoseCursor = new CharCursor("");
                    int sensorGlucoseLength = 0;
                    while (sensorGlucoseCursor.hasNext()) {
                        int unit = sensorGlucoseCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        int offset = scheme.offset(unit);
                        // The carry loop leaves sum = mask + index, so unit i becomes offset -
                        // (mask + i) + shift.
                        int sum = sensorGlucoseMask;
                        int carry = sensorGlucoseLength;
                        while (carry != 0) {
                            int partial = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = partial;
                        }
                        sensorGlucoseChars[sensorGlucoseLength] = scheme.encode(offset - sum + sensorGlucoseShift);
                        sensorGlucoseLength = (sensorGlucoseLength | 1) + (sensorGlucoseLength & 1);
                    }
                    String sensorGlucoseColumn = new String(sensorGlucoseChars, 0, sensorGlucoseLength);
                    final int _cursorIndexOfSensorGlucoseValueMgdL = CursorUtil.getColumnIndexOrThrow(cursor, sensorGlucoseColumn);

                    int displayGlucoseSeed = RandomSource2.next();
                    short displayGlucoseMask = (short) (~ displayGlucoseSeed & ~0x1668 | 0x1668 & displayGlucoseSeed);
                    int[] displayGlucoseChars = new int[14];
                    CharCursor displayGlucoseCursor = new CharCursor("");
                    int displayGlucoseLength = 0;
                    while (displayGlucoseCursor.hasNext()) {
                        int unit = displayGlucoseCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        int offset = scheme.offset(unit);
                        // sum starts at 2 * mask and the carry loop adds mask, giving 3 * mask;
                        // the second loop then adds the index.
                        int sum = displayGlucoseMask + displayGlucoseMask;
                        int carry = displayGlucoseMask;
                        while (carry != 0) {
                            int partial = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = partial;
                        }
                        int indexCarry = displayGlucoseLength;
                        while (indexCarry != 0) {
                            int partial = sum ^ indexCarry;
                            indexCarry = (sum & indexCarry) << 1;
                            sum = partial;
                        }
                        // Unit i becomes offset + 3 * mask + i; with mask 1, index 2 and offset 10
                        // that is 15.
                        displayGlucoseChars[displayGlucoseLength] = scheme.encode(sum + offset);
                        displayGlucoseLength++;
                    }
                    String displayGlucoseColumn = new String(displayGlucoseChars, 0, displayGlucoseLength);
                    final int _cursorIndexOfDisplaySensorGlucoseValueMgdL = CursorUtil.getColumnIndexOrThrow(cursor, displayGlucoseColumn);

                    int stateMaskSeed = RandomSource2.next();
                    int stateKeySeed = RandomSource2.next();
                    // The name comes from a helper keyed by two 16-bit values, each an XNOR of a
                    // seed with a constant.
                    final String stateColumn = TxReflectionUtil.decode("", (short) ((~ stateMaskSeed | 0x1962) & (stateMaskSeed | 0xffffe69d)), (short) ((~ stateKeySeed | 0x6c24) & (stateKeySeed | 0xffff93db)));
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, stateColumn);

                    // A single-key helper supplies this name, with a key from a separate seed
                    // source.
                    final String algorithmIndexColumn = CodecUtils.decode("", (short) (LongTable.next() ^ 0x4a7f));
                    final int _cursorIndexOfAlgorithmIndex = CursorUtil.getColumnIndexOrThrow(cursor, algorithmIndexColumn);

                    int savedTimestampSeed = SeedTable.next();
                    short savedTimestampMask = (short) (~ savedTimestampSeed & 0x2fa8 | ~0x2fa8 & savedTimestampSeed);
                    short savedTimestampShift = (short) (SeedTable.next() ^ 0x76be);
                    int[] savedTimestampChars = new int[7];
                    CharCursor savedTimestampCursor = new CharCursor("");
                    int savedTimestampLength = 0;
                    while (savedTimestampCursor.hasNext()) {
                        int unit = savedTimestampCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        int offset = scheme.offset(unit);
                        // (mask & i) + (mask | i) equals mask + i, so unit i becomes offset + mask
                        // + i + shift.
                        int key = (savedTimestampMask & savedTimestampLength) + (savedTimestampMask | savedTimestampLength);
                        savedTimestampChars[savedTimestampLength] = scheme.encode((key & offset) + (key | offset) + savedTimestampShift);
                        int carry = 1;
                        while (carry != 0) {
                            int partial = savedTimestampLength ^ carry;
                            carry = (carry & savedTimestampLength) << 1;
                            savedTimestampLength = partial;
                        }
                    }
                    String savedTimestampColumn = new String(savedTimestampChars, 0, savedTimestampLength);
                    final int _cursorIndexOfSavedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, savedTimestampColumn);

                    int predictionDataSeed = SeedRandom.next();
                    short predictionDataMask = (short) ((~ predictionDataSeed | 0xddd) & (predictionDataSeed | 0xfffff222));
                    int[] predictionDataChars = new int[4];
                    CharCursor predictionDataCursor = new CharCursor("");
                    int predictionDataLength = 0;
                    while (predictionDataCursor.hasNext()) {
                        int unit = predictionDataCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        // Unit i becomes offset - (mask ^ i); the carry loop below then increments
                        // the index.
                        predictionDataChars[predictionDataLength] = scheme.encode(scheme.offset(unit) - (predictionDataMask ^ predictionDataLength));
                        int carry = 1;
                        while (carry != 0) {
                            int partial = predictionDataLength ^ carry;
                            carry = (carry & predictionDataLength) << 1;
                            predictionDataLength = partial;
                        }
                    }
                    String predictionDataColumn = new String(predictionDataChars, 0, predictionDataLength);
                    final int _cursorIndexOfPredictionData = CursorUtil.getColumnIndexOrThrow(cursor, predictionDataColumn);

                    int predictionIntegritySeed = MersenneRandom.next();
                    short predictionIntegrityMask = (short) ((~ predictionIntegritySeed | 0xfffff45e) & (predictionIntegritySeed | 0xba1));
                    int[] predictionIntegrityChars = new int[5];
                    CharCursor predictionIntegrityCursor = new CharCursor("");
                    int predictionIntegrityLength = 0;
                    while (predictionIntegrityCursor.hasNext()) {
                        int unit = predictionIntegrityCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        int offset = scheme.offset(unit);
                        short[] table = StringDecoder.table;
                        // The modulo wraps the index, so names longer than the shared table reuse
                        // its entries from the start.
                        short tableValue = table[predictionIntegrityLength % table.length];
                        int key = predictionIntegrityMask + predictionIntegrityMask + predictionIntegrityLength;
                        // mixed is tableValue ^ key, where key is 2 * mask + index, and the next
                        // line adds it to the offset.
                        int mixed = ~ tableValue & key | ~ key & tableValue;
                        predictionIntegrityChars[predictionIntegrityLength] = scheme.encode((mixed & offset) + (mixed | offset));
                        // (n & 1) + (n | 1) equals n + 1.
                        predictionIntegrityLength = (predictionIntegrityLength & 1) + (predictionIntegrityLength | 1);
                    }
                    String predictionIntegrityColumn = new String(predictionIntegrityChars, 0, predictionIntegrityLength);
                    final int _cursorIndexOfPredictionDataIntegrity = CursorUtil.getColumnIndexOrThrow(cursor, predictionIntegrityColumn);

                    int isNewSensorSeed = RandomSource.next();
                    // Another single-key helper supplies this name.
                    final String isNewSensorColumn = StringDecoder.decode("", (short) ((~ isNewSensorSeed | 0xfffff293) & (isNewSensorSeed | 0xd6c)));
                    final int _cursorIndexOfIsNewSensor = CursorUtil.getColumnIndexOrThrow(cursor, isNewSensorColumn);

                    int recordIdSeed = MersenneRandom.next();
                    short recordIdMask = (short) (~ recordIdSeed & 0x6873 | ~0x6873 & recordIdSeed);
                    int[] recordIdChars = new int[9];
                    CharCursor recordIdCursor = new CharCursor("");
                    int recordIdLength = 0;
                    while (recordIdCursor.hasNext()) {
                        int unit = recordIdCursor.next();
                        CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                        int offset = scheme.offset(unit);
                        // (m & m) + (m | m) is 2 * m and the carry loop adds m, so sum starts at 3
                        // * m before the index is added.
                        int sum = (recordIdMask & recordIdMask) + (recordIdMask | recordIdMask);
                        int carry = recordIdMask;
                        while (carry != 0) {
                            int partial = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = partial;
                        }
                        int step = 1;
                        int indexCarry = recordIdLength;
                        while (indexCarry != 0) {
                            int partial = sum ^ indexCarry;
                            indexCarry = (sum & indexCarry) << 1;
                            sum = partial;
                        }
                        // Unit i becomes offset - (3 * mask + i); the step loop that follows
                        // increments the index.
                        recordIdChars[recordIdLength] = scheme.encode(offset - sum);
                        while (step != 0) {
                            int partial = recordIdLength ^ step;
                            step = (step & recordIdLength) << 1;
                            recordIdLength = partial;
                        }
                    }
                    String recordIdColumn = new String(recordIdChars, 0, recordIdLength);
                    final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(cursor, recordIdColumn);

                    // getCount() presizes the list; rows are still read one at a time with
                    // moveToNext().
                    int size = cursor.getCount();
                    final List<SensorReadingEntity> _result = new ArrayList<>(size);
                    while (cursor.moveToNext()) {
                        final long _tmpExternalId;
                        _tmpExternalId = cursor.getLong(_cursorIndexOfExternalId);
                        final String _tmpAlgorithmData;
                        // Nullable columns are tested with isNull first, so a SQL null becomes a
                        // Java null instead of a default value.
                        if (cursor.isNull(_cursorIndexOfAlgorithmData)) {
                            _tmpAlgorithmData = null;
                        } else {
                            _tmpAlgorithmData = cursor.getString(_cursorIndexOfAlgorithmData);
                        }
                        final long _tmpUnixTimestamp;
                        _tmpUnixTimestamp = cursor.getLong(_cursorIndexOfUnixTimestamp);
                        final boolean _tmpIsSensorReading;
                        final int _tmp;
                        _tmp = cursor.getInt(_cursorIndexOfIsSensorReading);
                        // Booleans are stored as integers; any nonzero value reads as true.
                        _tmpIsSensorReading = _tmp != 0;
                        final Mgdl _tmpSensorGlucoseValueMgdL;
                        final Integer _tmp_1;
                        if (cursor.isNull(_cursorIndexOfSensorGlucoseValueMgdL)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = cursor.getInt(_cursorIndexOfSensorGlucoseValueMgdL);
                        }
                        // The converter gets null for a missing value, and its result becomes the
                        // entity's glucose field.
                        _tmpSensorGlucoseValueMgdL = dao.__converter.toMgdl(_tmp_1);
                        final Mgdl _tmpDisplaySensorGlucoseValueMgdL;
                        final Integer _tmp_2;
                        if (cursor.isNull(_cursorIndexOfDisplaySensorGlucoseValueMgdL)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = cursor.getInt(_cursorIndexOfDisplaySensorGlucoseValueMgdL);
                        }
                        _tmpDisplaySensorGlucoseValueMgdL = dao.__converter.toMgdl(_tmp_2);
                        final G6AlgorithmState _tmpState;
                        final Byte _tmp_3;
                        if (cursor.isNull(_cursorIndexOfState)) {
                            _tmp_3 = null;
                        } else {
                            // The cast keeps only the low 8 bits, so a stored 300 reaches the
                            // converter as 44.
                            _tmp_3 = (byte) cursor.getShort(_cursorIndexOfState);
                        }
                        _tmpState = dao.__converter.toCgmAlgorithmState(_tmp_3);
                        final Long _tmpAlgorithmIndex;
                        if (cursor.isNull(_cursorIndexOfAlgorithmIndex)) {
                            _tmpAlgorithmIndex = null;
                        } else {
                            _tmpAlgorithmIndex = cursor.getLong(_cursorIndexOfAlgorithmIndex);
                        }
                        final long _tmpSavedTimestamp;
                        _tmpSavedTimestamp = cursor.getLong(_cursorIndexOfSavedTimestamp);
                        final int _tmpPredictionData;
                        _tmpPredictionData = cursor.getInt(_cursorIndexOfPredictionData);
                        final String _tmpPredictionDataIntegrity;
                        if (cursor.isNull(_cursorIndexOfPredictionDataIntegrity)) {
                            _tmpPredictionDataIntegrity = null;
                        } else {
                            _tmpPredictionDataIntegrity = cursor.getString(_cursorIndexOfPredictionDataIntegrity);
                        }
                        final boolean _tmpIsNewSensor;
                        final int _tmp_4;
                        _tmp_4 = cursor.getInt(_cursorIndexOfIsNewSensor);
                        _tmpIsNewSensor = _tmp_4 != 0;
                        // The constructor takes twelve values in a fixed order; a reordered column
                        // list still works because each value was read by index, not position.
                        SensorReadingEntity _item = new SensorReadingEntity(_tmpExternalId,_tmpAlgorithmData,_tmpUnixTimestamp,_tmpIsSensorReading,_tmpSensorGlucoseValueMgdL,_tmpDisplaySensorGlucoseValueMgdL,_tmpState,_tmpAlgorithmIndex,_tmpSavedTimestamp,_tmpPredictionData,_tmpPredictionDataIntegrity,_tmpIsNewSensor);
                        final long _tmpRecordId;
                        // The record id is not a constructor argument, so it is set on the entity
                        // after construction.
                        _tmpRecordId = cursor.getLong(_cursorIndexOfRecordId);
                        _item.setRecordId(_tmpRecordId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor before releasing the statement lets Room return the
                    // statement to its shared pool only after the rows are read.
                    cursor.close();
                    statement.release();
                }
            }
            if (operation != 360) {
                // Any selector result other than 1 or 360 gives null.
                return null;
            }
            return queryReadings();
        } catch (Throwable thrown) {
            // The method is declared to return RuntimeException so this line can be written as a
            // throw; the original Throwable, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets callers route an arbitrary selector through the same modulo dispatch as call() and
     * queryReadings().
     */
    public Object dispatch(int selector, Object... args) {
        return route(selector, args);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the compiler never requires a
        // checked exception to be declared.
        throw (T) thrown;
    }
}
