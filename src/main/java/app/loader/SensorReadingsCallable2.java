/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into a
 * SensorReadingEntity, returning them as a list. call and callTyped both go through dispatch,
 * which branches on the remainder of its number divided by a seed-derived value: remainder 1 runs
 * the query, 360 re-enters callTyped, and anything else returns null. Column names are rebuilt
 * before the rows are read, each by a decoder call or an inline arithmetic loop. The cursor is
 * closed and the statement released in a finally block, so a single instance runs its query at
 * most once. Every failure is rethrown unchanged through rethrow.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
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

public class SensorReadingsCallable2 implements Callable {
    /**
     * Supplies the database handle and the converters that turn stored values into Mgdl and
     * G6AlgorithmState objects.
     */
    public final TxCommRecordDao_Impl dao;
    /**
     * Released back to Room's pool after the rows are read, so it must not be used again once
     * dispatch returns.
     */
    public final RoomSQLiteQuery statement;

    @Override
    @NonNull
    public Object call() throws Exception {
        // Passes a fixed number to dispatch; which branch runs depends on the remainder computed
        // there.
        return dispatch(232328);
    }

    @NonNull
    public List<SensorReadingEntity> callTyped() throws Exception {
        // The unchecked cast holds when dispatch returns the list from the query branch. The null
        // branch also passes the cast.
        return (List<SensorReadingEntity>) dispatch(342681);
    }

