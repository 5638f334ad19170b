/*
 * Runs a prepared Room query for pen settings and turns the first row of the result into a
 * PenSettingsEntity, or null when the query returns no row. All four entry points (call, finalize,
 * invoke and loadEntity) pass an integer selector to dispatch, which reduces it against a runtime
 * seed to pick one case. The query case opens a cursor through the DAO's database and builds each
 * column name at runtime from seeded keys. It then resolves seventeen column indexes in a fixed
 * order and reads them all from a single row. The dao and statement fields are set once in the
 * constructor and shared by every case, so releasing the statement and running it are separate
 * selector outcomes on the same object.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer;
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity;

import java.util.concurrent.Callable;

import app.loader.CharDecoder;
import app.loader.CharsetReader;
import app.loader.CipherHelper;
import app.loader.CodeUnitScheme;
import app.loader.CodecUtils;
import app.loader.KeyTable;
import app.loader.RandomSource;
import app.loader.SeedGenerator;
import app.loader.SeedProvider;
import app.loader.SeedRandom;
import app.loader.SeedSupplier;
import app.loader.SeedTable;
import app.loader.StringDecoder;
import app.loader.TextDecoder;

/**
 * Adapts the generated DAO's settings query to Callable, so a caller or executor can run it and
 * receive either the entity or null.
 */
public class PenSettingsQueryCallable implements Callable {
    /**
     * The prepared query shared by the query case, which passes it to DBUtil.query, and the
     * release case, which calls release on it.
     */
    public final RoomSQLiteQuery statement;
    /**
     * The DAO whose database handle opens the cursor and whose manufacturer converter turns the
     * text of column 6 into a PenManufacturer.
     */
    public final PenSettingsDao_Impl dao;

