/*
 * Tells a listener which device connection, by its ID, was disconnected.
 */
package com.meldano.feature.smartcap.mallya.ble

import com.dortaria.alibidm.device.DeviceConnectionID

interface IDisconnectionCallback {
    fun disconnected(deviceConnectionID: DeviceConnectionID)
}
