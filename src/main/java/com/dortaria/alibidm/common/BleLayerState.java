/*
 * Pairs the Bluetooth state with the connection IDs of connected devices; both fields are public
 * and reassignable.
 */
package com.dortaria.alibidm.common;

import androidx.annotation.NonNull;

import com.dortaria.alibidm.device.DeviceConnectionID;

import java.util.List;

public class BleLayerState {
    @NonNull public BleState bleState;
    @NonNull public List<DeviceConnectionID> connectedDevices;

    public BleLayerState(@NonNull final BleState bleState,
                         @NonNull final List<DeviceConnectionID> connectedDevices) {
        this.bleState = bleState;
        // The list is kept as passed, not copied.
        this.connectedDevices = connectedDevices;
    }
}
