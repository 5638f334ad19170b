/*
 * Registers the Mallya cap SDK manager in a Dagger map of SmartCapSdkManager keyed by
 * SmartCapType, which SmartCapModule turns into the manager collection.
 */
package com.meldano.feature.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.manager.MallyaCapSdkManager
import com.meldano.feature.smartcap.manager.SmartCapSdkManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface SmartCapManagerModule {

    /**
     * Another cap type needs another binding like this with its own key; two bindings with the
     * same key fail the Dagger graph build.
     */
    @Binds
    @IntoMap
    @Singleton
    @SmartCapTypeKey(SmartCapType.Mallya)
    fun bindMallyaCapManager(mallyaCapManager: MallyaCapSdkManager): SmartCapSdkManager
}
