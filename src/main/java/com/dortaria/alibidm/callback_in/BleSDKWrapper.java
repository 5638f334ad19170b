package com.dortaria.alibidm.callback_in;

import androidx.annotation.NonNull;

import com.dortaria.alibidm.common.BleLayerState;
import com.dortaria.alibidm.common.CharacteristicRegistrationType;
import com.dortaria.alibidm.common.CharacteristicWriteType;
import com.dortaria.alibidm.common.CompletionResult;
import com.dortaria.alibidm.common.ScanIntent;
import com.dortaria.alibidm.device.DeviceConnectionID;

import java.util.List;

/**
 * SDK callback for bluetooth commands.
 * The 3rd party delegate to the BLE SDK wrapper.
 */
public interface BleSDKWrapper {

    /**
     * Confirm the connection of the device to the manager.
     * @param deviceConnecitonID The device to connect.
     */
    void connect(@NonNull DeviceConnectionID deviceConnecitonID);

    /**
     * Confirm the disconnection of the device form the manager.
     * @param deviceConnectionID The device to disconnect.
     */
    void disconnect(@NonNull DeviceConnectionID deviceConnectionID);

    /**
     * Perform a read operation on the characteristic at the specified UUID of the service at the specified UUID of the device at a specified address.
     * @param deviceConnectionID The device containing the characteristic.
     * @param serviceUUID The service containing the characteristic.
     * @param characteristicUUID The characteristic's UUID.
     */
    void read(@NonNull DeviceConnectionID deviceConnectionID, @NonNull String serviceUUID, @NonNull String characteristicUUID);

    /**
     * Register a characteristic so that any change notify the SDK.
     * @param deviceConnectionID The peripheral containing the characteristic.
     * @param serviceUUID UUID of the service containing the characteristic.
     * @param characteristicUUID Characteristic's UUID.
     * @param registrationType The type of registration to use for the characteristic.
     */
    void registerCharacteristic(@NonNull DeviceConnectionID deviceConnectionID, @NonNull String serviceUUID,
                                @NonNull String characteristicUUID,
                                @NonNull CharacteristicRegistrationType registrationType);

    /**
     * Request the current state of the BLE layer.
     * @param completionResult Receives the current BLE Layer state
     */
    void requestBleLayerState(@NonNull CompletionResult<BleLayerState> completionResult);

    /**
     * Request a scan for devices frm the manager.
     * @param services The UUID of the servivce restricting the scan or empty.
     * @param scanIntent The intent of the scan.
     */
    void scan(@NonNull List<String> services, @NonNull ScanIntent scanIntent);

    /**
     * This is the counterpart of scan. It takes no services or intent, so it applies to whatever
     * scan was last requested. The implementer should expect it to be called even when no scan is
     * running, and must not rely on it being paired one-to-one with scan. Unlike
     * requestBleLayerState, it has no CompletionResult, so the SDK gets no confirmation that
     * scanning stopped. Any scan results that arrive afterwards still reach the SDK through the
     * host's own reporting path.
     */
    void stopScan();

    /**
     * Unregister the given characteristic of the device.
     * @param deviceConnectionID The device containing the characteristic.
     * @param serviceUUID The service containing the characteristic.
     * @param characteristicUDID The characteristic's UUID.
     * @param registrationType The type of registration to use for the characteristic's unregistration.
     */
    void unregisterCharacteristic(@NonNull DeviceConnectionID deviceConnectionID,
                                  @NonNull String serviceUUID,
                                  @NonNull String characteristicUDID,
                                  @NonNull CharacteristicRegistrationType registrationType);

    /**
     * Perform a write operation on the characteristic at the specified UUID of the service at the specified UUID of the device at a specified address.
     * @param deviceConnectionID The device containing the characteristic.
     * @param serviceUUID The service containing the characteristic.
     * @param characteristicUUID The characteristic's UUID.
     * @param data The data that should be written on the characteristic.
     * @param writeType The type of write operation on the characteristic.
     */
    void write(@NonNull DeviceConnectionID deviceConnectionID,
               @NonNull String serviceUUID,
               @NonNull String characteristicUUID,
               @NonNull List<Byte> data,
               @NonNull CharacteristicWriteType writeType);
}
