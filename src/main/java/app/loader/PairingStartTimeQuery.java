/*
 * Runs a Room query that yields at most one PairingStartTimeEntity. Both public entry points pass
 * a fixed code to invoke, which reduces it modulo a value derived from SeedProvider. Selector 1
 * runs the query and resolves four column names, each built by a decoding step. It then reads the
 * first row. Selector 360 delegates to callEntity, and any other selector returns null. On every
 * path of the query branch, including failures, the cursor is closed and the statement released.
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

/**
 * Holds the DAO whose database is queried and the prepared statement that the query branch
 * releases.
 */
public class PairingStartTimeQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final TxCommRecordDao_Impl dao;

    public PairingStartTimeQuery(TxCommRecordDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Nullable
    public PairingStartTimeEntity callEntity() throws Exception {
        // Which branch this code selects depends on the divisor computed in invoke from
        // SeedProvider.
        return (PairingStartTimeEntity) (invoke(279417));
    }

    @Nullable
    @Override
    public Object call() throws Exception {
        return invoke(485384);
    }

    // Dispatches on the operation code: one code runs the query, another delegates to callEntity.
    private Object invoke(int operation, Object... args) {
        try {
            // The remainder takes the sign of operation; a zero divisor throws
            // ArithmeticException, which the outer catch rethrows.
            int selector = operation % (SeedProvider.nextValue() ^ 0x5748c38c);
            // Always true, so any non-zero stored int reads back as enabled.
            boolean flag = true;
            PairingStartTimeEntity _result;
            if (selector == 1) {
                // Runs the statement with no cancellation signal and no cursor copy.
                Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);

                int seed1 = MersenneRandom.nextValue();
                short key1 = (short) ((~seed1 | 0xfffff36b) & (seed1 | 0xc94));
                int[] codePoints1 = new int[4];
                CharCursor chars1 = new CharCursor("");
                int pos1 = 0;
                while (chars1.hasNext()) {
                    int ch = chars1.nextChar();
                    CodeUnitScheme scheme = CodeUnitScheme.of(ch);
                    int shift = scheme.shiftOf(ch);
                    short[] keys = StringDecoder.keys;
                    // Each char is shifted by the StringDecoder table entry for its position,
                    // XORed with key1 + pos1. The array size of four caps the decoded length.
                    codePoints1[pos1] = scheme.encode(shift - (keys[pos1 % keys.length] ^ key1 + pos1));
                    // (pos1 | 1) + (pos1 & 1) equals pos1 + 1.
                    pos1 = (pos1 | 1) + (pos1 & 1);
                }
                String longColumnName = new String(codePoints1, 0, pos1);
                int longColumn;
                try {
                    // Throws if the column is absent, so the cursor and statement are freed before
                    // the rethrow.
                    longColumn = CursorUtil.getColumnIndexOrThrow(cursor, longColumnName);
                } catch (Throwable e) {
                    cursor.close();
                    this.statement.release();
                    throw e;
                }

                short base2 = (short) (LongTable.nextValue() ^ 0x1bc4);
                int seed2 = LongTable.nextValue();
                short key2 = (short) ((~seed2 | 0xffff8ded) & (seed2 | 0x7212));
                int[] codePoints2 = new int[9];
                CharCursor chars2 = new CharCursor("");
                int pos2 = 0;
                while (chars2.hasNext()) {
                    int ch = chars2.nextChar();
                    CodeUnitScheme scheme = CodeUnitScheme.of(ch);
                    int shift = scheme.shiftOf(ch);
                    int sum = base2;
                    int carry = pos2;
                    // Adds pos2 to base2 by carry propagation.
                    while (carry != 0) {
                        int partial = sum ^ carry;
                        carry = (carry & sum) << 1;
                        sum = partial;
                    }
                    int value = sum + shift;
                    // (value & key2) + (value | key2) equals value + key2.
                    codePoints2[pos2] = scheme.encode((value & key2) + (value | key2));
                    pos2++;
                }
                String flagColumnName = new String(codePoints2, 0, pos2);
                int flagColumn;
                try {
                    flagColumn = CursorUtil.getColumnIndexOrThrow(cursor, flagColumnName);
                } catch (Throwable e) {
                    cursor.close();
                    this.statement.release();
                    throw e;
                }

                int seed3 = SeedTable.nextValue();
                String textColumnName = ShortKeyDecoder.decodeSingle("", (short) (~seed3 & 0x6592 | ~0x6592 & seed3));
                int textColumn;
                try {
                    textColumn = CursorUtil.getColumnIndexOrThrow(cursor, textColumnName);
                } catch (Throwable e) {
                    cursor.close();
                    this.statement.release();
                    throw e;
                }

                int seed4 = SeedRandom.nextValue();
                short key4 = (short) ((~seed4 | 0xffff8824) & (seed4 | 0x77db));
                int[] codePoints4 = new int[9];
                CharCursor chars4 = new CharCursor("");
                int pos4 = 0;
                while (chars4.hasNext()) {
                    int ch = chars4.nextChar();
                    CodeUnitScheme scheme = CodeUnitScheme.of(ch);
                    int shift = scheme.shiftOf(ch);
                    short[] keys = StringDecoder.keys;
                    short tableKey = keys[pos4 % keys.length];
                    // Starts from 2 * key4, and the carry loop adds pos4.
                    int sum = key4 + key4;
                    int carry = pos4;
                    while (carry != 0) {
                        int partial = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = partial;
                    }
                    // This expression is sum XOR tableKey.
                    int mixed = ~sum & tableKey | ~tableKey & sum;
                    // Adds shift to mixed by the and/or identity.
                    codePoints4[pos4] = scheme.encode((mixed & shift) + (mixed | shift));
                    int step = 1;
                    // Increments pos4 by one through carry propagation.
                    while (step != 0) {
                        int partial = pos4 ^ step;
                        step = (step & pos4) << 1;
                        pos4 = partial;
                    }
                }
                String recordIdColumnName = new String(codePoints4, 0, pos4);
                try {
                    int recordIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, recordIdColumnName);
                    // Only the first row is read; an empty result yields null.
                    if (cursor.moveToFirst()) {
                        long value = cursor.getLong(longColumn);
                        // Any non-zero value counts as true.
                        boolean enabled = cursor.getInt(flagColumn) == 0 ? false : flag;
                        // SQL NULL in the text column maps to a Java null.
                        String text = cursor.isNull(textColumn) ? null : cursor.getString(textColumn);
                        _result = new PairingStartTimeEntity(value, enabled, text);
                        // The record id is set after construction because the constructor takes
                        // only three values.
                        _result.setRecordId(cursor.getLong(recordIdColumn));
                    } else {
                        _result = null;
                    }
                } catch (Throwable e) {
                    cursor.close();
                    this.statement.release();
                    throw e;
                }
                // On success the cursor and statement are freed as well, so one instance supports
                // a single query run.
                cursor.close();
                this.statement.release();
                return _result;
            }
            // Only selector 360 delegates; every other remainder returns null.
            if (selector != 360) {
                return null;
            }
            _result = callEntity();
            return _result;
        } catch (Throwable thrown) {
            // Lets checked exceptions from the query pass through invoke, which declares none; the
            // throw itself is never reached because rethrow always throws.
            throw rethrow(thrown);
        }
    }

    /**
     * The args are forwarded, but invoke never reads them.
     */
    public Object execute(int operation, Object... args) {
        return invoke(operation, args);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
