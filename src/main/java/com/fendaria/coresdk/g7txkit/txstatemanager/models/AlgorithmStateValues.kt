package com.fendaria.coresdk.g7txkit.txstatemanager.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv

/**
 * A data class holding algorithm state values used for managing transmitter sessions.
 *
 * @property showEgv Represents the SHOW_EGV algorithm state, indicating whether
 * EGV (Estimated Glucose Value) data should be displayed.
 * @property isPredictiveEgvEnabled Indicates whether predictive EGV (Estimated Glucose Value) is enabled.
 * @property isTrendArrowEnabled Indicates whether the trend arrow is enabled.
 */
internal data class AlgorithmStateValues(val showEgv: ShowEgv?, val isPredictiveEgvEnabled: Boolean, val isTrendArrowEnabled: Boolean)
