/*
 * Drug category, coded 0 to 3, with OTHER at 9999 for anything unlisted.
 */
package com.dortaria.alibidm.device;

public enum DrugType {
    INSULIN_BASAL(0),
    INSULIN_RAPID(1),
    GLP1(2),
    GROWTH_HORMONE(3),
    OTHER(9999);

    private final int value;

    DrugType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
