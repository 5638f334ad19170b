/*
 * Bluetooth layer power state, with OFF as 0 and ON as 1 through getValue.
 */
package com.dortaria.alibidm.common;

public enum BleState {
    OFF(0),
    ON(1);

    private final int value;

    BleState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
