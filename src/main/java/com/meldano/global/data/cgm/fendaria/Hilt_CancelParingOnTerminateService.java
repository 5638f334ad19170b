/*
 * Base for CancelParingOnTerminateService that injects its fields when the service is created.
 * componentManager lazily builds a ServiceComponentManager and generatedComponent exposes its
 * component. inject then casts that component to CancelParingOnTerminateService_GeneratedInjector
 * to fill the subclass fields.
 */
package com.meldano.global.data.cgm.fendaria;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CancelParingOnTerminateService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CancelParingOnTerminateService() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking. The volatile field lets later calls skip the lock, and the second
    // check under componentManagerLock keeps two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means the fields are already set once a subclass's call to
    // super.onCreate returns.
    inject();
    super.onCreate();
  }

  protected void inject() {
    // The flag turns repeated inject calls into no-ops.
    if (!injected) {
      injected = true;
      ((CancelParingOnTerminateService_GeneratedInjector) generatedComponent()).injectCancelParingOnTerminateService(UnsafeCasts.<CancelParingOnTerminateService>unsafeCast(this));
    }
  }
}
