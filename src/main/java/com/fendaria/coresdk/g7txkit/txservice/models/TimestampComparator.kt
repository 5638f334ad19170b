/*
 * Orders G7SensorReading values oldest first by the epochTime of each reading's timestamp.
 */
package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading

class TimestampComparator : Comparator<G7SensorReading> {
    override fun compare(object1: G7SensorReading, object2: G7SensorReading): Int {
        val value1 = object1.sensorReadingTimestamp
        val value2 = object2.sensorReadingTimestamp
        // Equal epoch times give zero, so stable sorts keep their input order.
        return compareValues(value1.epochTime, value2.epochTime)
    }
}
