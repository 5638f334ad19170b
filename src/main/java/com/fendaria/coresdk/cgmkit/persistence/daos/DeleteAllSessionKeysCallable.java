/*
 * Deletes every session key row as a Room Callable. call passes a fixed selector to dispatch,
 * which takes its remainder against a divisor derived at run time from SeedProvider and picks a
 * branch. The delete branch borrows the DAO's shared delete statement, runs it inside a
 * transaction and returns Unit. Branch 360 re-enters through call_2 with another selector. Any
 * throwable escapes unwrapped through rethrow.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.loader.SeedProvider;

@SuppressWarnings({"unchecked", "deprecation"})
public class DeleteAllSessionKeysCallable implements Callable<Unit> {
    // Supplies the database and the shared delete statement that branch 1 borrows and then
    // returns.
    public final SessionKeyDataDao_Impl dao;

    public DeleteAllSessionKeysCallable(final SessionKeyDataDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        return (Unit) dispatch(227056);
    }

    // Routes each call by the remainder of the selector.
    private Object dispatch(int what, Object... args) {
        try {
            Object result = null;
            // The divisor is SeedProvider.value() XOR a constant, read anew on each call. A
            // remainder with no case returns null, so call then yields null.
            switch (what % (SeedProvider.value() ^ 0x5748c38c)) {
                default:
                    return null;
                case 1: {
                    final SupportSQLiteStatement _stmt = this.dao.__preparedStmtOfDeleteSessionKeyData.acquire();
                    try {
                        // setTransactionSuccessful runs only after the delete returns. If the
                        // delete throws, the transaction stays unmarked and endTransaction rolls
                        // it back.
                        this.dao.__db.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            result = Unit.INSTANCE;
                            this.dao.__db.setTransactionSuccessful();
                        }
                        finally {
                            this.dao.__db.endTransaction();
                        }
                        return result;
                    }
                    finally {
                        // Returns the statement to the shared holder even when the transaction
                        // throws, so the next delete can acquire it again.
                        this.dao.__preparedStmtOfDeleteSessionKeyData.release(_stmt);
                    }
                }
                case 360: {
                    result = this.call_2();
                    break;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public Unit call_2() throws Exception {
        return (Unit) dispatch(63265);
    }

    public Object invoke(int what, Object... args) {
        return dispatch(what, args);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original checked exception propagates unchanged. The return
        // type only lets callers write throw rethrow(...) and end the path.
        throw (T) thrown;
    }

}
