/*
 * Inserts a list of records through a Room DAO in a single transaction when run as a Callable.
 * call and call_2 both go through dispatch, which takes the remainder of the call id by a divisor
 * from SeedProvider. A remainder of 1 runs the insert and a remainder of 360 delegates to call_2;
 * any other remainder yields null. Exceptions of any kind are passed out unchecked by rethrow.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class TxCommRecordInsertTask implements Callable {
    public final List records;
    public final TxCommRecordDao_Impl dao;

    public TxCommRecordInsertTask(final TxCommRecordDao_Impl dao, final List record) {
        this.dao = dao;
        this.records = record;
    }

    // Routes a call id to the matching action
    private Object dispatch(int id, Object... args) {
        try {
            // The divisor comes from SeedProvider, so which case an id reaches depends on that
            // generator's output; the extra args are ignored.
            switch (id % (SeedProvider.next() ^ 0x5748c38c)) {
                case 1:
                    dao.__db.beginTransaction();
                    try {
                        dao.__insertionAdapterOfTxCommRecordEntity.insert(records);
                        // Marking success before endTransaction in the finally block commits the
                        // insert; if insert throws, the transaction ends without being marked and
                        // is rolled back.
                        dao.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        dao.__db.endTransaction();
                    }
                case 360:
                    return call_2();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NonNull
    public Object call() throws Exception {
        return dispatch(353584);
    }

    @NonNull
    public Unit call_2() throws Exception {
        return (Unit) dispatch(31633);
    }

    public Object dispatchWith(int id, Object... args) {
        return dispatch(id, args);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
