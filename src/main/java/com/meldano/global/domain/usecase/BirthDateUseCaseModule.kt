/*
 * Supplies a new BirthDateUseCase for each injection in ViewModel scope, since that class has no
 * @Inject constructor.
 */
package com.meldano.global.domain.usecase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object BirthDateUseCaseModule {
    @Provides
    fun provideBirthDateUseCase(): BirthDateUseCase {
        return BirthDateUseCase()
    }
}
