/*
 * Inserts one command-state entity through the DAO's insertion adapter inside a transaction and
 * returns the new row id. call, insertResult and dispatch all go through one private switch whose
 * selector is reduced modulo a value from SeedProvider.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.CommandStateEntity;

import java.util.concurrent.Callable;

public class CommandStateInsert implements Callable {

  public final CommandStateEntity commandStateEntity;

  public final TxCommRecordDao_Impl dao;

  public CommandStateInsert(final TxCommRecordDao_Impl dao, final CommandStateEntity commandStateEntity) {
    this.dao = dao;
    this.commandStateEntity = commandStateEntity;
  }

  /**
   * Case 1 does the insert, case 360 re-enters through insertResult, and any other remainder
   * yields null.
   */
  private Object insert(int i, Object... param) {
    try {
      switch (i % (0x5748c38c ^ SeedProvider.next())) {
        case 1:
          dao.__db.beginTransaction();
          try {
            final Long _result = dao.__insertionAdapter.insertAndReturnId(commandStateEntity);
            // Marked successful only after insertAndReturnId returns, so an exception leaves the
            // transaction unmarked and endTransaction in the finally rolls it back.
            dao.__db.setTransactionSuccessful();
            return _result;
          } finally {
            dao.__db.endTransaction();
          }

        case 360:
          return insertResult();
        default:
          return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Object dispatch(int i, Object... param) {
    return insert(i, param);
  }

  @NonNull
  public Long insertResult() throws Exception {
    return (Long) insert(326865, new Object[0]);
  }

  @Override
  @NonNull
  public Object call() throws Exception {
    return insert(16176, new Object[0]);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
