/*
 * Error kinds for device processing, each with a fixed integer code from 0 to 5 returned by
 * getValue, in declaration order.
 */
package com.dortaria.alibidm.common;

public enum DeviceProcessingError {
    INCOMPLETE_EVENTS_FETCH(0),
    CONNECTION_TIMEOUT(1),
    REGISTRATION_ERROR(2),
    SERVICE_NOT_FOUND(3),
    UTC_TIME_ACCURACY_CHECK_FAILED(4),
    REGISTRATION_ABORTED_BY_DISCONNECTION(5);

    private final int value;

    DeviceProcessingError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
