package com.dortaria.alibidm.manager.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortaria.alibidm.common.ALiBiDMResult;
import com.dortaria.alibidm.device.Device;
import com.dortaria.alibidm.device.DeviceConnectionID;
import com.dortaria.alibidm.device.DeviceInstanceID;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Interface with methods to get and control device registration
 */
public interface IDeviceManager {

    /**
     * Return the device for identifier
     *
     * @param deviceInstanceID identifies the targeted device
     * @return The corresponding Device Object if existing, null otherwise
     * @see DeviceInstanceID
     */
    @Nullable
    Device getDevice(@NonNull DeviceInstanceID deviceInstanceID);


    /**
     * @return the number of devices that can still be registered
     */
    int availableRegistrationSlots();

    /**
     * @return a list of all known DeviceInstanceID
     */
    @NonNull
    List<DeviceInstanceID> getAllDeviceInstanceID();

    /**
     * @return a list of all DeviceInstanceID registered
     */
    @NonNull
    List<DeviceInstanceID> getAllRegisteredDeviceInstanceID();

    /**
     * Unregister a device.
     *
     * @param deviceInstanceID identifies the device to unregister
     * @see DeviceInstanceID
     */
    void unregisterDevice(@NonNull DeviceInstanceID deviceInstanceID);

    /**
     * Remove the device and all data related to it.
     *
     * @return true if the device was removed
     */
    boolean deleteDeviceAndRelatedData(@NonNull DeviceInstanceID deviceInstanceID) throws InterruptedException, ExecutionException;


    /**
     * @return true if there is a device associated with this DeviceInstanceID
     * @see DeviceInstanceID
     */
    boolean isDeviceExists(@NonNull DeviceInstanceID deviceInstanceID) throws InterruptedException, ExecutionException;

    /**
     * @return true if the corresponding device object has been registered
     * @see DeviceInstanceID
     */
    boolean isDeviceRegistered(@NonNull DeviceInstanceID deviceInstanceID) throws InterruptedException, ExecutionException;

    /**
     * Generate a new DeviceConnectionID
     * @see DeviceConnectionID
     */
    @NonNull
    DeviceConnectionID generateDeviceConnectionID();

    /**
     * Scan for a new device.
     * @return the ALiBiDMResult of the scan.
     * @see ALiBiDMResult
     */
    @NonNull
    ALiBiDMResult scanNewDevice();

    /**
     * This is the counterpart to scanNewDevice. It returns nothing and declares no checked
     * exceptions, so callers get no signal about whether a scan was running or was stopped by this
     * call.
     */
    void cancelScanNewDevice();

}
