/*
 * Runs a Room query inside a database transaction, turns the first cursor row into a cache entity
 * and pairs it with a list of client commands, returning null when the cursor has no rows. Both
 * call() and callDirect() go through the private dispatch, which picks a branch from its integer
 * argument modulo a runtime value: remainder 1 runs the query, remainder 360 re-enters
 * callDirect(), and any other remainder returns null. Inside the query branch, each column name is
 * built at runtime from key values before its index is looked up. The cursor makes two passes: one
 * collects the keys for the client-command lists, and the other builds the entity. The statement
 * is released in a finally block once a run ends.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxControllerCacheDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheEntity;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheWithClientCommands;
import com.fendaria.coresdk.transmitter.G6BleDevice;
import com.fendaria.coresdk.transmitter.G6Reading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable so an instance can be handed to an executor or Room's async helpers;
 * the result type is Object, so callers of call() must cast it.
 */
public class TxControllerCacheQuery implements Callable {

    /**
     * Source of the database, the type converters and the fetchClientCommands helper used while
     * mapping rows.
     */
    public final TxControllerCacheDao_Impl dao;

    /**
     * The prepared query run by the database branch; it is released after each run of that branch,
     * whether the run succeeds or throws.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores both references as given, with no null check, so a null dao fails only when the query
     * branch first touches dao.database.
     */
    public TxControllerCacheQuery(final TxControllerCacheDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Nullable
    public TxControllerCacheWithClientCommands callDirect() throws Exception {
        // The result is the outcome of whichever branch the remainder of this fixed argument
        // selects, so it is either the mapped row or null, and the cast accepts both.
        return (TxControllerCacheWithClientCommands) dispatch(163433);
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        // Uses a different fixed argument from callDirect(), so which branch runs also depends on
        // the runtime divisor computed in dispatch.
        return dispatch(348312);
    }

    /**
     * Forwards any selector; the extra args are accepted but dispatch never reads them.
     */
    public Object invoke(int i, Object... args) {
        return dispatch(i, args);
    }

    // Selector 1 runs the query, 360 delegates to callDirect(), anything else yields null.
    private Object dispatch(int i, Object... args) {
        // Java's % keeps the sign of the dividend, so a negative argument gives a remainder of
        // zero or below and falls through to null. A divisor of zero throws ArithmeticException
        // before any branch is chosen.
        int selector = i % (IntSource.value() ^ 0x5748c38c);
        if (selector != 1) {
            if (selector != 360) {
                return null;
            }
            try {
                return callDirect();
            } catch (Exception e) {
                // Rethrows the checked exception from callDirect() unchanged; writing throw makes
                // the compiler accept that this path never returns.
                throw sneakyThrow(e);
            }
        }
        // The transaction spans both cursor passes and the fetchClientCommands call, so all of
        // them read the same database state; the outer finally ends it.
        this.dao.database.beginTransaction();
        try {
            // The true flag lets Room copy the result into memory when the cursor may be too large
            // for one window; the null signal means the query cannot be cancelled.
            Cursor query = DBUtil.query(this.dao.database, this.statement, true, null);
            // The inner try closes the cursor and releases the statement before the outer finally
            // ends the transaction.
            try {
                // Column names are decoded at runtime before each lookup.
                int seed0 = SeedSource.value();
                // The first key has the form (~s | c) & (s | ~c), which equals ~(s ^ c): the
                // complement of the seed XORed with the constant, cut to 16 bits.
                String columnName0 = ClassNameDecoder.decode("", (short) ((~seed0 | 0x4042) & (seed0 | 0xffffbfbd)),
                        (short) (SeedSource.value() ^ 0xffff9b91));
                // Throws when the name is not a column of the result, so no row is read; both
                // finally blocks still run.
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, columnName0);

                int seed1 = IntSource.value();
                short key1 = (short) ((~seed1 | 0x3d6) & (seed1 | 0xfffffc29));
                // The buffer holds at most 18 code points, and a longer source overflows it with
                // ArrayIndexOutOfBoundsException. The same holds for each later buffer at its own
                // size.
                int[] codes1 = new int[18];
                CharCursor reader1 = new CharCursor("");
                int length1 = 0;
                while (reader1.hasNext()) {
                    int next = reader1.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    int sum = key1;
                    int carry = length1;
                    // Adds carry to sum without using +. For sum 5 and carry 3: xor 6 carry 2,
                    // then xor 4 carry 4, then xor 0 carry 8, then xor 8 carry 0, which gives 8,
                    // that is 5 + 3.
                    while (carry != 0) {
                        int xor = sum ^ carry;
                        carry = (carry & sum) << 1;
                        sum = xor;
                    }
                    // (a & b) + (a | b) equals a + b; for 6 and 3 that is 2 + 7 = 9. The stored
                    // value is key1 + index + the unit's offset, re-encoded by the same scheme.
                    codes1[length1] = scheme.encode((sum & offset) + (sum | offset));
                    length1++;
                }
                // This String constructor takes code points rather than chars and uses only the
                // first length1 entries of the buffer.
                int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(query, new String(codes1, 0, length1));

                int seed2 = IntSourceF.value();
                // (~s & c) | (~c & s) is s ^ c, so the key is the seed XORed with the constant.
                short key2 = (short) (~seed2 & 0x1aee | ~0x1aee & seed2);
                int[] codes2 = new int[31];
                CharCursor reader2 = new CharCursor("");
                int length2 = 0;
                while (reader2.hasNext()) {
                    int next = reader2.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    // key & key and key | key both equal key, so this is 2 * key2.
                    int doubled = (key2 & key2) + (key2 | key2);
                    // The unit is moved down by 2 * key2 + index, and it is stored before the
                    // index advances.
                    codes2[length2] = scheme.encode(offset - ((doubled & length2) + (doubled | length2)));
                    int step = 1;
                    // Adds one to length2 by carry propagation, so the next unit lands in the next
                    // slot.
                    while (step != 0) {
                        int xor = length2 ^ step;
                        step = (length2 & step) << 1;
                        length2 = xor;
                    }
                }
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, new String(codes2, 0, length2));

                int seed3 = IntSourceF.value();
                String columnName3 = CipherHelper.decodePair("", (short) (~seed3 & 0x19b | ~0x19b & seed3),
                        (short) (IntSourceF.value() ^ 0x5f1c));
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, columnName3);

                short key4 = (short) (OffsetSource.value() ^ 0xa22);
                int[] codes4 = new int[16];
                CharCursor reader4 = new CharCursor("");
                int length4 = 0;
                while (reader4.hasNext()) {
                    int next = reader4.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    // (k | l) & (~k | ~l) equals k ^ l, and the loop below then adds the unit's
                    // offset to it by carries.
                    int sum = (key4 | length4) & (~key4 | ~length4);
                    while (offset != 0) {
                        int xor = sum ^ offset;
                        offset = (sum & offset) << 1;
                        sum = xor;
                    }
                    codes4[length4] = scheme.encode(sum);
                    int step = 1;
                    while (step != 0) {
                        int xor = length4 ^ step;
                        step = (step & length4) << 1;
                        length4 = xor;
                    }
                }
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, new String(codes4, 0, length4));

