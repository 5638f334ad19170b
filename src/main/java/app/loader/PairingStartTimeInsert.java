/*
 * Acts as a Callable that inserts one pairing start time entity through the DAO's adapter inside a
 * database transaction and returns the generated row id. Both call() and callForId() go through
 * route. The remainder of the selector picks either the insert branch or a branch that calls
 * callForId, and any other remainder returns null. Thrown exceptions leave unwrapped through
 * sneakyThrow.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity;

import java.util.concurrent.Callable;

public class PairingStartTimeInsert implements Callable {
  public final TxCommRecordDao_Impl dao;

  public final PairingStartTimeEntity entity;

  @NonNull
  public Long callForId() throws Exception {
    return (Long) route(79081);
  }

  @Override
  @NonNull
  public Object call() throws Exception {
    return route(453752);
  }

  public PairingStartTimeInsert(final TxCommRecordDao_Impl dao, final PairingStartTimeEntity entity) {
    this.dao = dao;
    this.entity = entity;
  }

  // picks the branch to run from the selector
  private Object route(int selector, Object... args) {
    try {
      int branch = selector % (DispatchSeed.value() ^ 0x5748c38c);
      final Long id;
      if (branch != 1) {
        if (branch != 360) {
          return null;
        }
        id = callForId();
      } else {
        dao.db.beginTransaction();
        try {
          id = dao.pairingStartTimeAdapter.insertAndReturnId(entity);
          dao.db.setTransactionSuccessful();
        } finally {
          // endTransaction runs even if the insert throws, and the transaction is committed only
          // if setTransactionSuccessful was reached.
          dao.db.endTransaction();
        }
      }
      return id;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public Object dispatch(int selector, Object... args) {
    return route(selector, args);
  }

  /**
   * The generic cast lets checked exceptions escape without being declared or wrapped.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
