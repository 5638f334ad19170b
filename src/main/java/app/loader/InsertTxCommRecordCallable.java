/*
 * Inserts one record through a DAO's insertion adapter inside a database transaction and returns
 * the new row id as a Long. call, call_2 and dispatch all go through run, which picks a branch
 * from the selector modulo a seed-derived value. Anything thrown escapes unwrapped through
 * sneakyThrow.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordEntity;

import java.util.concurrent.Callable;

public class InsertTxCommRecordCallable implements Callable {
    public final TxCommRecordDao_Impl dao;
    public final TxCommRecordEntity record;

    public InsertTxCommRecordCallable(final TxCommRecordDao_Impl dao, final TxCommRecordEntity record) {
        this.dao = dao;
        this.record = record;
    }

    private Object run(int i, Object... args) {
        try {
            switch (i % (SeedProvider.get() ^ 0x5748c38c)) {
                case 1:
                    // endTransaction in the finally block closes the transaction even if the
                    // insert throws. setTransactionSuccessful is reached only after
                    // insertAndReturnId returns, so a failed insert is not marked successful.
                    this.dao.__db.beginTransaction();
                    try {
                        long rowId = this.dao.__insertionAdapterOfTxCommRecordEntity.insertAndReturnId(this.record);
                        this.dao.__db.setTransactionSuccessful();
                        Long boxed = Long.valueOf(rowId);
                        return boxed;
                    } finally {
                        this.dao.__db.endTransaction();
                    }
                case 360:
                    // This branch re-enters run through call_2 with its own selector and returns
                    // that result.
                    Long res = call_2();
                    return res;
                default:
                    return null;
            }
        } catch (Throwable thrown) {
            // The original throwable, checked or unchecked, is rethrown as it is, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @NonNull
    public Long call_2() throws Exception {
        return (Long) run(479753);
    }

    @Override
    @NonNull
    public Object call() throws Exception {
        return run(495928);
    }

    public Object dispatch(int i, Object... args) {
        return run(i, args);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
