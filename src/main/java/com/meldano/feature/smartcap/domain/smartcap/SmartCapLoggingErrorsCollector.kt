/*
 * Groups each error batch by cap type and passes only Mallya errors to the monitor's error-sync
 * use case; other types are dropped without logging.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapLoggingError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import kotlinx.coroutines.flow.FlowCollector

/**
 * 발생한 [SmartCapLoggingError.smartCapType]에 따라 error 을 로깅한다.
 */
internal class SmartCapLoggingErrorsCollector constructor(
    private val monitor: SmartCapMonitor
) : FlowCollector<List<SmartCapLoggingError>> {
    override suspend fun emit(errors: List<SmartCapLoggingError>) {
        // The keys of groupBy hold each distinct type once, so a batch triggers at most one Mallya
        // sync.
        errors.groupBy { it.smartCapType }.keys.forEach { smartCapType ->
            when (smartCapType) {
                // The filter rebuilds the same group that groupBy already made.
                SmartCapType.Mallya -> errors.filter { it.smartCapType == smartCapType }
                    .also {
                        // This is never empty for a key from groupBy, and an empty batch yields no
                        // keys, so no sync call happens.
                        if (it.isNotEmpty()) {
                            monitor.syncSmartCapErrorUseCase.syncLoggingErrors(
                                it
                            )
                        }
                    }

                else -> Unit
            }
        }
    }
}
