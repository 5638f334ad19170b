/*
 * Closed set of three sensor connection outcomes; only Failure carries data, a string resource id
 * for its message.
 */
package com.meldano.feature.cgm.presentation.model

import androidx.annotation.StringRes

sealed class SensorConnectionResult {
    data object Success : SensorConnectionResult()
    data object NeedAppUpdate : SensorConnectionResult()
    data class Failure(@StringRes val message: Int) : SensorConnectionResult()
}
