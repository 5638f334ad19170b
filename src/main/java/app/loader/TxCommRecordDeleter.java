/*
 * Deletes records through a DAO's shared statement inside a database transaction, as a Callable.
 * call, deleteAll and invoke all pass an operation code to dispatch, which picks the work by a
 * computed selector.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class TxCommRecordDeleter implements Callable {

    /**
     * Supplies the statement pool and the database used for the transaction.
     */
    public final TxCommRecordDao_Impl dao;

    @Override
    @NonNull
    public Object call() throws Exception {
        return dispatch(121616);
    }

    @NonNull
    public Unit deleteAll() throws Exception {
        return (Unit) dispatch(342681);
    }

    public TxCommRecordDeleter(final TxCommRecordDao_Impl dao) {
        this.dao = dao;
    }

    // Routes an operation code to the matching implementation.
    private Object dispatch(int operation, Object... args) {
        try {
            // Only selectors 1 and 360 do work; any other operation code returns null.
            int selector = operation % (ModulusSource.next() ^ 0x5748c38c);
            Unit unit;
            if (selector != 1) {
                if (selector != 360) {
                    return null;
                }
                unit = deleteAll();
            } else {
                // The statement comes from the DAO's pool, and the outer finally always returns
                // it, even when the transaction throws.
                final SupportSQLiteStatement acquire = this.dao.statements.acquire();
                try {
                    this.dao.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // If executeUpdateDelete throws, this is skipped, so endTransaction rolls
                        // the delete back instead of committing it.
                        this.dao.database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        this.dao.database.endTransaction();
                    }
                } finally {
                    this.dao.statements.release(acquire);
                }
            }
            return unit;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Object invoke(int operation, Object... args) {
        return dispatch(operation, args);
    }

    /**
     * Rethrows checked exceptions from the database calls without wrapping them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
