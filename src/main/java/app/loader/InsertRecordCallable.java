/*
 * A Callable that inserts one SensorReadingEntity through the DAO's insertion adapter inside a
 * database transaction and yields the new row id. call and call_2 both go through dispatch with
 * fixed ids, and dispatch picks its branch from the id modulo a SeedProvider-derived value.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity;

import java.util.concurrent.Callable;

public class InsertRecordCallable implements Callable {
  public InsertRecordCallable(final TxCommRecordDao_Impl dao, final SensorReadingEntity record) {
    this.dao = dao;
    this.record = record;
  }

  public final TxCommRecordDao_Impl dao;

  public final SensorReadingEntity record;
  private Object dispatch(int id,Object... obj){
    try {
      // Selector 1 performs the insert, selector 360 re-enters through call_2, and any other
      // selector gives null.
      int selector = id%(SeedProvider.next()^0x5748c38c);
      if ((selector!=1));
      else {
        dao.__db.beginTransaction();
        try {
          Long call;
          call = dao.__insertionAdapterOfSensorReadingEntity.insertAndReturnId(record);
          // The transaction is marked successful only after the insert returns. If the insert
          // throws, endTransaction in the finally block closes the transaction without that mark,
          // and SQLite rolls the insert back.
          dao.__db.setTransactionSuccessful();
          return call;
        } finally {
          dao.__db.endTransaction();
        }
      }
      if ((selector!=360));
      else return call_2();
      return null;
    } catch( Throwable e ) { throw rethrow$(e); } 
  }

  public Object invoke(int id,Object... obj) {
    return dispatch(id, obj);
  }

  @NonNull
  public Long call_2() throws Exception {
    return (Long)dispatch(47449);
  }

  @Override
  @NonNull
  public Object call() throws java.lang.Exception         
{ return dispatch(105800); }
  /**
   * The generic cast lets the caught Throwable escape unwrapped, checked exceptions included,
   * without a throws clause on dispatch.
   */
  private static <T extends Throwable>RuntimeException rethrow$(Throwable ex)throws T{throw (T)ex;}
}
