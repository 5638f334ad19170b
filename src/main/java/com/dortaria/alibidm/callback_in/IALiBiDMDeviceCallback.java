package com.dortaria.alibidm.callback_in;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.common.CompletionResult;
import com.dortaria.alibidm.common.DeviceProcessingError;
import com.dortaria.alibidm.device.Device;
import com.dortaria.alibidm.device.DeviceDortariaID;
import com.dortaria.alibidm.device.DeviceInformation;
import com.dortaria.alibidm.device.DeviceInstanceID;
import com.dortaria.alibidm.device.DevicePowerManagement;
import com.dortaria.alibidm.device.DeviceStatus;
import com.dortaria.alibidm.device.ServicesPermissions;

/**
 * SDK callback for device logic.
 * The 3rd party delegate to the internal app for showing LiveData elements into the UI.
 */
public interface IALiBiDMDeviceCallback {

    /**
     * Should inform UI that data should be changed.
     * @param deviceInstanceID Updated device ID
     * @param deviceInformation Contains what data is updated
     */
    void deviceInformationReceived(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DeviceInformation deviceInformation);

    /**
     * Should change the gatt connection to the updated state.
     * @param deviceInstanceID Device Updated
     * @param isConnected Updated value
     */
    void deviceIsConnectedUpdated(@NonNull final DeviceInstanceID deviceInstanceID, final boolean isConnected);

    /**
     * Should change the device battery level to the updated state.
     * @param deviceInstanceID Device Updated
     * @param devicePowerManagement Need to get access to the device current value
     */
    void devicePowerManagementBatteryLevelUpdated(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DevicePowerManagement devicePowerManagement);

    /**
     * Should change the device charging LiveData.
     * @param deviceInstanceID Device Updated
     * @param devicePowerManagement Need to get access to the device current value
     */
    void devicePowerManagementIsBatteryChargingUpdated(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DevicePowerManagement devicePowerManagement);

    /**
     * Should change the device full battery LiveData.
     * @param deviceInstanceID Device Updated
     * @param devicePowerManagement Need to get access to the device current value
     */
    void devicePowerManagementIsBatteryFullUpdated(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DevicePowerManagement devicePowerManagement);

    /***
     * Should change the device LowBattery LiveData.
     * @param deviceInstanceID Device Updated
     * @param devicePowerManagement Need to get access to the device current value
     */
    void devicePowerManagementLowBatteryUpdated(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DevicePowerManagement devicePowerManagement);

    /**
     * Should update known error in the UI.
     * @param deviceInstanceID Device Updated, may be null
     * @param deviceProcessingError Error received
     */
    void deviceProcessingError(@Nullable DeviceInstanceID deviceInstanceID, @NonNull DeviceProcessingError deviceProcessingError);

    /**
     * Make the UI aware that a new device is now being registered into the SDK.
     * @param deviceInstanceID The newly registered device.
     */
    void deviceRegistered(@NonNull DeviceInstanceID deviceInstanceID);

    /**
     * Should update the new device status in the UI.
     * @param deviceInstanceID Device updated
     * @param deviceStatus Gives access to the updated status
     */
    void deviceStatusStateUpdated(@NonNull DeviceInstanceID deviceInstanceID, @NonNull DeviceStatus deviceStatus);

    /**
     * Helps to know if the given time is accurate compared to UTC trusted sources.
     * @param currentUtcTime Time to check
     * @param completionResult Receives whether the time is accurate
     */
    void isUTCTimeAccurate(final long currentUtcTime, @NonNull CompletionResult<Boolean> completionResult);

    /**
     * When a newly BLE scanned device is found but not registered.
     * @param dortariaID Give access to the dortaria DeviceDortariaID found
     * @param completionResult Give permission or not to the SDK to register the new device
     */
    void newDeviceFound(@NonNull DeviceDortariaID dortariaID,
                        @NonNull CompletionResult<Boolean> completionResult);

    void newMountingDetected(@NonNull Device device);

    /**
     * The SDK is notifying the UI that a priming process is in progress.
     * @param deviceInstanceID Device updating
     * @param isInProgress Update form the device of the current priming status
     */
    void primingEvaluationInProgress(@NonNull DeviceInstanceID deviceInstanceID, boolean isInProgress);

    /**
     * Notifies that the IAS writeable permission of the device was updated.
     * @param deviceInstanceID Device updated
     * @param servicesPermissions SDK permission object to obtain access to current permissions for the model
     */
    void servicesPermissionsIsIASWriteableUpdated(@NonNull DeviceInstanceID deviceInstanceID, @NonNull ServicesPermissions servicesPermissions);
}
