/*
 * Reads the single session key row for Room. dispatch runs the prepared query and resolves six
 * column indexes. It then builds a SessionKeyDataEntity from the first row, or returns null when
 * there is no row. Each column name is produced at run time by a helper or decode loop keyed from
 * seed sources, so the cursor lookups depend on those sources yielding the expected values. The
 * cursor and the pooled query are both released in a finally block, so the query must not be
 * reused after call returns. call and call_2 route through dispatch with fixed selectors, and a
 * remainder with no branch yields null.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.fendaria.coresdk.cgmkit.persistence.entities.SessionKeyDataEntity;

import java.util.UUID;
import java.util.concurrent.Callable;

import support.CharCursor;
import app.loader.CipherHelper;
import app.loader.CodeUnitScheme;
import app.loader.CodecUtils;
import app.loader.MersenneRandom;
import app.loader.SeedGenerator;
import app.loader.SeedProvider;
import app.loader.SeedRandom;
import app.loader.SensorDataUtils;
import app.loader.TxReflectionUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public class ReadSessionKeyCallable implements Callable<SessionKeyDataEntity> {
    // The callable takes this query over; dispatch releases it back to Room's query pool after the
    // read.
    public final RoomSQLiteQuery statement;

    public final SessionKeyDataDao_Impl dao;

    public ReadSessionKeyCallable(final SessionKeyDataDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @Nullable
    public SessionKeyDataEntity call() throws Exception {
        return (SessionKeyDataEntity) dispatch(221784);
    }

    // Routes each call by the remainder of the selector.
    private Object dispatch(int what, Object... args) {
        try {
            Object result = null;
            // The divisor is SeedProvider.value() XOR a constant, recomputed on each call. Only
            // remainders 1 and 360 do any work.
            final int selector = what % (SeedProvider.value() ^ 0x5748c38c);
            if (selector == 1) {
                // false means the cursor is not copied into memory, and null means this read has
                // no cancellation signal.
                final Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
                try {
                    int seed = SeedProvider.value();
                    int key = SeedProvider.value();
                    // Both short keys equal ~(seed ^ constant) in 16 bits, because (~s & ~k) | (k
                    // & s) keeps exactly the bits where s and k agree. For example, seed 0 gives
                    // ~0x40F, which is 0xFBF0 as a short.
                    final String name0 = TxReflectionUtil.decodeName("", (short) (~seed & ~0x40F | 0x40F & seed), (short) (~key & ~0x4363 | 0x4363 & key));
                    // getColumnIndexOrThrow throws if the produced name is not a column of the
                    // result, which aborts the read before any row is touched.
                    final int cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(cursor, name0);
                    seed = SeedProvider.value();
                    final String name1 = CodecUtils.decode("", (short) (~seed & ~0x3182 | 0x3182 & seed));
                    final int cursorIndexOfSessionEncKey = CursorUtil.getColumnIndexOrThrow(cursor, name1);
                    // shift is the low 16 bits of SeedRandom.value() XOR a constant. A second read
                    // of SeedRandom supplies the other key.
                    final short shift = (short) (SeedRandom.value() ^ 0xFFFF9EBC);
                    seed = SeedRandom.value();
                    final String name2 = SensorDataUtils.decryptField("", shift,
                            (short) (~seed & ~0x9DE | 0x9DE & seed));
                    final int cursorIndexOfSessionDecKey = CursorUtil.getColumnIndexOrThrow(cursor, name2);
                    seed = SeedGenerator.value();
                    // Equals seed ^ 0x4B0, since (~s & k) | (~k & s) sets a bit exactly where s
                    // and k differ.
                    final short xorKey = (short) (~seed & 0x4B0 | ~0x4B0 & seed);
                    // Holds at most 19 code points; a source yielding more would throw
                    // ArrayIndexOutOfBoundsException.
                    final int[] codePoints = new int[0x13];
                    final CharCursor chars = new CharCursor("");
                    int length = 0;
                    while (chars.hasNext()) {
                        final int code = chars.nextChar();
                        final CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                        // Each character is shifted back by xorKey ^ index within its scheme's
                        // range, so its position changes the shift. For example, xorKey 5 at index
                        // 2 subtracts 7.
                        codePoints[length] = scheme.charOf(scheme.offsetOf(code) - (xorKey ^ length));
                        // Adds one. For even n, n|1 is n+1 and n&1 is 0; for odd n, n|1 is n and
                        // n&1 is 1. So 2 becomes 3 and 3 becomes 4.
                        length = (length | 1) + (length & 1);
                    }
                    final String name3 = new String(codePoints, 0, length);
                    final int cursorIndexOfSessionSignKey = CursorUtil.getColumnIndexOrThrow(cursor, name3);
                    seed = SeedRandom.value();
                    final String name4 = CipherHelper.lookup("", (short) (~seed & ~0x30FE | 0x30FE & seed));
                    final int cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(cursor, name4);
                    seed = MersenneRandom.value();
                    // Equals seed ^ 0x2177 in 16 bits: 0xFFFFDE88 is ~0x2177, and (~s | ~k) & (s |
                    // k) sets the bits where s and k differ.
                    final short base = (short) ((~seed | 0xFFFFDE88) & (seed | 0x2177));
                    // Has room for two code points only; a longer source would overflow the array.
                    final int[] lastCodePoints = new int[2];
                    final CharCursor lastChars = new CharCursor("");
                    int lastLength = 0;
                    while (lastChars.hasNext()) {
                        final int code = lastChars.nextChar();
                        final CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                        final int offset = scheme.offsetOf(code);
                        // sum = base + lastLength, added bitwise
                        int sum = base;
                        // Carry-propagation addition: XOR adds without carry, and AND shifted left
                        // forms the carry, repeated until the carry is zero. For example, base 5
                        // and lastLength 3 step through 6 and 2, then 4 and 4, then 0 and 8,
                        // ending with sum 8.
                        int carry = lastLength;
                        while (carry != 0) {
                            final int partial = sum ^ carry;
                            carry = (sum & carry) << 1;
                            sum = partial;
                        }
                        lastCodePoints[lastLength] = scheme.charOf(offset - sum);
                        // lastLength = lastLength + 1, added bitwise
                        carry = 1;
                        while (carry != 0) {
                            final int partial = lastLength ^ carry;
                            carry = (lastLength & carry) << 1;
                            lastLength = partial;
                        }
                    }
                    final String name5 = new String(lastCodePoints, 0, lastLength);
                    final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, name5);
                    // Only the first row is read. If the query returns none, result stays null and
                    // null is returned.
                    if (cursor.moveToFirst()) {
                        // Session and hardware ids are stored as blobs and turned back into UUIDs
                        // by Room's UUIDUtil.
                        final UUID sessionId = UUIDUtil.convertByteToUUID(cursor.getBlob(cursorIndexOfSessionId));
                        byte[] sessionEncKey = null;
                        // The key columns are nullable: a SQL NULL leaves the array null rather
                        // than empty.
                        if (!(cursor.isNull(cursorIndexOfSessionEncKey))) {
                            sessionEncKey = cursor.getBlob(cursorIndexOfSessionEncKey);
                        }
                        byte[] sessionDecKey = null;
                        if (!(cursor.isNull(cursorIndexOfSessionDecKey))) {
                            sessionDecKey = cursor.getBlob(cursorIndexOfSessionDecKey);
                        }
                        byte[] sessionSignKey = null;
                        if (!(cursor.isNull(cursorIndexOfSessionSignKey))) {
                            sessionSignKey = cursor.getBlob(cursorIndexOfSessionSignKey);
                        }
                        final UUID hardwareId = UUIDUtil.convertByteToUUID(cursor.getBlob(cursorIndexOfHardwareId));
                        final SessionKeyDataEntity entity = new SessionKeyDataEntity(sessionId, sessionEncKey, sessionDecKey, sessionSignKey, hardwareId);
                        result = entity;
                        // id is not a constructor argument, so it is set after construction from
                        // the last resolved column.
                        entity.setId(cursor.getLong(cursorIndexOfId));
                    }
                    return result;
                }
                finally {
                    // Runs on both return and exception. It closes the cursor and hands the query
                    // back to Room's pool, so this.statement is spent afterwards.
                    cursor.close();
                    this.statement.release();
                }
            }
            else {
                if (selector == 360) {
                    result = this.call_2();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public SessionKeyDataEntity call_2() throws Exception {
        return (SessionKeyDataEntity) dispatch(284689);
    }

    // Lets outside code drive dispatch with any selector; no branch reads args.
    public Object invoke(int what, Object... args) {
        return dispatch(what, args);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so checked exceptions from the query pass through
        // unwrapped.
        throw (T) thrown;
    }

}
