/*
 * Inserts a transmitter-controller cache entity and its command-queue list in one database
 * transaction, as a Callable. Both call and callUnit pass a fixed selector to dispatch, which
 * takes it modulo a divisor derived from the seed. Residue 1 does the insert and returns
 * Unit.INSTANCE, residue 360 forwards to callUnit, and any other residue returns null. The DAO,
 * record and list are fixed at construction and shared by every invocation.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxControllerCacheDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertCacheCallable implements Callable {
    public final TxControllerCacheDao_Impl dao;
    public final TxControllerCacheEntity record;
    /**
     * Passed whole to the command-queue insertion adapter after the record is inserted; its
     * element type is unchecked.
     */
    public final List commandQueue;

    @Override
    @NonNull
    public Object call() throws Exception {
        return dispatch(163792, new Object[0]);
    }

    // Maps an encoded selector to the operation it stands for.
    private Object dispatch(int n, Object... objArr) {
        try {
            Unit unit;
            TxControllerCacheDao_Impl txControllerCacheDao_Impl;
            // The divisor is read from SeedProvider on each call, so the case reached depends on
            // that value as well as on n.
            switch (n % (SeedProvider.intValue() ^ 0x5748c38c)) {
                case 1:
                    txControllerCacheDao_Impl = this.dao;
                    // Both inserts share one transaction. If either throws,
                    // setTransactionSuccessful is skipped and endTransaction in the finally rolls
                    // both back, so the record is never stored without its queue.
                    txControllerCacheDao_Impl.database.beginTransaction();
                    try {
                        txControllerCacheDao_Impl.txControllerCacheInsertionAdapter.insert(this.record);
                        txControllerCacheDao_Impl.txControllerCacheCommandQueueInsertionAdapter.insert(this.commandQueue);
                        txControllerCacheDao_Impl.database.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                        return unit;
                    } finally {
                        txControllerCacheDao_Impl.database.endTransaction();
                    }
                case 360:
                    return callUnit();
                default:
                    return null;
            }
        } catch (Throwable throwable) {
            // Any failure, including the checked exceptions that call declares, propagates
            // unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }


    @NonNull
    public Unit callUnit() throws Exception {
        return (Unit) dispatch(332137, new Object[0]);
    }

    /**
     * Lets callers choose the selector directly; objArr is not read by any case.
     */
    public Object invoke(int n, Object... objArr) {
        return dispatch(n, objArr);
    }

    public InsertCacheCallable(TxControllerCacheDao_Impl txControllerCacheDao_Impl, TxControllerCacheEntity txControllerCacheEntity, List list) {
        this.dao = txControllerCacheDao_Impl;
        this.record = txControllerCacheEntity;
        this.commandQueue = list;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw rethrow(...); nothing is ever returned.
        throw (T) thrown;
    }
}
