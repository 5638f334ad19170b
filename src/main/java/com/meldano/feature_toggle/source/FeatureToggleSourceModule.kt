/*
 * Binds the Remote Config source into the multibound map under REMOTE_CONFIG, which
 * FeatureToggleManagerModule receives as providers.
 */
package com.meldano.feature_toggle.source

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface FeatureToggleSourceModule {
    /**
     * Singleton scope keeps one source instance, so its listener is registered once.
     */
    @Binds
    @Singleton
    @IntoMap
    @FeatureToggleSourceTypeKey(FeatureToggleSourceType.REMOTE_CONFIG)
    fun bindRemoteConfigFeatureToggleSource(
        remoteConfigFeatureToggleSource: RemoteConfigFeatureToggleSource,
    ): FeatureToggleSource
}