    /**
     * Only stores both references; nothing runs until call, invoke or loadEntity reaches dispatch.
     */
    public PenSettingsQueryCallable(final PenSettingsDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * The result is whatever dispatch returns for this selector, so its type depends on the case
     * that the seeded modulus selects; a checked exception from the query surfaces unchanged
     * through rethrow.
     */
    @Override
    @NonNull
    public Object call() throws Exception {
        return dispatch(248144);
    }

    /**
     * The JVM calls finalize when the object is collected and ignores any exception it throws, so
     * a failure in this dispatch is silently lost.
     */
    @Override
    protected void finalize() {
        dispatch(10547);
    }

    // The selector is reduced to an operation: 1 runs the query, 3 releases the statement, 360 loads the entity.
    private Object dispatch(int selector, Object... args) {
        // The outer catch exists only so that rethrow can pass any throwable, checked or not,
        // through a method that declares none.
        try {
            // The divisor is computed at runtime from SeedProvider.seed() XOR a constant, so which
            // case a selector reaches can only be known while running; a divisor of zero would
            // throw ArithmeticException.
            int caseId = selector % (SeedProvider.seed() ^ 0x5748c38c);
            PenSettingsEntity entity = null;
            if (caseId == 1) {
                // Reads the DAO's private database field through its generated accessor, since
                // this class cannot touch the field directly.
                RoomDatabase database = PenSettingsDao_Impl._$$Nest$fget__db(dao);
                RoomSQLiteQuery query = statement;
                // Declared before the cursor is opened but used only as the running index for the
                // seventh name loop further down.
                int length6 = 0;
                // The false argument means the cursor is not wrapped for cancellation, and null
                // means no cancellation signal; from here on, the code that follows must close the
                // cursor on each path it takes.
                Cursor cursor = DBUtil.query(database, query, false, null);
                // Column names are decoded at runtime.
                short key0 = (short) (SeedGenerator.seed() ^ 0x6bfb);
                // Each name is built from a short key and, for most names, a mask; both come from
                // seed calls, so a name is correct only if the seed sources return the expected
                // values.
                int maskSeed0 = SeedGenerator.seed();
                // This expression equals maskSeed0 XOR 0x5983, written as (~a & b) | (~b & a), and
                // the cast to short keeps only its low 16 bits.
                short mask0 = (short) (~maskSeed0 & 0x5983 | ~0x5983 & maskSeed0);
                // The buffer holds at most nine code units; a reader that yields a tenth code
                // point would throw ArrayIndexOutOfBoundsException before the cursor is closed.
                int[] codes0 = new int[9];
                CharsetReader reader0 = new CharsetReader("");
                int length0 = 0;
                while (reader0.hasNext()) {
                    int codePoint = reader0.nextCodePoint();
                    CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                    int addend = scheme.decode(codePoint);
                    // The XOR and shifted-AND loop below is plain integer addition, so sum becomes
                    // key0 + length0 + the decoded value; for example 3 + 1 is reached as partial
                    // 2 with carry 2, then partial 0 with carry 4, then 4.
                    int sum = key0 + length0;
                    while (addend != 0) {
                        int partial = sum ^ addend;
                        addend = (addend & sum) << 1;
                        sum = partial;
                    }
                    // Each unit is (key0 + index + decoded) - mask0, so the same code point
                    // decodes differently at each position.
                    codes0[length0] = scheme.encode(sum - mask0);
                    // This loop adds 1 to length0 in the same carry-propagating way, and it must
                    // run after the store so that the next character lands in the next slot.
                    int carry = 1;
                    while (carry != 0) {
                        int partial = length0 ^ carry;
                        carry = (length0 & carry) << 1;
                        length0 = partial;
                    }
                }
                String columnName = new String(codes0, 0, length0);
                int columnIndexOrThrow;
                Throwable e;
                // Only this first lookup closes the cursor inside its own catch; all later lookups
                // jump to the shared exit of readColumns instead.
                try {
                    columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, columnName);
                } catch (Throwable thrown) {
                    e = thrown;
                    cursor.close();
                    throw e;
                }
                short key1 = (short) (RandomSource.seed() ^ 0x6f3d);
                int maskSeed1 = RandomSource.seed();
                // Because 0xfffff5e7 is ~0xa18, the form (~m | ~c) & (m | c) reduces to maskSeed1
                // XOR 0xa18.
                short mask1 = (short) ((~maskSeed1 | 0xfffff5e7) & (maskSeed1 | 0xa18));
                int[] codes1 = new int[8];
                CharsetReader reader1 = new CharsetReader("");
                int length1 = 0;
                while (reader1.hasNext()) {
                    int codePoint = reader1.nextCodePoint();
                    CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                    // The unit is the decoded value minus (key1 + index) minus mask1, the inverse
                    // of the shifting used for the first name.
                    codes1[length1] = scheme.encode(scheme.decode(codePoint) - (key1 + length1) - mask1);
                    length1++;
                }
                String columnName1 = new String(codes1, 0, length1);
                // Any failure inside this labeled block breaks out with e set, so the code after
                // the block can close the cursor and rethrow from one place.
                readColumns: {
                    int columnIndexOrThrow1;
                    try {
                        columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, columnName1);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed2 = SeedProvider.seed();
                    // The form (~k & ~c) | (c & k) is XNOR, that is ~(keySeed2 ^ 0x41c9),
                    // truncated to 16 bits.
                    short key2 = (short) (~keySeed2 & ~0x41c9 | 0x41c9 & keySeed2);
                    int maskSeed2 = SeedProvider.seed();
                    short mask2 = (short) (~maskSeed2 & ~0x6ab2 | 0x6ab2 & maskSeed2);
                    int[] codes2 = new int[14];
                    CharsetReader reader2 = new CharsetReader("");
                    int length2 = 0;
                    while (reader2.hasNext()) {
                        int codePoint = reader2.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        // Here the mask is added rather than subtracted: the unit is decoded -
                        // (key2 + index) + mask2.
                        codes2[length2] = scheme.encode(scheme.decode(codePoint) - (key2 + length2) + mask2);
                        // The expression (x | 1) + (x & 1) equals x + 1: for 4 it gives 5 + 0 = 5,
                        // and for 5 it gives 5 + 1 = 6.
                        length2 = (length2 | 1) + (length2 & 1);
                    }
                    String columnName2 = new String(codes2, 0, length2);
                    int columnIndexOrThrow2;
                    try {
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, columnName2);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed3 = SeedRandom.seed();
                    short key3 = (short) (~keySeed3 & ~0x563 | 0x563 & keySeed3);
                    int[] codes3 = new int[23];
                    CharsetReader reader3 = new CharsetReader("");
                    int length3 = 0;
                    while (reader3.hasNext()) {
                        int codePoint = reader3.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        int value = scheme.decode(codePoint);
                        // Starting with sum = addend = key3, the loop doubles key3, since the
                        // first step leaves partial 0 and carry 2·key3. The next two loops add
                        // key3 and then the index, so sum ends as 3·key3 + length3.
                        int addend = key3;
                        int sum = addend;
                        while (addend != 0) {
                            int partial = sum ^ addend;
                            addend = (sum & addend) << 1;
                            sum = partial;
                        }
                        int keyAddend = key3;
                        while (keyAddend != 0) {
                            int partial = sum ^ keyAddend;
                            keyAddend = (sum & keyAddend) << 1;
                            sum = partial;
                        }
                        int indexAddend = length3;
                        while (indexAddend != 0) {
                            int partial = sum ^ indexAddend;
                            indexAddend = (sum & indexAddend) << 1;
                            sum = partial;
                        }
                        // The identity (a & b) + (a | b) = a + b makes each unit the decoded value
                        // plus 3·key3 plus the index.
                        codes3[length3] = scheme.encode((sum & value) + (sum | value));
                        int carry = 1;
                        while (carry != 0) {
                            int partial = length3 ^ carry;
                            carry = (length3 & carry) << 1;
                            length3 = partial;
                        }
                    }
                    String columnName3 = new String(codes3, 0, length3);
                    int columnIndexOrThrow3;
                    try {
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, columnName3);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    short key4 = (short) (SeedSupplier.seed() ^ 0x411);
                    int maskSeed4 = SeedSupplier.seed();
                    // This name comes from a helper with both a key and a mask, and here the mask
                    // is maskSeed4 XOR 0x13; the helper's algorithm is not part of this class.
                    String columnName4 = CipherHelper.decode("", key4,
                            (short) (~maskSeed4 & 0x13 | ~0x13 & maskSeed4));
                    int columnIndexOrThrow4;
                    try {
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, columnName4);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    // The key for this helper is the low 16 bits of SeedGenerator.seed() XOR
                    // 0x7e61.
                    String columnName5 = CodecUtils.decode("",
                            (short) (SeedGenerator.seed() ^ 0x7e61));
                    int columnIndexOrThrow5;
                    try {
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, columnName5);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    // The constant's upper bits fall away in the short cast, so only 0x804c
                    // affects key6.
                    short key6 = (short) (SeedProvider.seed() ^ 0xffff804c);
                    int maskSeed6 = SeedProvider.seed();
                    short mask6 = (short) ((~maskSeed6 | 0x4693) & (maskSeed6 | 0xffffb96c));
                    int[] codes6 = new int[19];
                    CharsetReader reader6 = new CharsetReader("");
                    while (reader6.hasNext()) {
                        int codePoint = reader6.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        // The unit becomes key6 + index + decoded + mask6, and the mask is added
                        // through the carry loop.
                        int sum = key6 + length6 + scheme.decode(codePoint);
                        int addend = mask6;
                        while (addend != 0) {
                            int partial = sum ^ addend;
                            addend = (sum & addend) << 1;
                            sum = partial;
                        }
                        codes6[length6] = scheme.encode(sum);
                        // It advances the index declared above the cursor, so length6 must start
                        // at zero; nothing else writes it.
                        length6 = (length6 | 1) + (length6 & 1);
                    }
                    String columnName6 = new String(codes6, 0, length6);
                    int columnIndexOrThrow6;
                    try {
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, columnName6);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed7 = SeedSupplier.seed();
                    short key7 = (short) (~keySeed7 & 0x57b4 | ~0x57b4 & keySeed7);
                    int[] codes7 = new int[12];
                    CharsetReader reader7 = new CharsetReader("");
                    int length7 = 0;
                    while (reader7.hasNext()) {
                        int codePoint = reader7.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        // Unlike the other names, the position enters through XOR: the unit is the
                        // decoded value minus (key7 ^ index).
                        codes7[length7] = scheme.encode(scheme.decode(codePoint) - (key7 ^ length7));
                        length7++;
                    }
                    String columnName7 = new String(codes7, 0, length7);
                    int columnIndexOrThrow7;
                    try {
                        columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, columnName7);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed8 = SeedRandom.seed();
                    String columnName8 = StringDecoder.decode("",
                            (short) ((~keySeed8 | 0x33c3) & (keySeed8 | 0xffffcc3c)));
                    int columnIndexOrThrow8;
                    try {
                        columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, columnName8);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    // The key for this helper is SeedTable.seed() XOR 0xffffad89 cut to 16 bits,
                    // which leaves seed XOR 0xad89 in the low half.
                    String columnName9 = KeyTable.decode("", (short) (SeedTable.seed() ^ 0xffffad89));
                    int columnIndexOrThrow9;
                    try {
                        columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, columnName9);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed10 = SeedProvider.seed();
                    short key10 = (short) (~keySeed10 & ~0x8dc | 0x8dc & keySeed10);
                    int[] codes10 = new int[19];
                    CharsetReader reader10 = new CharsetReader("");
                    int length10 = 0;
                    while (reader10.hasNext()) {
                        int codePoint = reader10.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        int value = scheme.decode(codePoint);
                        int addend = key10;
                        int sum = addend;
                        while (addend != 0) {
                            int partial = sum ^ addend;
                            addend = (sum & addend) << 1;
                            sum = partial;
                        }
                        int offset = sum + key10;
                        int indexAddend = length10;
                        while (indexAddend != 0) {
                            int partial = offset ^ indexAddend;
                            indexAddend = (offset & indexAddend) << 1;
                            offset = partial;
                        }
                        codes10[length10] = scheme.encode(value - offset);
                        length10++;
                    }
                    String columnName10 = new String(codes10, 0, length10);
                    int columnIndexOrThrow10;
                    try {
                        columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, columnName10);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed11 = SeedSupplier.seed();
                    int maskSeed11 = SeedSupplier.seed();
                    // This helper takes a key and a mask. Since 0xffffce8b is ~0x3174, the key is
                    // keySeed11 XOR 0x3174, and the mask is maskSeed11 XOR 0x5d41.
                    String columnName11 = TextDecoder.decode("",
                            (short) ((~keySeed11 | 0xffffce8b) & (keySeed11 | 0x3174)), (short) (~maskSeed11 & 0x5d41 | ~0x5d41 & maskSeed11));
                    int columnIndexOrThrow11;
                    try {
                        columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, columnName11);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed12 = SeedRandom.seed();
                    short key12 = (short) ((~keySeed12 | 0x4033) & (keySeed12 | 0xffffbfcc));
                    int[] codes12 = new int[23];
                    CharsetReader reader12 = new CharsetReader("");
                    int length12 = 0;
                    while (reader12.hasNext()) {
                        int codePoint = reader12.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        int value = scheme.decode(codePoint);
                        // The doubling loop gives 2·key12. The offset then adds the index through
                        // the (a & b) + (a | b) identity, and the unit is decoded + 2·key12 +
                        // index.
                        int addend = key12;
                        int sum = addend;
                        while (addend != 0) {
                            int partial = sum ^ addend;
                            addend = (sum & addend) << 1;
                            sum = partial;
                        }
                        int offset = (sum & length12) + (sum | length12);
                        codes12[length12] = scheme.encode((offset & value) + (offset | value));
                        length12 = (length12 | 1) + (length12 & 1);
                    }
                    String columnName12 = new String(codes12, 0, length12);
                    int columnIndexOrThrow12;
                    try {
                        columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, columnName12);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    short key13 = (short) (SeedProvider.seed() ^ 0xffffe9f3);
                    int maskSeed13 = SeedProvider.seed();
                    short mask13 = (short) ((~maskSeed13 | 0x1bad) & (maskSeed13 | 0xffffe452));
                    int[] codes13 = new int[13];
                    CharsetReader reader13 = new CharsetReader("");
                    int length13 = 0;
                    while (reader13.hasNext()) {
                        int codePoint = reader13.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        int value = scheme.decode(codePoint);
                        // The index times mask13 is XORed with key13 (the form (~p & k) | (~k &
                        // p)), and that result is subtracted; at index 0 the product is 0, so the
                        // first unit is decoded - key13.
                        int product = length13 * mask13;
                        codes13[length13] = scheme.encode(value - (~product & key13 | ~key13 & product));
                        length13 = (length13 | 1) + (length13 & 1);
                    }
                    String columnName13 = new String(codes13, 0, length13);
                    int columnIndexOrThrow13;
                    try {
                        columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, columnName13);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed14 = SeedGenerator.seed();
                    short key14 = (short) ((~keySeed14 | 0xffffa901) & (keySeed14 | 0x56fe));
                    int[] codes14 = new int[23];
                    CharsetReader reader14 = new CharsetReader("");
                    int length14 = 0;
                    while (reader14.hasNext()) {
                        int codePoint = reader14.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        int value = scheme.decode(codePoint);
                        // After this loop, sum is key14 + length14. The following loop adds the
                        // decoded value and leaves the result in total, breaking as soon as no
                        // carry remains.
                        int sum = key14;
                        int indexAddend = length14;
                        while (indexAddend != 0) {
                            int partial = sum ^ indexAddend;
                            indexAddend = (sum & indexAddend) << 1;
                            sum = partial;
                        }
                        int carry = 1;
                        int total;
                        while (true) {
                            total = sum;
                            if (value == 0) {
                                break;
                            }
                            sum = total ^ value;
                            value = (total & value) << 1;
                        }
                        codes14[length14] = scheme.encode(total);
                        // The increment of length14 runs after the store; carry was set to 1
                        // before the addition loop and that loop never touches it.
                        while (carry != 0) {
                            int partial = length14 ^ carry;
                            carry = (carry & length14) << 1;
                            length14 = partial;
                        }
                    }
                    String columnName14 = new String(codes14, 0, length14);
                    int columnIndexOrThrow14;
                    try {
                        columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, columnName14);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed15 = SeedRandom.seed();
                    short key15 = (short) (~keySeed15 & ~0x831 | 0x831 & keySeed15);
                    int[] codes15 = new int[24];
                    CharsetReader reader15 = new CharsetReader("");
                    int length15 = 0;
                    while (reader15.hasNext()) {
                        int codePoint = reader15.nextCodePoint();
                        CodeUnitScheme scheme = CodeUnitScheme.lookup(codePoint);
                        int value = scheme.decode(codePoint);
                        // The unit is decoded - (2·key15 + index), and the index enters through
                        // the (a & b) + (a | b) identity.
                        int doubledKey = key15 + key15;
                        codes15[length15] = scheme.encode(value - ((doubledKey & length15) + (doubledKey | length15)));
                        int carry = 1;
                        while (carry != 0) {
                            int partial = length15 ^ carry;
                            carry = (carry & length15) << 1;
                            length15 = partial;
                        }
                    }
                    boolean trueValue = true;
                    String columnName15 = new String(codes15, 0, length15);
                    int columnIndexOrThrow15;
                    try {
                        columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, columnName15);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    int keySeed16 = SeedRandom.seed();
                    int maskSeed16 = SeedRandom.seed();
                    // The last name comes from a helper with key keySeed16 XNOR 0x2048 and mask
                    // maskSeed16 XNOR 0x6d1a, both cut to 16 bits.
                    String columnName16 = CharDecoder.decode("",
                            (short) (~keySeed16 & ~0x2048 | 0x2048 & keySeed16), (short) (~maskSeed16 & ~0x6d1a | 0x6d1a & maskSeed16));
                    try {
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, columnName16);
                        // Only the first row is read; if the query returns several rows, the rest
                        // are ignored, and an empty result gives null rather than an exception.
                        if (cursor.moveToFirst()) {
                            // Nullable text columns become Java null when SQL NULL, otherwise
                            // their string.
                            String value0 = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                            String value1 = cursor.isNull(columnIndexOrThrow1) ? null
                                    : cursor.getString(columnIndexOrThrow1);
                            String value2 = cursor.isNull(columnIndexOrThrow2) ? null
                                    : cursor.getString(columnIndexOrThrow2);
                            String value3 = cursor.isNull(columnIndexOrThrow3) ? null
                                    : cursor.getString(columnIndexOrThrow3);
                            String value4 = cursor.isNull(columnIndexOrThrow4) ? null
                                    : cursor.getString(columnIndexOrThrow4);
                            String value5 = cursor.isNull(columnIndexOrThrow5) ? null
                                    : cursor.getString(columnIndexOrThrow5);
                            // Column 6 is read without a null check and passed straight to the
                            // DAO's converter, so the handling of a NULL there rests with that
                            // converter.
                            PenManufacturer manufacturer = PenSettingsDao_Impl._$$Nest$m__PenManufacturer_stringToEnum(dao,
                                    cursor.getString(columnIndexOrThrow6));
                            String value7 = cursor.isNull(columnIndexOrThrow7) ? null
                                    : cursor.getString(columnIndexOrThrow7);
                            String value8 = cursor.isNull(columnIndexOrThrow8) ? null
                                    : cursor.getString(columnIndexOrThrow8);
                            Integer rawFlag9;
                            if (cursor.isNull(columnIndexOrThrow9)) {
                                rawFlag9 = null;
                            } else {
                                rawFlag9 = cursor.getInt(columnIndexOrThrow9);
                            }
                            // Stored integers map to a three-state Boolean: NULL gives null, 0
                            // gives false, and any other value, for example 2, gives true.
                            Boolean flag9 = rawFlag9 == null ? null : Boolean.valueOf(rawFlag9.intValue() != 0);
                            Integer number10 = cursor.isNull(columnIndexOrThrow10) ? null
                                    : Integer.valueOf(cursor.getInt(columnIndexOrThrow10));
                            Integer number11 = cursor.isNull(columnIndexOrThrow11) ? null
                                    : Integer.valueOf(cursor.getInt(columnIndexOrThrow11));
                            String value12 = cursor.isNull(columnIndexOrThrow12) ? null
                                    : cursor.getString(columnIndexOrThrow12);
                            // Columns 13, 14 and 16 are read as primitives without isNull, so they
                            // always produce a value instead of null.
                            long number13 = cursor.getLong(columnIndexOrThrow13);
                            boolean flag14 = cursor.getInt(columnIndexOrThrow14) != 0;
                            Long number15 = cursor.isNull(columnIndexOrThrow15) ? null
                                    : Long.valueOf(cursor.getLong(columnIndexOrThrow15));
                            // Any nonzero integer gives true.
                            boolean flag16 = cursor.getInt(columnIndexOrThrow16) == 0 ? false : trueValue;
                            // The argument order must match the entity constructor's parameter
                            // order, because each value is matched to its slot only by position.
                            entity = new PenSettingsEntity(value0, value1, value2, value3, value4, value5, manufacturer, value7, value8, flag9,
                                    number10, number11, value12, number13, flag14, number15, flag16);
                        } else {
                            entity = null;
                        }
                    } catch (Throwable thrown) {
                        e = thrown;
                        break readColumns;
                    }
                    // Normal exit: the cursor is closed before the entity or null is returned.
                    cursor.close();
                    return entity;
                }
                // Every break from readColumns arrives here with e holding the failure, which is
                // rethrown after the cursor is closed.
                cursor.close();
                throw e;
            }
            // Cases other than 1, 3 and 360 return null without touching the statement or the
            // database.
            if (caseId != 3) {
                if (caseId != 360) {
                    return null;
                }
                entity = loadEntity();
            } else {
                // The release case returns entity, which is still null here.
                statement.release();
            }
            return entity;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * A public route into dispatch for any selector; args is accepted but no case reads it.
     */
    public Object invoke(int selector, Object... args) {
        return dispatch(selector, args);
    }

    /**
     * The unchecked cast to T lets a checked exception escape without being declared. The method
     * never returns normally; its RuntimeException return type only lets callers write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * The cast assumes that selector 231969 reaches a case that returns a PenSettingsEntity or
     * null; any other result type would throw ClassCastException.
     */
    @NonNull
    public PenSettingsEntity loadEntity() throws Exception {
        return (PenSettingsEntity) dispatch(231969);
    }
}
