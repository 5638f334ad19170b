/*
 * A sealed Exception hierarchy of core errors, each carrying a description field with a Gson name.
 */
package com.fendaria.coresdk.cgmkit.cgmorchestrator

import com.google.gson.annotations.SerializedName

sealed class CgmCoreError : Exception() {

    data class UnrecoverableError(
        @SerializedName("description")
        val description: String? = ""
    ) : CgmCoreError()

    /**
     * The description is required here, whereas the unrecoverable case allows it to be null or
     * omitted.
     */
    data class InitializationError(
        @SerializedName("description")
        val description: String
    ) : CgmCoreError()
}
