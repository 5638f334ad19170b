/*
 * Builds ReportViewModel instances from six providers: authentication, user agent, resource
 * access, time formatting, the report repository and the glucose target range use case.
 * Construction only stores the providers. get() resolves all six in constructor order and hands
 * them to the static newInstance. ScopeMetadata records no scope, so each get() returns a fresh
 * ReportViewModel. Whether the dependencies themselves are shared depends on how their own
 * providers are bound.
 */
package com.meldano.feature.report.presentation.home;

import com.meldano.feature.report.data.ReportRepository;
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.AuthUseCase;
import com.meldano.global.domain.usecase.FormatTimeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserAgentUseCase> userAgentUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<FormatTimeUseCase> formatterProvider;

  private final Provider<ReportRepository> repositoryProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  /**
   * Each provider is stored unchanged and none is called here, so creating the factory does not
   * create any dependency.
   */
  public ReportViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserAgentUseCase> userAgentUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<FormatTimeUseCase> formatterProvider,
      Provider<ReportRepository> repositoryProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.userAgentUseCaseProvider = userAgentUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.formatterProvider = formatterProvider;
    this.repositoryProvider = repositoryProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
  }

  @Override
  public ReportViewModel get() {
    // Java evaluates the six get() calls left to right, so if one provider throws, no later
    // provider is asked and no view model is built.
    return newInstance(authUseCaseProvider.get(), userAgentUseCaseProvider.get(), resourceProvider.get(), formatterProvider.get(), repositoryProvider.get(), getGlucoseTargetRangeUseCaseProvider.get());
  }

  public static ReportViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserAgentUseCase> userAgentUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<FormatTimeUseCase> formatterProvider,
      Provider<ReportRepository> repositoryProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    return new ReportViewModel_Factory(authUseCaseProvider, userAgentUseCaseProvider, resourceProvider, formatterProvider, repositoryProvider, getGlucoseTargetRangeUseCaseProvider);
  }

  /**
   * Static, so code holding already-resolved dependencies can build the view model directly;
   * parameters follow the ReportViewModel constructor's order.
   */
  public static ReportViewModel newInstance(AuthUseCase authUseCase,
      UserAgentUseCase userAgentUseCase, AccessResourceUseCase resource,
      FormatTimeUseCase formatter, ReportRepository repository,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase) {
    return new ReportViewModel(authUseCase, userAgentUseCase, resource, formatter, repository, getGlucoseTargetRangeUseCase);
  }
}