    public SensorReadingsCallable2(TxCommRecordDao_Impl txCommRecordDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = txCommRecordDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    private Object dispatch(int x, Object... objm) {
        try {
            // The divisor is SeedProvider.value() XOR 0x5748c38c. Only remainders 1 and 360 do any
            // work, and a zero divisor throws ArithmeticException, which leaves through rethrow.
            int selector = x % (SeedProvider.value() ^ 0x5748c38c);
            List<SensorReadingEntity> list;
            if (selector == 1) {
                RoomDatabase roomDatabase = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                // Runs the query without cancellation support. The false argument turns off
                // copying the result into memory first, so the cursor must stay open while rows
                // are read.
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // Column names are stored encoded and decoded at run time.
                    int firstLongSeed = LongTable.value();
                    String firstLongColumnName = StringDecoder.decode("",
                            (short) (~firstLongSeed & 0x11f4 | ~0x11f4 & firstLongSeed));
                    int firstLongColumn = CursorUtil.getColumnIndexOrThrow(query, firstLongColumnName);

                    short firstStringKey = (short) (RandomSource.value() ^ 0x408f);
                    int firstStringSeed = RandomSource.value();
                    // 0xffffd33a is the low-16-bit complement of 0x2cc5, so the offset is
                    // firstStringSeed XOR 0x2cc5.
                    short firstStringOffset = (short) ((~firstStringSeed | 0xffffd33a) & (firstStringSeed | 0x2cc5));
                    int[] firstStringCodes = new int[5];
                    CharCursor firstStringChars = new CharCursor("");
                    int firstStringLength = 0;
                    while (firstStringChars.hasNext()) {
                        int codePoint = firstStringChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        int raw = scheme.rawValue(codePoint);
                        // (a & b) + (a | b) equals a + b, so sum starts as key + position, and the
                        // carry loop then adds raw.
                        int sum = (firstStringKey & firstStringLength) + (firstStringKey | firstStringLength);
                        while (raw != 0) {
                            int partial = sum ^ raw;
                            raw = (raw & sum) << 1;
                            sum = partial;
                        }
                        firstStringCodes[firstStringLength] =
                                scheme.toChar((sum & firstStringOffset) + (sum | firstStringOffset));
                        // (n | 1) + (n & 1) equals n + 1 for every n, so this steps to the next
                        // slot.
                        firstStringLength = (firstStringLength | 1) + (firstStringLength & 1);
                    }
                    String firstStringColumnName = new String(firstStringCodes, 0, firstStringLength);
                    int firstStringColumn = CursorUtil.getColumnIndexOrThrow(query, firstStringColumnName);

                    int secondLongSeed = SeedGenerator.value();
                    String secondLongColumnName = TextDecoder.decode("",
                            (short) (~secondLongSeed & 0x3cc7 | ~0x3cc7 & secondLongSeed));
                    int secondLongColumn = CursorUtil.getColumnIndexOrThrow(query, secondLongColumnName);

                    int firstFlagSeed = SeedGenerator.value();
                    String firstFlagColumnName = LabelDecoder.decode("",
                            (short) (~firstFlagSeed & 0xacd | ~0xacd & firstFlagSeed));
                    int firstFlagColumn = CursorUtil.getColumnIndexOrThrow(query, firstFlagColumnName);

                    short glucoseKey = (short) (RandomSource.value() ^ 0x3c8f);
                    int[] glucoseCodes = new int[3];
                    CharCursor glucoseChars = new CharCursor("");
                    int glucoseLength = 0;
                    while (glucoseChars.hasNext()) {
                        int codePoint = glucoseChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        int raw = scheme.rawValue(codePoint);
                        int sum = glucoseKey;
                        int addend = glucoseLength;
                        while (addend != 0) {
                            int partial = sum ^ addend;
                            addend = (sum & addend) << 1;
                            sum = partial;
                        }
                        // After the carry loop, sum is key + position, so each code unit is raw -
                        // key - position.
                        glucoseCodes[glucoseLength] = scheme.toChar(raw - sum);
                        glucoseLength = (glucoseLength | 1) + (glucoseLength & 1);
                    }
                    String glucoseColumnName = new String(glucoseCodes, 0, glucoseLength);
                    int glucoseColumn = CursorUtil.getColumnIndexOrThrow(query, glucoseColumnName);

                    int secondGlucoseSeed = SeedTable.value();
                    // In the low 16 bits, 0xffffc0fb complements 0x3f04, so this key is the seed
                    // XOR 0x3f04.
                    short secondGlucoseKey = (short) ((~secondGlucoseSeed | 0xffffc0fb) & (secondGlucoseSeed | 0x3f04));
                    int[] secondGlucoseCodes = new int[14];
                    CharCursor secondGlucoseChars = new CharCursor("");
                    int secondGlucoseLength = 0;
                    while (secondGlucoseChars.hasNext()) {
                        int codePoint = secondGlucoseChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        secondGlucoseCodes[secondGlucoseLength] = scheme.toChar(scheme.rawValue(codePoint)
                                - (secondGlucoseKey + secondGlucoseKey + secondGlucoseKey + secondGlucoseLength));
                        secondGlucoseLength++;
                    }
                    String secondGlucoseColumnName = new String(secondGlucoseCodes, 0, secondGlucoseLength);
                    int secondGlucoseColumn = CursorUtil.getColumnIndexOrThrow(query, secondGlucoseColumnName);

                    int algorithmStateSeed = SeedTable.value();
                    int algorithmStateSeed2 = SeedTable.value();
                    String algorithmStateColumnName = CipherHelper.decode("",
                            (short) ((~algorithmStateSeed | 0xfffff3ad) & (algorithmStateSeed | 0xc52)),
                            (short) ((~algorithmStateSeed2 | 0xfffffb85) & (algorithmStateSeed2 | 0x47a)));
                    int algorithmStateColumn = CursorUtil.getColumnIndexOrThrow(query, algorithmStateColumnName);

                    int nullableLongSeed = SeedRandom.value();
                    // This key is the complement of the seed XOR 0xfa, narrowed to 16 bits.
                    short nullableLongKey = (short) (~nullableLongSeed & ~0xfa | 0xfa & nullableLongSeed);
                    int[] nullableLongCodes = new int[21];
                    CharCursor nullableLongChars = new CharCursor("");
                    int nullableLongLength = 0;
                    while (nullableLongChars.hasNext()) {
                        int codePoint = nullableLongChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        int raw = scheme.rawValue(codePoint);
                        int doubled = (nullableLongKey & nullableLongKey) + (nullableLongKey | nullableLongKey);
                        // doubled is key + key, and sum adds the position before the carry loop
                        // adds raw. Each code unit is raw + 2*key + position, in a buffer of 21
                        // slots.
                        int sum = (doubled & nullableLongLength) + (doubled | nullableLongLength);
                        while (raw != 0) {
                            int partial = sum ^ raw;
                            raw = (sum & raw) << 1;
                            sum = partial;
                        }
                        int carry = 1;
                        nullableLongCodes[nullableLongLength] = scheme.toChar(sum);
                        while (carry != 0) {
                            int partial = nullableLongLength ^ carry;
                            carry = (carry & nullableLongLength) << 1;
                            nullableLongLength = partial;
                        }
                    }
                    String nullableLongColumnName = new String(nullableLongCodes, 0, nullableLongLength);
                    int nullableLongColumn = CursorUtil.getColumnIndexOrThrow(query, nullableLongColumnName);

                    int thirdLongSeed = SeedProvider.value();
                    // This key is the complement of the seed XOR 0x3ec8, since 0xffffc137
                    // complements 0x3ec8.
                    short thirdLongKey = (short) ((~thirdLongSeed | 0x3ec8) & (thirdLongSeed | 0xffffc137));
                    short thirdLongStep = (short) (SeedProvider.value() ^ 0xffffc1cf);
                    int[] thirdLongCodes = new int[7];
                    CharCursor thirdLongChars = new CharCursor("");
                    int thirdLongLength = 0;
                    while (thirdLongChars.hasNext()) {
                        int codePoint = thirdLongChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        int raw = scheme.rawValue(codePoint);
                        int product = thirdLongLength * thirdLongStep;
                        thirdLongCodes[thirdLongLength] =
                                scheme.toChar(raw - (~product & thirdLongKey | ~thirdLongKey & product));
                        thirdLongLength = (thirdLongLength & 1) + (thirdLongLength | 1);
                    }
                    String thirdLongColumnName = new String(thirdLongCodes, 0, thirdLongLength);
                    int thirdLongColumn = CursorUtil.getColumnIndexOrThrow(query, thirdLongColumnName);

                    short intKey = (short) (RandomSource.value() ^ 0x333d);
                    int[] intCodes = new int[4];
                    CharCursor intChars = new CharCursor("");
                    int intLength = 0;
                    while (intChars.hasNext()) {
                        int codePoint = intChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        int raw = scheme.rawValue(codePoint);
                        // Each code unit is raw + key + position; the second loop then adds 1 to
                        // intLength through the same carry technique.
                        int sum = intKey + intLength;
                        while (raw != 0) {
                            int partial = sum ^ raw;
                            raw = (sum & raw) << 1;
                            sum = partial;
                        }
                        int carry = 1;
                        intCodes[intLength] = scheme.toChar(sum);
                        while (carry != 0) {
                            int partial = intLength ^ carry;
                            carry = (carry & intLength) << 1;
                            intLength = partial;
                        }
                    }
                    String intColumnName = new String(intCodes, 0, intLength);
                    int intColumn = CursorUtil.getColumnIndexOrThrow(query, intColumnName);

                    // The key is KeySource.value() XOR 0x4029.
                    String secondStringColumnName = NameDecoder.decode("", (short) (KeySource.value() ^ 0x4029));
                    int secondStringColumn = CursorUtil.getColumnIndexOrThrow(query, secondStringColumnName);

                    short secondFlagKey = (short) (MersenneRandom.value() ^ 0xffff90dc);
                    short secondFlagStep = (short) (MersenneRandom.value() ^ 0xffffa162);
                    int[] secondFlagCodes = new int[13];
                    CharCursor secondFlagChars = new CharCursor("");
                    int secondFlagLength = 0;
                    while (secondFlagChars.hasNext()) {
                        int codePoint = secondFlagChars.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                        secondFlagCodes[secondFlagLength] = scheme.toChar(
                                (secondFlagLength * secondFlagStep ^ secondFlagKey) + scheme.rawValue(codePoint));
                        secondFlagLength++;
                    }
                    String secondFlagColumnName = new String(secondFlagCodes, 0, secondFlagLength);
                    int secondFlagColumn = CursorUtil.getColumnIndexOrThrow(query, secondFlagColumnName);

                    int recordIdSeed = RandomSource.value();
                    String recordIdColumnName = TokenDecoder.decode("",
                            (short) (~recordIdSeed & 0x43d8 | ~0x43d8 & recordIdSeed));
                    int recordIdColumn = CursorUtil.getColumnIndexOrThrow(query, recordIdColumnName);

                    // The row count only sizes the list in advance; rows are still read one at a
                    // time by moveToNext.
                    list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        long firstLong = query.getLong(firstLongColumn);
                        String firstString = query.isNull(firstStringColumn) ? null
                                : query.getString(firstStringColumn);
                        long secondLong = query.getLong(secondLongColumn);
                        // Stored integers become booleans: 0 is false and any other value is true.
                        boolean firstFlag = query.getInt(firstFlagColumn) != 0;
                        // The two glucose columns, the second string and the nullable long are
                        // read only when isNull is false, so SQL NULL reaches the entity or
                        // converter as null.
                        Integer glucoseValue = query.isNull(glucoseColumn) ? null
                                : Integer.valueOf(query.getInt(glucoseColumn));
                        Mgdl glucose = this.dao.__converters.toMgdl(glucoseValue);
                        Integer secondGlucoseValue = query.isNull(secondGlucoseColumn) ? null
                                : Integer.valueOf(query.getInt(secondGlucoseColumn));
                        Mgdl secondGlucose = this.dao.__converters.toMgdl(secondGlucoseValue);
                        Byte algorithmStateValue = query.isNull(algorithmStateColumn) ? null
                                : Byte.valueOf((byte) query.getShort(algorithmStateColumn));
                        G6AlgorithmState algorithmState = this.dao.__converters.toCgmAlgorithmState(algorithmStateValue);
                        Long nullableLong = query.isNull(nullableLongColumn) ? null
                                : Long.valueOf(query.getLong(nullableLongColumn));
                        long thirdLong = query.getLong(thirdLongColumn);
                        int intValue = query.getInt(intColumn);
                        String secondString = query.isNull(secondStringColumn) ? null
                                : query.getString(secondStringColumn);
                        boolean secondFlag = query.getInt(secondFlagColumn) != 0;
                        SensorReadingEntity entity = new SensorReadingEntity(firstLong, firstString, secondLong,
                                firstFlag, glucose, secondGlucose, algorithmState, nullableLong, thirdLong, intValue,
                                secondString, secondFlag);
                        // The record id is not a constructor argument, so it is set separately
                        // after the entity is built.
                        entity.setRecordId(query.getLong(recordIdColumn));
                        list.add(entity);
                    }
                } finally {
                    // Runs after the rows are read or on any exception, closing the cursor and
                    // returning the statement to Room.
                    query.close();
                    this.statement.release();
                }
                return list;
            }
            if (selector != 360) {
                return null;
            }
            // Reaching this line runs callTyped, which calls dispatch again with its own fixed
            // number.
            list = callTyped();
            return list;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public Object invoke(int i, Object... objArr) {
        // Gives outside callers direct access to the same selector dispatch. The extra arguments
        // are passed on, but no branch reads them.
        return dispatch(i, objArr);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast is unchecked, so the original throwable, checked or not, propagates without
        // being wrapped. The caller's throw statement only satisfies the compiler.
        throw (T) th;
    }
}
