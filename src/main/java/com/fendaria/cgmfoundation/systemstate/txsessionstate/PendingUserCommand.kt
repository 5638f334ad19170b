/*
 * Holds a user command queued at a given time, with an optional meter value, stop reason and
 * sensor code, and Gson reads and writes it under the listed field names. Equality and hashing
 * both cover all five fields.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.google.gson.annotations.SerializedName

data class PendingUserCommand(
    @SerializedName("type") val type: UserCommandType,
    @SerializedName("queuedTime") val queuedTime: CalculatedTime,
    @SerializedName("meterValue") val meterValue: Mgdl? = null,
    @SerializedName("stopReason") val stopReason: ManualStopReason? = null,
    @SerializedName("sensorCode") val sensorCode: Int? = null
) {

    /**
     * Requires the exact same runtime class, then compares fields in declaration order and returns
     * false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PendingUserCommand

        if (type != other.type) return false
        if (queuedTime != other.queuedTime) return false
        if (meterValue != other.meterValue) return false
        if (stopReason != other.stopReason) return false
        if (sensorCode != other.sensorCode) return false

        return true
    }

    /**
     * Folds fields with the 31 multiplier in the same order equals checks them; the nullable
     * fields hash to 0 when null through Kotlin's Any?.hashCode(), so equal commands hash equally.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + queuedTime.hashCode()
        result = 31 * result + meterValue.hashCode()
        result = 31 * result + stopReason.hashCode()
        result = 31 * result + sensorCode.hashCode()
        return result
    }
}
