/*
 * Holds glucose sharing settings: a share delay, a maximum share age, a device identifier and Mgdl
 * value bounds.
 */
package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import kotlin.math.max

class HealthDataGlucoseConfig(
    glucoseShareDelayInMillis: Long,
    val glucoseShareMaxAgeInMillis: Long,
    val glucoseDeviceIdentifier: String,
    val maxGlucoseValue: Mgdl,
    val minGlucoseValue: Mgdl
) {
    // The share delay is never shorter than three hours.
    val glucoseShareDelayInMillis = max(glucoseShareDelayInMillis, TimeInterval.threeHours)
}
