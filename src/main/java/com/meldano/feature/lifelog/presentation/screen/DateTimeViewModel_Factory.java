/*
 * Builds DateTimeViewModel from a provider of the time-formatting use case. get fetches a
 * formatter on every call and hands it to newInstance, so each get call returns a new view model,
 * while create only wraps the provider.
 */
package com.meldano.feature.lifelog.presentation.screen;

import com.meldano.global.domain.usecase.FormatTimeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DateTimeViewModel_Factory implements Factory<DateTimeViewModel> {
  private final Provider<FormatTimeUseCase> formatterProvider;

  public DateTimeViewModel_Factory(Provider<FormatTimeUseCase> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  @Override
  public DateTimeViewModel get() {
    return newInstance(formatterProvider.get());
  }

  public static DateTimeViewModel_Factory create(
      Provider<FormatTimeUseCase> formatterProvider) {
    return new DateTimeViewModel_Factory(formatterProvider);
  }

  /**
   * Builds the view model from a formatter the caller already holds, without going through the
   * provider.
   */
  public static DateTimeViewModel newInstance(FormatTimeUseCase formatter) {
    return new DateTimeViewModel(formatter);
  }
}
