package com.dortaria.alibidm.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @brief Everything about a mounting, its presence or absence and its owner
 */
public interface Mounting {
    /**
     * @brief Unique identifier of the mounting.
     */
    @NonNull MountingID getMountingID();

    /**
     * @brief Identifier of the device owning this mounting.
     */
    @NonNull DeviceInstanceID getDeviceInstanceID();

    /**
     * @brief Whether a drug is already defined on the mounting.
     */
    boolean isDrugDefined();

    /**
     * @brief Public data on the drug held in the mounting.
     */
    @Nullable Drug getDrug();

    /**
     * @brief Sets the drug held in the mounting.
     */
    void setDrug(Drug drug);
}
