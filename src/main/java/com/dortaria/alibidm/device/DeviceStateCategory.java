/*
 * Broad grouping of device states, from NOT_READY as 0 to ERROR as 3, read by getValue.
 */
package com.dortaria.alibidm.device;

///  The broad categories of device states.
public enum DeviceStateCategory {
    NOT_READY(0),
    INJECTION_SEQUENCE_IN_PROGRESS(1),
    READY(2),
    ERROR(3);

    private final int value;

    DeviceStateCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
