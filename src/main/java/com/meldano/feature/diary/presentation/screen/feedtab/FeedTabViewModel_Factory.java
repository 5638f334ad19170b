/*
 * Supplies FeedTabViewModel to Dagger as a Factory: get delegates to newInstance, which calls the
 * no-argument constructor, and create returns one shared factory.
 */
package com.meldano.feature.diary.presentation.screen.feedtab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedTabViewModel_Factory implements Factory<FeedTabViewModel> {
  @Override
  public FeedTabViewModel get() {
    return newInstance();
  }

  public static FeedTabViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedTabViewModel newInstance() {
    return new FeedTabViewModel();
  }

  /**
   * The holder class builds the shared factory on the first read of INSTANCE, using JVM class
   * initialization for one-time setup.
   */
  private static final class InstanceHolder {
    private static final FeedTabViewModel_Factory INSTANCE = new FeedTabViewModel_Factory();
  }
}
