/*
 * Queues a sensor calibration by bundling the reference glucose and its error handler into a
 * TxCalibrationRequest, then emitting it on a shared flow for its collectors to act upon.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.txstatemanager.QueueCommandError
import com.fendaria.coresdk.g7txkit.txstatemanager.models.TxCalibrationRequest

internal suspend fun G7TxStateManager.queueCalibrateSensorRequest(
    referenceGlucose: Mgdl,
    queueCommandError: QueueCommandError
) {
    val txCalibrationRequest = TxCalibrationRequest(referenceGlucose, queueCommandError)
    _txCalibrationMutableSharedFlow.emit(txCalibrationRequest)
}
