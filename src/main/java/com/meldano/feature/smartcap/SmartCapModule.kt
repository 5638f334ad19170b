/*
 * Builds the app-wide smart cap manager collection and the monitor, each with its own
 * IO-dispatcher coroutine scope. The collection is built from the Dagger map of SDK managers. The
 * monitor receives that collection along with the repository and the sync and notification use
 * cases, so Dagger must create the collection first.
 */
package com.meldano.feature.smartcap

import android.content.Context
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapMonitor
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncSmartCapErrorUseCase
import com.meldano.feature.smartcap.manager.SmartCapSdkManager
import com.meldano.feature.smartcap.manager.SmartCapSdkManagerCollectionImpl
import com.meldano.global.domain.usecase.PostNotificationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
internal object SmartCapModule {

    @Provides
    @Singleton
    fun provideSmartCapManagerCollection(
        map: Map<SmartCapType, @JvmSuppressWildcards Provider<SmartCapSdkManager>>,
    ): SmartCapManagerCollection {
        // Every Provider is resolved right here, so all managers are created as soon as the
        // collection is first injected. Because this provider is a singleton, the collection holds
        // one instance per cap type, for example one Mallya entry mapped to its
        // MallyaCapSdkManager. The new scope has no parent job, so it is not tied to any component
        // lifecycle in this module.
        return SmartCapSdkManagerCollectionImpl(
            coroutineScope = CoroutineScope(Dispatchers.IO),
            managers = map.mapValues { entry -> entry.value.get() },
        )
    }

    @Provides
    @Singleton
    fun provideSmartCapMonitor(
        @ApplicationContext context: Context,
        smartCapManagerCollection: SmartCapManagerCollection,
        smartCapRepository: SmartCapRepository,
        syncInjectionsUseCase: SyncInjectionsUseCase,
        syncSmartCapErrorUseCase: SyncSmartCapErrorUseCase,
        postNotificationUseCase: PostNotificationUseCase,
    ): SmartCapMonitor {
        // The monitor gets a scope separate from the collection's, so cancelling one does not
        // cancel work launched in the other. It takes the application context because it lives as
        // a singleton and must not hold onto a shorter-lived context.
        return SmartCapMonitor(
            context = context,
            coroutineScope = CoroutineScope(Dispatchers.IO),
            smartCapManagerCollection = smartCapManagerCollection,
            smartCapRepository = smartCapRepository,
            syncInjectionsUseCase = syncInjectionsUseCase,
            syncSmartCapErrorUseCase = syncSmartCapErrorUseCase,
            postNotificationUseCase = postNotificationUseCase,
        )
    }
}
