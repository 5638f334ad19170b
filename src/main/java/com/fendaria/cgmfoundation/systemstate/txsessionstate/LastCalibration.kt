/*
 * Pairs a calibration's meter glucose value in Mgdl with its processing time, and SerializedName
 * fixes the Gson JSON keys.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.google.gson.annotations.SerializedName

data class LastCalibration(
    @SerializedName("meterValue")
    val meterValue: Mgdl,

    @SerializedName("processTime")
    val processTime: CalculatedTime
)
