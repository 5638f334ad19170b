/*
 * Models one G6 transmitter reading as a SensorReading, keeping the G6 algorithm state next to the
 * shared EGV info. The trend arrow is fixed when the reading is built, while both algorithm-state
 * views are rebuilt from the current fields on every read. updateSessionStartTxTime changes
 * egvInfo on this same object instead of making a copy.
 */
package com.fendaria.coresdk.g6txkit.txservice.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.systemservice.TrendArrowBuilder
import com.fendaria.coresdk.g6txkit.txstatemanager.extensions.toTxAlgorithmState
import com.fendaria.coresdk.g6txkit.txstatemanager.models.InternalTxAlgorithmState
import com.fendaria.coresdk.transmitter.G6AlgorithmState

/**
 * Represents a G6 sensor reading
 */
data class G6SensorReading(
        override val txId: String,
        override val sensorReadingTimestamp: CalculatedTime,
        override var egvInfo: EgvInfo,
        val g6AlgorithmState: G6AlgorithmState,
        override val egvTxTime: UInt,
        override val urgentLowState: UrgentLowState
): SensorReading {
    /**
     * Declared in the class body, so it is set after construction and is left out of data-class
     * equals, hashCode and copy.
     */
    var recordId: Long? = null
    var txCommRecordId: Long? = null

    /**
     * Computed once from the first egvInfo, so a later change made by updateSessionStartTxTime
     * does not refresh the arrow.
     */
    override val trendArrow: TrendArrow = TrendArrowBuilder.create(egvInfo, urgentLowState)

    override val algorithmState: TxAlgorithmState
        get() = g6AlgorithmState.toTxAlgorithmState()

    /**
     * Pairs the G6 state with the raw EGV value of whatever egvInfo holds at read time.
     */
    val wrappedAlgorithmState: InternalTxAlgorithmState
        get() = InternalTxAlgorithmState.createInternalTxAlgorithmState(
                g6AlgorithmState,
                egvInfo.rawEgvValue
        )

    fun updateSessionStartTxTime(
            sessionStartTime: UInt
    ): G6SensorReading {
        // Without a transmitter communication record the EGV info is left unchanged
        if (txCommRecordId != null) {
            // Copies each field of the current EgvInfo except the session start slot, which takes
            // sessionStartTime.
            egvInfo = EgvInfo(
                    egvInfo.showEgv,
                    egvInfo.rawEgvValue,
                    egvInfo.rawPredictiveEgvValue,
                    egvInfo.rawRate,
                    egvInfo.isPredictiveEgvEnabled,
                    egvInfo.isTrendArrowEnabled,
                    sessionStartTime,
                    egvInfo.txSw,
                    egvInfo.isBackfilled,
                    egvInfo.rawPrimaryAlgorithmState,
                    egvInfo.rawSecondaryAlgorithmState
            )
        }
        // Returns the same instance whether or not egvInfo was replaced.
        return this
    }
}
