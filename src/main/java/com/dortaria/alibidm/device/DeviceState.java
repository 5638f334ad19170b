/*
 * Exact device state; DeviceStatus reports it together with a broader DeviceStateCategory.
 */
package com.dortaria.alibidm.device;

/// The underlying exact device state.
public enum DeviceState {
    /**
     * Codes are given explicitly, so getValue does not depend on ordinal even if constants are
     * reordered.
     */
    DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE(0),
    DEVICE_READY_TO_BEGIN_AN_INJECTION_SEQUENCE(1),
    DOSES_SETTING_IN_PROGRESS(2),
    INJECTION_IN_PROGRESS(3),
    KNOB_WAITING_0(4),
    AUTOCALIBRATION(5),
    OFFSET_REQUIRE_REFRESH(6),
    ERROR_DETECTED(7),
    MAGNETIC_FIELD_TOO_STRONG(8),
    EASYLOG_OR_KNOB_NOT_CORRECTLY_ASSEMBLED(9),
    DEVICE_BODY_NOT_MOUNTED(10);

    private final int value;

    DeviceState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
