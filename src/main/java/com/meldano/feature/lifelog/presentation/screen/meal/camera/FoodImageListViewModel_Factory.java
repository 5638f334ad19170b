/*
 * Dagger factory that builds FoodImageListViewModel. The view model takes no dependencies, so one
 * shared factory instance serves every request, and each get call returns a new view model.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FoodImageListViewModel_Factory implements Factory<FoodImageListViewModel> {
  @Override
  public FoodImageListViewModel get() {
    return newInstance();
  }

  public static FoodImageListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FoodImageListViewModel newInstance() {
    return new FoodImageListViewModel();
  }

  // The JVM creates INSTANCE once, the first time this holder class is touched, which happens only
  // through create; no explicit locking is needed.
  private static final class InstanceHolder {
    private static final FoodImageListViewModel_Factory INSTANCE = new FoodImageListViewModel_Factory();
  }
}
