/*
 * Holds one glucose reading with its trend rate, algorithm states and session details, with each
 * field bound to a JSON key by Gson's SerializedName; it works out whether predictive display
 * applies from the enabled and backfill flags, and maps the raw rate to a trend arrow.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.google.gson.annotations.SerializedName

data class EgvInfo(
    @SerializedName("showEgv") val showEgv: ShowEgv?,
    @SerializedName("rawEgvValue") val rawEgvValue: Mgdl,
    @SerializedName("rawPredictiveEgvValue") val rawPredictiveEgvValue: Mgdl,
    @SerializedName("rawRate") val rawRate: Int,
    @SerializedName("predictiveEgvEnabled") val predictiveEgvEnabled: Boolean,
    @SerializedName("isTrendArrowEnabled") val isTrendArrowEnabled: Boolean,
    @SerializedName("sessionStartTxTime") val sessionStartTxTime: UInt,
    @SerializedName("txSw") val txSw: String,
    @SerializedName("isBackfilled") val isBackfilled: Boolean,
    @SerializedName("rawPrimaryAlgorithmState") val rawPrimaryAlgorithmState: UByte,
    @SerializedName("rawSecondaryAlgorithmState")
    val rawSecondaryAlgorithmState: UByte?,
) {
    // Backfilled readings never count as predictive.
    val predictiveEgvActive: Boolean = if (isBackfilled) false else predictiveEgvEnabled
    /**
     * Returns the unfiltered flag, so it stays true for a backfilled reading where
     * predictiveEgvActive is false.
     */
    val isPredictiveEgvEnabled: Boolean get() = predictiveEgvEnabled

    /**
     * Recomputed through TrendArrow.fromInt on every read; nothing is cached.
     */
    val rawTrendArrow: TrendArrow
        get() = TrendArrow.fromInt(rawRate)
}
