/*
 * Asks txService for the newest stored reading of one sensor and wraps it in Result.Success; a
 * missing reading arrives as null inside that success.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading

internal suspend fun G7TxStateManager.latestSensorReading(sensorId: String): Result.Success<G7SensorReading?> {
    val latestSensorReading = txService.getLatestSensorReading(sensorId)
    return Result.Success(latestSensorReading)
}
