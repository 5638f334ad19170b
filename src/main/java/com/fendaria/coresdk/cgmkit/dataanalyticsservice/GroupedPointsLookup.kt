/*
 * Maps any time-in-range category to an empty list of sensor readings.
 */
package com.fendaria.coresdk.cgmkit.dataanalyticsservice

import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRangeCategory
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading

/**
 * Implements the function type, so the object itself can be passed wherever a category-to-readings
 * lookup is expected.
 */
object GroupedPointsLookup : (GlucoseTimeInRangeCategory) -> List<SensorReading> {

    override operator fun invoke(category: GlucoseTimeInRangeCategory): List<SensorReading> =
        emptyList()
}
