/*
 * Pairs an epoch timestamp with a certainty flag, giving Room column names and serialization keys
 * for both.
 */
package com.fendaria.cgmfoundation.timeprovider

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names, which match the Gson SerializedName keys, so both
 * produce the same JSON keys.
 */
@Serializable
data class CalculatedTime(
    @SerializedName(value = "epochTime")
    @ColumnInfo(name = "epoch_time")
    val epochTime: Long,
    @SerializedName(value = "isCertain")
    @ColumnInfo(name = "is_certain")
    val isCertain: Boolean)
