/*
 * Passes an unregister request for a BLE address straight to the SDK manager, without using the
 * repository or emitting events.
 */
package com.meldano.feature.smartbgm.domain.usecase

import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import javax.inject.Inject

class UnregisterSmartBgmUseCase @Inject constructor(
    private val smartBgmSdkManager: SmartBgmSdkManager,
) {
    fun unregister(bleAddress: String) {
        smartBgmSdkManager.unregister(bleAddress)
    }
}
