/*
 * Creates the QR-code decoding view model from its decoder use case. The factory keeps the
 * provider, get resolves a decoder on each call and forwards it to newInstance, and create wraps a
 * given provider in a new factory.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import com.meldano.global.domain.cgm.usecase.DecodeCareSensCgmQrCodeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DecodeCareSensQrCodeViewModel_Factory implements Factory<DecodeCareSensQrCodeViewModel> {
  private final Provider<DecodeCareSensCgmQrCodeUseCase> decoderProvider;

  public DecodeCareSensQrCodeViewModel_Factory(
      Provider<DecodeCareSensCgmQrCodeUseCase> decoderProvider) {
    this.decoderProvider = decoderProvider;
  }

  @Override
  public DecodeCareSensQrCodeViewModel get() {
    // The provider is resolved here rather than in the constructor, so a decoder is fetched only
    // when a view model is actually requested.
    return newInstance(decoderProvider.get());
  }

  public static DecodeCareSensQrCodeViewModel_Factory create(
      Provider<DecodeCareSensCgmQrCodeUseCase> decoderProvider) {
    return new DecodeCareSensQrCodeViewModel_Factory(decoderProvider);
  }

  public static DecodeCareSensQrCodeViewModel newInstance(DecodeCareSensCgmQrCodeUseCase decoder) {
    return new DecodeCareSensQrCodeViewModel(decoder);
  }
}
