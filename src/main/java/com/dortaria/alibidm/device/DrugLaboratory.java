/*
 * Manufacturer of a drug, coded 0 to 3, with OTHER set apart at 9999 for unlisted ones.
 */
package com.dortaria.alibidm.device;

public enum DrugLaboratory {
    SANOFI(0),
    NOVO_NORDISK(1),
    MERCK(2),
    LILLY(3),
    OTHER(9999);

    private final int value;

    DrugLaboratory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
