/*
 * Mounting record for a smart cap; SmartCap.None uses id 0 and a null drug.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class MountingInfo(
    val mountingId: Int,
    val drug: String?,
    val isDrugDefined: Boolean
)
