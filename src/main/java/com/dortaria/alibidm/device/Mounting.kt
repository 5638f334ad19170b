package com.dortaria.alibidm.device

/**
 * @brief Everything about a mounting, its presence or absence and its owner
 */
interface Mounting {
    /**
     * @brief Unique identifier of the mounting.
     */
    val mountingID: MountingID

    /**
     * @brief Identifier of the device owning this mounting.
     */
    val deviceInstanceID: DeviceInstanceID

    /**
     * @brief Whether a drug is already defined on the mounting.
     */
    val isDrugDefined: Boolean

    /**
     * @brief Public data on the drug held in the mounting.
     */
    val drug: Drug?

    /**
     * @brief Sets the drug held in the mounting.
     */
    fun setDrug(newDrug: Drug)
}
