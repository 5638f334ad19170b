/*
 * Deletes the medication rows with a shared prepared statement run inside a transaction, packaged
 * as a Callable for a coroutine runner. call and callInner go through dispatchCall, which branches
 * on the selector's remainder against a runtime value. Unmatched remainders return null, and any
 * thrown exception is rethrown as is.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import support.ConstantProvider;

public class MedicationDataDao_Impl$4 implements Callable<Unit> {

    public final MedicationDataDao_Impl dao;

    public MedicationDataDao_Impl$4(final MedicationDataDao_Impl dao) {
        this.dao = dao;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        return (Unit) dispatchCall(427392);
    }

    private Object dispatchCall(int i, Object... os) {
        try {
            int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
            switch (scheme) {
                case 1:
                    final SupportSQLiteStatement _stmt =
                        dao.__preparedStmtOfDeleteAllMedications.acquire();
                    try {
                        dao.__db.beginTransaction();
                        try {
                            _stmt.executeUpdateDelete();
                            dao.__db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            // endTransaction runs before the statement is released. If
                            // setTransactionSuccessful was not reached, the delete is not
                            // committed.
                            dao.__db.endTransaction();
                        }
                    } finally {
                        dao.__preparedStmtOfDeleteAllMedications.release(_stmt);
                    }
                case 360:
                    return callInner();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public Unit callInner() throws Exception {
        return (Unit) dispatchCall(73809);
    }

    public Object dispatch(int selector, Object... args) {
        return dispatchCall(selector, args);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
