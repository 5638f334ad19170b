/*
 * Groups a ShowEgv value with the predictive-EGV and trend-arrow flags.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv

/**
 * The generated equals compares all three fields.
 */
data class NominalAlgorithmStateValues(
    val showEgv: ShowEgv,
    val isPredictiveEgvEnabled: Boolean,
    val isTrendArrowEnabled: Boolean,
)
