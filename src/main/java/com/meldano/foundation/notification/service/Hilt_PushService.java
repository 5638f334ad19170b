/*
 * Ties PushService, a Firebase messaging service, to a Hilt service component. The component
 * manager is created lazily and exposed through generatedComponent. onCreate injects the service's
 * fields once before the parent's onCreate runs.
 */
package com.meldano.foundation.notification.service;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PushService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile plus the lock give double-checked creation, so concurrent callers all get the same
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that repeated calls inject the fields only once.
   */
  private boolean injected = false;

  Hilt_PushService() {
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
    // Injection happens before super.onCreate, so the injected fields are already set when the
    // parent's startup and later callbacks run.
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PushService_GeneratedInjector) generatedComponent()).injectPushService(UnsafeCasts.<PushService>unsafeCast(this));
    }
  }
}
