package com.dortaria.alibidm.event;

/**
 * Status of a logged event; the numbers are those of the native core's EventStatusProto.
 */
public enum EventStatus {
    IN_PROGRESS(0),
    COMPLETE(1);

    private final int value;

    EventStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
