package com.dortaria.alibidm.callback_out;

import androidx.annotation.NonNull;

import com.dortaria.alibidm.common.BleState;
import com.dortaria.alibidm.device.DeviceDortariaID;
import com.dortaria.alibidm.device.DeviceConnectionID;

import java.util.List;
import java.util.Map;

/**
 * @brief Callback management of native Bluetooth actions.
 */
public interface BleOSCallbackManager {

    /** Device connection/disconnection */

    /**
     * @brief Callback to signal that a device has been connected.
     */
    void deviceConnected(@NonNull final DeviceConnectionID deviceID, @NonNull final Map<String, List<String>> servicesUUIDs);

    /**
     * @brief Callback to signal that a device has been disconnected.
     */
    void deviceDisconnected(@NonNull final DeviceConnectionID deviceID);

    /** Characteristics communications */

    /**
     * @brief Callback to signal that something has been received from a characteristic.
     */
    void onCharacteristicReceived(@NonNull final DeviceConnectionID deviceID, @NonNull final String serviceUUID, @NonNull final String characteristicUUID, @NonNull final List<Byte> receivedBytes);

    /**
     * @brief Callback to signal that device data has been received from the advertised bytes during a scan.
     */
    void scanResponse(@NonNull final DeviceConnectionID deviceConnectionID,
                             @NonNull final DeviceDortariaID deviceDortariaID,
                             int rssi,
                             int remainingPrepairedResponses);

    /** BLE state */

    /**
     * @brief To inform the state of the BLE Layer.
     */
    void onBleStateChange(@NonNull final BleState newBleState);
}
