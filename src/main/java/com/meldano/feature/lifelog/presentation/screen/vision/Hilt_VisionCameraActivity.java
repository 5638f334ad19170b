/*
 * Connects VisionCameraActivity to Hilt. Each constructor registers a listener that injects fields
 * once the activity's context is available. componentManager() lazily creates the per-activity
 * component that inject() and generatedComponent() depend on. onCreate prepares, and onDestroy
 * clears, the SavedStateHandleHolder behind Hilt view models, so a subclass must call
 * super.onCreate, as @CallSuper requires.
 */
package com.meldano.feature.lifelog.presentation.screen.vision;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for VisionCameraActivity that owns its Hilt component and injects its fields once, when a context
 * first becomes available.
 */
public abstract class Hilt_VisionCameraActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Created lazily; volatile, so a non-null read also shows the fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a later context-available callback does not inject again.
   */
  private boolean injected = false;

  Hilt_VisionCameraActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: after the manager exists no lock is taken, and the check under the lock
    // prevents two concurrent first calls from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_VisionCameraActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity runs this listener in its own onCreate, before super.onCreate returns, so
    // the subclass's onCreate sees injected fields after calling super.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // Only a Hilt component-holder application can hand out the holder; with any other application
    // the field stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((VisionCameraActivity_GeneratedInjector) generatedComponent()).injectVisionCameraActivity(UnsafeCasts.<VisionCameraActivity>unsafeCast(this));
    }
  }
}
