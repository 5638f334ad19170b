/*
 * Characteristic write mode, without response as 0 or with response as 1, readable through
 * getValue.
 */
package com.dortaria.alibidm.common;

public enum CharacteristicWriteType {
    WRITE_NO_RESPONSE(0),
    WRITE_WITH_RESPONSE(1);

    private final int value;

    CharacteristicWriteType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
