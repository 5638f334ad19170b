/*
 * Provides the app-wide FeatureToggle by turning each bound source provider into an instance and
 * running the merge on Dispatchers.IO.
 */
package com.meldano.feature_toggle.source

import com.meldano.feature_toggle.FeatureToggle
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object FeatureToggleManagerModule {
    @Provides
    @Singleton
    fun provideFeatureToggleManager(map: Map<FeatureToggleSourceType, @JvmSuppressWildcards Provider<FeatureToggleSource>>): FeatureToggle {
        return FeatureToggle(
            dispatcher = Dispatchers.IO,
            featureToggleSourceMap = map.mapValues { it.value.get() },
        )
    }
}
