/*
 * Lists the known device companies with their value bounds; UNKNOWN has an empty company name.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class DeviceType(
    val companyName: String,
    val minValue: Float,
    val maxValue: Float,
) {
    ISENSE("i-SENS", 40f, 500f),
    FENDARIA("Fendaria", 40f, 400f),
    UNKNOWN("", 40f, 500f),
}
