/*
 * Serializable drawing preset tied to one CgmDevice; every field is required, and the companion
 * KEY gives it a fixed string name.
 */
package com.meldano.feature.cgm.presentation.model

import com.meldano.global.data.cgm.model.CgmDevice
import kotlinx.serialization.Serializable

@Serializable
data class DrawPresetInfo(
    val dataAmount: Int,
    val minDataValue: Int,
    val maxDataValue: Int,
    val interval: Int,
    val stabilizationTime: Int,
    val cgmDevice: CgmDevice
) {
    companion object {
        const val KEY = "drawPresetInfoKey"
    }
}
