/*
 * Serializable record of one injection event, keyed by id and smartCapId, with nullable details
 * that isValidInjection checks together.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import kotlinx.serialization.Serializable

@Serializable
data class DrugInjection(
    val id: Long,
    val sourceType: String,
    val dose: Float?,
    val drug: SmartCapDrug?,
    val isInjectionCompleted: Boolean?,
    val isPriming: Boolean?,
    val isDrugDefined: Boolean?,
    val utcTimestamp: Long?,
    val smartCapId: String,
    val mountingId: Int?,
) {
    /**
     * A null flag fails the check: completion must be explicitly true and priming explicitly
     * false, so a null isPriming also yields false.
     */
    fun isValidInjection(): Boolean {
        return isInjectionCompleted == true && isPriming == false &&
            dose != null && drug != null && utcTimestamp != null && mountingId != null
    }
}
