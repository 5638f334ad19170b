package com.dortaria.alibidm.device;

import androidx.annotation.NonNull;

/**
 * Every getter is declared non-null. The last two are grouped as legacy information.
 */
public interface DeviceInformation {

    // Information about the device Hardware.
    @NonNull String getHardwareSerialNumber();
    @NonNull String getSerialNumber();
    @NonNull String getHardwareRevision();

    // Information about the device software.
    @NonNull String getSoftwareRevision();
    @NonNull String getFirmwareRevision();

    // Legacy Information
    @NonNull String getManufacturerName();
    @NonNull String getModelNumber();
}