                short key5 = (short) (ConstantProvider.value() ^ 0xffffb912);
                short shift5 = (short) (ConstantProvider.value() ^ 0xffff9b3c);
                int[] codes5 = new int[11];
                CharCursor reader5 = new CharCursor("");
                int length5 = 0;
                while (reader5.hasNext()) {
                    int next = reader5.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    // Each unit becomes key5 + index + offset - shift5.
                    int base = key5 + length5;
                    codes5[length5] = scheme.encode((base & offset) + (base | offset) - shift5);
                    // (l | 1) + (l & 1) equals l + 1: for l = 2 it gives 3 + 0 = 3, and for l = 3
                    // it gives 3 + 1 = 4.
                    length5 = (length5 | 1) + (length5 & 1);
                }
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, new String(codes5, 0, length5));

                int seed6 = ShiftSource.value();
                String columnName6 = LabelDecoder.decode("", (short) (~seed6 & 0xe7a | ~0xe7a & seed6),
                        (short) (ShiftSource.value() ^ 0x2c0e));
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, columnName6);

                String columnName7 = FieldDecoder.decode("", (short) (OffsetSource.value() ^ 0x2be7),
                        (short) (OffsetSource.value() ^ 0x2802));
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, columnName7);

                int seed8 = MaskSource.value();
                String columnName8 = KeyDecoder.decode("", (short) ((~seed8 | 0xfffff678) & (seed8 | 0x987)));
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, columnName8);

                short key9 = (short) (IntSource.value() ^ 0xffff99a1);
                short factor9 = (short) (IntSource.value() ^ 0xffffce7e);
                int[] codes9 = new int[12];
                CharCursor reader9 = new CharCursor("");
                int length9 = 0;
                while (reader9.hasNext()) {
                    int next = reader9.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    short[] table = StringDecoder.table;
                    // ^ binds more loosely than * and +, so the table entry is XORed with index *
                    // factor9 + key9. The modulo wraps the table index once the name is longer
                    // than the table.
                    codes9[length9] = scheme.encode(offset - (table[length9 % table.length] ^ length9 * factor9 + key9));
                    length9++;
                }
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, new String(codes9, 0, length9));

                int seed10 = SeedSource.value();
                String columnName10 = TokenDecoder.decode("", (short) ((~seed10 | 0x660d) & (seed10 | 0xffff99f2)));
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, columnName10);

                short key11 = (short) (KeySource.value() ^ 0x72ac);
                short shift11 = (short) (KeySource.value() ^ 0x280a);
                int[] codes11 = new int[11];
                CharCursor reader11 = new CharCursor("");
                int length11 = 0;
                while (reader11.hasNext()) {
                    int next = reader11.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    int carry = length11;
                    int sum = key11;
                    while (carry != 0) {
                        int xor = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = xor;
                    }
                    // total is key11 + index + offset, and the next line adds shift11 to it in the
                    // same (a & b) + (a | b) form.
                    int total = (sum & offset) + (sum | offset);
                    codes11[length11] = scheme.encode((total & shift11) + (total | shift11));
                    length11 = (length11 | 1) + (length11 & 1);
                }
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, new String(codes11, 0, length11));

                int seed12 = MaskSource.value();
                String columnName12 = SymbolDecoder.decode("", (short) (~seed12 & 0x3fb0 | ~0x3fb0 & seed12));
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, columnName12);

                int seed13 = MaskSource.value();
                String columnName13 = TextDecoder.decode("", (short) (~seed13 & 0x2bd6 | ~0x2bd6 & seed13));
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, columnName13);

                String columnName14 = StringDecoder.decode("", (short) (KeySource.value() ^ 0x6ee4));
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, columnName14);

                int seed15 = ConstantProvider.value();
                short key15 = (short) ((~seed15 | 0x1cba) & (seed15 | 0xffffe345));
                int[] codes15 = new int[26];
                CharCursor reader15 = new CharCursor("");
                int length15 = 0;
                while (reader15.hasNext()) {
                    int next = reader15.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    int carry = key15;
                    int sum = carry;
                    // Starting with sum and carry equal doubles the key: for 3, the first step
                    // gives sum 0 and carry 6, and the second gives sum 6.
                    while (carry != 0) {
                        int xor = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = xor;
                    }
                    // (sum & key15) + (sum | key15) is 2k + k, so the unit is lowered by 3 * key15
                    // + index.
                    codes15[length15] = scheme.encode(offset - ((sum & key15) + (sum | key15) + length15));
                    length15++;
                }
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, new String(codes15, 0, length15));

                short key16 = (short) (IntSource.value() ^ 0xffffc42d);
                short factor16 = (short) (IntSource.value() ^ 0xffffc460);
                int[] codes16 = new int[27];
                CharCursor reader16 = new CharCursor("");
                int length16 = 0;
                while (reader16.hasNext()) {
                    int next = reader16.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    short[] table = StringDecoder.table;
                    short tableValue = table[length16 % table.length];
                    // sum begins at 2 * key16, and the loop adds index * factor16; that total is
                    // XORed with the table entry before the offset is added.
                    int sum = key16 + key16;
                    int carry = length16 * factor16;
                    while (carry != 0) {
                        int xor = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = xor;
                    }
                    codes16[length16] = scheme.encode(((tableValue | sum) & (~tableValue | ~sum)) + offset);
                    length16++;
                }
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, new String(codes16, 0, length16));

                int seed17 = ConstantProvider.value();
                short key17 = (short) (~seed17 & ~0x4970 | 0x4970 & seed17);
                int[] codes17 = new int[18];
                CharCursor reader17 = new CharCursor("");
                int length17 = 0;
                while (reader17.hasNext()) {
                    int next = reader17.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    int carry = key17;
                    int sum = carry;
                    while (carry != 0) {
                        int xor = sum ^ carry;
                        carry = (sum & carry) << 1;
                        sum = xor;
                    }
                    // Once the doubling above is done, the index and then the offset are added by
                    // carries, so the unit becomes 2 * key17 + index + offset.
                    int indexCarry = length17;
                    while (indexCarry != 0) {
                        int xor = sum ^ indexCarry;
                        indexCarry = (sum & indexCarry) << 1;
                        sum = xor;
                    }
                    while (offset != 0) {
                        int xor = sum ^ offset;
                        offset = (offset & sum) << 1;
                        sum = xor;
                    }
                    codes17[length17] = scheme.encode(sum);
                    length17 = (length17 | 1) + (length17 & 1);
                }
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, new String(codes17, 0, length17));

                short key18 = (short) (IntSource.value() ^ 0xffff8d5b);
                int seed18 = IntSource.value();
                short factor18 = (short) ((~seed18 | 0x2687) & (seed18 | 0xffffd978));
                int[] codes18 = new int[34];
                CharCursor reader18 = new CharCursor("");
                int length18 = 0;
                while (reader18.hasNext()) {
                    int next = reader18.next();
                    CodeUnitScheme scheme = CodeUnitScheme.forCode(next);
                    int offset = scheme.offsetOf(next);
                    int product = length18 * factor18;
                    // (p | k) & (~p | ~k) is p ^ k, so the unit is lowered by (index * factor18) ^
                    // key18.
                    codes18[length18] = scheme.encode(offset - ((product | key18) & (~product | ~key18)));
                    int step = 1;
                    while (step != 0) {
                        int xor = length18 ^ step;
                        step = (step & length18) << 1;
                        length18 = xor;
                    }
                }
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, new String(codes18, 0, length18));

                String columnName19 = CipherHelper.decodeText("", (short) (KeySource.value() ^ 0x3c0b));
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, columnName19);

                int seed20 = ConstantProvider.value();
                String columnName20 = StringDecoder.decodeWithKey("", (short) ((~seed20 | 0x4ec8) & (seed20 | 0xffffb137)));
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, columnName20);

                // Maps each distinct non-null column-12 string to its own list. The first pass
                // visits every row, including ones that are never mapped to entities.
                ArrayMap clientCommandsMap = new ArrayMap<>();
                while (query.moveToNext()) {
                    String key;
                    if (query.isNull(columnIndexOrThrow12)) {
                        key = null;
                    } else {
                        key = query.getString(columnIndexOrThrow12);
                    }
                    // Null keys are skipped, and repeated keys keep the list created first, so
                    // each key owns exactly one list.
                    if (key != null && !clientCommandsMap.containsKey(key)) {
                        clientCommandsMap.put(key, new ArrayList<>());
                    }
                }
                // Puts the cursor back before its first row after the key pass, so the cursor can
                // be walked again.
                query.moveToPosition(-1);
                // The lists read later come from this map, so this call has to come after the key
                // pass and before the entity is built.
                TxControllerCacheDao_Impl.fetchClientCommands(this.dao, clientCommandsMap);
                TxControllerCacheWithClientCommands txControllerCacheWithClientCommands;
                // Only the first row becomes an entity; an empty result skips mapping and yields
                // null.
                if (query.moveToFirst()) {
                    // Nullable columns are checked with isNull first, so SQL NULL becomes a null
                    // reference rather than 0 or an empty value.
                    byte[] blob = query.isNull(columnIndexOrThrow) ? null : query.getBlob(columnIndexOrThrow);
                    Long column1Value = query.isNull(columnIndexOrThrow1) ? null : Long.valueOf(query.getLong(columnIndexOrThrow1));
                    Long column2Value = query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2));
                    Integer column3Value = query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3));
                    String column4Value = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                    Integer column5Value = query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5));
                    Integer column6Value = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                    Integer column7Value = query.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow7));
                    Integer column8Value = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                    Integer column9Value = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                    Integer column10Value = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                    Integer column11Value = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                    String column12Value = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                    String column13Value = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                    // The converter receives the raw column-13 string, which is null when the
                    // column is NULL.
                    List<G6Reading> readings = this.dao.converters.toListG6Reading(column13Value);
                    Integer column14Value = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                    // These four columns are read as primitives with no isNull check; for the two
                    // flags, any nonzero integer means true.
                    boolean column15Value = query.getInt(columnIndexOrThrow15) != 0;
                    boolean column16Value = query.getInt(columnIndexOrThrow16) != 0;
                    int column17Value = query.getInt(columnIndexOrThrow17);
                    int column18Value = query.getInt(columnIndexOrThrow18);
                    String column19Value = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                    // Converts the raw column-19 string into a device object and passes the
                    // converter null when the column is NULL.
                    G6BleDevice device = this.dao.converters.toG6BleDevice(column19Value);
                    TxControllerCacheEntity txControllerCacheEntity = new TxControllerCacheEntity(blob, column1Value, column2Value,
                            column3Value, column4Value, column5Value, column6Value, column7Value, column8Value, column9Value,
                            column10Value, column11Value, column12Value, readings, column14Value, column15Value, column16Value,
                            column17Value, column18Value, device);
                    // The record id is not a constructor argument, so it is set afterward from
                    // column 20 without a null check.
                    txControllerCacheEntity.setRecordId(query.getLong(columnIndexOrThrow20));
                    String commandsKey;
                    // Reads column 12 again to find this row's list in the map.
                    if (query.isNull(columnIndexOrThrow12)) {
                        commandsKey = null;
                    } else {
                        commandsKey = query.getString(columnIndexOrThrow12);
                    }
                    // Any non-null key finds a list, because the first pass added every row's key.
                    // A null key gets a fresh empty list, so the result never holds a null list.
                    ArrayList clientCommands = commandsKey != null ? (ArrayList) clientCommandsMap.get(commandsKey) : new ArrayList<>();
                    txControllerCacheWithClientCommands = new TxControllerCacheWithClientCommands(txControllerCacheEntity, clientCommands);
                } else {
                    txControllerCacheWithClientCommands = null;
                }
                // Reached only when mapping did not throw; if it is not reached, endTransaction
                // rolls the transaction back.
                this.dao.database.setTransactionSuccessful();
                return txControllerCacheWithClientCommands;
            } finally {
                // Runs on both the return path and the exception path, so the cursor and the
                // pooled statement are always given back.
                query.close();
                this.statement.release();
            }
        } finally {
            // Commits if setTransactionSuccessful was called and rolls back otherwise, after the
            // cursor has already been closed.
            this.dao.database.endTransaction();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
