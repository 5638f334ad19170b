/*
 * Builds RoutineTempFeedUsecase for Dagger from four repository providers: meal, exercise,
 * medication and insulin. get() resolves each provider at call time and passes the results to
 * newInstance, which calls the constructor in that order. The create method only wraps existing
 * providers, so no repository is fetched until get() runs.
 */
package com.meldano.feature.lifelog.domain;

import com.meldano.feature.lifelog.data.repository.ExerciseRepository;
import com.meldano.feature.lifelog.data.repository.InsulinRepository;
import com.meldano.feature.lifelog.data.repository.MealRepository;
import com.meldano.feature.lifelog.data.repository.MedicationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is metadata here. The empty QualifierMetadata means none of the four repository
 * dependencies carries a qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RoutineTempFeedUsecase_Factory implements Factory<RoutineTempFeedUsecase> {
  /**
   * Providers are held rather than repositories so that resolving them is deferred until get() is
   * called.
   */
  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<ExerciseRepository> exerciseRepositoryProvider;

  private final Provider<MedicationRepository> medicationRepositoryProvider;

  private final Provider<InsulinRepository> insulinRepositoryProvider;

  public RoutineTempFeedUsecase_Factory(Provider<MealRepository> mealRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider,
      Provider<MedicationRepository> medicationRepositoryProvider,
      Provider<InsulinRepository> insulinRepositoryProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.exerciseRepositoryProvider = exerciseRepositoryProvider;
    this.medicationRepositoryProvider = medicationRepositoryProvider;
    this.insulinRepositoryProvider = insulinRepositoryProvider;
  }

  @Override
  public RoutineTempFeedUsecase get() {
    // The four providers are resolved left to right on every call. The factory stores no result,
    // so two calls produce two separate use case objects.
    return newInstance(mealRepositoryProvider.get(), exerciseRepositoryProvider.get(), medicationRepositoryProvider.get(), insulinRepositoryProvider.get());
  }

  public static RoutineTempFeedUsecase_Factory create(
      Provider<MealRepository> mealRepositoryProvider,
      Provider<ExerciseRepository> exerciseRepositoryProvider,
      Provider<MedicationRepository> medicationRepositoryProvider,
      Provider<InsulinRepository> insulinRepositoryProvider) {
    return new RoutineTempFeedUsecase_Factory(mealRepositoryProvider, exerciseRepositoryProvider, medicationRepositoryProvider, insulinRepositoryProvider);
  }

  /**
   * Lets code that already holds the four repositories build the use case without any providers or
   * factory instance.
   */
  public static RoutineTempFeedUsecase newInstance(MealRepository mealRepository,
      ExerciseRepository exerciseRepository, MedicationRepository medicationRepository,
      InsulinRepository insulinRepository) {
    return new RoutineTempFeedUsecase(mealRepository, exerciseRepository, medicationRepository, insulinRepository);
  }
}
