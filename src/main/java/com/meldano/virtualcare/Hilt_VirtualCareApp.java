/*
 * Gives the application its Hilt singleton component and injects it. onCreate runs
 * hiltInternalInject, which casts the component to VirtualCareApp_GeneratedInjector and injects
 * this app, before Application.onCreate runs.
 */
package com.meldano.virtualcare;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for VirtualCareApp that builds the singleton component (made by dagger-compiler from
 * VirtualCareApp_HiltComponents) on first use and injects the application's fields in onCreate.
 */
public abstract class Hilt_VirtualCareApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guard flag, so repeated calls to hiltInternalInject inject only once.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The ApplicationContextModule receives this application as the context that the component
      // hands out.
      return DaggerVirtualCareApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_VirtualCareApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Because injection comes first, a subclass's onCreate finds its fields set once its super
    // call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Set before injecting, so a nested call made during injection does not inject a second
      // time.
      injected = true;
      ((VirtualCareApp_GeneratedInjector) generatedComponent()).injectVirtualCareApp(UnsafeCasts.<VirtualCareApp>unsafeCast(this));
    }
  }
}
