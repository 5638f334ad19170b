/*
 * Turns a G7Reading into a G7SensorReading that the state machine can use. The extension
 * toSensorReading first maps the reading's algorithm state to a display value and two feature
 * flags through processG7AlgorithmState. It then builds an EgvInfo from those results and the raw
 * values, and derives the urgent-low state from that EgvInfo. The class computes its trend arrow
 * once, at construction. It recomputes both algorithm-state views from current fields on every
 * access. updateSessionStartTxTime changes the stored EgvInfo in place, and only once recordId has
 * been assigned.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UrgentLowState
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.systemservice.TrendArrowBuilder
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.toTxAlgorithmState
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import com.fendaria.coresdk.transmitterG7.G7Reading
import com.fendaria.coresdk.cgmkit.systemservice.ISettingsService
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.primaryStatusValue
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.secondaryStatusValue

class G7SensorReading(
    override val sensorReadingTimestamp: CalculatedTime,
    override val txId: String,
    override var egvInfo: EgvInfo,
    override val egvTxTime: UInt,
    override val urgentLowState: UrgentLowState,
    val g7AlgorithmState: G7AlgorithmState,
    val dataSource: SourceStream
) : SensorReading {

    /**
     * Stays null until a caller assigns it, and updateSessionStartTxTime does nothing while it is
     * null.
     */
    var recordId: Long? = null
    var txServiceRecordId: Long? = null

    /**
     * Evaluated once from the constructor's egvInfo and urgentLowState. A later replacement of
     * egvInfo through updateSessionStartTxTime does not change this arrow.
     */
    override val trendArrow: TrendArrow = TrendArrowBuilder.create(egvInfo, urgentLowState)

    /**
     * A getter, so the conversion runs again on each read rather than being cached.
     */
    override val algorithmState: TxAlgorithmState
        get() = g7AlgorithmState.toTxAlgorithmState()

    /**
     * Built fresh on every read from the current egvInfo, so it reflects any replacement made by
     * updateSessionStartTxTime.
     */
    internal val wrappedAlgorithmState: InternalTxAlgorithmState
        get() = InternalTxAlgorithmState.createInternalTxAlgorithmState(
            g7AlgorithmState,
            egvInfo.rawEgvValue,
            egvInfo.rawPredictiveEgvValue,
            egvInfo.rawRate
        )

    /**
     * Changes this instance and returns it for chaining; it does not return a copy.
     */
    fun updateSessionStartTxTime(sessionStartTxTime: UInt): G7SensorReading {
        // Readings without a record id keep their EGV info unchanged
        if (recordId != null) {
            // Passes the arguments by position and copies every field except the session start
            // time. The order must match EgvInfo's constructor, and any field later added to
            // EgvInfo must be added here too.
            egvInfo = EgvInfo(
                egvInfo.showEgv,
                egvInfo.rawEgvValue,
                egvInfo.rawPredictiveEgvValue,
                egvInfo.rawRate,
                egvInfo.isPredictiveEgvEnabled,
                egvInfo.isTrendArrowEnabled,
                sessionStartTxTime,
                egvInfo.txSw,
                egvInfo.isBackfilled,
                egvInfo.rawPrimaryAlgorithmState,
                egvInfo.rawSecondaryAlgorithmState
            )
        }
        return this
    }

    companion object {
        /**
         * Only InSession states produce a display value, and only the secondary part decides it.
         * Every other state gives a null showEgv with prediction and trend both off.
         */
        internal fun processG7AlgorithmState(rawEgvValue: Mgdl, g7AlgorithmState: G7AlgorithmState): AlgorithmStateValues {
            when (g7AlgorithmState) {
                is G7AlgorithmState.InSession -> {
                    val secondaryState = processG7AlgorithmInSessionSecondaryState(
                        rawEgvValue, g7AlgorithmState.secondary
                    )
                    return AlgorithmStateValues(
                        secondaryState.showEgv,
                        secondaryState.isPredictiveEgvEnabled,
                        secondaryState.isTrendArrowEnabled
                    )
                }
                else -> {
                    return AlgorithmStateValues(null, false, false)
                }
            }
        }

        internal fun processG7AlgorithmState(g7Reading: G7Reading): AlgorithmStateValues {
            // Wraps the reading's raw egv in Mgdl so both overloads share one mapping.
            return processG7AlgorithmState(Mgdl(g7Reading.egv), g7Reading.algorithmState)
        }

        /**
         * Each BgTriggered variant maps exactly like its plain counterpart. The second flag is
         * prediction and the third is trend, matching the NoPrediction and NoTrend names. For
         * example, HighNoTrend gives (ShowEgv.High, true, false).
         */
        fun processG7AlgorithmInSessionSecondaryState(
            rawEgvValue: Mgdl,
            secondaryState: G7AlgorithmState.InSessionSecondary
        ): NominalAlgorithmStateValues {
            // The expression has no else branch, so a new InSessionSecondary value will not
            // compile until it is mapped here.
            return when (secondaryState) {
                // Low and High results hide the number and show only the band. Only the InRange,
                // BgTriggered and Error groups carry rawEgvValue.
                G7AlgorithmState.InSessionSecondary.Low,
                G7AlgorithmState.InSessionSecondary.BgTriggeredLow -> NominalAlgorithmStateValues(
                    ShowEgv.Low, true, true
                )
                G7AlgorithmState.InSessionSecondary.LowNoPrediction,
                G7AlgorithmState.InSessionSecondary.BgTriggeredLowNoPrediction -> NominalAlgorithmStateValues(
                    ShowEgv.Low, false, true
                )
                G7AlgorithmState.InSessionSecondary.LowNoTrend,
                G7AlgorithmState.InSessionSecondary.BgTriggeredLowNoTrend -> NominalAlgorithmStateValues(
                    ShowEgv.Low, true, false
                )
                G7AlgorithmState.InSessionSecondary.LowNoTrendOrPrediction,
                G7AlgorithmState.InSessionSecondary.BgTriggeredLowNoTrendOrPrediction -> NominalAlgorithmStateValues(
                    ShowEgv.Low, false, false
                )

                G7AlgorithmState.InSessionSecondary.High,
                G7AlgorithmState.InSessionSecondary.BgTriggeredHigh -> NominalAlgorithmStateValues(
                    ShowEgv.High, true, true
                )
                G7AlgorithmState.InSessionSecondary.HighNoPrediction,
                G7AlgorithmState.InSessionSecondary.BgTriggeredHighNoPrediction -> NominalAlgorithmStateValues(
                    ShowEgv.High, false, true
                )
                G7AlgorithmState.InSessionSecondary.HighNoTrend,
                G7AlgorithmState.InSessionSecondary.BgTriggeredHighNoTrend -> NominalAlgorithmStateValues(
                    ShowEgv.High, true, false
                )
                G7AlgorithmState.InSessionSecondary.HighNoTrendOrPrediction,
                G7AlgorithmState.InSessionSecondary.BgTriggeredHighNoTrendOrPrediction -> NominalAlgorithmStateValues(
                    ShowEgv.High, false, false
                )

                // Shows the numeric raw value, with prediction and trend both on.
                G7AlgorithmState.InSessionSecondary.InRange,
                G7AlgorithmState.InSessionSecondary.BgTriggered -> NominalAlgorithmStateValues(
                    ShowEgv.Value(rawEgvValue), true, true
                )
                G7AlgorithmState.InSessionSecondary.InRangeNoPrediction,
                G7AlgorithmState.InSessionSecondary.BgTriggeredNoPrediction -> NominalAlgorithmStateValues(
                    ShowEgv.Value(rawEgvValue), false, true
                )
                G7AlgorithmState.InSessionSecondary.InRangeNoTrend,
                G7AlgorithmState.InSessionSecondary.BgTriggeredNoTrend -> NominalAlgorithmStateValues(
                    ShowEgv.Value(rawEgvValue), true, false
                )
                // Error shares this group, so it still shows the raw value but turns off both
                // prediction and trend.
                G7AlgorithmState.InSessionSecondary.InRangeNoTrendOrPrediction,
                G7AlgorithmState.InSessionSecondary.BgTriggeredNoTrendOrPrediction,
                G7AlgorithmState.InSessionSecondary.Error -> NominalAlgorithmStateValues(
                    ShowEgv.Value(rawEgvValue), false, false
                )
            }
        }
    }
}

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
    // Derived first because the showEgv and both flags of the EgvInfo below depend on it.
    val algorithmStateValues = G7SensorReading.processG7AlgorithmState(this)
    // Keeps the raw egv, predictive egv and rate even when showEgv is Low, High or null. It also
    // stores the primary and secondary status codes as unsigned bytes alongside the derived flags.
    val egvInfo = EgvInfo(
        showEgv = algorithmStateValues.showEgv,
        rawEgvValue = Mgdl(egv),
        rawPredictiveEgvValue = Mgdl(predictiveEgv),
        rawRate = rate,
        predictiveEgvEnabled = algorithmStateValues.isPredictiveEgvEnabled,
        isTrendArrowEnabled = algorithmStateValues.isTrendArrowEnabled,
        sessionStartTxTime = sessionStartTime,
        txSw = txSw,
        isBackfilled = isBackfilled,
        rawPrimaryAlgorithmState = algorithmState.primaryStatusValue().toUByte(),
        rawSecondaryAlgorithmState = algorithmState.secondaryStatusValue().toUByte(),
    )

    // The urgent-low state comes from the EgvInfo just built. The class constructor then combines
    // the two into its fixed trend arrow.
    return G7SensorReading(
        sensorReadingTimestamp = sensorReadingTimestamp,
        txId = txId,
        egvInfo = egvInfo,
        egvTxTime = txTime,
        g7AlgorithmState = algorithmState,
        urgentLowState = ISettingsService.createUrgentLowState(egvInfo),
        dataSource = dataSource,
    )
}
