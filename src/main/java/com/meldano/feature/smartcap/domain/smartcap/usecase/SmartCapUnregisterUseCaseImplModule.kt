/*
 * Hilt module installed app-wide that supplies UnregisterSmartCapUseCaseImpl wherever
 * UnregisterSmartCapUseCase is injected.
 */
package com.meldano.feature.smartcap.domain.smartcap.usecase

import com.meldano.global.domain.usecase.UnregisterSmartCapUseCase

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
interface SmartCapUnregisterUseCaseImplModule {

    @Singleton
    @Binds
    fun bindSmartCapUnregisterUseCase(impl: UnregisterSmartCapUseCaseImpl): UnregisterSmartCapUseCase
}
