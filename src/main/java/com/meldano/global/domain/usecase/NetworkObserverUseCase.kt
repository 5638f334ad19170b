/*
 * Shares the observer's connectivity flow as a StateFlow held in the application scope, reporting
 * false until the first real value arrives.
 */
package com.meldano.global.domain.usecase

import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.domain.network.NetworkObserver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class NetworkObserverUseCase @Inject constructor(
    networkObserver: NetworkObserver,
    @ApplicationScope applicationScope: CoroutineScope,
) {
    val isNetworkConnected: StateFlow<Boolean> = networkObserver
        .observe()
        .stateIn(
            scope = applicationScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = false,
        )
}
