/*
 * Carries a start and end date as plain strings, mapped to the "startDate" and "endDate" JSON
 * keys.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.google.gson.annotations.SerializedName

class PenRequest(
        @JvmField @SerializedName("startDate") val startDate: String,
        @JvmField @SerializedName("endDate") val endDate: String
) {
    fun getEndDate(): String = endDate

    fun getStartDate(): String = startDate
}
