/*
 * Holds a test sensor preset, bundling its timing, device and glucose values, plus a fixed key
 * string.
 */
package com.meldano.global.data.cgm.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization needs CgmDevice and TestGlucoseValue to be serializable as well.
 */
@Serializable
data class TestSensorPreset(
    val serialNo: String,
    val startAt: Long,
    val stableAt: Long,
    val expiredAt: Long,
    val interval: Long,
    val cgmDevice: CgmDevice,
    val glucoseValues: List<TestGlucoseValue>,
) {
    companion object {
        const val KEY = "testSensorPreset"
    }
}
