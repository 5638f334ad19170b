/*
 * Controls scanning, connecting, disconnecting, bond checks and teardown under one profile, and
 * reports events to a replaceable delegate. bleCommunication returns a per-device channel or null.
 */
package com.fendaria.coresdk.blecommunication.protocol

import com.fendaria.coresdk.blecommunication.BleAdapterState

interface IBleManager {

    val bleAdapterState: BleAdapterState

    val profile: IBleProfile

    val isScanning: Boolean

    var delegate: IBleManagerDelegate

    fun startScan(deviceId: String?)

    fun stopScan()

    fun bleCommunication(device: IBleDevice): IBleCommunication?

    fun connect(device: IBleDevice, autoConnect: Boolean)

    fun disconnect(device: IBleDevice)

    fun isBonded(device: IBleDevice): Boolean

    fun terminate()

    fun closeAndClearGatt()
}
