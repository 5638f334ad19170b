/*
 * Runs a prepared delete bound to a stored time inside a database transaction. call, callUnit and
 * invoke all route through dispatch, which chooses a case by the remainder of a code divided by a
 * runtime SeedProvider value, so which case a code reaches depends on that value. The statement is
 * acquired from the DAO, bound, executed and released, with any Throwable passed back up
 * unchanged.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class TxCommRecordDeleteCallable implements Callable {
  public final TxCommRecordDao_Impl dao;
  public final long time;

  public TxCommRecordDeleteCallable(TxCommRecordDao_Impl txCommRecordDao_Impl, long j) {
    this.dao = txCommRecordDao_Impl;
    this.time = j;
  }

  @Override
  @NonNull
  public Object call() throws Exception {
    return dispatch(279776);
  }

  @NonNull
  public Unit callUnit() throws Exception {
    return (Unit) dispatch(395401);
  }

  public Object invoke(int i, Object... objArr) {
    return dispatch(i, objArr);
  }

  private Object dispatch(int i, Object... objArr) {
    try {
      switch (i % (SeedProvider.provide() ^ 0x5748c38c)) {
        case 1:
          SupportSQLiteStatement stmt = this.dao.__preparedStmtOfDeleteOutdatedRecords.acquire();
          // The stored time fills parameter 1 of the prepared delete.
          stmt.bindLong(1, this.time);
          try {
            this.dao.__db.beginTransaction();
            try {
              stmt.executeUpdateDelete();
              // Marking success before endTransaction commits the delete. If executeUpdateDelete
              // throws, endTransaction runs without it and the change is rolled back.
              this.dao.__db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              this.dao.__db.endTransaction();
            }
          } finally {
            // The outer finally returns the statement to the DAO even when beginTransaction itself
            // fails.
            this.dao.__preparedStmtOfDeleteOutdatedRecords.release(stmt);
          }
        case 360:
          return callUnit();
        default:
          // Codes that reach no case return null, which callUnit passes on as a null Unit.
          return null;
      }
    } catch (Throwable e) {
      // Checked exceptions pass through unchanged, even from invoke, which declares none.
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
