/*
 * Hilt module that gives the whole app one shared FormatTimeUseCase, created without arguments
 * when first injected.
 */
package com.meldano.global.domain.usecase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {
  @Singleton
  @Provides
  fun provideFormatTimeUseCase(): FormatTimeUseCase {
    return FormatTimeUseCase()
  }
}
