/*
 * Wires the QR-code decoding view model into Hilt with two map entries under one class key. One is
 * a true flag in the activity-retained component's key set. The other is a ViewModel binding in
 * the view model component that hands out the instance built by its factory.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = DecodeCareSensQrCodeViewModel.class
)
public final class DecodeCareSensQrCodeViewModel_HiltModules {
  private DecodeCareSensQrCodeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DecodeCareSensQrCodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Abstract because the binds method has no body, so Dagger supplies the mapping itself; the
   * private constructor keeps the class from being instantiated.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DecodeCareSensQrCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DecodeCareSensQrCodeViewModel viewModel);
  }
}
