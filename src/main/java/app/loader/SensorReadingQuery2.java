/*
 * Loads at most one sensor reading row through Room and turns it into a SensorReadingEntity,
 * closing the cursor and releasing the statement once the row is read or a lookup fails. Both
 * public call entry points and the typed helper route through dispatch, whose selector is reduced
 * against a seed to choose between running the query and calling the typed helper. The query path
 * builds each column name at run time, looks up its index, and reads the first row's values,
 * passing the Mgdl and algorithm-state columns through the DAO's converter. Failures are held in
 * one variable and rethrown unchecked after cleanup.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl;
import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity;
import com.fendaria.coresdk.transmitter.G6AlgorithmState;

import java.util.concurrent.Callable;

// Room callable that reads a single sensor reading from the cursor of the given statement.
public class SensorReadingQuery2 implements Callable {
    /**
     * Supplies both the database that the cursor is opened on and the converter that maps stored
     * values to Mgdl and G6AlgorithmState.
     */
    public final TxCommRecordDao_Impl dao;
    /**
     * Prepared query read through the cursor; it is released after the row is read or after a
     * column lookup fails.
     */
    public final RoomSQLiteQuery statement;

    @Nullable
    public SensorReadingEntity callForEntity() throws Exception {
        // Casts dispatch's result, which is a SensorReadingEntity, or null when the row is missing
        // or the reduced selector matches no branch.
        return (SensorReadingEntity) dispatch(89625);
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        // Room's Callable entry point; the constant picks a branch only after reduction by the
        // seed, so its effect depends on SeedProvider.
        return dispatch(116344);
    }

    public SensorReadingQuery2(final TxCommRecordDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    // The selector, reduced by the seed, picks the query itself (1) or the typed call (360).
    private Object dispatch(int selector, Object... args) {
        try {
            // Java's % keeps the dividend's sign, so these positive selectors give a value from
            // zero up to one less than the divisor's magnitude. For a divisor of 1000, 116344
            // leaves 344, which matches neither branch, so null is returned. A divisor of zero
            // throws ArithmeticException, which the outer catch rethrows.
            int action = selector % (SeedProvider.seed() ^ 0x5748c38c);
            SensorReadingEntity entity;
            if (action == 1) {
                RoomDatabase database = dao.db;
                RoomSQLiteQuery query = statement;
                // Opens the cursor with copying disabled and no cancellation signal; from here on,
                // the cleanup paths below close it.
                Cursor cursor = DBUtil.query(database, query, false, null);
                int firstSeed = SeedGenerator.next();
                int secondSeed = SeedGenerator.next();
                // The two SeedGenerator results, in call order, become the two keys that build the
                // first column name.
                String firstLongName = ReflectLoader.decodeString("",
                        (short) (firstSeed ^ 0x7c18), (short) (secondSeed ^ 0x345));
                int firstLongColumn;
                Throwable failure;
                try {
                    // This lookup comes before the labeled block, so it closes the cursor,
                    // releases the statement and rethrows itself, rather than breaking to the
                    // shared cleanup further down.
                    firstLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, firstLongName);
                } catch (Throwable e) {
                    failure = e;
                    cursor.close();
                    statement.release();
                    throw failure;
                }
                // Each column name is decoded one character at a time.
                short firstTextKey = (short) (LongTable.value() ^ 0xeb2);
                int firstTextSeed = LongTable.value();
                short firstTextOffset = (short) (firstTextSeed ^ 0x4bf3);
                // Holds code points for the built name; the length counter records how many slots
                // are filled before the String is made from them.
                int[] firstTextCodes = new int[5];
                CharIterator firstTextChars = new CharIterator("");
                int firstTextLength = 0;
                while (firstTextChars.hasMore()) {
                    int ch = firstTextChars.nextChar();
                    CharCodec codec = CharCodec.forChar(ch);
                    // Each code is shifted down by the key plus its position, then the offset is
                    // added back: with a key of 5 and an offset of 3, the character at index 2
                    // ends up 4 lower.
                    int code = codec.toCode(ch) - (firstTextKey + firstTextLength);
                    firstTextCodes[firstTextLength] = codec.fromCode(code + firstTextOffset);
                    firstTextLength++;
                }
                String firstTextName = new String(firstTextCodes, 0, firstTextLength);
                // A lookup or read failure inside this block stores its error in failure and
                // breaks to the code after the block, which closes the cursor, releases the
                // statement and rethrows; normal completion returns from inside.
                failed: {
                    int firstTextColumn;
                    try {
                        firstTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, firstTextName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short secondLongKey = (short) (SeedTable.next() ^ 0x4c52);
                    int[] secondLongCodes = new int[4];
                    CharIterator secondLongChars = new CharIterator("");
                    int secondLongLength = 0;
                    while (secondLongChars.hasMore()) {
                        int ch = secondLongChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        // The shift here is added rather than subtracted: three times the key plus
                        // the position, so with a key of 2 the character at index 1 gains 7.
                        secondLongCodes[secondLongLength] = codec.fromCode(secondLongKey * 3 + secondLongLength + code);
                        secondLongLength++;
                    }
                    String secondLongName = new String(secondLongCodes, 0, secondLongLength);
                    int secondLongColumn;
                    try {
                        secondLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, secondLongName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short firstFlagOffset = (short) (LongTable.value() ^ 0x5fad);
                    short firstFlagStep = (short) (LongTable.value() ^ 0x3f52);
                    int[] firstFlagCodes = new int[14];
                    CharIterator firstFlagChars = new CharIterator("");
                    int firstFlagLength = 0;
                    while (firstFlagChars.hasMore()) {
                        int ch = firstFlagChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        short[] keys = KeyTable.keys;
                        short tableKey = keys[firstFlagLength % keys.length];
                        // The mask grows linearly with the position and is XORed with a KeyTable
                        // entry picked cyclically; with a four-entry table, index 3 uses entry 3
                        // and index 4 wraps back to entry 0.
                        int mask = firstFlagLength * firstFlagStep + firstFlagOffset;
                        firstFlagCodes[firstFlagLength] = codec.fromCode(code - (mask ^ tableKey));
                        firstFlagLength++;
                    }
                    String firstFlagName = new String(firstFlagCodes, 0, firstFlagLength);
                    int firstFlagColumn;
                    try {
                        firstFlagColumn = CursorUtil.getColumnIndexOrThrow(cursor, firstFlagName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short firstMgdlKey = (short) (SeedSource.value() ^ 0xffffcb03);
                    int[] firstMgdlCodes = new int[3];
                    CharIterator firstMgdlChars = new CharIterator("");
                    int firstMgdlLength = 0;
                    while (firstMgdlChars.hasMore()) {
                        int ch = firstMgdlChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        short[] keys = KeyTable.keys;
                        short tableKey = keys[firstMgdlLength % keys.length];
                        // Same cyclic KeyTable entry, but the mask is just the key plus the
                        // position.
                        int mask = firstMgdlKey + firstMgdlLength;
                        firstMgdlCodes[firstMgdlLength] = codec.fromCode(code - (tableKey ^ mask));
                        firstMgdlLength++;
                    }
                    String firstMgdlName = new String(firstMgdlCodes, 0, firstMgdlLength);
                    int firstMgdlColumn;
                    try {
                        firstMgdlColumn = CursorUtil.getColumnIndexOrThrow(cursor, firstMgdlName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short secondMgdlKey = (short) ~(KeySource.value() ^ 0x735a);
                    short secondMgdlOffset = (short) (KeySource.value() ^ 0xfffff3a6);
                    int[] secondMgdlCodes = new int[14];
                    CharIterator secondMgdlChars = new CharIterator("");
                    int secondMgdlLength = 0;
                    while (secondMgdlChars.hasMore()) {
                        int ch = secondMgdlChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        secondMgdlCodes[secondMgdlLength] =
                                codec.fromCode(secondMgdlKey + secondMgdlLength + code + secondMgdlOffset);
                        secondMgdlLength++;
                    }
                    String secondMgdlName = new String(secondMgdlCodes, 0, secondMgdlLength);
                    int secondMgdlColumn;
                    try {
                        secondMgdlColumn = CursorUtil.getColumnIndexOrThrow(cursor, secondMgdlName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    // This name and several below come from helper decoders that take the keys as
                    // arguments instead of an inline loop.
                    String stateName = SingleKeyDecoder.decode("", (short) (SeedTable.next() ^ 0x4532));
                    int algorithmStateColumn;
                    try {
                        algorithmStateColumn = CursorUtil.getColumnIndexOrThrow(cursor, stateName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    String nullableLongName = OffsetDecoder.decode("", (short) (LongTable.value() ^ 0x7b72));
                    int nullableLongColumn;
                    try {
                        nullableLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, nullableLongName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short thirdLongKey = (short) (SeedGenerator.next() ^ 0xcfc);
                    int[] thirdLongCodes = new int[7];
                    CharIterator thirdLongChars = new CharIterator("");
                    int thirdLongLength = 0;
                    while (thirdLongChars.hasMore()) {
                        int ch = thirdLongChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        thirdLongCodes[thirdLongLength] = codec.fromCode(codec.toCode(ch) - (thirdLongKey + thirdLongLength));
                        thirdLongLength++;
                    }
                    String thirdLongName = new String(thirdLongCodes, 0, thirdLongLength);
                    int thirdLongColumn;
                    try {
                        thirdLongColumn = CursorUtil.getColumnIndexOrThrow(cursor, thirdLongName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short intKey = (short) (SeedSource.value() ^ 0xffffabe6);
                    int[] intCodes = new int[4];
                    CharIterator intChars = new CharIterator("");
                    int intLength = 0;
                    while (intChars.hasMore()) {
                        int ch = intChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        // Subtracts three times the key plus the position, the mirror of the
                        // additive loop above: with a key of 2, index 1 loses 7.
                        intCodes[intLength] = codec.fromCode(code - (intKey * 3 + intLength));
                        intLength++;
                    }
                    String intName = new String(intCodes, 0, intLength);
                    int intColumn;
                    try {
                        intColumn = CursorUtil.getColumnIndexOrThrow(cursor, intName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short secondTextKey = (short) (SeedGenerator.next() ^ 0x10b3);
                    short secondTextOffset = (short) (SeedGenerator.next() ^ 0x4730);
                    String secondTextName = PairKeyDecoder.decode("", secondTextKey, secondTextOffset);
                    int secondTextColumn;
                    try {
                        secondTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, secondTextName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short secondFlagKey = (short) (OffsetSource.value() ^ 0x1810);
                    int[] secondFlagCodes = new int[13];
                    CharIterator secondFlagChars = new CharIterator("");
                    int secondFlagLength = 0;
                    while (secondFlagChars.hasMore()) {
                        int ch = secondFlagChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        // Adds twice the key plus the position, so with a key of 4 the character
                        // at index 3 gains 11.
                        secondFlagCodes[secondFlagLength] = codec.fromCode(secondFlagKey * 2 + secondFlagLength + code);
                        secondFlagLength++;
                    }
                    String secondFlagName = new String(secondFlagCodes, 0, secondFlagLength);
                    int secondFlagColumn;
                    try {
                        secondFlagColumn = CursorUtil.getColumnIndexOrThrow(cursor, secondFlagName);
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    short recordIdKey = (short) (SeedTable.next() ^ 0x25d7);
                    short recordIdStep = (short) (SeedTable.next() ^ 0xbb8);
                    int[] recordIdCodes = new int[9];
                    CharIterator recordIdChars = new CharIterator("");
                    int recordIdLength = 0;
                    while (recordIdChars.hasMore()) {
                        int ch = recordIdChars.nextChar();
                        CharCodec codec = CharCodec.forChar(ch);
                        int code = codec.toCode(ch);
                        int mask = recordIdLength * recordIdStep;
                        // The mask is the position times the step, XORed with the key; at index 0
                        // the mask is 0, so the first character is shifted by the key alone.
                        recordIdCodes[recordIdLength] = codec.fromCode(code - (mask ^ recordIdKey));
                        recordIdLength++;
                    }
                    String recordIdName = new String(recordIdCodes, 0, recordIdLength);
                    try {
                        // The record id lookup shares its try with the row read, so a missing
                        // column and a read error take the same cleanup path.
                        int recordIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, recordIdName);
                        // Only the first row is read; an empty result gives a null entity, which
                        // is still returned after the cursor is closed and the statement released.
                        if (cursor.moveToFirst()) {
                            long firstLong = cursor.getLong(firstLongColumn);
                            // Nullable columns are tested with isNull first, so SQL NULL becomes
                            // Java null rather than whatever the getter returns for it.
                            String firstText = cursor.isNull(firstTextColumn) ? null
                                    : cursor.getString(firstTextColumn);
                            long secondLong = cursor.getLong(secondLongColumn);
                            // Flags are stored as integers; any nonzero value, such as 2, reads as
                            // true.
                            boolean firstFlag = cursor.getInt(firstFlagColumn) != 0;
                            Integer firstMgdlValue = cursor.isNull(firstMgdlColumn) ? null
                                    : Integer.valueOf(cursor.getInt(firstMgdlColumn));
                            // The converter receives null when the column is NULL, so its handling
                            // of null decides the resulting Mgdl.
                            Mgdl firstMgdl = dao.converter.toMgdl(firstMgdlValue);
                            Integer secondMgdlValue = cursor.isNull(secondMgdlColumn) ? null
                                    : Integer.valueOf(cursor.getInt(secondMgdlColumn));
                            Mgdl secondMgdl = dao.converter.toMgdl(secondMgdlValue);
                            Byte stateByte = cursor.isNull(algorithmStateColumn) ? null
                                    : Byte.valueOf((byte) cursor.getShort(algorithmStateColumn));
                            G6AlgorithmState state = dao.converter.toCgmAlgorithmState(stateByte);
                            Long nullableLong = cursor.isNull(nullableLongColumn) ? null
                                    : Long.valueOf(cursor.getLong(nullableLongColumn));
                            long thirdLong = cursor.getLong(thirdLongColumn);
                            int intValue = cursor.getInt(intColumn);
                            String secondText = cursor.isNull(secondTextColumn) ? null
                                    : cursor.getString(secondTextColumn);
                            boolean secondFlag = cursor.getInt(secondFlagColumn) != 0;
                            entity = new SensorReadingEntity(firstLong, firstText, secondLong, firstFlag, firstMgdl,
                                    secondMgdl, state, nullableLong, thirdLong, intValue, secondText, secondFlag);
                            // The record id is not a constructor argument, so it is set from its
                            // own column after construction.
                            entity.setRecordId(cursor.getLong(recordIdColumn));
                        } else {
                            entity = null;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    // Success path: the cursor and statement are released before the entity, or
                    // null, is returned.
                    cursor.close();
                    statement.release();
                    return entity;
                }
                cursor.close();
                statement.release();
                throw failure;
            }
            // Every reduced value other than 1 and 360 returns null without touching the database.
            if (action != 360) {
                return null;
            }
            // callForEntity re-enters dispatch with its own selector, so the query runs here only
            // if that selector reduces to 1.
            entity = callForEntity();
            return entity;
        } catch (Throwable e) {
            // The original throwable, checked or not, reaches the caller unchanged, so Room sees
            // the database or lookup error itself.
            throw rethrow(e);
        }
    }

    public Object call(int selector, Object... args) {
        // Exposes dispatch with a caller-chosen selector, reduced by the same seed as the built-in
        // entry points.
        return dispatch(selector, args);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets any Throwable, checked exceptions
        // included, leave without a throws clause; the RuntimeException return type only lets
        // callers write throw rethrow(e), so the compiler sees that path end.
        throw (T) thrown;
    }
}
