/*
 * Runs a prepared Room query against the DAO's database and maps the first result row to a
 * SensorReadingEntity, or returns null when there are no rows. Both call and callEntity pass a
 * fixed selector to dispatch, which takes it modulo a divisor derived from the seed. Residue 1
 * runs the query, residue 360 forwards to callEntity, and other residues return null. All thirteen
 * column names are built at runtime, through helper decoders or inline code-point loops, each
 * keyed by values mixed from seed sources. The cursor is closed and the statement released in a
 * finally block, so each instance serves one query.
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

public class SensorReadingQuery implements Callable {
    public final TxCommRecordDao_Impl dao;
    /**
     * Released back to Room once the query finishes, so it must not be used again after any call
     * has run the query.
     */
    public final RoomSQLiteQuery statement;

    @Nullable
    public SensorReadingEntity callEntity() throws Exception {
        return (SensorReadingEntity) dispatch(189793, new Object[0]);
    }

    // Maps an encoded selector to the operation it stands for.
    private Object dispatch(int n, Object... objArr) {
        try {
            // The divisor is read fresh from SeedProvider, so the selector and this value together
            // pick the case.
            switch (n % (SeedProvider.intValue() ^ 0x5748c38c)) {
                case 1: {
                    RoomDatabase database = this.dao.database;
                    RoomSQLiteQuery query = this.statement;
                    // maybeCopy is false and no cancellation signal is given, so the cursor reads
                    // the database directly and cannot be cancelled through this call.
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    try {
                        // Column names are decoded at runtime.
                        int seed0 = SeedProvider.intValue();
                        int seed0b = SeedProvider.intValue();
                        // Each lookup throws IllegalArgumentException if the decoded name matches
                        // no result column. That aborts the query before any row is read, and the
                        // finally block still runs.
                        int columnIndex0 = CursorUtil.getColumnIndexOrThrow(cursor,
                                StringShifter.decode("",
                                        (short) (~seed0 & ~0x3ad5 | 0x3ad5 & seed0),
                                        (short) (~seed0b & ~0x1265 | 0x1265 & seed0b)));
                        int columnIndex1 = CursorUtil.getColumnIndexOrThrow(cursor,
                                ReflectiveHelper.decodeWithKey("",
                                        (short) (SeedRandom.value() ^ 0xfffff537)));
                        int seed2 = SeedGenerator.value();
                        int seed2b = SeedGenerator.value();
                        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor,
                                CipherHelper.decodeMixed("",
                                        (short) (~seed2 & 0x54e2 | ~0x54e2 & seed2),
                                        (short) (~seed2b & 0x35d7 | ~0x35d7 & seed2b)));
                        int seed3 = SeedTable.value();
                        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor,
                                ReflectLoader.decodeString("",
                                        (short) (~seed3 & 0x29bc | ~0x29bc & seed3),
                                        (short) (SeedTable.value() ^ 0x432a)));
                        int seed4 = SeedRandom.value();
                        int seed4b = SeedRandom.value();
                        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor,
                                ReflectiveHelper.decodeWithShift("",
                                        (short) (~seed4 & ~0x2c91 | 0x2c91 & seed4),
                                        (short) (~seed4b & ~0x3e68 | 0x3e68 & seed4b)));
                        int seed5 = SeedGenerator.value();
                        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor,
                                CryptoUtils.decodeText("",
                                        (short) ((~seed5 | 0xffffd752) & (seed5 | 0x28ad))));
                        // key6 is computed before seed6 is read, so the two SeedGenerator reads
                        // happen in that order; if its value changes between reads, swapping them
                        // would change the decoded name.
                        short key6 = (short) (SeedGenerator.value() ^ 0x4905);
                        int seed6 = SeedGenerator.value();
                        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor,
                                TxReflectionUtil.decodeLabel("", key6,
                                        (short) (~seed6 & 0x2ead | ~0x2ead & seed6)));
                        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor,
                                CodecUtils.decode("",
                                        (short) (SeedRandom.value() ^ 0xffff8c58)));
                        short key8 = (short) (SeedGenerator.value() ^ 0x39a5);
                        int seed8 = SeedGenerator.value();
                        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor,
                                SensorDataUtils.decodeShifted("", key8,
                                        (short) ((~seed8 | 0xfffffc31) & (seed8 | 0x3ce))));

                        // The name for columnIndex9 is decoded inline. Each code point is mapped
                        // to its code in its CodeUnitScheme, lowered by key9 XOR its position, and
                        // mapped back; with key9 = 6, position 3 is lowered by 6 ^ 3 = 5.
                        int seed9 = SeedGenerator.value();
                        short key9 = (short) ((~seed9 | 0xffffc791) & (seed9 | 0x386e));
                        // Capacity is fixed at four, so a source with more code points would throw
                        // ArrayIndexOutOfBoundsException. Only the first length9 entries become
                        // the string.
                        int[] codePoints9 = new int[4];
                        CodePointReader reader9 = new CodePointReader("");
                        int length9 = 0;
                        while (reader9.hasNext()) {
                            int codePoint = reader9.next();
                            CodeUnitScheme codeUnitScheme = CodeUnitScheme.forChar(codePoint);
                            codePoints9[length9] = codeUnitScheme.toChar(codeUnitScheme.codeOf(codePoint) - (key9 ^ length9));
                            length9++;
                        }
                        int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, new String(codePoints9, 0, length9));

                        int seed10 = SeedTable.value();
                        short key10 = (short) (~seed10 & 0x3279 | ~0x3279 & seed10);
                        int[] codePoints10 = new int[5];
                        CodePointReader reader10 = new CodePointReader("");
                        int length10 = 0;
                        while (reader10.hasNext()) {
                            int codePoint = reader10.next();
                            CodeUnitScheme codeUnitScheme = CodeUnitScheme.forChar(codePoint);
                            int code = codeUnitScheme.codeOf(codePoint);
                            // Each position adds a ShiftTable entry chosen by cycling through the
                            // table by index, XORed with twice key10 plus the index; with three
                            // entries, position 4 uses entry 4 % 3 = 1.
                            short[] shifts = ShiftTable.values;
                            short shift = shifts[length10 % shifts.length];
                            codePoints10[length10] = codeUnitScheme.toChar((shift ^ (key10 + key10 + length10)) + code);
                            length10++;
                        }
                        int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, new String(codePoints10, 0, length10));

                        // Here the amount subtracted is key11 plus the position, so later
                        // characters are lowered by larger amounts.
                        short key11 = (short) (SeedRandom2.value() ^ 0xffffbaaf);
                        int[] codePoints11 = new int[13];
                        CodePointReader reader11 = new CodePointReader("");
                        int length11 = 0;
                        while (reader11.hasNext()) {
                            int codePoint = reader11.next();
                            CodeUnitScheme codeUnitScheme = CodeUnitScheme.forChar(codePoint);
                            codePoints11[length11] = codeUnitScheme.toChar(codeUnitScheme.codeOf(codePoint) - (key11 + length11));
                            length11++;
                        }
                        int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, new String(codePoints11, 0, length11));

                        int seed12 = SeedSource.value();
                        short key12 = (short) ((~seed12 | 0xffffe59c) & (seed12 | 0x1a63));
                        int[] codePoints12 = new int[9];
                        CodePointReader reader12 = new CodePointReader("");
                        int length12 = 0;
                        while (reader12.hasNext()) {
                            int codePoint = reader12.next();
                            CodeUnitScheme codeUnitScheme = CodeUnitScheme.forChar(codePoint);
                            int code = codeUnitScheme.codeOf(codePoint);
                            // The offset is three times key12 plus the position, computed in int
                            // arithmetic before the subtraction.
                            codePoints12[length12] = codeUnitScheme.toChar(code - (key12 + key12 + key12 + length12));
                            length12++;
                        }
                        int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, new String(codePoints12, 0, length12));

                        SensorReadingEntity sensorReadingEntity;
                        // Only the first row is read; any further rows are ignored, and an empty
                        // result yields null.
                        if (cursor.moveToFirst()) {
                            // Non-nullable columns use plain getters, while nullable ones are
                            // checked with isNull first so that SQL NULL becomes a Java null
                            // rather than zero.
                            long value0 = cursor.getLong(columnIndex0);
                            String value1 = cursor.isNull(columnIndex1) ? null
                                    : cursor.getString(columnIndex1);
                            long value2 = cursor.getLong(columnIndex2);
                            // Booleans are stored as integers; any nonzero value reads as true.
                            boolean value3 = cursor.getInt(columnIndex3) != 0;
                            Integer rawMgdl = cursor.isNull(columnIndex4) ? null
                                    : Integer.valueOf(cursor.getInt(columnIndex4));
                            // The DAO's converters turn the nullable raw integer into an Mgdl; how
                            // they treat null is decided there.
                            Mgdl mgdl = this.dao.converters.toMgdl(rawMgdl);
                            Integer rawMgdl2 = cursor.isNull(columnIndex5) ? null
                                    : Integer.valueOf(cursor.getInt(columnIndex5));
                            Mgdl mgdl2 = this.dao.converters.toMgdl(rawMgdl2);
                            // The column is read as a short and narrowed to a byte, which keeps
                            // only the low eight bits; a stored 300 would become 44.
                            Byte rawState = cursor.isNull(columnIndex6) ? null
                                    : Byte.valueOf((byte) cursor.getShort(columnIndex6));
                            G6AlgorithmState algorithmState = this.dao.converters.toCgmAlgorithmState(rawState);
                            Long value7 = cursor.isNull(columnIndex7) ? null
                                    : Long.valueOf(cursor.getLong(columnIndex7));
                            long value8 = cursor.getLong(columnIndex8);
                            int value9 = cursor.getInt(columnIndex9);
                            String value10 = cursor.isNull(columnIndex10) ? null
                                    : cursor.getString(columnIndex10);
                            boolean value11 = cursor.getInt(columnIndex11) != 0;
                            sensorReadingEntity = new SensorReadingEntity(value0, value1, value2, value3, mgdl, mgdl2,
                                    algorithmState, value7, value8, value9, value10, value11);
                            // The record id is set after construction instead of being passed to
                            // the constructor.
                            sensorReadingEntity.setRecordId(cursor.getLong(columnIndex12));
                        } else {
                            sensorReadingEntity = null;
                        }
                        return sensorReadingEntity;
                    } finally {
                        // The cursor is closed and the statement released even when a column
                        // lookup or conversion throws; releasing returns the statement to Room's
                        // query pool.
                        cursor.close();
                        this.statement.release();
                    }
                }
                case 360:
                    // Forwards to callEntity, which re-enters dispatch with its own selector.
                    return this.callEntity();
                default:
                    return null;
            }
        } catch (Throwable throwable) {
            // Checked exceptions from the query propagate unchanged, not wrapped.
            throw rethrow(throwable);
        }
    }

    public SensorReadingQuery(TxCommRecordDao_Impl txCommRecordDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = txCommRecordDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        return dispatch(416848, new Object[0]);
    }

    /**
     * objArr is accepted but not read by any case.
     */
    public Object invoke(int n, Object... objArr) {
        return dispatch(n, objArr);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes as is; the method never returns
        // normally.
        throw (T) thrown;
    }
}
