/*
 * Inserts a list of medication entities inside one database transaction, packaged as a Callable
 * that a coroutine runner invokes. call and callInner both go through dispatchCall, which picks a
 * branch from the selector's remainder against a runtime value. One branch does the insert,
 * another re-enters through callInner, and an unmatched remainder yields null. Any exception,
 * checked or not, is rethrown unchanged.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import support.ConstantProvider;

public class MedicationDataDao_Impl$3 implements Callable<Unit> {

    public final MedicationDataDao_Impl dao;

    public final List medications;

    public MedicationDataDao_Impl$3(final MedicationDataDao_Impl dao, final List medications) {
        this.dao = dao;
        this.medications = medications;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        return (Unit) dispatchCall(169064);
    }

    private Object dispatchCall(int i, Object... os) {
        try {
            int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
            switch (scheme) {
                case 1:
                    Unit unit;
                    // Opening the transaction first lets setTransactionSuccessful cover the whole
                    // batch. If insert throws, the finally's endTransaction runs without a success
                    // mark, so the transaction is not committed and no entry of the list is kept.
                    dao.__db.beginTransaction();
                    try {
                        dao.__insertionAdapterOfMedicationDataEntity.insert(medications);
                        dao.__db.setTransactionSuccessful();
                        unit = Unit.INSTANCE;
                    } finally {
                        dao.__db.endTransaction();
                    }
                    return unit;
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
        return (Unit) dispatchCall(258329);
    }

    public Object dispatch(int selector, Object... args) {
        return dispatchCall(selector, args);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
