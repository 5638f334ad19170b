/*
 * Updates one pen-settings entity through the owning DAO's update adapter inside a database
 * transaction, as a Callable whose result is Kotlin's Unit. call(), callTyped() and invoke() all
 * route through the private dispatch, which picks a branch from the remainder of a selector
 * divided by a value drawn from SeedProvider. The DAO and entity are fixed at construction and
 * read by the update branch.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.loader.SeedProvider;

public class PenSettingsUpdateTask implements Callable {
    public final PenSettingsEntity penSettingsEntity;

    public final PenSettingsDao_Impl owner;

    public PenSettingsUpdateTask(final PenSettingsDao_Impl PenSettingsDao_Impl,
                          final PenSettingsEntity _penSettingsEntity) {
        this.owner = PenSettingsDao_Impl;
        this.penSettingsEntity = _penSettingsEntity;
    }

    // Selector 1 updates in a transaction, selector 360 goes through the typed call.
    private Object dispatch(int sel, Object... args) {
        // Any Throwable from a branch, checked or not, leaves through rethrow unchanged.
        try {
            // Only remainders 1 and 360 have branches; any other remainder returns null.
            switch (sel % (SeedProvider.nextInt() ^ 0x5748c38c)) {
                case 1: {
                    owner.__db.beginTransaction();
                    try {
                        owner.__updateAdapterOfPenSettingsEntity.handle(penSettingsEntity);
                        // Reached only when handle returns normally; if it throws, endTransaction
                        // in the finally block ends the transaction without success and the update
                        // is rolled back.
                        owner.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        owner.__db.endTransaction();
                    }
                }
                case 360: {
                    return callTyped();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public Unit callTyped() throws Exception {
        // Passes a fixed selector and casts the result to Unit.
        return (Unit)dispatch(516657);
    }

    @Override
    @NonNull
    public Object call() throws Exception {
        return dispatch(174336);
    }

    /**
     * Exposes dispatch with a caller-chosen selector; no branch reads the extra arguments.
     */
    public Object invoke(int sel, Object... args) {
        return dispatch(sel, args);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable propagates as is.
        throw (T) thrown;
    }
}
