/*
 * Builds ScanFoodBarcodeViewModel instances for Dagger from a single MealRepository provider.
 * create stores the provider without resolving it. Each get call asks the provider for a
 * repository and hands it to newInstance, which calls the constructor directly.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode;

import com.meldano.feature.lifelog.data.repository.MealRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScanFoodBarcodeViewModel_Factory implements Factory<ScanFoodBarcodeViewModel> {
  private final Provider<MealRepository> mealRepositoryProvider;

  public ScanFoodBarcodeViewModel_Factory(Provider<MealRepository> mealRepositoryProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
  }

  @Override
  public ScanFoodBarcodeViewModel get() {
    // The provider is read on every call rather than cached, so instance reuse depends entirely on
    // how the repository binding is scoped.
    return newInstance(mealRepositoryProvider.get());
  }

  public static ScanFoodBarcodeViewModel_Factory create(
      Provider<MealRepository> mealRepositoryProvider) {
    return new ScanFoodBarcodeViewModel_Factory(mealRepositoryProvider);
  }

  public static ScanFoodBarcodeViewModel newInstance(MealRepository mealRepository) {
    return new ScanFoodBarcodeViewModel(mealRepository);
  }
}
