/*
 * Exposes a device's exact state together with its broad category.
 */
package com.dortaria.alibidm.device;

import androidx.annotation.NonNull;

public interface DeviceStatus {
    @NonNull DeviceState getDeviceState();
    @NonNull DeviceStateCategory getDeviceStateCategory();
}
