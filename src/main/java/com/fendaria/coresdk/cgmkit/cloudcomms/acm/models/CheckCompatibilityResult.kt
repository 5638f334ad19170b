package com.fendaria.coresdk.cgmkit.cloudcomms.acm.models

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Represents the result of a compatibility check.
 */
sealed class CheckCompatibilityResult {
    /**
     * Represents a successful compatibility check result.
     *
     * @property environmentValidity The validity of the environment as [EnvironmentValidity].
     * @property message An optional message.
     * @property appUpgradeUrl An optional URL for upgrading the app.
     * @property moreInfoUrl An optional URL with more information.
     */
    data class AcmResult(
        @SerializedName("resultID")
        val resultID: UUID,
        @SerializedName("messageId")
        val messageId: String? = null,
        @SerializedName("environmentValidity")
        val environmentValidity: EnvironmentValidity,
        @SerializedName("message")
        val message: String?,
        @SerializedName("appUpgradeUrl")
        val appUpgradeUrl: String?,
        @SerializedName("moreInfoUrl")
        val moreInfoUrl: String?
    ) : CheckCompatibilityResult()

    /**
     * Represents all of the error cases.
     */
    sealed class AcmError(val message: String) : CheckCompatibilityResult() {
        /**
         * Represents an error that occurred when the app ID is invalid.
         *
         * @param message A description of the error.
         */
        class InvalidAppId(message: String) : AcmError(message)

        /**
         * Represents an error that occurred when unable to check validity.
         *
         * @param message A description of the error.
         */
        class UnableToCheckValidity(message: String) : AcmError(message)
    }
}
