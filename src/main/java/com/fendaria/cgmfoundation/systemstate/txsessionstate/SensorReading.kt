/*
 * Adds comparison and conversion helpers for sensor readings. The equality helpers compare only
 * some fields: base readings by txId and egvTxTime, and helper readings also by algorithmState and
 * egvInfo. The array forms need equal length and then pairwise matches. The extension properties
 * derive a nominal view, a predictive value and a trend arrow from egvInfo flags.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

/**
 * [SensorReading] Represents a sensor reading together with its algorithm state.
 */
interface SensorReading : BaseSensorReading {
    val algorithmState: TxAlgorithmState
}

internal typealias MgdlFlattenedSensorReading = SensorReading
typealias MgdlNominalSensorReading = NominalSensorReading

/**
 * True only for InSession(Nominal); any other state returns false.
 */
fun MgdlFlattenedSensorReading.isNominal(): Boolean {
    return algorithmState == TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal)
}

fun SensorReadingHelper.isEqualTo(rhs: SensorReadingHelper): Boolean {
    return algorithmState == rhs.algorithmState &&
        txId == rhs.txId &&
        egvInfo == rhs.egvInfo &&
        egvTxTime == rhs.egvTxTime
}

fun BaseSensorReading.isEqualTo(rhs: BaseSensorReading): Boolean {
    return txId == rhs.txId && egvTxTime == rhs.egvTxTime
}

/**
 * Length is checked first because zip stops at the shorter array; sizes 2 and 3 would otherwise
 * compare just two pairs and could pass.
 */
infix fun Array<BaseSensorReading>.isEqualTo(rhs: Array<BaseSensorReading>): Boolean {
    return count() == rhs.count() && zip(rhs).all { (lhs, right) ->
        lhs.isEqualTo(right)
    }
}

infix fun Array<MgdlNominalSensorReading>.isEqualTo(rhs: Array<MgdlNominalSensorReading>): Boolean {
    return count() == rhs.count() && zip(rhs).all { (lhs, right) ->
        lhs.isEqualTo(right)
    }
}

infix fun Array<MgdlFlattenedSensorReading>.isEqualTo(rhs: Array<MgdlFlattenedSensorReading>): Boolean {
    return count() == rhs.count() && zip(rhs).all { (lhs, right) ->
        lhs.isEqualTo(right)
    }
}

/**
 * Null when egvInfo.showEgv is null; otherwise wraps that value together with this reading.
 */
val BaseSensorReading.asNominal: MgdlNominalSensorReading?
    get() = egvInfo.showEgv?.let { NominalSensorReadingHelper(it, this) }
/**
 * Null whenever isPredictiveEgvEnabled is false, whatever the raw value holds.
 */
val BaseSensorReading.predictiveEgvValue: Mgdl?
    get() = if (egvInfo.isPredictiveEgvEnabled) egvInfo.rawPredictiveEgvValue else null

/**
 * Maps rawRate through TrendArrow.fromInt only when isTrendArrowEnabled is set.
 */
val MgdlNominalSensorReading.trendArrow: TrendArrow?
    get() = if (egvInfo.isTrendArrowEnabled) TrendArrow.fromInt(egvInfo.rawRate) else null
