package com.dortaria.alibidm.event;

/**
 * Kind of a device error; the numbers are those of the native core's DeviceErrorType.
 */
public enum ErrorType {
    DEVICE(0),
    INJECTION(1);

    private final int value;

    ErrorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
