/*
 * Dose unit of a drug: IU as 0, mg as 1, mL as 2 and OTHER as 9999.
 */
package com.dortaria.alibidm.device;

public enum DrugUnit {
    IU(0),
    MG(1),
    ML(2),
    OTHER(9999);

    private final int value;

    DrugUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
