/*
 * Characteristic subscription mode, NOTIFY as 0 or INDICATE as 1, each readable through getValue.
 */
package com.dortaria.alibidm.common;

public enum CharacteristicRegistrationType {
    NOTIFY(0),
    INDICATE(1);

    private final int value;

    CharacteristicRegistrationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
