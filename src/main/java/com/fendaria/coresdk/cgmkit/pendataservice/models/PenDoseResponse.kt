/*
 * Holds pen dose records with their record type, user id and version, mapped by Gson from the
 * named JSON keys.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.google.gson.annotations.SerializedName

class PenDoseResponse(
        @JvmField @SerializedName("records") val records: Array<PenDose>,
        @JvmField @SerializedName("recordType") val recordType: String,
        @JvmField @SerializedName("userId") val userId: String,
        @JvmField @SerializedName("recordVersion") val recordVersion: String
) {
    fun getRecords(): Array<PenDose> = records

    fun getRecordType(): String = recordType

    fun getRecordVersion(): String = recordVersion

    fun getUserId(): String = userId
}
