/*
 * Acts as Room's open-helper delegate for the database implementation held in impl. Each lifecycle
 * hook forwards a selector and the database to one private switch. onValidateSchema compares six
 * expected table descriptions with what TableInfo.read finds in the database. Every SQL statement,
 * table name, column name and type is built at runtime, either by a static helper call or by an
 * inline loop over characters, and each is keyed by a number from a source combined with a fixed
 * mask. The switch chooses its case from the remainder of the selector against a divisor obtained
 * at runtime.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fendaria.coresdk.g6txkit.persistence.CgmCoreRoomDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room calls these overrides at fixed points in its open sequence: table creation, table dropping,
 * creation, opening, the steps before and after migration, and schema validation. Each override
 * except validation sends its work through dispatch.
 */
public class CgmSchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * The generated database implementation whose access$ helpers supply the callback lists and
     * receive the opened database. It is set once in the constructor and read only by the switch
     * cases that reach callbacks.
     */
    public final CgmCoreRoomDatabase_Impl impl;

    /**
     * The version is handed to RoomOpenHelper.Delegate, which Room compares with the version
     * stored in the database file to decide whether to create, migrate or just open it. Passing
     * the wrong number causes Room to follow the wrong one of those paths.
     */
    public CgmSchemaCallback(final CgmCoreRoomDatabase_Impl impl, int version) {
        super(version);
        this.impl = impl;
    }

    // The selector is reduced modulo a runtime value to pick the operation.
    private Object dispatch(int inadmissible, Object... args) {
        // The divisor is computed on every call, so the same selector can land in different cases
        // if ConstantProvider.next() varies. A divisor of zero makes Java's int remainder throw
        // ArithmeticException. Only remainders 2 to 7 do any work; every other remainder,
        // including 0 and 1, falls to default. The method returns null on every path.
        switch (inadmissible % (ConstantProvider.next() ^ 0x5748c38c)) {
            case 2: {
                // Each case casts args[0] without checking. If args is empty, Java throws
                // ArrayIndexOutOfBoundsException, and if args[0] is not a SupportSQLiteDatabase it
                // throws ClassCastException. The public overrides always pass exactly one
                // database, but invoke lets callers pass anything.
                SupportSQLiteDatabase _database = (SupportSQLiteDatabase) args[0];
                // Two seeds are fetched in this order before the statement is built. Java
                // evaluates the arguments left to right, so if getSeed returns a different value
                // on each call, reordering these lines changes which key each argument receives.
                int i1 = SeedTable.getSeed();
                int i2 = SeedTable.getSeed();
                // The first key is the seed XOR-ed with a mask, written as (~a & m | ~m & a). For
                // a = 0b1100 and m = 0b1010 that gives 0b0010 | 0b1000 = 0b0110, the same as a ^
                // m. The second key uses (~a | ~m) & (a | m), which is another way of writing XOR.
                _database.execSQL(ByteSource.decodePair("",
                        (short) (~i1 & 0x265d | ~0x265d & i1), (short) ((~i2 | 0xffff9b20) & (i2 | 0x64df))));
                int i3 = CounterSource.next();
                short s = (short) ((~i3 | 0xffff971e) & (i3 | 0x68e1));
                // The buffer has a fixed capacity of 102 code points. If the loop produced more,
                // the write past the end would throw ArrayIndexOutOfBoundsException, so the
                // capacity must be at least the length of the statement being rebuilt.
                int[] is = new int[102];
                CharCursor cursor1 = new CharCursor("");
                int i4 = 0;
                while (cursor1.hasNext()) {
                    int i5 = cursor1.next();
                    CharCodec codec = CharCodec.forChar(i5);
                    // Each output code is the input code minus (i4 XOR s), so the amount
                    // subtracted changes with position. For example, with s = 0x10, position 3
                    // subtracts 0x13, while position 0 subtracts just 0x10. CharCodec.forChar
                    // picks the codec for each character, so mixed character classes can use
                    // different codecs.
                    is[i4] = codec.fromCode(codec.toCode(i5) - (~i4 & s | ~s & i4));
                    // (i | 1) + (i & 1) is i + 1. For even i = 4 it is 5 + 0 = 5. For odd i = 5 it
                    // is 5 + 1 = 6. The counter therefore ends as the number of characters
                    // written.
                    i4 = (i4 | 1) + (i4 & 1);
                }
                // String(int[], offset, count) reads the ints as Unicode code points. Only the
                // first i4 entries are used, so unused buffer slots never reach the SQL.
                _database.execSQL(new String(is, 0, i4));
                int i5 = ConstantProvider.next();
                short s1 = (short) (~i5 & ~0x52e | 0x52e & i5);
                // This buffer allows up to 370 code points and is filled by a loop that mixes in a
                // key table entry as well as a derived offset.
                int[] is1 = new int[370];
                CharCursor cursor2 = new CharCursor("");
                int i6 = 0;
                while (cursor2.hasNext()) {
                    int i7 = cursor2.next();
                    CharCodec codec = CharCodec.forChar(i7);
                    int i8 = codec.toCode(i7);
                    short[] ss = StringDecoder.keys;
                    // The key table is indexed cyclically. Position i6 uses entry i6 % length, so
                    // with a 4-entry table, positions 0 and 4 share a key. An empty table would
                    // make the remainder throw ArithmeticException.
                    short s2 = ss[i6 % ss.length];
                    int i9 = s1 + s1;
                    int i10 = i6;
                    // This loop adds i10 into i9 using XOR for the sum and AND shifted left for
                    // the carry, so it leaves i9 = 2*s1 + i6. For example, 5 + 3: XOR 6 with carry
                    // 2, then XOR 4 with carry 4, then XOR 0 with carry 8, then XOR 8 with carry
                    // 0, giving 8.
                    while (i10 != 0) {
                        int i11 = i9 ^ i10;
                        i10 = (i9 & i10) << 1;
                        i9 = i11;
                    }
                    // (~a | ~b) & (a | b) equals a ^ b, so the key table entry is XOR-ed with the
                    // position-dependent offset.
                    int i11 = (~s2 | ~i9) & (s2 | i9);
                    // The character's code is then added to that mixed key with the same carry
                    // loop. The loop ends when no carry remains, which also covers a code of 0,
                    // where the loop body never runs.
                    while (i8 != 0) {
                        int i12 = i11 ^ i8;
                        i8 = (i8 & i11) << 1;
                        i11 = i12;
                    }
                    is1[i6] = codec.fromCode(i11);
                    // This loop advances with a plain increment, while the neighbouring loops use
                    // bit tricks. Both forms leave the counter equal to the number of code points
                    // produced.
                    i6++;
                }
                _database.execSQL(new String(is1, 0, i6));
                int i7 = SeedRandom.next();
                short s2 = (short) ((~i7 | 0x2a7f) & (i7 | 0xffffd580));
                int[] is2 = new int[91];
                CharCursor cursor3 = new CharCursor("");
                int i8 = 0;
                while (cursor3.hasNext()) {
                    int i9 = cursor3.next();
                    CharCodec codec = CharCodec.forChar(i9);
                    // The amount subtracted here is s2 + i8, so it grows by one at each position.
                    // For example, with s2 = 7, position 2 subtracts 9.
                    is2[i8] = codec.fromCode(codec.toCode(i9) - (s2 + i8));
                    i8 = (i8 | 1) + (i8 & 1);
                }
                _database.execSQL(new String(is2, 0, i8));
                int i9 = SeedTable.getSeed();
                // The remaining statements in this case are built either by static helpers given
                // one or two keys, or by further inline loops. Each execSQL runs as soon as its
                // text exists, so the statements execute in exactly the order written.
                _database.execSQL(StringDecoder.decodeSecond("",
                        (short) (~i9 & 0x6b3f | ~0x6b3f & i9)));
                short s3 = (short) (SeedTable.getSeed() ^ 0x309f);
                int i10 = SeedTable.getSeed();
                _database.execSQL(StringDecoder2.decodeSpan("",
                        s3, (short) ((~i10 | 0xffff9c71) & (i10 | 0x638e))));
                int i11 = ConstantProvider.next();
                short s4 = (short) (~i11 & ~0x5e95 | 0x5e95 & i11);
                int[] is3 = new int[136];
                CharCursor cursor4 = new CharCursor("");
                int i12 = 0;
                while (cursor4.hasNext()) {
                    int i13 = cursor4.next();
                    CharCodec codec = CharCodec.forChar(i13);
                    int i14 = codec.toCode(i13);
                    // i15 and i16 both start at s4, and the carry loop adds one to the other,
                    // leaving i16 = 2*s4. For example, s4 = 3: 3 ^ 3 = 0 with carry 6, then 0 ^ 6
                    // = 6 with carry 0, so i16 = 6.
                    int i15 = s4;
                    int i16 = i15;
                    while (i15 != 0) {
                        int i17 = i16 ^ i15;
                        i15 = (i15 & i16) << 1;
                        i16 = i17;
                    }
                    // The output code is 2*s4 plus the position plus the input code. Unlike the
                    // loops that subtract, this one adds its offset.
                    is3[i12] = codec.fromCode(i16 + i12 + i14);
                    // Starting the carry at 1 makes this loop increment i12. For example, i12 = 3:
                    // 3 ^ 1 = 2 with carry 2, then 2 ^ 2 = 0 with carry 4, then 0 ^ 4 = 4, so i12
                    // becomes 4. It is the character count used as the length at the execSQL
                    // below.
                    int i17 = 1;
                    while (i17 != 0) {
                        int i18 = i12 ^ i17;
                        i17 = (i12 & i17) << 1;
                        i12 = i18;
                    }
                }
                _database.execSQL(new String(is3, 0, i12));
                int i13 = SeedTable.getSeed();
                // Two keys are combined per position. Multiplication binds tighter than XOR, so
                // the offset is (i15 * s6) ^ s5. For example, with s6 = 2 and s5 = 1, position 3
                // subtracts 6 ^ 1 = 7.
                short s5 = (short) ((~i13 | 0xffffca6d) & (i13 | 0x3592));
                int i14 = SeedTable.getSeed();
                short s6 = (short) (~i14 & 0x6ddf | ~0x6ddf & i14);
                int[] is4 = new int[550];
                CharCursor cursor5 = new CharCursor("");
                int i15 = 0;
                while (cursor5.hasNext()) {
                    int i16 = cursor5.next();
                    CharCodec codec = CharCodec.forChar(i16);
                    is4[i15] = codec.fromCode(codec.toCode(i16) - (i15 * s6 ^ s5));
                    i15 = (i15 | 1) + (i15 & 1);
                }
                _database.execSQL(new String(is4, 0, i15));
                int i16 = CounterSource.next();
                _database.execSQL(ElfUtils.decodeFieldA("",
                        (short) (~i16 & 0x703c | ~0x703c & i16)));
                int i17 = ValueSource.next();
                _database.execSQL(StringDecoder.decodeThird("",
                        (short) ((~i17 | 0x481a) & (i17 | 0xffffb7e5))));
                int i18 = IntSource.next();
                short s7 = (short) ((~i18 | 0xfffff9e7) & (i18 | 0x618));
                short s8 = (short) (IntSource.next() ^ 0x6bb6);
                int[] is5 = new int[181];
                CharCursor cursor6 = new CharCursor("");
                int i19 = 0;
                while (cursor6.hasNext()) {
                    int i20 = cursor6.next();
                    CharCodec codec = CharCodec.forChar(i20);
                    int i21 = codec.toCode(i20);
                    // i23 = (i19 * s8) ^ s7, written as the XOR identity. The next line adds it to
                    // the code, because (a & b) + (a | b) equals a + b. For example, a = 6 and b =
                    // 3 give 2 + 7 = 9.
                    int i22 = i19 * s8;
                    int i23 = (~i22 | ~s7) & (i22 | s7);
                    is5[i19] = codec.fromCode((i23 & i21) + (i21 | i23));
                    i19 = (i19 | 1) + (i19 & 1);
                }
                _database.execSQL(new String(is5, 0, i19));
                int i20 = IntSourceF.next();
                _database.execSQL(ErrorReporter.decodeOne("",
                        (short) (~i20 & 0xf07 | ~0xf07 & i20)));
                short s9 = (short) (IntSourceF.next() ^ 0x779c);
                int i21 = IntSourceF.next();
                short s10 = (short) (~i21 & 0x16ff | ~0x16ff & i21);
                int[] is6 = new int[291];
                CharCursor cursor7 = new CharCursor("");
                int i22 = 0;
                while (cursor7.hasNext()) {
                    int i23 = cursor7.next();
                    CharCodec codec = CharCodec.forChar(i23);
                    int i24 = codec.toCode(i23);
                    // (s9 & i22) + (s9 | i22) is s9 + i22. The carry loop then adds the character
                    // code, and s10 is subtracted at the end, giving code + s9 + position - s10.
                    int i25 = (s9 & i22) + (s9 | i22);
                    while (i24 != 0) {
                        int i26 = i25 ^ i24;
                        i24 = (i24 & i25) << 1;
                        i25 = i26;
                    }
                    is6[i22] = codec.fromCode(i25 - s10);
                    i22 = (i22 | 1) + (i22 & 1);
                }
                _database.execSQL(new String(is6, 0, i22));
                int i23 = CounterSource.next();
                int i24 = CounterSource.next();
                _database.execSQL(ReflectLoader.decodeRange("",
                        (short) ((~i23 | 0xffffd160) & (i23 | 0x2e9f)), (short) (~i24 & 0x1dab | ~0x1dab & i24)));
                int i25 = IntSourceF.next();
                int i26 = IntSourceF.next();
                _database.execSQL(ErrorReporter.decodeTwo("",
                        (short) ((~i25 | 0xffffde03) & (i25 | 0x21fc)), (short) (~i26 & 0x70ad | ~0x70ad & i26)));
                // If any execSQL in this case throws, the statements after it are not run. A
                // partly applied set of statements therefore depends on the transaction Room wraps
                // around these hooks.
                break;
            }
            // Runs its statements first and only then notifies each registered callback of
            // destructive migration, so callbacks see the database after these statements have
            // run.
            case 3: {
                SupportSQLiteDatabase _database = (SupportSQLiteDatabase) args[0];
                int i1 = SeedRandom.next();
                _database.execSQL(CryptoUtils.decodeText("",
                        (short) (~i1 & ~0x3464 | 0x3464 & i1)));
                _database.execSQL(ClassNameLookupB.lookupSpan("",
                        (short) (CounterSource.next() ^ 0x1be3), (short) (CounterSource.next() ^ 0x4db7)));
                int i2 = SeedRandom.next();
                short s = (short) ((~i2 | 0x51d3) & (i2 | 0xffffae2c));
                int[] is = new int[37];
                CharCursor cursor1 = new CharCursor("");
                int i3 = 0;
                while (cursor1.hasNext()) {
                    int i4 = cursor1.next();
                    CharCodec codec = CharCodec.forChar(i4);
                    int i5 = codec.toCode(i4);
                    short[] ss = StringDecoder.keys;
                    short s1 = ss[i3 % ss.length];
                    // The subtracted amount is the cyclic key table entry XOR-ed with s + i3. For
                    // example, with entry 0x5, s = 0x10 and position 2, it is 0x5 ^ 0x12 = 0x17.
                    int i6 = s + i3;
                    is[i3] = codec.fromCode(i5 - ((~s1 | ~i6) & (s1 | i6)));
                    i3++;
                }
                _database.execSQL(new String(is, 0, i3));
                short s1 = (short) (RandomSource.next() ^ 0x3d48);
                int i4 = RandomSource.next();
                short s2 = (short) (~i4 & 0x5ad6 | ~0x5ad6 & i4);
                int[] is1 = new int[37];
                CharCursor cursor2 = new CharCursor("");
                int i5 = 0;
                while (cursor2.hasNext()) {
                    int i6 = cursor2.next();
                    CharCodec codec = CharCodec.forChar(i6);
                    int i7 = codec.toCode(i6);
                    // i8 starts at s1. The first carry loop adds the position and the second adds
                    // the character code, and the line below adds s2 with the (a & b) + (a | b)
                    // form. The output is code + s1 + position + s2.
                    int i8 = s1;
                    int i9 = i5;
                    while (i9 != 0) {
                        int i10 = i8 ^ i9;
                        i9 = (i9 & i8) << 1;
                        i8 = i10;
                    }
                    while (i7 != 0) {
                        int i10 = i8 ^ i7;
                        i7 = (i7 & i8) << 1;
                        i8 = i10;
                    }
                    is1[i5] = codec.fromCode((i8 & s2) + (i8 | s2));
                    i5 = (i5 | 1) + (i5 & 1);
                }
                _database.execSQL(new String(is1, 0, i5));
                int i6 = ConstantProvider.next();
                short s3 = (short) ((~i6 | 0x5b57) & (i6 | 0xffffa4a8));
                int[] is2 = new int[41];
                CharCursor cursor3 = new CharCursor("");
                int i7 = 0;
                while (cursor3.hasNext()) {
                    int i8 = cursor3.next();
                    CharCodec codec = CharCodec.forChar(i8);
                    // The subtracted amount is the position XOR-ed with s3, and the carry loop
                    // below increments i7 as the length counter.
                    is2[i7] = codec.fromCode(codec.toCode(i8) - (~i7 & s3 | ~s3 & i7));
                    int i9 = 1;
                    while (i9 != 0) {
                        int i10 = i7 ^ i9;
                        i9 = (i7 & i9) << 1;
                        i7 = i10;
                    }
                }
                _database.execSQL(new String(is2, 0, i7));
                int i8 = ConstantProvider.next();
                _database.execSQL(MethodNameResolver.resolveName("",
                        (short) ((~i8 | 0x3b7b) & (i8 | 0xffffc484))));
                // The callback list may be null, and the code checks for that before looping, so a
                // database with no registered callbacks skips notification instead of throwing.
                // The same guard appears in cases 4 and 5.
                List<RoomDatabase.Callback> callbacks = CgmCoreRoomDatabase_Impl.access$000(this.impl);
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(_database);
                    }
                }
                break;
            }
            // Runs no SQL. It only tells each registered callback that the database was created,
            // in list order.
            case 4: {
                SupportSQLiteDatabase _database = (SupportSQLiteDatabase) args[0];
                List<RoomDatabase.Callback> callbacks = CgmCoreRoomDatabase_Impl.access$100(this.impl);
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(_database);
                    }
                }
                break;
            }
            case 5: {
                SupportSQLiteDatabase _database = (SupportSQLiteDatabase) args[0];
                // The database is handed to access$202 before any statement runs. It is then
                // passed to access$300 after the statement and before the onOpen callbacks. This
                // order means the callbacks see the database after both calls.
                CgmCoreRoomDatabase_Impl.access$202(this.impl, _database);
                int i1 = RandomSource.next();
                _database.execSQL(StringDecoder.decodeFirst("",
                        (short) (~i1 & 0xad6 | ~0xad6 & i1)));
                CgmCoreRoomDatabase_Impl.access$300(this.impl, _database);
                List<RoomDatabase.Callback> callbacks = CgmCoreRoomDatabase_Impl.access$400(this.impl);
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(_database);
                    }
                }
                break;
            }
            // Takes the database argument and does nothing else; this remainder is a deliberate
            // no-op.
            case 6: {
                SupportSQLiteDatabase _database = (SupportSQLiteDatabase) args[0];
                break;
            }
            case 7: {
                SupportSQLiteDatabase _database = (SupportSQLiteDatabase) args[0];
                // DBUtil.dropFtsSyncTriggers removes the triggers Room keeps to sync FTS tables
                // with their content tables. It needs a database whose tables can be read and
                // written.
                DBUtil.dropFtsSyncTriggers(_database);
                break;
            }
            // Remainders with no case, including negative ones from a negative selector, do
            // nothing and return null.
            default:
                return null;
        }
        return null;
    }

    /**
     * Each override forwards a fixed selector. Which case runs depends on that selector's
     * remainder against the runtime divisor, so changing either the literal or the divisor source
     * changes the behaviour.
     */
    @Override
    public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        dispatch(221426, db);
    }

    @Override
    public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        dispatch(105443, db);
    }

    @Override
    public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        dispatch(379588, db);
    }

    @Override
    public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The literal 5 reaches case 5 only while the divisor's magnitude is greater than 5. A
        // divisor of 5 or less sends it elsewhere.
        dispatch(5, db);
    }

    @Override
    public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        dispatch(521934, db);
    }

    @Override
    public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        dispatch(84359, db);
    }

    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The initial capacity matches the 21 put calls below. If two decoded keys were equal, the
        // later put would replace the earlier column, and the expected table would have fewer
        // columns.
        HashMap<String, TableInfo.Column> map = new HashMap<>(21);
        int i = IntSourceF.next();
        String s = StringDecoder.decodeSecond("", (short) (~i & 0x4f34 | ~0x4f34 & i));
        int i1 = IntSourceF.next();
        int i2 = IntSourceF.next();
        String s1 = StringDecoder2.decodeSpan("", (short) (~i1 & 0x2fd7 | ~0x2fd7 & i1),
                (short) ((~i2 | 0xffffb4dc) & (i2 | 0x4b23)));
        // The arguments are name, type, notNull, primary key position, default value and creation
        // origin. A position of 0 means the column is not part of the primary key, and a null
        // default means no default value is expected.
        TableInfo.Column column = new TableInfo.Column(s, s1, false, 0, null, 1);
        int i3 = ConstantProvider.next();
        // The map key and the column's own name come from separate helper calls with separate
        // keys. A mismatch between them shows up only as a failed comparison.
        map.put(ReflectLoader.decodeLabel("", (short) (~i3 & ~0x7472 | 0x7472 & i3)), column);
        String s2 = ClassNameDecoder.decodeClassName("", (short) (IntSource.next() ^ 0x64d1),
                (short) (IntSource.next() ^ 0x7e90));
        int i4 = ValueSource.next();
        String s3 = ElfUtils.decodeFieldA("", (short) (~i4 & ~0x59aa | 0x59aa & i4));
        TableInfo.Column column1 = new TableInfo.Column(s2, s3, false, 0, null, 1);
        int i5 = IntSourceF.next();
        map.put(StringDecoder.decodeThird("", (short) ((~i5 | 0xfffffc94) & (i5 | 0x36b))),
                column1);
        int i6 = SeedRandom.next();
        int i7 = SeedRandom.next();
        String s4 = ElfUtils.decodeFieldB("",
                (short) ((~i6 | 0x35be) & (i6 | 0xffffca41)), (short) ((~i7 | 0x68b0) & (i7 | 0xffff974f)));
        String s5 = ErrorReporter.decodeOne("", (short) (IntSource.next() ^ 0x2817));
        TableInfo.Column column2 = new TableInfo.Column(s4, s5, false, 0, null, 1);
        short s6 = (short) (SeedTable.getSeed() ^ 0x3a6a);
        int i8 = SeedTable.getSeed();
        map.put(MethodNameResolver.resolvePair("", s6,
                (short) ((~i8 | 0xffffa00c) & (i8 | 0x5ff3))), column2);
        String s7 = ReflectLoader.decodeRange("", (short) (IntSource.next() ^ 0x4f1), (short) (IntSource.next() ^ 0x57fd));
        short s8 = (short) (RandomSource.next() ^ 0x3b82);
        int i9 = RandomSource.next();
        String s9 = ErrorReporter.decodeTwo("", s8, (short) ((~i9 | 0xffffa48e) & (i9 | 0x5b71)));
        TableInfo.Column column3 = new TableInfo.Column(s7, s9, false, 0, null, 1);
        int i10 = SeedTable.getSeed();
        map.put(CryptoUtils.decodeText("", (short) (~i10 & 0x3eed | ~0x3eed & i10)), column3);
        int i11 = CounterSource.next();
        int i12 = CounterSource.next();
        String s10 = ClassNameLookupB.lookupSpan("", (short) (~i11 & 0x1216 | ~0x1216 & i11),
                (short) ((~i12 | 0xffffe570) & (i12 | 0x1a8f)));
        String s11 = CodecUtils.decodeCode("", (short) (SeedTable.getSeed() ^ 0x384c));
        TableInfo.Column column4 = new TableInfo.Column(s10, s11, false, 0, null, 1);
        short s12 = (short) (CounterSource.next() ^ 0x212d);
        int i13 = CounterSource.next();
        map.put(ByteSource.decodePair("", s12, (short) (~i13 & 0x271b | ~0x271b & i13)), column4);
        int i14 = ConstantProvider.next();
        String s13 = ByteSourceB.decodeSingle("", (short) ((~i14 | 0x20ba) & (i14 | 0xffffdf45)));
        int i15 = RandomSource.next();
        String s14 = MethodNameResolver.resolveName("", (short) (~i15 & 0x6927 | ~0x6927 & i15));
        TableInfo.Column column5 = new TableInfo.Column(s13, s14, false, 0, null, 1);
        int i16 = ConstantProvider.next();
        map.put(StringDecoder.decodeFirst("", (short) ((~i16 | 0x675b) & (i16 | 0xffff98a4))), column5);
        int i17 = ConstantProvider.next();
        String s15 = StringDecoder.decodeSecond("", (short) ((~i17 | 0x5fc) & (i17 | 0xfffffa03)));
        int i18 = IntSource.next();
        String s16 = StringDecoder2.decodeSpan("", (short) (~i18 & 0x32fd | ~0x32fd & i18),
                (short) (IntSource.next() ^ 0x3338));
        TableInfo.Column column6 = new TableInfo.Column(s15, s16, false, 0, null, 1);
        int i19 = IntSource.next();
        map.put(ReflectLoader.decodeLabel("",
                (short) ((~i19 | 0xffff84b2) & (i19 | 0x7b4d))), column6);
        int i20 = IntSource.next();
        int i21 = IntSource.next();
        String s17 = ClassNameDecoder.decodeClassName("", (short) (~i20 & 0x691b | ~0x691b & i20),
                (short) (~i21 & 0x6ae8 | ~0x6ae8 & i21));
        int i22 = CounterSource.next();
        String s18 = ElfUtils.decodeFieldA("", (short) ((~i22 | 0xffffe221) & (i22 | 0x1dde)));
        TableInfo.Column column7 = new TableInfo.Column(s17, s18, false, 0, null, 1);
        int i23 = IntSource.next();
        map.put(StringDecoder.decodeThird("", (short) ((~i23 | 0xffffb317) & (i23 | 0x4ce8))), column7);
        String s19 = ElfUtils.decodeFieldB("", (short) (IntSource.next() ^ 0x7331),
                (short) (IntSource.next() ^ 0x37a5));
        int i24 = ValueSource.next();
        String s20 = ErrorReporter.decodeOne("", (short) ((~i24 | 0xd57) & (i24 | 0xfffff2a8)));
        TableInfo.Column column8 = new TableInfo.Column(s19, s20, false, 0, null, 1);
        int i25 = ValueSource.next();
        int i26 = ValueSource.next();
        map.put(MethodNameResolver.resolvePair("",
                (short) (~i25 & ~0x2f79 | 0x2f79 & i25), (short) (~i26 & ~0x1a63 | 0x1a63 & i26)), column8);
        int i27 = CounterSource.next();
        int i28 = CounterSource.next();
        String s21 = ReflectLoader.decodeRange("", (short) ((~i27 | 0xffffcee7) & (i27 | 0x3118)),
                (short) ((~i28 | 0xffff8907) & (i28 | 0x76f8)));
        int i29 = IntSource.next();
        int i30 = IntSource.next();
        String s22 = ErrorReporter.decodeTwo("", (short) (~i29 & 0x51cf | ~0x51cf & i29),
                (short) (~i30 & 0x44a5 | ~0x44a5 & i30));
        TableInfo.Column column9 = new TableInfo.Column(s21, s22, false, 0, null, 1);
        map.put(CryptoUtils.decodeText("",
                (short) (SeedTable.getSeed() ^ 0xf81)), column9);
        String s23 = ClassNameLookupB.lookupSpan("", (short) (SeedRandom.next() ^ 0xffffee28),
                (short) (SeedRandom.next() ^ 0xffffe64c));
        int i31 = RandomSource.next();
        String s24 = CodecUtils.decodeCode("", (short) ((~i31 | 0xffffc585) & (i31 | 0x3a7a)));
        TableInfo.Column column10 = new TableInfo.Column(s23, s24, false, 0, null, 1);
        short s25 = (short) (CounterSource.next() ^ 0x785d);
        int i32 = CounterSource.next();
        map.put(ByteSource.decodePair("", s25, (short) ((~i32 | 0xffffdd08) & (i32 | 0x22f7))), column10);
        String s26 = ByteSourceB.decodeSingle("", (short) (SeedTable.getSeed() ^ 0x4722));
        int i33 = ValueSource.next();
        String s27 = MethodNameResolver.resolveName("", (short) (~i33 & ~0x7179 | 0x7179 & i33));
        TableInfo.Column column11 = new TableInfo.Column(s26, s27, false, 0, null, 1);
        map.put(StringDecoder.decodeFirst("", (short) (IntSource.next() ^ 0x1104)), column11);
        String s28 = StringDecoder.decodeSecond("", (short) (CounterSource.next() ^ 0x3c6d));
        int i34 = CounterSource.next();
        String s29 = StringDecoder2.decodeSpan("", (short) ((~i34 | 0xffffc1d6) & (i34 | 0x3e29)),
                (short) (CounterSource.next() ^ 0x4619));
        // This column is the first in this table marked notNull, so a nullable column of the same
        // name in the database fails validation.
        TableInfo.Column column12 = new TableInfo.Column(s28, s29, true, 0, null, 1);
        int i35 = ValueSource.next();
        String s30 = ReflectLoader.decodeLabel("", (short) ((~i35 | 0x745b) & (i35 | 0xffff8ba4)));
        // s30 is kept as a variable because the same string is reused later as a column key in the
        // second, third and fourth tables and in the index and foreign key column lists. Changing
        // its key changes all of those places together.
        map.put(s30, column12);
        short s31 = (short) (RandomSource.next() ^ 0x4e4c);
        int i36 = RandomSource.next();
        String s32 = ClassNameDecoder.decodeClassName("", s31, (short) (~i36 & 0x17a4 | ~0x17a4 & i36));
        int i37 = IntSource.next();
        String s33 = ElfUtils.decodeFieldA("", (short) ((~i37 | 0xffffff29) & (i37 | 0xd6)));
        TableInfo.Column column13 = new TableInfo.Column(s32, s33, false, 0, null, 1);
        map.put(StringDecoder.decodeThird("", (short) (IntSourceF.next() ^ 0x4a45)), column13);
        short s34 = (short) (IntSourceF.next() ^ 0x40c0);
        int i38 = IntSourceF.next();
        String s35 = ElfUtils.decodeFieldB("", s34,
                (short) ((~i38 | 0xffffe8b1) & (i38 | 0x174e)));
        int i39 = IntSourceF.next();
        String s36 = ErrorReporter.decodeOne("", (short) (~i39 & 0x2b5b | ~0x2b5b & i39));
        TableInfo.Column column14 = new TableInfo.Column(s35, s36, false, 0, null, 1);
        int i40 = IntSource.next();
        int i41 = IntSource.next();
        map.put(MethodNameResolver.resolvePair("",
                (short) (~i40 & 0x51d2 | ~0x51d2 & i40), (short) ((~i41 | 0xffff8191) & (i41 | 0x7e6e))), column14);
        int i42 = IntSourceF.next();
        String s37 = ReflectLoader.decodeRange("", (short) (~i42 & 0x2041 | ~0x2041 & i42),
                (short) (IntSourceF.next() ^ 0x2a1e));
        short s38 = (short) (RandomSource.next() ^ 0x5722);
        int i43 = RandomSource.next();
        String s39 = ErrorReporter.decodeTwo("", s38, (short) (~i43 & 0x6ed7 | ~0x6ed7 & i43));
        TableInfo.Column column15 = new TableInfo.Column(s37, s39, true, 0, null, 1);
        int i44 = ConstantProvider.next();
        map.put(CryptoUtils.decodeText("", (short) ((~i44 | 0x865) & (i44 | 0xfffff79a))),
                column15);
        int i45 = ValueSource.next();
        int i46 = ValueSource.next();
        String s40 = ClassNameLookupB.lookupSpan("",
                (short) (~i45 & ~0x2d5d | 0x2d5d & i45), (short) ((~i46 | 0x2e2c) & (i46 | 0xffffd1d3)));
        String s41 = CodecUtils.decodeCode("", (short) (ValueSource.next() ^ 0xffff92bd));
        TableInfo.Column column16 = new TableInfo.Column(s40, s41, true, 0, null, 1);
        map.put(ByteSource.decodePair("", (short) (CounterSource.next() ^ 0x71d3),
                (short) (CounterSource.next() ^ 0x2405)), column16);
        String s42 = ByteSourceB.decodeSingle("", (short) (IntSourceF.next() ^ 0x31a8));
        int i47 = IntSource.next();
        String s43 = MethodNameResolver.resolveName("", (short) (~i47 & 0x5434 | ~0x5434 & i47));
        TableInfo.Column column17 = new TableInfo.Column(s42, s43, true, 0, null, 1);
        int i48 = SeedRandom.next();
        map.put(StringDecoder.decodeFirst("", (short) (~i48 & ~0x1350 | 0x1350 & i48)), column17);
        String s44 = StringDecoder.decodeSecond("",
                (short) (IntSourceF.next() ^ 0x680c));
        short s45 = (short) (ConstantProvider.next() ^ 0xffff89fa);
        int i49 = ConstantProvider.next();
        String s46 = StringDecoder2.decodeSpan("", s45, (short) (~i49 & ~0x7398 | 0x7398 & i49));
        TableInfo.Column column18 = new TableInfo.Column(s44, s46, true, 0, null, 1);
        map.put(ReflectLoader.decodeLabel("",
                (short) (ValueSource.next() ^ 0xffff9293)), column18);
        int i50 = RandomSource.next();
        String s47 = ClassNameDecoder.decodeClassName("", (short) ((~i50 | 0xffffc127) & (i50 | 0x3ed8)),
                (short) (RandomSource.next() ^ 0x23cf));
        String s48 = ElfUtils.decodeFieldA("", (short) (SeedTable.getSeed() ^ 0x1d9e));
        TableInfo.Column column19 = new TableInfo.Column(s47, s48, false, 0, null, 1);
        int i51 = IntSource.next();
        map.put(StringDecoder.decodeThird("", (short) ((~i51 | 0xffffbae9) & (i51 | 0x4516))), column19);
        String s49 = ElfUtils.decodeFieldB("", (short) (IntSourceF.next() ^ 0x1917),
                (short) (IntSourceF.next() ^ 0x345c));
        int i52 = RandomSource.next();
        String s50 = ErrorReporter.decodeOne("", (short) (~i52 & 0x599d | ~0x599d & i52));
        // The only column here with primary key position 1, and it is notNull. Each later table
        // also puts a column under the same key s52 with position 1, so every table expects the
        // entry under key s52 to be its primary key column.
        TableInfo.Column column20 = new TableInfo.Column(s49, s50, true, 1, null, 1);
        short s51 = (short) (ValueSource.next() ^ 0xffffcae1);
        int i53 = ValueSource.next();
        String s52 = MethodNameResolver.resolvePair("", s51, (short) (~i53 & ~0x75e4 | 0x75e4 & i53));
        map.put(s52, column20);
        HashSet<TableInfo.ForeignKey> set = new HashSet<>(0);
        HashSet<TableInfo.Index> set1 = new HashSet<>(1);
        // Index columns and sort orders are parallel lists: the order entry at each position
        // applies to the column at that position. s53 is reused as the order entry in every index
        // in this method.
        List list = Arrays.asList(new String[]{s30});
        String[] ss = new String[1];
        int i54 = CounterSource.next();
        int i55 = CounterSource.next();
        String s53 = ReflectLoader.decodeRange("", (short) ((~i54 | 0xffffb448) & (i54 | 0x4bb7)),
                (short) (~i55 & 0x6679 | ~0x6679 & i55));
        ss[0] = s53;
        List list1 = Arrays.asList(ss);
        int i56 = ValueSource.next();
        int i57 = ValueSource.next();
        String s54 = ErrorReporter.decodeTwo("", (short) (~i56 & ~0x2fae | 0x2fae & i56),
                (short) (~i57 & ~0x2dd5 | 0x2dd5 & i57));
        // The first table's only index is unique, on the s30 column. A non-unique index with the
        // same name and columns still fails equality.
        set1.add(new TableInfo.Index(s54, true, list, list1));
        int i58 = SeedRandom.next();
        String s55 = CryptoUtils.decodeText("", (short) (~i58 & ~0x6f5b | 0x6f5b & i58));
        TableInfo info = new TableInfo(s55, map, set, set1);
        // The expected and actual descriptions are read under the same table name s55. A missing
        // table is read back without the expected columns, so the comparison fails instead of
        // throwing.
        TableInfo info1 = TableInfo.read(db, s55);
        boolean equals = info.equals(info1);
        int i59 = CounterSource.next();
        int i60 = CounterSource.next();
        // s56 is produced once and then placed between the expected and actual descriptions in all
        // six failure messages. Its key is computed before the first check, whether or not a
        // mismatch occurs.
        String s56 = ClassNameLookupB.lookupSpan("", (short) ((~i59 | 0xffff889a) & (i59 | 0x7765)),
                (short) (~i60 & 0x10d4 | ~0x10d4 & i60));
        if (!equals) {
            // The message is a prefix, then the expected TableInfo, then s56, then the TableInfo
            // read from the database, each added through string concatenation of its toString.
            String s57 = CodecUtils.decodeCode("",
                    (short) (CounterSource.next() ^ 0x4737)) + info + s56 + info1;
            return new RoomOpenHelper.ValidationResult(false, s57);
        }
        // The second table is built the same way, with capacity 7 for its seven columns, one
        // foreign key and one index.
        HashMap<String, TableInfo.Column> map1 = new HashMap<>(7);
        short s57 = (short) (CounterSource.next() ^ 0x7435);
        int i61 = CounterSource.next();
        String s58 = ByteSource.decodePair("", s57, (short) (~i61 & 0x4233 | ~0x4233 & i61));
        int i62 = ConstantProvider.next();
        String s59 = ByteSourceB.decodeSingle("",
                (short) ((~i62 | 0x7661) & (i62 | 0xffff899e)));
        TableInfo.Column column21 = new TableInfo.Column(s58, s59, true, 0, null, 1);
        map1.put(MethodNameResolver.resolveName("", (short) (ConstantProvider.next() ^ 0xffffb68d)), column21);
        String s60 = StringDecoder.decodeFirst("", (short) (SeedTable.getSeed() ^ 0x4bd1));
        int i63 = IntSource.next();
        String s61 = StringDecoder.decodeSecond("", (short) ((~i63 | 0xffffe7cc) & (i63 | 0x1833)));
        TableInfo.Column column22 = new TableInfo.Column(s60, s61, true, 0, null, 1);
        int i64 = ValueSource.next();
        int i65 = ValueSource.next();
        map1.put(StringDecoder2.decodeSpan("",
                (short) ((~i64 | 0x6261) & (i64 | 0xffff9d9e)), (short) ((~i65 | 0x7704) & (i65 | 0xffff88fb))),
                column22);
        int i66 = CounterSource.next();
        String s62 = ReflectLoader.decodeLabel("",
                (short) ((~i66 | 0xffff83f6) & (i66 | 0x7c09)));
        int i67 = IntSourceF.next();
        String s63 = ClassNameDecoder.decodeClassName("", (short) ((~i67 | 0xffffe557) & (i67 | 0x1aa8)),
                (short) (IntSourceF.next() ^ 0x1bfc));
        TableInfo.Column column23 = new TableInfo.Column(s62, s63, true, 0, null, 1);
        int i68 = RandomSource.next();
        map1.put(ElfUtils.decodeFieldA("",
                (short) (~i68 & 0x6841 | ~0x6841 & i68)), column23);
        int i69 = RandomSource.next();
        String s64 = StringDecoder.decodeThird("", (short) (~i69 & 0x793 | ~0x793 & i69));
        int i70 = ValueSource.next();
        int i71 = ValueSource.next();
        String s65 = ElfUtils.decodeFieldB("", (short) (~i70 & ~0x3f22 | 0x3f22 & i70),
                (short) ((~i71 | 0x4b25) & (i71 | 0xffffb4da)));
        TableInfo.Column column24 = new TableInfo.Column(s64, s65, false, 0, null, 1);
        int i72 = SeedTable.getSeed();
        String s66;
        // The chained assignment keeps the same string in both s66 and s67. s66 is used as the key
        // here, and s67 is reused as a column key in the sixth table.
        String s67 = s66 = ErrorReporter.decodeOne("", (short) ((~i72 | 0xfffff302) & (i72 | 0xcfd)));
        map1.put(s66, column24);
        short s68 = (short) (ValueSource.next() ^ 0xffffa2d8);
        int i73 = ValueSource.next();
        String s69 = MethodNameResolver.resolvePair("", s68, (short) ((~i73 | 0x4035) & (i73 | 0xffffbfca)));
        short s70 = (short) (SeedTable.getSeed() ^ 0x7717);
        int i74 = SeedTable.getSeed();
        String s71 = ReflectLoader.decodeRange("", s70, (short) (~i74 & 0x373a | ~0x373a & i74));
        // This column is stored under the shared key s30, though its name and type come from fresh
        // calls.
        map1.put(s30, new TableInfo.Column(s69, s71, true, 0, null, 1));
        int i75 = IntSourceF.next();
        String s72 = ErrorReporter.decodeTwo("",
                (short) ((~i75 | 0xffffe18f) & (i75 | 0x1e70)), (short) (IntSourceF.next() ^ 0xf74));
        int i76 = IntSourceF.next();
        String s73 = CryptoUtils.decodeText("", (short) (~i76 & 0x48ba | ~0x48ba & i76));
        TableInfo.Column column25 = new TableInfo.Column(s72, s73, false, 0, null, 1);
        int i77 = RandomSource.next();
        int i78 = RandomSource.next();
        map1.put(ClassNameLookupB.lookupSpan("", (short) (~i77 & 0x778 | ~0x778 & i77),
                (short) (~i78 & 0x7788 | ~0x7788 & i78)), column25);
        int i79 = IntSourceF.next();
        String s74 = CodecUtils.decodeCode("", (short) (~i79 & 0x7320 | ~0x7320 & i79));
        int i80 = SeedRandom.next();
        int i81 = SeedRandom.next();
        String s75 = ByteSource.decodePair("", (short) (~i80 & ~0x4ccf | 0x4ccf & i80),
                (short) (~i81 & ~0x7f89 | 0x7f89 & i81));
        map1.put(s52, new TableInfo.Column(s74, s75, true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> set2 = new HashSet<>(1);
        String s76 = ByteSourceB.decodeSingle("",
                (short) (ConstantProvider.next() ^ 0xfffff1c5));
        int i82 = RandomSource.next();
        String s77 = MethodNameResolver.resolveName("", (short) (~i82 & 0x7a31 | ~0x7a31 & i82));
        int i83 = ConstantProvider.next();
        String s78 = StringDecoder.decodeFirst("", (short) (~i83 & ~0x1a2c | 0x1a2c & i83));
        List list2 = Arrays.asList(new String[]{s30});
        List list3 = Arrays.asList(new String[]{s30});
        // The foreign key's arguments are the referenced table, the on-delete action, the
        // on-update action, the local columns and the referenced columns. Both column lists
        // contain only s30, so the local column and the column it points to use the same key
        // string.
        set2.add(new TableInfo.ForeignKey(s76, s77, s78, list2, list3));
        HashSet<TableInfo.Index> set3 = new HashSet<>(1);
        List list4 = Arrays.asList(new String[]{s30});
        List list5 = Arrays.asList(new String[]{s53});
        int i84 = RandomSource.next();
        String s79 = StringDecoder.decodeSecond("", (short) ((i84 | 0x1416) & (~i84 | 0xffffebe9)));
        // This index is non-unique and covers the s30 column in the s53 order.
        set3.add(new TableInfo.Index(s79, false, list4, list5));
        int i85 = IntSourceF.next();
        int i86 = IntSourceF.next();
        String s80 = StringDecoder2.decodeSpan("", (short) ((~i85 | 0xffffd8c6) & (i85 | 0x2739)),
                (short) (~i86 & 0x2410 | ~0x2410 & i86));
        // The name used for the expected TableInfo is also passed to read, so both sides always
        // describe the same table name.
        TableInfo info2 = new TableInfo(s80, map1, set2, set3);
        TableInfo info3 = TableInfo.read(db, s80);
        if (!info2.equals(info3)) {
            String s81 = ReflectLoader.decodeLabel("",
                    (short) (CounterSource.next() ^ 0x6b9e)) + info2 + s56 + info3;
            return new RoomOpenHelper.ValidationResult(false, s81);
        }
        HashMap<String, TableInfo.Column> map2 = new HashMap<>(18);
        String s81 = ClassNameDecoder.decodeClassName("", (short) (RandomSource.next() ^ 0x5c35),
                (short) (RandomSource.next() ^ 0x17c8));
        String s82 = ElfUtils.decodeFieldA("", (short) (CounterSource.next() ^ 0x4fa7));
        // The third table starts with the shared s30 key. Its 18 columns match the capacity, and
        // it has no foreign keys and two indexes.
        map2.put(s30, new TableInfo.Column(s81, s82, true, 0, null, 1));
        String s83 = StringDecoder.decodeThird("", (short) (IntSourceF.next() ^ 0x3d1b));
        int i87 = CounterSource.next();
        String s84 = ElfUtils.decodeFieldB("", (short) (~i87 & 0x65f2 | ~0x65f2 & i87),
                (short) (CounterSource.next() ^ 0x79b8));
        TableInfo.Column column26 = new TableInfo.Column(s83, s84, true, 0, null, 1);
        String s85 = ErrorReporter.decodeOne("", (short) (ConstantProvider.next() ^ 0xffffaa20));
        map2.put(s85, column26);
        short s86 = (short) (ValueSource.next() ^ 0xffffe54a);
        int i88 = ValueSource.next();
        String s87 = MethodNameResolver.resolvePair("", s86, (short) ((~i88 | 0x26c7) & (i88 | 0xffffd938)));
        int i89 = SeedRandom.next();
        String s88 = ReflectLoader.decodeRange("", (short) (~i89 & ~0x1a97 | 0x1a97 & i89),
                (short) (SeedRandom.next() ^ 0xffffba3e));
        TableInfo.Column column27 = new TableInfo.Column(s87, s88, true, 0, null, 1);
        short s89 = (short) (SeedTable.getSeed() ^ 0x5dad);
        int i90 = SeedTable.getSeed();
        map2.put(ErrorReporter.decodeTwo("",
                s89, (short) ((~i90 | 0xffff9180) & (i90 | 0x6e7f))), column27);
        int i91 = IntSource.next();
        String s90 = CryptoUtils.decodeText("", (short) (~i91 & 0x41a7 | ~0x41a7 & i91));
        int i92 = SeedRandom.next();
        int i93 = SeedRandom.next();
        String s91 = ClassNameLookupB.lookupSpan("", (short) (~i92 & ~0x609e | 0x609e & i92),
                (short) ((~i93 | 0x132c) & (i93 | 0xffffecd3)));
        TableInfo.Column column28 = new TableInfo.Column(s90, s91, true, 0, null, 1);
        int i94 = ConstantProvider.next();
        map2.put(CodecUtils.decodeCode("", (short) ((~i94 | 0x4218) & (i94 | 0xffffbde7))), column28);
        short s92 = (short) (SeedTable.getSeed() ^ 0x706c);
        int i95 = SeedTable.getSeed();
        String s93 = ByteSource.decodePair("", s92, (short) (~i95 & 0x7a72 | ~0x7a72 & i95));
        int i96 = ValueSource.next();
        String s94 = ByteSourceB.decodeSingle("", (short) (~i96 & ~0x751c | 0x751c & i96));
        TableInfo.Column column29 = new TableInfo.Column(s93, s94, true, 0, null, 1);
        int i97 = IntSource.next();
        map2.put(MethodNameResolver.resolveName("",
                (short) ((~i97 | 0xffff8b55) & (i97 | 0x74aa))), column29);
        String s95 = StringDecoder.decodeFirst("", (short) (IntSource.next() ^ 0x73cd));
        String s96 = StringDecoder.decodeSecond("", (short) (ValueSource.next() ^ 0xffffd806));
        TableInfo.Column column30 = new TableInfo.Column(s95, s96, false, 0, null, 1);
        int i98 = RandomSource.next();
        int i99 = RandomSource.next();
        String s97 = StringDecoder2.decodeSpan("", (short) ((~i98 | 0xffffd7c9) & (i98 | 0x2836)),
                (short) ((~i99 | 0xfffff37c) & (i99 | 0xc83)));
        map2.put(s97, column30);
        int i100 = IntSourceF.next();
        String s98 = ReflectLoader.decodeLabel("",
                (short) (~i100 & 0x426d | ~0x426d & i100));
        String s99 = ClassNameDecoder.decodeClassName("", (short) (ValueSource.next() ^ 0xffffe8ec),
                (short) (ValueSource.next() ^ 0xffffbdfd));
        TableInfo.Column column31 = new TableInfo.Column(s98, s99, false, 0, null, 1);
        int i101 = ValueSource.next();
        map2.put(ElfUtils.decodeFieldA("", (short) ((~i101 | 0x1dd5) & (i101 | 0xffffe22a))), column31);
        String s100 = StringDecoder.decodeThird("",
                (short) (SeedTable.getSeed() ^ 0x6aad));
        int i102 = IntSourceF.next();
        int i103 = IntSourceF.next();
        String s101 = ElfUtils.decodeFieldB("", (short) ((~i102 | 0xffffeb36) & (i102 | 0x14c9)),
                (short) ((~i103 | 0xfffff048) & (i103 | 0xfb7)));
        TableInfo.Column column32 = new TableInfo.Column(s100, s101, false, 0, null, 1);
        int i104 = ConstantProvider.next();
        map2.put(ErrorReporter.decodeOne("",
                (short) ((~i104 | 0x4bce) & (i104 | 0xffffb431))), column32);
        int i105 = IntSourceF.next();
        String s102 = MethodNameResolver.resolvePair("", (short) ((~i105 | 0xffffbf14) & (i105 | 0x40eb)),
                (short) (IntSourceF.next() ^ 0x6ac0));
        String s103 = ReflectLoader.decodeRange("", (short) (CounterSource.next() ^ 0x399f), (short) (CounterSource.next() ^ 0x39bf));
        TableInfo.Column column33 = new TableInfo.Column(s102, s103, false, 0, null, 1);
        short s104 = (short) (SeedTable.getSeed() ^ 0x49ce);
        int i106 = SeedTable.getSeed();
        map2.put(ErrorReporter.decodeTwo("", s104, (short) ((~i106 | 0xfffffac7) & (i106 | 0x538))), column33);
        int i107 = IntSourceF.next();
        String s105 = CryptoUtils.decodeText("",
                (short) ((~i107 | 0xffffe309) & (i107 | 0x1cf6)));
        int i108 = IntSource.next();
        int i109 = IntSource.next();
        String s106 = ClassNameLookupB.lookupSpan("", (short) (~i108 & 0x3e60 | ~0x3e60 & i108),
                (short) (~i109 & 0x3158 | ~0x3158 & i109));
        TableInfo.Column column34 = new TableInfo.Column(s105, s106, false, 0, null, 1);
        map2.put(CodecUtils.decodeCode("", (short) (SeedRandom.next() ^ 0xffffaa78)), column34);
        String s107 = ByteSource.decodePair("",
                (short) (SeedTable.getSeed() ^ 0x1aae), (short) (SeedTable.getSeed() ^ 0x1d51));
        int i110 = SeedTable.getSeed();
        String s108 = ByteSourceB.decodeSingle("", (short) ((~i110 | 0xffffc44c) & (i110 | 0x3bb3)));
        TableInfo.Column column35 = new TableInfo.Column(s107, s108, true, 0, null, 1);
        int i111 = SeedTable.getSeed();
        map2.put(MethodNameResolver.resolveName("", (short) (~i111 & 0x357 | ~0x357 & i111)), column35);
        int i112 = IntSource.next();
        String s109 = StringDecoder.decodeFirst("",
                (short) (~i112 & 0x2c2f | ~0x2c2f & i112));
        String s110 = StringDecoder.decodeSecond("", (short) (SeedRandom.next() ^ 0xffffb174));
        TableInfo.Column column36 = new TableInfo.Column(s109, s110, true, 0, null, 1);
        short s111 = (short) (IntSource.next() ^ 0x5af2);
        int i113 = IntSource.next();
        map2.put(StringDecoder2.decodeSpan("", s111, (short) ((i113 | 0x5ed5) & (~i113 | 0xffffa12a))), column36);
        int i114 = RandomSource.next();
        String s112 = ReflectLoader.decodeLabel("",
                (short) (~i114 & 0x55e7 | ~0x55e7 & i114));
        short s113 = (short) (IntSource.next() ^ 0x6950);
        int i115 = IntSource.next();
        String s114 = ClassNameDecoder.decodeClassName("", s113, (short) (~i115 & 0x5db1 | ~0x5db1 & i115));
        TableInfo.Column column37 = new TableInfo.Column(s112, s114, false, 0, null, 1);
        int i116 = ValueSource.next();
        map2.put(ElfUtils.decodeFieldA("", (short) ((~i116 | 0x2081) & (i116 | 0xffffdf7e))), column37);
        int i117 = RandomSource.next();
        String s115 = StringDecoder.decodeThird("", (short) (~i117 & 0x20ba | ~0x20ba & i117));
        short s116 = (short) (CounterSource.next() ^ 0x41f8);
        int i118 = CounterSource.next();
        String s117 = ElfUtils.decodeFieldB("", s116, (short) ((~i118 | 0xffff8aa9) & (i118 | 0x7556)));
        TableInfo.Column column38 = new TableInfo.Column(s115, s117, false, 0, null, 1);
        int i119 = IntSource.next();
        map2.put(ErrorReporter.decodeOne("", (short) (~i119 & 0xbb2 | ~0xbb2 & i119)), column38);
        int i120 = ValueSource.next();
        int i121 = ValueSource.next();
        String s118 = MethodNameResolver.resolvePair("", (short) (~i120 & ~0x3eff | 0x3eff & i120),
                (short) (~i121 & ~0x4f9e | 0x4f9e & i121));
        short s119 = (short) (CounterSource.next() ^ 0x1bc9);
        int i122 = CounterSource.next();
        String s120 = ReflectLoader.decodeRange("", s119, (short) (~i122 & 0x4bda | ~0x4bda & i122));
        TableInfo.Column column39 = new TableInfo.Column(s118, s120, false, 0, null, 1);
        int i123 = SeedTable.getSeed();
        int i124 = SeedTable.getSeed();
        map2.put(ErrorReporter.decodeTwo("", (short) (~i123 & 0x5361 | ~0x5361 & i123),
                (short) (~i124 & 0x1fad | ~0x1fad & i124)), column39);
        int i125 = RandomSource.next();
        String s121 = CryptoUtils.decodeText("", (short) ((~i125 | 0xfffffc18) & (i125 | 0x3e7)));
        int i126 = SeedTable.getSeed();
        String s122 = ClassNameLookupB.lookupSpan("", (short) ((~i126 | 0xffff9dff) & (i126 | 0x6200)),
                (short) (SeedTable.getSeed() ^ 0x1b9d));
        TableInfo.Column column40 = new TableInfo.Column(s121, s122, false, 0, null, 1);
        map2.put(CodecUtils.decodeCode("",
                (short) (ConstantProvider.next() ^ 0xffff8b6c)), column40);
        short s123 = (short) (CounterSource.next() ^ 0x260d);
        int i127 = CounterSource.next();
        String s124 = ByteSource.decodePair("", s123,
                (short) (~i127 & 0x1ab1 | ~0x1ab1 & i127));
        int i128 = ConstantProvider.next();
        String s125 = ByteSourceB.decodeSingle("", (short) (~i128 & ~0x1daf | 0x1daf & i128));
        TableInfo.Column column41 = new TableInfo.Column(s124, s125, true, 0, null, 1);
        int i129 = ConstantProvider.next();
        String s126 = MethodNameResolver.resolveName("", (short) ((~i129 | 0x55ad) & (i129 | 0xffffaa52)));
        map2.put(s126, column41);
        String s127 = StringDecoder.decodeFirst("", (short) (SeedRandom.next() ^ 0xffffeb35));
        int i130 = ValueSource.next();
        // s126 is stored because it is reused as the first column of the composite index below.
        String s128 = StringDecoder.decodeSecond("",
                (short) (~i130 & ~0x25d | 0x25d & i130));
        map2.put(s52, new TableInfo.Column(s127, s128, true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> set4 = new HashSet<>(0);
        HashSet<TableInfo.Index> set5 = new HashSet<>(2);
        List list6 = Arrays.asList(new String[]{s85});
        List list7 = Arrays.asList(new String[]{s53});
        int i131 = CounterSource.next();
        String s129 = StringDecoder2.decodeSpan("",
                (short) ((i131 | 0x62eb) & (~i131 | 0xffff9d14)), (short) (CounterSource.next() ^ 0x7f97));
        set5.add(new TableInfo.Index(s129, false, list6, list7));
        // A two-column index on [s126, s85]. It needs two order entries, one per column, so s53
        // appears twice. A list of different length would not compare equal to a correctly read
        // index.
        List list8 = Arrays.asList(new String[]{s126, s85});
        List list9 = Arrays.asList(new String[]{s53, s53});
        int i132 = SeedRandom.next();
        String s130 = ReflectLoader.decodeLabel("",
                (short) ((~i132 | 0xc15) & (i132 | 0xfffff3ea)));
        set5.add(new TableInfo.Index(s130, false, list8, list9));
        String s131 = ClassNameDecoder.decodeClassName("", (short) (SeedRandom.next() ^ 0xffffee64),
                (short) (SeedRandom.next() ^ 0xffffa90e));
        TableInfo info4 = new TableInfo(s131, map2, set4, set5);
        TableInfo info5 = TableInfo.read(db, s131);
        if (!info4.equals(info5)) {
            String s132 = ElfUtils.decodeFieldA("",
                    (short) (ConstantProvider.next() ^ 0xffffae1d)) + info4 + s56 + info5;
            return new RoomOpenHelper.ValidationResult(false, s132);
        }
        // The fourth table has 13 columns, one foreign key and two indexes.
        HashMap<String, TableInfo.Column> map3 = new HashMap<>(13);
        int i133 = ConstantProvider.next();
        String s132 = StringDecoder.decodeThird("", (short) ((~i133 | 0x476) & (i133 | 0xfffffb89)));
        int i134 = ConstantProvider.next();
        int i135 = ConstantProvider.next();
        String s133 = ElfUtils.decodeFieldB("", (short) (~i134 & ~0x7b9 | 0x7b9 & i134),
                (short) (~i135 & ~0x6866 | 0x6866 & i135));
        TableInfo.Column column42 = new TableInfo.Column(s132, s133, true, 0, null, 1);
        int i136 = SeedTable.getSeed();
        String s134 = ErrorReporter.decodeOne("",
                (short) (~i136 & 0x6cc6 | ~0x6cc6 & i136));
        map3.put(s134, column42);
        int i137 = ValueSource.next();
        int i138 = ValueSource.next();
        String s135 = MethodNameResolver.resolvePair("", (short) (~i137 & ~0x504 | 0x504 & i137),
                (short) (~i138 & ~0x45dc | 0x45dc & i138));
        short s136 = (short) (RandomSource.next() ^ 0x3e7);
        int i139 = RandomSource.next();
        String s137 = ReflectLoader.decodeRange("", s136, (short) ((~i139 | 0xffffc973) & (i139 | 0x368c)));
        map3.put(s30, new TableInfo.Column(s135, s137, true, 0, null, 1));
        int i140 = RandomSource.next();
        int i141 = RandomSource.next();
        String s138 = ErrorReporter.decodeTwo("", (short) ((~i140 | 0xffffa466) & (i140 | 0x5b99)),
                (short) ((~i141 | 0xffffb733) & (i141 | 0x48cc)));
        String s139 = CryptoUtils.decodeText("", (short) (SeedTable.getSeed() ^ 0x64a2));
        TableInfo.Column column43 = new TableInfo.Column(s138, s139, true, 0, null, 1);
        int i142 = ConstantProvider.next();
        String s140 = ClassNameLookupB.lookupSpan("", (short) (~i142 & ~0x3a26 | 0x3a26 & i142),
                (short) (ConstantProvider.next() ^ 0xfffffb11));
        map3.put(s140, column43);
        int i143 = SeedTable.getSeed();
        String s141 = CodecUtils.decodeCode("", (short) ((~i143 | 0xffffa780) & (i143 | 0x587f)));
        int i144 = SeedRandom.next();
        int i145 = SeedRandom.next();
        String s142 = ByteSource.decodePair("", (short) ((~i144 | 0x628a) & (i144 | 0xffff9d75)),
                (short) ((~i145 | 0x3db3) & (i145 | 0xffffc24c)));
        TableInfo.Column column44 = new TableInfo.Column(s141, s142, true, 0, null, 1);
        int i146 = SeedTable.getSeed();
        map3.put(ByteSourceB.decodeSingle("",
                (short) ((~i146 | 0xffff88ac) & (i146 | 0x7753))), column44);
        String s143 = MethodNameResolver.resolveName("", (short) (ConstantProvider.next() ^ 0xfffff944));
        String s144 = StringDecoder.decodeFirst("", (short) (IntSource.next() ^ 0x208a));
        TableInfo.Column column45 = new TableInfo.Column(s143, s144, false, 0, null, 1);
        int i147 = SeedTable.getSeed();
        map3.put(StringDecoder.decodeSecond("", (short) (~i147 & 0x6156 | ~0x6156 & i147)), column45);
        int i148 = RandomSource.next();
        String s145 = StringDecoder2.decodeSpan("", (short) (~i148 & 0x4754 | ~0x4754 & i148),
                (short) (RandomSource.next() ^ 0x7256));
        int i149 = ValueSource.next();
        String s146 = ReflectLoader.decodeLabel("", (short) ((~i149 | 0x7b98) & (i149 | 0xffff8467)));
        TableInfo.Column column46 = new TableInfo.Column(s145, s146, false, 0, null, 1);
        short s147 = (short) (ConstantProvider.next() ^ 0xffffa041);
        int i150 = ConstantProvider.next();
        map3.put(ClassNameDecoder.decodeClassName("", s147, (short) (~i150 & ~0x7a3f | 0x7a3f & i150)), column46);
        String s148 = ElfUtils.decodeFieldA("", (short) (ValueSource.next() ^ 0xffffbaa0));
        int i151 = IntSourceF.next();
        String s149 = StringDecoder.decodeThird("", (short) ((~i151 | 0xfffff8af) & (i151 | 0x750)));
        TableInfo.Column column47 = new TableInfo.Column(s148, s149, true, 0, null, 1);
        int i152 = RandomSource.next();
        map3.put(ElfUtils.decodeFieldB("", (short) ((~i152 | 0xffff98a5) & (i152 | 0x675a)),
                (short) (RandomSource.next() ^ 0x4bf3)), column47);
        int i153 = IntSource.next();
        String s150 = ErrorReporter.decodeOne("", (short) (~i153 & 0x163 | ~0x163 & i153));
        String s151 = MethodNameResolver.resolvePair("", (short) (ValueSource.next() ^ 0xffffc96a),
                (short) (ValueSource.next() ^ 0xffffdba3));
        TableInfo.Column column48 = new TableInfo.Column(s150, s151, false, 0, null, 1);
        int i154 = ValueSource.next();
        int i155 = ValueSource.next();
        map3.put(ReflectLoader.decodeRange("",
                (short) ((~i154 | 0x7bc9) & (i154 | 0xffff8436)), (short) (~i155 & ~0x2c9e | 0x2c9e & i155)), column48);
        int i156 = RandomSource.next();
        int i157 = RandomSource.next();
        String s152 = ErrorReporter.decodeTwo("", (short) ((~i156 | 0xffffe5f2) & (i156 | 0x1a0d)),
                (short) (~i157 & 0x6f18 | ~0x6f18 & i157));
        int i158 = RandomSource.next();
        String s153 = CryptoUtils.decodeText("", (short) ((~i158 | 0xffffd489) & (i158 | 0x2b76)));
        // s97 first appeared as a column key in the third table. It is reused here as a key and
        // again in the composite unique index.
        map3.put(s97, new TableInfo.Column(s152, s153, true, 0, null, 1));
        int i159 = IntSource.next();
        int i160 = IntSource.next();
        String s154 = ClassNameLookupB.lookupSpan("", (short) (~i159 & 0x3db5 | ~0x3db5 & i159),
                (short) ((~i160 | 0xffffb465) & (i160 | 0x4b9a)));
        String s155 = CodecUtils.decodeCode("", (short) (RandomSource.next() ^ 0x791b));
        TableInfo.Column column49 = new TableInfo.Column(s154, s155, true, 0, null, 1);
        int i161 = ValueSource.next();
        int i162 = ValueSource.next();
        map3.put(ByteSource.decodePair("", (short) ((~i161 | 0x33bb) & (i161 | 0xffffcc44)),
                (short) ((~i162 | 0x5eb5) & (i162 | 0xffffa14a))), column49);
        String s156 = ByteSourceB.decodeSingle("", (short) (ConstantProvider.next() ^ 0xffffd13c));
        int i163 = SeedRandom.next();
        String s157 = MethodNameResolver.resolveName("", (short) ((~i163 | 0x14d6) & (i163 | 0xffffeb29)));
        TableInfo.Column column50 = new TableInfo.Column(s156, s157, true, 0, null, 1);
        int i164 = ValueSource.next();
        map3.put(StringDecoder.decodeFirst("", (short) ((~i164 | 0xa32) & (i164 | 0xfffff5cd))), column50);
        int i165 = CounterSource.next();
        String s158 = StringDecoder.decodeSecond("",
                (short) (~i165 & 0x6f83 | ~0x6f83 & i165));
        int i166 = IntSource.next();
        String s159 = StringDecoder2.decodeSpan("", (short) ((~i166 | 0xfffff548) & (i166 | 0xab7)),
                (short) (IntSource.next() ^ 0x40b8));
        TableInfo.Column column51 = new TableInfo.Column(s158, s159, true, 0, null, 1);
        int i167 = ConstantProvider.next();
        map3.put(ReflectLoader.decodeLabel("", (short) ((~i167 | 0x6906) & (i167 | 0xffff96f9))),
                column51);
        int i168 = SeedRandom.next();
        String s160 = ClassNameDecoder.decodeClassName("", (short) ((~i168 | 0xa28) & (i168 | 0xfffff5d7)),
                (short) (SeedRandom.next() ^ 0xffffa610));
        int i169 = CounterSource.next();
        String s161 = ElfUtils.decodeFieldA("", (short) (~i169 & 0x6d01 | ~0x6d01 & i169));
        map3.put(s52, new TableInfo.Column(s160, s161, true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> set6 = new HashSet<>(1);
        String[] ss1 = {s134};
        int i170 = CounterSource.next();
        String s162 = StringDecoder.decodeThird("", (short) (~i170 & 0x6a5b | ~0x6a5b & i170));
        int i171 = ConstantProvider.next();
        int i172 = ConstantProvider.next();
        String s163 = ElfUtils.decodeFieldB("", (short) (~i171 & ~0x1044 | 0x1044 & i171),
                (short) (~i172 & ~0x7d95 | 0x7d95 & i172));
        int i173 = RandomSource.next();
        String s164 = ErrorReporter.decodeOne("",
                (short) ((~i173 | 0xffffab4d) & (i173 | 0x54b2)));
        List list10 = Arrays.asList(ss1);
        List list11 = Arrays.asList(new String[]{s52});
        // A foreign key from the s134 column to the s52 column of the table named by s162. Its two
        // actions come from the two calls just before.
        set6.add(new TableInfo.ForeignKey(s162, s163, s164, list10, list11));
        HashSet<TableInfo.Index> set7 = new HashSet<>(2);
        List list12 = Arrays.asList(new String[]{s134});
        List list13 = Arrays.asList(new String[]{s53});
        short s165 = (short) (SeedTable.getSeed() ^ 0x5f8c);
        int i174 = SeedTable.getSeed();
        String s166 = MethodNameResolver.resolvePair("",
                s165, (short) (~i174 & 0x187f | ~0x187f & i174));
        set7.add(new TableInfo.Index(s166, false, list12, list13));
        List list14 = Arrays.asList(new String[]{s97, s30});
        List list15 = Arrays.asList(new String[]{s53, s53});
        int i175 = ValueSource.next();
        int i176 = ValueSource.next();
        String s167 = ReflectLoader.decodeRange("",
                (short) ((~i175 | 0x7a29) & (i175 | 0xffff85d6)), (short) ((~i176 | 0x4c7a) & (i176 | 0xffffb385)));
        // The unique composite index covers [s97, s30] in that order. Room compares the column
        // order too, so the same columns in reverse order would not match.
        set7.add(new TableInfo.Index(s167, true, list14, list15));
        int i177 = IntSource.next();
        int i178 = IntSource.next();
        String s168 = ErrorReporter.decodeTwo("",
                (short) (~i177 & 0x2c3a | ~0x2c3a & i177), (short) (~i178 & 0x6dd9 | ~0x6dd9 & i178));
        TableInfo info6 = new TableInfo(s168, map3, set6, set7);
        TableInfo info7 = TableInfo.read(db, s168);
        if (!info6.equals(info7)) {
            int i179 = RandomSource.next();
            String s169 = CryptoUtils.decodeText("",
                    (short) ((~i179 | 0xffffee9d) & (i179 | 0x1162))) + info6 + s56 + info7;
            return new RoomOpenHelper.ValidationResult(false, s169);
        }
        // The fifth table has 4 columns, no foreign keys and one unique index on the s175 column.
        HashMap<String, TableInfo.Column> map4 = new HashMap<>(4);
        int i179 = CounterSource.next();
        String s169 = ClassNameLookupB.lookupSpan("", (short) ((~i179 | 0xffff9735) & (i179 | 0x68ca)),
                (short) (CounterSource.next() ^ 0x5301));
        int i180 = RandomSource.next();
        String s170 = CodecUtils.decodeCode("", (short) ((~i180 | 0xffffdd32) & (i180 | 0x22cd)));
        // s140, first used as a column key in the fourth table, is reused here as the key for a
        // newly built column.
        map4.put(s140, new TableInfo.Column(s169, s170, true, 0, null, 1));
        int i181 = IntSource.next();
        int i182 = IntSource.next();
        String s171 = ByteSource.decodePair("",
                (short) ((~i181 | 0xffffa0df) & (i181 | 0x5f20)), (short) (~i182 & 0x11d9 | ~0x11d9 & i182));
        int i183 = SeedTable.getSeed();
        String s172 = ByteSourceB.decodeSingle("", (short) (~i183 & 0x6e79 | ~0x6e79 & i183));
        TableInfo.Column column52 = new TableInfo.Column(s171, s172, true, 0, null, 1);
        map4.put(MethodNameResolver.resolveName("", (short) (CounterSource.next() ^ 0x6dff)), column52);
        String s173 = StringDecoder.decodeFirst("", (short) (SeedTable.getSeed() ^ 0x17));
        int i184 = IntSource.next();
        String s174 = StringDecoder.decodeSecond("", (short) ((~i184 | 0xffff908e) & (i184 | 0x6f71)));
        TableInfo.Column column53 = new TableInfo.Column(s173, s174, true, 0, null, 1);
        int i185 = SeedTable.getSeed();
        String s175 = StringDecoder2.decodeSpan("", (short) ((~i185 | 0xffff9b6c) & (i185 | 0x6493)),
                (short) (SeedTable.getSeed() ^ 0x6f4));
        map4.put(s175, column53);
        String s176 = ReflectLoader.decodeLabel("", (short) (IntSource.next() ^ 0x5dac));
        short s177 = (short) (SeedRandom.next() ^ 0xffff9cb4);
        int i186 = SeedRandom.next();
        String s178 = ClassNameDecoder.decodeClassName("", s177, (short) ((~i186 | 0x295) & (i186 | 0xfffffd6a)));
        map4.put(s52, new TableInfo.Column(s176, s178, true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> set8 = new HashSet<>(0);
        HashSet<TableInfo.Index> set9 = new HashSet<>(1);
        List list16 = Arrays.asList(new String[]{s175});
        List list17 = Arrays.asList(new String[]{s53});
        int i187 = CounterSource.next();
        String s179 = ElfUtils.decodeFieldA("",
                (short) ((~i187 | 0xffffb06d) & (i187 | 0x4f92)));
        set9.add(new TableInfo.Index(s179, true, list16, list17));
        String s180 = StringDecoder.decodeThird("",
                (short) (IntSourceF.next() ^ 0x5c0f));
        TableInfo info8 = new TableInfo(s180, map4, set8, set9);
        TableInfo info9 = TableInfo.read(db, s180);
        if (!info8.equals(info9)) {
            int i188 = ConstantProvider.next();
            int i189 = ConstantProvider.next();
            String s181 = ElfUtils.decodeFieldB("",
                    (short) ((~i188 | 0x41dc) & (i188 | 0xffffbe23)), (short) ((~i189 | 0x2626) & (i189 | 0xffffd9d9)))
                    + info8 + s56 + info9;
            return new RoomOpenHelper.ValidationResult(false, s181);
        }
        // The sixth table has 8 columns and no foreign keys or indexes. Its map reuses s67 from
        // the second table and the primary key key s52.
        HashMap<String, TableInfo.Column> map5 = new HashMap<>(8);
        int i188 = RandomSource.next();
        String s181 = ErrorReporter.decodeOne("", (short) ((~i188 | 0xffffefbc) & (i188 | 0x1043)));
        int i189 = IntSourceF.next();
        String s182 = MethodNameResolver.resolvePair("", (short) (~i189 & 0x33aa | ~0x33aa & i189),
                (short) (IntSourceF.next() ^ 0x4ef6));
        TableInfo.Column column54 = new TableInfo.Column(s181, s182, false, 0, null, 1);
        int i190 = ConstantProvider.next();
        int i191 = ConstantProvider.next();
        map5.put(ReflectLoader.decodeRange("", (short) (~i190 & ~0xa5e | 0xa5e & i190),
                (short) ((~i191 | 0x213) & (i191 | 0xfffffdec))), column54);
        int i192 = ValueSource.next();
        String s183 = ErrorReporter.decodeTwo("", (short) ((~i192 | 0x521f) & (i192 | 0xffffade0)),
                (short) (ValueSource.next() ^ 0xffffe6cb));
        int i193 = IntSourceF.next();
        String s184 = CryptoUtils.decodeText("", (short) ((~i193 | 0xffff884e) & (i193 | 0x77b1)));
        TableInfo.Column column55 = new TableInfo.Column(s183, s184, false, 0, null, 1);
        int i194 = ValueSource.next();
        int i195 = ValueSource.next();
        map5.put(ClassNameLookupB.lookupSpan("", (short) (~i194 & ~0x2034 | 0x2034 & i194),
                (short) (~i195 & ~0x61b9 | 0x61b9 & i195)), column55);
        int i196 = ValueSource.next();
        String s185 = CodecUtils.decodeCode("", (short) ((~i196 | 0x1425) & (i196 | 0xffffebda)));
        String s186 = ByteSource.decodePair("", (short) (RandomSource.next() ^ 0x2458),
                (short) (RandomSource.next() ^ 0x253));
        TableInfo.Column column56 = new TableInfo.Column(s185, s186, false, 0, null, 1);
        map5.put(ByteSourceB.decodeSingle("", (short) (IntSourceF.next() ^ 0x8fc)),
                column56);
        String s187 = MethodNameResolver.resolveName("", (short) (IntSourceF.next() ^ 0xc87));
        int i197 = RandomSource.next();
        String s188 = StringDecoder.decodeFirst("",
                (short) (~i197 & 0x32f9 | ~0x32f9 & i197));
        TableInfo.Column column57 = new TableInfo.Column(s187, s188, false, 0, null, 1);
        int i198 = ValueSource.next();
        map5.put(StringDecoder.decodeSecond("", (short) (~i198 & ~0x27fa | 0x27fa & i198)), column57);
        int i199 = SeedTable.getSeed();
        int i200 = SeedTable.getSeed();
        String s189 = StringDecoder2.decodeSpan("", (short) ((~i199 | 0xffff91ce) & (i199 | 0x6e31)),
                (short) (~i200 & 0x46f | ~0x46f & i200));
        int i201 = ValueSource.next();
        String s190 = ReflectLoader.decodeLabel("", (short) ((~i201 | 0x5290) & (i201 | 0xffffad6f)));
        map5.put(s67, new TableInfo.Column(s189, s190, false, 0, null, 1));
        int i202 = IntSource.next();
        int i203 = IntSource.next();
        String s191 = ClassNameDecoder.decodeClassName("", (short) (~i202 & 0x2dfe | ~0x2dfe & i202),
                (short) (~i203 & 0x2241 | ~0x2241 & i203));
        String s192 = ElfUtils.decodeFieldA("", (short) (IntSourceF.next() ^ 0x34d8));
        TableInfo.Column column58 = new TableInfo.Column(s191, s192, false, 0, null, 1);
        int i204 = SeedTable.getSeed();
        map5.put(StringDecoder.decodeThird("",
                (short) (~i204 & 0x3a32 | ~0x3a32 & i204)), column58);
        short s193 = (short) (SeedTable.getSeed() ^ 0x3501);
        int i205 = SeedTable.getSeed();
        String s194 = ElfUtils.decodeFieldB("", s193,
                (short) (~i205 & 0x3c02 | ~0x3c02 & i205));
        String s195 = ErrorReporter.decodeOne("", (short) (IntSource.next() ^ 0x2877));
        TableInfo.Column column59 = new TableInfo.Column(s194, s195, false, 0, null, 1);
        int i206 = SeedTable.getSeed();
        int i207 = SeedTable.getSeed();
        map5.put(MethodNameResolver.resolvePair("", (short) (~i206 & 0x4b8a | ~0x4b8a & i206),
                (short) ((~i207 | 0xffff80e0) & (i207 | 0x7f1f))), column59);
        int i208 = SeedRandom.next();
        String s196 = ReflectLoader.decodeRange("", (short) (~i208 & ~0x5c32 | 0x5c32 & i208),
                (short) (SeedRandom.next() ^ 0xfffff896));
        int i209 = ConstantProvider.next();
        int i210 = ConstantProvider.next();
        String s197 = ErrorReporter.decodeTwo("", (short) (~i209 & ~0xea8 | 0xea8 & i209),
                (short) (~i210 & ~0x2c2f | 0x2c2f & i210));
        map5.put(s52, new TableInfo.Column(s196, s197, true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> set10 = new HashSet<>(0);
        // Both sets are empty, so the database table must have no foreign keys and no indexes for
        // the comparison to succeed.
        HashSet<TableInfo.Index> set11 = new HashSet<>(0);
        int i211 = CounterSource.next();
        String s198 = CryptoUtils.decodeText("", (short) ((~i211 | 0xffffac67) & (i211 | 0x5398)));
        TableInfo info10 = new TableInfo(s198, map5, set10, set11);
        TableInfo info11 = TableInfo.read(db, s198);
        if (!info10.equals(info11)) {
            int i212 = CounterSource.next();
            int i213 = CounterSource.next();
            String s199 = ClassNameLookupB.lookupSpan("",
                    (short) ((~i212 | 0xfffff156) & (i212 | 0xea9)), (short) ((~i213 | 0xffff93f3) & (i213 | 0x6c0c)))
                    + info10 + s56 + info11;
            return new RoomOpenHelper.ValidationResult(false, s199);
        }
        // Reached only when all six expected descriptions equal what was read from the database. A
        // null message accompanies the success result.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Any selector and any argument array can be passed here straight through to dispatch, so the
     * argument checks described at the first cast apply. The result is always null.
     */
    public Object invoke(int inadmissible, Object... args) {
        return dispatch(inadmissible, args);
    }
}
