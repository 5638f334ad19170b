package com.fendaria.cgmfoundation.systemstate

import com.google.gson.annotations.SerializedName

sealed class Result<out Success, out Failure> {

    data class Success<Success>(
        @SerializedName("value")
        val value: Success
    ) : Result<Success, Nothing>()

    data class Failure<Failure>(
        @SerializedName("reason")
        val reason: Failure
    ) : Result<Nothing, Failure>()

    // Inside this class the type parameter hides the nested class of the same name, so the check is qualified.
    val resultValue: Success?
        get() = when (this) {
            is Result.Success<*> -> @Suppress("UNCHECKED_CAST") (value as Success)
            else -> null
        }
}
