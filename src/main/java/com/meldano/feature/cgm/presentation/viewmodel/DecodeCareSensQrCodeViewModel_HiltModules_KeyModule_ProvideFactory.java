/*
 * Returns the constant true for the QR decoding view model's key-set entry by calling the module's
 * provide method. One stateless factory instance is shared through a lazily initialized holder.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DecodeCareSensQrCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same object, which works because the factory keeps no fields.
   */
  public static DecodeCareSensQrCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DecodeCareSensQrCodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DecodeCareSensQrCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DecodeCareSensQrCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
