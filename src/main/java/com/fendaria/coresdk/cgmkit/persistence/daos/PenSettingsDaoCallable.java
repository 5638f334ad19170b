/*
 * Reads one pen-settings row through Room: it runs the bound query on the owning DAO's database,
 * resolves seventeen column indexes by names built at runtime, and maps the first row into a
 * PenSettingsEntity, or null when there is none. call() does not query directly but goes through
 * dispatch with a fixed selector. dispatch reduces the selector modulo a value derived from
 * SeedProvider: route 1 runs the query, route 360 calls call() again, and every other route
 * returns null. On both the normal and the failing path the cursor is closed and the statement
 * released before the result or the throwable leaves. Any throwable, including a checked one,
 * escapes unwrapped through rethrow.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer;
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity;

import java.util.concurrent.Callable;

import decoding.CharCursor;
import decoding.CodePointCodec;
import decoding.KeyTable;
import decoding.LabelDecoder;
import decoding.MaskProvider;
import decoding.NameDecoder;
import decoding.NonceProvider;
import decoding.OffsetProvider;
import decoding.PadProvider;
import decoding.SaltProvider;
import app.loader.SeedProvider;
import decoding.ShiftProvider;
import decoding.StringDecoder;
import decoding.SymbolDecoder;
import decoding.TextDecoder;
import decoding.TokenDecoder;
import decoding.TweakProvider;

public class PenSettingsDaoCallable implements Callable<PenSettingsEntity> {
    /**
     * Owning DAO; its __db runs the query and its __PenManufacturer_stringToEnum converts the
     * manufacturer column.
     */
    public final PenSettingsDao_Impl this$0;
    /**
     * Bound query run on route 1; it is released after that run whether the read succeeds or
     * fails.
     */
    public final RoomSQLiteQuery statement;

    @Override
    @Nullable
    public PenSettingsEntity call() throws Exception {
        // Which route 432305 reaches depends on the runtime divisor in dispatch; only route 1
        // reads the database, and the cast assumes the route returns a PenSettingsEntity or null.
        return (PenSettingsEntity) dispatch(432305);
    }

    public PenSettingsDaoCallable(final PenSettingsDao_Impl penSettingsDao_Impl, final RoomSQLiteQuery statement) {
        this.this$0 = penSettingsDao_Impl;
        this.statement = statement;
    }

    // Routes a call by its selector value.
    private Object dispatch(int selector, Object... args) {
        try {
            // Java's % keeps the sign of the dividend, so a positive selector gives a route from
            // zero up to one less than the divisor's magnitude; a divisor of zero throws
            // ArithmeticException, which the outer catch rethrows.
            int route = selector % (SeedProvider.value() ^ 0x5748c38c);
            if (route == 1) {
                RoomDatabase database = this$0.__db;
                int pos4 = 0;
                // Passing false means the query is not cancellable through a signal; the cursor
                // must be closed on every path below.
                Cursor query = DBUtil.query(database, statement, false, null);
                PenSettingsEntity penSettingsEntity;
                try {
                    // Column names are decoded at runtime.
                    short offset0 = (short) (SaltProvider.value() ^ 0xffffcc7b);
                    short step0 = (short) (SaltProvider.value() ^ 0xffffeafd);
                    // Holds up to nine code points; a longer source would overflow the array and
                    // end in the catch below.
                    int[] codes0 = new int[9];
                    CharCursor chars0 = new CharCursor("");
                    int pos0 = 0;
                    while (chars0.hasNext()) {
                        int codePoint = chars0.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        int value = codec.toValue(codePoint);
                        short[] table = KeyTable.ENTRIES;
                        // Table entries repeat by position: with a table of length 4, position 5
                        // uses entry 1.
                        short tableKey = table[pos0 % table.length];
                        int sum = pos0 * step0;
                        int carry = offset0;
                        // Adds carry into sum with XOR and shifted AND; for 5 + 3 the passes give
                        // (6,2), (4,4), (0,8), (8,0), ending at 8.
                        while (carry != 0) {
                            int next = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = next;
                        }
                        // The expression (~a & b | ~b & a) is a XOR b, so the subtracted key is
                        // tableKey ^ sum.
                        codes0[pos0] = codec.fromValue(value - (~tableKey & sum | ~sum & tableKey));
                        int increment = 1;
                        // Adds one to pos0 the same bitwise way; 3 goes through (2,2), (0,4),
                        // (4,0) to 4.
                        while (increment != 0) {
                            int next = pos0 ^ increment;
                            increment = (pos0 & increment) << 1;
                            pos0 = next;
                        }
                    }
                    // Only the first pos0 entries are used, so unused array slots never reach the
                    // string.
                    String columnName0 = new String(codes0, 0, pos0);
                    // getColumnIndexOrThrow throws when the cursor has no such column, so a name
                    // that fails to match aborts the whole read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, columnName0);

                    short key1 = (short) (MaskProvider.value() ^ 0x7c29);
                    int[] codes1 = new int[8];
                    CharCursor chars1 = new CharCursor("");
                    int pos1 = 0;
                    while (chars1.hasNext()) {
                        int codePoint = chars1.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        int value = codec.toValue(codePoint);
                        short[] table = KeyTable.ENTRIES;
                        short tableKey = table[pos1 % table.length];
                        // Each character here is value minus (tableKey ^ (key1 + pos1)), with the
                        // sum built by the carry loop.
                        int sum = key1;
                        int carry = pos1;
                        while (carry != 0) {
                            int next = sum ^ carry;
                            carry = (carry & sum) << 1;
                            sum = next;
                        }
                        codes1[pos1] = codec.fromValue(value - (tableKey ^ sum));
                        // (pos | 1) + (pos & 1) equals pos + 1: 2 gives 3 + 0 = 3, 3 gives 3 + 1 =
                        // 4.
                        pos1 = (pos1 | 1) + (pos1 & 1);
                    }
                    String columnName1 = new String(codes1, 0, pos1);
                    int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(query, columnName1);

                    // Name comes from a helper given two 16-bit keys from SaltProvider.
                    String columnName2 = LabelDecoder.decode("", (short) (SaltProvider.value() ^ 0xffffaba2),
                            (short) (SaltProvider.value() ^ 0xffffa892));
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, columnName2);

                    int mask3 = MaskProvider.value();
                    // The key is mask3 ^ 0x7d1 cut to 16 bits, since (~m & c | ~c & m) is XOR.
                    String columnName3 = NameDecoder.decode("", (short) (~mask3 & 0x7d1 | ~0x7d1 & mask3));
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, columnName3);

                    int mask4 = OffsetProvider.value();
                    // (~m | 0xffffadfc) & (m | 0x5203) reduces to m ^ 0x5203, because the two
                    // constants are bitwise complements in the low 16 bits.
                    short key4 = (short) ((~mask4 | 0xffffadfc) & (mask4 | 0x5203));
                    int[] codes4 = new int[23];
                    CharCursor chars4 = new CharCursor("");
                    while (chars4.hasNext()) {
                        int codePoint = chars4.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        int value = codec.toValue(codePoint);
                        short[] table = KeyTable.ENTRIES;
                        short tableKey = table[pos4 % table.length];
                        // Starting carry and sum at key4 makes the loop double it, so each
                        // character becomes value + (tableKey ^ (2 * key4 + pos4)).
                        int carry = key4;
                        int sum = carry;
                        while (carry != 0) {
                            int next = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = next;
                        }
                        int shifted = (sum & pos4) + (sum | pos4);
                        int mixed = ~tableKey & shifted | ~shifted & tableKey;
                        // Adds the source value into mixed rather than subtracting, unlike the
                        // earlier columns.
                        while (value != 0) {
                            int next = mixed ^ value;
                            value = (mixed & value) << 1;
                            mixed = next;
                        }
                        codes4[pos4] = codec.fromValue(mixed);
                        pos4 = (pos4 & 1) + (pos4 | 1);
                    }
                    String columnName4 = new String(codes4, 0, pos4);
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, columnName4);

                    int mask5 = MaskProvider.value();
                    // Key is mask5 ^ 0x703f; each character below is value minus (key5 + pos5),
                    // using (a & b) + (a | b) = a + b.
                    short key5 = (short) (~mask5 & 0x703f | ~0x703f & mask5);
                    int[] codes5 = new int[23];
                    CharCursor chars5 = new CharCursor("");
                    int pos5 = 0;
                    while (chars5.hasNext()) {
                        int codePoint = chars5.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        codes5[pos5] = codec.fromValue(codec.toValue(codePoint) - ((key5 & pos5) + (key5 | pos5)));
                        pos5 = (pos5 | 1) + (pos5 & 1);
                    }
                    String columnName5 = new String(codes5, 0, pos5);
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, columnName5);

                    int mask6 = ShiftProvider.value();
                    // Reduces to mask6 ^ 0x1677 in 16 bits.
                    short key6 = (short) ((~mask6 | 0xffffe988) & (mask6 | 0x1677));
                    int[] codes6 = new int[19];
                    CharCursor chars6 = new CharCursor("");
                    int pos6 = 0;
                    while (chars6.hasNext()) {
                        int codePoint = chars6.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        int value = codec.toValue(codePoint);
                        // The loop yields 2 * key6 and the next line adds key6 again, so each
                        // character is value minus (3 * key6 + pos6); with key6 = 2 at position 1
                        // that subtracts 7.
                        int carry = key6;
                        int sum = carry;
                        while (carry != 0) {
                            int next = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = next;
                        }
                        int tripled = sum + key6;
                        codes6[pos6] = codec.fromValue(value - ((tripled & pos6) + (tripled | pos6)));
                        int increment = 1;
                        while (increment != 0) {
                            int next = pos6 ^ increment;
                            increment = (pos6 & increment) << 1;
                            pos6 = next;
                        }
                    }
                    String columnName6 = new String(codes6, 0, pos6);
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, columnName6);

                    // Name comes from a helper given two keys from SeedProvider.
                    String columnName7 = SymbolDecoder.decode("",
                            (short) (SeedProvider.value() ^ 0xffffddac), (short) (SeedProvider.value() ^ 0xffffb28f));
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, columnName7);

                    int mask8 = NonceProvider.value();
                    // Key is mask8 ^ 0xa4c, passed to a single-key helper.
                    String columnName8 = TextDecoder.decode("", (short) (~mask8 & 0xa4c | ~0xa4c & mask8));
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, columnName8);

                    // First key uses PadProvider directly; the second reduces to mask9 ^ 0x482,
                    // and the two provider reads are separate calls.
                    short key9 = (short) (PadProvider.value() ^ 0x33b0);
                    int mask9 = PadProvider.value();
                    String columnName9 = TokenDecoder.decode("", key9,
                            (short) ((~mask9 | 0xfffffb7d) & (mask9 | 0x482)));
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, columnName9);

                    int mask10 = TweakProvider.value();
                    // Because 0x3ad8 and 0xc527 are complements, this reduces to ~(mask10 ^
                    // 0x3ad8) in 16 bits.
                    String columnName10 = StringDecoder.decode("", (short) ((~mask10 | 0x3ad8) & (mask10 | 0xffffc527)));
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, columnName10);

                    int mask11 = OffsetProvider.value();
                    // Key reduces to mask11 ^ 0x35c.
                    String columnName11 = KeyTable.decode("",
                            (short) ((~mask11 | 0xfffffca3) & (mask11 | 0x35c)));
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, columnName11);

                    int firstMask12 = PadProvider.value();
                    int secondMask12 = PadProvider.value();
                    // Both keys reduce to XOR: firstMask12 ^ 0x4500 and secondMask12 ^ 0x7fae.
                    String columnName12 = StringDecoder.decodeWithKeys("",
                            (short) ((firstMask12 | 0x4500) & (~firstMask12 | 0xffffbaff)),
                            (short) ((secondMask12 | 0x7fae) & (~secondMask12 | 0xffff8051)));
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, columnName12);

                    int mask13 = SeedProvider.value();
                    // (~m & ~c | c & m) is the complement of m ^ c, so key13 = ~(mask13 ^ 0x27f3)
                    // in 16 bits.
                    short key13 = (short) (~mask13 & ~0x27f3 | 0x27f3 & mask13);
                    int[] codes13 = new int[13];
                    CharCursor chars13 = new CharCursor("");
                    int pos13 = 0;
                    while (chars13.hasNext()) {
                        int codePoint = chars13.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        int value = codec.toValue(codePoint);
                        // Each character adds key13 ^ pos13 to the source value.
                        int mixed = ~key13 & pos13 | ~pos13 & key13;
                        codes13[pos13] = codec.fromValue((mixed & value) + (mixed | value));
                        pos13 = (pos13 & 1) + (pos13 | 1);
                    }
                    String columnName13 = new String(codes13, 0, pos13);
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, columnName13);

                    int mask14 = NonceProvider.value();
                    // offset14 = mask14 ^ 0x7407; each character is value + offset14 + pos14 -
                    // bias14.
                    short offset14 = (short) (~mask14 & 0x7407 | ~0x7407 & mask14);
                    short bias14 = (short) (NonceProvider.value() ^ 0x1635);
                    int[] codes14 = new int[23];
                    CharCursor chars14 = new CharCursor("");
                    int pos14 = 0;
                    while (chars14.hasNext()) {
                        int codePoint = chars14.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        codes14[pos14] = codec.fromValue((offset14 & pos14) + (offset14 | pos14) + codec.toValue(codePoint) - bias14);
                        int increment = 1;
                        while (increment != 0) {
                            int next = pos14 ^ increment;
                            increment = (increment & pos14) << 1;
                            pos14 = next;
                        }
                    }
                    String columnName14 = new String(codes14, 0, pos14);
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, columnName14);

                    int mask15 = TweakProvider.value();
                    // offset15 = ~(mask15 ^ 0x3db0); each character is value minus (offset15 +
                    // pos15) minus bias15.
                    short offset15 = (short) (~mask15 & ~0x3db0 | 0x3db0 & mask15);
                    short bias15 = (short) (TweakProvider.value() ^ 0xffffd8c2);
                    int[] codes15 = new int[24];
                    CharCursor chars15 = new CharCursor("");
                    int pos15 = 0;
                    while (chars15.hasNext()) {
                        int codePoint = chars15.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        codes15[pos15] = codec.fromValue(codec.toValue(codePoint) - ((offset15 & pos15) + (offset15 | pos15)) - bias15);
                        pos15 = (pos15 & 1) + (pos15 | 1);
                    }
                    String columnName15 = new String(codes15, 0, pos15);
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, columnName15);

                    int mask16 = SaltProvider.value();
                    // offset16 = ~(mask16 ^ 0x105a); each character is value minus (offset16 +
                    // pos16), then plus bias16.
                    short offset16 = (short) ((~mask16 | 0x105a) & (mask16 | 0xffffefa5));
                    short bias16 = (short) (SaltProvider.value() ^ 0xffffdeab);
                    // Widest buffer here, up to 34 code points.
                    int[] codes16 = new int[34];
                    CharCursor chars16 = new CharCursor("");
                    int pos16 = 0;
                    while (chars16.hasNext()) {
                        int codePoint = chars16.nextOffset();
                        CodePointCodec codec = CodePointCodec.of(codePoint);
                        int shifted = codec.toValue(codePoint) - (offset16 + pos16);
                        codes16[pos16] = codec.fromValue((shifted & bias16) + (shifted | bias16));
                        int increment = 1;
                        while (increment != 0) {
                            int next = pos16 ^ increment;
                            increment = (increment & pos16) << 1;
                            pos16 = next;
                        }
                    }
                    String columnName16 = new String(codes16, 0, pos16);
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, columnName16);

                    // Only the first row is read; an empty result yields null instead of an
                    // exception.
                    if (query.moveToFirst()) {
                        // Nullable text columns map SQL NULL to a Java null instead of calling
                        // getString on it.
                        String str = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String str2 = query.isNull(columnIndexOrThrow1) ? null : query.getString(columnIndexOrThrow1);
                        String str3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String str4 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String str5 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String str6 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        // No isNull check here: the raw string goes straight to the DAO's enum
                        // converter.
                        PenManufacturer manufacturer = this.this$0.__PenManufacturer_stringToEnum(query.getString(columnIndexOrThrow6));
                        String str7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        String str8 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        // Stored integers map to a nullable Boolean: NULL stays null, 0 is false,
                        // any other value such as 2 is true.
                        Integer valueOf = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                        Boolean bool = valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0);
                        Integer valueOf2 = query.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow10));
                        Integer valueOf3 = query.isNull(columnIndexOrThrow11) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow11));
                        String str9 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);

                        // Column 13 is read as a plain long and columns 14 and 16 as
                        // non-zero-is-true booleans without null checks, while column 15 becomes a
                        // nullable Long.
                        penSettingsEntity = new PenSettingsEntity(str, str2, str3, str4, str5, str6, manufacturer, str7, str8, bool, valueOf2, valueOf3, str9, query.getLong(columnIndexOrThrow13), query.getInt(columnIndexOrThrow14) != 0, query.isNull(columnIndexOrThrow15) ? null : Long.valueOf(query.getLong(columnIndexOrThrow15)), query.getInt(columnIndexOrThrow16) != 0);
                    } else {
                        penSettingsEntity = null;
                    }
                } catch (Throwable th) {
                    // Closing and releasing before rethrowing frees the cursor and the pooled
                    // statement even when a name lookup or read fails.
                    query.close();
                    this.statement.release();
                    throw th;
                }
                // The success path repeats the cleanup, so each path ends with the cursor closed
                // and the statement released exactly once.
                query.close();
                this.statement.release();
                return penSettingsEntity;
            }
            // Any route other than 1 or 360 yields null without touching the database.
            if (route != 360) {
                return null;
            }
            // Route 360 delegates back to call(), which dispatches again with its own fixed
            // selector.
            return call();
        } catch (Throwable thrown) {
            // rethrow never returns; the throw only satisfies the compiler, and the original
            // throwable leaves unwrapped.
            throw rethrow(thrown);
        }
    }

    public Object invoke(int i, Object... objArr) {
        // Exposes dispatch to callers with any selector, so routes 1 and 360 are reachable without
        // call().
        return dispatch(i, objArr);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so checked exceptions pass through without
        // being declared or wrapped.
        throw (T) thrown;
    }
}
