/*
 * Deletes the pen settings rows for one device id inside a database transaction, packaged as a
 * Callable. Both call and callUnit pass a fixed request code to run. run reduces that code modulo
 * a value built from SeedProvider.seed and takes the matching switch branch: 1 performs the
 * delete, and 360 re-enters run through callUnit. The dao supplies the shared database and a
 * reusable prepared delete statement, which is acquired before binding and released afterward.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.loader.SeedProvider;

public class PenSettingsDao_Impl$8 implements Callable {
    public final PenSettingsDao_Impl dao;
    /**
     * This is the statement's single parameter; a null value is bound as SQL NULL rather than as a
     * string.
     */
    public final String byDeviceId;

    @NonNull
    @Override
    public Object call() throws Exception {
        return this.run(511744, new Object[0]);
    }

    @NonNull
    public Unit callUnit() throws Exception {
        return (Unit) this.run(400673, new Object[0]);
    }

    public PenSettingsDao_Impl$8(final PenSettingsDao_Impl dao, final String byDeviceId) {
        this.dao = dao;
        this.byDeviceId = byDeviceId;
    }

    private Object run(int id, Object... args) {
        try {
            // The request code, reduced by the seed, selects the operation
            switch (id % (SeedProvider.seed() ^ 0x5748c38c)) {
                case 1:
                    SupportSQLiteStatement stmt = PenSettingsDao_Impl._$$Nest$fget__preparedStmtOfDeletePenSetting(dao)
                            .acquire();
                    // bindString does not take null, so a null device id goes through bindNull
                    // instead.
                    if (byDeviceId == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindString(1, byDeviceId);
                    }
                    try {
                        PenSettingsDao_Impl._$$Nest$fget__db(dao).beginTransaction();
                        try {
                            // setTransactionSuccessful is reached only if the update returns
                            // normally, so a failed delete is rolled back by endTransaction.
                            stmt.executeUpdateDelete();
                            PenSettingsDao_Impl._$$Nest$fget__db(dao).setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            PenSettingsDao_Impl._$$Nest$fget__db(dao).endTransaction();
                        }
                    } finally {
                        // The outer finally returns the statement to the dao even when the
                        // transaction throws, so it can be acquired again.
                        PenSettingsDao_Impl._$$Nest$fget__preparedStmtOfDeletePenSetting(dao).release(stmt);
                    }
                case 360:
                    return this.callUnit();
            }
            // Any other reduced code falls through and yields null.
            return null;
        } catch (Throwable thrown) {
            // rethrow rethrows the original throwable unchanged through an unchecked generic cast,
            // with no wrapper.
            throw rethrow(thrown);
        }
    }

    public Object dispatch(int i, Object... objects) {
        return this.run(i, objects);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
