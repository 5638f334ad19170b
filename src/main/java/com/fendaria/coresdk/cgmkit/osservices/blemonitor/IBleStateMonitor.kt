/*
 * Exposes the current Bluetooth state and a flow of state changes as an injectable dependency.
 */
package com.fendaria.coresdk.cgmkit.osservices.blemonitor

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.models.BleState
import kotlinx.coroutines.flow.Flow

interface IBleStateMonitor : Injectable {
    val bleState: BleState
    val bleStatePublisher: Flow<BleState>
}
