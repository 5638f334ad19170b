package com.fendaria.cgmfoundation.systemstate.txsessionstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName

/**
 * Represents the result of a user command
 *
 * @param type The type of the command this result refers to ([UserCommandType.Start], etc.).
 * @param accepted Whether the command was accepted or not.
 * @param processTime The time of the processing.
 */
data class UserCommandResult(
    @SerializedName("type")
    val type: UserCommandType,

    @SerializedName("accepted")
    val accepted: Boolean,

    @SerializedName("processTime")
    val processTime: CalculatedTime,
)
