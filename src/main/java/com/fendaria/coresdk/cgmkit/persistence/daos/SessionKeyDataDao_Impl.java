/*
 * Implements SessionKeyDataDao on Room. The constructor builds an insertion adapter and a shared
 * delete statement tied to the database. The write, delete and read methods each hand a fixed
 * selector to dispatch. dispatch wraps the matching work in WriteSessionKeyCallable,
 * DeleteAllSessionKeysCallable or ReadSessionKeyCallable and runs it through
 * CoroutinesRoom.execute, which returns either the result or the coroutine suspension marker.
 * Those callables reach back into the public __db, adapter and statement fields, which form the
 * state shared among them. SQL text is produced at run time by decoders keyed from seed sources.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.cgmkit.persistence.entities.SessionKeyDataEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import support.CharCursor;
import app.loader.CodeUnitScheme;
import app.loader.ElfUtils;
import app.loader.RandomSource2;
import app.loader.RuntimeUtil;
import app.loader.SeedProvider;
import app.loader.SeedRandom;
import app.loader.SeedTable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionKeyDataDao_Impl implements SessionKeyDataDao {
    // Every callable reads, writes and opens transactions through this database.
    public final RoomDatabase __db;

    // Produces the insert SQL and binds an entity to its six placeholders; WriteSessionKeyCallable
    // calls insert on it.
    public final EntityInsertionAdapter<SessionKeyDataEntity> __insertionAdapterOfSessionKeyDataEntity;

    // Borrowed and released by DeleteAllSessionKeysCallable around each delete.
    public final SharedSQLiteStatement __preparedStmtOfDeleteSessionKeyData;

    public SessionKeyDataDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSessionKeyDataEntity = new EntityInsertionAdapter(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return (String) bindDispatch(200340);
            }

            protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final SessionKeyDataEntity value) {
                bindDispatch(521929, stmt, value);
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Object value) {
                bindDispatch(416491, stmt, value);
            }

            // Routes each call by the remainder of the selector.
            private Object bindDispatch(int what, Object... args) {
                Object result = null;
                // Remainder against SeedProvider.value() XOR a constant, recomputed per call. A
                // selector reaches a branch only for a matching remainder; any other returns null.
                int selector = what % (SeedProvider.value() ^ 0x5748c38c);
                switch (selector) {
                    default:
                        return null;
                    case 1: {
                        // Binds in placeholder order 1 to 6: session id, the three keys, hardware
                        // id, then row id. This order must match the placeholders of the SQL from
                        // createQuery.
                        final SupportSQLiteStatement stmt = (SupportSQLiteStatement) args[0];
                        final SessionKeyDataEntity value = (SessionKeyDataEntity) args[1];
                        stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getSessionId()));
                        // Each key may be null and is then bound as SQL NULL. Both UUIDs are
                        // always converted to blobs.
                        if (value.getSessionEncryptionKey() == null) {
                            stmt.bindNull(2);
                        }
                        else {
                            stmt.bindBlob(2, value.getSessionEncryptionKey());
                        }
                        if (value.getSessionDecryptionKey() == null) {
                            stmt.bindNull(3);
                        }
                        else {
                            stmt.bindBlob(3, value.getSessionDecryptionKey());
                        }
                        if (value.getSessionSigningKey() == null) {
                            stmt.bindNull(4);
                        }
                        else {
                            stmt.bindBlob(4, value.getSessionSigningKey());
                        }
                        stmt.bindBlob(5, UUIDUtil.convertUUIDToByte(value.getHardwareId()));
                        stmt.bindLong(6, value.getId());
                        break;
                    }
                    case 4: {
                        int seed = SeedTable.value();
                        // Equals seed ^ 0x21E3 in 16 bits, because 0xFFFFDE1C is ~0x21E3.
                        short fromSeed = (short) ((~seed | 0xFFFFDE1C) & (seed | 0x21E3));
                        int length = 0;
                        // A fixed capacity of 168 code points bounds the generated SQL length; a
                        // longer source would overflow the array.
                        int[] codePoints = new int[168];
                        CharCursor cursor = new CharCursor("");
                        while (cursor.hasNext()) {
                            final int code = cursor.nextChar();
                            final CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                            final int offset = scheme.offsetOf(code);
                            // sum = fromSeed + length, added bitwise
                            int sum = fromSeed;
                            int carry = length;
                            while (carry != 0) {
                                final int partial = sum ^ carry;
                                carry = (carry & sum) << 1;
                                sum = partial;
                            }
                            // Each character moves back by fromSeed plus its index, within the
                            // range CodeUnitScheme assigns to it.
                            codePoints[length] = scheme.charOf(offset - sum);
                            // length = length + 1, added bitwise
                            carry = 1;
                            while (carry != 0) {
                                final int partial = length ^ carry;
                                carry = (length & carry) << 1;
                                length = partial;
                            }
                        }
                        result = new String(codePoints, 0, length);
                        break;
                    }
                    case 3: {
                        final SupportSQLiteStatement stmt2 = (SupportSQLiteStatement) args[0];
                        final SessionKeyDataEntity entity = (SessionKeyDataEntity) args[1];
                        // entity is statically typed, so this call resolves to the
                        // SessionKeyDataEntity overload, which dispatches again with its own
                        // selector.
                        this.bind(stmt2, entity);
                        break;
                    }
                }
                return result;
            }

            public Object invoke(int what, Object... args) {
                return bindDispatch(what, args);
            }
        };
        // Shared by all deletes: SharedSQLiteStatement compiles the SQL from createQuery once and
        // hands the statement out through acquire and release.
        this.__preparedStmtOfDeleteSessionKeyData = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return (String) queryDispatch(416490);
            }

            private Object queryDispatch(int encoded, Object... args) {
                // Only remainder 2 yields SQL; any other remainder makes createQuery return null.
                final int selector = encoded % (SeedProvider.value() ^ 0x5748c38c);
                if (selector == 2) {
                    // The key is the low 16 bits of RandomSource2.value() XOR a constant.
                    return ElfUtils.decodeQuery("", (short) (RandomSource2.value() ^ 0xFFFFAFEE));
                }
                return null;
            }

            public Object invoke(int what, Object... args) {
                return queryDispatch(what, args);
            }
        };
    }

    // Returns whatever select yields for this selector. The only list select builds is the empty
    // list from case 5.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return (List<Class<?>>) select(437581);
    }

    // Returns a field of the given instance or the converter list, by the remainder of the selector.
    public static Object select(int what, Object... args) {
        // Cases 1 to 3 expect args[0] to be a DAO instance. A missing argument throws
        // ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
        final int selector = what % (SeedProvider.value() ^ 0x5748c38c);
        switch (selector) {
            case 5: {
                return Collections.emptyList();
            }
            case 1: {
                final SessionKeyDataDao_Impl dao = (SessionKeyDataDao_Impl) args[0];
                return dao.__db;
            }
            case 2: {
                final SessionKeyDataDao_Impl dao = (SessionKeyDataDao_Impl) args[0];
                return dao.__insertionAdapterOfSessionKeyDataEntity;
            }
            case 3: {
                final SessionKeyDataDao_Impl dao = (SessionKeyDataDao_Impl) args[0];
                return dao.__preparedStmtOfDeleteSessionKeyData;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public Object writeSessionKeyData(final SessionKeyDataEntity sessionKeyDataEntity, final Continuation<? super Unit> continuation) {
        return dispatch(427006, sessionKeyDataEntity, continuation);
    }

    @Override
    public Object deleteSessionKeyData(final Continuation<? super Unit> continuation) {
        return dispatch(11316, continuation);
    }

    @Override
    public Object readSessionKeyData(final Continuation<? super SessionKeyDataEntity> continuation) {
        return dispatch(4167, continuation);
    }

    // Routes each call by the remainder of the selector.
    private Object dispatch(int what, Object... args) {
        // Same divisor as the other dispatchers. A remainder other than 772, 5246 or 4167 returns
        // null without touching the database.
        final int selector = what % (SeedProvider.value() ^ 0x5748C38C);
        Object result = null;
        switch (selector) {
            default:
                return null;
            case 772: {
                final Continuation continuation = (Continuation) args[0];
                // true asks Room to run the callable as a transaction; the callable also manages
                // its own transaction around the delete.
                result = CoroutinesRoom.execute(this.__db, true, new DeleteAllSessionKeysCallable(this), continuation);
                break;
            }
            case 5246: {
                final SessionKeyDataEntity entity = (SessionKeyDataEntity) args[0];
                final Continuation continuation = (Continuation) args[1];
                // The entity is captured by the callable and inserted when CoroutinesRoom runs it,
                // not at this line.
                result = CoroutinesRoom.execute(this.__db, true, new WriteSessionKeyCallable(this, entity), continuation);
                break;
            }
            case 4167: {
                final Continuation continuation = (Continuation) args[0];
                int seed1 = SeedRandom.value();
                int seed2 = SeedRandom.value();
                // Both short keys equal ~(seed ^ constant) in 16 bits; for example, the first is
                // ~(seed1 ^ 0xCC6).
                final String query = RuntimeUtil.decodeString("", (short) ((~seed1 | 0xCC6) & (seed1 | 0xFFFFF339)), (short) (~seed2 & ~0x2054 | 0x2054 & seed2));
                // Zero bind arguments, so the read query takes no parameters.
                // ReadSessionKeyCallable releases this pooled query after the read.
                final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
                final CancellationSignal signal = DBUtil.createCancellationSignal();
                // false means no transaction; the signal lets Room cancel the running query if the
                // coroutine is cancelled.
                result = CoroutinesRoom.execute(this.__db, false, signal, new ReadSessionKeyCallable(this, statement),
                        continuation);
                break;
            }
        }
        return result;
    }

    // Exposes dispatch to outside callers with any selector and argument list.
    public Object invoke(final int what, Object... args) {
        return dispatch(what, args);
    }
}
