package com.meldano.feature.smartcap.domain.smartcap.usecase

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.data.di.ApplicationScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn

class CheckRegisteredMountingUseCase @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val saveSmartCapUseCase: SaveSmartCapUseCase,
    private val smartCapManagerCollection: SmartCapManagerCollection,
) {
    /**
     * The combined flow emits only after both sources have emitted once. Each time, it pairs the
     * latest mount with the latest save and passes the mount on only when the ids match. The
     * result is shared in the application scope while it has subscribers, so each call's
     * collection stops when its last subscriber leaves and starts again on the next one.
     */
    fun getRegistrationSuccessDeviceMountingDetected(type: SmartCapType): SharedFlow<SmartCap> =
        smartCapManagerCollection.getMountEventWithRegisteredSmartCap(
            type
        ).combine(
            saveSmartCapUseCase.saveSuccessDevice
        ) { mountingDevice, saveDevice ->
            if (mountingDevice.id == saveDevice.id) {
                mountingDevice
            } else {
                // Mismatched pairs are dropped by filterNotNull below.
                null
            }
        }.filterNotNull()
        .shareIn(
            scope = coroutineScope,
            SharingStarted.WhileSubscribed()
        )
}
