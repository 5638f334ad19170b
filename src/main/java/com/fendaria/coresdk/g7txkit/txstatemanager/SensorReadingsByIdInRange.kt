/*
 * Fetches one sensor's readings between startTime and endTime from txService and wraps them in
 * Result.Success; both bounds pass through unchanged, so their units and edge handling follow
 * txService.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading

internal suspend fun G7TxStateManager.sensorReadingsByIdInRange(
    sensorId: String,
    startTime: Long,
    endTime: Long
): Result.Success<List<G7SensorReading>> {
    val sensorReadings = txService.getSensorReadings(sensorId, startTime, endTime)
    return Result.Success(sensorReadings)
}
