package com.dortaria.alibidm.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.concurrent.ExecutionException;

/**
 * @brief The only way to access public information on a device (which includes the mounting).
 */
public interface Device {
    // ------------------------ Immutable fields ------------------------------

    /**
     * @brief Unique identifier of the device.
     */
    @NonNull DeviceInstanceID getDeviceInstanceID();




    // ------------------------  Mutable fields  ------------------------------

    // Status
    public boolean isLastDeviceSyncComplete() throws InterruptedException, ExecutionException;
    /**
     * Can block and fail: declares InterruptedException and ExecutionException, plus protocol
     * buffer parse errors.
     */
    public boolean isDeviceUnregistered() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;
    public boolean isConnected();
    /**
     * May return null, so callers must check before reading the state.
     */
    public @Nullable DeviceStatus getStatus();
    /**
     * May return null, like getStatus().
     */
    public @Nullable DevicePowerManagement getDevicePowerManagement();

    // Device information
    public @NonNull DeviceInformation getDeviceInformation();
    /**
     * Unlike getDeviceInformation(), this can throw, so callers must handle the checked
     * exceptions.
     */
    public @NonNull DeviceSupportedFeatures getDeviceSupportedFeatures() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;
    /**
     * Can both throw and return null.
     */
    public @Nullable ServicesPermissions getServicesPermissions() throws InvalidProtocolBufferException, InterruptedException, ExecutionException;

    // Mounting
    public @NonNull Mounting getCurrentMounting();




    // ------------------------ Public actions  ------------------------------

    public void sendImmediateAlert();

    public void sendFactoryReset();
}
