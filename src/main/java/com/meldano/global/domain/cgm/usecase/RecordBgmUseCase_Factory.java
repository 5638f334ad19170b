/*
 * Builds RecordBgmUseCase objects for Dagger. The factory holds three providers, and each get()
 * resolves the Context, the AccessResourceUseCase and the CgmRepository, then passes them to
 * newInstance, which calls the use case constructor, so each call yields a new object.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.Context;

import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecordBgmUseCase_Factory implements Factory<RecordBgmUseCase> {
  // The Context bound under Hilt's application-context qualifier, as the qualifier metadata above
  // records.
  private final Provider<Context> contextProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  public RecordBgmUseCase_Factory(Provider<Context> contextProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
  }

  @Override
  public RecordBgmUseCase get() {
    // Argument order here is context, resource, repository; the three types differ, so a
    // misordered call would fail to compile rather than mix them up.
    return newInstance(contextProvider.get(), resourceProvider.get(), cgmRepositoryProvider.get());
  }

  public static RecordBgmUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    return new RecordBgmUseCase_Factory(contextProvider, resourceProvider, cgmRepositoryProvider);
  }

  // Usable with ready-made dependencies, skipping the providers altogether.
  public static RecordBgmUseCase newInstance(Context context, AccessResourceUseCase resource,
      CgmRepository cgmRepository) {
    return new RecordBgmUseCase(context, resource, cgmRepository);
  }
}
