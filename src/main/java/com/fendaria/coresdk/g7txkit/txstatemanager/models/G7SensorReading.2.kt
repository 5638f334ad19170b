package com.fendaria.coresdk.g7txkit.txstatemanager.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.systemservice.ISettingsService
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.primaryStatusValue
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.secondaryStatusValue
import com.fendaria.coresdk.transmitterG7.G7Reading

/**
 * Converts a [G7Reading] into a [G7SensorReading] that is compatible
 * with the state machine.
 *
 * @param txId - the token id of the transmitter
 * @param sensorReadingTimestamp - the timestamp of when the reading occurred
 * @param isBackfilled - indicates if the reading was backfilled
 * @param sessionStartTime - indicates when the CGM session started, pass in UInt.MAX_VALUE if unknown
 * @param txSw - the transmitter software version
 * @param dataSource - the data source of where the record was stored
 */
fun G7Reading.toSensorReading(
    txId: String,
    sensorReadingTimestamp: CalculatedTime,
    isBackfilled: Boolean,
    sessionStartTime: UInt = UInt.MAX_VALUE,
    txSw: String = "",
    dataSource: SourceStream,
): G7SensorReading {
    val algorithmStateValues = G7SensorReading.processG7AlgorithmState(this)
    val egvInfo = EgvInfo(
        showEgv = algorithmStateValues.showEgv,
        egv = Mgdl(egv),
        predictedEgv = Mgdl(predictiveEgv),
        trendRate = rate,
        isPredictionEgvEnabled = algorithmStateValues.isPredictiveEgvEnabled,
        isTrendArrowEnabled = algorithmStateValues.isTrendArrowEnabled,
        sessionStartTime = sessionStartTime,
        txSw = txSw,
        isBackfilled = isBackfilled,
        primaryAlgorithmStatus = algorithmState.primaryStatusValue().toUByte(),
        secondaryAlgorithmStatus = algorithmState.secondaryStatusValue().toUByte(),
    )

    return G7SensorReading(
        timestamp = sensorReadingTimestamp,
        txId = txId,
        egvInfo = egvInfo,
        txTimeStamp = txTime,
        algorithmState = algorithmState,
        urgentLowState = ISettingsService.createUrgentLowState(egvInfo),
        dataSource = dataSource,
    )
}
