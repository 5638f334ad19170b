/*
 * Reads a sensor-reading row from a Room database and builds a SensorReadingEntity from it,
 * wrapped as a Callable. The methods call, callEntity and invoke all route through dispatch.
 * dispatch picks a branch from its selector reduced by a key obtained at runtime. The query branch
 * rebuilds each column name at runtime, resolves its index, maps only the first row, and closes
 * the cursor and releases the statement in a finally block. The dao supplies the database handle
 * and the converter for Mgdl and algorithm-state values. The statement belongs to this instance
 * and is released after the query branch runs once.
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

public class SensorReadingCallable2 implements Callable {
    /**
     * Supplies the database handle (__db) and the type converter used while mapping the row.
     */
    public final TxCommRecordDao_Impl dao;
    /**
     * Prepared query run by the reading branch; it is released in that branch's finally block, so
     * it cannot be reused after the branch has run.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Throws th unchanged. The cast to T is erased at runtime, so checked exceptions escape
     * without being declared; the RuntimeException return type only lets callers write throw
     * rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public SensorReadingCallable2(TxCommRecordDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Shared body for call, callEntity and invoke; any throwable from a branch, checked or not,
     * leaves through rethrow unchanged.
     */
    private Object dispatch(int i, Object... objArr) {
        try {
            // The selector is reduced modulo a key computed at runtime
            switch (i % (SeedProvider.value() ^ 0x5748c38c)) {
                case 1:
                    RoomDatabase roomDatabase = this.dao.__db;
                    RoomSQLiteQuery roomSQLiteQuery = this.statement;
                    // Runs the statement without copying into a buffered cursor and with no
                    // cancellation signal; this method owns the cursor and closes it in finally.
                    Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                    try {
                        // Column names are decoded at runtime
                        int intValue = LongTable.intValue();
                        // The key expression amounts to intValue ^ 0x2b6f, truncated to a short.
                        String str = KeyedDecoder.decodeSingle("", (short) ((~intValue | 0xffffd490) & (intValue | 0x2b6f)));
                        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor
                        // lacks the named column, so a schema mismatch fails here, before any row
                        // is read.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, str);
                        short value = (short) (SeedGenerator.value() ^ 0x9c);
                        int value2 = SeedGenerator.value();
                        String str2 = CipherHelper.mixTwo("", value, (short) ((~value2 | 0xffff927b) & (value2 | 0x6d84)));
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, str2);
                        short value3 = (short) (SeedProvider.value() ^ 0xfffffcf5);
                        short value4 = (short) (SeedProvider.value() ^ 0xffff8e6c);
                        int[] iArr = new int[4];
                        CharCursor charCursor = new CharCursor("");
                        int i2 = 0;
                        // Each loop of this kind walks a literal's code points and decodes each
                        // through the scheme chosen for it. It then shifts the unit by a key that
                        // depends on its position, re-encodes it, and stores it in an int array
                        // sized for the name.
                        while (charCursor.hasNext()) {
                            int next = charCursor.next();
                            CodeUnitScheme forCode = CodeUnitScheme.forCode(next);
                            int decodeUnit = forCode.decodeUnit(next);
                            int i3 = value3;
                            int i4 = i2;
                            // Adds i2 to i3 by repeated xor and carry. For 5 + 3 the (i3, i4)
                            // pairs run (6, 2), (4, 4), (0, 8), (8, 0), ending at 8. Each unit
                            // therefore loses value3 + position + value4.
                            while (i4 != 0) {
                                int i5 = i3 ^ i4;
                                i4 = (i4 & i3) << 1;
                                i3 = i5;
                            }
                            iArr[i2] = forCode.encode(decodeUnit - i3 - value4);
                            i2++;
                        }
                        String str3 = new String(iArr, 0, i2);
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, str3);
                        int intValue2 = LongTable.intValue();
                        String str4 = KeyedDecoder.decodePair("", (short) (~intValue2 & 0x3282 | ~0x3282 & intValue2), (short) (LongTable.intValue() ^ 0x3841));
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, str4);
                        short value5 = (short) (SeedTable.value() ^ 0x3985);
                        int[] iArr2 = new int[3];
                        CharCursor charCursor2 = new CharCursor("");
                        int i6 = 0;
                        while (charCursor2.hasNext()) {
                            int next2 = charCursor2.next();
                            CodeUnitScheme forCode2 = CodeUnitScheme.forCode(next2);
                            int decodeUnit2 = forCode2.decodeUnit(next2);
                            // (a & a) + (a | a) is 2a, and the next loop adds a again, so i7
                            // starts at 3 × value5. The two loops after it add the position and
                            // the decoded unit, giving unit + 3 × value5 + position.
                            int i7 = (value5 & value5) + (value5 | value5);
                            int i8 = value5;
                            while (i8 != 0) {
                                int i9 = i7 ^ i8;
                                i8 = (i7 & i8) << 1;
                                i7 = i9;
                            }
                            int i10 = i6;
                            while (i10 != 0) {
                                int i11 = i7 ^ i10;
                                i10 = (i7 & i10) << 1;
                                i7 = i11;
                            }
                            while (decodeUnit2 != 0) {
                                int i11 = i7 ^ decodeUnit2;
                                decodeUnit2 = (decodeUnit2 & i7) << 1;
                                i7 = i11;
                            }
                            iArr2[i6] = forCode2.encode(i7);
                            i6++;
                        }
                        String str5 = new String(iArr2, 0, i6);
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, str5);
                        int value6 = SeedRandom.value();
                        // Both key expressions reduce to xor: s is value6 ^ 0x4832 and s2 is
                        // value7 ^ 0xffffcf1d, each truncated to a short.
                        short s = (short) (~value6 & ~0x4832 | 0x4832 & value6);
                        int value7 = SeedRandom.value();
                        short s2 = (short) ((~value7 | 0x30e2) & (value7 | 0xffffcf1d));
                        int[] iArr3 = new int[14];
                        CharCursor charCursor3 = new CharCursor("");
                        int i12 = 0;
                        while (charCursor3.hasNext()) {
                            int next3 = charCursor3.next();
                            CodeUnitScheme forCode3 = CodeUnitScheme.forCode(next3);
                            int decodeUnit3 = forCode3.decodeUnit(next3);
                            short[] sArr = StringDecoder.table;
                            short s3 = sArr[i12 % sArr.length];
                            int i13 = i12 * s2 + s;
                            // The subtracted offset is the table entry for this position, with the
                            // index wrapped by % length, xor i12 × s2 + s.
                            iArr3[i12] = forCode3.encode(decodeUnit3 - (~s3 & i13 | ~i13 & s3));
                            // (a & 1) + (a | 1) equals a + 1, because (a & b) + (a | b) is always
                            // a + b; for a = 2 that is 0 + 3.
                            i12 = (i12 & 1) + (i12 | 1);
                        }
                        String str6 = new String(iArr3, 0, i12);
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, str6);
                        int value8 = (short) (MersenneRandom.value() ^ 0x51f0);
                        int[] iArr4 = new int[10];
                        CharCursor charCursor4 = new CharCursor("");
                        int i14 = 0;
                        while (charCursor4.hasNext()) {
                            int next4 = charCursor4.next();
                            CodeUnitScheme forCode4 = CodeUnitScheme.forCode(next4);
                            int decodeUnit4 = forCode4.decodeUnit(next4);
                            short[] sArr2 = StringDecoder.table;
                            short s4 = sArr2[i14 % sArr2.length];
                            // value8 is saved in i15, raised by this unit's position, and restored
                            // at the end of the pass. Each unit therefore subtracts (value8 + i14)
                            // xor its table entry.
                            int i15 = value8;
                            int i16 = i14;
                            while (i16 != 0) {
                                int i17 = value8 ^ i16;
                                i16 = (value8 & i16) << 1;
                                value8 = i17;
                            }
                            iArr4[i14] = forCode4.encode(decodeUnit4 - (value8 & ~s4 | ~value8 & s4));
                            int i18 = 1;
                            while (i18 != 0) {
                                int i19 = i14 ^ i18;
                                i18 = (i18 & i14) << 1;
                                i14 = i19;
                            }
                            value8 = i15;
                        }
                        String str7 = new String(iArr4, 0, i14);
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, str7);
                        int value9 = SeedProvider.value();
                        int value10 = SeedProvider.value();
                        String transform = SensorDataUtils.transform("", (short) (~value9 & ~0x3db9 | 0x3db9 & value9), (short) (~value10 & ~0x44ce | 0x44ce & value10));
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, transform);
                        short value11 = (short) (SeedRandom.value() ^ 0xfffff14a);
                        int[] iArr5 = new int[7];
                        CharCursor charCursor5 = new CharCursor("");
                        int i20 = 0;
                        while (charCursor5.hasNext()) {
                            int next5 = charCursor5.next();
                            CodeUnitScheme forCode5 = CodeUnitScheme.forCode(next5);
                            // The offset is value11 xor the position, written as (a | b) & (~a |
                            // ~b).
                            iArr5[i20] = forCode5.encode(forCode5.decodeUnit(next5) - ((value11 | i20) & (~i20 | ~value11)));
                            i20++;
                        }
                        String str8 = new String(iArr5, 0, i20);
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, str8);
                        int value12 = SeedProvider.value();
                        String mixOne = CipherHelper.mixOne("", (short) ((~value12 | 0x3e32) & (value12 | 0xffffc1cd)));
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, mixOne);
                        String decode = StringDecoder.decode("", (short) (LongTable.intValue() ^ 0x32d2));
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, decode);
                        short value13 = (short) (SeedTable.value() ^ 0x429);
                        int[] iArr6 = new int[13];
                        CharCursor charCursor6 = new CharCursor("");
                        int i21 = 0;
                        while (charCursor6.hasNext()) {
                            int next6 = charCursor6.next();
                            CodeUnitScheme forCode6 = CodeUnitScheme.forCode(next6);
                            int decodeUnit6 = forCode6.decodeUnit(next6);
                            // As in the three-unit loop, i22 becomes 3 × value13; the unit then
                            // loses that amount plus its position, and the carry loop below
                            // advances i21 by one.
                            int i22 = (value13 & value13) + (value13 | value13);
                            int i23 = value13;
                            while (i23 != 0) {
                                int i24 = i22 ^ i23;
                                i23 = (i22 & i23) << 1;
                                i22 = i24;
                            }
                            int i25 = 1;
                            iArr6[i21] = forCode6.encode(decodeUnit6 - (i22 + i21));
                            while (i25 != 0) {
                                int i26 = i21 ^ i25;
                                i25 = (i25 & i21) << 1;
                                i21 = i26;
                            }
                        }
                        String str9 = new String(iArr6, 0, i21);
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, str9);
                        int value14 = SeedTable.value();
                        short value15 = (short) ((~value14 | 0xffffe8ab) & (value14 | 0x1754));
                        int value16 = SeedTable.value();
                        short value17 = (short) (~value16 & 0x277e | ~0x277e & value16);
                        int[] iArr7 = new int[9];
                        CharCursor charCursor7 = new CharCursor("");
                        int i27 = 0;
                        while (charCursor7.hasNext()) {
                            int next7 = charCursor7.next();
                            CodeUnitScheme forCode7 = CodeUnitScheme.forCode(next7);
                            int decodeUnit7 = forCode7.decodeUnit(next7);
                            short[] sArr3 = StringDecoder.table;
                            short s5 = sArr3[i27 % sArr3.length];
                            // The per-position key is 2 × value15 + i27 × value17, xored with the
                            // table entry. This key is added to the unit, since (a & b) + (a | b)
                            // is a + b.
                            int i28 = value15 + value15 + i27 * value17;
                            int i29 = (s5 | i28) & (~s5 | ~i28);
                            iArr7[i27] = forCode7.encode((i29 & decodeUnit7) + (i29 | decodeUnit7));
                            int i30 = 1;
                            while (i30 != 0) {
                                int i31 = i27 ^ i30;
                                i30 = (i27 & i30) << 1;
                                i27 = i31;
                            }
                        }
                        String str10 = new String(iArr7, 0, i27);
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, str10);
                        // Stays null when the result has no rows, so the caller gets null.
                        SensorReadingEntity sensorReadingEntity = null;
                        // Only the first row is mapped; any further rows are ignored.
                        if (query.moveToFirst()) {
                            long j = query.getLong(columnIndexOrThrow);
                            // Columns checked with isNull turn SQL NULL into a Java null; the
                            // other columns are read straight into primitives.
                            String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                            long j2 = query.getLong(columnIndexOrThrow3);
                            // Integer flag columns become booleans, where any non-zero value means
                            // true.
                            boolean z = query.getInt(columnIndexOrThrow4) != 0;
                            Mgdl mgdl = this.dao.__converter.toMgdl(query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5)));
                            Mgdl mgdl2 = this.dao.__converter.toMgdl(query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6)));
                            // The stored value is read as a short and narrowed to a byte, so only
                            // its low eight bits reach toCgmAlgorithmState.
                            G6AlgorithmState cgmAlgorithmState = this.dao.__converter.toCgmAlgorithmState(query.isNull(columnIndexOrThrow7) ? null : Byte.valueOf((byte) query.getShort(columnIndexOrThrow7)));
                            Long valueOf = query.isNull(columnIndexOrThrow8) ? null : Long.valueOf(query.getLong(columnIndexOrThrow8));
                            long j3 = query.getLong(columnIndexOrThrow9);
                            int i17 = query.getInt(columnIndexOrThrow10);
                            sensorReadingEntity = new SensorReadingEntity(j, string, j2, z, mgdl, mgdl2, cgmAlgorithmState, valueOf, j3, i17, query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.getInt(columnIndexOrThrow12) != 0);
                            // The record id is not a constructor argument, so it is set afterwards
                            // from the thirteenth resolved column.
                            sensorReadingEntity.setRecordId(query.getLong(columnIndexOrThrow13));
                        }
                        return sensorReadingEntity;
                    } finally {
                        // Runs even when a column lookup or a read throws; the release returns the
                        // statement to Room's pool, so it must not be used again.
                        query.close();
                        roomSQLiteQuery.release();
                    }
                case 360:
                    // Re-enters dispatch with callEntity's selector, so the result depends on
                    // where that selector lands under the same key.
                    return callEntity();
                default:
                    return null;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override // java.util.concurrent.Callable
    @Nullable
    public Object call() throws Exception {
        // Fixed selector; which branch it reaches depends on the runtime key in dispatch.
        return dispatch(37264, new Object[0]);
    }

    @Nullable
    public SensorReadingEntity callEntity() throws Exception {
        // Casts whatever dispatch returns, so a non-null result of another type fails with
        // ClassCastException.
        return (SensorReadingEntity) dispatch(442849, new Object[0]);
    }

    public Object invoke(int i, Object... objArr) {
        // Passes a caller-chosen selector and arguments straight to dispatch.
        return dispatch(i, objArr);
    }
}
