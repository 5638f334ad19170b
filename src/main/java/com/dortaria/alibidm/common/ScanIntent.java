/*
 * Purpose of a scan, reconnection as 0 or pairing as 1, via getValue.
 */
package com.dortaria.alibidm.common;

public enum ScanIntent {
    RECONNECTION(0),
    PAIRING(1);

    private final int value;

    ScanIntent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
