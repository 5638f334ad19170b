/*
 * Deletes the pen settings rows for one pen manufacturer inside a database transaction, packaged
 * as a Callable. call and callUnit each give run a fixed request code. run reduces that code
 * modulo a value derived from SeedProvider.seed to pick a switch branch: 1 performs the delete,
 * 360 re-enters through callUnit, and any other result returns null. The dao supplies the
 * database, a second prepared delete statement separate from the device-id one, and the
 * enum-to-string conversion used for binding.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.loader.SeedProvider;

public class PenSettingsDao_Impl$9 implements Callable {
    public final PenSettingsDao_Impl dao;
    public final PenManufacturer byPenManufacturer;

    @NonNull
    @Override
    public Object call() throws Exception {
        return this.run(211240, new Object[0]);
    }

    @NonNull
    public Unit callUnit() throws Exception {
        return (Unit) this.run(321593, new Object[0]);
    }

    public PenSettingsDao_Impl$9(final PenSettingsDao_Impl dao, final PenManufacturer byPenManufacturer) {
        this.dao = dao;
        this.byPenManufacturer = byPenManufacturer;
    }

    private Object run(int id, Object... args) {
        try {
            // The request code, reduced by the seed, selects the operation
            switch (id % (SeedProvider.seed() ^ 0x5748c38c)) {
                case 1:
                    SupportSQLiteStatement stmt = PenSettingsDao_Impl._$$Nest$fget__preparedStmtOfDeletePenSetting_1(dao)
                            .acquire();
                    // The manufacturer is stored as text, so the dao converts the enum before it
                    // is bound to the only placeholder.
                    stmt.bindString(1,
                            PenSettingsDao_Impl._$$Nest$m__PenManufacturer_enumToString(dao, byPenManufacturer));
                    try {
                        PenSettingsDao_Impl._$$Nest$fget__db(dao).beginTransaction();
                        try {
                            // The success mark comes after the update, so an exception skips it
                            // and endTransaction rolls the delete back.
                            stmt.executeUpdateDelete();
                            PenSettingsDao_Impl._$$Nest$fget__db(dao).setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            PenSettingsDao_Impl._$$Nest$fget__db(dao).endTransaction();
                        }
                    } finally {
                        // Releasing in the outer finally returns the shared statement to the dao
                        // whether or not the transaction committed.
                        PenSettingsDao_Impl._$$Nest$fget__preparedStmtOfDeletePenSetting_1(dao).release(stmt);
                    }
                case 360:
                    return this.callUnit();
            }
            return null;
        } catch (Throwable thrown) {
            // The throwable escapes as-is through the unchecked generic cast, so callers of call
            // see the original exception type.
            throw rethrow(thrown);
        }
    }

    /**
     * dispatch lets outside callers run any request code; the arguments are passed along, but no
     * branch reads them.
     */
    public Object dispatch(int i, Object... objects) {
        return this.run(i, objects);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
