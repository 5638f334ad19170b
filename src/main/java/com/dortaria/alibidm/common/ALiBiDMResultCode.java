/*
 * Enumerates result codes, each with a fixed integer from getValue, zero meaning SUCCESS.
 */
package com.dortaria.alibidm.common;

public enum ALiBiDMResultCode {
    SUCCESS(0),
    EXPIRED_LICENSE(1),
    NO_AVAILABLE_REGISTRATION_SLOT(2),
    LICENSE_NOT_SET(3);

    private final int value;

    ALiBiDMResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
