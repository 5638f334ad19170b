/*
 * Fetches the stored readings for one sensor from txService and returns the list wrapped in
 * Result.Success, with no error result.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading

internal suspend fun G7TxStateManager.sensorReadingsById(sensorId: String): Result.Success<List<G7SensorReading>> {
    val sensorReadings = txService.getSensorReadings(sensorId)
    return Result.Success(sensorReadings)
}
