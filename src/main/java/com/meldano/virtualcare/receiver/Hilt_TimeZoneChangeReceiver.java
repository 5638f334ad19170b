/*
 * Injects TimeZoneChangeReceiver's members from the base onReceive, so a subclass must call
 * super.onReceive before using injected fields. inject gets the component from the context and
 * passes it this receiver.
 */
package com.meldano.virtualcare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base BroadcastReceiver that injects its members once, on the first receive. */
@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_TimeZoneChangeReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(final Context context) {
    // The volatile read lets later calls skip the lock, and the recheck inside the lock stops two
    // threads that both saw false from injecting twice. The flag is set only after injection
    // returns.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((TimeZoneChangeReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectTimeZoneChangeReceiver((TimeZoneChangeReceiver) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(final Context context, final Intent intent) {
    inject(context);
  }
}
