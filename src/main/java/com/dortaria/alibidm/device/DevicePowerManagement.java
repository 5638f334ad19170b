/*
 * Battery status of a device; getBatteryLevel may return null.
 */
package com.dortaria.alibidm.device;

import androidx.annotation.Nullable;

public interface DevicePowerManagement {
    @Nullable Integer getBatteryLevel();
    boolean isBatteryCharging();
    boolean isBatteryFull();
    boolean isLowBattery();
}
