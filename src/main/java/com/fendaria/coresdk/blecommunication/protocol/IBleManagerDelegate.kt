/*
 * Receives the manager's callbacks: scan results, adapter state, bond transitions with both old
 * and new state, connects, disconnects with an Int status, discovered services and errors.
 * onServicesDiscovered hands over an IBleCommunication object directly.
 */
package com.fendaria.coresdk.blecommunication.protocol

import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.ScanResult
import com.fendaria.coresdk.blecommunication.error.ErrorState

interface IBleManagerDelegate {

    fun onFound(scanResult: ScanResult)

    fun onStateChange(state: BleAdapterState)

    fun onBondStateChange(
        device: IBleDevice,
        state: BleBondState,
        previousState: BleBondState,
    )

    fun onConnect(device: IBleDevice)

    fun onDisconnect(device: IBleDevice, status: Int)

    fun onServicesDiscovered(bleCommunication: IBleCommunication)

    fun onError(errorState: ErrorState)
}
