/*
 * Inserts one SessionKeyDataEntity as a Room Callable. call passes a fixed selector to dispatch,
 * whose remainder against a SeedProvider-derived divisor picks a branch. The insert branch wraps
 * the DAO's insertion adapter in a transaction and returns Unit. Branch 360 re-enters through
 * call_2, and other remainders return null.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.cgmkit.persistence.entities.SessionKeyDataEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.loader.SeedProvider;

@SuppressWarnings({"unchecked", "deprecation"})
public class WriteSessionKeyCallable implements Callable<Unit> {
    public final SessionKeyDataEntity entity;

    public final SessionKeyDataDao_Impl dao;

    public WriteSessionKeyCallable(final SessionKeyDataDao_Impl dao, final SessionKeyDataEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public Unit call() throws Exception {
        return (Unit) dispatch(5632);
    }

    // Routes each call by the remainder of the selector.
    private Object dispatch(int what, Object... args) {
        try {
            switch (what % (SeedProvider.value() ^ 0x5748c38c)) {
                default:
                    return null;
                case 1: {
                    // beginTransaction sits outside the try, so if it throws, endTransaction is
                    // never called for a transaction that did not start.
                    this.dao.__db.beginTransaction();
                    Object result = null;
                    try {
                        this.dao.__insertionAdapterOfSessionKeyDataEntity.insert(this.entity);
                        result = Unit.INSTANCE;
                        // Marked successful only after insert returns; a failing insert leaves it
                        // unmarked, and endTransaction rolls it back.
                        this.dao.__db.setTransactionSuccessful();
                    }
                    finally {
                        this.dao.__db.endTransaction();
                    }
                    return result;
                }
                case 360: {
                    return this.call_2();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public Unit call_2() throws Exception {
        return (Unit) dispatch(10545);
    }

    public Object invoke(int what, Object... args) {
        return dispatch(what, args);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked exception from the insert leave dispatch undeclared and
        // unwrapped.
        throw (T) thrown;
    }

}
