/*
 * Immutable value describing a drug: its name, dose-per-increment ratio, type, unit and
 * laboratory, all set in the constructor and only read through getters.
 */
package com.dortaria.alibidm.device;

import androidx.annotation.NonNull;

/**
 * @brief Contains all data useful to the user about a drug in use.
 */
public final class Drug {
    @NonNull private final String name;
    /**
     * No range check is applied, so zero or negative values pass through unchanged.
     */
    private final float ratioDosePerIncrement;
    @NonNull private final DrugType drugType;
    @NonNull private final DrugUnit drugUnit;
    @NonNull private final DrugLaboratory drugLaboratory;

    /**
     * The non-null rules are annotations only; the constructor stores arguments without checking
     * them.
     */
    public Drug(final @NonNull String name,
                final float ratioDosePerIncrement,
                final @NonNull DrugType drugType,
                final @NonNull DrugUnit drugUnit,
                final @NonNull DrugLaboratory drugLaboratory) {
        this.name = name;
        this.ratioDosePerIncrement = ratioDosePerIncrement;
        this.drugType = drugType;
        this.drugUnit = drugUnit;
        this.drugLaboratory = drugLaboratory;
    }

    public @NonNull DrugLaboratory getDrugLaboratory() {
        return drugLaboratory;
    }

    public @NonNull DrugType getDrugType() {
        return drugType;
    }

    public @NonNull DrugUnit getDrugUnit() {
        return drugUnit;
    }

    public @NonNull String getName() {
        return name;
    }

    public float getRatioDosePerIncrement() {
        return ratioDosePerIncrement;
    }
}
