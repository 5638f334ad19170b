/*
 * Wraps a call that takes only a coroutine continuation so that it reaches the DAO's static
 * dispatcher along with the DAO instance and the medication list captured at construction. invoke
 * hands a fixed selector to dispatchInvoke, whose single branch passes daoImpl, medications and
 * the continuation to MedicationDataDao_Impl.dispatchStatic. Any other remainder of the selector
 * returns null.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import support.ConstantProvider;

public final /* synthetic */ class MedicationDataDao_Impl$$ExternalSyntheticLambda0 implements Function1 {
  public final MedicationDataDao_Impl daoImpl; public final List medications;

  public /* synthetic */ MedicationDataDao_Impl$$ExternalSyntheticLambda0(MedicationDataDao_Impl daoImpl, List medications) {
    this.daoImpl = daoImpl;
    this.medications = medications;
  }

  @Override
  public final Object invoke(Object continuation) {
    return dispatchInvoke(213770, continuation);
  }

  private Object dispatchInvoke(int i, Object... os) {
    int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
    switch (scheme) {
      case 2890:
        final Object continuation = os[0];
        return MedicationDataDao_Impl.dispatchStatic(168705, daoImpl, medications, (Continuation) continuation);
    }
    return null;
  }

  public Object dispatch(int selector, Object... args) {
    return dispatchInvoke(selector, args);
  }
}
