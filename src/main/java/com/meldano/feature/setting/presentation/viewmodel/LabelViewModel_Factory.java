/*
 * Builds LabelViewModel objects for injection from a LocaleUtil provider and a UserAgentUseCase
 * provider. create stores both providers, and each get resolves them and passes them to
 * newInstance. Every get returns a new view model.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase;
import com.meldano.global.domain.LocaleUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LabelViewModel_Factory implements Factory<LabelViewModel> {
  private final Provider<LocaleUtil> localeUtilProvider;

  // Despite its name, this holds a UserAgentUseCase provider. It supplies the constructor's
  // appVersionInfo parameter.
  private final Provider<UserAgentUseCase> appVersionInfoProvider;

  public LabelViewModel_Factory(Provider<LocaleUtil> localeUtilProvider,
      Provider<UserAgentUseCase> appVersionInfoProvider) {
    this.localeUtilProvider = localeUtilProvider;
    this.appVersionInfoProvider = appVersionInfoProvider;
  }

  @Override
  public LabelViewModel get() {
    // The locale provider is asked first, then the user-agent provider. An exception from the
    // first means the second is never called.
    return newInstance(localeUtilProvider.get(), appVersionInfoProvider.get());
  }

  public static LabelViewModel_Factory create(Provider<LocaleUtil> localeUtilProvider,
      Provider<UserAgentUseCase> appVersionInfoProvider) {
    return new LabelViewModel_Factory(localeUtilProvider, appVersionInfoProvider);
  }

  // Keep the two arguments in constructor order. Their types differ, so a mismatch shows up as a
  // compile error.
  public static LabelViewModel newInstance(LocaleUtil localeUtil, UserAgentUseCase appVersionInfo) {
    return new LabelViewModel(localeUtil, appVersionInfo);
  }
}
